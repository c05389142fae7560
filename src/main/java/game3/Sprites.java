package game3;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * The sprite images by id, read from /sprites/ID.png when first drawn; an id without art draws
 * nothing.
 */
public final class Sprites {
    private static Hashtable images;

    static {
        Static.regClass(69);
        cinitclone();
    }

    private static Image get(int id) {
        Integer key = new Integer(id);
        Object image = images.get(key);
        if (image == null) {
            try {
                image = Image.createImage("/sprites/" + id + ".png");
            } catch (Exception e) {
                image = Boolean.FALSE;
            }
            images.put(key, image);
        }
        return image instanceof Image ? (Image) image : null;
    }

    public static void draw(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        Image image = get(id);
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
        }
    }

    public static void cinitclone() {
        images = new Hashtable();
    }

    public static void clears() {
        images = null;
    }
}
