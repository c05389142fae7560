package game3;

/**
 * The loader the splash screen starts: loads the interface art while the splash screen shows.
 */
public final class GameLoop implements Runnable {
    static {
        Static.regClass(35);
        cinitclone();
    }

    public final void run() {
        Resources.statusText = Strings.loadingText;
        MathUtil.buildTables();
        Assets.softkeyNormal = Resources.blank(70, 22);
        Assets.softkeySelected = Resources.blank(70, 22);
        Assets.panelSheet = Resources.blank(29, 162);
        Resources.statusText = "";
        Assets.setLoading(false);
        // The splash screen shows once the loader has started; only then does the next one follow.
        while (!(Config.currentScreen instanceof SplashScreen)) {
            Delay.sleep(10);
        }
        new LanguageTicker().show();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
