/*
 * Screen that, after a short delay counted in update calls, reloads strings and applies the
 * Indonesian or English menu depending on the indLanguage setting.
 */
package app.game2;

public final class LanguageSwitcher extends GameScreen {
    public static int counter;

    static {
        Static.regClass(17);
        cinitclone();
    }

    @Override
    public final void update() {
        // The old value is compared, so calls at counts 0 through 5 do nothing and every call from
        // the seventh on reapplies the menu.
        if (counter++ > 5) {
            if (Settings2.getInt("indLanguage") >= 0) {
                Config.reloadStrings();
                Config.indonesianMenu.apply();
            } else {
                Config.reloadStrings();
                Config.englishMenu.apply();
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        counter = 0;
    }
}
