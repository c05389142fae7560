/*
 * Background job that opens the socket for a ConnectionFactory client, starts its reader and
 * writer threads and sends a handshake packet. A watchdog thread is started first and reads
 * client.connecting, which stays true until the handshake is sent; the listener then hears
 * onConnected. Any exception disconnects the client and reports onFailed.
 */
package game4;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {

    private final String address;
    final ConnectionFactory client;

    ConnectTask(ConnectionFactory client, String address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public final void run() {
        try {
            // The watchdog starts before the blocking open, so a connect that hangs can be
            // interrupted.
            ConnectionFactory.setWatchdog(client, new Thread(new ConnectWatchdog(this)));
            ConnectionFactory.getWatchdog(client).start();
            client.connectTime = System.currentTimeMillis();
            client.connecting = true;
            client.started = true;
            client.socket = (SocketConnection)Connector.open(address);
            client.output = client.socket.openDataOutputStream();
            client.input = client.socket.openDataInputStream();
            ConnectionFactory.setReader(client, new Thread(ConnectionFactory.readerTask(client)));
            ConnectionFactory.setWriter(client, new Thread(ConnectionFactory.writerTask(client)));
            ConnectionFactory.reader(client).start();
            ConnectionFactory.writer(client).start();
            ConnectionFactory.setConnectTime(client, System.currentTimeMillis());
            // The handshake goes out only after both stream threads are running.
            PacketBuffer handshake = new PacketBuffer((byte)-27);
            ConnectionFactory.sendPacket(client, handshake);
            client.connecting = false;
            if (client.listener != null) {
                client.listener.onConnected();
            }
        } catch (Exception err) {
            client.disconnect();
            if (client.listener != null) {
                client.listener.onFailed();
            }
            return;
        }
        return;
    }
}
