/*
 * Handles the commands of the native text box opened for a SettingsPanel. A command labelled
 * confirmLabel copies the typed text into the panel. Any command returns the display to the
 * full-screen GameCanvas and marks the panel resumed.
 */
package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxListener implements CommandListener {
	private SettingsPanel screen;
	private final TextBox textBox;

	TextBoxListener(SettingsPanel screen, TextBox textBox) {
		this.screen = screen;
		this.textBox = textBox;
	}

	@Override
	public final void commandAction(Command key, Displayable keyEvent) {
		// Commands are matched by label text; any other label discards the typed text.
		if (key.getLabel().equals(Strings.confirmLabel)) {
			this.screen.setText(this.textBox.getString());
		}

		Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
		GameCanvas.instance.setFullScreenMode(true);
		this.screen.resumed = true;
	}
}
