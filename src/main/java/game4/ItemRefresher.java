/*
 * A background task that walks every bag slot of the player and, for each item that Config
 * accepts, sends a select-count request with a count of 1. Any exception is printed and ends the
 * pass.
 */
package game4;

public final class ItemRefresher implements Runnable {
    ItemRefresher() {
    }

    @Override
    public final void run() {
        try {
            Player player = Player.getInstance();
            for (int i = 0; i < player.bagItems.length; i++) {
                Item item = player.bagItems[i];
                if (Config.isWanted(item)) {
                    PacketSender2.getInstance().sendSelectCountAlt(item.typeId, 1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
