/*
 * Settings form for a single integer, AutoCombat.maxRange, stored as a 4-byte int in the
 * "SettingUpgrade" record. loadSettings reads it back. Save parses the field, writes the record
 * and shows a message. Both Save and Cancel return the display to GameCanvas.instance.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public class UpgradeSettingsForm
        extends Form
        implements CommandListener {

    private Command saveCommand;
    private TextField upgradeField;

    public UpgradeSettingsForm(String s) {
        super(s);
        // In MIDP, TextField constraint 2 is NUMERIC; with at most 9 characters, any entry fits in
        // an int. The field starts with the current value.
        this.append(this.upgradeField = new TextField("Nâng cấp +", String.valueOf(AutoCombat.maxRange), 9, 2));
        // In MIDP, command types 4 and 7 are SCREEN and EXIT.
        addCommand(this.saveCommand = new Command("Save", 4, 0));
        addCommand(new Command("Cancel", 7, 0));
        setCommandListener(this);
    }

    public static void loadSettings() {
        byte[] record;
        // A missing record leaves maxRange unchanged, and so does a record too short for readInt,
        // since the exception is swallowed.
        if ((record = SettingsStore.loadRecord("SettingUpgrade")) != null) {
            ByteArrayInputStream rs = new ByteArrayInputStream(record);
            DataInputStream hs = new DataInputStream(rs);
            try {
                AutoCombat.maxRange = hs.readInt();
                hs.close();
                rs.close();
            } catch (Exception e) {
            }
        }
    }

    public void commandAction(Command target1, Displayable target2) {
        if (target1 == saveCommand) {
            OutputStream rs = new ByteArrayOutputStream();
            DataOutputStream hs = new DataOutputStream(rs);
            try {
                // Parsing comes first, so an empty field throws before anything is saved or shown;
                // the display still switches back below.
                AutoCombat.maxRange = Integer.parseInt(upgradeField.getString());
                hs.writeInt(AutoCombat.maxRange);
                // writeInt goes straight into the byte array, so the record already holds all 4
                // bytes when it is saved here.
                SettingsStore.saveRecord("SettingUpgrade", ((ByteArrayOutputStream) rs).toByteArray());
                hs.flush();
                rs.flush();
                World.showMessage("Lưu cài đặt thành công");
            } catch (Exception e) {
            }
        }
        // This runs for every command, not only Save.
        Display.getDisplay(App.midlet).setCurrent(GameCanvas.instance);
    }
}
