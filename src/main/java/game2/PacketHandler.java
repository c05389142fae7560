package game2;

/**
 * Interface for handling received packets by type.
 */
public interface PacketHandler {
	/**
	 * Handles one packet; a received packet's body is read through getInputStream.
	 */
	void handle(Packet p);
}
