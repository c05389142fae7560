/*
 * Single callback through which a Packet is handed to a receiver.
 */
package game3;

public abstract interface PacketListener
{
  public abstract void onPacket(Packet packet);
}
