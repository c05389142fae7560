package game3;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.app.Headless;

public class AppMainTest {
    /** Starts the MIDlet in the emulator, on this class loader, as the README's start command does. */
    static void startApp() {
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "game3.AppMain"});
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (condition.call().booleanValue()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void startShowsTheSplashScreenRunsTheLoaderAndTakesKeys() throws Exception {
        startApp();
        assertTrue(waitFor(() -> Config.currentScreen instanceof SplashScreen && GameCanvas.running));
        assertTrue(Config.screenWidth == 240 && Config.screenHeight == 320);
        // The loader thread has loaded the interface art and ended its loading.
        assertTrue(waitFor(() -> Assets.softkeyNormal != null && !Assets.loading));
        // The fire key reaches the splash screen, which presses its centre command.
        final int[] pressed = new int[1];
        Config.currentScreen.centerCommand = new Button("", (action, arg) -> pressed[0] = action, 7, null);
        GameCanvas.instance.sceneManager.keyPressed(-5);
        assertTrue(waitFor(() -> pressed[0] == 7));
    }
}
