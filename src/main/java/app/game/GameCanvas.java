/*
 * Full-screen canvas that passes painting, key events and pointer events to the game widget and
 * runs the update loop on its own thread. Pointer coordinates are divided by scale before they are
 * passed on. run repeats game.update at BotConfig.frameDelay pacing until running is cleared, and
 * clears does that by resetting the shared instance.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
    public Widget game;
    private int scale = 1;
    public static boolean running;
    public static GameCanvas instance;

    public GameCanvas() {
        setFullScreenMode(true);
        scale = 1;
        ScaledGraphics.scale = scale;
    }
    

    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }
    
    
    protected final void PAINT(Graphics g) {
        game.paint(g);
    }

    protected final void leyPressed(int keyCode) {
        game.keyPressed(keyCode);
    }

    protected final void leyReleased(int keyCode) {
        game.keyReleased(keyCode);
    }

     protected final void pointerDragged(int x, int y) {
         int scaleX = x / scale;
         int scaleY = y / scale;
         game.pointerDragged(scaleX, scaleY);
    }

    protected final void pointerPressed(int x, int y) {
         int scaleX = x / scale;
         int scaleY = y / scale;
         game.pointerPressed(scaleX, scaleY);
    }

    protected final void pointerReleased(int x, int y) {
         int scaleX = x / scale;
         int scaleY = y / scale;
         game.pointerReleased(scaleX, scaleY);
    }

    public final int getGameHeight() {
        // Any scale other than 1 yields 0, so callers get a real size only at scale 1.
        return scale == 1 ? getHeight() : 0;
    }

    public final int getGameWidth() {
        return scale == 1 ? getWidth() : 0;
    }
    static {
        Static.regClass(54);
        cinitclone();

    }

    public static void cinitclone() {
        
    }

    public static void clears() {
        
        instance = null;
        running = false;
        
    }
    /**
     * Each frame sleeps for whatever is left of frameDelay. For example, with frameDelay 50, an
     * update that takes 20 ms is followed by a 30 ms sleep. An update that takes 60 ms gets only
     * the 1 ms minimum.
     */
    public final void run() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
        }
        running = true;
        while (running) {
            try {
                long delta = System.currentTimeMillis();
                game.update();
                long delay = System.currentTimeMillis() - delta;
                try {
                    // sleep for the rest of the frame time, at least 1 ms
                    Thread.sleep(delay < BotConfig.frameDelay ? BotConfig.frameDelay - delay : 1L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // An exception from update is printed after a one-second pause and the loop keeps
                // going, so one bad frame does not end the thread.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }
}
