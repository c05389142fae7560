/*
 * Checks that Static.reset restores ScaledGraphics.scale to 1 after a test changes it to 3.
 */
package lib;

import static org.junit.Assert.assertEquals;

import game3.ScaledGraphics;
import game3.Static;

import org.junit.Test;

public class StackTest {
    @Test
    public void resetSetsEachRegisteredClassUpAgain() {
        ScaledGraphics.scale = 3;
        new Static().reset();
        assertEquals(1, ScaledGraphics.scale);
    }
}
