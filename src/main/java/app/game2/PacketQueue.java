/*
 * Outgoing packet queue drained by its own thread. enqueue appends packets, and run, for as long
 * as the connection is running, writes them in FIFO order through Connection.writePacket. Writing
 * happens only while the connection reports encryption as active, and the thread checks every
 * millisecond.
 */
package app.game2;

public final class PacketQueue implements Runnable {
    private SyncVector queue;
    private Connection connection;

    public PacketQueue(Connection conn) {
        connection = conn;
        queue = new SyncVector();
    }

    public final void clearQueue() {
        synchronized (queue) {
            queue.removeAllElements();
        }
    }

    public final void enqueue(Packet pkt) {
        queue.addElement(pkt);
    }

    @Override
    public final void run() {
        try {
            while (connection.running) {
                if (Connection.isEncrypted(connection)) {
                    while (queue.size() > 0) {
                        Packet pkt;
                        synchronized (queue) {
                            // Checks again under the lock because clearQueue can empty the queue
                            // between the outer size test and this point.
                            if (queue.size() == 0) {
                                break;
                            }
                            pkt = (Packet) queue.elementAt(0);
                            queue.removeElementAt(0);
                        }
                        Connection.writePacket(connection, pkt);
                    }
                }
                Thread.sleep(1);
            }
        } catch (InterruptedException e) {
        }
    }
}
