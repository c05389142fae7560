/*
 * Wraps one protocol message as a type byte plus either a writable buffer for outgoing data or a
 * readable stream over received bytes; incoming packets are also passed to BotConfig.record. Which
 * stream exists depends on the constructor. toBytes and getOutputStream need the type-only
 * constructor, and getInputStream needs the type-and-data one.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	public byte type;
	private ByteArrayOutputStream outBytes = null;
	private DataOutputStream outStream = null;
	private ByteArrayInputStream inBytes = null;
	private DataInputStream inStream = null;

	public Packet() {
	}

	public Packet(byte type) {
		this.type = type;
		outBytes = new ByteArrayOutputStream();
		outStream = new DataOutputStream(outBytes);
	}

	public Packet(byte type, byte[] data) {
		this.type = type;
		inBytes = new ByteArrayInputStream(data);
		inStream = new DataInputStream(inBytes);
		BotConfig.record(type, data);
	}

	public final byte[] toBytes() {
		return outBytes.toByteArray();
	}

	public final DataInputStream getInputStream() {
		return inStream;
	}

	public final DataOutputStream getOutputStream() {
		return outStream;
	}

	public final void close() {
		try {
			if (inStream != null) {
				inStream.close();
			}

			if (outStream != null) {
				outStream.close();
			}
		} catch (IOException e) {
		}

	}
}
