/*
 * An abstract base declaring the paint, update, key and pointer press, release and drag callbacks
 * that a concrete view must implement.
 */
package game4;

import javax.microedition.lcdui.Graphics;

public abstract class ViewBase {

	protected abstract void paint(Graphics g);
	protected abstract void update();
	protected abstract void onKeyPressed(int keyCode);
	protected abstract void onKeyReleased(int keyCode);
	protected abstract void onPointerPressed(int x, int y);
	protected abstract void onPointerReleased(int x, int y);
	protected abstract void onPointerDragged(int x, int y);
}
