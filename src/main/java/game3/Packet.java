/*
 * Carries one message type, with either a write buffer for an outgoing payload or a reader over
 * received bytes. Each constructor sets up at most one of the two. Incoming packets are passed to
 * NetworkConfig.trace when they are created.
 */
package game3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	public byte type;
	private ByteArrayOutputStream outBuffer = null;
	private DataOutputStream writer = null;
	private ByteArrayInputStream inBuffer = null;
	private DataInputStream reader = null;

	/**
	 * Leaves both streams null, so getReader and getWriter return null.
	 */
	public Packet() {
	}

	public Packet(byte type) {
		this.type = type;
		this.outBuffer = new ByteArrayOutputStream();
		this.writer = new DataOutputStream(this.outBuffer);
	}

	public Packet(byte type, byte[] data) {
		this.type = type;
		this.inBuffer = new ByteArrayInputStream(data);
		this.reader = new DataInputStream(this.inBuffer);
		NetworkConfig.trace(type, data);
	}

	/**
	 * Only usable on packets built with the type-only constructor; the other constructors create
	 * no output buffer.
	 */
	public final byte[] toBytes() {
		return this.outBuffer.toByteArray();
	}

	public final DataInputStream getReader() {
		return this.reader;
	}

	public final DataOutputStream getWriter() {
		return this.writer;
	}

	/**
	 * Closes whichever stream exists and ignores an IOException.
	 */
	public final void close() {
		try {
			if (this.reader != null) {
				this.reader.close();
			}

			if (this.writer != null) {
				this.writer.close();
			}
		} catch (IOException ioException) {
		}

	}
}
