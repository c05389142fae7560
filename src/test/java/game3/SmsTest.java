/*
 * Checks that SmsSender.send reports through one of two buttons and, when it succeeds, records the
 * message in the file named by the "sms.record" property. A shared listener counts each button's
 * firings by its action code.
 */
package game3;

import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** An SMS goes through the stand-in connection: recorded when it has a number, refused when not. */
public class SmsTest {
    @Test
    public void aSentMessageIsRecordedAndAnEmptyNumberFiresTheFailureButton() throws Exception {
        File record = File.createTempFile("sms", ".txt");
        // Only the unique path is kept, so the file exists only once a send writes it.
        record.delete();
        System.setProperty("sms.record", record.getPath());
        final int[] fired = new int[2];
        // Action 88827 counts as success in fired[0]; any other code counts as failure in
        // fired[1].
        Listener listener = (action, arg) -> fired[action == 88827 ? 0 : 1]++;

        SmsSender.send("NAP 100", "sms://8777", new Button("", listener, 88827, null), new Button("", listener, 88828, null));
        // Polls because the button may fire after send returns.
        assertTrue(waitFor(() -> fired[0] + fired[1] == 1));
        assertEquals(1, fired[0]);
        assertEquals("8777\tNAP 100\n", new String(Files.readAllBytes(record.toPath()), "UTF-8"));

        // No number follows the scheme, so the failure button fires instead.
        SmsSender.send("NAP 100", "sms://", new Button("", listener, 88827, null), new Button("", listener, 88828, null));
        assertTrue(waitFor(() -> fired[1] == 1));
        assertEquals(1, fired[0]);
        // Still one line: the refused message was not recorded.
        assertEquals(1, Files.readAllLines(record.toPath()).size());
        record.delete();
    }
}
