/*
 * Runnable that asks the server to use one item up to limit times. It stops early once the current
 * screen is no longer GameData or no empty slot remains.
 */
package app.game;

public class RepeatTask implements Runnable {

    private int limit;
    int count = 0;
    private long lastTime;
    Equipment item;

    public RepeatTask(Equipment i, int l) {
        this.item = i;
        this.limit = l;
    }

    public void run() {
        while ((this.count < this.limit) && ((Game.currentScreen instanceof GameData) && (Actor.countEmptySlots() > 0))) {
            // lastTime starts at 0, so the first request goes out at once, and each later one
            // waits at least actionDelay.
            if (System.currentTimeMillis() - this.lastTime >= Constants.actionDelay) {

                ServerMessenger.getInstance().sendItemUse(this.item.index);
                this.count += 1;
                Delay.sleep(Constants.actionDelay);
                this.lastTime = System.currentTimeMillis();
            }
        }
    }
}
