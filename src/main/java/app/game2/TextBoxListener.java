/*
 * Handles a command on the native text box. A command labelled OK copies the box text into the
 * field; any command then returns the display to the full-screen game canvas and marks the field
 * finished.
 */
package app.game2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxListener implements CommandListener
{
	private TextField2 screen;

	private final TextBox textBox;

	TextBoxListener(TextField2 screen, TextBox textBox)
	{
		this.screen = screen;
		this.textBox = textBox;
	}

	@Override public final void commandAction(Command cmd, Displayable displayable)
	{
		if (cmd.getLabel().equals(Strings.ok)) screen.setText(textBox.getString());

		Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
		GameCanvas.instance.setFullScreenMode(true);
		screen.finished = true;
		return;
	}
}
