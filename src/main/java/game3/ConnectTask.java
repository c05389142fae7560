/*
 * Runs one connection attempt for a Manager on its own thread. It starts a watchdog, opens the
 * socket and both data streams, starts the receive and send threads, sends an opening packet of
 * type -27, and then tells the listener it is connected. connecting stays true until that packet
 * has been sent, and WatchdogTask checks that flag after its timeout. Any exception closes the
 * Manager and reports onConnectFailed.
 */
package game3;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
	final Manager connection;
	private final String address;

	ConnectTask(Manager manager, String address) {
		this.connection = manager;
		this.address = address;
	}

	@Override
	public final void run() {
		try {
			// a watchdog aborts the attempt if it takes too long
			Manager.setWatchdogThread(this.connection, new Thread(new WatchdogTask(this)));
			Manager.getWatchdogThread(this.connection).start();
			// The start time and flags are set before the blocking open, so the watchdog sees
			// connecting as true during the wait.
			this.connection.connectStartTime = System.currentTimeMillis();
			this.connection.connecting = true;
			this.connection.running = true;
			this.connection.socket = (SocketConnection) Connector.open(this.address);
			// establish streams
			this.connection.output = this.connection.socket.openDataOutputStream();
			this.connection.input = this.connection.socket.openDataInputStream();
			Manager.setReceiveThread(this.connection, new Thread(Manager.getReceiver(this.connection)));
			Manager.setSendThread(this.connection, new Thread(Manager.getSender(this.connection)));
			Manager.getReceiveThread(this.connection).start();
			Manager.getSendThread(this.connection).start();

			// Last activity is stamped once both worker threads are running.
			Manager.setLastActivity(this.connection, System.currentTimeMillis());

			Packet notify = new Packet((byte) -27);
			Manager.sendPacket(this.connection, notify);
			this.connection.connecting = false;
			this.connection.listener.onConnected();
		} catch (Exception connException) {
			// Closes the connection however far setup got; the listener is told only when one is
			// set.
			this.connection.close();
			if (this.connection.listener != null) {
				this.connection.listener.onConnectFailed();
			}
		}
	}
}
