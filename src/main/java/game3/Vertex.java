/*
 * Point with depth; the constructor narrows its int arguments to short, so values out of that
 * range wrap.
 */
package game3;

public final class Vertex {
   public short x;
   public short y;
   public short depth;
   public byte flags;
   public byte state = 0;

   public Vertex(int initX, int initY, int initDepth) {
      this.depth = (short)initDepth;
      this.x = (short)initX;
      this.y = (short)initY;
   }
}
