/*
 * Handles the text box's commands: the OK label submits the entered text to the menu, and any
 * command returns to the game canvas in full screen and marks the menu dismissed.
 */
package app.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxListener implements CommandListener {
  private final TextBox textBox;
  private OptionMenu form;

  TextBoxListener(OptionMenu menu, TextBox input) {
    form = menu;
    textBox = input;
  }

  public final void commandAction(Command cmd, Displayable disp) {
    // Matches by label text rather than by the Command object.
    if (cmd.getLabel().equals(Constants2.okLabel)) {
      form.submit(textBox.getString());
    }

    Display.getDisplay(AppMidlet.midlet).setCurrent(GameCanvas.instance);

    GameCanvas.instance.setFullScreenMode(true);

    form.dismissed = true;
  }
}
