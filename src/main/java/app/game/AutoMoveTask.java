/*
 * Tries slots 15 to 29 in turn, skipping the current one. For each, if sprite 13 exists, it
 * scrolls the view to the sprite when the sprite is more than 22 units away on either axis, sends
 * the slot with -1, refreshes state and waits 100 ms.
 */
package app.game;

final class AutoMoveTask implements Runnable {
   public final void run() {
      for(int slot = 15; slot < 30; ++slot) {
         if (GameState.currentSlot != slot) {
            MobSprite sprite;
            if ((sprite = GameData.findSprite(13)) != null) {
               if (Math.abs(sprite.posX - Actor.getInstance().posX) > 22 || Math.abs(sprite.posY - Actor.getInstance().posY) > 22) {
                  Actor.scrollTo(sprite.posX, sprite.posY);
               }

               ServerMessenger.getInstance().sendBytePair(slot, -1);
               GameState.refresh();

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
               }
            }
         }

         // 地面有物品时停止
         for (int n = 0; n < GameData.groundItems.size(); ++n) {
            GroundItem item = (GroundItem) GameData.groundItems.elementAt(n);
            if (item.active && item.remaining > 0 && item.kind != 0) {
               return;
            }
         }
      }

   }

   AutoMoveTask() {
   }
}
