package game3;

import javax.microedition.lcdui.Image;

/**
 * The game world screen.
 */
public final class Assets extends Screen2 {
    public static Image softkeyNormal;
    public static Image softkeySelected;
    public static Image panelSheet;
    public static Image cache;
    public static int scrollPos;
    public static int viewHeight;
    public static boolean loading;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static void setLoading(boolean on) {
        loading = on;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        softkeyNormal = softkeySelected = panelSheet = cache = null;
        loading = false;
    }
}
