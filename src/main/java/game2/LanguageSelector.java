/*
 * Start-up screen that waits a few frames, then opens the language screen if no language is saved,
 * or the main screen.
 */
package game2;

public final class LanguageSelector extends GameScreen
{
	public static int frameCount;

	static {
		Static.regClass(17);
		cinitclone();
	}

	@Override
	public final void update()
	{
		// Post-increment: the seventh call is the first to switch.
		if (LanguageSelector.frameCount++ > 5)
		{
			if (SettingsStore.readInt("indLanguage")< 0)
			{
				Game.clearScreen();
				Game.languageScreen.show();
			}
			else
			{
				Game.clearScreen();
				Game.mainScreen.show();
			}
		}
	}

	public static void cinitclone() {
	}


	public static void clears() {
		frameCount = 0;
	}
}
