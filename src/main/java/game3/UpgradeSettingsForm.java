/*
 * Form for editing AutoCombiner.threshold, persisted as a single int in the "SettingUpgrade"
 * record. loadSettings restores the value at startup. The Save command parses the field, updates
 * the threshold, stores it and confirms. Every command, Cancel included, ends by showing
 * GameCanvas.instance again.
 */
package game3;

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
        this.upgradeField = new TextField("Nâng cấp +",
                String.valueOf(AutoCombiner.threshold), 9, TextField.NUMERIC);
        this.append(this.upgradeField);
        this.addCommand(this.saveCommand = new Command("Save", Command.OK, 0));
        this.addCommand(new Command("Cancel", Command.EXIT, 0));
        this.setCommandListener(this);
    }

    public static void loadSettings() {
        byte[] settings;
        // A missing record leaves the threshold unchanged, and read errors are ignored.
        if ((settings = Settings.load("SettingUpgrade")) != null) {
            ByteArrayInputStream bais;
            DataInputStream dis = new DataInputStream(bais = new ByteArrayInputStream(settings));

            try {
                AutoCombiner.threshold = dis.readInt();
                dis.close();
                bais.close();
            } catch (Exception ignored) {
            }
        }

    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.saveCommand) {
            OutputStream baos;
            DataOutputStream dos = new DataOutputStream(baos = new ByteArrayOutputStream());

            try {
                // Empty or non-numeric input throws before anything is stored, so the old value is
                // kept and no message appears.
                AutoCombiner.threshold = Integer.parseInt(this.upgradeField.getString());
                dos.writeInt(AutoCombiner.threshold);
                Settings.save("SettingUpgrade", ((ByteArrayOutputStream) baos).toByteArray());
                dos.flush();
                baos.flush();
                Assets.showMessage("Lưu cài đặt thành công");
            } catch (Exception e) {
            }
        }

        // Runs for every command, so both Save and Cancel return to the game canvas.
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
    }
}
