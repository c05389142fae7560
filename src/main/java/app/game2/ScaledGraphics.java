/*
 * Wraps a MIDP Graphics so callers work in logical units. Each coordinate and size passed in is
 * multiplied by the static scale before reaching the underlying Graphics, and translations and
 * image sizes read back are divided by it. Colors, anchors and transforms pass through unchanged.
 * The scale is shared by all instances and starts at 1; after clears sets it to 0, the dividing
 * getters throw ArithmeticException until cinitclone runs again.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics
{
  /**
   * Null after the no-argument constructor until assigned, so it must be set before any drawing
   * call.
   */
  public Graphics graphics;

  /**
   * Logical-to-device factor; at 2, fillRect(1, 1, 5, 5) fills 2, 2, 10, 10 on the device.
   */
  public static int scale;

  static
  {
    Static.regClass(52);
    cinitclone();
  }

  public static void cinitclone()
  {
    scale = 1;
  }

  public ScaledGraphics(Graphics graphics)
  {
    this.graphics = graphics;
  }

  public ScaledGraphics() {}

  public final void drawImage(Image image, int x, int y, int anchor)
  {
    x *= scale;
    y *= scale;
    graphics.drawImage(image, x, y, anchor);
  }

  public final void drawLine(int x1, int y1, int x2, int y2)
  {
    x1 *= scale;
    y1 *= scale;
    x2 *= scale;
    y2 *= scale;
    graphics.drawLine(x1, y1, x2, y2);
  }

  public final void drawRect(int x, int y, int width, int height)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    graphics.drawRect(x, y, width, height);
  }

  /**
   * The source rectangle is scaled as well as the destination, so srcX, srcY, width and height
   * address the image in logical units.
   */
  public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor)
  {
    x *= scale;
    y *= scale;
    srcX *= scale;
    srcY *= scale;
    width *= scale;
    height *= scale;
    graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
  }

  public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public final void fillRect(int x, int y, int width, int height)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    graphics.fillRect(x, y, width, height);
  }

  public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  /**
   * Integer division truncates: a device translation of 5 at scale 2 reads back as 2.
   */
  public final int getOffsetX()
  {
    return graphics.getTranslateX() / scale;
  }

  public final int getOffsetY()
  {
    return graphics.getTranslateY() / scale;
  }

  public final void setClip(int x, int y, int width, int height)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    graphics.setClip(x, y, width, height);
  }

  /**
   * A color is not a coordinate, so it is passed on unscaled.
   */
  public final void setColor(int color)
  {
    graphics.setColor(color);
  }

  public final void translate(int x, int y)
  {
    x *= scale;
    y *= scale;
    graphics.translate(x, y);
  }

  /**
   * Reports image size in logical units, e.g. 48 device pixels at scale 2 gives 24.
   */
  public static int getImageWidth(Image image)
  {
    return image.getWidth() / scale;
  }

  public static int getImageHeight(Image image)
  {
    return image.getHeight() / scale;
  }

  /**
   * Draws a full 360-degree arc from angle 0, giving an ellipse outline in the scaled box.
   */
  public final void drawArc(int x, int y, int width, int height)
  {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    graphics.drawArc(x, y, width, height, 0, 360);
  }

  public static void clears()
  {
    scale = 0;
  }
}
