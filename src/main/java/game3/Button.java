/*
 * Clickable on-screen buttons. Each frame, tryClick checks the pointer state shared in Config
 * against a padded hit box, and a click passes action and actionArg to the button's Listener or to
 * the current screen. isPressed also sets the pressed flag that paint reads to pick the soft-key
 * image, so the highlight shows only if the hit test runs before painting.
 */
package game3;

import javax.microedition.lcdui.Image;

/**
 * A clickable box showing text or an icon. A click runs action on its Listener or, if it has none,
 * on the current screen. A button placed at x, y has a size of its own; one without is a soft key.
 */
public class Button
{
    public int x = 0;
    public int y = 0;

    public int width;
    public int height;
    public String label;
    public String[] lines;
    public Listener scene;
    public int action;
    public Object actionArg;
    public Image icon;
    private boolean pressed = false;



    /**
     * Positioned constructors take their size from Screen2's menu dimensions; the other
     * constructors leave width, height, x and y at 0.
     */
    public Button(String label, Listener scene, int action, int x, int y)
    {
        this.label = label;
        this.action = action;
        this.scene = scene;
        this.actionArg = null;
        this.x = x;
        this.y = y;
        this.width = Screen2.menuWidth;
        this.height = Screen2.menuHeight;
    }

    public Button(String label, Listener scene, int action, Object actionArg)
    {
        this.label = label;
        this.action = action;
        this.scene = scene;
        this.actionArg = actionArg;
    }

    public Button(String label, int action, Object actionArg)
    {
        this.label = label;
        this.action = action;
        this.actionArg = actionArg;
    }

    public Button(String label, int action)
    {
        this.label = label;
        this.action = action;
    }

    public Button(String label, int x, int y)
    {
        this.width = Screen2.menuWidth;
        this.height = Screen2.menuHeight;
        this.label = label;
        this.action = 0;
        this.x = x;
        this.y = y;
    }

    /**
     * An icon is drawn with anchor 3 (centred) at half its size right and down from x, y, which
     * puts its top-left corner at x, y.
     */
    public final void paint(ScaledGraphics g)
    {
        if (this.icon != null) {
            g.drawImage(this.icon, this.x + ScaledGraphics.imageWidth(this.icon) / 2,
                    this.y + ScaledGraphics.imageHeight(this.icon) / 2, 3);
        } else {
            if (this.label != "") {
                if (!this.pressed) {
                    g.drawImage(Assets.softkeyNormal, this.x, this.y, 0);
                } else {
                    g.drawImage(Assets.softkeySelected, this.x, this.y, 0);
                }
            }
            Colors.normal.drawString(g, this.label, this.x + 36, this.y + 6, 2);
        }
    }

    public final boolean isPressed()
    {
        // The flag is cleared on every call and set only while the pointer is down inside, so
        // paint shows the selected image only during a hold. The hit box reaches 3 pixels past
        // each edge, starting at x - 3 with width + 6.
        this.pressed = false;
        if (Config.isPointerIn(this.x - 3, this.y - 3, this.width + 6, this.height + 6))
        {
            if (Config.pointerDown) {
                this.pressed = true;
            }
            if ((Config.pointerDown) &&
                    (Config.pointerClicked)) {
                return true;
            }
        }
        return false;
    }

    public final void tryClick()
    {
        // Buttons left at x or y 0, as the soft-key constructors leave them, never fire here.
        // Clearing pointerDown after the action stops the same press from firing a button checked
        // later.
        if ((this.x > 0) && (this.y > 0) && (isPressed())) {
            perform();
            Config.pointerDown = false;
            this.pressed = false;
        }
    }

    public final void perform() {
        // An action of 0 or below does nothing. Without a scene, the current screen must implement
        // Listener or the cast throws ClassCastException.
        if (this.action > 0) {
            if (this.scene != null) {
                this.scene.onEvent(this.action, this.actionArg);
            } else {
                ((Listener) Config.currentScreen).onEvent(this.action, this.actionArg);
            }
        }
    }
    public Button(){
    }
    public static byte[] decodeBase64(String s)
    {
        int i = 0;
        for (int pos = s.length() - 1; s.charAt(pos) == '='; pos--) i++;
        // Eight characters ending in '==' give 8*6/8 - 2 = 4 bytes; an empty string makes the
        // padding scan throw.
        byte[] buf = new byte[s.length() * 6 / 8 - i];
        int i2 = 0;
        // The length must be a multiple of 4. Each group of four 6-bit values forms a 24-bit word,
        // written high byte first, and the buf.length bound drops the bytes that came from
        // padding.
        for (int i1 = 0; i1 < s.length(); i1 += 4) {
            int word = (base64Value(s.charAt(i1)) << 18) +
                    (base64Value(s.charAt(i1 + 1)) << 12) +
                    (base64Value(s.charAt(i1 + 2)) << 6) +
                    base64Value(s.charAt(i1 + 3));
            for (int index = 0; (index < 3) && (i2 + index < buf.length); index++)
                buf[(i2 + index)] = ((byte)(word >> 8 * (2 - index)));
            i2 += 3;
        }
        return buf;
    }

    protected static int base64Value(char ch) {
        if ((ch >= 'A') && (ch <= 'Z')) return ch - 'A';
        if ((ch >= 'a') && (ch <= 'z')) return ch - 'a' + 26;
        if ((ch >= '0') && (ch <= '9')) return ch - '0' + 52;
        if (ch == '+') return 62;
        if (ch == '/') return 63;
        if (ch == '=') return 0;
        return -1;
    }
}
