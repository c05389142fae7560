/*
 * On its own thread, waits 20 seconds, then interrupts the connection's connect thread if it is
 * still marked connecting; every exception is swallowed.
 */
package app.game;

public final class ConnectWatchdog implements Runnable {
  private SocketOpener connectTask;

  ConnectWatchdog(SocketOpener task) {
    connectTask = task;
  }

  public final void run() {
    try {
      // If the sleep is interrupted, the check simply runs early.
      Thread.sleep(20000L);
    }
    catch (InterruptedException ie) {
    }

    try {
      if (!connectTask.connection.connecting) {
        return;
      }

      Connection.getConnectThread(connectTask.connection).interrupt();
    }
    catch (Exception ex) {
    }
  }
}
