/*
 * A lazily created singleton that holds an editable chat box limited to 40 characters, plus two
 * Buttons wired back to itself with event ids 8000 (send) and 8001 (reset). openChannel and
 * openText store a context text and, when no Clock.dialog is up, mark the panel active so that
 * draw paints the box. Event 8000 passes the typed text and the context text to the ChatSink
 * listener at most once per second, then empties the box. Event 8001 updates the box and, once its
 * text is empty, deactivates the panel and calls listener.cancel.
 */
package game4;

public final class ChatPanel implements Callback {
	private static ChatPanel instance;

	public OptionMenu chatBox;
	public boolean active = false;
	public ChatSink listener;
	/**
	 * Time in milliseconds of the last submit; starting at 0 lets the first send pass the
	 * one-second limit.
	 */
	private long lastSend = 0L;
	public Button sendTimer = new Button(Point2.sendLabel, this, 8000, 1, Clock.screenHeight
			- Menu.buttonHeight + 1);
	public Button resetTimer = new Button(Point2.cancelLabel, this, 8001, Clock.screenWidth
			- 53, Clock.screenHeight - Menu.buttonHeight + 1);
	public Button holdTimer = null;

	public String text;

	static {
		ClassRegistry.regClass(16);
		ChatPanel.cinitclone();
	}

	public static ChatPanel getInstance() {
		// Created on first call and reused until clears() nulls it; GameCanvas.instance must exist
		// by then because the constructor reads it.
		return instance == null ? (ChatPanel.instance = new ChatPanel()) : ChatPanel.instance;
	}

	protected ChatPanel() {
		this.chatBox = new OptionMenu();
		this.chatBox.name = "chat";
		this.chatBox.rows = 16;
		this.chatBox.width = GameCanvas.instance.getViewWidth() - 32;
		this.chatBox.x = Menu.menuWidth + 2;

		this.chatBox.editable = true;
		this.chatBox.setMaxLength(40);
	}

	public final void openChannel(int channelType, ChatSink sink, String text) {
		this.resetTimer.label = Point2.chatLabel;
		this.text = text;
		this.chatBox.setMode(channelType);
		// The check reads the box's text before chatBox.text is overwritten below; when it fails,
		// the earlier listener is kept.
		if (!this.chatBox.getText().equals("") && Clock.dialog == null) {
			this.listener = sink;
			this.active = true;
		}

		this.chatBox.text = text;
	}

	public final void openText(String text) {
		this.resetTimer.label = Point2.chatLabel;
		this.text = text;
		if (Clock.dialog == null) {
			this.active = true;
			// The box is shown only while Clock.paused holds; openText never changes the listener.
			if (Clock.paused) {
				this.chatBox.show();
			}
		}

		this.chatBox.text = text;
	}

	public final void draw(ScaledGraphics g) {
		if (this.active) {
			this.chatBox.draw(g);
		}
	}

	@Override
	 public final void onEvent(int eventCode, Object param) {
		 switch (eventCode) {
		 case 8000: {
			 if (this.listener == null) {
				 return;
			 }
			 long now = System.currentTimeMillis();
			 // A send at 5000 ms blocks presses until 6000 ms; ignored presses do not move
			 // lastSend.
			 if (now - this.lastSend < 1000L) {
				 return;
			 }
			 this.lastSend = now;
			 this.listener.submit(this.chatBox.getText(), this.text);
			 this.chatBox.setText("");
			 this.resetTimer.label = Point2.chatLabel;
			 return;
		 }
		 case 8001: {
			 // The box is updated before its text is tested, so text emptied by that update
			 // deactivates the panel at once.
			 this.chatBox.update();
			 if (this.chatBox.getText().equals("")) {
				 this.active = false; if (this.listener != null) { this.listener.cancel(); }
			 }
			 return;
		 }
		 }
	 }

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
}
