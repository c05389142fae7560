/*
 * Provides a full-screen canvas that forwards painting, key and pointer events to the current
 * scene. It also runs the frame loop, which calls scene.update about once per Config.frameDelay
 * milliseconds. getInstance creates one shared instance lazily, and clears drops it and stops the
 * loop. scene must be set before painting, input or run begin, because each handler and the loop
 * dereference it.
 */
package game4;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
    public static GameCanvas instance;
    public ViewBase scene;
    private int scale = 1;
    public static boolean running;

    static {
        Static.regClass(54);
        GameCanvas.cinitclone();
    }

    public GameCanvas() {
        this.setFullScreenMode(true);
        this.scale = 1;
        ScaledGraphics.scale = 1;
    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    @Override
    protected final void PAINT(Graphics graphics) {
        this.scene.paint(graphics);
    }

    @Override
    protected final void leyPressed(int key) {
        this.scene.onKeyPressed(key);
    }

    @Override
    protected final void leyReleased(int key) {
        this.scene.onKeyReleased(key);
    }

    protected final void pointerDragged(int x, int y) {
        // Pointer coordinates are divided by scale. With the constructor's scale of 1 they pass
        // through unchanged.
        int sx = x / this.scale;
        int sy = y / this.scale;
        this.scene.onPointerDragged(sx, sy);
    }

    protected final void pointerPressed(int x, int y) {
        int sx = x / this.scale;
        int sy = y / this.scale;
        this.scene.onPointerPressed(sx, sy);
    }

    protected final void pointerReleased(int x, int y) {
        int sx = x / this.scale;
        int sy = y / this.scale;
        this.scene.onPointerReleased(sx, sy);
    }

    public final int getViewHeight() {
        // Any scale other than 1 makes both view sizes report 0.
        return this.scale == 1 ? this.getHeight() : 0;
    }

    public final int getViewWidth() {
        return this.scale == 1 ? this.getWidth() : 0;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException interruptedException) {
            // empty catch block
        }
        // clears sets running to false, which ends this loop after the current frame.
        running = true;
        while (running) {
            try {
                long start = System.currentTimeMillis();
                this.scene.update();
                long elapsed = System.currentTimeMillis() - start;
                try {
                    // The loop sleeps for the rest of the frame budget. With frameDelay 50 and an
                    // update taking 20 ms it sleeps 30 ms; an update at or over the budget still
                    // sleeps 1 ms.
                    Thread.sleep(elapsed < Config.frameDelay ? Config.frameDelay - elapsed : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // An exception from update does not end the loop. The loop waits one second and
                // tries again, so a fault that repeats every frame is retried once per second.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}
