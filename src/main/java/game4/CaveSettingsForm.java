package game4;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class CaveSettingsForm extends Form implements CommandListener {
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
        mapCenter = 72;
        areaCenter = 22;
    }
    
    public CaveSettingsForm() {
        super("Cài đặt hang động");
        // ChoiceGroup type 2 is MULTIPLE. Index 0 to 4 map to caveHunt, cmdHunt, autoAttack,
        // groupHunt and lootChest, and the same order must hold in the constructor and in
        // commandAction.
        append(this.optionsGroup = new ChoiceGroup("Auto", 2, new String[] { "Hang động", "Lệnh bài hd", "Auto đan", "Hang động theo nhóm", "Lấy rương(HD9x), ko tích là lấy yên(ko cần tích vào lbhd)" }, null));
        // Constraint 2 is NUMERIC with at most 9 characters, but an empty field still makes
        // parseInt throw on save.
        append(this.hourField = new TextField("Giờ hang động", String.valueOf(hours), 9, 2));
        append(this.minuteField = new TextField("Phút hang động", String.valueOf(minutes), 9, 2));
        append(this.cmdHourField = new TextField("Giờ hang động(lệnh bài)", String.valueOf(cmdHours), 9, 2));
        append(this.cmdMinuteField = new TextField("Phút hang động(lệnh bài)", String.valueOf(cmdMinutes), 9, 2));
        append(this.mapCenterField = new TextField("Map tập trung(đi theo nhóm)", String.valueOf(mapCenter), 9, 2));
        append(this.areaCenterField = new TextField("Khu tập trung(đi theo nhóm)", String.valueOf(areaCenter), 9, 2));
        addCommand(this.saveCommand = new Command("Save", 4, 0));
        addCommand(new Command("Cancel", 7, 0));
        setCommandListener(this);
        this.optionsGroup.setSelectedIndex(0, caveHunt);
        this.optionsGroup.setSelectedIndex(1, cmdHunt);
        this.optionsGroup.setSelectedIndex(2, autoAttack);
        this.optionsGroup.setSelectedIndex(3, groupHunt);
        this.optionsGroup.setSelectedIndex(4, lootChest);
    }
    
    public void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }
    
    @Override
    public void commandAction(Command c, Displayable d) {
        // Any command other than Save, such as Cancel, skips straight to returning to the game
        // canvas.
        if (c == this.saveCommand)
            try {
                // If one field fails to parse, the fields before it keep their new values. Later
                // fields and the checkboxes stay unchanged, and nothing is saved or sent.
                hours = Integer.parseInt(this.hourField.getString());
                minutes = Integer.parseInt(this.minuteField.getString());
                cmdHours = Integer.parseInt(this.cmdHourField.getString());
                cmdMinutes = Integer.parseInt(this.cmdMinuteField.getString());
                mapCenter = Integer.parseInt(this.mapCenterField.getString());
                areaCenter = Integer.parseInt(this.areaCenterField.getString());
                caveHunt = this.optionsGroup.isSelected(0);
                cmdHunt = this.optionsGroup.isSelected(1);
                autoAttack = this.optionsGroup.isSelected(2);
                groupHunt = this.optionsGroup.isSelected(3);
                lootChest = this.optionsGroup.isSelected(4);
                // The stored record is semicolon-separated in a fixed order: four times, two
                // centers, then five booleans as "true" or "false". A reader must split it in this
                // same order.
                SettingStore.save("SettingCave", String.valueOf(hours) + ";" + minutes + ";" + cmdHours + ";" + cmdMinutes + ";" +  mapCenter + ";" + areaCenter + ";" + caveHunt + ";" + cmdHunt + ";" + autoAttack + ";" + groupHunt + ";" + lootChest);
                // the group leader shares these settings with the group
                if (isFirstEntryMine() && groupHunt) {
                   // This is the same field order, space-separated after the "SettingCave" tag.
                   PacketSender2.getInstance().sendStringZero("SettingCave " + hours + " " + minutes + " " + cmdHours + " " + cmdMinutes + " " +  mapCenter + " " + areaCenter + " " + caveHunt + " " + cmdHunt + " " + autoAttack + " " + groupHunt + " " + lootChest); 
                }
                World.showMessage("Lưu cài đặt thành công");
            } catch (java.lang.NumberFormatException e) {
               
            }  
        Display.getDisplay(GameMidlet.instance).setCurrent(GameCanvas.instance);
    }
    public static boolean autoAttack, caveHunt, cmdHunt, groupHunt, lootChest;
    
    public static int minutes, hours, cmdMinutes, cmdHours, mapCenter, areaCenter;
    
    public static boolean isFirstEntryMine() {
        // This is true only when the party is non-empty and the first member's ownerId equals the
        // current player's health field.
        if (World.partyMembers.size() > 0 && ((Member)World.partyMembers.firstElement()).ownerId == Player.current().health)
            return true; 
        return false;
    }
    public static void clears() {
         autoAttack  = false;
         caveHunt  = false;
         cmdHunt  = false; 
         groupHunt  = false;
         lootChest  = false;
         minutes  = 0;
         hours  = 0;
         cmdMinutes  = 0;
         cmdHours  = 0;
         mapCenter  = 0;
         areaCenter  = 0;
    }
}
