package game3;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.app.Headless;

public class AppMainTest {
    /**
     * Starts the MIDlet in the emulator, on this class loader, as the README's start command does,
     * and waits until its canvas loop runs.
     */
    static void startApp() throws Exception {
        // The system class loader keeps the MIDlet's classes on this loader, so the tests read and
        // write the same statics the app uses.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "game3.AppMain"});
        waitFor(() -> GameCanvas.running && Config.currentScreen != null);
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(10, condition);
    }

    /**
     * Polls every 50 ms, so seconds * 20 tries. On timeout it returns false and leaves the assert
     * to the caller.
     */
    static boolean waitFor(int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            if (condition.call().booleanValue()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void startShowsTheSplashScreenThenTheLoaderHandsOnAndKeysReachTheScreen() throws Exception {
        startApp();
        // The splash screen has shown (it sizes the view), the loop runs on a 240x320 canvas.
        assertTrue(waitFor(() -> Assets.viewHeight == 320 && GameCanvas.running && Config.screenWidth == 240));
        // The loader thread has loaded the interface art, ended its loading and handed on to
        // the language or the login screen.
        assertTrue(waitFor(() -> Assets.softkeyNormal != null && !Assets.loading
                && (Config.currentScreen instanceof LanguageScreen || Config.currentScreen == Config.loginScreen)));
        // The fire key reaches the current screen, which presses its centre command.
        final int[] pressed = new int[1];
        // The button's action code 7 is what the wait below looks for.
        Config.currentScreen.centerCommand = new Button("", (action, arg) -> pressed[0] = action, 7, null);
        // -5 is sent as the fire key.
        GameCanvas.instance.sceneManager.keyPressed(-5);
        assertTrue(waitFor(() -> pressed[0] == 7));
    }
}
