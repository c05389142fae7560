/*
 * Sends a text SMS on its own thread and reports the result by performing one of two buttons. run
 * opens a message connection to the address, builds a text message with that address and payload,
 * sends it, logs it and performs onSuccess. Any exception performs onFailure instead, including
 * one thrown by onSuccess itself.
 */
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable
{
	private final String address;
	private final String text;
	private final String recipient;
	private final Button onSuccess;
	private final Button onFailure;

	public static void sendSms(final String message, final String address, final Button onSuccess, final Button onFailure)
	{
		// The caller is not blocked, and both buttons are performed on this new thread.
		final Thread t = new Thread(new SmsSender(address, message, address, onSuccess, onFailure));
		t.start();
	}

	private SmsSender(final String recipient, final String message, final String address, final Button onSuccess, final Button onFailure)
	{
		this.address = recipient;
		this.text = message;
		this.recipient = address;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public final void run()
	{
		try
		{
			final MessageConnection smsConn = (MessageConnection) Connector.open(address);
			final TextMessage txtMessage = (TextMessage) smsConn.newMessage("text");
			txtMessage.setAddress(address);
			txtMessage.setPayloadText(text);
			smsConn.send(txtMessage);
			System.out.println("SMS data: " + text + ", to: " + recipient);
			onSuccess.perform();
		}
		catch (Exception e)
		{
			onFailure.perform();
		}
	}
}
