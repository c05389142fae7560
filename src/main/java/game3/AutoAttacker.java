package game3;

public final class AutoAttacker implements Runnable {
   AutoAttacker() {
   }

   @Override
   public final void run() {
      for(int index = 15; index < 30; ++index) {
         if (GameMode.zone != index) {
            Enemy enemy;
            if ((enemy = Assets.findNearest(13)) != null) {
               if (Math.abs(enemy.posX - Player.getInstance().posX) <= 22 && Math.abs(enemy.posY - Player.getInstance().posY) <= 22) {
                  ;
               } else {
                  Player.scrollTo(enemy.posX, enemy.posY);
               }

               ActionSender.getInstance().sendPointerClick(index, -1);
               GameMode.refresh();

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
               }
            }
         }

         for(int actorIndex = 0; actorIndex < Assets.actors.size(); ++actorIndex) {
            Actor actor;
            if ((actor = (Actor)Assets.actors.elementAt(actorIndex)).active && actor.hp > 0 && actor.state != 0) {
               return;
            }
         }
      }

   }
}
