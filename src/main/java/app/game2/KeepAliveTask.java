/*
 * Runnable that retries the server connection: each pass closes the link, waits 5 s, reconnects to
 * the stored host and port, logs in, then asks to enter the game with pauses between steps.
 */
package app.game2;

public final class KeepAliveTask implements Runnable
{
private ConnectionFactory loader;

KeepAliveTask(ConnectionFactory networkDataLoader)
{
    this.loader = networkDataLoader;
}

@Override
public final void run()
{
    // Runs at least once and repeats while reconnecting stays set and the current screen is not
    // the in-game screen; an interruption skips that pass's remaining steps.
    do
    {
        try
        {
            GameCanvas.prepareReconnect();
            loader.close();
            Thread.sleep(5000L);
            loader.connect(ConnectionFactory.serverHost, ConnectionFactory.serverPort);
            MainMidlet.serverIndex = ConnectionFactory.serverIndex;
            ActionSender.getInstance().sendLogin(Protocol.userName, Protocol.password, "1.8.0");
            ConnectionFactory.pause(10000L);
            ActionSender.getInstance().sendRequest(Command2.enterGame);
            ConnectionFactory.pause(5000L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
    while (ConnectionFactory.reconnecting && GameCanvas.currentScreen != World.inGameScreen);
}

}
