package game3;

public final class Rect {
   public int padding = 0;
   public int x;
   public int y;
   public int width;
   public int height;
   public int zOrder;

   /**
    * Both constructors leave width, height, zOrder and padding at zero.
    */
   public Rect() {
      this.x = 0;
      this.y = 0;
   }

   public Rect(int var1, int var2) {
      this.x = var1;
      this.y = var2;
   }
}
