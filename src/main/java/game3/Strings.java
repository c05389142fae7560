package game3;

/**
 * The program's text labels.
 */
public final class Strings {
    public static String sendLabel;
    public static String closeLabel;
    public static String deleteLabel;
    public static String nextLabel;
    public static String loadingText;
    public static String confirmLabel;
    public static String defaultMessage;

    static {
        Static.regClass(70);
        cinitclone();
    }

    public static void cinitclone() {
        sendLabel = "Gửi";
        closeLabel = "Đóng";
        deleteLabel = "Xóa";
        nextLabel = "Tiếp";
        loadingText = "Đang tải...";
        confirmLabel = "OK";
        defaultMessage = "Xin chờ...";
    }

    public static void clears() {
        sendLabel = closeLabel = deleteLabel = nextLabel = loadingText = confirmLabel = defaultMessage = null;
    }
}
