/*
 * Logs in through the same screens a user sees, against the StandIn server process that each test
 * starts. logIn and enterWorld are shared with the other test classes, which call enterWorld after
 * startApp to reach the world as Hiro.
 */
package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Test;

public class LoginTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    /** Types the name and password into the login screen and presses its login command. */
    static void logIn(String name, String password) throws Exception {
        // The language screen may appear first; its center command leads on to the login screen.
        assertTrue(waitFor(() -> Config.currentScreen == Config.loginScreen || Config.currentScreen instanceof LanguageScreen));
        if (Config.currentScreen instanceof LanguageScreen) {
            Config.currentScreen.centerCommand.perform();
        }
        // Field 0 takes the name and field 1 the password; the left command then logs in.
        Config.loginScreen.fields[0].setText(name);
        Config.loginScreen.fields[1].setText(password);
        Config.loginScreen.leftCommand.perform();
    }

    /** Logs in as demo and enters the world with the first character, Hiro. */
    static void enterWorld() throws Exception {
        logIn("demo", "123");
        final ServerSelectScreen slots = ServerSelectScreen.initLayout();
        assertTrue(waitFor(() -> Config.currentScreen == slots));
        slots.selected = 0;
        // Calling onEvent(1000) while slot 0 is selected enters the world with that slot's
        // character.
        slots.onEvent(1000, null);
        // The world counts as entered once the world screen shows both actors and both skills.
        assertTrue(waitFor(() -> Config.currentScreen instanceof Assets && Assets.actors.size() == 2 && Player.getInstance().skills.size() == 2));
    }

    @Test
    public void loginShowsTheAccountsCharactersOrTheRefusal() throws Exception {
        this.server = new StandIn();
        startApp();
        logIn("demo", "wrong");
        // A refusal shows as the text dialog with only its center button.
        assertTrue(waitFor(() -> Config.currentDialog == Config.textDialog && Config.textDialog.rightButton == null
                && Config.textDialog.centerButton != null));
        // the refusal came over the connection, which stays up
        assertTrue(Config.session.running && Config.currentScreen == Config.loginScreen);

        // The dialog is closed first so the login screen can take the retry.
        Config.closeDialog();
        logIn("demo", "123");
        assertTrue(waitFor(() -> Config.currentScreen instanceof ServerSelectScreen));
        ServerSelectScreen slots = ServerSelectScreen.initLayout();
        assertEquals("Hiro", slots.slotNames[0]);
        // Slot 1 has no character, so its name is null.
        assertNull(slots.slotNames[1]);
        assertEquals("Yuki", slots.slotNames[2]);
        assertEquals(12, slots.slotValues[0]);
        assertEquals(2, slots.layer0Ids[2]);
    }
}
