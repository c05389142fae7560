/*
 * Bot task that keeps the player on the map and zone recorded at construction and, once there,
 * runs a pickup handshake with the server. Each call to execute takes one path: recover if needed,
 * walk back if the player has moved away, or send the pickup request. The pickup path blocks the
 * calling thread until auto pickup is switched off.
 */
package game2;

public class AutoPickupTask
        extends BotBase {

    AutoPickupTask() {
        super.init();
        // The current map and zone become the place this task works in; if the player is elsewhere
        // later, execute walks back here.
        this.targetMap = GameState.mapId;
        this.targetZone = GameState.zoneId;
    }

    @Override
    protected void execute() {
        // Recovery comes first; when auto retaliate is off, this call does nothing at all.
        if (BotBase.needsRecovery()) {
            if (Actor.autoRetaliate) {
                BotBase.recover(true);
            }

        } else if ((this.targetMap == GameState.mapId)
                && (this.targetZone == GameState.zoneId)) {
            if (World.autoPickup) {
                // The pickup cursor and a fresh 12-slot buffer are reset before sending, so each
                // request starts from an empty list.
                World.getInstance().pickupIndex = 0;
                World.pickupItems = new Item[12];
                PacketSender.getInstance().sendCountedSlots(0, World.pickupItems);

                // attackCount 1 marks the request as sent; the loop below then polls hitCount
                // every 100 ms.
                World.getInstance().attackCount = 1;
                // wait until hitCount becomes 1, then idle while auto pickup stays on
                do {

                    if (World.getInstance().hitCount == 1) {
                        PacketSender.getInstance().sendOp46();
                        // Once hitCount reaches 1, attackCount moves to 2 and the thread idles
                        // until auto pickup is turned off.
                        World.getInstance().attackCount = 2;
                        while (World.autoPickup) {
                            TextNormalizer.sleep(100L);
                        }
                        return;
                    }

                    TextNormalizer.sleep(100L);
                } while (World.autoPickup);
                return;
            }

        } else {
            // Passing -1 for both coordinates gives only the map and zone as the target.
            moveTo(this.targetMap, this.targetZone, -1, -1);
        }
    }

    public String toString() {
        return "Auto Nhận Đồ";
    }
}
