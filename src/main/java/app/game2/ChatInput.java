/*
 * Keeps one lazily created chat entry box with two buttons and passes their button messages to a
 * ChatHandler. Both open methods set the second button's label and store the message context
 * string, and show the box only when no dialog is open; draw paints it only while visible. Message
 * 8000 sends the typed text plus the stored message to the listener, at most once per second, and
 * message 8001 clears the box, hides it and tells the listener it was cancelled.
 */
package app.game2;

public final class ChatInput implements ActionListener {
	private static ChatInput instance;
	public TextField2 chatBox;
	public ChatHandler listener = null;
	/**
	 * Milliseconds of the last accepted send; starting at zero means the first send is never held
	 * back.
	 */
	private long lastSent = 0L;
	public String message;
	public boolean visible;
	public Button sendTimer;
	public Button pollTimer;
	public Button retryTimer;

	static {
		Static.regClass(16);
		cinitclone();
	}

	public static ChatInput getInstance() {
		// After clears() sets instance to null, the next call builds a fresh box and buttons.
		return instance == null ? (instance = new ChatInput()) : instance;
	}

	protected ChatInput() {
		this.visible = false;
		// The ids 8000 and 8001 given to the buttons are the msg values that handleMessage
		// switches on.
		this.sendTimer = new Button(Strings.sendLabel, this, 8000, 1,
				(Config.screenHeight - GameScreen.buttonHeight) + 1);
		this.pollTimer = new Button(Strings.clearLabel, this, 8001,
				(Config.screenWidth - 53),
				(Config.screenHeight - GameScreen.buttonHeight) + 1);
		this.retryTimer = null;
		this.chatBox = new TextField2();
		this.chatBox.title = "chat";
		this.chatBox.type = 16;
		this.chatBox.width = (GameCanvas.instance.getScreenWidth() - 32);
		this.chatBox.y = (GameScreen.lineHeight + 2);
		this.chatBox.enabled = true;
		this.chatBox.setMaxLength(40);
	}

	public final void openForListener(int type, ChatHandler listener,
			String s) {
		this.pollTimer.text = Strings.promptText;
		this.message = s;
		this.chatBox.setType(type);
		// This tests the box's text from before this call, because the new text is only assigned
		// after the check.
		if (!this.chatBox.getText().equals("") && Config.currentDialog == null) {
			this.listener = listener;
			this.visible = true;
		}
		this.chatBox.text = s;
	}

	public final void openWithText(String s) {
		this.pollTimer.text = Strings.promptText;
		this.message = s;
		if (Config.currentDialog == null) {
			this.visible = true;
			if (Config.autoShow) {
				this.chatBox.show();
			}
		}
		this.chatBox.text = s;
	}

	public final void draw(ScaledGraphics g2) {
		if (this.visible) {
			this.chatBox.draw(g2);
		}
	}

	@Override
	public final void handleMessage(int msg, Object arg) {
		switch (msg) {
		default:
			break;

		case 8001:
			this.chatBox.clear();
			if (this.chatBox.getText().equals("")) {
				this.visible = false;
				if (this.listener != null) {
					this.listener.onCancel();
				}
				return;
			}
			break;

		case 8000:
			if (this.listener != null) {
				long currentTime;
				// ignore sends less than a second apart
				if ((currentTime = System.currentTimeMillis()) - this.lastSent < 1000L) {
					return;
				}

				// lastSent moves only on accepted sends: with presses at t, t+600 and t+1000 ms,
				// the second is dropped and the third passes because 1000 is not below 1000.
				this.lastSent = currentTime;
				this.listener.send(this.chatBox.getText(), this.message);
				this.chatBox.setText("");
				this.pollTimer.text = Strings.promptText;
				return;
			}
			break;
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
