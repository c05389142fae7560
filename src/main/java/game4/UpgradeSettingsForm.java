/*
 * Edits ItemMerger.threshold and persists it as a single int under the "SettingUpgrade" key in
 * SettingStore. loadSettings restores the value when that record exists. commandAction parses and
 * saves the value on Save, and returns the display to the game canvas for any command.
 */
package game4;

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

public class UpgradeSettingsForm extends Form implements CommandListener {
    private TextField amountField;
    private Command saveCommand;

    public UpgradeSettingsForm(String title) {
        super(title);
        // The field takes up to 9 characters with constraint 2, which is NUMERIC in MIDP. It is
        // pre-filled with the current threshold.
        this.append(this.amountField = new TextField("N\u00e2ng c\u1ea5p +", String.valueOf(ItemMerger.threshold), 9, 2));
        this.addCommand(this.saveCommand = new Command("Save", 4, 0));
        this.addCommand(new Command("Cancel", 7, 0));
        this.setCommandListener(this);
    }

    public static void loadSettings() {
        byte[] data;
        if ((data = SettingStore.load("SettingUpgrade")) != null) {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(byteIn);
            try {
                // Any read failure, including a record shorter than four bytes, leaves the current
                // threshold unchanged.
                ItemMerger.threshold = dataIn.readInt();
                dataIn.close();
                byteIn.close();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void commandAction(Command cmd, Displayable screen) {
        if (cmd == this.saveCommand) {
            OutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            try {
                // A parse failure throws before anything is written, so neither the threshold nor
                // the store changes and no notice appears. If parsing succeeds, the in-memory
                // threshold is already updated even if the save then fails.
                ItemMerger.threshold = Integer.parseInt(this.amountField.getString());
                dataOut.writeInt(ItemMerger.threshold);
                SettingStore.save("SettingUpgrade", ((ByteArrayOutputStream) byteOut).toByteArray());
                dataOut.flush();
                byteOut.flush();
                World.showNotice("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            } catch (Exception e) {
            }
        }
        // Runs for Save, Cancel or a failed save alike.
        Display.getDisplay(AppMain.instance).setCurrent(GameCanvas.instance);
    }
}
