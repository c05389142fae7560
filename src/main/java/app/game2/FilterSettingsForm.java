/*
 * Lets the player pick one of four item-filter modes, keeps the choice in the static filterMode
 * and stores it under the key "typelocdo" through SettingsStore. loadFilter reads that key back
 * into filterMode, and the form's constructor then preselects the matching choice. autoPickup
 * reads filter ids, the current map and per-item timing to decide which ActionSender calls to make
 * for an item.
 */
package app.game2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.Form;

public class FilterSettingsForm extends Form implements CommandListener {
    private ChoiceGroup filterChoice;
    private Command saveCommand;

    static {
        Static.regClass(74);
        cinitclone();
    }

    public FilterSettingsForm() {
        super("Cài đặt lọc đồ");
        // Type 1 is Choice.EXCLUSIVE, so exactly one mode is selected, and its index is the value
        // stored in filterMode.
        this.filterChoice = new ChoiceGroup("Lọc đồ", 1, new String[]{"Vứt tại chỗ", "Bán ở trường/làng", "Tắt lọc đồ", "Vứt 5 yên/Bán nhiều yên"}, null);
        append(this.filterChoice);
        append("Thêm ds item del khi chọn vứt tại chỗ hoặc bán ở trường/làng");
        this.saveCommand = new Command("Lưu", 4, 0);
        addCommand(this.saveCommand);
        addCommand(new Command("Thoát", 7, 0));
        setCommandListener(this);
        // filterMode must already be in 0 to 3, or setSelectedIndex throws, so loadFilter should
        // run before this form is built.
        this.filterChoice.setSelectedIndex(filterMode, true);
    }

    public static int filterMode;

    @Override
    public void commandAction(Command command, Displayable displayable) {
        // Any command other than save, such as exit, skips storing and only returns to the game
        // canvas below.
        if (this.saveCommand == command) {
            try {
                filterMode = this.filterChoice.getSelectedIndex();
                app.game2.SettingsStore.save("typelocdo", String.valueOf(filterMode));
                Notifier.show("Lưu cài đặt thành công");
            } catch (Exception e) {
            }
        }
        Display.getDisplay(app.game2.MainMidlet.instance).setCurrent(app.game2.GameCanvas2.instance);
    }

    public static void loadFilter() {
        // With no stored value, filterMode keeps its current value.
        if (app.game2.SettingsStore.load("typelocdo") != null) {
            try {
                filterMode = Integer.parseInt(app.game2.SettingsStore.loadString("typelocdo"));
            } catch (Exception e) {
                // A stored value that does not parse as an integer falls back to mode 2.
                filterMode = 2;
            }
        }
    }

    public static String getFilterName() {
        if (filterMode == 0) return "Vứt tại chỗ";
        if (filterMode == 1) return "Bán ở trường/làng";
        // Mode 2 and any value outside 0 to 3 both fall to the final label.
        if (filterMode == 3) return "Lọc vip";
        return "Tắt";
    }

    // Handles a newly seen item according to the configured filter lists and the current map.
    public static void autoPickup(Item newItem) {
        if (newItem == null) return;
        if (newItem.lockState > 0) return;
        for (int i = 0; i < BotConfig.itemFilterIds.length; i++) {
            // The loop does not break, so an id listed twice triggers sendRadius twice.
            if (BotConfig.itemFilterIds[i] > 0 && newItem.template.id == BotConfig.itemFilterIds[i] && (GameState.isVillageMap(GameState.currentMapId) || GameState.isSchoolMap(GameState.currentMapId))) ActionSender.instance().sendRadius(newItem.itemId);
        }
        // Timing example: with lastActionTime 1000 and the clock at 5500, only 4500 ms have
        // passed, so this branch is skipped.
        if (Player2.autoSkillFlag && newItem.template.type >= 0 && newItem.template.type <= 9 && System.currentTimeMillis() - newItem.lastActionTime >= 5000L) {
            if (newItem.inspected == false) {
                // Only this branch stamps lastActionTime, which restarts the 5000 ms wait for this
                // item.
                ActionSender.instance().sendEquipSlot(newItem.slot, newItem.itemId);
                DebugLog.refresh();
                newItem.lastActionTime = System.currentTimeMillis();
            } else {
                if (newItem.level <= 5) {
                    // Returns here, so items at level 5 or below never reach sendCastAt, whatever
                    // the map.
                    ActionSender.instance().sendRadius(newItem.itemId);
                    return;
                }
                if (GameState.isSchoolMap(GameState.currentMapId) || GameState.isVillageMap(GameState.currentMapId)) ActionSender.instance().sendCastAt(newItem.itemId, 1);
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        filterMode = 0;
    }
}
