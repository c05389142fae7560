package game3;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game's handler of incoming packets: PacketReader hands it each packet, which it passes to
 * the code that reads that type, and ConnectTask and PacketReader tell it of the connection's
 * events. Like the client's own, the server's account messages come in type -29 envelopes whose
 * first byte names the message.
 */
public class MessageHandler implements PacketListener {
    public void onPacket(Packet packet) {
        try {
            DataInputStream in = packet.getReader();
            switch (packet.type) {
                case -29:
                    onAccountMessage(in.readByte(), in);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAccountMessage(byte message, DataInputStream in) throws IOException {
        switch (message) {
            case -127:
                // the login is refused, with the server's reason
                Config.closeDialog();
                Config.showError(in.readUTF());
                break;
            case -126:
                readCharacters(in);
                break;
        }
    }

    /**
     * The account's character slots, three of them: for each a name ("" for an empty slot), then
     * for a character its type, level, info line and the four layer ids of its look.
     */
    private static void readCharacters(DataInputStream in) throws IOException {
        ServerSelectScreen screen = ServerSelectScreen.initLayout();
        int count = in.readByte();
        screen.slotNames = new String[count];
        screen.slotTypes = new byte[count];
        screen.slotValues = new int[count];
        screen.slotInfo = new String[count];
        screen.layer0Ids = new int[count];
        screen.layer1Ids = new int[count];
        screen.layer2Ids = new int[count];
        screen.layer3Ids = new int[count];
        screen.noSlots = true;
        for (int i = 0; i < count; i++) {
            String name = in.readUTF();
            if (name.length() == 0) {
                continue;
            }
            screen.noSlots = false;
            screen.slotNames[i] = name;
            screen.slotTypes[i] = in.readByte();
            screen.slotValues[i] = in.readInt();
            screen.slotInfo[i] = in.readUTF();
            screen.layer0Ids[i] = in.readShort();
            screen.layer1Ids[i] = in.readShort();
            screen.layer2Ids[i] = in.readShort();
            screen.layer3Ids[i] = in.readShort();
        }
        Config.closeDialog();
        screen.show();
    }

    public void onConnected() {
    }

    public void onConnectFailed() {
        Config.closeDialog();
        Config.showError(Strings.connectFailed);
    }

    public void onDisconnect() {
        Config.showError(Strings.disconnectedText);
        Config.loginScreen.show();
    }
}
