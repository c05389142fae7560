/*
 * Splash screen. initLayout builds the logo from a text resource of comma-separated byte values,
 * starts the GameLoop thread and returns the single instance. show sets the game state, picks a
 * random GameMode.mode, turns loading on and centres the title box. paint then draws the
 * background, logo, framed title and status text, while onTick moves the shared scroll position
 * and handles input.
 */
package game3;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

/**
 * Splash screen with a logo, a title box and status text.
 */
public class SplashScreen extends Screen2 {
    private static SplashScreen instance;
    private static Image logo; // splash screen image

    private int boxWidth;
    private int boxHeight;
    private int boxX;
    private int boxY;

    public static ObjectList items;

    private static String title;

    static {
        Static.regClass(56);
        cinitclone();
    }

    private static void startLoader() {
        (new Thread(new GameLoop())).start();
    }

    /**
     * The resource text is cut at the separator and the chosen section is split on commas. Empty
     * entries, entries that do not parse and values outside −128..127 stay 0, so the array length
     * always equals the entry count.
     */
    private static byte[] parseBytes(final String path, final int index) {
        final String[] sections = AppMain.readResource(path).split("_khoga_");
        final String[] numbers = sections[index].split(",");
        final byte[] bytes = new byte[numbers.length];

        for (int i = 0; i < numbers.length; i++) {
            if (!numbers[i].equals("")) {
                try {
                    bytes[i] = Byte.parseByte(numbers[i]);
                } catch (Exception e) {
                }
            }
        }

        return bytes;
    }

    /**
     * Returns null for data that is not a valid image; paint then skips the logo.
     */
    private static Image loadImage(final byte[] data) {
        final ByteArrayInputStream stream = new ByteArrayInputStream(data);

        try {
            return Image.createImage(stream);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each call starts another loader thread and replaces items, even when the instance already
     * exists.
     */
    public static SplashScreen initLayout() {
        logo = loadImage(parseBytes("x1/tt.png", 0));
        Resources.splashImage = loadImage(parseBytes("x1/tt.png", 0));
        SplashScreen.items = new ObjectList();
        startLoader();

        if (instance == null) {
            instance = new SplashScreen();
        }

        return instance;
    }

    public final void show() {
        Assets.viewHeight = Config.screenHeight;
        // A state of 2 resets to 0; any other state is replaced with the current game mode.
        if (Config.state == 2) {
            Config.setState(0);
        } else {
            Config.setState(GameMode.mode);
        }

        super.show();
        if (Assets.instance != null) {
            Assets.instance = null;
        }

        // The current time mod 9 gives 0–8. Values 5 and 6 become 4, so the mode is one of 0–4, 7
        // or 8.
        GameMode.mode = (byte) ((int) (System.currentTimeMillis() % 9L));
        if (GameMode.mode == 5 || GameMode.mode == 6) {
            GameMode.mode = 4;
        }

        Assets.setLoading(true);
        Assets.scrollPos = 100;

        // Configure the centered box that renders the title text.
        this.boxWidth = 120;
        this.boxHeight = 38;
        // Example: on a 240×320 screen the box is at x 60, y 163, and the logo is centred 50
        // pixels above that.
        this.boxX = Config.screenWidth / 2 - this.boxWidth / 2;
        this.boxY = Config.screenHeight / 2 - this.boxHeight / 2 + 22;
        if (title == null) {
            title = "ExampleStudio";
        }

    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        Config.drawBackground(g);
        if (logo != null) {
            g.drawImage(logo, Config.centerX, this.boxY - 50, 3);
        }

        // frame
        Drawing.drawFrame(this.boxX, this.boxY, 120, 30, g);

        // frame text
        Colors.titleFont.drawString(g, title, Config.centerX, this.boxY + 7, 2);

        // status text
        Colors.smallFont.drawString(g, Resources.statusText, Config.screenWidth - 5, 5, 1, Colors.textColor);

        super.paint(g);
        // Item slots are drawn only when no dialog is open.
        if (Config.currentDialog == null) {
            Drawing.drawItemSlots(g, this.leftCommand, this.centerCommand, this.rightCommand);
        }

    }

    public final void onTick() {
        ++Assets.scrollPos;
        // Example: on a 240-pixel-wide screen the position wraps back to 100 once it passes 820.
        if (Assets.scrollPos > Config.screenWidth * 3 + 100) {
            Assets.scrollPos = 100;
        }

        super.handleInput();
    }

    public SplashScreen() {
    }

    public static void cinitclone() {
        items = new ObjectList();
        title = null;
    }

    public static void clears() {
        instance = null;
        logo = null;
        items = null;
        title = null;
    }
}
