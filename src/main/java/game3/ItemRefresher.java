package game3;

public final class ItemRefresher implements Runnable {
   ItemRefresher() {
   }

   @Override
   public final void run() {
      try {
         Player player = Player.getInstance();

         for(int i = 0; i < player.bagItems.length; ++i) {
            Item item = player.bagItems[i];
            if (NetworkConfig.isSelected(item)) {
               ActionSender.getInstance().sendEquipCountAlt(item.slot, 1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
