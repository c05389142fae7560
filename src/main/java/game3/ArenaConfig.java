package game3;

/**
 * The settings of the arena bot (AutoArenaWin): the map and zone where the arena's registrar
 * stands, the opponent's name and the stake sent with the challenge. A map or zone of -1 is not
 * set.
 */
public final class ArenaConfig {
    public static int arenaMode;
    public static int arenaState;
    public static String targetName;
    public static int arenaRoom;

    static {
        Static.regClass(49);
        cinitclone();
    }

    public static void cinitclone() {
        arenaMode = -1;
        arenaState = -1;
        targetName = "";
        arenaRoom = 0;
    }

    public static void clears() {
        arenaMode = 0;
        arenaState = 0;
        targetName = "";
        arenaRoom = 0;
    }
}
