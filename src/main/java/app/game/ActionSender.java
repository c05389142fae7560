/*
 * Builds outgoing command packets for the game client and hands each one to a connection listener
 * through one shared instance. Each public method creates a Packet tagged with a command byte,
 * writes its fields through getDataOut() in a fixed order, passes the packet to the PacketListener
 * captured when the instance was built, and usually calls closeStreams afterwards. Three private
 * helpers start packets for commands -29, -28 and -30 by writing a sub-command byte first, so many
 * methods share a command code and differ only by that byte. Several item methods close
 * Game.itemMenu before building their packet, and sendItemUse and sendItemListH also read or
 * change game state around the send. getInstance creates the instance lazily and clears drops it,
 * so the next getInstance captures the listener again.
 */
package app.game;

import java.io.IOException;

public final class ActionSender {
    /**
     * Holds the shared sender; it is null until getInstance first runs, and null again after
     * clears.
     */
    private static ActionSender instance = null;

    static {
        // Runs once when the class is initialized, before any instance exists; cinitclone is
        // called right after it and has an empty body.
        Static.regClass(66);
        cinitclone();
    }

    /**
     * Read once per instance at construction, and every send method passes its packets here; after
     * clears, the next instance picks up whatever Connection.getListener returns at that moment.
     */
    private PacketListener connection = Connection.getListener();
    /**
     * Updated only by sendPositionUpdate, which stores the coordinates of the last position packet
     * it wrote.
     */
    private int lastX;
    private int lastY;

    /**
     * Creates the instance on the first call, and later calls return that same object until clears
     * resets the field.
     */
    public static ActionSender getInstance() {
        if (instance == null)
            instance = new ActionSender();

        return instance;
    }


