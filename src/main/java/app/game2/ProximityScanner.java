package app.game2;

public final class ProximityScanner implements Runnable {
    ProximityScanner() {}

    @Override
    public final void run() {
        // Visits slots 15 to 29, skipping the current one and any slot where no sprite 13 is
        // found.
        for (int targetSlot = 15; targetSlot < 30; targetSlot++) {
            NpcSprite target;
            if (GameConfig.currentSlot != targetSlot && (target = GameState.findSprite(13)) != null) {
                // Scrolls first when the sprite is more than 22 px away on either axis.
                if (Math.abs(target.posX - Char.getInstance().posX) > 22
                        || Math.abs(target.posY - Char.getInstance().posY) > 22) {
                    Char.scrollTo(target.posX, target.posY);
                }
                PacketSender.getInstance().sendMove(targetSlot, -1);
                GameConfig.advance();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
            }
            // Stops as soon as a hostile monster with hp > 0 and non-zero state exists. This is
            // checked after every slot, skipped ones too.
            for (int i = 0; i < GameState.monsters.size(); i++) {
                Monster m = (Monster) GameState.monsters.elementAt(i);
                if (m.hostile && m.hp > 0 && m.state != 0) {
                    return;
                }
            }
        }
    }
}
