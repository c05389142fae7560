/*
 * Reader thread for one connection: it parses each incoming frame into a command byte, a length
 * and a payload, decrypts them through ConnectionFactory once a key is set, and passes the packet
 * to the handler. A frame with command -27 installs the session key instead. Any failure while
 * still running closes the connection and reports either a disconnect or, within 500 ms of
 * connecting, a failed connect.
 */
package game2;

import java.io.IOException;

public final class InputPump implements Runnable
{
	private ConnectionFactory owner;

	InputPump(final ConnectionFactory conn)
	{
		this.owner=conn;
	}

	@Override
	public final void run()
	{
		try
		{
			while (this.owner.running)
			{
				byte command=this.owner.input.readByte();
				// Normal header: command byte, then a 2-byte big-endian length; command -32
				// switches to the extended form.
				if (ConnectionFactory.isKeyReady(this.owner))
				{
					command=ConnectionFactory.decrypt(this.owner,command);
				}
				int length;
				if (command == -32) {
					// extended header: the real command byte follows, then a 4-byte length
					command=this.owner.input.readByte();
					if (ConnectionFactory.isKeyReady(this.owner)) {
						command=ConnectionFactory.decrypt(this.owner,command);
					}
					// These four bytes go through decrypt even when no key is ready; they form a
					// big-endian length, e.g. 0,0,1,0 gives 256.
					final int b1=(ConnectionFactory.decrypt(this.owner,this.owner.input.readByte()) & 0xFF);
					final int b2=(ConnectionFactory.decrypt(this.owner,this.owner.input.readByte()) & 0xFF);
					final int b3=(ConnectionFactory.decrypt(this.owner,this.owner.input.readByte()) & 0xFF);
					final int b4=(ConnectionFactory.decrypt(this.owner,this.owner.input.readByte()) & 0xFF);
					length=b1 << 24 | b2 << 16 | b3 << 8 | b4;
				}
				else {
					if (ConnectionFactory.isKeyReady(this.owner)) {
						final byte hi=this.owner.input.readByte();
						final byte lo=this.owner.input.readByte();
						length=(ConnectionFactory.decrypt(this.owner,hi) & 0xFF) << 8 | (ConnectionFactory.decrypt(this.owner,lo) & 0xFF);
					}
					else {
						length=this.owner.input.readUnsignedShort();
					}
				}
				// A 4-byte length with its top bit set comes out negative and ends the reader
				// through the catch below.
				if (length < 0) {
					throw new IOException("invalid packet length");
				}
				// the buffer grows as data arrives rather than trusting the declared length up front
				byte[] payload=new byte[Math.min(length,4096)];
				int offset=0;
				int bytesRead=0;
				// Stops at the declared length or when the stream reports its end with -1.
				while (bytesRead != -1 && offset < length)
				{
					if (offset == payload.length)
					{
						// Doubling is capped at length: for length 10000 the buffer goes 4096,
						// 8192, 10000.
						final byte[] grown=new byte[(int)Math.min((long)length,(long)payload.length * 2L)];
						System.arraycopy(payload,0,grown,0,offset);
						payload=grown;
					}
					bytesRead=this.owner.input.read(payload,offset,payload.length-offset);
					if (bytesRead>0)
					{
						offset+=bytesRead;
						this.owner.bytesReceived+=offset+5;
						final int total=(this.owner.bytesReceived+this.owner.bytesSent);
						// Example: total 3000 gives 3000/1024=2 and 952/102=9, shown as "2.9Kb".
						this.owner.trafficText=String.valueOf(total / 1024)+"."+total % 1024 / 102+"Kb";
					}
				}
				if (ConnectionFactory.isKeyReady(this.owner))
				{
					// The whole buffer is decrypted after it is complete, one byte at a time in
					// arrival order.
					for (int i=0; i < payload.length; ++i)
					{
						payload[i]=(ConnectionFactory.decrypt(this.owner,payload[i]));
					}
				}
				this.owner.lastReceiveTime=System.currentTimeMillis();
				final Packet pkt=new Packet(command,payload);
				// command -27 carries the session key
				if (pkt.command==-27)
				{
					this.readKey(pkt);
				}
				else
				{
					this.owner.handler.onPacket(pkt);
				}
			}
		}
		catch (Exception e)
		{
			// When running is already false the stop is taken as deliberate and nothing is
			// reported.
			if (this.owner.running)
			{
				if (this.owner.connection!=null)
				{
					this.owner.close();
				}
				if (this.owner.handler!=null)
				{
					// A failure more than 500 ms after connecting counts as a disconnect; an
					// earlier one counts as a failed connect.
					if (System.currentTimeMillis()-ConnectionFactory.getConnectTime(this.owner) > 500L)
					{
						this.owner.handler.onDisconnected();
					}
					else
					{
						this.owner.handler.onConnectFailed();
					}
				}
			}
		}
	}

	private void readKey(final Packet p)
	{
		try
		{
			// The first payload byte gives the key length, followed by that many key bytes.
			final byte len=p.getInputStream().readByte();
			this.owner.key=new byte[len];
			for (int i=0; i < len; ++i)
			{
				this.owner.key[i]=p.getInputStream().readByte();
			}
			// each key byte is sent XOR-chained to the previous one
			for (int i=0; i < this.owner.key.length - 1; ++i)
			{
				// Running XOR: received bytes 1,2,4 become the key 1,3,7.
				this.owner.key[i+1]^=this.owner.key[i];
			}
			// Called only after the whole key has been rebuilt.
			ConnectionFactory.onKeyReceived(this.owner);
		}
		catch (IOException ioError)
		{
			ioError.printStackTrace();
		}
	}
}
