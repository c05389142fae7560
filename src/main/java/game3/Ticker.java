package game3;

public final class Ticker {
   private static ObjectList messageQueue;
   public static Message current;
   private static int state;
   private static int stateTimer;
   private static int scrollX;
   private static int textWidth;
   private static int targetX;
   public static int bannerHeight;

   static {
      Static.regClass(25);
      cinitclone();
   }

   public static void cinitclone() {
      messageQueue = new ObjectList();
      state = 5;
      targetX = 2;
      bannerHeight = 15;
   }

   public static void draw(ScaledGraphics g) {
      int width = Config.screenWidth;
      if (current != null) {
         g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
         if (!Config.touchScreen) {
            Drawing.drawFrame(-6, -4, width + 10, bannerHeight + 8, g);
         } else {
            g.setColor(0);
            g.fillRect(0, 0, width, bannerHeight);
         }

         g.setClip(0, 0, width, bannerHeight + 5);
         current.font.drawString(g, current.text, scrollX, 5, 0);
      }

   }

   // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message.
   public static void advance() {
      if (Config.touchScreen) {
         bannerHeight = 20;
      }

      if (state == 0) {
         if ((scrollX += (targetX - scrollX) / 3) - targetX < 3) {
            scrollX = targetX + 2;
            state = 2;
            stateTimer = 0;
         }
      } else if (state == 2) {
         ++stateTimer;
         if (stateTimer > current.duration) {
            state = 3;
            stateTimer = 0;
         }
      } else if (state == 3) {
         if (scrollX + textWidth < targetX + Config.screenWidth - 160) {
            scrollX -= 6;
         } else {
            --scrollX;
            --scrollX;
         }

         if (scrollX + textWidth < targetX) {
            state = 4;
            stateTimer = 0;
         }
      } else if (state == 4) {
         ++stateTimer;
         if (stateTimer > 10) {
            state = 5;
            stateTimer = 0;
         }
      } else if (state == 5) {
         if (messageQueue.size() <= 0) {
            current = null;
            if (Config.touchScreen) {
               bannerHeight = 0;
            }

            return;
         }

         Message next = (Message)messageQueue.firstElement();
         messageQueue.removeElementAt(0);
         if (current != null && next.text.equals(current.text)) {
            return;
         }

         current = next;
         textWidth = next.font.stringWidth(current.text);
         stateTimer = 0;
         state = 0;
         scrollX = Config.screenWidth;
      }

   }

   public static void enqueue(String text, int duration, Colors font) {
      boolean duplicate = false;
      if (current != null && current.text != null && text.equals(current.text)) {
         duplicate = true;
      } else if (messageQueue.size() > 0 && text.equals(((Message)messageQueue.lastElement()).text)) {
         duplicate = true;
      } else if (text.length() >= 8) {
         int index;
         String source;
         String suffix;
         if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && text.substring(0, 8).equals(current.text.substring(0, 8))) {
            index = 7;
            source = text;

            while(index < source.length() && index < current.text.length() && source.charAt(index) == current.text.charAt(index)) {
               ++index;
            }

            suffix = text.substring(index, text.length());
            current.text = current.text + ", " + suffix;
            state = state == 0 ? 0 : 2;
            stateTimer = 0;
            duplicate = true;
         } else if (messageQueue.size() > 0) {
            String lastText;
            if ((lastText = ((Message)messageQueue.lastElement()).text).length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
               index = 7;
               source = text;

               while(index < source.length() && index < lastText.length() && source.charAt(index) == lastText.charAt(index)) {
                  ++index;
               }

               suffix = text.substring(index, text.length());
               ((Message)messageQueue.lastElement()).text = lastText + ", " + suffix;
               duplicate = true;
            }
         }
      }

      if (!duplicate) {
         if (Config.screenWidth == 128) {
            targetX = 1;
         }

         if (messageQueue.size() > 10) {
            messageQueue.removeElementAt(0);
         }

         messageQueue.addElement(new Message(text, font, duration));
      }

   }

   public static void clears() {
      messageQueue = null;
      current = null;
      state = 0;
      stateTimer = 0;
      scrollX = 0;
      textWidth = 0;
      targetX = 0;
      bannerHeight = 0;
   }
}
