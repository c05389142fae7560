/*
 * Full-screen canvas that forwards painting, key and pointer events to a Widget engine and drives
 * it with a frame loop. Pointer coordinates are divided by scale before forwarding; scale is 1 and
 * nothing here changes it. run() calls engine.update() until clears() resets running, sleeping so
 * each frame lasts about BotConfig.frameDelay ms. engine must be assigned before any event arrives
 * or run() starts, since every forwarding method dereferences it.
 */
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas2 extends Canvas implements Runnable {

   public static GameCanvas2 instance;
   public Widget engine;

   private int scale = 1;
   public static boolean running;

   static {
      Static.regClass(54);
      cinitclone();
   }

   public GameCanvas2() {
      this.setFullScreenMode(true);
      this.scale = 1;
      Graphics2.colorMode = 1;
   }

   /**
    * Creates the shared canvas on the first call and returns that same one afterwards.
    */
   public static GameCanvas2 getInstance() {
      if (instance == null) {
    	 instance = new GameCanvas2();
      }

      return instance;
   }

   @Override
   protected final void PAINT(Graphics graphics) {
      engine.paint(graphics);
   }

   @Override
   protected final void leyPressed(int key) {
	   engine.keyPressed(key);
   }

   @Override
   protected final void leyReleased(int key) {
	   engine.keyReleased(key);
   }

   protected final void pointerDragged(int x, int y) {
      int scaledX = x / this.scale;
      int scaledY = y / this.scale;
      engine.pointerDragged(scaledX, scaledY);
   }

   protected final void pointerPressed(int x, int y) {
      int scaledX = x / this.scale;
      int scaledY = y / this.scale;
      engine.pointerPressed(scaledX, scaledY);
   }

   protected final void pointerReleased(int x, int y) {
      int scaledX = x / this.scale;
      int scaledY = y / this.scale;
      engine.pointerReleased(scaledX, scaledY);
   }

   public final int getScreenHeight() {
      // Returns 0 for any scale other than 1.
      return this.scale == 1?this.getHeight():0;
   }

   public final int getScreenWidth() {
      return this.scale == 1?this.getWidth():0;
   }

   public final void run() {
      try {
         Thread.sleep(10L);
      } catch (InterruptedException e) {
         ;
      }

      running = true;
      while (running) {
         try {
            long startTime = System.currentTimeMillis();
            engine.update();
            long elapsed = System.currentTimeMillis() - startTime;
            try {
               // Example: with frameDelay 50 and an update taking 20 ms it sleeps 30 ms; an update
               // taking 50 ms or more sleeps only 1 ms.
               Thread.sleep(elapsed < BotConfig.frameDelay?BotConfig.frameDelay - elapsed:1L);
            } catch (InterruptedException e) {
            	;
            }
         } catch (Exception e) {
        	 // An exception from update is printed after a one-second pause, and the loop keeps
        	 // running.
        	 try {
                Thread.sleep(1000L);
             } catch (InterruptedException e1) {
                e1.printStackTrace();
             }

             e.printStackTrace();
         }
      }

   }

   public static void cinitclone() {}

   public static void clears() {
	   instance = null;
	   running = false;
   }
}
