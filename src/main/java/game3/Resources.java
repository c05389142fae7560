package game3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loaded images, the anchor constants the drawing code passes to MIDP, and the loader's status
 * text.
 */
public final class Resources {
    public static final int anchorCenter = Graphics.HCENTER | Graphics.VCENTER;
    public static final int anchorTopRight = Graphics.TOP | Graphics.RIGHT;
    public static final int anchorTopCenter = Graphics.TOP | Graphics.HCENTER;
    public static final int anchorBottomLeft = Graphics.BOTTOM | Graphics.LEFT;
    public static final int anchorBottomRight = Graphics.BOTTOM | Graphics.RIGHT;
    public static Image splashImage;
    public static String statusText = "";
    /**
     * Created when the class loads; getInstance always returns this one.
     */
    private static final Resources instance = new Resources();

    public static Resources getInstance() {
        return instance;
    }

    /** Lets the loaded images go before the program ends. */
    public final void release() {
        splashImage = null;
        Sprites.cinitclone();
    }

    /** A transparent image: the placeholder for art the program does not ship. */
    public static Image blank(int width, int height) {
        // A new int array is all zeros, which with alpha on is fully transparent. width and height
        // must be above 0, or MIDP throws IllegalArgumentException.
        return Image.createRGBImage(new int[width * height], width, height, true);
    }
}
