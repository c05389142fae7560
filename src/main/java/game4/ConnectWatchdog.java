/*
 * After sleeping 20 seconds, interrupts the client's connect thread if connecting is still set;
 * any error is ignored.
 */
package game4;

public final class ConnectWatchdog implements Runnable {

    private ConnectTask task;

    ConnectWatchdog(ConnectTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException ignored) {
        }
        try {
            if (task.client.connecting) {
                ConnectionFactory.getConnectThread(task.client).interrupt();
            }
        } catch (Exception err) {
        }
    }
}
