/**
 * Global flag that is set true when the class loads and cleared by clears.
 */
public final class FlagHolder
{
	public static boolean enabled;

	public static void clears()
	{
		FlagHolder.enabled = false;
	}

	static
	{
		Static.regClass(27);
		cinitclone();
	}

	public static void cinitclone()
	{
		FlagHolder.enabled = true;
	}
}
