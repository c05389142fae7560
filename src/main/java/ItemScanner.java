/**
 * Makes one pass over the player's items and asks to use one of each item BotConfig.shouldUse
 * accepts; an exception ends the pass and is printed.
 */
public final class ItemScanner implements Runnable
{
	ItemScanner()
	{
	}

	@Override
	public final void run()
	{
		try
		{
			final Player2 my = Player2.getInstance();
			for (int i = 0; i < my.items.length; ++i)
			{
				final Item item = my.items[i];
				if (BotConfig.shouldUse(item))
				{
					ActionSender.getInstance().useItem(item.index, 1);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
