/*
 * The sending loop for one connection. enqueue appends PacketBuffers to a SynchronizedVector, and
 * run, on its own thread, takes them off the front in FIFO order and passes each to
 * ConnectionFactory.sendPacket while connection.running holds.
 */
package game4;

public final class EventPump implements Runnable {
	private SynchronizedVector queue;
	private ConnectionFactory connection;

	public EventPump(ConnectionFactory connection) {
		this.connection = connection;
		this.queue = new SynchronizedVector();
	}

	/**
	 * Drops every packet still waiting to be sent.
	 */
	public final void clearQueue() {
		this.queue.removeAllElements();
	}

	public final void enqueue(PacketBuffer packet) {
		this.queue.addElement(packet);
	}

	@Override
	public final void run() {
		try {
			while (this.connection.running) {
				// Packets wait in the queue until usesCipher holds, then all of them are sent in
				// order.
				if (ConnectionFactory.usesCipher(this.connection)) {
					while (this.queue.size() > 0) {
						PacketBuffer payloadPacket = (PacketBuffer) this.queue
								.elementAt(0);
						this.queue.removeElementAt(0);
						ConnectionFactory.sendPacket(this.connection,
								payloadPacket);
					}
				}

				// Polls every millisecond; an interrupt ends the loop without sending what is
				// left.
				Thread.sleep(1L);
			}
		} catch (InterruptedException ex) {
			;
		}
	}
}
