/*
 * Selects 33 in the world and sends op 40 for it once. It then sends op 29 for 33 at the stored
 * position the given number of times, sleeping 20 ms between sends. An interruption skips only
 * that pause.
 */
package game2;

public final class RepeatActionTask implements Runnable {
   private final int repeats;
   private final int posX;
   private final int posY;

   RepeatActionTask(int repeats, int posX, int posY) {
      this.repeats = repeats;
      this.posX = posX;
      this.posY = posY;
   }

   @Override
   public final void run() {
      World.select(33);
      PacketSender.getInstance().sendShortOp40(33);

      for(int i = 0; i < this.repeats; ++i) {
         PacketSender.getInstance().sendOp29(33, this.posX, this.posY);

         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
         }
      }

   }
}
