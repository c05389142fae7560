package game3;

import static game3.AppMainTest.startApp;
import static game3.AppMainTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class LoginTest {
    private Process server;

    /** Starts the stand-in server (stubs/GameServer.java) and points the client at it. */
    void startServer() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        this.server = new ProcessBuilder(java, "stubs/GameServer.java", String.valueOf(port), "stubs/world.txt").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(this.server.getInputStream()));
        while (!out.readLine().startsWith("listening")) {
        }
        System.setProperty(Manager.ADDRESS_PROPERTY, "socket://127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        this.server.destroy();
    }

    /** Types the name and password into the login screen and presses its login command. */
    static void logIn(String name, String password) throws Exception {
        assertTrue(waitFor(() -> Config.currentScreen == Config.loginScreen || Config.currentScreen instanceof LanguageScreen));
        if (Config.currentScreen instanceof LanguageScreen) {
            Config.currentScreen.centerCommand.perform();
        }
        Config.loginScreen.fields[0].setText(name);
        Config.loginScreen.fields[1].setText(password);
        Config.loginScreen.leftCommand.perform();
    }

    @Test
    public void loginShowsTheAccountsCharactersOrTheRefusal() throws Exception {
        startServer();
        startApp();
        logIn("demo", "wrong");
        assertTrue(waitFor(() -> Config.currentDialog == Config.textDialog && Config.textDialog.rightButton == null
                && Config.textDialog.centerButton != null));
        // the refusal came over the connection, which stays up
        assertTrue(Config.session.running && Config.currentScreen == Config.loginScreen);

        Config.closeDialog();
        logIn("demo", "123");
        assertTrue(waitFor(() -> Config.currentScreen instanceof ServerSelectScreen));
        ServerSelectScreen slots = ServerSelectScreen.initLayout();
        assertEquals("Hiro", slots.slotNames[0]);
        assertNull(slots.slotNames[1]);
        assertEquals("Yuki", slots.slotNames[2]);
        assertEquals(12, slots.slotValues[0]);
        assertEquals(2, slots.layer0Ids[2]);
    }
}
