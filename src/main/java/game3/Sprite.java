/*
 * Plain data: a frame id plus signed byte x and y offsets.
 */
package game3;

public final class Sprite {
   public short frameId;
   public byte offsetX;
   public byte offsetY;
}
