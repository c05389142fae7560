/*
 * Callback that receives each incoming packet as a PacketBuffer.
 */
package game4;

public interface PacketListener {

    public abstract void onPacket(PacketBuffer buf);
}
