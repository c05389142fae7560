/*
 * Handles the commands of the native text box opened for an OptionMenu entry. Only a command
 * labelled Strings.okLabel copies the typed text into the menu. Every command returns to the
 * full-screen game canvas and marks the menu dirty for redraw.
 */
package game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

// Listens for text box input and applies the entered text to the option menu
public final class TextInputListener implements CommandListener {
	private OptionMenu screen;
	private final TextBox textBox;

	TextInputListener(OptionMenu screen, TextBox textBox) {
		this.screen = screen;
		this.textBox = textBox;
	}

	@Override
	public final void commandAction(Command command, Displayable disp) {
		if (command.getLabel().equals(Strings.okLabel)) {
			screen.setValue(textBox.getString());
		}

		Display.getDisplay(App.midlet).setCurrent(GameCanvas.instance);
		GameCanvas.instance.setFullScreenMode(true);
		screen.dirty = true;
	}
}
