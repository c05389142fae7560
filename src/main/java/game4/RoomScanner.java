/*
 * Steps through rooms 15 to 29. For each room other than the current one, it first locates the
 * type-13 sprite and moves the player to it when more than 22 pixels away on either axis. It then
 * sends a room request, refreshes the game state and waits 100 ms. A room with no type-13 sprite
 * is skipped. After each room the scan stops as soon as any enemy is active, alive and in a
 * nonzero state.
 */
package game4;

public final class RoomScanner implements Runnable {

    RoomScanner() {
    }

    @Override
    public final void run() {
        for (int room = 15; room < 30; room++) {
            if (GameState.currentRoom != room) {
                MonsterSprite teleport = World.findSpriteByType(13);
                if (teleport != null) {
                    if (Math.abs(teleport.posX - Player.getInstance().posX) > 22
                            || Math.abs(teleport.posY - Player.getInstance().posY) > 22) {
                        Player.scrollTo(teleport.posX, teleport.posY);
                    }
                    PacketSender2.getInstance().sendBytePair(room, -1);
                    GameState.refresh();
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // The enemy check also runs for the current room, so an engaged enemy there ends the
            // scan at once.
            for (int i = 0; i < World.enemies.size(); i++) {
                Enemy enemy = (Enemy) World.enemies.elementAt(i);
                if (enemy.active && enemy.health > 0 && enemy.state != 0) {
                    return;
                }
            }
        }
    }
}
