/*
 * Opens the socket connection on its own thread. It starts a watchdog, marks the owner as
 * connecting, opens the socket and its data streams, starts the reader and writer threads, then
 * sends an opening packet of type -27. The connecting flag the watchdog checks is cleared only
 * after that send returns, and any exception disconnects and reports failure to the listener.
 */
package game2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
	final ConnectionFactory owner;
	private final String url;

	ConnectTask(ConnectionFactory owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			owner.watchdog = new Thread(new ConnectWatchdog(this));
			owner.watchdog.start();
			owner.connectStart = System.currentTimeMillis();
			owner.connecting = true;
			owner.connected = true;
			owner.socket = (SocketConnection) Connector.open(this.url);
			owner.output = owner.socket.openDataOutputStream();
			owner.input = owner.socket.openDataInputStream();
			owner.reader = new Thread(owner.readerTask);
			owner.writer = new Thread(owner.writerTask);
			owner.reader.start();
			owner.writer.start();
			owner.connectTime = System.currentTimeMillis();
			owner.send(new Packet((byte) -27));
			owner.connecting = false;
			owner.listener.connected();
		} catch (Exception e) {
			owner.disconnect();
			if (owner.listener != null) {
				owner.listener.failed();
			}
		}
	}
}
