/**
 * Prepares action 33, then sends it count times at (x, y), pausing 20 ms between sends; an
 * interrupt only cuts a pause short.
 */
public final class RepeatCommand implements Runnable
{
	private final int count;
	private final int x;
	private final int y;

	@Override
	public final void run()
	{
		World.prepare(33);
		ActionSender.getInstance().begin(33);
		for (int z = 0; z < count; ++z)
		{
			ActionSender.getInstance().sendAction(33, x, y);
			try
			{
				Thread.sleep(20L);
			}
			catch (InterruptedException ex)
			{
			}
		}
	}

	RepeatCommand(final int count, final int x, final int y)
	{
		this.count = count;
		this.x = x;
		this.y = y;
	}
}
