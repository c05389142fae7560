/*
 * A clickable menu entry that holds a label or icon, a rectangle, and an action code with an
 * optional payload. Each frame, handleClick calls isPressed, which tests the pointer against the
 * rectangle and updates the hover flag that draw reads. On release, fire passes the action either
 * to the listener or, when the listener is null, to GameData.getInstance().handleAction. The class
 * also carries a static Base64 decoder.
 */
package app.game;

import javax.microedition.lcdui.Image;

public class MenuButton {
	public String text;
	public String[] lines;
	public ActionListener listener;
	/**
	 * fire ignores action codes of zero or less, so such buttons only display.
	 */
	public int action;
	public Image icon;
	public int posX = 0;
	public int posY = 0;
	public int width;
	public int height;
	/**
	 * Set by isPressed while the pointer is held inside the hit area; draw uses it to pick the
	 * hover image.
	 */
	private boolean hovered;
	public Object data;

	public MenuButton(String text, ActionListener listener, int action, int posX, int posY) {
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
		this.hovered = false;
		this.text = text;
		this.action = action;
		this.listener = listener;
		this.data = null;
		this.posX = posX;
		this.posY = posY;
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
	}

	public MenuButton(String text, ActionListener listener, int action, Object data) {
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
		this.hovered = false;
		this.text = text;
		this.action = action;
		this.listener = listener;
		this.data = data;
	}

	public MenuButton(String text, int action, Object data) {
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
		this.hovered = false;
		this.text = text;
		this.action = action;
		this.data = data;
	}

	public MenuButton(String text, int action) {
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
		this.hovered = false;
		this.text = text;
		this.action = action;
	}

	/**
	 * Action 0 makes this a label-only button that never dispatches.
	 */
	public MenuButton(String text, int posX, int posY) {
		this.width = GameScreen.buttonWidth;
		this.height = GameScreen.buttonHeight;
		this.hovered = false;
		this.text = text;
		this.action = 0;
		this.posX = posX;
		this.posY = posY;
	}

	public final void fire() {
		if (this.action > 0) {
			if (listener != null) {
				listener.onAction(this.action, data);
			} else {
				GameData.getInstance().handleAction(this.action, data);
			}
		}
	}

	public final void draw(ScaledGraphics g) {
		if (icon != null) {
			// Anchor 3 centres the image on the given point, so adding half the image size puts
			// its top-left corner at posX, posY.
			g.drawImage(icon, this.posX + (ScaledGraphics.getImageWidth(icon) / 2), this.posY + (ScaledGraphics.getImageHeight(icon) / 2), 3);
		} else {
			if (text != "") {
				if (!hovered) {
					g.drawImage(GameData.buttonImage, this.posX, this.posY, 0);
				} else {
					g.drawImage(GameData.buttonHoverImage, this.posX, this.posY, 0);
				}
			}

			// The label is drawn 36 pixels right and 6 pixels down from the button origin, with or
			// without the background image.
			Font.defaultFont.drawString(g, text, this.posX + 36, this.posY + 6, 2);
		}

	}

	public final boolean isPressed() {
		hovered = false;
		// The hit area extends 3 pixels on each side; a 100x30 button at (10,20) tests the
		// rectangle at (7,17) with size 106x36.
		if (Game.isPointerInRect(this.posX - 3, this.posY - 3, this.width + 6, this.height + 6)) {
			if (Game.pointerHeld) {
				hovered = true;
			}

			// A press counts only when the pointer is released while still inside the area.
			if (Game.pointerActive && Game.pointerReleased) {
				return true;
			}
		}

		return false;
	}

	public final void handleClick() {
		// Buttons at an x or y of 0 or less never respond. After firing, the held pointer and
		// hover flags are reset.
		if (this.posX > 0 && this.posY > 0 && isPressed()) {
			fire();
			Game.pointerHeld = false;
			hovered = false;
		}
	}


	public MenuButton() {
	}

	/**
	 * Decodes standard Base64 text whose length is a multiple of 4. An empty string throws on
	 * charAt(-1).
	 */
	public static byte[] decodeBase64(String s) {
		int numPadding = 0;
		for (int i = s.length() - 1; s.charAt(i) == '='; i--) {
			numPadding++;
		}

		// Trailing '=' characters shorten the output; "TWE=" gives 4*6/8 - 1 = 2 bytes.
		byte[] src = new byte[s.length() * 6 / 8 - numPadding];

		int shift;
		int base64Bits;
		for (shift = 0, base64Bits = 0; base64Bits < s.length(); base64Bits += 4) {
			// Each group of four 6-bit values is packed into one 24-bit chunk, and its bytes are
			// written high byte first.
			int chunk = base64Value(s.charAt(base64Bits)) << 18;
			chunk += base64Value(s.charAt(base64Bits + 1)) << 12;
			chunk += base64Value(s.charAt(base64Bits + 2)) << 6;
			chunk += base64Value(s.charAt(base64Bits + 3));
			// The bound on src.length stops the padded bytes of the last group from being written.
			for (int i = 0; i < 3 && shift + i < src.length; i++) {
				src[shift + i] = (byte) (chunk >> 8 * (2 - i));
			}

			shift += 3;
		}

		return src;
	}

	protected static int base64Value(char c) {
		// Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62, '/' to 63 and '=' to 0; any
		// other character gives -1.
		return c >= 65 && c <= 90 ? c - 65 : (c >= 97 && c <= 122 ? c - 97 + 26 : (c >= 48 && c <= 57 ? c - 48 + 52 : (c == 43 ? 62 : (c == 47 ? 63 : (c == 61 ? 0 : -1)))));
	}
}
