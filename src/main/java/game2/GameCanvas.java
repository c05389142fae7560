/*
 * Full-screen canvas singleton that forwards paint, key and pointer events to one controller
 * widget and, as a Runnable, drives that controller's update loop. The run loop keeps a fixed
 * frame period taken from BotConfig.frameDelay. clears stops the loop and drops the singleton.
 * controller must be assigned before the canvas is shown or started, because every handler
 * dereferences it without a check.
 */
package game2;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas
        extends Canvas
        implements Runnable {

    public Widget controller;
    public static GameCanvas instance;
    /**
     * Pointer coordinates are divided by scale; the constructor sets it to 1 and keeps
     * ScaledGraphics.scale at the same value.
     */
    private int scale = 1;
    public static boolean running;

    public GameCanvas() {
        setFullScreenMode(true);
        scale = 1;
        ScaledGraphics.scale = 1;

    }

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    @Override
    protected final void PAINT(Graphics g) {
        controller.paint(g);
    }

    @Override
    protected final void leyPressed(int k) {
        controller.handleKeyPress(k);
    }

    @Override
    protected final void leyReleased(int k) {
        controller.handleKeyRelease(k);
    }

    protected final void pointerDragged(int x, int y) {
        // Dividing by scale turns device pixels into logical pixels; with scale 1 they pass
        // through unchanged.
        int x2 = x / scale;
        int y2 = y / scale;
        controller.onPointerDragged(x2, y2);
    }

    protected final void pointerPressed(int x, int y) {
        int x2 = x / scale;
        int y2 = y / scale;
        controller.onPointerPressed(x2, y2);
    }

    protected final void pointerReleased(int x, int y) {
        int x2 = x / scale;
        int y2 = y / scale;
        controller.onPointerReleased(x2, y2);
    }

    public final int getScaledHeight() {
        // Only scale 1 is handled; any other scale reports a size of 0. The same holds for the
        // width below.
        return scale == 1 ? getHeight() : 0;
    }

    public final int getScaledWidth() {
        return scale == 1 ? getWidth() : 0;
    }

    public final void run() {
        long l1;
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }
        // running is static, so clears from another thread ends this loop after the current frame.
        running = true;
        while (running) {
            try {
                l1 = System.currentTimeMillis();
                controller.update();
                // Example: with frameDelay 40 and an update taking 15 ms, the thread sleeps 25 ms.
                // An update of 40 ms or more still sleeps 1 ms.
                l1 = System.currentTimeMillis() - l1;
                try {
                    // sleep for the rest of the frame budget
                    Thread.sleep(l1 < BotConfig.frameDelay ? BotConfig.frameDelay - l1 : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // An exception from update is printed after a one-second back-off, and the loop
                // carries on instead of ending.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    static {
        // The class registers id 54 with Static before cinitclone runs.
        Static.regClass(54);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
        running = false;
    }
}
