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
        // as HelperSettingsForm saved them; -1 and "" when it has not
        arenaMode = Settings.getInt("arenaMap");
        arenaState = Settings.getInt("arenaZone");
        targetName = Settings.getString("arenaTarget");
        // A negative room from the settings becomes 0.
        arenaRoom = Math.max(0, Settings.getInt("arenaRoom"));
    }

    public static void clears() {
        arenaMode = 0;
        arenaState = 0;
        targetName = "";
        arenaRoom = 0;
    }
}