    // Opens a packet of command -29 whose first byte is the sub-command.
    private static Packet beginPacketKindA(byte param) {
        // Starts as null, so if writing the sub-command byte throws IOException, the trace is
        // printed and null is returned to the caller.
        Packet packet = null;
        try {
            // The command byte goes into the constructor and the sub-command becomes the first
            // payload byte. For example, beginPacketKindA((byte) -125) gives -29, then -125, then
            // whatever the caller appends.
            packet = new Packet((byte) -29);
            packet.getDataOut().writeByte(param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }


    // Opens a packet of command -28 whose first byte is the sub-command.
    private static Packet beginPacketKindB(byte param) {
        // Same shape as beginPacketKindA but with command -28; sendName and sendNamedBytes build
        // this same header inline instead of calling the helper.
        Packet packet = null;
        try {
            packet = new Packet((byte) -28);
            packet.getDataOut().writeByte(param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }


    // Opens a packet of command -30 whose first byte is the sub-command.
    private static Packet beginPacketKindC(byte param) {
        // Same shape but with command -30. For example, sendEmptyCommandD passes -77 and appends
        // nothing, so that sub-command byte is its whole payload.
        Packet packet = null;
        try {
            packet = new Packet((byte) -30);
            packet.getDataOut().writeByte(param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Sends sub-command -125 of command -29, filled from static fields of other classes as they
     * are at call time. The order is: client type byte, scale byte, touch flag, width int, height
     * int, sound flag, full-screen flag, platform string, a zero byte, a zero int, the client
     * version byte, a zero int and the string "0".
     */
    public final void sendClientInfo() {
        try {
            Packet packet = beginPacketKindA((byte) -125);
            packet.getDataOut().writeByte(AppMidlet.clientType);
            packet.getDataOut().writeByte(ScaledGraphics.scale);
            packet.getDataOut().writeBoolean(Game.touchScreen);
            packet.getDataOut().writeInt(Game.screenWidth);
            packet.getDataOut().writeInt(Game.screenHeight);
            packet.getDataOut().writeBoolean(OptionMenu.soundOn);
            packet.getDataOut().writeBoolean(Game.fullScreen);
            // microedition.platform is the standard Java ME system property for the device
            // platform, and its value is written as read.
            packet.getDataOut().writeUTF(System.getProperty("microedition.platform"));
            // The fixed zero and "0" fields keep their places in the layout, so any field added
            // later goes after them.
            packet.getDataOut().writeByte(0);
            packet.getDataOut().writeInt(0);
            packet.getDataOut().writeByte(Constants2.clientVersion);
            packet.getDataOut().writeInt(0);
            packet.getDataOut().writeUTF("0");
            // The listener gets the packet before closeStreams runs; an IOException anywhere above
            // skips both, and only its stack trace is printed.
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls sendClientInfo unconditionally first, so on the same listener the client-info packet
     * always comes before the login packet.
     */
    public final void sendLoginCredentials(String u, String p, String path) {
        sendClientInfo();
        try {
            // Sub-command -127 of command -29 carries u, p and path, two empty strings, the stored
            // preference under the key "random", and the provider id byte.
            Packet packet = beginPacketKindA((byte) -127);
            packet.getDataOut().writeUTF(u);
            packet.getDataOut().writeUTF(p);
            packet.getDataOut().writeUTF(path);
            // The two empty strings hold fixed positions between path and the stored preference
            // value, so the fields that follow keep their offsets.
            packet.getDataOut().writeUTF("");
            packet.getDataOut().writeUTF("");
            packet.getDataOut().writeUTF(PrefsStore.getString("random"));
            packet.getDataOut().writeByte(AppMidlet.providerId);
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 118 with three strings in argument order. sendShortStringCommand also uses 118 but
     * sends a string and a short, so this command code carries two different layouts.
     */
    public final void sendStringTriple(String a, String b, String c) {
        try {
            Packet packet = new Packet((byte) 118);
            packet.getDataOut().writeUTF(a);
            packet.getDataOut().writeUTF(b);
            packet.getDataOut().writeUTF(c);
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sub-command -122 of command -29 followed by one string. sendEmptyCommandM uses the same
     * sub-command value under -28, which is a different packet because the command byte differs.
     */
    public final void sendText(String text) {
        try {
            Packet packet = beginPacketKindA((byte) -122);
            packet.getDataOut().writeUTF(text);
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Command -17 with no payload. It has no try block, so anything thrown while constructing,
     * sending or closing the packet reaches the caller.
     */
    public final void sendKeepAlive() {
        Packet packet = new Packet((byte) -17);
        this.connection.onPacket(packet);
        packet.closeStreams();
    }


    /**
     * Command 28 with two bytes in argument order.
     */
    public final void sendBytePair(int param1, int param2) {
        Packet packet = new Packet((byte) 28);
        try {
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            // closeStreams sits inside the try, so it runs only after a successful send; any
            // exception is swallowed without printing.
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (Exception e) {

        }
    }

    /**
     * Command 1 with x and then y, each written as a short.
     */
    public final void sendPositionUpdate(int x, int y) {
        try {
            Packet packet = new Packet((byte) 1);
            packet.getDataOut().writeShort(x);
            packet.getDataOut().writeShort(y);
            // lastX and lastY are set after both writes succeed and before the listener gets the
            // packet, so they hold the last coordinates written even if onPacket then throws.
            this.lastX = x;
            this.lastY = y;
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the -28 header and sub-command -126 inline, which matches what
     * beginPacketKindB((byte) -126) produces, and then writes the name string.
     */
    public final void sendName(String name) {
        Packet packet = new Packet((byte) -28);
        try {
            packet.getDataOut().writeByte(-126);
            packet.getDataOut().writeUTF(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.onPacket(packet);
    }


    /**
     * Uses the same inline -28 header with sub-command -125, then the name followed by bytes a and
     * b in that order.
     */
    public final void sendNamedBytes(String name, int a, int b) {
        Packet packet = new Packet((byte) -28);
        try {
            packet.getDataOut().writeByte(-125);
            packet.getDataOut().writeUTF(name);
            packet.getDataOut().writeByte(a);
            packet.getDataOut().writeByte(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.connection.onPacket(packet);
    }

    /**
     * Sub-command -108 of command -28 with one byte. The finally block closes the streams whether
     * or not the send succeeded, and nearly every sender below follows this pattern.
     */
    public final void sendActionByte(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -108);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }

    /**
     * Command 42 with param1 and then param2, one byte each.
     */
    public final void sendByteByteAction(int param1, int param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 42);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 94 with param1 as an int, then param2 as a byte.
     */
    public final void sendIntByteAction(int param1, int param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 94);
            packet.getDataOut().writeInt(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -109 of command -30 with a byte and then a short. sendShortByteAction under -108
     * reverses this to a short and then a byte, so keep the two apart when changing either.
     */
    public final void sendByteShortAction(int param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -109);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeShort(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -108 of command -30 with a short and then a byte. The same sub-command value
     * under -28 is sendActionByte, which carries a single byte.
     */
    public final void sendShortByteAction(int param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -108);
            packet.getDataOut().writeShort(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 15 followed by one byte.
     */
    public final void sendByteCommandB(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 15);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 108 followed by one byte.
     */
    public final void sendByteCommandC(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 108);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 16 followed by one byte.
     */
    public final void sendByteCommandD(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 16);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 17 followed by one byte.
     */
    public final void sendByteCommandE(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 17);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sends command 11 with the slot index. After the packet is sent and closed, it checks the
     * local bag entry at that index: if the entry holds an item whose template type is 24,
     * GameData is refreshed and TouchSteering shows an empty message.
     */
    public final void sendItemUse(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 11);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

        // This runs after the finally block whatever the send's outcome. param is also the index
        // into the actor's bagItems, so it must be within that array, and the null test keeps
        // empty slots from reaching the template lookup.
        if (Actor.getInstance().bagItems[param] != null && Actor.getInstance().bagItems[param].template.type == 24) {
            GameData.getInstance().refresh();
            TouchSteering.showMessage("");
        }

    }


    /**
     * Closes the item menu, then sends command 14 with a byte and, only when the count is above 1,
     * an int. For example, (5, 1) sends just the byte 5, while (5, 3) sends 5 followed by the int
     * 3; zero and negative counts are sent the same way as 1.
     */
    public final void sendCountedCommand(int param1, int param2) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 14);
            packet.getDataOut().writeByte(param1);
            if (param2 > 1)
                packet.getDataOut().writeInt(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-14 layout and count rule as sendCountedCommand, but Game.itemMenu is left as it
     * is.
     */
    public final void sendCountedCommandAlt(int param1, int param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 14);
            packet.getDataOut().writeByte(param1);
            if (param2 > 1)
                packet.getDataOut().writeInt(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 13 with two bytes and, only when param3 is above 1,
     * a short. For example, (2, 7, 1) sends two bytes and (2, 7, 10) adds the short 10.
     */
    public final void sendTripleAction(int param1, int param2, int param3) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 13);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            if (param3 > 1)
                packet.getDataOut().writeShort(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-13 layout and threshold as sendTripleAction, but without closing Game.itemMenu.
     */
    public final void sendTripleActionAlt(int param1, int param2, int param3) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 13);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            if (param3 > 1)
                packet.getDataOut().writeShort(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 41 followed by one short.
     */
    public final void sendShortCommand(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 41);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -77 of command -30 with no further payload.
     */
    public final void sendEmptyCommandD() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -77);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 36 with no payload.
     */
    public final void sendEmptyCommandE() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 36);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 12 with param1 and then param2, one byte each.
     */
    public final void sendByteByteCommandB(int param1, int param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 12);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 40 followed by one short.
     */
    public final void sendShortCommandB(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 40);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 29 with three bytes in argument order.
     */
    public final void sendThreeByteAction(int param1, int param2, int param3) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 29);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            packet.getDataOut().writeByte(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 34 followed by one short.
     */
    public final void sendShortAction(short param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 34);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 92 with a short and then a string. sendShortStringByteCommand uses the same command
     * and adds a trailing byte.
     */
    public final void sendShortStringAction(short param1, String param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 92);
            packet.getDataOut().writeShort(param1);
            packet.getDataOut().writeUTF(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -103 of command -30 followed by a single byte. Under -28, the same sub-command
     * value (sendIntCommandM2) carries an int instead.
     */
    public final void sendIntByteCommand(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -103);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -107 of command -30 with no further payload.
     */
    public final void sendEmptyCommandF() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -107);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -106 of command -30 with no further payload.
     */
    public final void sendEmptyCommandG() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -106);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -105 of command -30 followed by one int.
     */
    public final void sendIntCommandJ(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -105);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -104 of command -30 followed by one int.
     */
    public final void sendIntCommandK(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -104);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 19 with the slot byte of each non-null entry in
     * array order and no count prefix. For example, [a, null, b] sends a.slot then b.slot, and an
     * all-null array sends only the command.
     */
    public final void sendItemList(Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 19);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 21 with the flag, first's slot, and the slots of
     * the non-null entries of items. first must not be null because its slot is read directly.
     */
    public final void sendItemListWithFlag(Item first, Item[] items, boolean flag) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 21);
            packet.getDataOut().writeBoolean(flag);
            packet.getDataOut().writeByte(first.slot);

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-21 layout as sendItemListWithFlag, but the flag is fixed to false and
     * Game.itemMenu is left open.
     */
    public final void sendItemListNoFlag(Item first, Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 21);
            packet.getDataOut().writeBoolean(false);
            packet.getDataOut().writeByte(first.slot);

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 20 with the slot bytes of the non-null entries, in
     * the same layout as sendItemList.
     */
    public final void sendItemListB(Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 20);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-20 layout as sendItemListB, but without closing Game.itemMenu.
     */
    public final void sendItemListC(Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 20);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 22 with the single slot byte of item, which must
     * not be null.
     */
    public final void sendItemAction(Item item) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 22);
            packet.getDataOut().writeByte(item.slot);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 44 followed by one int.
     */
    public final void sendIntCommandL(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 44);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 99 followed by one int.
     */
    public final void sendIntCommandM(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 99);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Command 106 followed by one int.
     */
    public final void sendIntCommandN(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 106);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 107 followed by one byte.
     */
    public final void sendByteCommandO(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 107);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 66 followed by one int.
     */
    public final void sendIntCommandP(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 66);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 56 with no payload.
     */
    public final void sendEmptyCommandH() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 56);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 57 with no payload.
     */
    public final void sendEmptyCommandI() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 57);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 46 with no payload.
     */
    public final void sendEmptyCommandJ() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 46);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 45 with an int, then a byte count of the non-null entries, then their slots. Unlike
     * sendItemList, the packet carries an explicit count.
     */
    public final void sendCountedItemList(int param, Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 45);
            packet.getDataOut().writeInt(param);
            // The array is scanned twice so the count can be written before the slots. For
            // example, [a, null, b] gives count 2, then a.slot and b.slot.
            int count = 0;

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null)
                    count++;
            }

            packet.getDataOut().writeByte(count);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Picks the command from the mode and from which lists are non-empty. With both lists filled,
     * mode 1 uses command 4 and mode 2 uses 73. With only monsters filled it uses 60 and sends
     * just the index bytes; with only actors filled it uses 61 and sends just the hpCur ints. Any
     * exception is dropped without printing.
     */
    public final void sendInventoryUpdate(SyncVector monsters, SyncVector actors, int executeOnlyForPcs) {
        Packet packet = null;
        try {
            label:
            {
                // Returning inside the try skips all the work, so mode 0 never builds a packet,
                // whatever the lists contain.
                if (executeOnlyForPcs == 0) {
                    return;
                }
                if (monsters.size() > 0 && actors.size() > 0) {
                    if (executeOnlyForPcs == 1) {
                        packet = new Packet((byte) 4);
                    } else if (executeOnlyForPcs == 2) {
                        packet = new Packet((byte) 73);
                    }
                    // Only the monster count is written; the actor ints that follow have no count
                    // of their own. For example, 2 monsters and 3 actors give count 2, two index
                    // bytes, then three ints.
                    packet.getDataOut().writeByte(monsters.size());
                    for (int i = 0; i < monsters.size(); i++) {
                        GroundItem m = (GroundItem) monsters.elementAt(i);
                        packet.getDataOut().writeByte(m.index);
                    }

                    for (int j = 0; j < actors.size(); j++) {
                        Actor pc = (Actor) actors.elementAt(j);
                        if (pc != null) {
                            packet.getDataOut().writeInt(pc.hpCur);
                        } else {
                            // -1 stands in for a null actor entry, so each int still lines up with
                            // its position in the actors list.
                            packet.getDataOut().writeInt(-1);
                        }
                    }
                } else if (monsters.size() > 0) {
                    // The single-list forms carry no count byte at all, so the payload is just the
                    // index bytes here and just the hpCur ints in the 61 branch.
                    packet = new Packet((byte) 60);
                    for (int i = 0; i < monsters.size(); i++) {
                        GroundItem m = (GroundItem) monsters.elementAt(i);
                        packet.getDataOut().writeByte(m.index);
                    }
                } else if (actors.size() > 0) {
                    packet = new Packet((byte) 61);
                    for (int j = 0; j < actors.size(); j++) {
                        Actor pc = (Actor) actors.elementAt(j);
                        packet.getDataOut().writeInt(pc.hpCur);
                    }
                }
                // packet stays null when both lists are empty, and breaking out of the labelled
                // block skips the send.
                if (packet == null) {
                    break label;
                }
                this.connection.onPacket(packet);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Command -14 followed by one short.
     */
    public final void sendShortCommandQ(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -14);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -12 followed by one byte.
     */
    public final void sendByteCommandR(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -12);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -9 with no payload.
     */
    public final void sendEmptyCommandK() {
        Packet packet = null;
        try {
            packet = new Packet((byte) -9);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -10 with no payload.
     */
    public final void sendEmptyCommandL() {
        Packet packet = null;
        try {
            packet = new Packet((byte) -10);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 47 with param1 and then param2, one byte each.
     */
    public final void sendByteByteCommandJ(int param1, int param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 47);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -23 followed by one string.
     */
    public final void sendStringCommandC(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -23);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -78 of command -28 followed by one string.
     */
    public final void sendStringCommandD(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -78);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -122 of command -28 with no further payload; sendText uses the same value under
     * -29.
     */
    public final void sendEmptyCommandM() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -122);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -121 of command -28 with no further payload.
     */
    public final void sendEmptyCommandN() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -121);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -120 of command -28 with no further payload.
     */
    public final void sendEmptyCommandO() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -120);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -119 of command -28 with no further payload.
     */
    public final void sendEmptyCommandP() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -119);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -101 of command -28 with no further payload.
     */
    public final void sendEmptyCommandQ() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -101);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 43 followed by one int.
     */
    public final void sendIntCommandS(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 43);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 59 followed by one string.
     */
    public final void sendStringCommandE(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 59);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 80 followed by one int.
     */
    public final void sendIntCommandT(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 80);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 81 followed by one int.
     */
    public final void sendIntCommandU(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 81);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 65 followed by one int.
     */
    public final void sendIntCommandV(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 65);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 68 followed by one int.
     */
    public final void sendIntCommandW(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 68);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -79 of command -30 followed by one int.
     */
    public final void sendIntCommandX(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -79);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 79 followed by one string.
     */
    public final void sendStringCommandF(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 79);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -109 of command -28 with one byte. Under -30, the same value is
     * sendByteShortAction, which also adds a short.
     */
    public final void sendByteCommandY(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -109);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -93 of command -30 followed by one byte.
     */
    public final void sendByteCommandZ(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -93);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -87 of command -30 followed by one byte.
     */
    public final void sendByteCommandA(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -87);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -86 of command -30 followed by one byte.
     */
    public final void sendByteCommandB2(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -86);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }

    /**
     * Command 74 with the facing value of the Actor singleton, read at the moment of sending.
     */
    public final void sendPlayerP() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 74);
            packet.getDataOut().writeByte(Actor.getInstance().facing);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Sub-command -88 of command -30 with no further payload.
     */
    public final void sendEmptyCommandS() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -88);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -76 of command -30 followed by one boolean.
     */
    public final void sendBooleanCommand(boolean param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -76);
            packet.getDataOut().writeBoolean(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 83 with no payload.
     */
    public final void sendEmptyCommandT() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 83);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -85 of command -30 with no further payload.
     */
    public final void sendEmptyCommandU() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -85);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 100 followed by one byte.
     */
    public final void sendByteCommandC2(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 100);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 25 with a byte count, then the hpCur int of each element, and every element is cast
     * to Actor. For example, two actors with hp 40 and 12 give count 2, then 40, then 12.
     */
    public final void sendIntListCommand(SyncVector pcs) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 25);
            packet.getDataOut().writeByte(pcs.size());

            for (int i = 0; i < pcs.size(); i++) {
                Actor pc = (Actor) pcs.elementAt(i);
                packet.getDataOut().writeInt(pc.hpCur);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -84 of command -30 with no further payload.
     */
    public final void sendEmptyCommandV() {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -84);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -83 of command -30 followed by one string.
     */
    public final void sendStringCommandG(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -83);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 23 followed by one string.
     */
    public final void sendStringCommandH(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 23);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 24 followed by one string.
     */
    public final void sendStringCommandI(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 24);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 93 with the string and then a fixed zero byte.
     */
    public final void sendStringByteCommand(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 93);
            packet.getDataOut().writeUTF(param);
            packet.getDataOut().writeByte(0);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -20 followed by one string.
     */
    public final void sendStringCommandK(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -20);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -21 followed by one string. sendStringPairByte uses the same command and adds a
     * trailing byte.
     */
    public final void sendStringCommandL(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -21);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -22 with two strings in argument order.
     */
    public final void sendTwoStrings(String param1, String param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -22);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeUTF(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command -19 followed by one string.
     */
    public final void sendStringCommandM(String param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -19);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -99 of command -28 with two strings in argument order.
     */
    public final void sendTwoStringsB(String param1, String param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -99);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeUTF(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -67 of command -30 with a string, the array length as an int, the raw bytes, and
     * then param3. For example, a 3-byte array gives the int 3, the three bytes, then param3; the
     * length int is what marks where the raw bytes end and the trailing byte begins.
     */
    public final void sendDataBlock(String param1, byte[] param2, byte param3) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -67);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeInt(param2.length);
            packet.getDataOut().write(param2);
            packet.getDataOut().writeByte(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -65 of command -30 followed by one string.
     */
    public final void sendStringCommandN(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -65);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -97 of command -28. The int param2 is written before the string param1, the
     * reverse of the parameter order.
     */
    public final void sendStringIntCommand(String param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -97);
            packet.getDataOut().writeInt(param2);
            packet.getDataOut().writeUTF(param1);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -115 of command -28 followed by one int.
     */
    public final void sendIntCommandD(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -115);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -113 of command -28 with no further payload.
     */
    public final void sendEmptyCommandW() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -113);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -112 of command -28 with no further payload.
     */
    public final void sendEmptyCommandX() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -112);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -111 of command -28 with no further payload.
     */
    public final void sendEmptyCommandY() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -111);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -114 of command -28 with no further payload.
     */
    public final void sendEmptyCommandZ() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -114);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -63 of command -30 followed by one int.
     */
    public final void sendIntCommandE(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -63);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -61 of command -30 followed by one int.
     */
    public final void sendIntCommandF(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -61);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -62 of command -30 followed by one int.
     */
    public final void sendIntCommandG(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -62);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -60 of command -30 followed by one int.
     */
    public final void sendIntCommandH(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindC((byte) -60);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -95 of command -28 followed by one string.
     */
    public final void sendStringCommandO(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -95);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -94 of command -28 with the string and then one byte.
     */
    public final void sendStringByteCommand2(String param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -94);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -93 of command -28 followed by one string; under -30, the same value is
     * sendByteCommandZ.
     */
    public final void sendStringCommandP(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -93);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -92 of command -28 with no further payload.
     */
    public final void sendEmptyCommandA() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -92);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -90 of command -28 followed by one int.
     */
    public final void sendIntCommandI(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -90);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -89 of command -28 followed by one int.
     */
    public final void sendIntCommandJ2(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -89);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -91 of command -28 with no further payload.
     */
    public final void sendEmptyCommandB() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -91);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -88 of command -28 with three bytes in argument order.
     */
    public final void sendThreeByteCommandD(int param1, int param2, int param3) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -88);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            packet.getDataOut().writeByte(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -87 of command -28 followed by one string.
     */
    public final void sendStringCommandQ(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -87);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -70 of command -28 followed by one string.
     */
    public final void sendStringCommandR(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -70);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -68 of command -28 with no further payload.
     */
    public final void sendEmptyCommandC() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -68);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -69 of command -28 with no further payload.
     */
    public final void sendEmptyCommandD2() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -69);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -62 of command -28 with no further payload.
     */
    public final void sendEmptyCommandE2() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -62);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -85 of command -28 with a byte and then an int.
     */
    public final void sendByteIntCommand(int param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -85);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeInt(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -105 of command -28 followed by one int.
     */
    public final void sendIntCommandK2(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -105);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -102 of command -28 followed by one int.
     */
    public final void sendIntCommandL2(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -102);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -104 of command -28 with two ints in argument order.
     */
    public final void sendIntIntCommand(int param1, int param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -104);
            packet.getDataOut().writeInt(param1);
            packet.getDataOut().writeInt(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -103 of command -28 followed by one int.
     */
    public final void sendIntCommandM2(int param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -103);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -82 of command -28 with no further payload.
     */
    public final void sendEmptyCommandF2() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -82);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -79 of command -28 with no further payload.
     */
    public final void sendEmptyCommandG2() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -79);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 102 with item's slot byte and then the int; item must not be null.
     */
    public final void sendItemIntCommand(Item item, int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 102);
            packet.getDataOut().writeByte(item.slot);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Command 104 followed by one int.
     */
    public final void sendIntCommandN2(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 104);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 105 followed by one int.
     */
    public final void sendIntCommandO2(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 105);
            packet.getDataOut().writeInt(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Sub-command -72 of command -28 with the static GameData.itemKind, read at call time, so it
     * must be set before calling.
     */
    public final void sendItemKindCommand() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -72);
            packet.getDataOut().writeByte(GameData.itemKind);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Sub-command -61 of command -28 with GameData.itemKind first and then the string.
     */
    public final void sendStringItemKindCommand(String param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -61);
            packet.getDataOut().writeByte(GameData.itemKind);
            packet.getDataOut().writeUTF(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Sub-command -60 of command -28 with GameData.itemKind as its only field.
     */
    public final void sendItemKindCommand2() {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) -60);
            packet.getDataOut().writeByte(GameData.itemKind);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Closes the item menu, then sends command 110 with at most one slot from the first item whose
     * id is 10 or 11, followed by the slots of every item whose id is 455 or 456. For example, ids
     * [455, 10, 11, 456] give the id-10 slot, then the 455 slot, then the 456 slot.
     */
    public final void sendItemListD(Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 110);

            // only the first item with id 10 or 11 is sent
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
                    packet.getDataOut().writeByte(items[i].slot);
                    break;
                }
            }

            // This scan starts over from index 0 without regard to the first loop, so the order of
            // these slots follows the array and not the earlier match.
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-110 layout as sendItemListD, but it leaves Game.itemMenu open; items needs at
     * least 24 entries for the scans below.
     */
    public final void sendItemListE(Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 110);

            // scans a fixed 24 slots regardless of the array length
            for (int i = 0; i < 24; i++) {
                if (items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
                    packet.getDataOut().writeByte(items[i].slot);
                    break;
                }
            }

            for (int i = 0; i < 24; i++) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 111 with first's slot, followed by the slots of all
     * items whose id is 455, 456 or 457, in array order.
     */
    public final void sendItemListF(Item first, Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 111);
            packet.getDataOut().writeByte(first.slot);


            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Same command-111 layout as sendItemListF, but without closing Game.itemMenu, and it scans
     * only the first 24 entries of items.
     */
    public final void sendItemListG(Item first, Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 111);
            packet.getDataOut().writeByte(first.slot);


            for (int i = 0; i < 24; i++) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then builds command 112 with first's slot, followed by the slots of
     * all items whose id is 454.
     */
    public final void sendItemListH(Item first, Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 112);
            packet.getDataOut().writeByte(first.slot);


            // Slots are written while ca counts them, so the packet is complete before the
            // threshold check. For example, 20 matches send 21 slot bytes including first, while
            // 19 matches send nothing.
            int ca = 0;
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].template.id == 454) {
                    packet.getDataOut().writeByte(items[i].slot);
                    ca++;
                }
            }
            // at least 20 items with id 454 are required, otherwise only an alert is shown
            if (ca < 20) {
                Game.showAlert(Constants2.notEnoughItems);
                // The return still passes through finally, so the streams of the unsent packet are
                // closed.
                return;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 113 followed by one short.
     */
    public final void sendShortCommandP(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 113);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Joins the two strings with one space, so ("ab", "cd") becomes "ab cd", then sends command
     * -21 with that string and param3. Any exception is dropped without printing.
     */
    public final void sendStringPairByte(String param1, String param2, byte param3) {
        Packet packet = null;
        try {
            String param = param1 + " " + param2;
            packet = new Packet((byte) -21);
            packet.getDataOut().writeUTF(param);
            packet.getDataOut().writeByte(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
        } finally {
            packet.closeStreams();
        }
    }

    /**
     * Command 118 with the string written before the short, the reverse of the parameter order.
     */
    public final void sendShortStringCommand(short param1, String param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 118);
            packet.getDataOut().writeUTF(param2);
            packet.getDataOut().writeShort(param1);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 119 with param written through writeByte as a single byte.
     */
    public final void sendShortCommandB3(short param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 119);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Sub-command -123 of command -29 with three strings in argument order. Only IOException is
     * caught, and closeStreams runs only on success.
     */
    public final void sendStringTripleC(String param1, String param2, String param3) {
        try {
            Packet packet = beginPacketKindA((byte) -123);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeUTF(param2);
            packet.getDataOut().writeUTF(param3);
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Command 121 with a byte and then a string.
     */
    public final void sendByteStringCommand(byte param1, String param2) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 121);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeUTF(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Sub-command 122 of command -28 with param1 and then param2, both written through writeByte.
     */
    public final void sendByteShortCommand(byte param1, short param2) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) 122);
            packet.getDataOut().writeByte(param1);
            packet.getDataOut().writeByte(param2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Command 92 with a short, a string and a byte; this is the sendShortStringAction layout plus
     * a trailing byte.
     */
    public final void sendShortStringByteCommand(short param1, String param2, byte param3) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 92);
            packet.getDataOut().writeShort(param1);
            packet.getDataOut().writeUTF(param2);
            packet.getDataOut().writeByte(param3);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 123 with seven strings in argument order; closeStreams is reached only when every
     * write and the send succeed.
     */
    public final void sendSevenStrings(String param1, String param2, String param3, String param4, String param5, String param6, String param7) {
        try {
            Packet packet = new Packet((byte) 123);
            packet.getDataOut().writeUTF(param1);
            packet.getDataOut().writeUTF(param2);
            packet.getDataOut().writeUTF(param3);
            packet.getDataOut().writeUTF(param4);
            packet.getDataOut().writeUTF(param5);
            packet.getDataOut().writeUTF(param6);
            packet.getDataOut().writeUTF(param7);
            this.connection.onPacket(packet);
            packet.closeStreams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sub-command 122 of command -28 with a fixed 4 and then param. For example, param 9 gives
     * -28, 122, 4, 9, the same bytes as sendByteShortCommand((byte) 4, (short) 9).
     */
    public final void sendByteCommandFour(byte param) {
        Packet packet = null;
        try {
            packet = beginPacketKindB((byte) 122);
            packet.getDataOut().writeByte(4);
            packet.getDataOut().writeByte(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 124 with mode byte param1 and a mode-dependent
     * payload. Mode 0 sends the slots of item1 and item2 and then the list, mode 1 sends item2's
     * slot and the list, modes 2 and 3 send only item2's slot, and any other mode sends the mode
     * byte alone.
     */
    public final void sendItemAssignment(byte param1, Item item1, Item item2, Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 124);
            packet.getDataOut().writeByte(param1);
            if (param1 == 0) {
                // Only mode 0 reads item1, so item1 may be null in the other modes, but item2 must
                // be present in modes 0 to 3.
                packet.getDataOut().writeByte(item1.slot);
                packet.getDataOut().writeByte(item2.slot);

                for (byte i = 0; i < items.length; i = (byte) (i + 1)) {
                    if (items[i] != null)
                        packet.getDataOut().writeByte(items[i].slot);
                }
            } else if (param1 == 1) {
                packet.getDataOut().writeByte(item2.slot);

                for (byte i = 0; i < items.length; i = (byte) (i + 1)) {
                    if (items[i] != null)
                        packet.getDataOut().writeByte(items[i].slot);
                }
            } else if (param1 == 2 || param1 == 3) {
                // Modes 2 and 3 ignore items entirely.
                packet.getDataOut().writeByte(item2.slot);
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Closes the item menu, then sends command 126 with the slot bytes of the non-null entries, in
     * array order and with no count.
     */
    public final void sendItemListI(Item[] items) {
        Game.itemMenu.close();
        Packet packet = null;
        try {
            packet = new Packet((byte) 126);

            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    packet.getDataOut().writeByte(items[i].slot);
                }
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }
    }


    /**
     * Command 125 with a leading 1 byte and then the short. sendShortCommandQ2 uses the same
     * command with a leading 2.
     */
    public final void sendShortCommandC(short param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 125);
            packet.getDataOut().writeByte(1);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }


    /**
     * Command 125 with a leading 2 byte and then param as a short.
     */
    public final void sendShortCommandQ2(int param) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 125);
            packet.getDataOut().writeByte(2);
            packet.getDataOut().writeShort(param);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.closeStreams();
        }

    }

    /**
     * Has an empty body, so the static initializer's call to it does nothing.
     */
    public static void cinitclone() {
    }

    /**
     * Drops the shared instance, so the next getInstance builds a new one; that instance reads
     * Connection.getListener() again, and its lastX and lastY start at zero.
     */
    public static void clears() {
        instance = null;
    }
}
