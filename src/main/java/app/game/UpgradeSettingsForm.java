/*
 * Form for editing MergeHelper.threshold, which is stored as one int under the SettingUpgrade key
 * in PrefsStore. loadSettings copies the stored value into the threshold. The form shows the
 * current value, and Save parses it, applies it, persists it and reports success. Either command
 * returns the display to the game canvas.
 */
package app.game;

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
    private TextField upgradeField;
    private Command saveCommand;

    public UpgradeSettingsForm(String title) {
        super(title);
        // Numeric text field (constraint 2) of up to 9 characters, prefilled with the current
        // threshold.
        append(upgradeField = new TextField("N\u00e2ng c\u1ea5p +", String.valueOf(MergeHelper.threshold), 9, 2));
        addCommand(saveCommand = new Command("Save", 4, 0));
        addCommand(new Command("Cancel", 7, 0));
        setCommandListener(this);
    }

    public static void loadSettings() {
        byte[] data;
        if ((data = PrefsStore.load("SettingUpgrade")) != null) {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(byteIn);
            try {
                // Missing data leaves the threshold as it was, and read errors are silently
                // ignored.
                MergeHelper.threshold = dataIn.readInt();
                dataIn.close();
                byteIn.close();
            } catch (Exception e) {
            }
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == saveCommand) {
            OutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(byteOut);
            try {
                // A non-numeric entry throws here before anything is stored, so the old threshold
                // stays. Because the threshold is assigned before the save, a failed save still
                // leaves the new value in memory.
                MergeHelper.threshold = Integer.parseInt(upgradeField.getString());
                dataOut.writeInt(MergeHelper.threshold);
                PrefsStore.save("SettingUpgrade", ((ByteArrayOutputStream) byteOut).toByteArray());
                dataOut.flush();
                byteOut.flush();
                GameData.showInfo("L\u01b0u c\u00e0i \u0111\u1eb7t th\u00e0nh c\u00f4ng");
            } catch (Exception e) {
            }
        }
        // This runs for Save and Cancel alike, including after a failed parse or save.
        Display.getDisplay(AppMidlet.instance).setCurrent(GameCanvas.instance);
    }
}
