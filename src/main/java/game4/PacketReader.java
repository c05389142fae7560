/*
 * The receiving loop for one connection. While connection.running holds, it reads frames of a type
 * byte, a length and a body, passing bytes through decodeByte when usesCipher holds. Frames of
 * type -27 carry a key table that is stored on the connection and reported to
 * ConnectionFactory.onKeyTable; all other frames go to connection.handler.enqueue. On an exception
 * while still running, it reconnects if output is set, then tells the handler onClosed or onIdle
 * depending on whether the last read was over 500 ms ago.
 */
package game4;

import java.io.IOException;

public final class PacketReader implements Runnable {
	private ConnectionFactory connection;

	PacketReader(ConnectionFactory connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		try {
			while (this.connection.running) {
				byte packetType = this.connection.input.readByte();
				if (ConnectionFactory.usesCipher(this.connection)) {
					packetType = ConnectionFactory.decodeByte(this.connection, packetType);
				}

				int packetLength;
				// A -32 marker is followed by the real type and a 4-byte length.
				if (packetType == -32) {
					packetType = this.connection.input.readByte();
					if (ConnectionFactory.usesCipher(this.connection)) {
						packetType = ConnectionFactory.decodeByte(this.connection, packetType);
					}

					// Unlike the type byte, these four length bytes pass through decodeByte
					// whether or not usesCipher holds.
					byte lenByte0 = ConnectionFactory.decodeByte(this.connection, this.connection.input.readByte());
					byte lenByte1 = ConnectionFactory.decodeByte(this.connection, this.connection.input.readByte());
					byte lenByte2 = ConnectionFactory.decodeByte(this.connection, this.connection.input.readByte());
					byte lenByte3 = ConnectionFactory.decodeByte(this.connection, this.connection.input.readByte());
					// Big-endian, so the bytes 00 01 00 00 give 65536; a top bit set makes the
					// length negative, and allocating the body then throws into the catch below.
					packetLength = (lenByte0 & 255) << 24 | (lenByte1 & 255) << 16 | (lenByte2 & 255) << 8 | lenByte3 & 255;
				} else {
					byte lenHi;
					if (ConnectionFactory.usesCipher(this.connection)) {
						lenHi = this.connection.input.readByte();
						byte lenLo = this.connection.input.readByte();
						packetLength = (ConnectionFactory.decodeByte(this.connection, lenHi) & 255) << 8
								| ConnectionFactory.decodeByte(this.connection, lenLo) & 255;
					} else {
						// The short form is an unsigned big-endian 16-bit length, 0 to 65535.
						packetLength = this.connection.input.readUnsignedShort();
					}
				}

				// The buffer grows with the bytes that actually arrive instead of the announced length.
				byte[] bodyPayload = new byte[Math.min(packetLength, 65535)];
				int totalRead = 0;
				int bytesReadThisChunk = 0;

				// Stops when the announced length is reached or read returns -1 at end of stream;
				// a zero length skips the loop and yields an empty body.
				while (bytesReadThisChunk != -1 && totalRead < packetLength) {
					if (totalRead == bodyPayload.length) {
						// An announced 200000 starts at 65535, then grows to 131070, then to
						// min(200000, 262140) = 200000.
						byte[] grown = new byte[(int) Math.min((long) packetLength, (long) bodyPayload.length * 2L)];
						System.arraycopy(bodyPayload, 0, grown, 0, totalRead);
						bodyPayload = grown;
					}
					bytesReadThisChunk = this.connection.input.read(bodyPayload, totalRead, bodyPayload.length - totalRead);
					if (bytesReadThisChunk > 0) {
						totalRead += bytesReadThisChunk;
						this.connection.bytesReceived += totalRead + 5;
						int rate = this.connection.bytesReceived + this.connection.bytesBase;
						// Shows whole kilobytes with one decimal digit; a rate of 2560 gives 2 and
						// 512 / 102 = 5, so "2.5Kb".
						this.connection.rateLabel = rate / 1024 + "." + rate % 1024 / 102 + "Kb";
					}
				}

				if (ConnectionFactory.usesCipher(this.connection)) {
					for (int b = 0; b < bodyPayload.length; ++b) {
						bodyPayload[b] = ConnectionFactory.decodeByte(this.connection, bodyPayload[b]);
					}
				}

				this.connection.lastReadTime = System.currentTimeMillis();
				PacketBuffer packet = new PacketBuffer(packetType, bodyPayload);
				// Key table frames are used here and never reach the handler's queue.
				if (packet.type == -27) {
					this.readKeyTable(packet);
				} else {
					this.connection.handler.enqueue(packet);
				}
			}
		} catch (Exception ex) {
			// Exceptions raised after running has gone false are dropped without any handler call.
			if (this.connection.running) {
				if (this.connection.output != null) {
					this.connection.reconnect();
				}

				if (this.connection.handler != null) {
					if (System.currentTimeMillis() - ConnectionFactory.getLastReadTime(this.connection) > 500L) {
						this.connection.handler.onClosed();
					} else {
						this.connection.handler.onIdle();
					}
				}
			}
		}
	}

	private void readKeyTable(PacketBuffer payloadPacket) {
		try {
			byte keyCount = payloadPacket.getInput().readByte();
			this.connection.keyTable = new byte[keyCount];

			int i;
			for (i = 0; i < keyCount; ++i) {
				this.connection.keyTable[i] = payloadPacket.getInput().readByte();
			}

			// Each entry is XORed with the already updated entry before it, so entry i becomes the
			// XOR of original entries 0 to i; for example [1, 2, 4] becomes [1, 3, 7].
			for (i = 0; i < this.connection.keyTable.length - 1; ++i) {
				this.connection.keyTable[i + 1] ^= this.connection.keyTable[i];
			}

			// Called only after the whole table has been read and chained.
			ConnectionFactory.onKeyTable(this.connection);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
}
