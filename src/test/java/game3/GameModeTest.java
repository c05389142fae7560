package game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameModeTest {
    @Test
    public void tilesOfTheLoadedMapGiveGroundWallsAndNothingOutside() {
        // 3 by 2 tiles of 24 px: ground only under the middle of the top row, all along the bottom.
        GameMode.loadMap(4, 3, 2, new byte[] {0, 1, 0, 1, 1, 1});
        assertEquals(72, GameMode.mapWidth);
        assertTrue(GameMode.hasFlag(30, 10, 2));
        assertFalse(GameMode.hasFlag(10, 10, 2));
        assertEquals(0, GameMode.tileFlags(-1, 10));
        assertEquals(0, GameMode.tileFlags(80, 30));
        // From above, the ground found is the top of the first solid tile below.
        assertEquals(24, GameMode.groundYAt(10, 5));
        assertEquals(0, GameMode.groundYAt(30, 0));
        assertEquals(48, GameMode.tileStart(50));
    }
}
