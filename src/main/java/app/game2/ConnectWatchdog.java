/*
 * After 20 seconds, or sooner if interrupted, interrupts the owner's connect thread while the
 * attempt is still marked connecting.
 */
package app.game2;

public final class ConnectWatchdog implements Runnable
{
	private ConnectTask task;

	ConnectWatchdog(ConnectTask task)
	{
		this.task = task;
	}

	@Override public final void run()
	{
		try
		{
			Thread.sleep(20000L);
		}
		catch (InterruptedException e)
		{

		}

		try
		{
			if (!task.owner.connecting) return;

			Connection.getConnectThread(task.owner).interrupt();
		}
		catch (Exception e)
		{
			return;
		}
	}
}
