package game3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A missile sent to a spot marks it (on arrival or after 60 updates) and leaves the sprites. */
public class HomingMissileTest {
    @Test
    public void aMissileSentToASpotMarksItAndIsGone() {
        MathUtil.buildTables();
        MenuEntry spot = new MenuEntry("", (short) 200, (short) 100);
        HomingMissile.addHomingMissile(20, 20, spot);
        Object missile = Entity.sprites.lastElement();
        assertTrue(missile instanceof HomingMissile);
        for (int i = 0; i < 70 && Entity.sprites.contains(missile); i++) {
            ((Entity) missile).update();
        }
        assertFalse(Entity.sprites.contains(missile));
        assertTrue(spot.selected);
    }
}
