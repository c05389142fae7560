/*
 * Runs a loop on its own thread that rebuilds whole packets from the connection's input stream and
 * passes each to the connection's listener. It also keeps the Manager's traffic counters and
 * last-receive time up to date. Until a key packet arrives, header and payload bytes are read as
 * plain bytes. receiveKey stores the key and calls Manager.onKeyReceived, after which
 * Manager.hasKey routes each header and payload byte through Manager.decrypt. A failure while
 * running closes the socket and reports either a disconnect or a failed connect.
 */
package game3;

import java.io.IOException;

/**
 * Reader thread: reads packets from the connection's input stream,
 * decrypts them once a key is known and hands them to the listener.
 */
public final class PacketReader implements Runnable
{
    private Manager connection;

    /**
     * @param connection the connection this reader reads from
     */
    PacketReader(Manager connection)
    {
        this.connection = connection;
    }

    /**
     * Read loop. Each packet starts with a type byte; a type of -32 is
     * followed by the real type and a four-byte length, otherwise a
     * two-byte length follows. Packets of type -27 carry the session key.
     * On failure the listener is told whether the connection dropped
     * or could not be set up.
     */
    @Override
    public final void run()
    {
        try
        {
            while (this.connection.running)
            {
                int length = this.connection.input.readByte();
                // length holds the raw first byte only briefly; every branch below overwrites it
                // with the payload length.
                byte type = (byte)length;

                if (Manager.hasKey(this.connection))
                {
                    type = Manager.decrypt(this.connection, type);
                }

                if (type == -32)
                {
                    type = this.connection.input.readByte();

                    if (Manager.hasKey(this.connection))
                    {
                        type = Manager.decrypt(this.connection, type);
                    }

                    // The length is four bytes, big-endian: 0x00 0x01 0x00 0x00 gives 65536. A set
                    // top bit makes it negative, and the check below rejects that.
                    length = (Manager.decrypt(this.connection, this.connection.input.readByte()) & 0xFF) << 24
                           | (Manager.decrypt(this.connection, this.connection.input.readByte()) & 0xFF) << 16
                           | (Manager.decrypt(this.connection, this.connection.input.readByte()) & 0xFF) << 8
                           | Manager.decrypt(this.connection, this.connection.input.readByte()) & 0xFF;
                }
                else if (Manager.hasKey(this.connection))
                {
                    byte hi = this.connection.input.readByte();
                    byte lo = this.connection.input.readByte();
                    // The length is two bytes, big-endian, each decrypted on its own, so the range
                    // is 0 to 65535, the same as readUnsignedShort below.
                    length = (Manager.decrypt(this.connection, hi) & 0xFF) << 8 | Manager.decrypt(this.connection, lo) & 0xFF;
                }
                else
                {
                    length = this.connection.input.readUnsignedShort();
                }

                if (length < 0)
                {
                    throw new IOException("invalid packet length");
                }

                // The buffer starts at no more than 1024 bytes and grows only while data is still
                // expected, so its final size never exceeds length.
                byte[] payload = new byte[Math.min(length, 1024)];
                int offset = 0;
                int bytesRead = 0;

                // A read of -1 ends the loop early. The bytes past offset then stay zero, and the
                // short payload is still delivered.
                while (bytesRead != -1 && offset < length)
                {
                    if (offset == payload.length)
                    {
                        payload = this.grow(payload, offset, length);
                    }

                    if ((bytesRead = this.connection.input.read(payload, offset, payload.length - offset)) > 0)
                    {
                        offset += bytesRead;
                        this.connection.receivedBytes += offset + 5;
                        int kb = this.connection.receivedBytes + this.connection.sentBytes;
                        // Shows total traffic as text. For 2560 bytes that is 2 whole Kb and 512 /
                        // 102 = 5 tenths, shown as "2.5Kb".
                        this.connection.trafficText = kb / 1024 + "." + kb % 1024 / 102 + "Kb";
                    }
                }

                if (Manager.hasKey(this.connection))
                {
                    for (int i = 0; i < payload.length; ++i)
                    {
                        payload[i] = Manager.decrypt(this.connection, payload[i]);
                    }
                }

                // Updated for every packet, key packets included.
                this.connection.lastReceiveTime = System.currentTimeMillis();
                Packet packet;
                if ((packet = new Packet(type, payload)).type == -27)
                {
                    this.receiveKey(packet);
                }
                else
                {
                    this.connection.listener.onPacket(packet);
                }
            }
        }
        catch (Exception ex)
        {
            // When running is already false, the exception is swallowed and no listener call is
            // made.
            if (this.connection.running)
            {
                if (this.connection.socket != null)
                {
                    this.connection.close();
                }

                if (this.connection.listener != null)
                {
                    // Errors within 500 ms of the connect time count as a failed connect, and
                    // later ones as a disconnect.
                    if (System.currentTimeMillis() - Manager.getConnectTime(this.connection) > 500L)
                    {
                        this.connection.listener.onDisconnect();
                    }
                    else
                    {
                        this.connection.listener.onConnectFailed();
                    }
                }
            }
        }
    }

    private byte[] grow(byte[] buffer, int used, int length)
    {
        // Growth doubles the buffer but never goes past length. With length 3000, 1024 becomes
        // 2048, then 2048 + min(952, 2048) = 3000. Only the used bytes are copied.
        byte[] grown = new byte[buffer.length + Math.min(length - buffer.length, Math.max(buffer.length, 1024))];
        System.arraycopy(buffer, 0, grown, 0, used);
        return grown;
    }

    /**
     * Handles a key packet ({@code type == -27}): reads a length-prefixed
     * key, chains each byte with the previous one by XOR and hands the
     * key to the connection.
     */
    private void receiveKey(Packet packet)
    {
        try
        {
            // The first byte of the body gives the key length.
            int length = packet.getReader().readByte();
            this.connection.key = new byte[length];
            int i;

            for (i = 0; i < length; ++i)
            {
                this.connection.key[i] = packet.getReader().readByte();
            }

            // Each byte is XORed with the already chained byte before it, so received k0, k1, k2
            // become k0, k0^k1, k0^k1^k2.
            for (i = 0; i < this.connection.key.length - 1; ++i)
            {
                byte[] xorKey;
                (xorKey = this.connection.key)[i + 1] = (byte)(xorKey[i + 1] ^ xorKey[i]);
            }

            Manager.onKeyReceived(this.connection);
        }
        catch (IOException ex)
        {
            // On a read error the stack trace is printed and onKeyReceived is not called. The
            // connection's key stays as far as it was filled.
            ex.printStackTrace();
        }
    }
}
