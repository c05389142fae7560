/*
 * Opens the connection on its own thread. It starts a watchdog, marks the connection connecting
 * and open, opens the socket URL, and attaches streams. It then starts the reader and writer
 * threads, sends a type-229 packet, clears connecting and calls onOpen. Any exception disconnects
 * and reports onError when a listener exists.
 */
package app.game;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketOpener implements Runnable {
  final Connection connection;
  private final String url;

  SocketOpener(Connection connection, String ip) {
    this.connection = connection;
    url = ip;
  }

  public final void run() {
    try {
      // Started before the blocking open, so the 20-second watchdog can interrupt a connect that
      // hangs.
      Connection.setWatchdogThread(connection, new Thread(new ConnectWatchdog(this)));
      Connection.getWatchdogThread(connection).start();

      connection.lastActivity = System.currentTimeMillis();
      connection.connecting = true;
      connection.open = true;

      connection.socket = (SocketConnection) Connector.open(url);

      connection.out = connection.socket.openDataOutputStream();
      connection.in = connection.socket.openDataInputStream();

      Connection.setReadThread(connection, new Thread(Connection.readerTask(connection)));
      Connection.setWriteThread(connection, new Thread(Connection.writerTask(connection)));

      Connection.getReadThread(connection).start();
      Connection.getWriteThread(connection).start();

      Connection.setLastActivity(connection, System.currentTimeMillis());
      Connection.sendPacket(connection, new Packet((byte)229));

      // Cleared only after the first packet is sent, so the watchdog still treats a stall before
      // this point as a hung connect.
      connection.connecting = false;
      connection.listener.onOpen();
    }
    catch (Exception ex) {
      connection.disconnect();

      if (connection.listener != null) {
        connection.listener.onError();
      }
    }
  }
}
