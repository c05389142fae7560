package game3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * The cave (HD) settings form "Cài đặt hang động" and the settings it keeps: the cave hour and
 * minute, the token hour and minute, the group meeting map and zone, and the auto switches.
 */
public class Environment extends Form implements CommandListener {
    private TextField cmdMinuteField;
    
    private TextField minuteField;
    
    private TextField hourField;
    
    private Command saveCommand;
    
    private ChoiceGroup optionsGroup;
    
    private TextField cmdHourField, mapCenterField, areaCenterField;
    
    static {
        Static.regClass(50);
        cinitclone();
    }
    
    /**
     * These defaults apply only at class load, and clears() resets them to 0 rather than to 72 and
     * 22.
     */
    public static void cinitclone() {
        homeX = 72;
        homeY = 22;
        loadSettings(Settings.getEntry("SettingCave"), ";");
    }

    /**
     * Reads the settings back in the order commandAction writes them: from the "SettingCave"
     * record (";"-separated) or from the text after the "SettingCave " tag that the group leader
     * sends (" "-separated). Nothing changes when the text is missing or a field does not parse.
     */
    public static void loadSettings(String text, String separator) {
        if (text == null) {
            return;
        }
        String[] f = MathIo.splitString(text, separator);
        if (f.length < 11) {
            return;
        }
        try {
            int[] n = new int[6];
            for (int i = 0; i < 6; i++) {
                n[i] = Integer.parseInt(f[i]);
            }
            zoneOneX = n[0];
            zoneOneY = n[1];
            zoneTwoX = n[2];
            zoneTwoY = n[3];
            homeX = n[4];
            homeY = n[5];
            zoneOne = "true".equals(f[6]);
            zoneTwo = "true".equals(f[7]);
            autoAttack = "true".equals(f[8]);
            loggedIn = "true".equals(f[9]);
            altMode = "true".equals(f[10]);
        } catch (Exception e) {
        }
    }
    
    public Environment() {
        super("Cài đặt hang động");
        // ChoiceGroup type 2 is MULTIPLE. Index 0 to 4 map to zoneOne, zoneTwo, autoAttack,
        // loggedIn and altMode, and the same order must hold in the constructor and in
        // commandAction.
        append(this.optionsGroup = new ChoiceGroup("Auto", 2, new String[] { "Hang động", "Lệnh bài hd", "Auto đan", "Hang động theo nhóm", "Lấy rương(HD9x), ko tích là lấy yên(ko cần tích vào lbhd)" }, null));
        // Constraint 2 is NUMERIC with at most 9 characters, but an empty field still makes
        // parseInt throw on save.
        append(this.hourField = new TextField("Giờ hang động", String.valueOf(zoneOneX), 9, 2));
        append(this.minuteField = new TextField("Phút hang động", String.valueOf(zoneOneY), 9, 2));
        append(this.cmdHourField = new TextField("Giờ hang động(lệnh bài)", String.valueOf(zoneTwoX), 9, 2));
        append(this.cmdMinuteField = new TextField("Phút hang động(lệnh bài)", String.valueOf(zoneTwoY), 9, 2));
        append(this.mapCenterField = new TextField("Map tập trung(đi theo nhóm)", String.valueOf(homeX), 9, 2));
        append(this.areaCenterField = new TextField("Khu tập trung(đi theo nhóm)", String.valueOf(homeY), 9, 2));
        addCommand(this.saveCommand = new Command("Save", 4, 0));
        addCommand(new Command("Cancel", 7, 0));
        setCommandListener(this);
        this.optionsGroup.setSelectedIndex(0, zoneOne);
        this.optionsGroup.setSelectedIndex(1, zoneTwo);
        this.optionsGroup.setSelectedIndex(2, autoAttack);
        this.optionsGroup.setSelectedIndex(3, loggedIn);
        this.optionsGroup.setSelectedIndex(4, altMode);
    }
    
    public void show() {
        Display.getDisplay(AppMain.midlet).setCurrent(this);
    }
    
    @Override
    public void commandAction(Command c, Displayable d) {
        // Any command other than Save, such as Cancel, skips straight to returning to the game
        // canvas.
        if (c == this.saveCommand)
            try {
                // If one field fails to parse, the fields before it keep their new values. Later
                // fields and the checkboxes stay unchanged, and nothing is saved or sent.
                zoneOneX = Integer.parseInt(this.hourField.getString());
                zoneOneY = Integer.parseInt(this.minuteField.getString());
                zoneTwoX = Integer.parseInt(this.cmdHourField.getString());
                zoneTwoY = Integer.parseInt(this.cmdMinuteField.getString());
                homeX = Integer.parseInt(this.mapCenterField.getString());
                homeY = Integer.parseInt(this.areaCenterField.getString());
                zoneOne = this.optionsGroup.isSelected(0);
                zoneTwo = this.optionsGroup.isSelected(1);
                autoAttack = this.optionsGroup.isSelected(2);
                loggedIn = this.optionsGroup.isSelected(3);
                altMode = this.optionsGroup.isSelected(4);
                // The stored record is semicolon-separated in a fixed order: four times, two
                // centers, then five booleans as "true" or "false". A reader must split it in this
                // same order.
                Settings.putString("SettingCave", String.valueOf(zoneOneX) + ";" + zoneOneY + ";" + zoneTwoX + ";" + zoneTwoY + ";" +  homeX + ";" + homeY + ";" + zoneOne + ";" + zoneTwo + ";" + autoAttack + ";" + loggedIn + ";" + altMode);
                // the group leader shares these settings with the group
                if (isFirstEntryMine() && loggedIn) {
                   // This is the same field order, space-separated after the "SettingCave" tag.
                   ActionSender.getInstance().sendStringJ("SettingCave " + zoneOneX + " " + zoneOneY + " " + zoneTwoX + " " + zoneTwoY + " " +  homeX + " " + homeY + " " + zoneOne + " " + zoneTwo + " " + autoAttack + " " + loggedIn + " " + altMode); 
                }
                Assets.showMessage("Lưu cài đặt thành công");
            } catch (java.lang.NumberFormatException e) {
               
            }  
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
    }
    public static boolean autoAttack, zoneOne, zoneTwo, loggedIn, altMode;
    
    public static int zoneOneY, zoneOneX, zoneTwoY, zoneTwoX, homeX, homeY;
    
    public static boolean isFirstEntryMine() {
        // This is true only when the party is non-empty and the first member's playerId equals the
        // current player's classCode.
        if (Assets.friends.size() > 0 && ((FriendEntry)Assets.friends.firstElement()).playerId == Player.getInstance().classCode)
            return true; 
        return false;
    }
    public static void clears() {
         autoAttack  = false;
         zoneOne  = false;
         zoneTwo  = false; 
         loggedIn  = false;
         altMode  = false;
         zoneOneY  = 0;
         zoneOneX  = 0;
         zoneTwoY  = 0;
         zoneTwoX  = 0;
         homeX  = 0;
         homeY  = 0;
    }
}
