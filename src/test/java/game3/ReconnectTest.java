package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ReconnectTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    @Test
    public void aConnectionDroppedInTheWorldLogsInAgainAndEntersTheWorld() throws Exception {
        this.server = new StandIn();
        startApp();
        LoginTest.enterWorld();

        // A read failure within 500 ms of connecting counts as a failed connect, not a drop.
        Thread.sleep(1000);
        Assets.getInstance().onSubmit("/drop", null);
        assertTrue(waitFor(() -> this.server.printed("drops Hiro")));
        assertTrue(waitFor(() -> Manager.reconnecting));
        // ReconnectTask waits 5 s, logs in, waits 10 s for the slots and picks the character again.
        for (int i = 0; i < 5 && Manager.reconnecting; i++) {
            waitFor(() -> !Manager.reconnecting);
        }
        assertTrue(Config.currentScreen instanceof Assets && Assets.actors.size() == 2);
        assertTrue(this.server.printed("recv -28/-126"));
    }
}
