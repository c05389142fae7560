/*
 * Start-up screen. initSizes decodes a PNG stored as comma-separated byte text in a resource,
 * resets entries, starts a GameLoop thread and returns the single instance. enter resets GameData,
 * picks a background for the next visit and centres a panel. paint draws the backdrop, the image,
 * the panel with its title and the status text. onUpdate advances a scroll counter and forwards
 * input.
 */
package app.game;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

public class SplashScreen extends GameScreen {

    private static SplashScreen instance;
    private static Image background;
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    public static SyncVector entries;
    private static String title;

    static {
        Static.regClass(56);
        cinitclone();
    }

    public static void cinitclone() {
        entries = new SyncVector();
        title = null;
    }

    public static SplashScreen initSizes() {

        // The bytes are decoded twice, so background and DrawUtil.splashImage each get their own
        // Image.
        background = decodeImage(decodeBytes("x1/tt.png", 0));
        DrawUtil.splashImage = decodeImage(decodeBytes("x1/tt.png", 0));
        entries = new SyncVector();
        startLoader();
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    // the resource holds comma-separated byte values, in sections split by "_khoga_"
    private static byte[] decodeBytes(String path, int index) {

        // Only the requested section is parsed. Empty tokens, and tokens that fail Byte.parseByte,
        // stay 0, so a bad token yields a zero byte instead of an error.
        String[] tokens = AppMidlet.readResource(path).split("_khoga_")[index].split(",");
        byte[] result = new byte[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            if (!tokens[i].equals("")) {
                try {
                    result[i] = Byte.parseByte(tokens[i]);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    private static Image decodeImage(byte[] data) {
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        try {
            // Undecodable bytes give null, and paint then skips the picture.
            return Image.createImage(stream);
        } catch (Exception e) {
            return null;
        }
    }

    public final void enter() {
        GameData.screenHeight = Game.screenHeight;
        // Launch mode 2 always uses background 0. Other modes use the id stored on the previous
        // entry.
        if (Game.launchMode == 2) {
            Game.setBackground(0);
        } else {
            Game.setBackground(GameState.backgroundId);
        }
        super.enter();
        if (GameData.current != null) {
            GameData.current = null;
        }
        // The new id is the clock modulo 9, so 0..8. It is saved for the next entry, and 5 or 6
        // become 4, which makes 4 three times as likely.
        if ((GameState.backgroundId = (byte) (int) (System.currentTimeMillis() % 9L)) == 5 || GameState.backgroundId == 6) {
            GameState.backgroundId = 4;
        }
        GameData.setup(true);
        GameData.scrollTick = 100;
        panelWidth = 120;
        panelHeight = 38;
        // The panel is centred horizontally and sits 22 pixels below the vertical centre. On a
        // 240x320 screen that gives x 60, y 163.
        panelX = Game.screenWidth / 2 - panelWidth / 2;
        panelY = Game.screenHeight / 2 - panelHeight / 2 + 22;
        if (title == null) {
            title = "SampleStudio.example";
        }
    }

    public final void paint(ScaledGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Game.paintBackground(g);
        if (background != null) {
            g.drawImage(background, Game.centerX, panelY - 50, 3);
        }
        Drawing.drawPanelFrame(panelX, panelY, 120, 30, g);
        Font.titleFont.drawString(g, title, Game.centerX, panelY + 7, 2);
        Font.labelFont.drawOutlined(g, DrawUtil.statusText, Game.screenWidth - 5, 5, 1, Font.outline);
       super.paint(g);
        if (Game.popup == null) {
            Drawing.drawItemSlots(g, backCommand, okCommand, menuCommand);
        }
    }

    public final void onUpdate() {
        // The counter runs from 100 up to three screen widths plus 100, then restarts. At width
        // 240 it restarts after passing 820.
        if (++GameData.scrollTick > Game.screenWidth * 3 + 100) {
            GameData.scrollTick = 100;
        }
        super.handleInput();
    }

    private static void startLoader() {
        Thread loader = new Thread(new GameLoop());
        loader.start();
    }

    public static void clears() {
        
        // After this, entries stays null until initSizes creates a new list.
        instance = null;
        background = null;
        entries = null;
        title = null;
    }
}
