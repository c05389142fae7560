/*
 * Holds one packet's type byte and either a write stream that builds a payload or a read stream
 * over received bytes. The type-only constructor sets up writing, so toByteArray and getOutput
 * work there. The type-and-data constructor sets up reading and logs the packet, so getInput works
 * there. The stream that is not set up stays null.
 */
package game4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketBuffer {

    public byte type;
    private ByteArrayOutputStream outBuffer = null;
    private DataOutputStream outStream = null;
    private ByteArrayInputStream inBuffer = null;
    private DataInputStream inStream = null;
    public PacketBuffer() {
    }
    public PacketBuffer(byte type) {
        this.type = type;
        outBuffer = new ByteArrayOutputStream();
        outStream = new DataOutputStream(outBuffer);
    }
    public PacketBuffer(byte type, byte[] data) {
        this.type = type;
        inBuffer = new ByteArrayInputStream(data);
        inStream = new DataInputStream(inBuffer);
        Config.logPacket(type, data);
    }
    public final byte[] toByteArray() {
        return outBuffer.toByteArray();
    }
    public final DataInputStream getInput() {
        return inStream;
    }
    public final DataOutputStream getOutput() {
        return outStream;
    }
    /**
     * Closes whichever streams exist and ignores close errors.
     */
    public final void close() {
        try {
            if (inStream != null) {
                inStream.close();
            }
            if (outStream != null) {
                outStream.close();
            }
        } catch (IOException ex) {
        }
    }
}
