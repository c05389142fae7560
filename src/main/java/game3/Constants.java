package game3;

/**
 * Fixed timings of the helpers.
 */
public final class Constants {
    /** Milliseconds between two uses of an item that RepeatTask repeats. */
    public static int delay;

    static {
        Static.regClass(61);
        cinitclone();
    }

    public static void cinitclone() {
        // Half a second. clears sets it to 0 until cinitclone runs again.
        delay = 500;
    }

    public static void clears() {
        delay = 0;
    }
}
