/*
 * Runnable that steps through the ids 15 to 29. For each id other than the current TileMap.zoneId,
 * it looks up monster 13, scrolls to it when it is far away, sends the id paired with -1,
 * refreshes the tile map and sleeps 100 ms. After each id it scans the map objects and returns as
 * soon as one is active, alive and of nonzero type.
 */
package game2;

public final class BotTask implements Runnable {
   BotTask() {
   }

   @Override
   public final void run() {
      for(int t = 15; t < 30; ++t) {
         int x;
         if(TileMap.zoneId != t) {
            MonsterActor monster = World.findMonster(13);
            if(monster != null) {
               x = Actor.getInstance().x - monster.x;
               int dy = Actor.getInstance().y - monster.y;
               int absX = Math.abs(x);
               int absY = Math.abs(dy);
               boolean needTeleport = false;
               // Scrolling happens only past 22 units on either axis; e.g. dx -30 and dy 5 give
               // absX 30, so the view scrolls to the monster.
               if(absX > 22 || absY > 22) {
                  needTeleport = true;
               }

               if(needTeleport) {
                  Actor.scrollTo(monster.x, monster.y);
               }

               PacketSender.getInstance().sendBytePair(t, -1);
               TileMap.refresh();

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
               }
            }
         }

         // The scan also runs for the id equal to the current zone, so a live object already
         // present ends the loop before anything more is sent.
         for(x = 0; x < World.mapObjects.size(); ++x) {
            MapObject obj = (MapObject)World.mapObjects.elementAt(x);
            if(obj.active && obj.hp > 0 && obj.type != 0) {
               return;
            }
         }
      }

   }
}
