/*
 * A single-method callback type that receives a Packet.
 */
package app.game;

public abstract interface PacketListener {
	public abstract void onPacket(Packet packet);
}
