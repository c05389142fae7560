package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class HelpersTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    @Test
    public void helpersChosenFromTheMenuRunReplaceEachOtherAndStop() throws Exception {
        this.server = new StandIn();
        startApp();
        LoginTest.logIn("demo", "123");
        final ServerSelectScreen slots = ServerSelectScreen.initLayout();
        assertTrue(waitFor(() -> Config.currentScreen == slots));
        slots.selected = 0;
        slots.onEvent(1000, null);
        assertTrue(waitFor(() -> Config.currentScreen instanceof Assets && Player.getInstance().skills.size() == 2));

        // "Tự đánh" hunts the monsters of the map with the player's skill.
        GameMenu.startHelper(5);
        assertTrue(NetworkConfig.active instanceof SelfAttackAction);
        assertTrue(waitFor(() -> this.server.printed("Hiro hits monster")));

        // "Auto vpsk" takes over and drinks the potions until none is left, then stops itself.
        GameMenu.startHelper(0);
        assertTrue(NetworkConfig.active instanceof AutoPotion);
        assertTrue(waitFor(() -> this.server.printed("Hiro drinks a potion") && NetworkConfig.active == null));

        // The last entry stops whatever runs.
        GameMenu.startHelper(5);
        GameMenu.startHelper(13);
        assertNull(NetworkConfig.active);
    }
}
