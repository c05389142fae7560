/*
 * Form for editing AutoMerge.threshold and storing it under the key "SettingUpgrade" as one 4-byte
 * int written with DataOutputStream. loadSettings reads that int back into AutoMerge.threshold; if
 * the record is missing or unreadable, the current value is kept. commandAction parses the field
 * on Save, stores the value and shows a confirmation. Every command, Cancel included, then returns
 * the display to GameCanvas.instance.
 */
package app.game2;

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
	public UpgradeSettingsForm(String title) {
		super(title);
		// The field shows the current threshold, allows at most 9 characters, and uses constraint
		// 2, MIDP's NUMERIC input mode.
		append(amountField = new TextField("Nâng cấp +",
				String.valueOf(AutoMerge.threshold), 9, 2));
		addCommand(saveCommand = new Command("Save", 4, 0));
		addCommand(new Command("Cancel", 7, 0));
		setCommandListener(this);
	}

	public static void loadSettings() {
		byte bt[];
		if ((bt = Settings2.load("SettingUpgrade")) != null) {
			ByteArrayInputStream inputstream = new ByteArrayInputStream(bt);
			DataInputStream datainputstream = new DataInputStream(inputstream);
			try {
				AutoMerge.threshold = datainputstream.readInt();
				datainputstream.close();
				inputstream.close();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			OutputStream outputstream = new ByteArrayOutputStream();
			DataOutputStream dataoutputstream = new DataOutputStream(
					outputstream);
			try {
				// If the text cannot be parsed, the exception is swallowed: nothing is saved, no
				// message appears, and the threshold keeps its old value.
				AutoMerge.threshold = Integer
						.parseInt(amountField.getString());
				dataoutputstream.writeInt(AutoMerge.threshold);
				Settings2.save("SettingUpgrade",
						((ByteArrayOutputStream) outputstream).toByteArray());
				dataoutputstream.flush();
				outputstream.flush();
				GameState.showMessage("Lưu cài đặt thành công");
			} catch (Exception e) {
			}
		}
		Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
	}

	private TextField amountField;
	private Command saveCommand;
}
