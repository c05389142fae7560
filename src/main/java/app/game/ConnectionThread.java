/*
 * Runs a reconnect loop on its own thread. Each pass resets the canvas for reconnecting, drops the
 * old link, waits 5 s, and connects to the stored host and port. It then hands the new connection
 * to MainMidlet, logs in with the stored credentials, waits, and resends the last command. Passes
 * repeat while auto-reconnect stays on and the login screen is not current.
 */
package app.game;

public final class ConnectionThread implements Runnable {

    private ConnectionFactory launcher;

    ConnectionThread(ConnectionFactory launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        do {
            try {
                GameCanvas.resetForReconnect();
                launcher.disconnect();
                Thread.sleep(5000L);

                launcher.connect(ConnectionFactory.host, ConnectionFactory.port);
                MainMidlet.connection = ConnectionFactory.connection;
                ActionSender.getInstance().sendLogin(Protocol.username, Protocol.password, "1.8.0");
                ConnectionFactory.pause(10000L);

                ActionSender.getInstance().sendCommand(Command2.lastCommand);
                ConnectionFactory.pause(5000L);
            } catch (InterruptedException e) {
                // An interrupt only prints its trace and does not end the loop; the loop condition
                // is still checked afterwards.
                e.printStackTrace();
            }
        } while (ConnectionFactory.autoReconnect && GameCanvas.currentScreen != World.loginScreen);
    }
}
