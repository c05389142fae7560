/*
 * Wraps an LCDUI Graphics and multiplies every coordinate and size by the shared static scale
 * before forwarding the call, so callers work in logical units. Reads go the other way:
 * getOffsetX/Y and imageWidth/Height divide by scale to return logical units. scale is one static
 * shared by all instances; it is set to 1 at class setup and to 0 by clears. cinitclone must run
 * again after clears, because the dividing methods need a nonzero scale.
 */
package game3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {

    public Graphics graphics;
    public static int scale;

    static {
        Static.regClass(52);
        // With the starting scale of 1, coordinates pass through unchanged.
        cinitclone();
    }

    public static void cinitclone() {
        scale = 1;
    }

    public ScaledGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * graphics stays null here and must be assigned before any drawing method is called.
     */
    public ScaledGraphics() {
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        x *= scale;
        y *= scale;
        graphics.drawImage(image, x, y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        x1 *= scale;
        y1 *= scale;
        x2 *= scale;
        y2 *= scale;
        graphics.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRect(x, y, width, height);
    }

    /**
     * The source rectangle is scaled too, which matches imageWidth/imageHeight treating images as
     * stored at scale times their logical size. For example, at scale 2 a srcX of 5 with width 10
     * reads pixels 10 to 30.
     */
    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        x *= scale;
        y *= scale;
        srcX *= scale;
        srcY *= scale;
        width *= scale;
        height *= scale;
        graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        arcWidth *= scale;
        arcHeight *= scale;
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getOffsetX() {
        // Integer division: at scale 2, a physical translation of 7 reports 3.
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY() {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        graphics.setClip(x, y, width, height);
    }

    public final void setColor(int color) {
        // A color is not a coordinate, so it is forwarded without scaling.
        graphics.setColor(color);
    }

    public final void translate(int x, int y) {
        x *= scale;
        y *= scale;
        graphics.translate(x, y);
    }

    public static int imageWidth(Image image) {
        return image.getWidth() / scale;
    }

    public static int imageHeight(Image image) {
        return image.getHeight() / scale;
    }

    public final void drawArc(int x, int y, int width, int height) {
        x *= scale;
        y *= scale;
        width *= scale;
        height *= scale;
        // The angles are fixed at 0 and 360, so this always outlines the full ellipse inside the
        // scaled box.
        graphics.drawArc(x, y, width, height, 0, 360);
    }

    public static void clears() {
        scale = 0;
    }
}
