package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

public class WorldTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    @Test
    public void anEmptySlotCreatesACharacterWhoEntersTheWorldAndWalks() throws Exception {
        this.server = new StandIn();
        startApp();
        LoginTest.logIn("tester", "abc");
        assertTrue(waitFor(() -> Config.currentScreen instanceof CharCreateScreen));

        // The name typed into the creation form goes to the server, which fills the first slot.
        Field field = CharCreateScreen.class.getDeclaredField("nameField");
        // The field is not public; get(null) reads it as a static field.
        field.setAccessible(true);
        ((SettingsPanel) field.get(null)).setText("Kaze");
        Config.currentScreen.centerCommand.perform();
        // The wait below compares by identity with this screen instance.
        final ServerSelectScreen slots = ServerSelectScreen.initLayout();
        assertTrue(waitFor(() -> Config.currentScreen == slots && "Kaze".equals(slots.slotNames[0])));

        slots.selected = 0;
        // With slot 0 selected, event 1000 asks to enter the world with that character.
        slots.onEvent(1000, null);
        assertTrue(waitFor(() -> Config.currentScreen instanceof Assets && Assets.actors.size() == 2));
        final Player me = Player.getInstance();
        assertEquals("Kaze", me.name);
        // Map 1 and player 7 named Ryu come from the server's data file.
        assertEquals(1, GameMode.mapId);
        assertEquals("Ryu", Assets.findPlayer(7).name);

        // Holding the right arrow walks along the ground; the server hears of the moves.
        final int startX = me.posX;
        // Key code -4 is the right arrow.
        GameCanvas.instance.sceneManager.keyPressed(-4);
        assertTrue(waitFor(() -> me.posX > startX + 40));
        GameCanvas.instance.sceneManager.keyReleased(-4);
        // The server places a new character at y 192, and walking keeps it on that row.
        assertEquals(192, me.posY);
        // The server prints "moves to X,Y", so this prefix matches the final x.
        assertTrue(waitFor(() -> this.server.printed("Kaze moves to " + me.posX)));
    }
}
