package game3;

/**
 * The helpers' settings: item lists, delays and the rest that the settings record saves.
 */
public final class NetworkConfig {
    /** Milliseconds a frame of the canvas loop takes at the least. */
    public static int frameDelay;
    public static short[] itemList;
    public static short[] deleteList;
    public static int listMode;
    public static boolean fixedHeightEnabled;
    public static int fixedHeight;

    static {
        Static.regClass(34);
        cinitclone();
    }

    private static short[] emptyList() {
        short[] list = new short[10];
        for (int i = 0; i < list.length; i++) {
            list[i] = -1;
        }
        return list;
    }

    public static void cinitclone() {
        frameDelay = 50;
        itemList = emptyList();
        deleteList = emptyList();
    }

    public static void clears() {
        itemList = null;
        deleteList = null;
    }
}
