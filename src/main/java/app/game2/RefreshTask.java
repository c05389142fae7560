package app.game2;

public final class RefreshTask implements Runnable {
    RefreshTask() {}

    @Override
    public final void run() {
        try {
            Char chr = Char.getInstance();
            // Any exception stops the remaining slots and is printed.
            for (int i = 0; i < chr.inventory.length; i++) {
                Item item = chr.inventory[i];
                if (Config.shouldDrop(item)) {
                    PacketSender.getInstance().sendCastAt(item.id, 1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
