/*
 * Handles commands from the name text box: the OK label passes the typed string to the owning
 * OptionMenu, and any command then returns to the full-screen game canvas and marks the owner
 * closed.
 */
package game4;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class NameInputListener implements CommandListener {

    private final TextBox inputBox;
    private OptionMenu owner;

    NameInputListener(OptionMenu owner, TextBox inputBox) {
        this.owner = owner;
        this.inputBox = inputBox;
    }

    @Override
    public final void commandAction(Command command, Displayable unused) {
        if (command.getLabel().equals(ErrorCodes.okLabel)) {
            owner.onNameInput(inputBox.getString());
        }
        Display.getDisplay(AppMain.midlet).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        owner.closed = true;
    }
}
