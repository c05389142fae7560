package game3;

/**
 * The login the player last signed in with. The login screen sets it; ReconnectTask signs in with
 * it again after the connection drops.
 */
public final class Protocol {
    public static String username;
    public static String password;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void cinitclone() {
        // Empty rather than null, so code that reads the login before the first sign-in still gets
        // strings.
        username = "";
        password = "";
    }

    public static void clears() {
        username = null;
        password = null;
    }
}
