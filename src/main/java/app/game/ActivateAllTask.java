/*
 * Walks the actor's bag and, for each item BotConfig.isUsable accepts, sends one counted command
 * with that item's id and a count of 1; an exception ends the scan at that slot.
 */
package app.game;

final class ActivateAllTask implements Runnable {
   public final void run() {
      try {
         Actor actor = Actor.getInstance();

         for(int i = 0; i < actor.bagItems.length; ++i) {
            Equipment item;
            if(BotConfig.isUsable(item = actor.bagItems[i])) {
               ServerMessenger.getInstance().sendCountedCommandAlt(item.itemId, 1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   ActivateAllTask() {
   }
}
