/*
 * Incoming side of the connection. run loops while the connection is running and reads a command
 * byte, then a 16-bit length, or a 32-bit length after the extended marker, then the payload,
 * decoding bytes through Connection.decodeByte when encryption is active. Each complete packet
 * either installs a new key table, which decodes the reads that follow, or goes to the
 * connection's dispatcher. Any exception ends the loop, and if the connection is still running the
 * socket is closed and the dispatcher is told of a disconnect or a read error.
 */
package app.game2;

import java.io.EOFException;
import java.io.IOException;

public final class PacketReader implements Runnable {
    private Connection connection;

    PacketReader(Connection conn) {
        connection = conn;
    }

    /**
     * Reads length-prefixed packets from the socket and dispatches them.
     *
     * Wire format (no encryption):
     *   [cmd:1][len_hi:1][len_lo:1][payload:len]
     *
     * Wire format (with keyTable active):
     *   [cmd:e(1)][len_hi:e(1)][len_lo:e(1)][payload:e(len)]
     *
     * Wire format (extended, cmd == 0xe0 after decrypt):
     *   [cmd:e(0xe0)][realCmd:e(1)][len32:e(4)][payload:e(len)]
     */
    @Override
    public final void run() {
        try {
            while (connection.running) {
                // Read command byte (decrypt if encryption is active).
                byte cmd = connection.inStream.readByte();
                if (Connection.isEncrypted(connection)) {
                    cmd = Connection.decodeByte(connection, cmd);
                }

                int payloadLen;
                if (cmd == -32) { // 0xe0 — extended 32-bit length packet
                    cmd = connection.inStream.readByte();
                    if (Connection.isEncrypted(connection)) {
                        cmd = Connection.decodeByte(connection, cmd);
                    }
                    // These four bytes always go through decodeByte and are joined big-endian, so
                    // decoded bytes 00 00 12 34 give 0x1234 = 4660.
                    payloadLen = (255 & Connection.decodeByte(connection, connection.inStream.readByte())) << 24
                               | (255 & Connection.decodeByte(connection, connection.inStream.readByte())) << 16
                               | (255 & Connection.decodeByte(connection, connection.inStream.readByte())) << 8
                               |  255 & Connection.decodeByte(connection, connection.inStream.readByte());
                } else {
                    if (Connection.isEncrypted(connection)) {
                        byte hi = connection.inStream.readByte();
                        byte lo = connection.inStream.readByte();
                        payloadLen = (255 & Connection.decodeByte(connection, hi)) << 8
                                   |  255 & Connection.decodeByte(connection, lo);
                    } else {
                        // readUnsignedShort joins the two bytes big-endian, giving 0 to 65535 like
                        // the decoded path above.
                        payloadLen = connection.inStream.readUnsignedShort();
                    }
                }

                // Only the 32-bit form can be negative, when its top decoded byte has the high bit
                // set.
                if (payloadLen < 0) {
                    throw new IOException("Invalid payload length: " + payloadLen);
                }

                // Read exactly payloadLen bytes, looping in case of partial reads.
                // The buffer grows with the data actually received.
                byte[] payload = new byte[Math.min(payloadLen, 4096)];
                int bytesRead = 0;
                int chunk = 0;
                // chunk starts at 0 so the loop is entered; a read of -1 at end of stream stops
                // it, and the check below turns the shortfall into EOFException.
                while (chunk != -1 && bytesRead < payloadLen) {
                    if (bytesRead == payload.length) {
                        payload = growBuffer(payload, payloadLen);
                    }
                    if ((chunk = connection.inStream.read(payload, bytesRead, payload.length - bytesRead)) > 0) {
                        bytesRead += chunk;
                        connection.totalBytes += bytesRead + 5;
                        int totalBytes = connection.totalBytes + connection.baseBytes;
                        // The text shows whole kilobytes and one extra digit, the remainder
                        // divided by 102: 2560 bytes gives 2 and 512/102 = 5, so "2.5Kb".
                        connection.statusText = new StringBuilder()
                            .append(totalBytes / 1024)
                            .append(".")
                            .append(totalBytes % 1024 / 102)
                            .append("Kb")
                            .toString();
                    }
                }
                if (bytesRead < payloadLen) {
                    throw new EOFException();
                }

                // Decrypt the payload if encryption is active.
                if (Connection.isEncrypted(connection)) {
                    // payload.length equals payloadLen here, because the buffer starts at
                    // min(payloadLen, 4096) and growth stops at payloadLen.
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = Connection.decodeByte(connection, payload[i]);
                    }
                }

                // Remember when the last packet arrived.
                connection.lastReceivedTime = System.currentTimeMillis();

                Packet pkt;
                if ((pkt = new Packet(cmd, payload)).type == -27) { // 0xe5
                    readKeyTable(pkt);
                } else {
                    connection.dispatcher.dispatch(pkt);
                }
            }
        } catch (Exception e) {
            // If running is already false, the exception is dropped with no callbacks.
            if (connection.running) {
                if (connection.socket != null) connection.closeSocket();
                if (connection.dispatcher != null) {
                    // A gap of more than 500 ms since Connection.getLastReceived is reported
                    // through onDisconnect, and a shorter one through onReadError.
                    if (System.currentTimeMillis() - Connection.getLastReceived(connection) > 500L) {
                        connection.dispatcher.onDisconnect();
                    } else {
                        connection.dispatcher.onReadError();
                    }
                }
            }
        }
    }

    private static byte[] growBuffer(byte[] buf, int maxLen) {
        // Doubles the buffer but never beyond maxLen, so for payloadLen 10000 the sizes go 4096,
        // 8192, 10000; the long cast keeps the doubling from overflowing int.
        int newLen = (int) Math.min((long) maxLen, (long) buf.length * 2);
        byte[] grown = new byte[newLen];
        System.arraycopy(buf, 0, grown, 0, buf.length);
        return grown;
    }

    /**
     * Reads a key table from a packet and installs it.
     * Format: [count:1][byte0:1]([deltaN:1])*
     */
    private void readKeyTable(Packet pkt) {
        try {
            // count is a signed byte, so a table has at most 127 entries.
            byte count = pkt.getInputStream().readByte();
            connection.keyTable = new byte[count];
            for (int i = 0; i < count; i++) {
                connection.keyTable[i] = pkt.getInputStream().readByte();
            }
            // Undo the delta-XOR encoding.
            for (int i = 0; i < connection.keyTable.length - 1; i++) {
                // Each byte after the first is XORed with the previous byte already restored, so
                // received 0x05, 0x03, 0x06 become 0x05, 0x06, 0x00.
                connection.keyTable[i + 1] ^= connection.keyTable[i];
            }
            // Called only after every entry has been read and restored.
            Connection.applyKeyTable(connection);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
