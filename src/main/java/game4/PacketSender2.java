/*
 * Builds and sends the client's outgoing messages. Each send method creates a PacketBuffer with a
 * leading header byte and writes its arguments through getOutput() in a fixed order. It then
 * passes the buffer to the shared connection's onPacket, and most methods then close it. The three
 * private helpers add a second sub-command byte after headers -29, -28 and -30, so those messages
 * have two levels, and the same sub-command value can appear under different headers as separate
 * messages. One lazily created instance is reached through getInstance and dropped by clears. Some
 * senders also reset Clock.gameTimer first, read Player or World state, or record the last
 * position sent.
 */
package game4;

import java.io.IOException;

public final class PacketSender2 {
    /**
     * Receives each finished packet through onPacket. It is created once per instance by
     * ConnectionFactory.create, so a new instance made after clears also gets a new connection.
     */
    private PacketListener connection = ConnectionFactory.create();
    /**
     * The shared sender. getInstance fills it on first use, and clears sets it back to null so the
     * next getInstance builds a new one.
     */
    private static PacketSender2 instance;
    /**
     * The last x passed to sendPosition, stored before that packet is handed to the connection.
     */
    private int mapX;
    /**
     * The last y passed to sendPosition, paired with mapX.
     */
    private int mapY;

    static {
        // Runs when the class loads. It registers the class with Static under the number 66, then
        // calls the empty cinitclone hook.
        Static.regClass(66);
        cinitclone();
    }

    /**
     * Lazily creates the sender on the first call and returns that same object on later calls,
     * until clears resets the field.
     */
    public static PacketSender2 getInstance() {
        if (instance == null) {
            instance = new PacketSender2();
        }
        return instance;
    }

