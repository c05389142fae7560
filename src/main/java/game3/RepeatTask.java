/*
 * Sends a use-slot action for one item up to limit times, spaced by Constants.delay. It stops
 * early when the current screen is no longer Assets or Player reports no empty entries.
 */
package game3;

public class RepeatTask implements Runnable {

	int count = 0;
	Item task;
	private long lastTime;
	private int limit;

	public RepeatTask(Item task, int limit) {
		this.task = task;
		this.limit = limit;
	}

	public void run() {
		while (this.count < this.limit && Config.currentScreen instanceof Assets && Player.countEmptyEntries() > 0) {
			if (System.currentTimeMillis() - this.lastTime >= Constants.delay) {
				ActionSender.getInstance().sendUseSlot(task.slot);
				++this.count;
				Delay.sleep(Constants.delay);
				this.lastTime = System.currentTimeMillis();
			}
		}

	}
}
