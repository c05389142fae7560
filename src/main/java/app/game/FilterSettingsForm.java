/*
 * Holds a saved filter-mode choice and applies an item filter that discards, sells or queries
 * equipment. The form shows an exclusive choice group preselected from the static filterMode.
 * Saving writes the chosen index to PrefsStore, and loadFilterMode reads it back. applyFilter
 * combines BotConfig's id list, Player2.filterEnabled and the current map from GameState, and
 * sends its requests through ActionSender. The form reads filterMode when it is built, so loading
 * should happen first.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class FilterSettingsForm
        extends Form
        implements CommandListener {

    private Command         saveCommand;
    /**
     * Index into the four choices, shared by the form and filterModeLabel; 0 until loaded or after
     * clears.
     */
    public  static int      filterMode;
    private ChoiceGroup     filterChoice;

    static {
        Static.regClass(74);
        cinitclone();
    }

    public static void loadFilterMode() {
        // With no stored data filterMode keeps its current value; stored text that fails to parse
        // falls back to 2.
        if (PrefsStore.loadData("typelocdo") != null)
            try {
                filterMode = Integer.parseInt(PrefsStore.loadString("typelocdo"));
            } catch (Exception ignored) {
                filterMode = 2;
            }
    }

    public FilterSettingsForm() {
        super("Cài đặt lọc đồ");
        append(filterChoice = new ChoiceGroup("Lọc đồ", ChoiceGroup.EXCLUSIVE,
                new String[]{"Vứt tại chỗ", "Bán ở trường/làng", "Tắt lọc đồ", "Vứt 5 yên/Bán nhiều yên"}, null));
        append("Thêm ds item del khi chọn vứt tại chỗ hoặc bán ở trường/làng");
        addCommand(saveCommand = new Command("Lưu", Command.OK, 0));
        addCommand(new Command("Thoát", Command.EXIT, 0));
        setCommandListener(this);
        // ChoiceGroup throws IndexOutOfBoundsException if filterMode is outside 0..3.
        filterChoice.setSelectedIndex(filterMode, true);
    }

    public static String filterModeLabel() {
        if (filterMode == 0) return "Vứt tại chỗ";
        if (filterMode == 1) return "Bán ở trường/làng";
        // Mode 2 and any unlisted value fall through to the final label.
        if (filterMode == 3) return "Lọc vip";
        return "Tắt";
    }

    public static void applyFilter(Equipment item) {
        if (item == null) return;
        // Items with any upgrade are never discarded or sold here.
        if (item.upgrade > 0) return;
        // Discard items whose template id is on the configured filter list
        for (int j = 0; j < BotConfig.filterItemIds.length; j++) {
            // Ids of 0 or less are skipped, and a match is discarded only on village or school
            // maps.
            if (BotConfig.filterItemIds[j] > 0 && item.template.id == BotConfig.filterItemIds[j] && (GameState.isVillage(GameState.mapId) || GameState.isSchool(GameState.mapId)))
                ActionSender.getInstance().discardItem(item.index);
        }
        // At most one request per item every 5 seconds
        if (Player2.filterEnabled && item.template.type >= 0 && item.template.type <= 9 && System.currentTimeMillis() - item.lastRequestTime >= 5000L) {
            // The first pass only requests details and stamps the time, so the price is judged on
            // a later call. For example, a request at t=0 blocks calls at t=3000 and lets one at
            // t=5000 through.
            if (!item.infoLoaded) {
                ActionSender.getInstance().requestItemInfo(item.container, item.index);
                DebugLog.record();
                item.lastRequestTime = System.currentTimeMillis();
                return;
            }
            // Items priced 5 or less are discarded on any map, while dearer ones are sold only on
            // school or village maps.
            if (item.price <= 5) {
                ActionSender.getInstance().discardItem(item.index);
            } else {
                if (GameState.isSchool(GameState.mapId) || GameState.isVillage(GameState.mapId))
                    ActionSender.getInstance().sellItem(item.index, 1);
            }
        }
    }

    @Override
    public void commandAction(Command command, Displayable displayable) {
        if (saveCommand == command) {
            try {
                // Failures are swallowed, and both save and exit return to GameCanvas.
                filterMode = filterChoice.getSelectedIndex();
                PrefsStore.saveString("typelocdo", String.valueOf(filterMode));
                World.showInfo("Lưu cài đặt thành công");
            } catch (Exception ignored) {
            }
        }
        Display.getDisplay(MainMidlet.instance).setCurrent(GameCanvas.instance);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        filterMode = 0;
    }
}
