package game3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * The helpers' own settings form "Cài đặt auto": the monster ranks Tàn sát hunts and whether the
 * bag is managed (ChoiceGroup index 0 to 3: Player.skillOptionOne, Two, Three and manageBag), the
 * stone level Auto ghép đồ merges up to, the PK spot of AutoPkBot, the arena's map, zone,
 * opponent and room of AutoArenaWin, and the item kinds Dùng đồ đã chọn uses (template ids,
 * comma-separated). Save keeps the item kinds in Player's record, the PK spot and the switches
 * through NetworkConfig.save and the arena's values as Settings keys that ArenaConfig reads back.
 */
public class HelperSettingsForm extends Form implements CommandListener {
    private ChoiceGroup optionsGroup;

    private TextField stoneField, pkMapField, pkZoneField, pkXField, pkYField;

    private TextField arenaMapField, arenaZoneField, opponentField, roomField, itemsField;

    private Command saveCommand;

    public HelperSettingsForm() {
        super(Strings.helperSettingsLabel);
        append(this.optionsGroup = new ChoiceGroup("Auto", ChoiceGroup.MULTIPLE, new String[] { "Quái thường", "Quái tinh anh", "Quái thủ lĩnh", "Quản lý hành trang" }, null));
        // NUMERIC fields hold at most 9 characters, so any number typed fits in an int. An empty
        // field still fails to parse.
        append(this.stoneField = new TextField("Cấp đá ghép", String.valueOf(Player.stoneLevelCount), 9, TextField.NUMERIC));
        append(this.pkMapField = new TextField("Map pk", String.valueOf(NetworkConfig.savedState), 9, TextField.NUMERIC));
        append(this.pkZoneField = new TextField("Khu pk", String.valueOf(NetworkConfig.savedSub), 9, TextField.NUMERIC));
        append(this.pkXField = new TextField("X pk", String.valueOf(NetworkConfig.savedX), 9, TextField.NUMERIC));
        append(this.pkYField = new TextField("Y pk", String.valueOf(NetworkConfig.savedY), 9, TextField.NUMERIC));
        append(this.arenaMapField = new TextField("Map lôi đài", String.valueOf(ArenaConfig.arenaMode), 9, TextField.NUMERIC));
        append(this.arenaZoneField = new TextField("Khu lôi đài", String.valueOf(ArenaConfig.arenaState), 9, TextField.NUMERIC));
        append(this.opponentField = new TextField("Đối thủ", ArenaConfig.targetName, 20, TextField.ANY));
        append(this.roomField = new TextField("Phòng lôi đài", String.valueOf(ArenaConfig.arenaRoom), 9, TextField.NUMERIC));
        // Negative ids mark empty slots and are skipped, so {3, -1, 7} is shown as "3,7".
        String items = "";
        for (int i = 0; i < NetworkConfig.itemList.length; i++) {
            if (NetworkConfig.itemList[i] >= 0) {
                items += (items.length() > 0 ? "," : "") + NetworkConfig.itemList[i];
            }
        }
        append(this.itemsField = new TextField("Đồ đã chọn (mã, cách nhau dấu phẩy)", items, 100, TextField.ANY));
        addCommand(this.saveCommand = new Command("Save", Command.OK, 0));
        addCommand(new Command("Cancel", Command.EXIT, 0));
        setCommandListener(this);
        this.optionsGroup.setSelectedIndex(0, Player.skillOptionOne);
        this.optionsGroup.setSelectedIndex(1, Player.skillOptionTwo);
        this.optionsGroup.setSelectedIndex(2, Player.skillOptionThree);
        this.optionsGroup.setSelectedIndex(3, Player.manageBag);
    }

    /**
     * Any command other than Save, including Cancel, only closes the form. A field that does not
     * parse also closes it, with no message shown.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            try {
                // Everything is parsed first: a field that does not parse changes nothing.
                int stone = Integer.parseInt(this.stoneField.getString());
                int[] pk = { Integer.parseInt(this.pkMapField.getString()), Integer.parseInt(this.pkZoneField.getString()),
                    Integer.parseInt(this.pkXField.getString()), Integer.parseInt(this.pkYField.getString()) };
                int arenaMap = Integer.parseInt(this.arenaMapField.getString());
                int arenaZone = Integer.parseInt(this.arenaZoneField.getString());
                int room = Integer.parseInt(this.roomField.getString());
                String[] ids = MathIo.splitString(this.itemsField.getString(), ",");
                // The size rounds up to whole blocks of 10 and always leaves at least one spare
                // slot: 3 ids give 10 slots and 10 ids give 20. Unused slots are -1.
                short[] list = new short[10 * (ids.length / 10 + 1)];
                for (int i = 0; i < list.length; i++) {
                    // A blank entry becomes -1, so "3,,7" gives 3, -1, 7. Text, or a value outside
                    // -32768..32767, throws NumberFormatException and cancels the whole save.
                    list[i] = i < ids.length && ids[i].trim().length() > 0 ? Short.parseShort(ids[i].trim()) : -1;
                }
                Player.skillOptionOne = this.optionsGroup.isSelected(0);
                Player.skillOptionTwo = this.optionsGroup.isSelected(1);
                Player.skillOptionThree = this.optionsGroup.isSelected(2);
                Player.manageBag = this.optionsGroup.isSelected(3);
                Player.stoneLevelCount = stone;
                NetworkConfig.savedState = pk[0];
                NetworkConfig.savedSub = pk[1];
                NetworkConfig.savedX = pk[2];
                NetworkConfig.savedY = pk[3];
                NetworkConfig.itemList = list;
                ArenaConfig.arenaMode = arenaMap;
                ArenaConfig.arenaState = arenaZone;
                ArenaConfig.targetName = this.opponentField.getString().trim();
                ArenaConfig.arenaRoom = room;
                Player.saveSettings();
                NetworkConfig.save();
                // These are the keys ArenaConfig reads back, so a renamed key here loses that
                // value on the next start.
                Settings.putInt("arenaMap", arenaMap);
                Settings.putInt("arenaZone", arenaZone);
                Settings.putString("arenaTarget", ArenaConfig.targetName);
                Settings.putInt("arenaRoom", room);
                Assets.showMessage("Lưu cài đặt thành công");
            } catch (NumberFormatException e) {
            }
        }
        // Save and Cancel both return to the game canvas.
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
    }
}
