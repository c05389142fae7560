package game3;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
   protected abstract void paint(Graphics g);

   protected abstract void update();

   protected abstract void keyPressed(int keyCode);

   protected abstract void keyReleased(int keyCode);

   protected abstract void pointerPressed(int x, int y);

   protected abstract void pointerDragged(int x, int y);

   protected abstract void pointerReleased(int x, int y);
}
