package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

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
        // -4 walks right and -3 walks left.
        int key = x > me.posX ? -4 : -3;
        GameCanvas.instance.sceneManager.keyPressed(key);
        // Waits until the player is within 6 px of x, not exactly on it.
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
        // Takes the actor with id 1; if several match, the last one wins.
        for (int i = 0; i < Assets.actors.size(); i++) {
            if (((Actor) Assets.actors.elementAt(i)).id == 1) {
                first = (Actor) Assets.actors.elementAt(i);
            }
        }
        final Actor monster = first;

        // The attack command hits the monster beside the player until it dies and drops.
        walkTo(me, monster.posX - 40);
        // Sends the attack command on every poll until the monster's hp reaches 0.
        assertTrue(waitFor(() -> {
            Assets.getInstance().onEvent(1, null);
            return monster.hp == 0;
        }));
        assertTrue(waitFor(() -> Assets.floorItems.size() == 1));

        // With nothing to hit, the command picks the item up into the first free bag slot.
        walkTo(me, monster.posX - 20);
        assertTrue(waitFor(() -> {
            Assets.getInstance().onEvent(1, null);
            // Slot 2 is the first free one: slot 0 holds the potion and slot 1 the sword.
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
        // One potion drunk leaves a quantity of 4.
        assertTrue(waitFor(() -> me.hp > 100 && me.bagItems[0].quantity == 4));
        assertNull(me.equipItems[2]);

        // "Auto ghép đồ" leaves the sword alone while "Cài đặt nâng cấp" is at its level; above it,
        // takes the worn sword off, upgrades it with as many stones as its level needs (by the
        // tables from the server) and puts it on again; the next level needs more money than
        // the player has (1000, from the server), so it stops there though the stones suffice.
        int before = AutoCombiner.threshold;
        saveUpgradeLevel("0");
        GameMenu.startHelper(8);
        // Nothing marks that no upgrade was sent, so the test waits a fixed 3 s before checking.
        Thread.sleep(3000);
        assertFalse(this.server.printed("Hiro upgrades"));
        saveUpgradeLevel("5");
        GameMenu.startHelper(8);
        assertTrue(waitFor(() -> this.server.printed("Hiro upgrades item 2 to +1 with 1 stones")));
        assertTrue(waitFor(() -> me.equipItems[1] != null && me.equipItems[1].upgrade == 1));
        GameMenu.startHelper(8);
        Thread.sleep(3000);
        // Neither a +2 upgrade nor a failure: the helper stops once the money runs short.
        assertFalse(this.server.printed("Hiro upgrades item 2 to +2") || this.server.printed("fails to upgrade"));
        assertEquals(1, me.equipItems[1].upgrade);
        saveUpgradeLevel(String.valueOf(before));
    }

    private static void saveUpgradeLevel(String level) throws Exception {
        UpgradeSettingsForm form = new UpgradeSettingsForm(Strings.upgradeLabel);
        ((TextField) FormsTest.field(form, "upgradeField")).setString(level);
        form.commandAction((Command) FormsTest.field(form, "saveCommand"), form);
    }
}
