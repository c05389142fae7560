/*
 * Wraps an MIDP Graphics so callers draw in logical units: each coordinate, size and arc dimension
 * is multiplied by the static scale before it reaches the device. getWidth, getHeight and
 * getTranslateX/Y divide by scale to convert back. The static initializer sets scale to 1 for all
 * instances. After clears, scale is 0 and the dividing methods throw ArithmeticException until
 * cinitclone runs.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * ScaledGraphics — wrapper quanh javax.microedition.lcdui.Graphics,
 * nhân mọi toạ độ và kích thước với hệ số scale.
 */
public final class ScaledGraphics
{
    public static void clears()
    {
        scale = 0;
    }

    public ScaledGraphics()
    {
    }

    public static void cinitclone()
    {
        scale = 1;
    }

    static
    {
        Static.regClass(52);
        cinitclone();
    }

    public ScaledGraphics(Graphics g)
    {
        graphics = g;
    }

    public static int getWidth(Image img)
    {
        // Integer division truncates: a 45-pixel-wide image at scale 2 reports 22.
        return img.getWidth() / scale;
    }

    public static int getHeight(Image img)
    {
        return img.getHeight() / scale;
    }

    public final void drawImage(Image img, int x, int y, int anchor)
    {
        // Only the position is scaled; the image is drawn at its own pixel size.
        int sx = x * scale;
        int sy = y * scale;
        graphics.drawImage(img, sx, sy, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2)
    {
        int sx1 = x1 * scale;
        int sy1 = y1 * scale;
        int sx2 = x2 * scale;
        int sy2 = y2 * scale;
        graphics.drawLine(sx1, sy1, sx2, sy2);
    }

    public final void drawRect(int x, int y, int w, int h)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        graphics.drawRect(sx, sy, sw, sh);
    }

    public final void drawRegion(Image img, int sx, int sy, int sw, int sh, int transform,
                                  int dx, int dy, int anchor)
    {
        // Both the source rectangle and the destination are scaled, so source values are logical
        // units of an image stored at scale times size. At scale 2, region (5,5,10,10) reads
        // device pixels (10,10,20,20).
        int sDx = dx * scale;
        int sDy = dy * scale;
        int sSx = sx * scale;
        int sSy = sy * scale;
        int sSw = sw * scale;
        int sSh = sh * scale;
        graphics.drawRegion(img, sSx, sSy, sSw, sSh, transform, sDx, sDy, anchor);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        int sArcW = arcW * scale;
        int sArcH = arcH * scale;
        graphics.drawRoundRect(sx, sy, sw, sh, sArcW, sArcH);
    }

    public final void fillRect(int x, int y, int w, int h)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        graphics.fillRect(sx, sy, sw, sh);
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        int sArcW = arcW * scale;
        int sArcH = arcH * scale;
        graphics.fillRoundRect(sx, sy, sw, sh, sArcW, sArcH);
    }

    public final int getTranslateX()
    {
        return graphics.getTranslateX() / scale;
    }

    public final int getTranslateY()
    {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int w, int h)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        graphics.setClip(sx, sy, sw, sh);
    }

    public final void setColor(int c)
    {
        // Colors are passed through unscaled.
        graphics.setColor(c);
    }

    public final void translate(int x, int y)
    {
        // Graphics.translate is relative, so repeated calls add up in device units.
        int sx = x * scale;
        int sy = y * scale;
        graphics.translate(sx, sy);
    }

    /** Vẽ trọn vòng ellipse (0..360 độ) trong khung x, y, w, h. */
    public final void drawArc(int x, int y, int w, int h)
    {
        int sx = x * scale;
        int sy = y * scale;
        int sw = w * scale;
        int sh = h * scale;
        graphics.drawArc(sx, sy, sw, sh, 0, 360);
    }

    /**
     * Shared by every instance and read by BaseScreen for its button width.
     */
    public static int scale;
    public Graphics graphics;
}
