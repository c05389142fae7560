/*
 * Reconnect loop meant to run on its own thread. Each pass resets the clock state, drops the
 * connection, sleeps five seconds, reconnects to the stored host and port, and copies the server
 * id. It then logs in with the stored credentials and "1.8.0" and sends a name query, pausing
 * after each. The loop repeats while autoReconnect is set and the game state differs from
 * World.readyState.
 */
package game4;

public final class VersionUpdater implements Runnable {

    private ConnectionFactory client;

    VersionUpdater(ConnectionFactory client) {
        this.client = client;
    }

    @Override
    public final void run() {
        do {
            try {
                Clock.resetState();
                client.disconnect();
                Thread.sleep(5000L);
                client.connect(ConnectionFactory.host, ConnectionFactory.port);
                AppMain.serverId = ConnectionFactory.serverId;
                PacketSender2.getInstance().sendLogin(Protocol.userName, Protocol.password, "1.8.0");
                ConnectionFactory.pause(10000L);
                PacketSender2.getInstance().sendNameQuery(MainMenuScreen.lastName);
                ConnectionFactory.pause(5000L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (ConnectionFactory.autoReconnect && Clock.gameState != World.readyState);
    }
}
