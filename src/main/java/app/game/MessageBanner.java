/*
 * Queues short text notices and shows them one at a time in a strip at the top of the screen.
 * update() drives the phases: 0 slides the text in from the right, 2 holds it for the notice's
 * tick count, 3 scrolls it out to the left, 4 pauses 10 ticks, and 5 takes the next queued notice
 * or hides the banner. enqueue() drops exact repeats and merges texts that share an 8-character
 * prefix. render() draws the current notice each frame.
 */
package app.game;

// 显示文本, 滑入, 停留, 再滑出
public final class MessageBanner {
   /**
    * Pending notices in arrival order; enqueue trims the oldest when more than 10 are waiting.
    */
   private static SyncVector queue;
   public static Notice current;
   private static int state;
   private static int stateTicks;
   /**
    * Left edge of the text; it starts at the screen width and ends left of targetX.
    */
   private static int scrollX;
   private static int width;
   /**
    * Left margin the text settles at: 2 by default, or 1 on a 128-pixel-wide screen once a notice
    * is queued.
    */
   private static int targetX;
   public static int bannerHeight;

   static {
      Static.regClass(25);
      cinitclone();
   }

   public static void render(ScaledGraphics g) {
      int screenWidth = Game.screenWidth;
      if(current != null) {
         g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
         if(!Game.compact) {
            PanelRenderer.drawPanelFrame(-6, -4, screenWidth + 10, bannerHeight + 8, g);
         } else {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, bannerHeight);
         }

         // Clipping to the strip plus 5 pixels cuts off text that is still sliding in or out.
         g.setClip(0, 0, screenWidth, bannerHeight + 5);
         current.font.drawText(g, current.text, scrollX, 5, 0);
      }
   }

   public static void update() {
      if(Game.compact) {
         bannerHeight = 20;
      }

      if(state == 0) {
         // The text eases in by a third of the remaining gap each tick. From 240 with targetX 2 it
         // goes 240, 161, 108 and so on; once within 3 it snaps to targetX + 2 and the hold
         // begins.
         scrollX += (targetX - scrollX) / 3;
         if(scrollX - targetX < 3) {
            scrollX = targetX + 2;
            state = 2;
            stateTicks = 0;
            return;
         }
      } else if(state == 2) {
         ++stateTicks;
         if(stateTicks > current.displayTicks) {
            state = 3;
            stateTicks = 0;
            return;
         }
      } else if(state == 3) {
         // The text moves 2 per tick while its right end is still past targetX + screenWidth -
         // 160, then 6 per tick. With a 240 screen and targetX 2, that line is at 82.
         if(scrollX + width < targetX + Game.screenWidth - 160) {
            scrollX -= 6;
         } else {
            scrollX -= 2;
         }

         // The notice counts as gone once its right end passes targetX.
         if(scrollX + width < targetX) {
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
            // A notice equal to the one just shown is discarded; state stays 5, so the next tick
            // tries the following entry.
            if(current != null && next.text.equals(current.text)) {
               return;
            }

            current = next;
            width = next.font.stringWidth(current.text);
            stateTicks = 0;
            state = 0;
            scrollX = Game.screenWidth;
            return;
         }

         // With nothing queued the banner hides, and in compact mode its height also drops to 0.
         current = null;
         if(Game.compact) {
            bannerHeight = 0;
         }
      }

   }

   public static void enqueue(String text, int ticks, Font font) {
      // Marks text that was dropped as a repeat or merged into another notice instead of being
      // queued.
      boolean handled = false;
      if(current != null && current.text != null && text.equals(current.text)) {
         handled = true;
      } else if(queue.size() > 0 && text.equals(((Notice)queue.lastElement()).text)) {
         handled = true;
      } else if(text.length() >= 8) {
         String lastText;
         StringBuffer merged;
         int index;
         String suffix;
         // Merging into the showing notice is allowed only before it starts scrolling out, in
         // state 0 or 2.
         if(current != null && current.text != null && state < 3) {
            lastText = current.text;
            if(lastText.length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
               // Finds the first differing index from 7 onward and appends the tail after a comma.
               // With 'Received gold' showing, 'Received silver' diverges at 9, giving 'Received
               // gold, silver'.
               for(index = 7; index < text.length() && index < lastText.length(); ++index) {
                  if(text.charAt(index) != lastText.charAt(index)) {
                     break;
                  }
               }

               suffix = text.substring(index, text.length());
               current.text = current.text + ", " + suffix;
               // Resets the hold so the longer text stays up for the full tick count; a slide-in
               // that is already under way continues.
               state = state == 0 ? 0 : 2;
               stateTicks = 0;
               handled = true;
            } else {
               // If the showing notice doesn't match, the same prefix merge is tried against the
               // last queued notice.
               if(queue.size() > 0) {
                  lastText = ((Notice)queue.lastElement()).text;
                  if(lastText.length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
                     for(index = 7; index < text.length() && index < lastText.length() && text.charAt(index) == lastText.charAt(index); ++index) {
                        ;
                     }

                     suffix = text.substring(index, text.length());
                     merged = new StringBuffer(lastText);
                     merged.append(", ");
                     merged.append(suffix);
                     ((Notice)queue.lastElement()).text = merged.toString();
                     handled = true;
                  }
               }

            }
         } else {
            // When nothing is showing, or the showing notice is already leaving, only the last
            // queued notice can absorb the text.
            if(queue.size() > 0) {
               lastText = ((Notice)queue.lastElement()).text;
               if(lastText.length() >= 8 && text.substring(0, 8).equals(lastText.substring(0, 8))) {
                  for(index = 7; index < text.length() && index < lastText.length() && text.charAt(index) == lastText.charAt(index); ++index) {
                     ;
                  }

                  suffix = text.substring(index, text.length());
                  merged = new StringBuffer(lastText);
                  merged.append(", ");
                  merged.append(suffix);
                  ((Notice)queue.lastElement()).text = merged.toString();
                  handled = true;
               }
            }

         }
      }

      // Text that was neither dropped nor merged is queued, removing the oldest entry first when
      // more than 10 are waiting.
      if(!handled) {
         if(Game.screenWidth == 128) {
            targetX = 1;
         }

         if(queue.size() > 10) {
            queue.removeElementAt(0);
         }

         queue.addElement(new Notice(text, font, ticks));
      }

   }

   public static void clears() {
      // After this, enqueue and phase 5 need cinitclone to rebuild the queue.
      queue = null;
      current = null;
      state = 0;
      stateTicks = 0;
      scrollX = 0;
      width = 0;
      targetX = 0;
      bannerHeight = 0;
   }

   public static void cinitclone() {
      queue = new SyncVector();
      // State 5 makes the first update pull from the queue.
      state = 5;
      targetX = 2;
      bannerHeight = 15;
   }
}
