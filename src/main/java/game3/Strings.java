/*
 * Holds the program's interface text as static fields. cinitclone sets language to 0 and then
 * calls load, which assigns every single label and builds the string arrays. clears sets all of
 * them back to null. Stack.reset calls clears and then cinitclone, so the same text comes back
 * after a reset. errorCode is set by neither method and keeps its value across a reset.
 */
package game3;

/**
 * The program's text labels, in the language that Strings.language picks (0, the only one).
 */
public final class Strings {
    /**
     * Set to 0 by cinitclone before load runs, so it holds its value while the labels are
     * assigned.
     */
    public static int language;
    /** Sent in the client info ahead of the login. */
    public static byte errorCode;
    /**
     * Each single label from here down is assigned in load and nulled in clears. A new label must
     * go into both: left out of load it stays null, and left out of clears it is not emptied by a
     * reset.
     */
    public static String sendLabel;
    public static String closeLabel;
    public static String deleteLabel;
    public static String nextLabel;
    public static String loadingText;
    public static String confirmLabel;
    public static String defaultMessage;
    public static String busyMessage;
    public static String insufficientItems;
    public static String outOfRange;
    public static String stateOnText;
    public static String stateOffText;
    public static String relationPrefix;
    public static String relationSuffix;
    public static String receivedText;
    public static String obtainedText;
    public static String fromText;
    public static String nameTitle;
    public static String createLabel;
    public static String backLabel;
    public static String selectLabel;
    public static String disconnectLabel;
    public static String loginLabel;
    public static String attackLabel;
    public static String bagLabel;
    public static String menuLabel;
    public static String chatLabel;
    public static String friendsLabel;
    public static String nextMapLabel;
    public static String languageLabel;
    public static String homeLabel;
    public static String quitLabel;
    public static String onlineText;
    public static String helpersLabel;
    public static String filterLabel;
    public static String upgradeLabel;
    public static String caveLabel;
    public static String helperSettingsLabel;
    public static String groupLabel;
    public static String smsLabel;
    public static String combineLabel;
    public static String bossLabel;
    public static String useChosenLabel;
    public static String burstLabel;
    public static String repeatLabel;
    public static String stopHelpersLabel;
    public static String boxLabel;
    public static String wornLabel;
    public static String useLabel;
    public static String storeLabel;
    public static String takeLabel;
    public static String sortLabel;
    public static String smsSent;
    public static String smsFailed;
    public static String accountTitle;
    public static String passwordTitle;
    public static String connectFailed;
    public static String disconnectedText;
    /** The listing words: the time word, then one for each kind of entry. */
    public static String[] entryLabels;
    /** The rows of the character creation form, and its choices by type. */
    public static String[] createRows;
    /**
     * typeNames and styleNames run in parallel: styleNames[i] lists the choices for typeNames[i].
     * With the two types that load sets, there are two rows of four styles each.
     */
    public static String[] typeNames;
    public static String[][] styleNames;
    /** The character slot labels: name, then level. */
    public static String[] slotLabels;

    static {
        Static.regClass(70);
        cinitclone();
    }

