package game3;

/**
 * The tile map and the map's state.
 */
public final class GameMode {
    public static byte mode;
    public static String mapName = "";
    public static int zone;
    public static int hudX;
    public static int hudY;
    public static ObjectList safeZones;

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static void cinitclone() {
        safeZones = new ObjectList();
    }

    public static void clears() {
        mapName = "";
        safeZones = null;
    }
}
