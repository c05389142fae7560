/*
 * Gives a connection attempt 20 seconds, then interrupts the owner's connect thread if it is still
 * flagged as connecting.
 */
package game2;

public final class ConnectWatchdog implements Runnable {
	private ConnectTask task;

	ConnectWatchdog(ConnectTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
		}

		try {
			if (!task.owner.connecting) {
				return;
			}
			task.owner.connectThread.interrupt();
		} catch (Exception e) {
		}
	}
}
