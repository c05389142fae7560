/*
 * Waits 20 seconds, then interrupts the Manager's connect thread if the ConnectTask's connection
 * is still marked connecting.
 */
package game3;

public final class WatchdogTask implements Runnable {
	private ConnectTask task;

	WatchdogTask(ConnectTask t) {
		this.task = t;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(20000L);
		} catch (InterruptedException e) {
		}
		try {
			// still connecting after the timeout: abort the connect thread
			if (!this.task.connection.connecting) {
				return;
			}
			Manager.getConnectThread(this.task.connection).interrupt();
		} catch (Exception ignored) {
		}
	}
}
