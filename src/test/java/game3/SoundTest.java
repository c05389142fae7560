/*
 * Checks that Sound.findMonsterAt skips dead monsters and picks the nearest live one, and that a
 * wait set inside act() stops the next update from acting.
 */
package game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SoundTest {
    static Actor monster(int x, int state) {
        Actor a = new Actor();
        a.posX = x;
        a.posY = 100;
        a.state = state;
        return a;
    }

    @Test
    public void theNearestLiveMonsterIsChosenAndAWaitHoldsTheTurns() throws Exception {
        AppMainTest.startApp();
        // State 0 at 5 px is the closest of the three, yet it must be skipped.
        Actor dead = monster(105, 0);
        Actor near = monster(130, 2);
        Actor far = monster(300, 2);
        // Clears the actors that startApp loaded, so only these three compete.
        Assets.actors.removeAllElements();
        Assets.actors.addElement(far);
        Assets.actors.addElement(dead);
        Assets.actors.addElement(near);
        assertSame(near, Sound.findMonsterAt(100, 100));

        final int[] turns = new int[1];
        Sound bot = new Sound() {
            protected void act() {
                turns[0]++;
                waitFor(60000L);
            }
        };
        // The second update comes at once, within the 60000 wait, so act runs once.
        bot.update();
        bot.update();
        assertEquals(1, turns[0]);
    }
}
