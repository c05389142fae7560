/*
 * Walks the player's bag and sends sendUseObjectAlt with argument 1 for each item BotConfig marks
 * as auto-use; an exception is printed and ends the pass.
 */
package game2;

public final class RefreshTask implements Runnable {
   RefreshTask() {
   }

   @Override
   public final void run() {
      try {
         Actor myActor = Actor.getInstance();

         for(int i = 0; i < myActor.bag.length; ++i) {
            Item item = myActor.bag[i];
            if(BotConfig.isAutoUse(item)) {
               PacketSender.getInstance().sendUseObjectAlt(item.id, 1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
