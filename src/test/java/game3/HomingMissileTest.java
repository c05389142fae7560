/*
 * Feeds MessageHandler a single hit packet, then steps the missile it creates by hand until the
 * missile is gone. The test checks that the damage is applied only when the missile arrives.
 */
package game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class HomingMissileTest {
    /** A hit from afar with an effect flies to the player as a missile and lands its damage. */
    @Test
    public void aHitFromAfarFliesAsAMissileAndLandsOnThePlayer() throws Exception {
        AppMainTest.startApp();
        Player me = Player.getInstance();
        me.posX = 300;
        me.posY = 192;
        me.maxHp = 500;
        // Starting at 100 of 500 hp leaves room for the 20 damage without reaching zero.
        me.hp = 100;
        me.mode = 1;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream hit = new DataOutputStream(bytes);
        // The first int, 20, is the damage, which takes hp from 100 down to 80.
        hit.writeInt(20);
        hit.writeInt(0);
        hit.writeShort(114);
        hit.writeShort(180);
        hit.writeShort(172);
        new MessageHandler().onPacket(new Packet((byte) 10, bytes.toByteArray()));
        Object missile = Entity.sprites.lastElement();
        assertTrue(missile instanceof HomingMissile);
        assertEquals(100, me.hp);
        // The loop runs at most 100 updates and stops early once the missile has removed itself
        // from Entity.sprites.
        for (int i = 0; i < 100 && Entity.sprites.contains(missile); i++) {
            ((Entity) missile).update();
        }
        assertFalse(Entity.sprites.contains(missile));
        assertEquals(80, me.hp);
    }
}
