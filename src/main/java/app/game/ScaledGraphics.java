/*
 * Wraps a MIDP Graphics so callers draw in logical units. Each method multiplies positions and
 * sizes by the shared static scale before delegating, and the origin and image-size getters divide
 * by it to convert back. Colour, transform and anchor arguments pass through unchanged. scale
 * starts at 1 from the static initializer and is shared by every instance.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
  /**
   * After clears sets this to 0, every shape collapses to the origin, and the divisions in the
   * getters throw ArithmeticException until cinitclone restores 1.
   */
  public static int scale;
  public Graphics graphics;

  public ScaledGraphics(Graphics graphics) {
    this.graphics = graphics;
  }

  public final void drawImage(Image image, int x, int y, int anchor) {
    x *= scale;
    // At scale 2, drawImage(img, 10, 5, a) draws at device point (20, 10); the image itself is not
    // resized.
    y *= scale;
    this.graphics.drawImage(image, x, y, anchor);
  }

  public final void drawLine(int x1, int y1, int x2, int y2) {
    x1 *= scale;
    y1 *= scale;
    x2 *= scale;
    y2 *= scale;
    this.graphics.drawLine(x1, y1, x2, y2);
  }

  public final void drawRect(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.drawRect(x, y, width, height);
  }

  public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
    x *= scale;
    y *= scale;
    // The source rectangle is scaled as well, so at scale 2 a 16-wide region reads 32 device
    // pixels from the image.
    srcX *= scale;
    srcY *= scale;
    width *= scale;
    height *= scale;
    this.graphics.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
  }

  public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    this.graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public final void fillRect(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.fillRect(x, y, width, height);
  }

  public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    arcWidth *= scale;
    arcHeight *= scale;
    this.graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
  }

  public final int getOriginX() {
    // Integer division truncates: a device translation of 5 at scale 2 reads back as 2.
    return this.graphics.getTranslateX() / scale;
  }

  public final int getOriginY() {
    return this.graphics.getTranslateY() / scale;
  }

  public final void setClip(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    this.graphics.setClip(x, y, width, height);
  }

  public final void setColor(int color) {
    this.graphics.setColor(color);
  }

  public final void translate(int x, int y) {
    x *= scale;
    y *= scale;
    this.graphics.translate(x, y);
  }

  public static int getImageWidth(Image image) {
    return image.getWidth() / scale;
  }

  public static int getImageHeight(Image image) {
    return image.getHeight() / scale;
  }

  public final void drawArc(int x, int y, int width, int height) {
    x *= scale;
    y *= scale;
    width *= scale;
    height *= scale;
    // Always draws a full ellipse, with start angle 0 and arc 360.
    this.graphics.drawArc(x, y, width, height, 0, 360);
  }

  /**
   * Leaves graphics null, so drawing needs the one-argument constructor.
   */
  public ScaledGraphics() {
  }

  static {
    Static.regClass(52);
    cinitclone();
  }

  public static void cinitclone() {
    scale = 1;
  }

  public static void clears() {
    scale = 0;
  }
}
