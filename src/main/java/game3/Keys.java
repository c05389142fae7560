package game3;

/**
 * The clock and the switches of the cave event that MassAttackAction checks before it hands over
 * to the cave bot: alternate and fallback tell which of the two cave entries (at the set hour, or
 * an hour later) the player is going in for; armed is set once the cave has been opened with the
 * token (item 280).
 */
public final class Keys {
    public static boolean alternate;
    public static boolean fallback;
    public static boolean armed;

    static {
        Static.regClass(6);
        cinitclone();
    }

    /**
     * Nothing is set at load; the switches start false.
     */
    public static void cinitclone() {
    }

    /**
     * A field of the server's clock (GMT+7), as java.util.Calendar numbers them: 11 is the hour
     * of the day, 12 the minute.
     */
    public static int readValue(int field) {
        // The calendar is the server's, so hour 11 is the server's hour, not the phone's.
        return MathUtil.getServerCalendar().get(field);
    }

    /** The map the player is on (157 is the cave's first map). */
    public static int readCode() {
        return GameMode.mapId;
    }

    /**
     * Every switch is turned off, as for a new run.
     */
    public static void clears() {
        alternate = false;
        fallback = false;
        armed = false;
    }
}
