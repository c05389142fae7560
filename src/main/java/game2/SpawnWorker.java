/*
 * Background job that sends a select-item request for one item up to a set count, paced by
 * Constants.actionDelay. It stops early if the current screen is no longer World or the player has
 * no empty slots left.
 */
package game2;

public class SpawnWorker implements Runnable {

    int count = 0;
    Item task;
    private long lastTick;
    private int total;

    public SpawnWorker(Item task, int count) {
        this.task = task;
        total = count;
    }

    public void run() {
        // All three conditions are checked before each send. lastTick starts at 0, so the first
        // request goes out at once.
        while ((count < total) && (Game.currentScreen instanceof World) && (Actor.countEmptySlots() > 0)) {

            if (System.currentTimeMillis() - lastTick >= Constants.actionDelay) {
                PacketSender.getInstance().sendSelectItem(this.task.id);
                count += 1;
                TextNormalizer.sleep(Constants.actionDelay);
                lastTick = System.currentTimeMillis();
            }
        }
    }
}
