/*
 * Writer thread that queues outgoing packets and, once the connection's key is ready, sends them
 * in order, polling every millisecond while running.
 */
package game2;

public final class OutputPump implements Runnable
{
	private ConnectionFactory owner;
	private SyncVector queue;

	public OutputPump(final ConnectionFactory conn)
	{
		this.owner=conn;
		this.queue=new SyncVector();
	}

	public final void clearQueue()
	{
		this.queue.removeAllElements();
	}

	public final void enqueue(final Packet p)
	{
		this.queue.addElement(p);
	}

	@Override
	public final void run()
	{
		try
		{
			while (this.owner.running)
			{
				// Packets queued before the key arrives wait here; the queue is drained from its
				// head.
				if (ConnectionFactory.isKeyReady(this.owner))
				{
					while (this.queue.size() > 0)
					{
						final Packet pkt=(Packet)this.queue.elementAt(0);
						this.queue.removeElementAt(0);
						ConnectionFactory.sendPacket(this.owner,pkt);
					}
				}
				Thread.sleep(1L);
			}
		}
		catch (InterruptedException e) {}
	}
}
