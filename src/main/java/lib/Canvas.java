package lib;

import javax.microedition.lcdui.Graphics;

/**
 * The program's canvas over MIDP's: paint and keys go to PAINT, leyPressed and leyReleased. Nothing
 * else in the program repaints, so each painted frame asks for the next.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    protected abstract void PAINT(Graphics g);

    protected abstract void leyPressed(int keyCode);

    protected abstract void leyReleased(int keyCode);

    protected final void paint(Graphics g) {
        PAINT(g);
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        leyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        leyReleased(keyCode);
    }
}
