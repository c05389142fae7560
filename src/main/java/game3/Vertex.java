package game3;

public final class Vertex {
   public short x;
   public short y;
   public short depth;
   public byte flags;
   public byte state = 0;

   /**
    * Arguments are narrowed to short, so values outside -32768..32767 wrap.
    */
   public Vertex(int var1, int var2, int var3) {
      this.depth = (short)var3;
      this.x = (short)var1;
      this.y = (short)var2;
   }
}
