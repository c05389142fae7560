/*
 * A Menu whose update counts calls in a static counter. From the seventh call on, every update
 * reloads the strings and refreshes primaryScreen when the stored indLanguage is 0 or above, or
 * fallbackScreen otherwise.
 */
package game4;

public final class LanguageRefresher extends Menu {
	public static int frameCounter;

	static {
		ClassRegistry.regClass(17);
		cinitclone();
	}

	@Override
	public final void update() {
		// The post-increment compares the old value, so calls with counts 0 to 5 do nothing.
		if (frameCounter++ > 5) {
			if (SettingStore.getInt("indLanguage") >= 0) {
				Clock.reloadStrings();
				Clock.primaryScreen.refresh();
			} else {
				Clock.reloadStrings();
				Clock.fallbackScreen.refresh();
			}
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		frameCounter = 0;
	}
}
