/*
 * Draws a text field with its title above it on the canvas, and edits it in a MIDP TextBox. open()
 * builds a box from the current text, maxLength and mode, attaches a TextBoxListener and makes the
 * box the current display. The field opens through onEvent (its button's action), through onKey
 * while active, or through update when a pointer click lands inside its rectangle.
 */
package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.TextBox;

/**
 * A text field drawn on the canvas with its title; open() edits it in a MIDP text box, whose
 * listener writes the text back. An active field opens on a digit key, on a touch or on its
 * button.
 */
public final class SettingsPanel implements Listener {
    /** Sent with the client info. */
    public static boolean optionFlag;
    public String title;
    public String tag;
    public int x;
    public int y;
    public int width;
    public int height = 20;
    public boolean active;
    public final Button button = new Button(Strings.selectLabel, this, 1, null);
    public boolean resumed;
    private String text = "";
    private int maxLength = 20;
    private int mode;

    static {
        Static.regClass(71);
        cinitclone();
    }

    public final void setMaxLength(int length) {
        this.maxLength = length;
    }

    /** 1 takes numbers only, 2 a password (shown as stars); anything else any text. */
    public final void setInputMode(int mode) {
        this.mode = mode;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        // Cuts the text to maxLength; with the default 20, a 25-character text keeps its first 20
        // characters.
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
    }

    public final void deleteChar() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
    }

    public final void open() {
        // Mode 1 gives a NUMERIC box, 2 a PASSWORD box, and any other value ANY; the box takes the
        // current maxLength.
        TextBox box = new TextBox(this.title, this.text, this.maxLength, this.mode == 1 ? TextField.NUMERIC : this.mode == 2 ? TextField.PASSWORD : TextField.ANY);
        box.addCommand(new Command(Strings.confirmLabel, Command.OK, 0));
        box.addCommand(new Command(Strings.closeLabel, Command.BACK, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        Display.getDisplay(AppMain.midlet).setCurrent(box);
    }

    public final void onEvent(int action, Object arg) {
        open();
    }

    public final void onKey(int key) {
        // The key's value is not checked: any key opens the box, but only while the field is
        // active.
        if (this.active) {
            open();
        }
    }

    public final void update() {
        if (this.active && Config.pointerClicked && Config.isPointerIn(this.x, this.y, this.width, this.height)) {
            // The pointer is reset before open(), as Panel does before pressing a button.
            Config.resetPointer();
            open();
        }
    }

    public final void paint(ScaledGraphics g) {
        if (this.title != null) {
            // The title is drawn above the box, starting the font's height plus 2 pixels above y.
            Colors.normal.drawString(g, this.title, this.x, this.y - Colors.normal.getHeight() - 2, 0);
        }
        g.setColor(0xffffff);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0);
        g.drawRect(this.x, this.y, this.width, this.height);
        String shown = this.text;
        // In password mode each character is shown as one star, so a 6-character password paints
        // as six stars.
        if (this.mode == 2) {
            shown = "";
            for (int i = 0; i < this.text.length(); i++) {
                shown += "*";
            }
        }
        // Centres the text vertically; with height 20 and a 12-pixel font, it starts 4 pixels
        // below y.
        Colors.font.drawString(g, shown, this.x + 3, this.y + (this.height - Colors.font.getHeight()) / 2, 0);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
