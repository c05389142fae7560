package game3;

/**
 * Waits a few ticks, then opens the first screen depending on whether
 * a language has been saved under "indLanguage".
 */
public final class LanguageTicker extends Screen2
{
    public static int tickCount;

    static
    {
        Static.regClass(17);
        cinitclone();
    }

    /**
     * From the seventh tick on: if a language is stored, opens the main
     * screen, otherwise the language screen.
     */
    @Override
    public final void onTick()
    {
        // Post-increment: this opens on the seventh call, when the count before the increment is
        // 6.
        if (tickCount++ > 5)
        {
            // A negative stored value means no language has been chosen yet.
            if (Settings.getInt("indLanguage") >= 0)
            {
                Config.clearScreen();
                Config.loginScreen.show();
            }
            else
            {
                Config.clearScreen();
                Config.languageScreen.show();
            }
        }
    }

    public static void cinitclone() {}
    public static void clears()
    {
        tickCount = 0;
    }
}
