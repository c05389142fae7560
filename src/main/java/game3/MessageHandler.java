package game3;

/**
 * The game's handler of incoming packets: PacketReader hands it each packet, which it passes to
 * the code that reads that type, and ConnectTask and PacketReader tell it of the connection's
 * events.
 */
public final class MessageHandler implements PacketListener {
    public final void onPacket(Packet packet) {
    }

    public final void onConnected() {
    }

    public final void onConnectFailed() {
    }

    public final void onDisconnect() {
    }
}
