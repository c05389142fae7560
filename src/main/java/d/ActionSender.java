/*
 * Builds the client's outgoing network messages and sends them over one connection. Each public
 * method creates a Packet tagged with an opcode byte, writes its arguments in a fixed order, hands
 * it to the connection and then closes it. Some methods tag the packet directly. Others go through
 * one of three helpers that write a group byte followed by a sub-opcode byte. One lazily created
 * instance owns the Connection it obtained from ConnectionFactory at construction, and clears
 * drops that instance. Most write or send failures are caught and printed, so callers usually see
 * no error.
 */
package d;

import java.io.IOException;

public final class ActionSender {

	/**
	 * Each instance gets its own connection when it is constructed, and every send below goes
	 * through it. An instance created after clears therefore talks over a new connection.
	 */
	private Connection connection = ConnectionFactory.create();
	/**
	 * Filled on demand by getInstance and reset to null by clears.
	 */
	private static ActionSender instance;
	/**
	 * lastX and lastY are written only by sendMoveTo, which stores the coordinates it last tried
	 * to send; nothing else in this class reads them.
	 */
	private int lastX;
	private int lastY;

	static {
		// Runs once when the class is loaded, before any instance exists; cinitclone, defined at
		// the bottom, has an empty body.
		Static.regClass(66);
		cinitclone();
	}

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * until clears sets it back to null.
     */
    public static ActionSender getInstance() {
        if (instance == null) {
            instance = new ActionSender();
        }
        return instance;
    }

