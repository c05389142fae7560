/*
 * Checks framing and XOR encryption end to end: Manager writes two packets into a byte buffer
 * under a key set by hand, and PacketReader then reads the same bytes, preceded by a key packet,
 * into a listener. Manager is a singleton, so the test sets its key, streams and running flag
 * directly, in the order the writer and reader need.
 */
package game3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

public class ConnectionTest {
    /**
     * What Manager writes once the key has come, PacketReader reads back after the same key
     * packet: a short frame and a long one (over 65535 bytes, type -32 with a four-byte length),
     * every byte XORed with the chained key.
     */
    @Test
    public void framesWrittenUnderTheKeyAreReadBack() throws Exception {
        byte[] sent = {7, -3, 9};
        // The key packet is built as the reader takes it: a type byte, a short length of 4 (the
        // count byte plus three key bytes), the count 3, then the bytes.
        ByteArrayOutputStream keyPacket = new ByteArrayOutputStream();
        DataOutputStream k = new DataOutputStream(keyPacket);
        k.writeByte(-27);
        k.writeShort(1 + sent.length);
        k.writeByte(sent.length);
        k.write(sent);

        Manager m = Manager.getInstance();
        // The running XOR of the sent bytes is {7, -6, -13}. The reader has to derive this same
        // key from the key packet for the frames to decode.
        m.key = new byte[] {7, 7 ^ -3, 7 ^ -3 ^ 9};
        Manager.onKeyReceived(m);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        m.output = new DataOutputStream(wire);
        // At 70000 bytes the payload is past 65535, which forces the long frame. The 42 in the
        // last byte makes a truncated read fail the comparison.
        byte[] big = new byte[70000];
        big[69999] = 42;
        Packet shortOne = new Packet((byte) 5);
        shortOne.getWriter().writeUTF("hi");
        Packet longOne = new Packet((byte) 6);
        longOne.getWriter().write(big);
        Manager.sendPacket(m, shortOne);
        Manager.sendPacket(m, longOne);
        // Only the type byte is checked here: 5 XOR key[0] = 5 ^ 7 = 2.
        assertEquals(5 ^ m.key[0], wire.toByteArray()[0]);

        // With the key cleared, the reader has to take it from the key packet placed ahead of the
        // captured frames.
        m.key = null;
        Manager.onKeyReceived(m);
        keyPacket.write(wire.toByteArray());
        m.input = new DataInputStream(new ByteArrayInputStream(keyPacket.toByteArray()));
        final Vector got = new Vector();
        Manager.listener = new MessageHandler() {
            public void onPacket(Packet packet) {
                got.addElement(packet);
            }

            public void onConnectFailed() {
            }

            public void onDisconnect() {
            }
        };
        m.running = true;
        // run() is called on the test thread, so every packet has reached the listener by the time
        // it returns at the end of the stream.
        new PacketReader(m).run();

        assertEquals(2, got.size());
        Packet first = (Packet) got.elementAt(0);
        assertEquals(5, first.type);
        assertEquals("hi", first.getReader().readUTF());
        Packet second = (Packet) got.elementAt(1);
        assertEquals(6, second.type);
        byte[] read = new byte[70000];
        second.getReader().readFully(read);
        assertArrayEquals(big, read);
    }
}
