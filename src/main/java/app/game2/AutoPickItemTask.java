/*
 * Keeps the character at the map and zone it was on when the task was created and, while there,
 * empties any open item box. Each tick does one of three things. If the task is suspended and
 * Char.flagIgnore is set, it stops the task. If the character is elsewhere, it travels back with
 * moveTo. Otherwise, if a box is open, it sends an empty 12-slot item list and waits for the
 * server's reply before refreshing.
 */
package app.game2;

public class AutoPickItemTask extends AutoTask {

    AutoPickItemTask() {
        super.reset();
        // The location captured here is the fixed target that every later tick compares against or
        // walks back to.
        mapId = GameConfig.mapId;
        zoneId = GameConfig.zoneId;
    }

    @Override
    protected void tick() {
        if (AutoTask.isSuspended()) {
            if (Char.flagIgnore) {
                AutoTask.stop(true);
                return;
            }
        } else if (mapId == GameConfig.mapId && zoneId == GameConfig.zoneId) {
            if (GameState.boxOpen) {
                GameState.getInstance().selectedIndex = 0;
                GameState.boxItems = new Item[12];
                PacketSender.getInstance().sendCountedItems(0,
                        GameState.boxItems);
                // boxStep moves to 1 while waiting for boxResponse and to 2 after the refresh. The
                // polling loops sleep 100 ms, so this tick blocks until the box closes.
                GameState.getInstance().boxStep = 1;
                do {
                    if (GameState.getInstance().boxResponse == 1) {
                        PacketSender.getInstance().sendRefresh();
                        GameState.getInstance().boxStep = 2;
                        while (GameState.boxOpen) {
                            ThreadUtil.sleep(100L);
                        }
                        return;
                    }
                    ThreadUtil.sleep(100L);
                } while (GameState.boxOpen);
            }
        } else {
            moveTo(mapId, zoneId, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto Nhận Đồ";
    }

}
