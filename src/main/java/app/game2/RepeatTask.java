/*
 * Uses the inventory item at task.index up to total times in a row, meant to run on its own
 * thread. It ends early once the current screen is no longer GameState or the inventory has no
 * free slot. Successive uses are spaced by AutoConfig.interval: a sleep after each send, plus a
 * timestamp check before the next.
 */
package app.game2;

public class RepeatTask implements Runnable {

	public RepeatTask(Item item, int count) {
		task = item;
		total = count;
	}

	@Override
	public void run() {

		while (count < total) {
			if (!(Config.currentScreen instanceof GameState)) {
				return;
			}
			if (Char.countEmptyInventory() <= 0) {
				return;
			}
			if (System.currentTimeMillis() - lastTick >= AutoConfig.interval) {
				PacketSender.getInstance().sendInventoryUse(task.index);
				count++;
				ThreadUtil.sleep(AutoConfig.interval);
				lastTick = System.currentTimeMillis();
			}
		}
	}

	int count;
	Item task;
	private long lastTick;
	private int total;
}
