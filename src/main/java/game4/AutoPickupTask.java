/*
 * Runs an automated task that sends a storage item request and then a follow-up whenever the
 * player stands in the map and zone recorded at construction while the storage view is open. If
 * the player is anywhere else, the task travels back to that spot. The constructor captures
 * Flags.mapId and Flags.zoneId once, and tick compares them on each call.
 */
package game4;

/**
 * Task tự động: nhận đồ.
 */
public class AutoPickupTask extends AutoTask {
    AutoPickupTask() {
        super.reset();
        this.targetMap = Flags.mapId;
        this.targetZone = Flags.zoneId;
    }

    @Override
    protected void tick() {
        // While paused, a pending Player.pauseRequested re-asserts the pause, and the tick does
        // nothing else.
        if (AutoTask.isPaused()) {
            if (Player.pauseRequested) {
                AutoTask.setPaused(true);
            }
            return;
        }
        if (this.targetMap == Flags.mapId && this.targetZone == Flags.zoneId) {
            if (World.storageOpen) {
                World.getInstance().selectedIndex = 0;
                // A fresh 12-slot array is sent with a count of 0.
                World.storageItems = new Item[12];
                PacketSender2.getInstance().sendItemCount45(0, World.storageItems);
                // The exchange is two-step: requestState 1 waits for responseState 1, then op 46
                // is sent and requestState becomes 2. The whole wait blocks this thread in 100 ms
                // steps.
                World.getInstance().requestState = 1;
                // Chờ phản hồi rồi gửi yêu cầu tiếp theo
                while (true) {
                    if (World.getInstance().responseState == 1) {
                        PacketSender2.getInstance().sendOp46();
                        World.getInstance().requestState = 2;
                        // Blocking until storage closes keeps the next tick from starting the
                        // exchange again on the same open view.
                        while (World.storageOpen) {
                            Delay.sleep(100);
                        }
                        return;
                    }
                    Delay.sleep(100);
                    // If storage closes before the response arrives, the task gives up without
                    // sending op 46.
                    if (!World.storageOpen)
                        return;
                }
            }
        } else {
            // Outside the target map or zone, the task moves back, passing -1 for the last two
            // arguments.
            this.moveTo(this.targetMap, this.targetZone, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto Nhận Đồ";
    }
}
