/*
 * Loading screen. getInstance decodes the splash image from a text asset of comma-separated byte
 * values, resets messages, starts a GameLoop thread and returns the single instance. onShow sets
 * the view height, background and a random background id and centres the panel; render draws
 * background, image, panel, title and status text; update scrolls World.scrollX.
 */
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseScreen {
   private static SplashScreen instance;
   private static Image background; 
   private int panelWidth;
   private int panelHeight;
   private int panelX;
   private int panelY;
   public static SyncVector messages;
   private static String title;

   static {
      Static.regClass(56);
      cinitclone();
   }

   public static void cinitclone() {
      messages = new SyncVector();
      title = null;
   }

   public static SplashScreen getInstance() {
      // Each call reloads both images and starts a new loader thread, even when the instance
      // already exists.
      background = decodeImage(parseBytes("x1/tt.png", 0));
      ScreenAssets.logo = decodeImage(parseBytes("x1/tt.png", 0));
      messages = new SyncVector();
      startLoader();
      if(instance == null) {
    	  instance = new SplashScreen();
      }

      return instance;
   }

   /**
    * Takes one separator-delimited segment of the asset text and parses each comma-separated value
    * as a signed byte; empty or unparsable entries stay 0.
    */
   private static byte[] parseBytes(String data, int index) {
      String content = MainMidlet.loadText(data);
      String[] segments =  content.split("_khoga_");
      String[] parts = segments[index].split(",");
      byte[] bytes = new byte[parts.length];

      for(int i = 0; i < parts.length; ++i) {
         if(!parts[i].equals("")) {
            try {
               bytes[i] = Byte.parseByte(parts[i]);
            } catch (Exception e) {
            }
         }
      }

      return bytes;
   }

   /**
    * Returns null when the bytes are not a readable image; render skips a null background.
    */
   private static Image decodeImage(byte[] data) {
	   ByteArrayInputStream bis = new ByteArrayInputStream(data);
      Image img = null;
      try {
         img = Image.createImage(bis);
      } catch (Exception e) {
         img = null;
      } 
      return img;
   }
   public final void onShow() {
      World.viewHeight = GameCanvas.height;
      if(GameCanvas.displayMode == 2) {
         GameCanvas.setBackground(0);
      } else {
         GameCanvas.setBackground(MapState.backgroundId);
      }
      super.onShow();
      if(World.dialog != null) {
         World.dialog = null;
      }

      // Picks 0 to 8 from the clock, mapping 5 and 6 to 4; it is chosen after setBackground, so it
      // applies on the next onShow.
      MapState.backgroundId = (byte) (System.currentTimeMillis() % 9L);
      if(MapState.backgroundId == 5 || MapState.backgroundId == 6) {
         MapState.backgroundId = 4;
      }

      World.prepare(true);
      World.scrollX = 100;
      this.panelWidth = 120;
      this.panelHeight = 38;
      // Example: on a 240x320 screen the 120x38 panel sits at x 60, y 163.
      this.panelX = GameCanvas.width / 2 - this.panelWidth / 2;
      this.panelY = GameCanvas.height / 2 - this.panelHeight / 2 + 22;
      if(title == null) {
         title = "SampleBot.App";
      }

   }

   public final void render(Graphics2 render) {
      render.setColor(0);
      render.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
      GameCanvas.paintBackground(render);

		if (background != null) {
			render.drawImage(background, GameCanvas.centerX, panelY - 50, 3);
		}
		
		UiDrawer.drawPanel(panelX, panelY, 120, 30, render);
		
		Font.titleFont.drawString(render, title, GameCanvas.centerX, panelY + 7, 2);

      Font.nameFont.drawString(render, ScreenAssets.statusText, GameCanvas.width - 5, 5, 1, Font.outlineFont);
      super.render(render);
      if(GameCanvas.activeDialog == null) {
         UiDrawer.drawCommandBar(render, leftCommand, centerCommand, rightCommand);
      }

   }

   public final void update() {
      ++World.scrollX;
      // scrollX runs from 100 to three screen widths plus 100, then wraps to 100.
      if(World.scrollX > GameCanvas.width * 3 + 100) {
         World.scrollX = 100;
      }

      super.updateBase();
   }

   private static void startLoader() {
      new Thread(new GameLoop()).start();
   }

   public static void clears() {
	   instance = null;
	   background = null;
	   messages = null;
	   title = null;
   }
}
