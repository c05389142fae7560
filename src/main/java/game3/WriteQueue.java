/*
 * Holds outgoing packets in a first-in first-out list and sends them through Manager.sendPacket on
 * its own thread once the connection has a key, checking every millisecond until running turns
 * false.
 */
package game3;

public final class WriteQueue implements Runnable
{
    private ObjectList queue;
    private Manager connection;

    public WriteQueue(Manager connection)
    {
        this.connection = connection;
        this.queue = new ObjectList();
    }

    public final void clearQueue()
    {
        // Drops any packets not yet sent.
        this.queue.removeAllElements();
    }

    public final void enqueue(Packet header)
    {
        this.queue.addElement(header);
    }

    @Override
    public final void run()
    {
        try
        {
            while (this.connection.running)
            {
                // queued packets are sent only once the key has arrived
                if (Manager.hasKey(this.connection))
                {
                    while (this.queue.size() > 0)
                    {
                        Packet pkt = (Packet)this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Manager.sendPacket(this.connection, pkt);
                    }
                }

                // The 1 ms sleep keeps the loop from spinning, and an interrupt ends the thread
                // silently.
                Thread.sleep(1L);
            }
        }
        catch (InterruptedException ex) {}
    }
}
