import javax.microedition.lcdui.Graphics;

/**
 * Abstract base for a screen component; subclasses supply painting, a per-frame update, and
 * handlers for key codes and pointer coordinates.
 */
public abstract class Widget
{
	protected abstract void paint(Graphics g);

	protected abstract void update();

	protected abstract void keyPressed(int key);

	protected abstract void keyReleased(int key);

	protected abstract void pointerPressed(int x, int y);

	protected abstract void pointerReleased(int x, int y);

	protected abstract void pointerDragged(int x, int y);
}
