/*
 * Keeps one global flag that is set to true when the class loads and set to false by clears().
 */
package game4;

public final class AudioFlags {

    public static boolean enabled;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        enabled = true;
    }

    public static void clears() {
        enabled = false;
    }
}
