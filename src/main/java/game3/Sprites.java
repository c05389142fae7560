package game3;

import javax.microedition.lcdui.Image;

/**
 * The sprite frames by id. frameInfo[id] holds the frame's sheet, its place on the sheet and its
 * size: {sheet, x, y, width, height}. A sheet is read from /sprites/SHEET.png when first drawn; a
 * frame without art draws nothing.
 */
public final class Sprites {
    /** As many frame ids as the program's data may name. */
    private static final int FRAMES = 4096;
    public static int[][] frameInfo;
    private static Image[] sheets;
    private static boolean[] tried;

    static {
        Static.regClass(69);
        cinitclone();
    }

    private static Image sheet(int id) {
        // The sheet number indexes arrays sized FRAMES, so it must lie below 4096.
        int n = frameInfo[id][0];
        // Each sheet is read at most once. A failed read leaves it null for good, and its frames
        // draw nothing.
        if (!tried[n]) {
            tried[n] = true;
            try {
                sheets[n] = Image.createImage("/sprites/" + n + ".png");
            } catch (Exception e) {
            }
        }
        return sheets[n];
    }

    public static boolean isLoaded(int id) {
        // The range is checked before frameInfo is read. A width of 0 means the frame has no art.
        return id >= 0 && id < FRAMES && frameInfo[id][3] > 0 && sheet(id) != null;
    }

    public static int getHeight(int id) {
        // An id out of range gives a height of 0 rather than throwing.
        return id >= 0 && id < FRAMES ? frameInfo[id][4] : 0;
    }

    public static void draw(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        if (isLoaded(id)) {
            int[] f = frameInfo[id];
            g.drawRegion(sheet(id), f[1], f[2], f[3], f[4], transform, x, y, anchor);
        }
    }

    public static void cinitclone() {
        // Every frame starts all zero: sheet 0, no size, so nothing draws until filled.
        frameInfo = new int[FRAMES][5];
        sheets = new Image[FRAMES];
        tried = new boolean[FRAMES];
    }

    public static void clears() {
        frameInfo = null;
        sheets = null;
        tried = null;
    }
}
