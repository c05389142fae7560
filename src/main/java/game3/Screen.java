package game3;

/**
 * The bots' waits on the server: after sending a request, a bot waits (a bounded wait, on its own
 * thread) until the handler of incoming packets signals what it waits for: a reply (isOpen), a
 * menu (closeAll) or a result (refresh). Each wait takes the signal, so the next one waits for a
 * new one; a signal that came more than STALE_MS before a wait began counts as old and is
 * ignored. The canvas thread must never wait here.
 */
public final class Screen {
    /** How long a wait lasts at the most. */
    public static final long TIMEOUT_MS = 3000L;
    /** How long before a wait began a signal may have come and still count. */
    private static final long STALE_MS = 1000L;
    /**
     * Indexes into signalled, one slot per kind of wait.
     */
    private static final int REPLY = 0;
    private static final int MENU = 1;
    private static final int RESULT = 2;
    private static final Object LOCK = new Object();
    /** When each signal came, or 0 once taken. */
    private static long[] signalled;

    static {
        Static.regClass(30);
        cinitclone();
    }

    /** Waits for the server's reply to the request just sent; false when none came in time. */
    public static boolean isOpen() {
        return await(REPLY);
    }

    /**
     * Waits for the menu (a shop, an NPC's options) the request just sent opens; no packet
     * signals one yet, so it waits its full time.
     */
    public static boolean closeAll() {
        return await(MENU);
    }

    /** Waits for the result of the request just sent (a combine, the box's items, an item). */
    public static boolean refresh() {
        return await(RESULT);
    }

    /** Called by the handler of incoming packets when the server has replied to a request. */
    public static void onReply() {
        signal(REPLY);
    }

    /** Called by the handler of incoming packets when the result of a request has come. */
    public static void onResult() {
        signal(RESULT);
    }

    private static void signal(int which) {
        synchronized (LOCK) {
            if (signalled != null) {
                // After clears() the array is null, and the signal is dropped.
                signalled[which] = System.currentTimeMillis();
                LOCK.notifyAll();
            }
        }
    }

    private static boolean await(int which) {
        long start = System.currentTimeMillis();
        long deadline = start + TIMEOUT_MS;

        synchronized (LOCK) {
            // A wait accepts a signal from up to STALE_MS before it began: one starting at 10000
            // takes a signal stamped 9000 or later. A taken signal reads 0, which is always old.
            while (signalled != null && signalled[which] < start - STALE_MS) {
                // wait can return early, for example on a notifyAll for another kind, so the time
                // left is worked out again on each pass.
                long left = deadline - System.currentTimeMillis();

                if (left <= 0L) {
                    return false;
                }

                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait as if no signal came.
                    return false;
                }
            }

            // clears() set this to null and woke the waiters, which all return false.
            if (signalled == null) {
                return false;
            }

            // The signal is taken, so the next wait needs a new one.
            signalled[which] = 0L;
            return true;
        }
    }

    public static void cinitclone() {
        synchronized (LOCK) {
            // All three start at 0, so the first wait of each kind needs a fresh signal.
            signalled = new long[3];
        }
    }

    public static void clears() {
        synchronized (LOCK) {
            signalled = null;
            LOCK.notifyAll();
        }
    }
}
