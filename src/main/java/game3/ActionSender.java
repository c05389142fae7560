/*
 * Builds each outgoing client request as a Packet and passes it to the listener taken from Manager
 * when the single shared instance is created. A send method either creates a packet with a plain
 * type byte or uses one of three envelope helpers, which write an outer type and then a
 * sub-command byte. It then appends its fields in a fixed order and calls onPacket, and most
 * methods close the packet in a finally block. Sub-command numbers belong to their envelope, so
 * the same number reappears under other outer types for unrelated requests. Several methods also
 * read Player, Assets or Config state, show a loading indicator, or record the last view position.
 */
package game3;

import java.io.IOException;

/**
 * Apart from the last view position it keeps no per-request state. The send methods hand their
 * packet to the listener chosen at construction, in the order the calls are made.
 */
public final class ActionSender {
    /**
     * The shared sender. It is null until the first getInstance call, and null again after
     * clears().
     */
    private static ActionSender instance = null;
    /**
     * Read once, when the instance is built. A listener replaced in Manager later is seen only
     * after clears() forces a new instance.
     */
    private PacketListener connection = Manager.getListener();
    /**
     * Holds the coordinates of the most recent sendViewPosition call; they are stored before that
     * packet is handed over.
     */
    private int lastX;
    private int lastY;

    /**
     * Creates the sender on first use; later calls return the same object until clears() drops it.
     */
    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

