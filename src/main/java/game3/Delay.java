package game3;

/**
 * Sleeps the calling thread. The bots and their helper threads pause with it between the
 * requests they send; the canvas thread must never call it.
 */
public final class Delay {

    static {
        Static.regClass(60);
        cinitclone();
    }

    public static void cinitclone() {
    }

    /**
     * Sleeps for ms milliseconds; nothing for 0 or less. An interrupt ends the sleep early and is
     * not passed on.
     */
    public static void sleep(long ms) {
        // Thread.sleep throws for a negative value, so 0 and less return here first.
        if (ms <= 0L) {
            return;
        }

        // The caught interrupt clears the thread's interrupted status and it is not set again, so
        // a later check of it sees false.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    /**
     * A player name as the group filter compares it (GroupFilter.containsGroup): without the
     * spaces around it; "" for null.
     */
    public static String normalizeName(String name) {
        // Only characters up to the space at either end go. Case is kept, so names differing in
        // case stay different.
        return name == null ? "" : name.trim();
    }

    public static void clears() {
    }
}
