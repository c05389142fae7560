/*
 * Builds items by hand with item() and checks Player's bag and equipment moves without a server.
 * The exception is the damage test, which needs the running app.
 */
package game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PlayerItemsTest {
    /**
     * Each call makes a fresh template, so two items share one only when a test assigns it.
     */
    static Item item(int templateId, int type, boolean stackable, int slot, int quantity) {
        ItemTable t = new ItemTable();
        t.id = (short) templateId;
        t.type = type;
        t.stackable = stackable;
        Item item = new Item();
        item.template = t;
        item.slot = slot;
        item.quantity = quantity;
        return item;
    }

    @Test
    public void sortingMergesStacksOfOneTemplateAndPacksTheBagKeepingTheOrder() {
        Player p = new Player();
        Item potions = item(1, 16, true, 1, 2);
        Item sword = item(2, 1, false, 3, 1);
        Item more = item(1, 16, true, 4, 3);
        // This makes more share the very template object of potions, not just its id 1.
        more.template = potions.template;
        p.bagItems = new Item[] {null, potions, null, sword, more};
        // The bag {null, potions 2, null, sword, more 3} becomes {potions 5, sword, null, null,
        // null}. Stacks of the template merge into the first one, the rest close up in order, and
        // sword's slot follows it to 1.
        p.sortBag();
        assertSame(potions, p.bagItems[0]);
        assertEquals(5, potions.quantity);
        assertSame(sword, p.bagItems[1]);
        assertEquals(1, sword.slot);
        assertNull(p.bagItems[2]);
        assertNull(p.bagItems[4]);
    }

    @Test
    public void puttingOnSwapsWithWhatWasWornInThatSlot() {
        Player p = new Player();
        Item old = item(2, 1, false, 1, 1);
        Item sword = item(5, 1, false, 3, 1);
        p.equipItems = new Item[16];
        p.equipItems[1] = old;
        p.bagItems = new Item[] {null, null, null, sword};
        // The sword, type 1 in bag slot 3, goes to equipItems[1], and the old item there takes bag
        // slot 3.
        p.moveItemToSlot(3);
        assertSame(sword, p.equipItems[1]);
        assertSame(old, p.bagItems[3]);
        assertEquals(3, old.slot);
        assertEquals(5, sword.location);

        // A mount part swaps the same way, and the one taken off is a bag item again.
        Item saddle = item(7, 29, false, 2, 1);
        Item oldSaddle = item(6, 29, false, 0, 1);
        p.equipment = new Item[] {oldSaddle, null, null, null, null};
        p.bagItems[2] = saddle;
        // An item of type 29 goes to equipment[0] rather than into equipItems.
        p.moveItemToSlot(2);
        assertSame(saddle, p.equipment[0]);
        assertSame(oldSaddle, p.bagItems[2]);
        assertEquals(3, oldSaddle.location);
    }

    @Test
    public void damageNeverKillsOutsideTheDyingModesAndFreeSlotsAreCounted() throws Exception {
        // The floating text of the damage needs the emulator's fonts.
        AppMainTest.startApp();
        Player me = Player.getInstance();
        me.mode = 1;
        me.hp = 30;
        me.mp = 5;
        // In mode 1, 50 damage on 30 hp leaves 1 hp, and taking 10 off 5 mp stops at 0.
        me.takeDamage(50, 10, false, 0);
        assertEquals(1, me.hp);
        assertEquals(0, me.mp);
        me.bagItems = new Item[] {item(1, 16, true, 0, 1), null, null};
        // countEmptyEntries is static, yet it counts this player's bag set just above: three
        // entries with one filled give 2.
        assertEquals(2, Player.countEmptyEntries());
    }
}