    /** Sets the labels of the chosen language. */
    public static void load() {
        sendLabel = "Gửi";
        closeLabel = "Đóng";
        deleteLabel = "Xóa";
        nextLabel = "Tiếp";
        loadingText = "Đang tải...";
        confirmLabel = "OK";
        defaultMessage = "Xin chờ...";
        busyMessage = "Đang xử lý...";
        insufficientItems = "Không đủ vật phẩm";
        outOfRange = "Mục tiêu ở quá xa";
        stateOnText = "Bật";
        stateOffText = "Tắt";
        relationPrefix = "Bạn của";
        relationSuffix = "";
        receivedText = "Nhận được";
        obtainedText = "Nhận được";
        fromText = "từ";
        nameTitle = "Tên";
        createLabel = "Tạo";
        backLabel = "Quay lại";
        selectLabel = "Chọn";
        disconnectLabel = "Thoát";
        loginLabel = "Đăng nhập";
        attackLabel = "Đánh";
        bagLabel = "Hành trang";
        menuLabel = "Menu";
        chatLabel = "Chat";
        friendsLabel = "Bạn bè";
        nextMapLabel = "Tốc độ next map";
        languageLabel = "Ngôn ngữ";
        homeLabel = "Trang chủ";
        quitLabel = "Thoát game";
        onlineText = "online";
        helpersLabel = "Auto";
        filterLabel = "Cài đặt lọc đồ";
        upgradeLabel = "Cài đặt nâng cấp";
        caveLabel = "Cài đặt hang động";
        helperSettingsLabel = "Cài đặt auto";
        groupLabel = "Danh sách lọc nhóm";
        smsLabel = "Gửi SMS";
        combineLabel = "Auto ghép đồ";
        bossLabel = "Tìm boss";
        useChosenLabel = "Dùng đồ đã chọn";
        burstLabel = "Đánh liên tục";
        repeatLabel = "Dùng liên tục";
        stopHelpersLabel = "Tắt auto";
        boxLabel = "Rương";
        wornLabel = "Trang bị";
        useLabel = "Dùng";
        storeLabel = "Cất";
        takeLabel = "Lấy";
        sortLabel = "Xếp";
        smsSent = "Đã gửi tin nhắn";
        smsFailed = "Gửi tin nhắn thất bại";
        accountTitle = "Tài khoản";
        passwordTitle = "Mật khẩu";
        connectFailed = "Không kết nối được máy chủ";
        disconnectedText = "Mất kết nối với máy chủ";
        // Index 0 is the time word and indexes 1 to 6 are the entry kinds, seven in all. Two of
        // the entries begin with a space, and that space is part of the stored text.
        entryLabels = new String[] {"lúc", " nạp", "mua", "bán", "nhận", " tặng", "mất"};
        // Three rows, one for each field of the creation form, in the order the form shows them.
        createRows = new String[] {"Tên", "Giới tính", "Kiểu tóc"};
        typeNames = new String[] {"Nam", "Nữ"};
        // Each row is its own array, although both rows hold the same four labels. Look a choice
        // up by type first, then by style.
        styleNames = new String[][] {{"Kiểu 1", "Kiểu 2", "Kiểu 3", "Kiểu 4"}, {"Kiểu 1", "Kiểu 2", "Kiểu 3", "Kiểu 4"}};
        // Two entries: index 0 is the name label and index 1 the level label.
        slotLabels = new String[] {"Tên", "Cấp"};
    }

    /**
     * Runs from the static block and again from Stack.reset after clears. language is set first so
     * that it is in place before the labels are loaded.
     */
    public static void cinitclone() {
        language = 0;
        load();
    }

    /**
     * Empties every label and array so that cinitclone can rebuild them. language and errorCode
     * are not touched here.
     */
    public static void clears() {
        sendLabel = closeLabel = deleteLabel = nextLabel = loadingText = confirmLabel = defaultMessage = null;
        busyMessage = insufficientItems = outOfRange = stateOnText = stateOffText = null;
        relationPrefix = relationSuffix = receivedText = obtainedText = fromText = null;
        nameTitle = createLabel = backLabel = selectLabel = disconnectLabel = null;
        // Chained assignment: null is stored in each field, from the rightmost one to the
        // leftmost.
        loginLabel = attackLabel = bagLabel = menuLabel = chatLabel = friendsLabel = nextMapLabel = languageLabel = homeLabel = quitLabel = onlineText = helpersLabel = filterLabel = upgradeLabel = caveLabel = helperSettingsLabel = groupLabel = smsLabel = combineLabel = bossLabel = useChosenLabel = burstLabel = repeatLabel = stopHelpersLabel = boxLabel = wornLabel = useLabel = storeLabel = takeLabel = sortLabel = smsSent = smsFailed = accountTitle = passwordTitle = connectFailed = disconnectedText = null;
        // The three one-level arrays share one chain. styleNames is two-level, so it is nulled on
        // its own line.
        entryLabels = createRows = typeNames = slotLabels = null;
        styleNames = null;
    }
}
