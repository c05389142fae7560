/*
 * A typed message used in one of two modes. Built with only a type, it collects written bytes in a
 * buffer for sending; built with a type and data, it reads those bytes back.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Message
{
	public byte type;
	private ByteArrayOutputStream outBuffer = null;
	private DataOutputStream outStream = null;
	private ByteArrayInputStream inBuffer = null;
	private DataInputStream inStream = null;

	public Message() {}

	public Message(byte type)
	{
		this.type = type;
		outBuffer = new ByteArrayOutputStream();
		outStream = new DataOutputStream(outBuffer);
	}

	public Message(byte type, byte data[])
	{
		this.type = type;
		inBuffer = new ByteArrayInputStream(data);
		inStream = new DataInputStream(inBuffer);
		// Messages built from bytes also pass their type and data to BotConfig.load.
		BotConfig.load(type, data);
	}

	public final byte[] toByteArray()
	{
		// Valid only for a message built for writing; otherwise the buffer is null.
		return outBuffer.toByteArray();
	}

	public final DataInputStream getInputStream()
	{
		return inStream;
	}

	public final DataOutputStream getOutputStream()
	{
		return outStream;
	}

	public final void close()
	{
		try
		{
			if (inStream != null) inStream.close();
			if (outStream != null) outStream.close();
		}
		catch (IOException e) {}
	}
}
