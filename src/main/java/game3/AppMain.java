package game3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import lib.Display;

/**
 * The MIDlet: creates the canvas and the scene manager it drives, shows the splash screen and
 * starts the canvas loop.
 */
public final class AppMain extends MIDlet {
    public static AppMain midlet;
    /** Sent with the client info and the login. */
    public static byte protocolVersion = 1;
    public static byte clientType = 1;
    /** The server the player logged in to. */
    public static int currentServer;

    static {
        Static.regClass(40);
        cinitclone();
    }

    protected final void startApp() {
        // startApp runs again after a pause; the game already running is kept and no second canvas
        // thread starts.
        if (midlet != null) {
            return;
        }
        // A MIDlet started again in the same VM finds the statics of the last run; they start over.
        new Static().reset();
        midlet = this;
        GameCanvas canvas = GameCanvas.getInstance();
        canvas.sceneManager = new Config(canvas);
        Manager.listener = new MessageHandler();
        Display.getDisplay(this).setCurrent(canvas);
        SplashScreen.initLayout().show();
        // The canvas loop runs on its own thread; destroyApp does nothing but clear
        // GameCanvas.running.
        new Thread(canvas).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }

    /** The text of a resource of the jar; a relative path is taken from the jar's root. */
    public static String readResource(String path) {
        try {
            // A missing resource gives a null stream, so the read throws and the method returns
            // "".
            InputStream in = AppMain.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops at -1 (end of stream) and also on a read of 0.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded only once they are all read, so a character split across two
            // buffer reads stays whole.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives an empty string, never null.
            return "";
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        midlet = null;
    }
}
