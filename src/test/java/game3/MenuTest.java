/*
 * Opens the next-map speed dialog through ActionDispatcher, confirms it, and checks the delay both
 * in memory and in Settings.
 */
package game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MenuTest {
    @Test
    public void theNextMapSpeedEntryAsksForTheDelayAndSavesIt() throws Exception {
        AppMainTest.startApp();
        ActionDispatcher.getInstance().onEvent(93, null);
        assertSame(Config.inputDialog, Config.currentDialog);
        Config.inputDialog.textField.setText("800");
        // the dialog's left button is the one that sets it
        Config.inputDialog.leftButton.perform();
        // The delay is kept as the long 800 in NetworkConfig and as the string "800" under
        // "nmSleep".
        assertEquals(800L, NetworkConfig.nextMapDelay);
        assertEquals("800", Settings.getString("nmSleep"));
        assertNull(Config.currentDialog);
    }
}
