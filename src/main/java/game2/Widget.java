/*
 * Abstract base for on-screen components. Subclasses paint with an LCDUI Graphics, advance once
 * per tick in update, and handle key press and release and pointer press, drag and release at x, y
 * coordinates.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
   protected abstract void paint(Graphics g);

   protected abstract void update();

   protected abstract void handleKeyPress(int keyCode);

   protected abstract void handleKeyRelease(int keyCode);

   protected abstract void onPointerPressed(int x, int y);

   protected abstract void onPointerDragged(int x, int y);

   protected abstract void onPointerReleased(int x, int y);
}
