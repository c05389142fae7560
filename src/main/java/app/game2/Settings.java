package app.game2;

public final class Settings {
    public static boolean enabled;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        // Starts enabled; clears turns it off rather than restoring this default.
        enabled = true;
    }

    public static void clears() {
        enabled = false;
    }
}
