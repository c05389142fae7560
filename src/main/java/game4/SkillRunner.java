/*
 * Sends a use-item packet for one item up to count times, paced by Constants.actionDelay. It stops
 * early once the screen is no longer World or no free slots remain.
 */
package game4;

public class SkillRunner implements Runnable {
    int counter = 0;
    Item task;
    private long lastTime;
    private int count;

    public SkillRunner(Item task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        while (this.counter < this.count && Clock.currentScreen instanceof World && Player.countFreeSlots() > 0) {
            // lastTime starts at 0, so the first send is immediate. Until the delay has passed,
            // this check loops without sleeping.
            if (System.currentTimeMillis() - this.lastTime < Constants.actionDelay)
                continue;
            PacketSender2.getInstance().sendUseItem(this.task.id);
            ++this.counter;
            Delay.sleep(Constants.actionDelay);
            this.lastTime = System.currentTimeMillis();
        }
    }
}
