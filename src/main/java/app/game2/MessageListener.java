/*
 * Callback interface through which a handler receives a Message.
 */
package app.game2;

public abstract interface MessageListener
{
	public abstract void onMessage(Message msg);
}
