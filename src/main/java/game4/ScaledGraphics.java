/*
 * Wraps a MIDP Graphics so callers draw in logical units. Coordinates and sizes are multiplied by
 * the shared static scale before each draw, and read-backs are divided by it. Colours pass through
 * unchanged. Every instance shares one scale, so changing it affects all drawing at once.
 */
package game4;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    public Graphics graphics;
    public static int scale;

static {Static.regClass(52);cinitclone();}public static void cinitclone(){scale=1;}

    public ScaledGraphics(Graphics g) {
        this.graphics = g;
    }

    public ScaledGraphics() {
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        // At scale 2, drawing at (10, 5) lands on device pixel (20, 10).
        this.graphics.drawImage(image, x *= scale, y *= scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        this.graphics.drawLine(x1 *= scale, y1 *= scale, x2 *= scale, y2 *= scale);
    }

    public final void drawRect(int x, int y, int w, int h) {
        this.graphics.drawRect(x *= scale, y *= scale, w *= scale, h *= scale);
    }

    /**
     * The source region is scaled as well as the destination, so images are expected at device
     * resolution.
     */
    public final void drawRegion(Image image, int x, int y, int w, int h, int transform, int dx, int dy, int anchor) {
        dx *= scale;
        dy *= scale;
        x *= scale;
        y *= scale;
        w *= scale;
        h *= scale;
        this.graphics.drawRegion(image, x, y, w, h, transform, dx, dy, anchor);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
        this.graphics.drawRoundRect(x *= scale, y *= scale, w *= scale, h *= scale, arcWidth *= scale, arcHeight *= scale);
    }

    public final void fillRect(int x, int y, int w, int h) {
        this.graphics.fillRect(x *= scale, y *= scale, w *= scale, h *= scale);
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
        this.graphics.fillRoundRect(x *= scale, y *= scale, w *= scale, h *= scale, arcWidth *= scale, arcHeight *= scale);
    }

    public final int getTranslateX() {
        // Integer division truncates, so a device offset of 5 at scale 2 reads back as 2.
        return this.graphics.getTranslateX() / scale;
    }

    public final int getTranslateY() {
        return this.graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        this.graphics.setClip(x *= scale, y *= scale, width *= scale, height *= scale);
    }

    public final void setColor(int rgb) {
        this.graphics.setColor(rgb);
    }

    public final void translate(int x, int y) {
        this.graphics.translate(x *= scale, y *= scale);
    }

    /**
     * Returns the size in logical units. A 33-pixel image at scale 2 reports 16.
     */
    public static int getImageWidth(Image img) {
        return img.getWidth() / scale;
    }

    public static int getImageHeight(Image img) {
        return img.getHeight() / scale;
    }

    /**
     * Always draws a complete 0 to 360 degree outline.
     */
    public final void drawArc(int x, int y, int w, int h) {
        this.graphics.drawArc(x *= scale, y *= scale, w *= scale, h *= scale, 0, 360);
    }

    public static void clears() {
        scale = 0;
    }
}