	// Packet of group -29 carrying the given sub-opcode
	private static Packet createHeaderB(byte byte0) {
		Packet s = null;
		try {
			// The group byte goes into the constructor and the sub-opcode becomes the first
			// payload byte, so callers append their fields after it. If the write throws, the
			// trace is printed and the packet built so far is returned anyway.
			s = new Packet((byte) -29);
			s.getOutputStream().writeByte(byte0);
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
		return s;
	}

	// Packet of group -28 carrying the given sub-opcode
	private static Packet createHeaderC(byte byte0) {
		Packet s = null;
		try {
			// Same layout as createHeaderB. sendNameRequest and sendNamedPair build this same
			// group by hand instead of calling here.
			s = new Packet((byte) -28);
			s.getOutputStream().writeByte(byte0);
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
		return s;
	}

	// Packet of group -30 carrying the given sub-opcode
	private static Packet createHeaderD(byte byte0) {
		Packet s = null;
		try {
			// Builder for the group -30 senders such as sendByteShort and sendDataBlock. Some
			// sub-opcodes (-105, -103, -109, -79) also appear under createHeaderC, where they
			// carry different payloads.
			s = new Packet((byte) -30);
			s.getOutputStream().writeByte(byte0);
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
		return s;
	}

	public final void sendClientInfo() {
		try {
			// Header B -125 fields go out untagged in this exact order. They are: version, scale
			// mode, touch flag, screen width and height, sound flag, pointer flag, platform
			// string, then constants around the language id. Reordering any write changes what
			// each position means to the reader.
			Packet s = createHeaderB((byte) -125);
			s.getOutputStream().writeByte(App.clientVersion);
			s.getOutputStream().writeByte(ScaledGraphics.scaleMode);
			s.getOutputStream().writeBoolean(Game.touchMode);
			s.getOutputStream().writeInt(Game.screenWidth);
			s.getOutputStream().writeInt(Game.screenHeight);
			s.getOutputStream().writeBoolean(OptionMenu.soundEnabled);
			s.getOutputStream().writeBoolean(Game.hasPointerEvents);
			// microedition.platform is the standard Java ME system property naming the device
			// platform, read fresh on each call.
			s.getOutputStream().writeUTF(System.getProperty("microedition.platform"));
			// The zero byte, zero int, zero int and the "0" string are fixed constants; only
			// languageId among these last fields comes from game state.
			s.getOutputStream().writeByte(0);
			s.getOutputStream().writeInt(0);
			s.getOutputStream().writeByte(Strings.languageId);
			s.getOutputStream().writeInt(0);
			s.getOutputStream().writeUTF("0");
			connection.send(s);
			s.close();
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
	}

	public final void sendLogin(String s, String s1, String s2) {
		// Client info is always sent first, so on this connection it precedes the header B -127
		// login packet built below.
		sendClientInfo();
		try {
			Packet s3 = createHeaderB((byte) -127);
			// The three arguments go first, then two empty strings, then the value stored under
			// "random" in SettingsStore, then the platform id byte.
			s3.getOutputStream().writeUTF(s);
			s3.getOutputStream().writeUTF(s1);
			s3.getOutputStream().writeUTF(s2);
			s3.getOutputStream().writeUTF("");
			s3.getOutputStream().writeUTF("");
			s3.getOutputStream().writeUTF(SettingsStore.get("random"));
			s3.getOutputStream().writeByte(App.platformId);
			connection.send(s3);
			s3.close();
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
	}

	public final void sendRegister(String s, String s1, String s2) {
		try {
			// Top-level opcode 118 with no group byte. sendShortStringOp118 uses the same opcode
			// with a string-then-short layout. Here any exception is caught, and close is reached
			// only when send returns normally.
			Packet s3 = new Packet((byte) 118);
			s3.getOutputStream().writeUTF(s);
			s3.getOutputStream().writeUTF(s1);
			s3.getOutputStream().writeUTF(s2);
			connection.send(s3);
			s3.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendStringRequest(String s) {
		try {
			// Header B -122 followed by one string.
			Packet s1 = createHeaderB((byte) -122);
			s1.getOutputStream().writeUTF(s);
			connection.send(s1);
			s1.close();
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
	}

	public final void sendKeepAlive() {
		// No payload and no try block, so anything thrown by Packet or send propagates to the
		// caller.
		Packet s = new Packet((byte) -17);
		connection.send(s);
		s.close();
	}

	public final void sendBytePair(int i, int j) {
		// Two single bytes under opcode 28, in argument order. Any exception is swallowed without
		// a trace and skips close.
		Packet s = new Packet((byte) 28);
		try {
			s.getOutputStream().writeByte(i);
			s.getOutputStream().writeByte(j);
			connection.send(s);
			s.close();
		} catch (Exception _exception) {
		}
	}

	public final void sendMoveTo(int x, int y) {
		try {
			Packet s = new Packet((byte) 1);
			// x and y go out as shorts.
			s.getOutputStream().writeShort(x);
			s.getOutputStream().writeShort(y);
			// The coordinates are stored before send, so they hold these values even if send then
			// throws.
			this.lastX = x;
			this.lastY = y;
			connection.send(s);
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendNameRequest(String s) {
		// Writes group -28 and sub-opcode -126 by hand, giving the same leading bytes
		// createHeaderC((byte) -126) would.
		Packet s1 = new Packet((byte) -28);
		try {
			s1.getOutputStream().writeByte(-126);
			s1.getOutputStream().writeUTF(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// send sits outside the try, so it runs even when a write above failed.
		connection.send(s1);
	}

	public final void sendNamedPair(String s, int l, int i1) {
		// Same hand-built -28 group with sub-opcode -125, then the string and two single bytes.
		Packet s1 = new Packet((byte) -28);
		try {
			s1.getOutputStream().writeByte(-125);
			s1.getOutputStream().writeUTF(s);
			s1.getOutputStream().writeByte(l);
			s1.getOutputStream().writeByte(i1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.send(s1);
	}

	public final void sendSelectIndex(int i) {
		// Pattern used by most methods from here on: the packet variable starts null and is
		// created and sent inside try. An exception of any type is printed, and finally calls
		// close whether or not send threw.
		Packet s = null;
		try {
			s = createHeaderC((byte) -108);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendUseItem(int type, int i) {
		Packet pac = null;
		try {
			// Two bytes under opcode 42, type first and then the index.
			pac = new Packet((byte) 42);
			pac.getOutputStream().writeByte(type);
			pac.getOutputStream().writeByte(i);
			connection.send(pac);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pac.close();
		}
	}

	public final void sendIntByte(int i, int j) {
		Packet s = null;
		try {
			// An int followed by a byte under opcode 94.
			s = new Packet((byte) 94);
			s.getOutputStream().writeInt(i);
			s.getOutputStream().writeByte(j);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendByteShort(int i1, int j1) {
		Packet s1 = null;
		try {
			// Group -30 sub-opcode -109 carries a byte then a short.
			s1 = createHeaderD((byte) -109);
			s1.getOutputStream().writeByte(i1);
			s1.getOutputStream().writeShort(j1);
			connection.send(s1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s1.close();
		}
	}

	public final void sendShortByte(int i1, int j1) {
		Packet s1 = null;
		try {
			// Sub-opcode -108 carries a short then a byte: the same two value types as
			// sendByteShort, in the opposite order.
			s1 = createHeaderD((byte) -108);
			s1.getOutputStream().writeShort(i1);
			s1.getOutputStream().writeByte(j1);
			connection.send(s1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s1.close();
		}
	}

	public final void sendByteOp15(int i) {
		Packet s = null;
		try {
			// Single byte under opcode 15; sendByteOp108, sendByteOp16 and sendByteOp17 below
			// differ only in opcode.
			s = new Packet((byte) 15);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendByteOp108(int i) {
		Packet s = null;
		try {
			s = new Packet((byte) 108);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendByteOp16(int i) {
		Packet s = null;
		try {
			s = new Packet((byte) 16);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendByteOp17(int i) {
		Packet s = null;
		try {
			s = new Packet((byte) 17);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
	}

	public final void sendSelectItem(int i) {
		Packet s = null;
		try {
			// Single slot byte under opcode 11.
			s = new Packet((byte) 11);
			s.getOutputStream().writeByte(i);
			connection.send(s);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s.close();
		}
		// Runs after the send attempt, whether or not it succeeded. i must index bag, because an
		// out-of-range i here is outside the try and reaches the caller. When that slot holds an
		// item whose template type is 24, the world target is cleared and showText is given an
		// empty string.
		if (Actor.getInstance().bag[i] != null && Actor.getInstance().bag[i].template.type == 24) {
			World.getInstance().clearTarget();
			DragSteering.showText("");
		}
	}

	public final void sendUseObject(int i, int j) {
		// The loading indicator is shown before the packet is built. sendUseObjectAlt sends the
		// identical packet without it.
		Game.loadingIndicator.show();
		Packet s2 = null;
		try {
			s2 = new Packet((byte) 14);
			s2.getOutputStream().writeByte(i);
			// The int is appended only when j > 1. For example, (3, 1) sends just byte 3, while
			// (3, 5) sends byte 3 then int 5; zero or negative j also omits it.
			if (j > 1) {
				s2.getOutputStream().writeInt(j);
			}
			connection.send(s2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s2.close();
		}
	}

	public final void sendUseObjectAlt(int i, int j) {
		Packet s3 = null;
		try {
			// Same wire layout and j > 1 rule as sendUseObject, but the loading indicator is left
			// alone.
			s3 = new Packet((byte) 14);
			s3.getOutputStream().writeByte(i);
			if (j > 1) {
				s3.getOutputStream().writeInt(j);
			}
			connection.send(s3);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s3.close();
		}
	}

	public final void sendTriple13(int i, int j, int k) {
		Game.loadingIndicator.show();
		Packet s4 = null;
		try {
			s4 = new Packet((byte) 13);
			s4.getOutputStream().writeByte(i);
			s4.getOutputStream().writeByte(j);
			// k goes out as a short only when k > 1. For example, (2, 7, 1) sends two bytes, while
			// (2, 7, 30) sends two bytes then short 30.
			if (k > 1) {
				s4.getOutputStream().writeShort(k);
			}
			connection.send(s4);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s4.close();
		}
	}

	public final void sendTriple13Alt(int i1, int j1, int k1) {
		Packet s5 = null;
		try {
			// Same packet as sendTriple13, built without showing the loading indicator.
			s5 = new Packet((byte) 13);
			s5.getOutputStream().writeByte(i1);
			s5.getOutputStream().writeByte(j1);
			if (k1 > 1) {
				s5.getOutputStream().writeShort(k1);
			}
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendShortOp41(int i) {
		Packet s5 = null;
		try {
			// Short under opcode 41; sendShortOp40 below differs only in opcode.
			s5 = new Packet((byte) 41);
			s5.getOutputStream().writeShort(i);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOpMinus77() {
		Packet s5 = null;
		try {
			// Sub-opcode only; the packet carries no further fields.
			s5 = createHeaderD((byte) -77);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOp36() {
		Packet s5 = null;
		try {
			// Opcode alone, with no payload.
			s5 = new Packet((byte) 36);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOp12(int i, int j) {
		Packet s5 = null;
		try {
			// Two bytes in argument order under opcode 12.
			s5 = new Packet((byte) 12);
			s5.getOutputStream().writeByte(i);
			s5.getOutputStream().writeByte(j);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendShortOp40(int i) {
		Packet s5 = null;
		try {
			s5 = new Packet((byte) 40);
			s5.getOutputStream().writeShort(i);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOp29(int i, int j, int k) {
		Packet s5 = null;
		try {
			// Three bytes in argument order under opcode 29.
			s5 = new Packet((byte) 29);
			s5.getOutputStream().writeByte(i);
			s5.getOutputStream().writeByte(j);
			s5.getOutputStream().writeByte(k);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendShortOp34(short s) {
		Packet s5 = null;
		try {
			s5 = new Packet((byte) 34);
			// The parameter is already a short, so the value reaches writeShort without narrowing
			// from an int.
			s5.getOutputStream().writeShort(s);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendShortString(short s, String s1) {
		Packet s5 = null;
		try {
			// Opcode 92 with a short then a string. sendShortStringByteOp92 uses the same opcode
			// and appends a byte.
			s5 = new Packet((byte) 92);
			s5.getOutputStream().writeShort(s);
			s5.getOutputStream().writeUTF(s1);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOpMinus103(int i) {
		Packet s5 = null;
		try {
			// Group D -103 with one byte. sendIntOpMinus103Alt sends -103 under group C with an
			// int instead.
			s5 = createHeaderD((byte) -103);
			s5.getOutputStream().writeByte(i);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOpMinus107() {
		Packet s5 = null;
		try {
			// Group D -107 here and -106 below carry nothing beyond the sub-opcode.
			s5 = createHeaderD((byte) -107);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendOpMinus106() {
		Packet s5 = null;
		try {
			s5 = createHeaderD((byte) -106);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendIntOpMinus105(int i) {
		Packet s5 = null;
		try {
			// Group D -105 with an int. sendIntOpMinus105Alt sends -105 under group C.
			s5 = createHeaderD((byte) -105);
			s5.getOutputStream().writeInt(i);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendIntOpMinus104(int i) {
		Packet s5 = null;
		try {
			s5 = createHeaderD((byte) -104);
			s5.getOutputStream().writeInt(i);
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendSlotsA19(Item s1[]) {
		Game.loadingIndicator.show();
		Packet s5 = null;
		try {
			s5 = new Packet((byte) 19);
			// Writes the slot of each non-null entry with no count prefix, so the payload holds
			// one byte per non-null item. For example, [a, null, b] gives a.slot then b.slot.
			for (int i = 0; i < s1.length; i++) {
				if (s1[i] != null) {
					s5.getOutputStream().writeByte(s1[i].slot);
				}
			}
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendSlotsWithFlag(Item slot, Item[] items1, boolean flag) {
		Game.loadingIndicator.show();
		Packet s5 = null;
		try {
			s5 = new Packet((byte) 21);
			// The flag comes first, then the main item's slot, then each non-null slot from
			// items1. A null slot argument throws at slot.slot; the trace is printed and nothing
			// is sent.
			s5.getOutputStream().writeBoolean(flag);
			s5.getOutputStream().writeByte(slot.slot);
			for (int i = 0; i < items1.length; i++) {
				if (items1[i] != null) {
					s5.getOutputStream().writeByte(items1[i].slot);
				}
			}
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendSlotsB21(Item slot1, Item slots[]) {
		Packet s5 = null;
		try {
			s5 = new Packet((byte) 21);
			// Same layout as sendSlotsWithFlag, with the flag fixed to false and no loading
			// indicator.
			s5.getOutputStream().writeBoolean(false);
			s5.getOutputStream().writeByte(slot1.slot);
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null) {
					s5.getOutputStream().writeByte(slots[i].slot);
				}
			}
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendSlotsB20(Item slots[]) {
		Game.loadingIndicator.show();
		Packet s5 = null;
		try {
			// Non-null slots with no count prefix under opcode 20; sendSlotsC20 below sends the
			// same packet without the loading indicator.
			s5 = new Packet((byte) 20);
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null) {
					s5.getOutputStream().writeByte(slots[i].slot);
				}
			}
			connection.send(s5);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s5.close();
		}
	}

	public final void sendSlotsC20(Item s1[]) {
		Packet s6 = null;
		try {
			s6 = new Packet((byte) 20);
			for (int i = 0; i < s1.length; i++) {
				if (s1[i] != null) {
					s6.getOutputStream().writeByte(s1[i].slot);
				}
			}
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendSlot22(Item sl) {
		Game.loadingIndicator.show();
		Packet s6 = null;
		try {
			// One slot byte under opcode 22; a null argument throws, is printed, and nothing is
			// sent.
			s6 = new Packet((byte) 22);
			s6.getOutputStream().writeByte(sl.slot);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendIntOp44(int i) {
		Packet s6 = null;
		try {
			// Single int under opcode 44; sendIntOp99, sendIntOp106 and sendIntOp66 below follow
			// the same shape with their own opcodes.
			s6 = new Packet((byte) 44);
			s6.getOutputStream().writeInt(i);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendIntOp99(int i) {
		Packet s6 = null;
		try {
			s6 = new Packet((byte) 99);
			s6.getOutputStream().writeInt(i);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendIntOp106(int i) {
		Packet s6 = null;
		try {
			s6 = new Packet((byte) 106);
			s6.getOutputStream().writeInt(i);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendByteOp107(int i) {
		Packet s6 = null;
		try {
			// Single byte under opcode 107.
			s6 = new Packet((byte) 107);
			s6.getOutputStream().writeByte(i);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendIntOp66(int i1) {
		Packet s6 = null;
		try {
			s6 = new Packet((byte) 66);
			s6.getOutputStream().writeInt(i1);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendOp56() {
		Packet s6 = null;
		try {
			// Opcode-only message; sendOp57 and sendOp46 below are the same with their own
			// opcodes.
			s6 = new Packet((byte) 56);
			connection.send(s6);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s6.close();
		}
	}

	public final void sendOp57() {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 57);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOp46() {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 46);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendCountedSlots(int i, Item[] a1) {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 45);
			s7.getOutputStream().writeInt(i);
			// A first pass counts the non-null entries, so the count byte can precede the slots
			// written in the second pass. For example, [a, null, b, null] gives i, 2, a.slot,
			// b.slot.
			int count = 0;
			for (int i1 = 0; i1 < a1.length; i1++) {
				if (a1[i1] != null) {
					count++;
				}
			}
			s7.getOutputStream().writeByte(count);
			for (int i1 = 0; i1 < a1.length; i1++) {
				if (a1[i1] != null) {
					s7.getOutputStream().writeByte(a1[i1].slot);
				}
			}
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendItemsAndObjects(SyncVector mapobjs, SyncVector actors, int i1) {
		Packet s7 = null;
		try {
			// An i1 of 0 sends nothing at all.
			if (i1 != 0) {
				if (mapobjs.size() > 0 && actors.size() > 0) {
					// Only 1 or 2 choose an opcode in this branch: 4 or 73. With any other value,
					// nothing is sent.
					if (i1 == 1) {
						s7 = new Packet((byte) 4);
					} else if (i1 == 2) {
						s7 = new Packet((byte) 73);
					}
					// Only the map-object list gets a count byte; the actor ints follow with no
					// count of their own.
					s7.getOutputStream().writeByte(mapobjs.size());
					for (int i2 = 0; i2 < mapobjs.size(); i2++) {
						MapObject o = (MapObject) mapobjs.elementAt(i2);
						s7.getOutputStream().writeByte(o.index);
					}
					for (int i2 = 0; i2 < actors.size(); i2++) {
						Actor p;
						// A null actor entry is sent as -1, so every list position still takes one
						// int.
						if ((p = (Actor) actors.elementAt(i2)) != null) {
							s7.getOutputStream().writeInt(p.groupId);
						} else {
							s7.getOutputStream().writeInt(-1);
						}
					}
				} else if (mapobjs.size() > 0) {
					// Map objects only: opcode 60 followed by their index bytes, with no count
					// byte.
					s7 = new Packet((byte) 60);
					for (int i2 = 0; i2 < mapobjs.size(); i2++) {
						MapObject o = (MapObject) mapobjs.elementAt(i2);
						s7.getOutputStream().writeByte(o.index);
					}
				} else if (actors.size() > 0) {
					// Actors only: opcode 61 followed by group ids. Here a null element is not
					// replaced by -1.
					s7 = new Packet((byte) 61);
					for (int i2 = 0; i2 < actors.size(); i2++) {
						Actor p = (Actor) actors.elementAt(i2);
						s7.getOutputStream().writeInt(p.groupId);
					}
				}
				// Both lists empty leave s7 null, so the method returns without sending.
				if (s7 == null) {
					return;
				}
				connection.send(s7);
			}
		} catch (Exception _ex) {
			// Any exception ends the method silently, without printing a trace.
			return;
		}
	}

	public final void sendShortOpMinus14(int i) {
		Packet s7 = null;
		try {
			// Short under opcode -14.
			s7 = new Packet((byte) -14);
			s7.getOutputStream().writeShort(i);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendByteOpMinus12(int i) {
		Packet s7 = null;
		try {
			// Single byte under opcode -12.
			s7 = new Packet((byte) -12);
			s7.getOutputStream().writeByte(i);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus9() {
		Packet s7 = null;
		try {
			// Opcode-only messages: -9 here and -10 below.
			s7 = new Packet((byte) -9);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus10() {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) -10);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendByteOp47(int i, int i1) {
		Packet s7 = null;
		try {
			// Two bytes in argument order under opcode 47.
			s7 = new Packet((byte) 47);
			s7.getOutputStream().writeByte(i);
			s7.getOutputStream().writeByte(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendStringOpMinus23(String s) {
		Packet s7 = null;
		try {
			// Single string under opcode -23, with no group byte.
			s7 = new Packet((byte) -23);
			s7.getOutputStream().writeUTF(s);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendStringOpMinus78(String s) {
		Packet s7 = null;
		try {
			// Group C -78 with one string.
			s7 = createHeaderC((byte) -78);
			s7.getOutputStream().writeUTF(s);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus122() {
		Packet s7 = null;
		try {
			// Group C sub-opcodes -122 here and -121, -120, -119 and -101 below carry no payload.
			s7 = createHeaderC((byte) -122);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus121() {
		Packet s7 = null;
		try {
			s7 = createHeaderC((byte) -121);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus120() {
		Packet s7 = null;
		try {
			s7 = createHeaderC((byte) -120);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus119() {
		Packet s7 = null;
		try {
			s7 = createHeaderC((byte) -119);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendOpMinus101() {
		Packet s7 = null;
		try {
			s7 = createHeaderC((byte) -101);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOp43(int i1) {
		Packet s7 = null;
		try {
			// Single int under opcode 43.
			s7 = new Packet((byte) 43);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendStringOp59(String name) {
		Packet s7 = null;
		try {
			// Single string under opcode 59.
			s7 = new Packet((byte) 59);
			s7.getOutputStream().writeUTF(name);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOp80(int i1) {
		Packet s7 = null;
		try {
			// Single int under opcode 80; sendIntOp81, sendIntOp65 and sendIntOp68 below share
			// this shape.
			s7 = new Packet((byte) 80);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOp81(int i1) {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 81);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOp65(int i1) {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 65);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOp68(int i1) {
		Packet s7 = null;
		try {
			s7 = new Packet((byte) 68);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendIntOpMinus79(int i1) {
		Packet s7 = null;
		try {
			// Group D -79 with an int, unlike sendOpMinus79, which sends -79 under group C with no
			// payload.
			s7 = createHeaderD((byte) -79);
			s7.getOutputStream().writeInt(i1);
			connection.send(s7);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s7.close();
		}
	}

	public final void sendStringOp79(String s7) {
		Packet s8 = null;
		try {
			// Single string under opcode 79.
			s8 = new Packet((byte) 79);
			s8.getOutputStream().writeUTF(s7);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendByteOpMinus109(int i1) {
		Packet s8 = null;
		try {
			// Group C -109 with one byte; under group D, -109 is the byte-and-short layout of
			// sendByteShort.
			s8 = createHeaderC((byte) -109);
			s8.getOutputStream().writeByte(i1);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendByteOpMinus93(int i1) {
		Packet s8 = null;
		try {
			// Group D -93 with one byte; -87 and -86 below follow the same shape.
			s8 = createHeaderD((byte) -93);
			s8.getOutputStream().writeByte(i1);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendByteOpMinus87(int i1) {
		Packet s8 = null;
		try {
			s8 = createHeaderD((byte) -87);
			s8.getOutputStream().writeByte(i1);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendByteOpMinus86(int i1) {
		Packet s8 = null;
		try {
			s8 = createHeaderD((byte) -86);
			s8.getOutputStream().writeByte(i1);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendOwnIndex74() {
		Packet s8 = null;
		try {
			s8 = new Packet((byte) 74);
			// Reads the shared Actor instance's facing at call time, so the byte sent is whatever
			// that actor holds at that moment.
			s8.getOutputStream().writeByte(Actor.getInstance().facing);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendOpMinus88() {
		Packet s8 = null;
		try {
			// Group D -88 with no payload.
			s8 = createHeaderD((byte) -88);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendBoolOpMinus76(boolean flag) {
		Packet s8 = null;
		try {
			// One boolean under group D -76.
			s8 = createHeaderD((byte) -76);
			s8.getOutputStream().writeBoolean(flag);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendOp83() {
		Packet s8 = null;
		try {
			// Opcode 83 alone.
			s8 = new Packet((byte) 83);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendOpMinus85() {
		Packet s8 = null;
		try {
			// Group D -85 with no payload.
			s8 = createHeaderD((byte) -85);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendByteOp100(int i1) {
		Packet s8 = null;
		try {
			// Single byte under opcode 100.
			s8 = new Packet((byte) 100);
			s8.getOutputStream().writeByte(i1);
			connection.send(s8);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s8.close();
		}
	}

	public final void sendObjectList25(SyncVector actors) {
		Packet s9 = null;
		try {
			s9 = new Packet((byte) 25);
			// A count byte first, then one int per actor. Unlike sendItemsAndObjects, a null
			// element is not mapped to -1: it throws at groupId, the trace is printed, and nothing
			// is sent.
			s9.getOutputStream().writeByte(actors.size());
			for (int i2 = 0; i2 < actors.size(); i2++) {
				Actor o = (Actor) actors.elementAt(i2);
				s9.getOutputStream().writeInt(o.groupId);
			}
			connection.send(s9);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s9.close();
		}
	}

	public final void sendOpMinus84() {
		Packet s9 = null;
		try {
			// Group D -84 with no payload.
			s9 = createHeaderD((byte) -84);
			connection.send(s9);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s9.close();
		}
	}

	public final void sendStringOpMinus83(String s9) {
		Packet s10 = null;
		try {
			// Group D -83 with one string.
			s10 = createHeaderD((byte) -83);
			s10.getOutputStream().writeUTF(s9);
			connection.send(s10);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s10.close();
		}
	}

	public final void sendStringOp23(String name) {
		Packet s10 = null;
		try {
			// Single string under opcode 23; sendStringOp24 below differs only in opcode.
			s10 = new Packet((byte) 23);
			s10.getOutputStream().writeUTF(name);
			connection.send(s10);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s10.close();
		}
	}

	public final void sendStringOp24(String name) {
		Packet s10 = null;
		try {
			s10 = new Packet((byte) 24);
			s10.getOutputStream().writeUTF(name);
			connection.send(s10);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s10.close();
		}
	}

	public final void sendStringOp93(String name) {
		Packet s10 = null;
		try {
			s10 = new Packet((byte) 93);
			s10.getOutputStream().writeUTF(name);
			// A zero byte always follows the name.
			s10.getOutputStream().writeByte(0);
			connection.send(s10);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s10.close();
		}
	}

	public final void sendStringOpMinus20(String s10) {
		Packet s11 = null;
		try {
			// Single string under opcode -20.
			s11 = new Packet((byte) -20);
			s11.getOutputStream().writeUTF(s10);
			connection.send(s11);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s11.close();
		}
	}

	public final void sendStringOpMinus21(String s11) {
		Packet s12 = null;
		try {
			// Opcode -21 with only a string. sendStringPairByteOpMinus21 uses the same opcode with
			// a joined string plus a byte.
			s12 = new Packet((byte) -21);
			s12.getOutputStream().writeUTF(s11);
			connection.send(s12);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s12.close();
		}
	}

	public final void sendStringPairOpMinus22(String s1, String password) {
		Packet s12 = null;
		try {
			// Two strings in argument order under opcode -22.
			s12 = new Packet((byte) -22);
			s12.getOutputStream().writeUTF(s1);
			s12.getOutputStream().writeUTF(password);
			connection.send(s12);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s12.close();
		}
	}

	public final void sendStringOpMinus19(String s11) {
		Packet s13 = null;
		try {
			// Single string under opcode -19.
			s13 = new Packet((byte) -19);
			s13.getOutputStream().writeUTF(s11);
			connection.send(s13);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendStringPairOpMinus99(String old_pass, String new_pass) {
		Packet s13 = null;
		try {
			// The old value, then the new value, under group C -99.
			s13 = createHeaderC((byte) -99);
			s13.getOutputStream().writeUTF(old_pass);
			s13.getOutputStream().writeUTF(new_pass);
			connection.send(s13);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendDataBlock(String name, byte[] data, byte flag) {
		Packet s13 = null;
		try {
			s13 = createHeaderD((byte) -67);
			s13.getOutputStream().writeUTF(name);
			// The int length precedes the raw bytes, so the flag byte sits exactly data.length
			// bytes after it. A null data throws at data.length; the trace is printed and nothing
			// is sent.
			s13.getOutputStream().writeInt(data.length);
			s13.getOutputStream().write(data);
			s13.getOutputStream().writeByte(flag);
			connection.send(s13);
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendStringOpMinus65(String name) {
		Packet s13 = null;
		try {
			// Group D -65 with one string.
			s13 = createHeaderD((byte) -65);
			s13.getOutputStream().writeUTF(name);
			connection.send(s13);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendStringIntOpMinus97(String s1, int id) {
		Packet s13 = null;
		try {
			s13 = createHeaderC((byte) -97);
			// The int is written before the string, the reverse of the parameter order.
			s13.getOutputStream().writeInt(id);
			s13.getOutputStream().writeUTF(s1);
			connection.send(s13);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendIntOpMinus115(int s2) {
		Packet s13 = null;
		try {
			// Group C -115 with one int.
			s13 = createHeaderC((byte) -115);
			s13.getOutputStream().writeInt(s2);
			connection.send(s13);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendOpMinus113() {
		Packet s13 = null;
		try {
			// Group C -113 here and -112, -111 and -114 below carry nothing beyond the sub-opcode.
			s13 = createHeaderC((byte) -113);
			connection.send(s13);
		} catch (Exception _ex) {
			_ex.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendOpMinus112() {
		Packet s13 = null;
		try {
			s13 = createHeaderC((byte) -112);
			connection.send(s13);
		} catch (Exception _ex) {
			_ex.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendOpMinus111() {
		Packet s13 = null;
		try {
			s13 = createHeaderC((byte) -111);
			connection.send(s13);
		} catch (Exception _ex) {
			_ex.printStackTrace();
		} finally {
			s13.close();
		}
	}

	public final void sendOpMinus114() {
		Packet s14 = null;
		try {
			s14 = createHeaderC((byte) -114);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus63(int s2) {
		Packet s14 = null;
		try {
			// Group D -63 with one int; -61, -62 and -60 below share this shape.
			s14 = createHeaderD((byte) -63);
			s14.getOutputStream().writeInt(s2);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus61(int s2) {
		Packet s14 = null;
		try {
			s14 = createHeaderD((byte) -61);
			s14.getOutputStream().writeInt(s2);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus62(int el_id_2) {
		Packet s14 = null;
		try {
			s14 = createHeaderD((byte) -62);
			s14.getOutputStream().writeInt(el_id_2);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus60(int id) {
		Packet s14 = null;
		try {
			s14 = createHeaderD((byte) -60);
			s14.getOutputStream().writeInt(id);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendStringOpMinus95(String s2) {
		Packet s14 = null;
		try {
			// Group C -95 with one string.
			s14 = createHeaderC((byte) -95);
			s14.getOutputStream().writeUTF(s2);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendStringByteOpMinus94(String s2, int i1) {
		Packet s14 = null;
		try {
			s14 = createHeaderC((byte) -94);
			// A string then a byte under group C -94.
			s14.getOutputStream().writeUTF(s2);
			s14.getOutputStream().writeByte(i1);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendStringOpMinus93(String s3) {
		Packet s14 = null;
		try {
			// Group C -93 with one string.
			s14 = createHeaderC((byte) -93);
			s14.getOutputStream().writeUTF(s3);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendOpMinus92() {
		Packet s14 = null;
		try {
			// Group C -92 with no payload.
			s14 = createHeaderC((byte) -92);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus90(int name_id) {
		Packet s14 = null;
		try {
			// Group C -90 with one int; -89 below is the same shape.
			s14 = createHeaderC((byte) -90);
			s14.getOutputStream().writeInt(name_id);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendIntOpMinus89(int i1) {
		Packet s14 = null;
		try {
			s14 = createHeaderC((byte) -89);
			s14.getOutputStream().writeInt(i1);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendOpMinus91() {
		Packet s14 = null;
		try {
			// Group C -91 with no payload.
			s14 = createHeaderC((byte) -91);
			connection.send(s14);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s14.close();
		}
	}

	public final void sendByteTripleOpMinus88(int b0, int b1, int b2) {
		Packet s15 = null;
		try {
			s15 = createHeaderC((byte) -88);
			// Three bytes in argument order under group C -88.
			s15.getOutputStream().writeByte(b0);
			s15.getOutputStream().writeByte(b1);
			s15.getOutputStream().writeByte(b2);
			connection.send(s15);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s15.close();
		}
	}

	public final void sendStringOpMinus87(String s4) {
		Packet s15 = null;
		try {
			// Group C -87 with one string; -70 below is the same shape.
			s15 = createHeaderC((byte) -87);
			s15.getOutputStream().writeUTF(s4);
			connection.send(s15);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s15.close();
		}
	}

	public final void sendStringOpMinus70(String s5) {
		Packet s15 = null;
		try {
			s15 = createHeaderC((byte) -70);
			s15.getOutputStream().writeUTF(s5);
			connection.send(s15);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s15.close();
		}
	}

	public final void sendOpMinus68() {
		Packet s15 = null;
		try {
			// Group C -68 with no payload; -69 and -62 below are the same.
			s15 = createHeaderC((byte) -68);
			connection.send(s15);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s15.close();
		}
	}

	public final void sendOpMinus69() {
		Packet s15 = null;
		try {
			s15 = createHeaderC((byte) -69);
			connection.send(s15);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s15.close();
		}
	}

	public final void sendOpMinus62() {
		Packet s16 = null;
		try {
			s16 = createHeaderC((byte) -62);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendByteIntOpMinus85(int b0, int id) {
		Packet s16 = null;
		try {
			s16 = createHeaderC((byte) -85);
			// A byte then an int under group C -85.
			s16.getOutputStream().writeByte(b0);
			s16.getOutputStream().writeInt(id);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntOpMinus105Alt(int unitId) {
		Packet s16 = null;
		try {
			// Group C -105 with an int; sendIntOpMinus105 sends the same sub-opcode under group D.
			s16 = createHeaderC((byte) -105);
			s16.getOutputStream().writeInt(unitId);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntOpMinus102(int unitId) {
		Packet s16 = null;
		try {
			// Group C -102 with one int.
			s16 = createHeaderC((byte) -102);
			s16.getOutputStream().writeInt(unitId);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntPairOpMinus104(int unitId, int i) {
		Packet s16 = null;
		try {
			s16 = createHeaderC((byte) -104);
			// Two ints in argument order under group C -104.
			s16.getOutputStream().writeInt(unitId);
			s16.getOutputStream().writeInt(i);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntOpMinus103Alt(int unitId) {
		Packet s16 = null;
		try {
			// Group C -103 with an int; sendOpMinus103 uses -103 in group D with a byte.
			s16 = createHeaderC((byte) -103);
			s16.getOutputStream().writeInt(unitId);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendOpMinus82() {
		Packet s16 = null;
		try {
			// Group C -82 with no payload.
			s16 = createHeaderC((byte) -82);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendOpMinus79() {
		Packet s16 = null;
		try {
			// Group C -79 with no payload; sendIntOpMinus79 uses -79 in group D with an int.
			s16 = createHeaderC((byte) -79);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendSlotIntOp102(Item slot3, int i1) {
		Packet s16 = null;
		try {
			s16 = new Packet((byte) 102);
			// The item's slot byte, then the int, under opcode 102.
			s16.getOutputStream().writeByte(slot3.slot);
			s16.getOutputStream().writeInt(i1);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntOp104(int i1) {
		Packet s16 = null;
		try {
			s16 = new Packet((byte) 104);
			// Single int under opcode 104; sendIntOp105 below differs only in opcode.
			s16.getOutputStream().writeInt(i1);
			connection.send(s16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s16.close();
		}
	}

	public final void sendIntOp105(int i1) {
		Packet s17 = null;
		try {
			s17 = new Packet((byte) 105);
			s17.getOutputStream().writeInt(i1);
			connection.send(s17);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s17.close();
		}
	}

	public final void sendUnitOpMinus72() {
		Packet s17 = null;
		try {
			s17 = createHeaderC((byte) -72);
			// World.selectedIndex is read when the packet is built, so it must already hold the
			// intended value. sendStringOpMinus61 and sendOpMinus60 below also lead with it.
			s17.getOutputStream().writeByte(World.selectedIndex);
			connection.send(s17);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s17.close();
		}
	}

	public final void sendStringOpMinus61(String name) {
		Packet s17 = null;
		try {
			s17 = createHeaderC((byte) -61);
			// selectedIndex first, then the name, under group C -61.
			s17.getOutputStream().writeByte(World.selectedIndex);
			s17.getOutputStream().writeUTF(name);
			connection.send(s17);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s17.close();
		}
	}

	public final void sendOpMinus60() {
		Packet s17 = null;
		try {
			s17 = createHeaderC((byte) -60);
			// Only selectedIndex under group C -60.
			s17.getOutputStream().writeByte(World.selectedIndex);
			connection.send(s17);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s17.close();
		}
	}

	public final void sendSlotsOp110(Item s1[]) {
		Game.loadingIndicator.show();
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 110);
			for (int i = 0; i < s1.length; i++) {
				// This loop writes at most one slot: that of the first item whose template id is
				// 10 or 11, and then it stops.
				if (s1[i] != null && (s1[i].template.id == 10 || s1[i].template.id == 11)) {
					s18.getOutputStream().writeByte(s1[i].slot);
					break;
				}
			}
			// This loop writes every item whose template id is 455 or 456, in array order. For
			// example, ids [456, 10, 11, 455] give the slot of the 10, then the slots of the 456
			// and the 455.
			for (int i = 0; i < s1.length; i++) {
				if (s1[i] != null && (s1[i].template.id == 455 || s1[i].template.id == 456)) {
					s18.getOutputStream().writeByte(s1[i].slot);
				}
			}
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendSlotsOp110Fixed(Item s12[]) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 110);
			// Scans exactly the first 24 entries and shows no loading indicator. An array shorter
			// than 24 throws inside the try, the trace is printed and nothing is sent; entries
			// from index 24 on are ignored.
			for (int i = 0; i < 24; i++) {
				if (s12[i] != null && (s12[i].template.id == 10 || s12[i].template.id == 11)) {
					s18.getOutputStream().writeByte(s12[i].slot);
					break;
				}
			}
			for (int i= 0 ; i < 24 ; i++) {
				if (s12[i] != null && (s12[i].template.id == 455 || s12[i].template.id == 456)) {
					s18.getOutputStream().writeByte(s12[i].slot);
				}
			}
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendSlotsOp111(Item tool, Item s12[]) {
		Game.loadingIndicator.show();
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 111);
			// The tool's slot comes first, then every item whose template id is 455, 456 or 457; a
			// null tool throws, is printed, and nothing is sent.
			s18.getOutputStream().writeByte(tool.slot);
			for (int i = 0; i < s12.length; i++) {
				if (s12[i] != null && (s12[i].template.id == 455 || s12[i].template.id == 456 || s12[i].template.id == 457)) {
					s18.getOutputStream().writeByte(s12[i].slot);
				}
			}
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendSlotsOp111Fixed(Item tool, Item s12[]) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 111);
			s18.getOutputStream().writeByte(tool.slot);
			// Same layout as sendSlotsOp111, bounded to the first 24 entries like
			// sendSlotsOp110Fixed, with no loading indicator.
			for (int i = 0; i < 24; i++) {
				if (s12[i] != null && (s12[i].template.id == 455 || s12[i].template.id == 456 || s12[i].template.id == 457)) {
					s18.getOutputStream().writeByte(s12[i].slot);
				}
			}
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}
	
	public final void sendSlotsOp112(Item id, Item s12[]) {
		Game.loadingIndicator.show();
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 112);
			s18.getOutputStream().writeByte(id.slot);
			int count = 0;
			// Slots are written while counting, so the packet already holds them when the count is
			// checked.
			for (int i = 0; i < s12.length; i++) {
				if (s12[i] != null && s12[i].template.id == 454) {
					s18.getOutputStream().writeByte(s12[i].slot);
					count++;
				}
			}
			// at least 20 matching items are required before the request is sent
			if (count < 20) {
				Game.showMessage(Strings.notEnoughItems);
				// Returning inside the try still runs the finally close. With 19 matches the
				// message is shown and nothing is sent; with 20, the packet carries id.slot
				// followed by 20 slot bytes.
				return;
			}
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}
	
	public final void sendShortOp113(int id) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 113);
			// Short under opcode 113.
			s18.getOutputStream().writeShort(id);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendStringPairByteOpMinus21(String s, String name, byte id) {
		Packet s18 = null;
		// The two strings are joined with one space before the try, so ("ab", "cd") sends "ab cd";
		// String.valueOf turns a null s into "null".
		String nameStr = new StringBuilder(String.valueOf(s)).append(" ").append(name).toString();
		try {
			// Opcode -21 again, followed by the joined string and the id byte. Any exception is
			// dropped without a trace.
			s18 = new Packet((byte) -21);
			s18.getOutputStream().writeUTF(nameStr);
			s18.getOutputStream().writeByte(id);
			connection.send(s18);
		} catch (Exception _ex) {

		} finally {
			s18.close();
		}
	}

	public final void sendShortStringOp118(short l, String name) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 118);
			// Writes the name before the short, the reverse of the parameter order, under the
			// opcode 118 that sendRegister uses for three strings.
			s18.getOutputStream().writeUTF(name);
			s18.getOutputStream().writeShort(l);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendByteOp119(short id) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 119);
			// The short argument goes out through writeByte, as a single byte.
			s18.getOutputStream().writeByte(id);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendThreeStringsOpMinus123(String s1, String s2, String s3) {
		try {
			// Header B -123 with three strings. Like the other header B senders, it catches only
			// IOException and closes only after a successful send.
			Packet s18 = createHeaderB((byte) -123);
			s18.getOutputStream().writeUTF(s1);
			s18.getOutputStream().writeUTF(s2);
			s18.getOutputStream().writeUTF(s3);
			connection.send(s18);
			s18.close();
		} catch (IOException _ex) {
			_ex.printStackTrace();
		}
	}

	public final void sendByteStringOp121(byte id, String name) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 121);
			// The id byte, then the name, under opcode 121.
			s18.getOutputStream().writeByte(id);
			s18.getOutputStream().writeUTF(name);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendByteShortOp122(byte index, short amount) {
		Packet s18 = null;
		try {
			// Group C with sub-opcode 122; index and amount each go out through writeByte, one
			// byte apiece.
			s18 = createHeaderC((byte) 122);
			s18.getOutputStream().writeByte(index);
			s18.getOutputStream().writeByte(amount);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendShortStringByteOp92(short count, String type, byte miniCount) {
		Packet s18 = null;
		try {
			s18 = new Packet((byte) 92);
			// Short, string and byte under opcode 92, one byte longer than sendShortString's
			// layout.
			s18.getOutputStream().writeShort(count);
			s18.getOutputStream().writeUTF(type);
			s18.getOutputStream().writeByte(miniCount);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendSevenStrings(String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
		try {
			// Seven strings in parameter order under opcode 123, with no group byte; close runs
			// only when send returns normally.
			Packet s18 = new Packet((byte) 123);
			s18.getOutputStream().writeUTF(p1);
			s18.getOutputStream().writeUTF(p2);
			s18.getOutputStream().writeUTF(p3);
			s18.getOutputStream().writeUTF(p4);
			s18.getOutputStream().writeUTF(p5);
			s18.getOutputStream().writeUTF(p6);
			s18.getOutputStream().writeUTF(p7);
			connection.send(s18);
			s18.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void sendByteOp122Alt(byte id) {
		Packet s18 = null;
		try {
			s18 = createHeaderC((byte) 122);
			// A fixed 4 precedes the id; sendByteShortOp122 writes its caller's index in this
			// position instead.
			s18.getOutputStream().writeByte(4);
			s18.getOutputStream().writeByte(id);
			connection.send(s18);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s18.close();
		}
	}

	public final void sendMoveSlots(byte id, Item slot1, Item slot2, Item s18[]) {
		Game.loadingIndicator.show();
		Packet s19 = null;
		try {
			s19 = new Packet((byte) 124);
			// The id byte leads and selects which fields follow it.
			s19.getOutputStream().writeByte(id);
			if (id == 0) {
				// For id 0, the packet carries slot1, slot2, then each non-null slot from s18.
				s19.getOutputStream().writeByte(slot1.slot);
				s19.getOutputStream().writeByte(slot2.slot);
				for (byte i = 0; i < s18.length; i++) {
					if (s18[i] != null) {
						s19.getOutputStream().writeByte(s18[i].slot);
					}
				}
			} else if (id == 1) {
				// For id 1, the packet carries slot2 and the non-null list slots; slot1 is not
				// read, so it may be null.
				s19.getOutputStream().writeByte(slot2.slot);
				for (byte i = 0; i < s18.length; i++) {
					if (s18[i] != null) {
						s19.getOutputStream().writeByte(s18[i].slot);
					}
				}
			} else if (id == 2 || id == 3) {
				// Ids 2 and 3 send slot2 alone; any other id sends just the id byte.
				s19.getOutputStream().writeByte(slot2.slot);
			}
			connection.send(s19);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s19.close();
		}
	}

	public final void sendSlotsOp126(Item s18[]) {
		Game.loadingIndicator.show();
		Packet s19 = null;
		try {
			s19 = new Packet((byte) 126);
			// Every non-null slot with no count prefix, the same shape as sendSlotsA19 but under
			// opcode 126.
			for (int i = 0; i < s18.length; i++) {
				if (s18[i] != null) {
					s19.getOutputStream().writeByte(s18[i].slot);
				}
			}
			connection.send(s19);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s19.close();
		}
	}

	public final void sendShortOp125(short id) {
		Packet s19 = null;
		try {
			s19 = new Packet((byte) 125);
			// A leading byte of 1 marks this form; sendIntOp125 puts 2 in the same position.
			s19.getOutputStream().writeByte(1);
			s19.getOutputStream().writeShort(id);
			connection.send(s19);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s19.close();
		}
	}

	public final void sendIntOp125(int id) {
		Packet s19 = null;
		try {
			s19 = new Packet((byte) 125);
			// The int id is written with writeShort, the same width used in sendShortOp125.
			s19.getOutputStream().writeByte(2);
			s19.getOutputStream().writeShort(id);
			connection.send(s19);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			s19.close();
		}
	}

	/**
	 * Empty body; the static initializer calls it once when the class loads.
	 */
	public static void cinitclone() {}

	public static void clears() {
		// Drops the shared instance, so the next getInstance builds a new one that obtains its own
		// connection from ConnectionFactory; nothing here touches the old instance's connection.
		instance = null;
	}
}
