/*
 * Each pass closes the connection and waits five seconds before connecting again. It then sets
 * App.connectionState to connected and sends a login. After a ten-second pause it sends a name
 * request for ServerListScreen.lastName, followed by a five-second pause. An InterruptedException
 * is printed and the loop carries on, while an unchecked exception leaves run.
 */
package game2;

public final class UpdateTask implements Runnable {

    private ConnectionFactory connector;

    UpdateTask(ConnectionFactory connector) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        // reconnect and log in again until stopped or back in the game
        do {
            try {
                Game.tick();
                connector.close();

                Thread.sleep(5000);

                connector.connect(ConnectionFactory.HOST, ConnectionFactory.PORT);
                App.connectionState = ConnectionFactory.STATE_CONNECTED;

                PacketSender.getInstance().sendLogin(Protocol.CLIENT_NAME, Protocol.CLIENT_KEY, "1.8.0");
                ConnectionFactory.pause(10000L);

                PacketSender.getInstance().sendNameRequest(ServerListScreen.lastName);
                ConnectionFactory.pause(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The exit test runs only after a full pass, so at least one reconnect attempt is
            // always made.
            if (!ConnectionFactory.running || Game.gameState == World.STATE_PLAYING)
                return;
        } while (true);
    }
}
