/*
 * Mutable rectangle; both constructors leave width, height, padding and zOrder at 0.
 */
package game3;

public final class Rect {
   public int padding = 0;
   public int x;
   public int y;
   public int width;
   public int height;
   public int zOrder;

   public Rect() {
      this.x = 0;
      this.y = 0;
   }

   public Rect(int initX, int initY) {
      this.x = initX;
      this.y = initY;
   }
}
