/*
 * Carries a message type plus either an outgoing byte buffer or a reader over received bytes,
 * depending on the constructor. The unused side stays null, so the getter for it returns null, and
 * toByteArray needs the outgoing form. Received bytes are also handed to BotConfig.handle on
 * construction.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Packet {
	private ByteArrayOutputStream outBuffer = null;
	private DataOutputStream dataOut = null;
	private ByteArrayInputStream inBuffer = null;
	private DataInputStream dataIn = null;

	public byte type;

	/**
	 * Leaves both stream pairs null.
	 */
	public Packet() {
	}

	public Packet(byte packetType) {
		type = packetType;
		outBuffer = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(outBuffer);
	}

	public Packet(byte packetType, byte[] data) {
		type = packetType;
		inBuffer = new ByteArrayInputStream(data);
		dataIn = new DataInputStream(inBuffer);
		// Runs at construction, before any caller reads the stream.
		BotConfig.handle(packetType, data);
	}

	public final byte[] toByteArray() {
		return outBuffer.toByteArray();
	}

	public final DataInputStream getDataIn() {
		return dataIn;
	}

	public final DataOutputStream getDataOut() {
		return dataOut;
	}

	/**
	 * Closes whichever streams exist and ignores an IOException.
	 */
	public final void closeStreams() {
		try {
			if (dataIn != null)
				dataIn.close();
			if (dataOut != null)
				dataOut.close();
		} catch (IOException ex) {
		}
	}
}
