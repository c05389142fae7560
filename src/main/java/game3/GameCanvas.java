/*
 * Singleton canvas that forwards paint, key and pointer events to the sceneManager widget.
 * sceneManager must be set before the first paint or input. run drives the frame loop: it updates
 * the scene, then sleeps out the rest of NetworkConfig.frameDelay. The scale is fixed at 1, so
 * pointer coordinates and screen sizes pass through unchanged.
 */
package game3;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

/**
 * Canvas that routes MIDP input and paint calls to the scene manager.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /** Singleton instance. */
    public static GameCanvas instance;

    /** Top-level scene widget. */
    public Widget sceneManager;

    private int scale = 1;

    /** Indicates when the main loop is running. */
    public static boolean running;

    static {
        Static.regClass(54);
        cinitclone();
    }

    public GameCanvas() {
        setFullScreenMode(true);

        this.scale = 1;
        ScaledGraphics.scale = 1;
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    protected final void PAINT(Graphics g) {
        this.sceneManager.paint(g);
    }

    protected final void leyPressed(int keyCode) {
        this.sceneManager.keyPressed(keyCode);
    }

    protected final void leyReleased(int keyCode) {
        this.sceneManager.keyReleased(keyCode);
    }

    /**
     * Converts device coordinates to scene coordinates; with scale 1 they are unchanged.
     */
    protected final void pointerDragged(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.sceneManager.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.sceneManager.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        x /= this.scale;
        y /= this.scale;
        this.sceneManager.pointerReleased(x, y);
    }

    /**
     * Reports 0 for any scale other than 1.
     */
    public final int getScreenHeight() {
        return this.scale == 1 ? this.getHeight() : 0;
    }

    public final int getScreenWidth() {
        return this.scale == 1 ? this.getWidth() : 0;
    }

    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }

        running = true;

        while (running) {
            try {
                long start = System.currentTimeMillis();

                this.sceneManager.update();

                long elapsed = System.currentTimeMillis() - start;
                try {
                    // Example: with frameDelay 50, an update taking 20 ms is followed by a 30 ms
                    // sleep. One taking 50 ms or more is followed by a 1 ms sleep so the thread
                    // still yields.
                    Thread.sleep(elapsed < NetworkConfig.frameDelay ? NetworkConfig.frameDelay - elapsed : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // A failing update pauses the loop for one second and the loop then goes on; only
                // running becoming false ends it.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }

                e.printStackTrace();
            }
        }

    }

    public static void cinitclone() {
    }

    /**
     * Ends the frame loop at its next check and makes the next getInstance build a new canvas.
     */
    public static void clears() {
        instance = null;
        running = false;
    }
}
