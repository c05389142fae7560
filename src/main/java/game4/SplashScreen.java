/*
 * Shows a title menu with a decoded logo, a scrolling background, a title panel and key slots, and
 * starts a GameLoop thread. getInstance reloads the logo, resets cache and starts a loader thread
 * on every call, but creates the screen object only once. show resets world state and picks the
 * next background, render draws the layers, and update advances the scroll and handles input.
 */
package game4;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

public class SplashScreen extends Menu {
    private static SplashScreen instance;
    private static Image background;
    private int buttonWidth2;
    private int buttonHeight2;
    private int buttonX;
    private int buttonY;
    public static SynchronizedVector cache;
    private static String title;

    static {
        Static.regClass(56);
        SplashScreen.cinitclone();
    }

    public static void cinitclone() {
        cache = new SynchronizedVector();
        title = null;
    }

    public static SplashScreen getInstance() {
        // The same decoded bytes fill both this background and GameInfo.logoImage. This happens
        // even when instance already exists.
        background = SplashScreen.decodeImage(SplashScreen.readResourceBytes("x1/tt.png", 0));
        GameInfo.logoImage = SplashScreen.decodeImage(SplashScreen.readResourceBytes("x1/tt.png", 0));
        cache = new SynchronizedVector();
        SplashScreen.startLoader();
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    // Resource text holds comma-separated byte values, sections split by "_khoga_"
    private static byte[] readResourceBytes(String name, int index) {
        // A section index past the last "_khoga_" split throws.
        String[] parts = AppMain.loadText(name).split("_khoga_")[index].split(",");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            // Empty or unparsable fields leave 0 in their slot, so the array length always equals
            // the field count. For example, "1,,x,4" gives {1,0,0,4}.
            if (parts[i].equals(""))
                continue;
            try {
                bytes[i] = Byte.parseByte(parts[i]);
                continue;
            } catch (Exception e) {
                // empty catch block
            }
        }
        return bytes;
    }

    private static Image decodeImage(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            return Image.createImage(in);
        } catch (Exception e) {
            // A decode failure yields null, which render checks before drawing.
            return null;
        }
    }

    @Override
    public final void show() {
        World.viewHeight = Clock.screenHeight;
        // Screen mode 2 forces background 0. Otherwise the index chosen on the previous show is
        // used.
        if (Clock.screenMode == 2) {
            Clock.setBackground(0);
        } else {
            Clock.setBackground(Flags.backgroundIndex);
        }
        super.show();
        if (World.instance != null) {
            World.instance = null;
        }
        // The next background is the current time mod 9, giving 0..8, with 5 and 6 replaced by 4.
        // For example, a time ending in 14 gives 5, which becomes 4.
        if ((Flags.backgroundIndex = (byte) (System.currentTimeMillis() % 9L)) == 5 || Flags.backgroundIndex == 6) {
            Flags.backgroundIndex = 4;
        }
        World.resetState(true);
        World.backgroundScroll = 100;
        this.buttonHeight2 = 38;
        this.buttonWidth2 = 120;
        // The panel is 120 px wide, centred horizontally and 22 px below centre. On a 240x320
        // screen, buttonX is 60 and buttonY is 160-19+22 = 163.
        this.buttonX = Clock.screenWidth / 2 - this.buttonWidth2 / 2;
        this.buttonY = Clock.screenHeight / 2 - this.buttonHeight2 / 2 + 22;
        // The default title applies only while no title has been set.
        if (title == null) {
            title = "TrungDucTV.Pro";
        }
    }

    @Override
    public final void render(ScaledGraphics gfx) {
        gfx.setColor(0);
        gfx.fillRect(0, 0, Clock.screenWidth, Clock.screenHeight);
        Clock.drawBackground(gfx);
        if (background != null) {
            gfx.drawImage(background, Clock.centerX, this.buttonY - 50, 3);
        }
        Panels.drawPanel(this.buttonX, this.buttonY, 120, 30, gfx);
        Colors.titleFont.drawString(gfx, title, Clock.centerX, this.buttonY + 7, 2);
        Colors.labelFont.drawOutlined(gfx, GameInfo.infoText, Clock.screenWidth - 5, 5, 1, Colors.labelOutline);
        super.render(gfx);
        // Key slots are drawn only when no popup is open.
        if (Clock.activePopup == null) {
            Panels.drawItemSlots(gfx, this.leftKey, this.centerKey, this.rightKey);
        }
    }

    @Override
    public final void update() {
        // The scroll wraps back to 100 once it exceeds three screen widths plus 100, which is 820
        // on a 240-wide screen.
        if (++World.backgroundScroll > Clock.screenWidth * 3 + 100) {
            World.backgroundScroll = 100;
        }
        super.handleInput();
    }

    private static void startLoader() {
        new Thread(new GameLoop()).start();
    }

    public static void clears() {
        instance = null;
        background = null;
        cache = null;
        title = null;
    }
}
