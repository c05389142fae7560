/*
 * Queue of one-line notices that scroll across a band at the top of the screen. enqueue appends
 * messages but folds exact repeats, and messages sharing an 8-character prefix, into the showing
 * or last queued notice. update, called once per tick, runs a state machine that slides the
 * current notice in, holds it, scrolls it off, pauses and then takes the next one. draw paints the
 * band and the text at scrollX. All state is static, built by cinitclone and dropped by clears.
 */
package game2;

public final class ToastManager {
   private static SyncVector queue;
   public static Notice current;
   private static int state;
   private static int stateTicks;
   private static int scrollX;
   private static int textWidth;
   private static int targetX;
   /**
    * Used as the band height in pixels: 15 by default, forced to 20 in simple mode, and set to 0
    * there once the queue empties.
    */
   public static int displayDuration;

   public static void draw(ScaledGraphics g) {
      int screenWidth = Game.screenWidth;
      if(current != null) {
         g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
         if(!Game.simpleMode) {
            // The panel overshoots the left, top and right edges so that only its lower border
            // shows.
            PanelRenderer.drawPanel(-6, -4, screenWidth + 10, displayDuration + 8, g);
         } else {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, displayDuration);
         }

         // The text is clipped to the band plus 5 pixels and drawn 5 pixels down at the current
         // scroll position.
         g.setClip(0, 0, screenWidth, displayDuration + 5);
         current.font.drawString(g, current.text, scrollX, 5, 0);
      }

   }

   // states: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take next from queue
   public static void update() {
      if(Game.simpleMode) {
         displayDuration = 20;
      }

      if(state == 0) {
         // Closes a third of the gap each tick; e.g. from 240 toward target 2 it goes to 161, then
         // 108. Once within 3 pixels it snaps to target+2 and starts holding.
         scrollX += (targetX - scrollX) / 3;
         if(scrollX - targetX < 3) {
            scrollX = targetX + 2;
            state = 2;
            stateTicks = 0;
            return;
         }
      } else if(state == 2) {
         ++stateTicks;
         // Holds for the notice's own duration in ticks; merging new text into the notice resets
         // this count.
         if(stateTicks > current.duration) {
            state = 3;
            stateTicks = 0;
            return;
         }
      } else if(state == 3) {
         // Moves 6 pixels per tick while the text's right end lies left of target+screenWidth-160,
         // otherwise 2; e.g. a 240-wide screen with target 2 switches to 6 once the end is below
         // 82.
         if(scrollX + textWidth < targetX + Game.screenWidth - 160) {
            scrollX -= 6;
         } else {
            --scrollX;
            --scrollX;
         }

         // The notice finishes once all of its text is left of the target, then state 4 waits 10
         // more ticks.
         if(scrollX + textWidth < targetX) {
            state = 4;
            stateTicks = 0;
            return;
         }
      } else if(state == 4) {
         ++stateTicks;
         if(stateTicks > 10) {
            state = 5;
            stateTicks = 0;
            return;
         }
      } else if(state == 5) {
         if(queue.size() > 0) {
            Notice next = (Notice)queue.firstElement();
            queue.removeElementAt(0);
            // A queued notice equal to the one just shown is discarded with the state left at 5,
            // so the next tick tries the following entry.
            if(current != null && next.text.equals(current.text)) {
               return;
            }

            current = next;
            textWidth = current.font.getWidth(current.text);
            stateTicks = 0;
            state = 0;
            // Each new notice starts just off the right edge.
            scrollX = Game.screenWidth;
            return;
         }

         // With the queue empty, draw stops painting; state stays 5, so every later tick checks
         // the queue again.
         current = null;
         if(Game.simpleMode) {
            displayDuration = 0;
         }
      }

   }

   // Messages sharing their first 8 characters are merged into one notice instead of queued again.
   public static void enqueue(String message, int type, Colors font) {
      boolean duplicate = false;
      // A message identical to the showing notice or the last queued one is dropped.
      if(current != null && current.text != null && message.equals(current.text)) {
         duplicate = true;
      } else if(queue.size() > 0) {
         String last = ((Notice)queue.lastElement()).text;
         if(message.equals(last)) {
            duplicate = true;
         }
      }

      int matchLen;
      String newPart;
      String newPrefix;
      // Prefix merge: the match grows past 8 characters while they agree, and only the differing
      // tail is appended after a comma; e.g. "Received 5 gold" then "Received 3 gems" becomes
      // "Received 5 gold, 3 gems".
      if(!duplicate && message.length() >= 8) {
         newPart = message.substring(0, 8);
         // Merging into the showing notice happens only before it scrolls out (state below 3); the
         // hold restarts, and a notice still sliding in keeps sliding.
         if(current != null && current.text != null && state < 3 && current.text.length() >= 8 && newPart.equals(current.text.substring(0, 8))) {
            matchLen = 8;

            while(true) {
               if(matchLen >= message.length() || matchLen >= current.text.length() || message.charAt(matchLen) != current.text.charAt(matchLen)) {
                  newPrefix = message.substring(matchLen, message.length());
                  current.text = current.text + ", " + newPrefix;
                  state = state == 0 ? 0 : 2;
                  stateTicks = 0;
                  duplicate = true;
                  break;
               }

               ++matchLen;
            }
         } else if(queue.size() > 0) {
            String last = ((Notice)queue.lastElement()).text;
            // The same merge is applied to the last queued notice when the showing one does not
            // qualify.
            if(last.length() >= 8 && newPart.equals(last.substring(0, 8))) {
               matchLen = 8;

               while(matchLen < message.length() && matchLen < last.length() && message.charAt(matchLen) == last.charAt(matchLen)) {
                  ++matchLen;
               }

               newPrefix = message.substring(matchLen, message.length());
               StringBuffer nbuf = new StringBuffer(last);
               nbuf.append(", ").append(newPrefix);
               ((Notice)queue.lastElement()).text = nbuf.toString();
               duplicate = true;
            }
         }
      }

      if(!duplicate) {
         // On 128-pixel-wide screens the slide target becomes 1 once a notice is queued.
         if(Game.screenWidth == 128) {
            targetX = 1;
         }

         // The oldest entry is dropped once more than 10 are waiting, so the queue holds at most
         // 11.
         if(queue.size() > 10) {
            queue.removeElementAt(0);
         }

         queue.addElement(new Notice(message, font, type));
      }

   }

   static {
      Static.regClass(25);
      cinitclone();
   }

   public static void cinitclone() {
      queue = new SyncVector();
      // Starting in state 5 makes the first update take a notice straight from the queue.
      state = 5;
      targetX = 2;
      displayDuration = 15;
   }

   public static void clears() {
      queue = null;
      current = null;
      state = 0;
      stateTicks = 0;
      scrollX = 0;
      textWidth = 0;
      targetX = 0;
      displayDuration = 0;
   }
}
