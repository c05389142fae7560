package lib;

import javax.microedition.lcdui.Graphics;

/**
 * The program's canvas over MIDP's: paint and keys go to PAINT, leyPressed and leyReleased, and
 * frame() paints the next frame at once.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected abstract void PAINT(Graphics g);

    protected abstract void leyPressed(int keyCode);

    protected abstract void leyReleased(int keyCode);

    /**
     * Final, so subclasses paint through PAINT only.
     */
    protected final void paint(Graphics g) {
        PAINT(g);
    }

    /** Paints the frame now: nothing else in the program asks for a repaint. */
    public final void frame() {
        repaint();
        // MIDP's serviceRepaints blocks until the pending paint has run, so frame() returns only
        // after PAINT has finished.
        serviceRepaints();
    }

    protected final void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}
