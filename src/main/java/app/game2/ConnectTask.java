/*
 * Runs on its own thread to connect owner. It arms a watchdog, opens the URL and its data streams,
 * and starts the reader and writer threads. It then sends a type -27 message before calling
 * onConnected.
 */
package app.game2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable
{
	private final String url;

	final Connection owner;

	ConnectTask(Connection owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}

	@Override public final void run()
	{
		try
		{
			Connection.setWatchdogThread(owner, new Thread(new ConnectWatchdog(this)));
			Connection.getWatchdogThread(owner).start();
			owner.connectTime = System.currentTimeMillis();
			// connecting stays true until that first message has gone to sendMessage; the watchdog
			// reads this flag.
			owner.connecting = true;
			owner.open = true;
			owner.socket = (SocketConnection) Connector.open(url);
			owner.output = owner.socket.openDataOutputStream();
			owner.input = owner.socket.openDataInputStream();
			Connection.setReaderThread(owner, new Thread(Connection.readTask(owner)));
			Connection.setWriterThread(owner, new Thread(Connection.writeTask(owner)));
			Connection.getReaderThread(owner).start();
			Connection.getWriterThread(owner).start();
			Connection.setLastActive(owner, System.currentTimeMillis());
			Connection.sendMessage(owner, new Message((byte) -27));
			owner.connecting = false;
			owner.listener.onConnected();
		}
		catch (Exception e)
		{
			// On failure the connection is closed and onError runs if a listener is set.
			owner.close();

			if (owner.listener != null) owner.listener.onError();

			return;
		}
	}
}
