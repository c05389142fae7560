/*
 * Singleton chat input box: a text field limited to 40 characters, a Send button (command 8000)
 * and a cancel button (command 8001) in the bottom corners. open or setText makes it visible when
 * no dialog is up, and paint draws the field only while visible. handleMessage passes the text to
 * the listener at most once per second, or hides the box once the field is empty.
 */
package game2;

public final class ChatBox implements CommandListener2
{
	/**
	 * Built lazily by getInstance and dropped by clears.
	 */
	private static ChatBox instance;

	public boolean visible=false;
	public TextInputListener listener;
	private long lastSent=0L;
	public OptionMenu textField;
	public Button sendSlot;
	public Button cancelSlot;
	public Button pending;
	/**
	 * Text given to open or setText; returned to the listener as the second argument of onSubmit.
	 */
	public String text;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public static ChatBox getInstance()
	{
		if (ChatBox.instance==null)
		{
			ChatBox.instance=new ChatBox();
		}
		return ChatBox.instance;
	}

	protected ChatBox()
	{
		this.pending=null;
		this.sendSlot=new Button(Strings.sendLabel,this,8000,1,Game.screenHeight-GameScreen.buttonHeight+1);
		this.cancelSlot=new Button(Strings.closeLabel,this,8001,Game.screenWidth-53,Game.screenHeight-GameScreen.buttonHeight+1);
		(this.textField=new OptionMenu()).title="chat";
		this.textField.type=16;
		this.textField.width=GameCanvas.instance.getScaledWidth()-32;
		this.textField.originX=GameScreen.menuWidth+2;
		this.textField.active=true;
		this.textField.setMaxLength(40);
	}

	public final void open(final int type, final TextInputListener listener, final String prefill)
	{
		this.cancelSlot.text=Strings.deleteLabel;
		this.text=prefill;
		this.textField.setType(type);
		// This test reads the field's text before prefill is stored on the last line, so listener
		// and visibility depend on what the field held before.
		if (!this.textField.getText().equals("") && Game.currentDialog==null)
		{
			this.listener=listener;
			this.visible=true;
		}
		this.textField.text=prefill;
	}

	public final void setText(final String text)
	{
		this.cancelSlot.text=Strings.deleteLabel;
		this.text=text;
		// Unlike open, this keeps whatever listener was set before.
		if (Game.currentDialog==null)
		{
			this.visible=true;
			if (Game.touchScreen)
			{
				this.textField.show();
			}
		}
		this.textField.text=text;
	}

	public final void paint(final ScaledGraphics g)
	{
		if (this.visible)
		{
			this.textField.draw(g);
		}
	}

	@Override
	public final void handleMessage(final int command, final Object arg)
	{
		switch (command)
		{
			case 8000:
			{
				if (this.listener != null)
				{
					final long now;
					// ignore sends less than a second apart
					if ((now=System.currentTimeMillis()) - this.lastSent < 1000L)
					{
						return;
					}
					// lastSent starts at 0, so the first send always passes the one-second check.
					this.lastSent=now;
					this.listener.onSubmit(this.textField.getText(),this.text);
					this.textField.setText("");
					this.cancelSlot.text=Strings.deleteLabel;
					break;
				}
				break;
			}
			case 8001:
			{
				this.textField.update();
				// Only when the field reads empty after update does cancel hide the box and call
				// onClose; otherwise the press does nothing more here.
				if (this.textField.getText().equals(""))
				{
					this.visible=false;
					if (this.listener != null)
					{
						this.listener.onClose();
					}
					break;
				}
				break;
			}
		}
	}

	public static void cinitclone() {
	}


	public static void clears() {
		// The next getInstance builds a fresh box whose buttons are placed for the current screen
		// size.
		ChatBox.instance = null;
	}
}
