package game3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.TextBox;

/**
 * A text field drawn on the canvas; open() edits it in a MIDP text box, whose listener writes the
 * text back.
 */
public final class SettingsPanel {
    public String name;
    public String tag;
    public int x;
    public int y;
    public int width;
    public int height = 20;
    public boolean enabled;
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

    /** 1 takes numbers only; anything else any text. */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
    }

    public final void deleteChar() {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
    }

    public final void open() {
        TextBox box = new TextBox(this.name, this.text, this.maxLength, this.mode == 1 ? TextField.NUMERIC : TextField.ANY);
        box.addCommand(new Command(Strings.confirmLabel, Command.OK, 0));
        box.addCommand(new Command(Strings.closeLabel, Command.BACK, 0));
        box.setCommandListener(new TextBoxListener(this, box));
        Display.getDisplay(AppMain.midlet).setCurrent(box);
    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0xffffff);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0);
        g.drawRect(this.x, this.y, this.width, this.height);
        Colors.font.drawString(g, this.text, this.x + 3, this.y + (this.height - Colors.font.getHeight()) / 2, 0);
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
