package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ItemsTest {
    private StandIn server;

    @After
    public void stopServer() {
        this.server.process.destroy();
    }

    /** Walks the player to x with the arrow keys, as a person does. */
    static void walkTo(final Player me, final int x) throws Exception {
        int key = x > me.posX ? -4 : -3;
        GameCanvas.instance.sceneManager.keyPressed(key);
        assertTrue(waitFor(() -> Math.abs(me.posX - x) <= 6));
        GameCanvas.instance.sceneManager.keyReleased(key);
    }

    @Test
    public void aKilledMonsterDropsAnItemThatGoesToTheBagTheBoxAndBackAndAPotionHeals() throws Exception {
        this.server = new StandIn();
        startApp();
        LoginTest.enterWorld();
        final Player me = Player.getInstance();
        Actor first = null;
        for (int i = 0; i < Assets.actors.size(); i++) {
            if (((Actor) Assets.actors.elementAt(i)).id == 1) {
                first = (Actor) Assets.actors.elementAt(i);
            }
        }
        final Actor monster = first;

        // The attack command hits the monster beside the player until it dies and drops.
        walkTo(me, monster.posX - 40);
        assertTrue(waitFor(() -> {
            Assets.getInstance().onEvent(1, null);
            return monster.hp == 0;
        }));
        assertTrue(waitFor(() -> Assets.floorItems.size() == 1));

        // With nothing to hit, the command picks the item up into the first free bag slot.
        walkTo(me, monster.posX - 20);
        assertTrue(waitFor(() -> {
            Assets.getInstance().onEvent(1, null);
            return me.bagItems[2] != null;
        }));
        assertEquals("Ao", me.bagItems[2].template.displayName);

        // Bag to box and back, as the bag's list sends them.
        ActionSender.getInstance().sendOpen(2);
        assertTrue(waitFor(() -> me.boxItems[0] != null && me.bagItems[2] == null));
        ActionSender.getInstance().sendClose(0);
        assertTrue(waitFor(() -> me.bagItems[2] != null && me.boxItems[0] == null));

        // The sword is put on; a potion brings hp back up.
        ActionSender.getInstance().sendUseSlot(1);
        assertTrue(waitFor(() -> me.equipItems[1] != null && me.bagItems[1] == null));
        me.hp = 100;
        ActionSender.getInstance().sendUseSlot(0);
        assertTrue(waitFor(() -> me.hp > 100 && me.bagItems[0].quantity == 4));
        assertNull(me.equipItems[2]);
    }
}
