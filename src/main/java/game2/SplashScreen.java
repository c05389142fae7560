/*
 * Title screen that loads its logo from a text resource, starts the GameLoop thread, and draws a
 * scrolling background with a title panel. initLayout returns the singleton, but it reloads the
 * images, resets items and starts a loader thread on every call, even when the instance already
 * exists. open resets world state and picks a palette; update scrolls the background and handles
 * input.
 */
package game2;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

public class SplashScreen extends GameScreen {

    private static SplashScreen instance;

    private static Image logo;
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    public static SyncVector items;
    private static String title;

    static {
        // The class registers id 56 with Static before cinitclone runs.
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        items = new SyncVector();
        title = null;
    }

    public SplashScreen() {
    }

    public static SplashScreen initLayout() {
        // The logo is decoded twice, so logo and Branding.logo are separate Image objects.
        logo = createImage(loadData("x1/tt.png", 0));
        Branding.logo = createImage(loadData("x1/tt.png", 0));
        items = new SyncVector();
        // Each call starts a new GameLoop thread.
        startLoader();
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    // The resource holds comma-separated byte lists, one per "_khoga_"-separated part
    private static byte[] loadData(String source, int index) {
        String content;
        byte[] result;
        // index picks one separator-delimited part, which is then split on commas. For example,
        // the part "12,-7,,5" yields {12, -7, 0, 5}.
        String[] parts = (content = App.loadText(source)).split("_khoga_")[index].split(",");
        result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].equals("")) {
                try {
                    // Entries that are empty or not valid bytes (non-numeric, or outside
                    // -128..127) stay 0.
                    result[i] = Byte.parseByte(parts[i]);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    private static Image createImage(byte[] data) {
        ByteArrayInputStream stream;
        Image result;
        stream = new ByteArrayInputStream(data);
        try {
            // Undecodable data gives null; paint skips the logo in that case.
            result = Image.createImage(stream);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    @Override
    public final void open() {
        World.viewHeight = Game.screenHeight;

        if (Game.displayMode == 2) {
            Game.applyPalette(0);
        } else {
            Game.applyPalette(GameState.paletteIndex);
        }
        super.open();
        if (World.current != null) {
            World.current = null;
        }
        // pick a pseudo-random palette, avoiding 5 and 6
        byte paletteIndex = (byte) (int) (System.currentTimeMillis() % 9L);
        // The result is 0..8 with 5 and 6 mapped to 4, so 4 is three times as likely as any other
        // value.
        if (paletteIndex == 5 || paletteIndex == 6) {
            paletteIndex = 4;
        }
        GameState.paletteIndex = paletteIndex;
        World.reset(true);
        World.scrollOffset = 100;
        this.panelWidth = 120;
        this.panelHeight = 38;
        // The panel is centred horizontally and sits 22 px below the vertical centre. On a 240×320
        // screen, panelX is 60 and panelY is 160 - 19 + 22 = 163.
        this.panelX = Game.screenWidth / 2 - this.panelWidth / 2;
        this.panelY = Game.screenHeight / 2 - this.panelHeight / 2 + 22;
        // The title is set once and kept across reopenings until clears resets it.
        if (title == null) {
            title = "SampleStudio";
        }
    }

    @Override
    public final void paint(ScaledGraphics g) {

        g.setColor(0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Game.drawBackground(g);
        if (logo != null) {
            // The logo is centred 50 px above the panel.
            g.drawImage(logo, Game.centerX, this.panelY - 50, 3);
        }
        PanelRenderer.drawPanel(this.panelX, this.panelY, 120, 30, g);
        Colors.titleFont.drawString(g, title, Game.centerX, this.panelY + 7, 2);
        Colors.labelFont.drawString(g, Branding.caption, Game.screenWidth - 5, 5, 1, Colors.outlineColor);
        super.paint(g);
        // The command slots are drawn only while no popup is showing.
        if (Game.popup == null) {
            PanelRenderer.drawItemSlots(g, leftCmd, centerCmd, rightCmd);
        }
    }

    @Override
    public final void update() {
        // scrollOffset counts up from 101 and wraps back to 100 after screenWidth * 3 + 100. On a
        // 240-wide screen it wraps after 820.
        if (++World.scrollOffset > Game.screenWidth * 3 + 100) {
            World.scrollOffset = 100;
        }
        super.handleInput();
    }

    private static void startLoader() {
        new Thread(new GameLoop()).start();
    }

    public static void clears() {
        instance = null;
        logo = null;
        items = null;
        title = null;
    }

}
