/**
 * Condition that holds once the player's taskIndex rises above the value it had when this object
 * was made; onTrigger ignores events.
 */
public final class QuestDelivery extends Condition
{
	private int baseline = Player2.getInstance().taskIndex;

	@Override
	public final boolean isSatisfied(final Player2 p)
	{
		return p.taskIndex > this.baseline;
	}

	public final void onTrigger(final Player2 p, final byte type, final byte value)
	{
	}

	@Override
	public final String toString()
	{
		return "Trả NV";
	}
}