    /**
     * Reports client settings under sub-command -125 of envelope -29. The payload has no field
     * markers, so the order and width of each write are the only framing, and the receiver must
     * read them in exactly this sequence.
     */
    public final void sendClientInfo() {
        try {
            Packet packet = openPacketA((byte) -125);
            // Protocol version, graphics scale, full-screen flag and screen size, all read from
            // global settings at the moment of the call.
            packet.getWriter().writeByte(AppMain.protocolVersion);
            packet.getWriter().writeByte(ScaledGraphics.scale);
            packet.getWriter().writeBoolean(Config.fullScreen);
            packet.getWriter().writeInt(Config.screenWidth);
            packet.getWriter().writeInt(Config.screenHeight);
            packet.getWriter().writeBoolean(SettingsPanel.optionFlag);
            packet.getWriter().writeBoolean(Config.soundEnabled);
            packet.getWriter().writeUTF(System.getProperty("microedition.platform"));
            // The remaining fields are fixed zero values around Strings.errorCode, ending with the
            // string "0". Their widths (byte, int, byte, int, string) are part of the layout and
            // must not change.
            packet.getWriter().writeByte(0);
            packet.getWriter().writeInt(0);
            packet.getWriter().writeByte(Strings.errorCode);
            packet.getWriter().writeInt(0);
            packet.getWriter().writeUTF("0");
            // The packet is handed over only if every write succeeded. An IOException skips both
            // the send and the close and only prints its trace.
            this.connection.onPacket(packet);
            packet.close();
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * Sends the client-info packet first and the login request second, so the two always reach the
     * same listener in that order.
     */
    public final void sendLogin(String first, String second, String third) {
        sendClientInfo();
        try {
            // Sub-command -127 of envelope -29. The payload is the three caller strings, two empty
            // strings, the stored "random" setting and the client type byte, in that order.
            Packet p = openPacketA((byte) -127);
            p.getWriter().writeUTF(first);
            p.getWriter().writeUTF(second);
            p.getWriter().writeUTF(third);
            p.getWriter().writeUTF("");
            p.getWriter().writeUTF("");
            p.getWriter().writeUTF(Settings.getString("random"));
            p.getWriter().writeByte(AppMain.clientType);
            this.connection.onPacket(p);
            p.close();
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * Unlike sendLogin, this uses plain type 118 with no envelope and sends no client info first.
     * sendShortStringB shares type 118 with a different layout: a string, then a short.
     */
    public final void sendRegister(String first, String second, String third) {
        try {
            Packet p = new Packet((byte) 118);
            p.getWriter().writeUTF(first);
            p.getWriter().writeUTF(second);
            p.getWriter().writeUTF(third);
            this.connection.onPacket(p);
            p.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One string under sub-command -122 of envelope -29. The number -122 under envelope -28 is
     * sendActionM, a different request.
     */
    public final void sendName(String name) {
        try {
            Packet p = openPacketA((byte) -122);
            p.getWriter().writeUTF(name);
            this.connection.onPacket(p);
            p.close();
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * The type byte alone, with no payload. No try is needed here because none of these three
     * calls declares a checked exception, which holds for every other place they are used as well.
     */
    public final void sendPing() {
        Packet p = new Packet((byte) -17);
        this.connection.onPacket(p);
        p.close();
    }

    /**
     * Two byte fields under type 28. Any failure is discarded without printing, unlike most other
     * methods.
     */
    public final void sendPointerClick(int first, int second) {
        Packet p = new Packet((byte) 28);
        try {
            p.getWriter().writeByte(first);
            p.getWriter().writeByte(second);
            this.connection.onPacket(p);
            p.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the coordinates as shorts under type 1. lastX and lastY are updated before the send,
     * so they hold the requested position even if onPacket throws afterwards.
     */
    public final void sendViewPosition(int x, int y) {
        try {
            Packet p = new Packet((byte) 1);
            p.getWriter().writeShort(x);
            p.getWriter().writeShort(y);
            lastX = x;
            lastY = y;
            this.connection.onPacket(p);
            p.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the type -28 envelope by hand with sub-command -126, the same layout
     * openPacketB(-126) would produce, and puts the text after it.
     */
    public final void sendChatText(String text) {
        Packet p = new Packet((byte) -28);
        try {
            p.getWriter().writeByte(-126);
            p.getWriter().writeUTF(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.connection.onPacket(p);
    }

    /**
     * Uses the same hand-built -28 envelope with sub-command -125, followed by the target string
     * and two byte-sized values.
     */
    public final void sendTargetAction(String target, int faceX, int faceY) {
        Packet p = new Packet((byte) -28);
        try {
            p.getWriter().writeByte(-125);
            p.getWriter().writeUTF(target);
            p.getWriter().writeByte(faceX);
            p.getWriter().writeByte(faceY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.connection.onPacket(p);
    }

    /**
     * A byte index under sub-command -108 of envelope -28. Envelope -30 reuses -108 for
     * sendSlotShort.
     */
    public final void sendSelectIndex(int index) {
        Packet p = null;
        try {
            p = openPacketB((byte) -108);
            p.getWriter().writeByte(index);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // openPacketB returns a non-null packet whenever it returns at all, so p is set before
            // any write here can throw. Closing in finally releases the packet whether or not the
            // send succeeded, and the same pattern repeats in most methods below.
            p.close();
        }
    }

    /**
     * Slot, then action, one byte each, under plain type 42.
     */
    public final void sendSlotAction(int slot, int action) {
        Packet p = null;
        try {
            p = new Packet((byte) 42);
            p.getWriter().writeByte(slot);
            p.getWriter().writeByte(action);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * An int value followed by a one-byte id under type 94, in the same order as the parameters.
     */
    public final void sendIntAction(int value, int id) {
        Packet p = null;
        try {
            p = new Packet((byte) 94);
            p.getWriter().writeInt(value);
            p.getWriter().writeByte(id);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * sendShortSlot and sendSlotShort carry the same two fields in opposite orders, under
     * sub-commands -109 and -108 of envelope -30. Only the sub-command tells the two layouts
     * apart.
     */
    public final void sendShortSlot(int slot, int value) {
        Packet p = null;
        try {
            p = openPacketC((byte) -109);
            p.getWriter().writeByte(slot);
            p.getWriter().writeShort(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * The short comes first and the slot byte second, mirroring sendShortSlot.
     */
    public final void sendSlotShort(int value, int slot) {
        Packet p = null;
        try {
            p = openPacketC((byte) -108);
            p.getWriter().writeShort(value);
            p.getWriter().writeByte(slot);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * A single byte under type 15; types 108, 16, 17 and 11 below use the same one-byte shape.
     */
    public final void sendDropItem(int itemId) {
        Packet p = null;
        try {
            p = new Packet((byte) 15);
            p.getWriter().writeByte(itemId);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    public final void sendPickupItem(int value) {
        Packet p = null;
        try {
            p = new Packet((byte) 108);
            p.getWriter().writeByte(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * sendOpen and sendClose have the same one-byte layout and differ only in type, 16 versus 17.
     */
    public final void sendOpen(int value) {
        Packet p = null;
        try {
            p = new Packet((byte) 16);
            p.getWriter().writeByte(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    public final void sendClose(int value) {
        Packet p = null;
        try {
            p = new Packet((byte) 17);
            p.getWriter().writeByte(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Sends the slot under type 11, then inspects the local bag copy of that slot after the packet
     * is closed.
     */
    public final void sendUseSlot(int slot) {
        Packet p = null;
        try {
            p = new Packet((byte) 11);
            p.getWriter().writeByte(slot);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
        // The check runs whether or not the send succeeded, and it indexes bagItems with slot
        // directly, so slot must be a valid index into the bag array. Only an item whose template
        // type is 24 triggers the Assets reset and the empty message.
        if (Player.getInstance().bagItems[slot] != null && Player.getInstance().bagItems[slot].template.type == 24) {
            Assets.getInstance().reset();
            TouchController.showMessage("");
        }
    }

    /**
     * Shows the loading indicator, then writes the slot and, only when count exceeds 1, the count
     * as an int. For slot 3 and count 5 the payload is 3 then 5. For count 1, 0 or a negative
     * count it is 3 alone, so the two forms differ only in length.
     */
    public final void sendEquipCount(int slot, int count) {
        TouchController.showLoading();
        Packet p = null;
        try {
            p = new Packet((byte) 14);
            p.getWriter().writeByte(slot);
            if (count > 1) {
                p.getWriter().writeInt(count);
            }
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Same type 14 payload as sendEquipCount, without showing the loading indicator.
     */
    public final void sendEquipCountAlt(int slot, int count) {
        Packet p = null;
        try {
            p = new Packet((byte) 14);
            p.getWriter().writeByte(slot);
            if (count > 1) {
                p.getWriter().writeInt(count);
            }
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Two byte fields, then the count as a short only when it is above 1. For example (2, 7, 1)
     * sends just 2 and 7, while (2, 7, 40) appends 40. The loading indicator is shown first.
     */
    public final void sendStackMove(int first, int second, int count) {
        TouchController.showLoading();
        Packet p = null;
        try {
            p = new Packet((byte) 13);
            p.getWriter().writeByte(first);
            p.getWriter().writeByte(second);
            if (count > 1) {
                p.getWriter().writeShort(count);
            }
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * The type 13 payload of sendStackMove, without the loading indicator.
     */
    public final void sendStackMoveAlt(int first, int second, int count) {
        Packet p = null;
        try {
            p = new Packet((byte) 13);
            p.getWriter().writeByte(first);
            p.getWriter().writeByte(second);
            if (count > 1) {
                p.getWriter().writeShort(count);
            }
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * sendShortValue (type 41) and sendShortOnly (type 40) carry the same single short and differ
     * only in type.
     */
    public final void sendShortValue(int value) {
        Packet p = null;
        try {
            p = new Packet((byte) 41);
            p.getWriter().writeShort(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Sub-command -77 of envelope -30 with no payload; the sub-command alone identifies the
     * request.
     */
    public final void sendFlagA() {
        Packet p = null;
        try {
            p = openPacketC((byte) -77);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Bare type 36 with no payload.
     */
    public final void sendFlagB() {
        Packet p = null;
        try {
            p = new Packet((byte) 36);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Two bytes in parameter order under type 12.
     */
    public final void sendTwoBytes(int first, int second) {
        Packet p = null;
        try {
            p = new Packet((byte) 12);
            p.getWriter().writeByte(first);
            p.getWriter().writeByte(second);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    public final void sendShortOnly(int value) {
        Packet p = null;
        try {
            p = new Packet((byte) 40);
            p.getWriter().writeShort(value);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Three bytes under type 29. sendThreeBytesB sends the same shape under sub-command -88 of
     * envelope -28.
     */
    public final void sendThreeBytes(int b1, int b2, int b3) {
        Packet p = null;
        try {
            p = new Packet((byte) 29);
            p.getWriter().writeByte(b1);
            p.getWriter().writeByte(b2);
            p.getWriter().writeByte(b3);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * The short argument is written as a short under type 34.
     */
    public final void sendShort(short s) {
        Packet p = null;
        try {
            p = new Packet((byte) 34);
            p.getWriter().writeShort(s);
            this.connection.onPacket(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            p.close();
        }
    }

    /**
     * Type 92: a short, then a string. sendShortStringByte reuses type 92 and appends one more
     * byte, so the two layouts differ only by that trailing byte.
     */
    public final void sendShortString(short value, String text) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 92);
            packet.getWriter().writeShort(value);
            packet.getWriter().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A byte under sub-command -103 of envelope -30. Envelope -28 uses -103 for sendIntM, which
     * carries an int.
     */
    public final void sendDigitAction(int value) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -103);
            packet.getWriter().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendFlagC and sendFlagD are bare sub-commands -107 and -106 of envelope -30.
     */
    public final void sendFlagC() {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -107);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendFlagD() {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -106);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntD and sendIntE each send one int, under sub-commands -105 and -104 of envelope -30.
     * Envelope -28 reuses both numbers, for sendIntK and sendIntPair, with other payloads.
     */
    public final void sendIntD(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -105);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntE(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -104);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the slot of each non-null item in array order under type 19, with no count. [A, null,
     * B] yields A.slot then B.slot, and an all-null or empty array sends the type byte alone. The
     * number of slots is implied by the packet length.
     */
    public final void sendItemList(Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 19);
            int index = 0;
            while (index < items.length) {
                if (items[index] != null) {
                    packet.getWriter().writeByte(items[index].slot);
                }
                index++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 21: the swap flag, the main item's slot, then the slot of every non-null entry of
     * other. sendGroup sends the same with the flag fixed to false and no loading indicator.
     */
    public final void sendGroupFlag(Item item, Item[] other, boolean swap) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 21);
            packet.getWriter().writeBoolean(swap);
            packet.getWriter().writeByte(item.slot);
            int i = 0;
            while (i < other.length) {
                if (other[i] != null) {
                    packet.getWriter().writeByte(other[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendGroup(Item item, Item[] other) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 21);
            packet.getWriter().writeBoolean(false);
            packet.getWriter().writeByte(item.slot);
            int i = 0;
            while (i < other.length) {
                if (other[i] != null) {
                    packet.getWriter().writeByte(other[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The same slot list as sendItemList, but under type 20. sendItemListC is this method without
     * the loading indicator.
     */
    public final void sendItemListB(Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 20);
            int i = 0;
            while (i < items.length) {
                if (items[i] != null) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendItemListC(Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 20);
            int i = 0;
            while (i < items.length) {
                if (items[i] != null) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A single item slot under type 22, sent after the loading indicator is shown.
     */
    public final void sendItem(Item item) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 22);
            packet.getWriter().writeByte(item.slot);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One int per request. Types 44, 99, 106, 66 and several int senders further down differ only
     * in the type byte.
     */
    public final void sendIntF(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 44);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntG(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 99);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntH(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 106);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under type 107.
     */
    public final void sendByteA(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 107);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntI(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 66);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionH2, sendActionI2 and sendActionJ2 send bare types 56, 57 and 46.
     */
    public final void sendActionH2() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 56);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionI2() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 57);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionJ2() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 46);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 45: n, then a count byte, then the slots. The array is scanned twice, first to count
     * the non-null entries so the count can come before the slots. For [A, null, B] the payload is
     * n, 2, A.slot, B.slot.
     */
    public final void sendCountedItems(int n, Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 45);
            packet.getWriter().writeInt(n);
            int counter = 0;
            int i = 0;
            while (i < items.length) {
                if (items[i] != null) {
                    counter++;
                }
                i++;
            }
            packet.getWriter().writeByte(counter);
            i = 0;
            while (i < items.length) {
                if (items[i] != null) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Picks the packet by which lists are non-empty. With both non-empty it uses type 4 for mode 1
     * or 73 for mode 2; actors alone give type 60, players alone type 61, and two empty lists send
     * nothing. Mode 0 does nothing at all.
     */
    public final void sendListPair(ObjectList actors, ObjectList players, int mode) {
        Packet packet = null;
        if (mode != 0) {
            try {
                if (actors.size() > 0 && players.size() > 0) {
                    if (mode == 1) {
                        packet = new Packet((byte) 4);
                    } else if (mode == 2) {
                        packet = new Packet((byte) 73);
                    }
                    // Only the actor count is written. The player ints follow straight after the
                    // ids, so their number is implied by what remains of the packet.
                    packet.getWriter().writeByte(actors.size());
                    int i = 0;
                    while (i < actors.size()) {
                        Actor actor = (Actor) actors.elementAt(i);
                        packet.getWriter().writeByte(actor.id);
                        i++;
                    }
                    i = 0;
                    while (i < players.size()) {
                        Player player = (Player) players.elementAt(i);
                        // A null player entry is sent as -1 in place of a class code, keeping one
                        // int for each list element.
                        if (player != null) {
                            packet.getWriter().writeInt(player.classCode);
                        } else {
                            packet.getWriter().writeInt(-1);
                        }
                        i++;
                    }
                } else if (actors.size() > 0) {
                    // With actors only, no count byte is written. The ids run to the end of the
                    // packet.
                    packet = new Packet((byte) 60);
                    int i = 0;
                    while (i < actors.size()) {
                        Actor actor = (Actor) actors.elementAt(i);
                        packet.getWriter().writeByte(actor.id);
                        i++;
                    }
                } else if (players.size() > 0) {
                    // Players-only form: one class-code int per entry, with no count byte.
                    packet = new Packet((byte) 61);
                    int i = 0;
                    while (i < players.size()) {
                        Player player = (Player) players.elementAt(i);
                        packet.getWriter().writeInt(player.classCode);
                        i++;
                    }
                }
                // packet is still null here only when both lists are empty, and then nothing is
                // sent.
                if (packet == null) {
                    return;
                }
                this.connection.onPacket(packet);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes n as a short, not an int, under type -14.
     */
    public final void sendIntQ(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -14);
            packet.getWriter().writeShort(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under type -12.
     */
    public final void sendByteR(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -12);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionK and sendActionL are bare types -9 and -10.
     */
    public final void sendActionK() {
        Packet packet = null;
        try {
            packet = new Packet((byte) -9);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionL() {
        Packet packet = null;
        try {
            packet = new Packet((byte) -10);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two bytes under type 47, the same shape sendTwoBytes uses under type 12.
     */
    public final void sendByteByte(int first, int second) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 47);
            packet.getWriter().writeByte(first);
            packet.getWriter().writeByte(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One string under type -23.
     */
    public final void sendStringC(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -23);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -78 of envelope -28.
     */
    public final void sendStringD(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -78);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionM, N, O and P are bare sub-commands -122, -121, -120 and -119 of envelope -28. The
     * number -122 under envelope -29 is sendName.
     */
    public final void sendActionM() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -122);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionN() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -121);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionO() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -120);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionP() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -119);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bare sub-command -101 of envelope -28.
     */
    public final void sendActionQ() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -101);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntS(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 43);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 59 carries a single string.
     */
    public final void sendStringE(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 59);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntT(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 80);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntU(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 81);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntV(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 65);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntW(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 68);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * An int under sub-command -79 of envelope -30. Envelope -28 uses -79 for the bare
     * sendActionG.
     */
    public final void sendIntX(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -79);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A single string under type 79.
     */
    public final void sendStringF(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 79);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes n with writeByte under sub-command -109 of envelope -28. The number -109 under
     * envelope -30 is sendShortSlot.
     */
    public final void sendIntY(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -109);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntZ, sendIntCapA and sendIntCapB each write one byte, under sub-commands -93, -87 and
     * -86 of envelope -30.
     */
    public final void sendIntZ(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -93);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntCapA(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -87);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntCapB(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -86);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sends the local player's current facing value as a byte under type 74, read from the Player
     * singleton at the moment of the call.
     */
    public final void sendPlayerId() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 74);
            packet.getWriter().writeByte(Player.getInstance().facing);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bare sub-command -88 of envelope -30. The number -88 under envelope -28 is sendThreeBytesB.
     */
    public final void sendActionS() {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -88);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A boolean under sub-command -76 of envelope -30.
     */
    public final void sendBool(boolean b) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -76);
            packet.getWriter().writeBoolean(b);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bare type 83.
     */
    public final void sendActionT() {
        Packet packet = null;
        try {
            packet = new Packet((byte) 83);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionU and sendActionV are bare sub-commands -85 and -84 of envelope -30.
     */
    public final void sendActionU() {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -85);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * One byte under type 100.
     */
    public final void sendByteC(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 100);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 25: the list size as a byte, then each element's class code as an int. Every element is
     * cast to Player.
     */
    public final void sendList(ObjectList list) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 25);
            packet.getWriter().writeByte(list.size());
            int i = 0;
            while (i < list.size()) {
                Player p = (Player) list.elementAt(i);
                packet.getWriter().writeInt(p.classCode);
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionV() {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -84);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -83 of envelope -30.
     */
    public final void sendStringG(String s) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -83);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendStringH and sendStringI each send one string, under types 23 and 24.
     */
    public final void sendStringH(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 23);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendStringI(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 24);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string followed by a fixed zero byte under type 93.
     */
    public final void sendStringJ(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 93);
            packet.getWriter().writeUTF(s);
            packet.getWriter().writeByte(0);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendStringK, sendStringL and sendStringM each send one string, under types -20, -21 and -19.
     * sendStringByteA reuses -21 and adds a trailing byte.
     */
    public final void sendStringK(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -20);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendStringL(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -21);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two strings in parameter order under type -22.
     */
    public final void sendStringPair(String first, String second) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -22);
            packet.getWriter().writeUTF(first);
            packet.getWriter().writeUTF(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendStringM(String s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -19);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two strings in parameter order under sub-command -99 of envelope -28.
     */
    public final void sendStringPairB(String first, String second) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -99);
            packet.getWriter().writeUTF(first);
            packet.getWriter().writeUTF(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-command -67 of envelope -30: the name, the data length as an int, the raw bytes, then
     * the loc byte. The length prefix is the only marker of where the data ends and loc begins. An
     * empty array sends length 0 and no data bytes.
     */
    public final void sendData(String name, byte[] data, byte loc) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -67);
            packet.getWriter().writeUTF(name);
            packet.getWriter().writeInt(data.length);
            packet.getWriter().write(data);
            packet.getWriter().writeByte(loc);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -65 of envelope -30.
     */
    public final void sendStringN(String s) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -65);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The int is written before the string, the reverse of the parameter order. For example ("x",
     * 7) sends 7 then "x" under sub-command -97 of envelope -28.
     */
    public final void sendStringInt(String text, int value) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -97);
            packet.getWriter().writeInt(value);
            packet.getWriter().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * An int under sub-command -115 of envelope -28.
     */
    public final void sendIntD2(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -115);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionW, X, Y and Z are bare sub-commands -113, -112, -111 and -114 of envelope -28.
     */
    public final void sendActionW() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -113);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionX() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -112);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionY() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -111);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionZ() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -114);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntE2, F2, G2 and H2 each send one int, under sub-commands -63, -61, -62 and -60 of
     * envelope -30. The numbers -62 and -60 under envelope -28 are sendActionE and sendActionI.
     */
    public final void sendIntE2(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -63);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntF2(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -61);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntG2(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -62);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntH2(int n) {
        Packet packet = null;
        try {
            packet = openPacketC((byte) -60);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -95 of envelope -28.
     */
    public final void sendStringO(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -95);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string, then a byte, under sub-command -94 of envelope -28.
     */
    public final void sendStringByte(String s, int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -94);
            packet.getWriter().writeUTF(s);
            packet.getWriter().writeByte(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -93 of envelope -28. Envelope -30 uses -93 for the byte request
     * sendIntZ.
     */
    public final void sendStringP(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -93);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionA and sendActionB are bare sub-commands -92 and -91 of envelope -28.
     */
    public final void sendActionA() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -92);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntI2 and sendIntJ2 each send one int, under sub-commands -90 and -89 of envelope -28.
     */
    public final void sendIntI2(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -90);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntJ2(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -89);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionB() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -91);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Three bytes in parameter order under sub-command -88 of envelope -28.
     */
    public final void sendThreeBytesB(int first, int second, int third) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -88);
            packet.getWriter().writeByte(first);
            packet.getWriter().writeByte(second);
            packet.getWriter().writeByte(third);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -87 of envelope -28. The number -87 under envelope -30 is
     * sendIntCapA.
     */
    public final void sendStringQ(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -87);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A string under sub-command -70 of envelope -28.
     */
    public final void sendStringR(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -70);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionC, D and E are bare sub-commands -68, -69 and -62 of envelope -28.
     */
    public final void sendActionC() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -68);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionD() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -69);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionE() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -62);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A byte, then an int, under sub-command -85 of envelope -28.
     */
    public final void sendByteInt(int first, int second) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -85);
            packet.getWriter().writeByte(first);
            packet.getWriter().writeInt(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntK, sendIntL and sendIntM each send one int, under sub-commands -105, -102 and -103 of
     * envelope -28.
     */
    public final void sendIntK(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -105);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntL(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -102);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Two ints in parameter order under sub-command -104 of envelope -28.
     */
    public final void sendIntPair(int first, int second) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -104);
            packet.getWriter().writeInt(first);
            packet.getWriter().writeInt(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntM(int n) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -103);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendActionF and sendActionG are bare sub-commands -82 and -79 of envelope -28.
     */
    public final void sendActionF() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -82);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionG() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -79);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The item's slot byte, then an int, under type 102.
     */
    public final void sendItemInt(Item item, int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 102);
            packet.getWriter().writeByte(item.slot);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendIntN and sendIntO each send one int, under types 104 and 105.
     */
    public final void sendIntN(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 104);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendIntO(int n) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 105);
            packet.getWriter().writeInt(n);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Starts with the current Assets.mapId, read at call time, under sub-command -72 of envelope
     * -28. sendStringS (-61) and sendActionI (-60) begin with the same map byte.
     */
    public final void sendActionH() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -72);
            packet.getWriter().writeByte(Assets.mapId);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The map byte comes first, then the string.
     */
    public final void sendStringS(String s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -61);
            packet.getWriter().writeByte(Assets.mapId);
            packet.getWriter().writeUTF(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendActionI() {
        Packet packet = null;
        try {
            packet = openPacketB((byte) -60);
            packet.getWriter().writeByte(Assets.mapId);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 110. The first loop writes the slot of only the first item whose template id is 10 or
     * 11, then stops at the break. The second loop writes every item with id 455 or 456. For ids
     * [455, 10, 11, 456] at indexes 0 to 3, the payload is the slot of index 1, then those of 0
     * and 3. With no 10 or 11 item, the later slots come first.
     */
    public final void sendItemListD(Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 110);
            int i = 0;
            while (i < items.length) {
                if (items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
                    packet.getWriter().writeByte(items[i].slot);
                    break;
                }
                i++;
            }
            i = 0;
            while (i < items.length) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The same payload as sendItemListD without the loading indicator. Both loops scan exactly the
     * first 24 entries, so items must have at least 24 elements and any later entries are ignored.
     */
    public final void sendItemListE(Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 110);
            int i = 0;
            while (i < 24) {
                if (items[i] != null && (items[i].template.id == 10 || items[i].template.id == 11)) {
                    packet.getWriter().writeByte(items[i].slot);
                    break;
                }
                i++;
            }
            i = 0;
            while (i < 24) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456)) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 111: the main item's slot, then the slot of every entry whose template id is 455, 456
     * or 457, in array order.
     */
    public final void sendItemGroupB(Item item, Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 111);
            packet.getWriter().writeByte(item.slot);
            int i = 0;
            while (i < items.length) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * sendItemGroupB without the loading indicator, scanning exactly the first 24 entries, so
     * items needs at least 24 elements.
     */
    public final void sendItemGroupC(Item item, Item[] items) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 111);
            packet.getWriter().writeByte(item.slot);
            int i = 0;
            while (i < 24) {
                if (items[i] != null && (items[i].template.id == 455 || items[i].template.id == 456 || items[i].template.id == 457)) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 112: the main item's slot, then the slot of every item with template id 454, counted as
     * each is written.
     */
    public final void sendItemGroupD(Item item, Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 112);
            packet.getWriter().writeByte(item.slot);
            int count = 0;
            int i = 0;
            while (i < items.length) {
                if (items[i] != null && items[i].template.id == 454) {
                    packet.getWriter().writeByte(items[i].slot);
                    count++;
                }
                i++;
            }
            // at least 20 matching items are required before the request is sent
            if (count < 20) {
                // With 19 matches the error is shown and the method returns. The finally block
                // still closes the packet, which was never handed over. With 20 or more matches,
                // the packet goes out with all the matched slots.
                Config.showError(Strings.insufficientItems);
                return;
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * A short under type 113.
     */
    public final void sendShortP(int s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 113);
            packet.getWriter().writeShort(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Joins the two strings with one space before building the packet, so ("a", "b") becomes "a
     * b". String.valueOf and append turn a null into the text "null". The joined text and the byte
     * go under type -21, which sendStringL uses for a lone string.
     */
    public final void sendStringByteA(String stringA, String stringB, byte b) {
        Packet packet = null;
        stringA = new StringBuilder(String.valueOf(stringA)).append(" ").append(stringB).toString();
        try {
            packet = new Packet((byte) -21);
            packet.getWriter().writeUTF(stringA);
            packet.getWriter().writeByte(b);
            this.connection.onPacket(packet);
        } catch (Exception e) {
        } finally {
            packet.close();
        }
    }

    /**
     * The string comes first and the short second, the reverse of the parameter order, under type
     * 118, which sendRegister also uses.
     */
    public final void sendShortStringB(short s, String string) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 118);
            packet.getWriter().writeUTF(string);
            packet.getWriter().writeShort(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The short argument is written through writeByte under type 119.
     */
    public final void sendShortB(short s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 119);
            packet.getWriter().writeByte(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Three strings under sub-command -123 of envelope -29, the envelope that also carries
     * sendClientInfo and sendLogin.
     */
    public final void sendStringTripleC(String s1, String s2, String s3) {
        try {
            Packet p = openPacketA((byte) -123);
            p.getWriter().writeUTF(s1);
            p.getWriter().writeUTF(s2);
            p.getWriter().writeUTF(s3);
            this.connection.onPacket(p);
            p.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One byte, then the string, under plain type 121. Envelope -28 uses 122 as a sub-command in
     * sendByteShort.
     */
    public final void sendByteString(byte value, String string) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 121);
            packet.getWriter().writeByte(value);
            packet.getWriter().writeUTF(string);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-command 122 of envelope -28: value, then s, both through writeByte. sendByteD produces
     * this layout with the first byte fixed at 4.
     */
    public final void sendByteShort(byte value, short s) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) 122);
            packet.getWriter().writeByte(value);
            packet.getWriter().writeByte(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 92 like sendShortString, plus a trailing byte.
     */
    public final void sendShortStringByte(short s, String text, byte b) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 92);
            packet.getWriter().writeShort(s);
            packet.getWriter().writeUTF(text);
            packet.getWriter().writeByte(b);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Seven strings in parameter order under type 123. The packet is closed only after a
     * successful send.
     */
    public final void sendSevenStrings(String a1, String a2, String a3, String a4, String a5, String a6, String a7) {
        try {
            Packet p = new Packet((byte) 123);
            p.getWriter().writeUTF(a1);
            p.getWriter().writeUTF(a2);
            p.getWriter().writeUTF(a3);
            p.getWriter().writeUTF(a4);
            p.getWriter().writeUTF(a5);
            p.getWriter().writeUTF(a6);
            p.getWriter().writeUTF(a7);
            this.connection.onPacket(p);
            p.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the same bytes as sendByteShort(4, b): sub-command 122, the fixed byte 4, then b.
     */
    public final void sendByteD(byte b) {
        Packet packet = null;
        try {
            packet = openPacketB((byte) 122);
            packet.getWriter().writeByte(4);
            packet.getWriter().writeByte(b);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 124, with kind written first and the rest depending on it. Kind 0 sends a, b and the
     * non-null others; kind 1 leaves out a; kinds 2 and 3 send b alone; any other kind sends only
     * the kind byte. a is read only for kind 0, b only for kinds 0 to 3, and others only for kinds
     * 0 and 1.
     */
    public final void sendDirectedItems(byte kind, Item a, Item b, Item[] others) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 124);
            packet.getWriter().writeByte(kind);
            if (kind == 0) {
                packet.getWriter().writeByte(a.slot);
                packet.getWriter().writeByte(b.slot);
                byte i = 0;
                while (i < others.length) {
                    if (others[i] != null) {
                        packet.getWriter().writeByte(others[i].slot);
                    }
                    i++;
                }
            } else if (kind == 1) {
                packet.getWriter().writeByte(b.slot);
                byte i = 0;
                while (i < others.length) {
                    if (others[i] != null) {
                        packet.getWriter().writeByte(others[i].slot);
                    }
                    i++;
                }
            } else if (kind == 2 || kind == 3) {
                packet.getWriter().writeByte(b.slot);
            }
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * The slots of all non-null items, with no count, under type 126, after the loading indicator
     * is shown.
     */
    public final void sendItemListF(Item[] items) {
        TouchController.showLoading();
        Packet packet = null;
        try {
            packet = new Packet((byte) 126);
            int i = 0;
            while (i < items.length) {
                if (items[i] != null) {
                    packet.getWriter().writeByte(items[i].slot);
                }
                i++;
            }
            this.connection.onPacket(packet);
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Type 125 with a leading byte of 1 before the short. sendShortQ writes 2 there, so the two
     * differ only in that byte.
     */
    public final void sendShortC(short s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 125);
            packet.getWriter().writeByte(1);
            packet.getWriter().writeShort(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendShortQ(int s) {
        Packet packet = null;
        try {
            packet = new Packet((byte) 125);
            packet.getWriter().writeByte(2);
            packet.getWriter().writeShort(s);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }
    }

    // Sub-command carried inside a packet of type -29.
    private static Packet openPacketA(byte packetId) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -29);
            // The sub-command follows the outer type, so callers append their fields after it. An
            // IOException can only come from this write, after packet is assigned, so the helper
            // returns a packet even then, possibly without the sub-command byte.
            packet.getWriter().writeByte(packetId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    // Sub-command carried inside a packet of type -28.
    private static Packet openPacketB(byte packetId) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -28);
            // Built the same way as openPacketA, with outer type -28; whenever it returns, the
            // packet is non-null.
            packet.getWriter().writeByte(packetId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    // Sub-command carried inside a packet of type -30.
    private static Packet openPacketC(byte packetId) {
        Packet packet = null;
        try {
            packet = new Packet((byte) -30);
            // Outer type -30; otherwise identical to the other two helpers.
            packet.getWriter().writeByte(packetId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return packet;
    }

    static {
        // Runs once, when the class is initialized, before the first getInstance can complete.
        Static.regClass(66);
        cinitclone();
    }

    public static void cinitclone() {
    }

    /**
     * Drops the shared sender, so the next getInstance builds a new one and reads
     * Manager.getListener() again. Any caller still holding the old reference keeps sending to the
     * old listener.
     */
    public static void clears() {
        instance = null;
    }
}