    // Packet with header -29 followed by the given sub-command byte
    private static PacketBuffer createPacketA(byte subCommand) {
        // The PacketBuffer constructor is called elsewhere in this class without any catch, so it
        // throws no checked exception. An IOException can therefore only come from the sub-command
        // write. In that case the trace is printed and a buffer without the sub-command byte is
        // returned.
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -29);
            packet.getOutput().writeByte(subCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    // Packet with header -28 followed by the given sub-command byte
    private static PacketBuffer createPacketB(byte subCommand) {
        // Works like createPacketA. If the sub-command write throws IOException, the buffer comes
        // back with only the -28 header in it.
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -28);
            packet.getOutput().writeByte(subCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    // Packet with header -30 followed by the given sub-command byte
    private static PacketBuffer createPacketC(byte subCommand) {
        // Works like createPacketA. If the sub-command write throws IOException, the buffer comes
        // back with only the -30 header in it.
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -30);
            packet.getOutput().writeByte(subCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return packet;
    }

    /**
     * Describes the running client under header -29, sub-command -125. The order is: version byte,
     * graphics mode byte, fullscreen flag, screen width and height as ints, sound and touch flags,
     * then the platform string. After that come filler fields, where only ErrorCodes.code varies.
     */
    public final void sendClientInfo() {
        try {
            PacketBuffer packet;
            (packet = createPacketA((byte) -125)).getOutput().writeByte(AppMain.version);
            packet.getOutput().writeByte(ScaledGraphics.mode);
            packet.getOutput().writeBoolean(Clock.fullscreen);
            packet.getOutput().writeInt(Clock.screenWidth);
            packet.getOutput().writeInt(Clock.screenHeight);
            packet.getOutput().writeBoolean(OptionMenu.soundOn);
            packet.getOutput().writeBoolean(Clock.touchEnabled);
            // The platform property is read anew on every call, so it reflects whatever value the
            // runtime reports at that moment.
            packet.getOutput().writeUTF(System.getProperty("microedition.platform"));
            // The fields from here to the end are fixed zero values and the string "0", except the
            // byte taken from ErrorCodes.code. Their positions must stay the same, because every
            // field is placed by order alone.
            packet.getOutput().writeByte(0);
            packet.getOutput().writeInt(0);
            packet.getOutput().writeByte(ErrorCodes.code);
            packet.getOutput().writeInt(0);
            packet.getOutput().writeUTF("0");
            // Send and close sit inside the try, after every write. An IOException from any write
            // therefore skips both, and no partial client-info packet is handed over.
            this.connection.onPacket(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a login message under header -29, sub-command -127. The fields are user, password,
     * extra, two empty strings, the stored "random" setting, and then the AppMain.platform byte.
     */
    public final void sendLogin(String user, String password, String extra) {
        // sendClientInfo runs first and catches its own errors. So the client-info packet is
        // always offered before the login packet, and the login is still attempted if client info
        // failed.
        this.sendClientInfo();

        try {
            PacketBuffer packet;
            (packet = createPacketA((byte) -127)).getOutput().writeUTF(user);
            packet.getOutput().writeUTF(password);
            packet.getOutput().writeUTF(extra);
            // These two empty strings are fixed placeholders. They keep the stored setting in the
            // sixth string slot and the platform byte last.
            packet.getOutput().writeUTF("");
            packet.getOutput().writeUTF("");
            // SettingStore.get is called on each login, so the value sent is whatever is stored
            // under that key at send time.
            packet.getOutput().writeUTF(SettingStore.get("random"));
            packet.getOutput().writeByte(AppMain.platform);
            this.connection.onPacket(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses header 118 directly, with no sub-command, followed by three strings in argument order.
     * sendShortString118 uses the same header with a different body. Catching Exception, rather
     * than only IOException, means runtime failures are printed as well.
     */
    public final void sendAccountInfo(String first, String second, String third) {
        try {
            PacketBuffer packet;
            (packet = new PacketBuffer((byte) 118)).getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            this.connection.onPacket(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one string under header -29, sub-command -122. Close runs only after a successful
     * send.
     */
    public final void sendSessionToken(String token) {
        try {
            PacketBuffer packet;
            (packet = createPacketA((byte) -122)).getOutput().writeUTF(token);
            this.connection.onPacket(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Header -17 with no body. There is no try, but construction, onPacket and close declare no
     * checked exceptions, as this compiles. Any runtime exception goes straight to the caller.
     */
    public final void sendHeartbeat() {
        PacketBuffer packet = new PacketBuffer((byte) -17);
        this.connection.onPacket(packet);
        packet.close();
    }

    /**
     * Header 28 followed by two bytes in argument order. Exceptions are swallowed without any
     * output, and close is skipped when one occurs.
     */
    public final void sendBytePair(int first, int second) {
        PacketBuffer packet = new PacketBuffer((byte) 28);

        try {
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            this.connection.onPacket(packet);
            packet.close();
        } catch (Exception e) {
        }
    }

    /**
     * Writes x then y as shorts.
     */
    public final void sendPosition(int x, int y) {
        try {
            PacketBuffer packet;
            (packet = new PacketBuffer((byte) 1)).getOutput().writeShort(x);
            packet.getOutput().writeShort(y);

            // The coordinates are recorded before onPacket is called, so mapX and mapY hold them
            // even if the send then throws.
            this.mapX = x;
            this.mapY = y;

            this.connection.onPacket(packet);

            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds header -28 by hand and writes sub-command -126 itself, giving the same opening that
     * createPacketB would, followed by the name string.
     */
    public final void sendNameQuery(String name) {
        PacketBuffer packet = new PacketBuffer((byte) -28);

        try {
            packet.getOutput().writeByte(-126);
            packet.getOutput().writeUTF(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The send sits outside the try, so the packet is handed over even if a write inside
        // failed.
        this.connection.onPacket(packet);
    }

    /**
     * Header -28 with hand-written sub-command -125, followed by the name and two bytes. As in
     * sendNameQuery, the send happens after the try whatever the write outcome.
     */
    public final void sendNamedPair(String name, int first, int second) {
        PacketBuffer packet = new PacketBuffer((byte) -28);

        try {
            packet.getOutput().writeByte(-125);
            packet.getOutput().writeUTF(name);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.onPacket(packet);
    }

    /**
     * Header -28, sub-command -108, followed by one byte. sendShortByte uses -108 under header
     * -30, which is a different message.
     */
    public final void sendActionByte(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -108);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally closes the buffer whether the send succeeded or an exception was
            // printed. Most methods below follow this build, write, send, close shape.
            packet.close();
        }

    }

    /**
     * Header 42 followed by two bytes in argument order.
     */
    public final void sendByteAction(int first, int second) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 42);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 94: the int comes first, then the byte, matching the parameter order.
     */
    public final void sendIntByte(int intValue, int byteValue) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 94);
            packet.getOutput().writeInt(intValue);
            packet.getOutput().writeByte(byteValue);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -109, a byte then a short. sendShortByte puts its two fields the
     * other way round under -108.
     */
    public final void sendByteShort(int byteValue, int shortValue) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -109);
            packet.getOutput().writeByte(byteValue);
            packet.getOutput().writeShort(shortValue);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -108, a short then a byte. It mirrors sendByteShort with the field
     * order swapped.
     */
    public final void sendShortByte(int shortValue, int byteValue) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -108);
            packet.getOutput().writeShort(shortValue);
            packet.getOutput().writeByte(byteValue);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 15 followed by a single byte.
     */
    public final void sendIndex15(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 15);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 108 followed by a single byte.
     */
    public final void sendValue108(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 108);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 16 followed by a single byte.
     */
    public final void sendValue16(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 16);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 17 followed by a single byte.
     */
    public final void sendValue17(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 17);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 11 followed by the slot byte.
     */
    public final void sendUseItem(int slot) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 11);
            packet.getOutput().writeByte(slot);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

        // This runs after the packet is closed, whatever happened to the send. When the bag item
        // in that slot has template category 24, the world is reset and an empty notice is shown.
        // slot must be a valid bagItems index, because this check is outside the try.
        if (Player.getInstance().bagItems[slot] != null
                && Player.getInstance().bagItems[slot].template.category == 24) {
            World.getWorld().reset();
            JoystickControl.showNotice("");
        }

    }

    /**
     * Header 14. The timer reset happens before anything is built, so it occurs even if the send
     * later fails.
     */
    public final void sendSelectCount(int slot, int count) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 14);
            packet.getOutput().writeByte(slot);
            // The count is written as an int only when it is above 1. For example, slot 3 with
            // count 1 (or 0, or a negative count) sends just the slot byte, while slot 3 with
            // count 5 sends the slot byte followed by the int 5.
            if (count > 1) {
                packet.getOutput().writeInt(count);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same body as sendSelectCount, including the count over 1 rule, but without resetting
     * Clock.gameTimer.
     */
    public final void sendSelectCountAlt(int slot, int count) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 14);
            packet.getOutput().writeByte(slot);
            if (count > 1) {
                packet.getOutput().writeInt(count);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 13 with two bytes. The game timer is reset first.
     */
    public final void sendTriple13(int first, int second, int count) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 13);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            // The count is added as a short only when it is above 1. With count 1 the body is just
            // the two bytes, and with count 12 the short 12 follows them.
            if (count > 1) {
                packet.getOutput().writeShort(count);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same layout as sendTriple13, but the timer is left untouched.
     */
    public final void sendTriple13Alt(int first, int second, int count) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 13);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            if (count > 1) {
                packet.getOutput().writeShort(count);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 41 followed by a single short.
     */
    public final void sendShort41(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 41);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -77, with nothing after it.
     */
    public final void sendFlag77() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -77);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 36 with no body.
     */
    public final void sendOp36() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 36);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 12 followed by two bytes in argument order.
     */
    public final void sendPair12(int first, int second) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 12);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 40 followed by a single short.
     */
    public final void sendShort40(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 40);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 29 followed by three bytes in argument order.
     */
    public final void sendTriple29(int first, int second, int third) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 29);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeByte(third);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 34. The short parameter is written with writeShort.
     */
    public final void sendShort34(short value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 34);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 92: a short then a string. sendShortStringByte uses the same header and adds a
     * trailing flag byte.
     */
    public final void sendShortString(short value, String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 92);
            packet.getOutput().writeShort(value);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -103, followed by one byte.
     */
    public final void sendByteIdx103(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -103);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -107, with no further fields.
     */
    public final void sendOp107() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -107);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -106, with no further fields.
     */
    public final void sendOp106() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -106);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -105, followed by one int.
     */
    public final void sendIntOp105(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -105);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -104, followed by one int.
     */
    public final void sendIntOp104(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -104);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 20 and header 19 both carry a list of item slot bytes. This one, header 19, resets
     * the game timer first.
     */
    public final void sendItemList19(Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 19);

            int index;
            // Only non-null entries are written, in array order, and no count comes first. For
            // example, items with slots 2 and 7 around a null give the body 2, 7. An empty array
            // gives a bare header.
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 21: the flag, then the target slot, then the slot of each non-null item. The game
     * timer is reset first.
     */
    public final void sendItemSwap(Item target, Item[] items, boolean flag) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 21);
            packet.getOutput().writeBoolean(flag);

            int index;
            // The for initializer writes target.slot before the loop starts, so it sits right
            // after the flag and before the list.
            for (packet.getOutput().writeByte(target.slot), index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same layout as sendItemSwap, but the flag is fixed to false and the timer is left alone.
     */
    public final void sendItemSwapNoFlag(Item target, Item[] items) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 21);
            packet.getOutput().writeBoolean(false);

            int index;
            for (packet.getOutput().writeByte(target.slot), index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 20: the slot of each non-null item, in order, with no count. The timer is reset
     * first.
     */
    public final void sendItemList20(Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 20);

            int index;
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same body as sendItemList20, but without the timer reset.
     */
    public final void sendItemListAlt20(Item[] items) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 20);

            int index;
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 22 with the given item's slot byte. The game timer is reset first.
     */
    public final void sendItem22(Item item) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 22);
            packet.getOutput().writeByte(item.slot);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 44 followed by one int.
     */
    public final void sendInt44(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 44);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 99 followed by one int.
     */
    public final void sendInt99(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 99);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 106 followed by one int.
     */
    public final void sendInt106(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 106);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 107 followed by one byte.
     */
    public final void sendByte107(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 107);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 66 followed by one int.
     */
    public final void sendInt66(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 66);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 56 with no body.
     */
    public final void sendOp56() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 56);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 57 with no body.
     */
    public final void sendOp57() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 57);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 46 with no body.
     */
    public final void sendOp46() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 46);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 45: an int, then a count byte, then the slot of each non-null item.
     */
    public final void sendItemCount45(int value, Item[] items) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 45);
            packet.getOutput().writeInt(value);
            int count = 0;

            int index;
            // The first pass only counts, so that the count can be written before the slots. For
            // example, value 500 and items with slots 1 and 4 around a null give 500, 2, 1, 4.
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    ++count;
                }
            }

            packet.getOutput().writeByte(count);

            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Sends enemy ids and player health values. The header depends on which list has entries and
     * on the mode. Every exception is swallowed without output, and this method does not close the
     * buffer.
     */
    public final void sendEntityList(SynchronizedVector enemies, SynchronizedVector players, int mode) {
        PacketBuffer packet = null;
        // Mode 0 sends nothing at all.
        if (mode != 0) {
            try {
                int index;
                // This branch is taken when at least one list is empty. In that case only the
                // non-empty list is sent, with no count prefix.
                if (enemies.size() <= 0 || players.size() <= 0) {
                    int playerIndex;
                    // When there are enemies only, header 60 is used with one id byte per enemy.
                    // When there are players only, header 61 is used with one health int per
                    // player.
                    if (enemies.size() > 0) {
                        packet = new PacketBuffer((byte) 60);

                        for (index = 0; index < enemies.size(); ++index) {
                            Enemy enemy = (Enemy) enemies.elementAt(index);
                            packet.getOutput().writeByte(enemy.id);
                        }
                    } else if (players.size() > 0) {
                        packet = new PacketBuffer((byte) 61);

                        for (playerIndex = 0; playerIndex < players.size(); ++playerIndex) {
                            Player player = (Player) players.elementAt(playerIndex);
                            packet.getOutput().writeInt(player.health);
                        }
                    }
                } else {
                    // Both lists have entries here. Mode 1 picks header 4 and mode 2 picks header
                    // 73. Any other nonzero mode leaves packet null, so the next write throws into
                    // the empty catch and nothing is sent.
                    if (mode == 1) {
                        packet = new PacketBuffer((byte) 4);
                    } else if (mode == 2) {
                        packet = new PacketBuffer((byte) 73);
                    }

                    // Only the enemy count is written. The player health values follow the enemy
                    // ids directly, with no count of their own.
                    packet.getOutput().writeByte(enemies.size());

                    for (index = 0; index < enemies.size(); ++index) {
                        Enemy enemy = (Enemy) enemies.elementAt(index);
                        packet.getOutput().writeByte(enemy.id);
                    }

                    // A null player entry is sent as -1. For example, mode 1 with enemy ids 5 and
                    // 9 and players [health 100, null] gives header 4 and the body 2, 5, 9, 100,
                    // -1.
                    for (index = 0; index < players.size(); ++index) {
                        Player player = null;
                        if ((player = (Player) players.elementAt(index)) != null) {
                            packet.getOutput().writeInt(player.health);
                        } else {
                            packet.getOutput().writeInt(-1);
                        }
                    }
                }

                // Both lists being empty leaves packet null, and this return skips the send.
                if (packet == null) {
                    return;
                }

                this.connection.onPacket(packet);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Header -14 followed by one short.
     */
    public final void sendShort14(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -14);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -12 followed by one byte.
     */
    public final void sendByte12(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -12);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -9 with no body.
     */
    public final void sendOp247() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -9);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -10 with no body.
     */
    public final void sendOp246() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -10);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 47 followed by two bytes in argument order.
     */
    public final void sendPair47(int first, int second) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 47);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -23 followed by a string. sendStringA uses the positive header 23 and is a separate
     * message.
     */
    public final void sendString23(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -23);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -78, followed by a string.
     */
    public final void sendString78(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -78);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -122, with nothing after it.
     */
    public final void sendOp122() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -122);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -121, with nothing after it.
     */
    public final void sendOp121() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -121);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -120, with nothing after it.
     */
    public final void sendOp120() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -120);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -119, with nothing after it.
     */
    public final void sendOp119() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -119);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -101, with nothing after it.
     */
    public final void sendOp101() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -101);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 43 followed by one int.
     */
    public final void sendInt43(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 43);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 59 followed by one string.
     */
    public final void sendString59(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 59);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 80 followed by one int.
     */
    public final void sendInt80(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 80);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 81 followed by one int.
     */
    public final void sendInt81(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 81);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 65 followed by one int.
     */
    public final void sendInt65(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 65);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 68 followed by one int.
     */
    public final void sendInt68(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 68);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -79, followed by an int. Header 79 (sendString79) and -28/-79
     * (sendOp79) are different messages.
     */
    public final void sendInt79(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -79);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 79 directly, followed by a string.
     */
    public final void sendString79(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 79);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -109, followed by one byte. Under header -30 the same sub-command
     * carries a byte and a short (sendByteShort).
     */
    public final void sendByte109(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -109);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -93, followed by one byte. sendString93 uses -93 under header -28.
     */
    public final void sendByte93(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -93);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -87, followed by one byte.
     */
    public final void sendByte87(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -87);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -86, followed by one byte.
     */
    public final void sendByte86(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -86);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 74. The value comes from the current player's facing2 field, read at send time, and
     * is written as a byte.
     */
    public final void sendPlayerIndex() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 74);
            packet.getOutput().writeByte(Player.getInstance().facing2);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -88, with no further fields. sendTripleByte88 uses -88 under header
     * -28.
     */
    public final void sendOp88() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -88);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -76, followed by one boolean.
     */
    public final void sendFlag(boolean flag) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -76);
            packet.getOutput().writeBoolean(flag);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 83 with no body. sendString83 is -30/-83 and is a different message.
     */
    public final void sendOp83() {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 83);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -85, with no further fields.
     */
    public final void sendOp85() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -85);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 100 followed by one byte.
     */
    public final void sendByte100(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 100);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 25: a count byte, then one health int for each player.
     */
    public final void sendIndexList(SynchronizedVector players) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 25);
            packet.getOutput().writeByte(players.size());

            // Every element is cast and read with no null check. A null entry throws before
            // onPacket, so the trace is printed and nothing is sent, although finally still closes
            // the buffer.
            for (int index = 0; index < players.size(); ++index) {
                Player player = (Player) players.elementAt(index);
                packet.getOutput().writeInt(player.health);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -84, with no further fields.
     */
    public final void sendOp84() {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -84);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -83, followed by a string.
     */
    public final void sendString83(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -83);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 23 followed by a string.
     */
    public final void sendStringA(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 23);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 24 followed by a string.
     */
    public final void sendStringB(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 24);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 93: a string followed by a constant 0 byte.
     */
    public final void sendStringZero(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 93);
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeByte(0);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -20 followed by one string.
     */
    public final void sendStringNeg20(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -20);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -21 followed by one string. sendStringJoined uses the same header and adds a flag
     * byte after the string.
     */
    public final void sendStringNeg21(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -21);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -22 followed by two strings in argument order.
     */
    public final void sendStringPair(String first, String second) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -22);
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -19 followed by one string.
     */
    public final void sendStringNeg19(String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) -19);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -99, followed by two strings in argument order.
     */
    public final void sendStringPairCached(String first, String second) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -99);
            packet.getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -67: a name, then a length-prefixed byte array, then a flag.
     */
    public final void sendBytesBlob(String name, byte[] data, byte flag) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -67);
            packet.getOutput().writeUTF(name);
            // The length goes before the raw bytes, so the trailing flag's position can be found.
            // For example, a 3-byte array is written as the int 3, those 3 bytes, then the flag.
            packet.getOutput().writeInt(data.length);
            packet.getOutput().write(data);
            packet.getOutput().writeByte(flag);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -65, followed by one string.
     */
    public final void sendStringNeg65(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -65);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -97.
     */
    public final void sendStringInt(String text, int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -97);
            // The int is written before the string, the reverse of the parameter order.
            packet.getOutput().writeInt(value);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -115, followed by one int.
     */
    public final void sendInt115(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -115);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -113, with no further fields.
     */
    public final void sendOp113() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -113);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -112, with no further fields.
     */
    public final void sendOp112() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -112);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -111, with no further fields.
     */
    public final void sendOp111() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -111);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -114, with no further fields.
     */
    public final void sendOp114() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -114);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -63, followed by one int.
     */
    public final void sendInt63(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -63);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -61, followed by one int.
     */
    public final void sendInt61(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -61);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -62, followed by one int.
     */
    public final void sendInt62(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -62);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -30, sub-command -60, followed by one int. sendOp60 uses -60 under header -28 with a
     * map byte instead.
     */
    public final void sendInt60(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketC((byte) -60);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -95, followed by one string.
     */
    public final void sendString95(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -95);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -94: a string then a byte.
     */
    public final void sendStringByte(String text, int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -94);
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -93, followed by one string.
     */
    public final void sendString93(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -93);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -92, with no further fields.
     */
    public final void sendOp92() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -92);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -90, followed by one int.
     */
    public final void sendInt90(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -90);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -89, followed by one int.
     */
    public final void sendInt89(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -89);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -91, with no further fields.
     */
    public final void sendOp91() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -91);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -88, followed by three bytes in argument order.
     */
    public final void sendTripleByte88(int first, int second, int third) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -88);
            packet.getOutput().writeByte(first);
            packet.getOutput().writeByte(second);
            packet.getOutput().writeByte(third);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -87, followed by one string.
     */
    public final void sendString87(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -87);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -70, followed by one string.
     */
    public final void sendString70(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -70);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -68, with no further fields.
     */
    public final void sendOp68() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -68);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -69, with no further fields.
     */
    public final void sendOp69() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -69);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -62, with no further fields.
     */
    public final void sendOp62() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -62);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -85: a byte then an int.
     */
    public final void sendByteInt85(int byteValue, int intValue) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -85);
            packet.getOutput().writeByte(byteValue);
            packet.getOutput().writeInt(intValue);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -105, followed by an int. It is distinct from -30/-105
     * (sendIntOp105) and from header 105 (sendInt105Alt).
     */
    public final void sendInt105(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -105);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -102, followed by one int.
     */
    public final void sendInt102(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -102);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -104, followed by two ints in argument order.
     */
    public final void sendIntInt104(int first, int second) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -104);
            packet.getOutput().writeInt(first);
            packet.getOutput().writeInt(second);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -103, followed by one int.
     */
    public final void sendInt103(int value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -103);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -82, with no further fields.
     */
    public final void sendOp82() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -82);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -79, with no further fields.
     */
    public final void sendOp79() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -79);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 102: the item's slot byte, then an int.
     */
    public final void sendItemInt(Item item, int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 102);
            packet.getOutput().writeByte(item.slot);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 104 followed by one int.
     */
    public final void sendInt104(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 104);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 105 followed by one int.
     */
    public final void sendInt105Alt(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 105);
            packet.getOutput().writeInt(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -72, followed by World.currentMap as a byte, read at send time.
     */
    public final void sendItemCountOp() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -72);
            packet.getOutput().writeByte(World.currentMap);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -61. The current map byte goes before the string, so the two fields
     * are never written the other way round.
     */
    public final void sendByteString(String text) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -61);
            packet.getOutput().writeByte(World.currentMap);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28, sub-command -60, followed by the current map byte only.
     */
    public final void sendOp60() {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) -60);
            packet.getOutput().writeByte(World.currentMap);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 110 carries item slots chosen by template id. The game timer is reset first.
     */
    public final void sendItemsTyped110(Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 110);

            int index;
            // The break stops after the first item whose template id is 10 or 11. So at most one
            // such slot is written, and it comes first.
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null && (items[index].template.id == 10 || items[index].template.id == 11)) {
                    packet.getOutput().writeByte(items[index].slot);
                    break;
                }
            }

            // Every item whose template id is 455 or 456 follows. For example, ids 455, 10, 11,
            // 456 at slots 0 to 3 give the body 1, 0, 3. With no 10 or 11 item present, the body
            // starts with the 455/456 slots.
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null && (items[index].template.id == 455 || items[index].template.id == 456)) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same selection as sendItemsTyped110, without the timer reset.
     */
    public final void sendItemsTyped110Alt(Item[] items) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 110);

            int index;
            // Both loops run exactly 24 times. items needs at least 24 entries, or the index error
            // is printed and nothing is sent.
            for (index = 0; index < 24; ++index) {
                if (items[index] != null && (items[index].template.id == 10 || items[index].template.id == 11)) {
                    packet.getOutput().writeByte(items[index].slot);
                    break;
                }
            }

            for (index = 0; index < 24; ++index) {
                if (items[index] != null && (items[index].template.id == 455 || items[index].template.id == 456)) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 111: the target slot, then the slot of every item whose template id is 455, 456 or
     * 457, in array order. The game timer is reset first.
     */
    public final void sendItemsBy111(Item target, Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 111);
            packet.getOutput().writeByte(target.slot);

            int index;
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null && (items[index].template.id == 455 || items[index].template.id == 456
                        || items[index].template.id == 457)) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The same body as sendItemsBy111, without the timer reset. The scan covers exactly the first
     * 24 entries, so items must hold at least 24.
     */
    public final void sendItemsBy111Alt(Item target, Item[] items) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 111);
            packet.getOutput().writeByte(target.slot);

            int index;
            for (index = 0; index < 24; ++index) {
                if (items[index] != null && (items[index].template.id == 455 || items[index].template.id == 456
                        || items[index].template.id == 457)) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 112: the target slot, then the slot of every item whose template id is 454. The game
     * timer is reset first.
     */
    public final void sendItemsDepot112(Item target, Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 112);
            packet.getOutput().writeByte(target.slot);
            int count = 0;

            for (int index = 0; index < items.length; ++index) {
                if (items[index] != null && items[index].template.id == 454) {
                    packet.getOutput().writeByte(items[index].slot);
                    ++count;
                }
            }

            // With fewer than 20 matching items, an error is shown and the method returns before
            // sending, but finally still closes the buffer. For example, 19 matches send nothing,
            // while 20 or more send every match.
            if (count < 20) {
                Clock.showError(ErrorCodes.notEnoughSlots);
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
     * Header 113 followed by one short.
     */
    public final void sendShort113(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 113);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -21: the two strings joined with one space, then the flag byte.
     */
    public final void sendStringJoined(String first, String second, byte flag) {
        PacketBuffer packet = null;
        // The join happens before the try. String.valueOf and StringBuilder.append turn a null
        // into the text "null". For example, first "ab" and second "cd" give "ab cd".
        String joined = new StringBuilder(String.valueOf(first)).append(" ").append(second).toString();

        try {
            packet = new PacketBuffer((byte) -21);
            packet.getOutput().writeUTF(joined);
            packet.getOutput().writeByte(flag);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            return;
        } finally {
            // On an exception the catch returns with no output. This finally still runs first and
            // closes the buffer.
            packet.close();
        }
    }

    /**
     * Header 118, the same header byte sendAccountInfo uses. The string is written before the
     * short, the reverse of the parameter order.
     */
    public final void sendShortString118(short value, String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 118);
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 119. The short parameter is written with writeByte, not writeShort.
     */
    public final void sendByte119(short value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 119);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -29, sub-command -123, followed by three strings. Close is reached only after a
     * successful send.
     */
    public final void sendStringTriple(String first, String second, String third) {
        try {
            PacketBuffer packet;
            (packet = createPacketA((byte) -123)).getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            this.connection.onPacket(packet);
            packet.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Header 121: the type byte, then a string.
     */
    public final void sendByteString121(byte type, String text) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 121);
            packet.getOutput().writeByte(type);
            packet.getOutput().writeUTF(text);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header -28 with sub-command 122, which is positive. The type byte follows, then the short
     * value written with writeByte.
     */
    public final void sendByteShort122(byte type, short value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) 122);
            packet.getOutput().writeByte(type);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 92: a short, a string and a trailing flag byte. This is sendShortString's layout plus
     * one byte.
     */
    public final void sendShortStringByte(short value, String text, byte flag) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 92);
            packet.getOutput().writeShort(value);
            packet.getOutput().writeUTF(text);
            packet.getOutput().writeByte(flag);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 123 followed by seven strings in argument order. The buffer is closed only when every
     * write and the send succeed.
     */
    public final void sendSevenStrings(String first, String second, String third, String fourth, String fifth, String sixth, String seventh) {
        try {
            PacketBuffer packet;
            (packet = new PacketBuffer((byte) 123)).getOutput().writeUTF(first);
            packet.getOutput().writeUTF(second);
            packet.getOutput().writeUTF(third);
            packet.getOutput().writeUTF(fourth);
            packet.getOutput().writeUTF(fifth);
            packet.getOutput().writeUTF(sixth);
            packet.getOutput().writeUTF(seventh);
            this.connection.onPacket(packet);
            packet.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Header -28, sub-command 122, then a fixed 4 and the value. This matches what
     * sendByteShort122 writes when its type is 4.
     */
    public final void sendByte4(byte value) {
        PacketBuffer packet = null;

        try {
            packet = createPacketB((byte) 122);
            packet.getOutput().writeByte(4);
            packet.getOutput().writeByte(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 124 with the mode byte, followed by a body that depends on the mode. The game timer
     * is reset first.
     */
    public final void sendMoveItems(byte mode, Item first, Item second, Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 124);
            packet.getOutput().writeByte(mode);
            byte index;
            // Mode 0 writes the first slot, the second slot, then the slot of each non-null item.
            if (mode == 0) {
                packet.getOutput().writeByte(first.slot);
                packet.getOutput().writeByte(second.slot);

                for (index = 0; index < items.length; ++index) {
                    if (items[index] != null) {
                        packet.getOutput().writeByte(items[index].slot);
                    }
                }
            } else if (mode == 1) {
                // Mode 1 leaves out first and writes the second slot followed by the non-null item
                // slots.
                packet.getOutput().writeByte(second.slot);

                for (index = 0; index < items.length; ++index) {
                    if (items[index] != null) {
                        packet.getOutput().writeByte(items[index].slot);
                    }
                }
            } else if (mode == 2 || mode == 3) {
                // Modes 2 and 3 send only the second slot, so first and items are not read. Any
                // other mode sends just the mode byte.
                packet.getOutput().writeByte(second.slot);
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 126 followed by the slot of each non-null item, in order, with no count. The game
     * timer is reset first.
     */
    public final void sendItems126(Item[] items) {
        Clock.gameTimer.reset();
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 126);

            int index;
            for (index = 0; index < items.length; ++index) {
                if (items[index] != null) {
                    packet.getOutput().writeByte(items[index].slot);
                }
            }

            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 125, then a fixed 1, then the short value. sendShortOp125Alt shares the header but
     * writes 2 there.
     */
    public final void sendShortOp125(short value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 125);
            packet.getOutput().writeByte(1);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * Header 125, then a fixed 2, then the int parameter written with writeShort.
     */
    public final void sendShortOp125Alt(int value) {
        PacketBuffer packet = null;

        try {
            packet = new PacketBuffer((byte) 125);
            packet.getOutput().writeByte(2);
            packet.getOutput().writeShort(value);
            this.connection.onPacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            packet.close();
        }

    }

    /**
     * The hook called from the static initializer. Its body is empty, so it has no effect at load
     * time.
     */
    public static void cinitclone() {
    }

    /**
     * Drops the shared instance so the next getInstance call builds a new sender and connection.
     * Nothing is done here with the old instance's connection.
     */
    public static void clears() {
        instance = null;
    }
}
