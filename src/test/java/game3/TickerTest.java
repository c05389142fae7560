/*
 * Checks the ticker queue: an exact repeat of the last queued notice is dropped, and a similar one
 * is joined to it.
 */
package game3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TickerTest {
    @Test
    public void aNoticeLikeTheLastQueuedOneIsJoinedToItAndAnEqualOneIsDropped() throws Exception {
        AppMainTest.startApp();
        Ticker.clears();
        Ticker.cinitclone();
        Ticker.enqueue("Boss xuat hien o Lang A", 50, Colors.normal);
        // Makes the first notice current, so the later three queue behind it.
        Ticker.advance();
        Ticker.enqueue("Server bao tri 10 phut", 50, Colors.normal);
        Ticker.enqueue("Server bao tri 10 phut", 50, Colors.normal);
        Ticker.enqueue("Server bao tri 20 phut", 50, Colors.normal);
        assertEquals("Boss xuat hien o Lang A", Ticker.current.text);
        // Once the first has scrolled out, the joined one comes next.
        for (int i = 0; i < 2000 && Ticker.current.text.startsWith("Boss"); i++) {
            Ticker.advance();
        }
        // The shared leading words appear once, then ", 20 phut" is appended.
        assertEquals("Server bao tri 10 phut, 20 phut", Ticker.current.text);
    }
}
