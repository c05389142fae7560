/*
 * Draws a rounded speech bubble above a player and keeps it for a number of update ticks. create
 * builds a bubble, wraps its text, marks it as the owner's bubble and adds it to the sprite list.
 * update follows the owner on each tick and removes the bubble once its ttl reaches zero or the
 * owner's bubble field points elsewhere. For text with newlines, show displays the first part and
 * stores the parts and a Button with event id 8000 on the static current bubble. onEvent then
 * steps current through the parts, one new bubble per event.
 */
package game3;

/**
 * A bubble follows its owner and removes itself once its time runs out or the owner's bubble field
 * points to another bubble.
 */
public final class SpeechBubble extends Entity implements Listener {
	/**
	 * Width in pixels, 100 by default; create narrows it to 64 for text under 10 characters, or
	 * forces 128 on a 128-wide screen.
	 */
	private int width = 100;
	/**
	 * Counts down by one per update; when it reaches 0 the bubble removes itself.
	 */
	private int ttl;
	/**
	 * Starts at 7 and drops by one per update down to 1, so the bubble slides up 6 pixels over its
	 * first six updates.
	 */
	private int yOffset;
	private String[] lines;
	private int anchorX;
	private int anchorY;
	/**
	 * Set to owner.climbLimit + 10 in update only, so it is 0 until the first update.
	 */
	private int lift;
	private Player owner;
	private int lineIndex;
	private String[] allLines;
	public Button ticker;

	/**
	 * The bubble now showing a multi-part text; null when no sequence is running or after its last
	 * part.
	 */
	public static SpeechBubble current;

	static {
		Static.regClass(15);
		cinitclone();
	}

	public static void show(String text, Player owner) {
		// A single part gets a plain bubble that is not stored in current; for "Hi\nBye" the "Hi"
		// bubble becomes current at index 0 and the ticker's first 8000 event shows "Bye".
		String[] parts = MathUtil.splitString(text, "\n", 0);
		if (parts.length == 1) {
			create(parts[0], 1000, owner);
		} else {
			current = create(parts[0], 1000, owner);
			current.lineIndex = 0;
			current.allLines = parts;
			current.ticker = new Button(Strings.nextLabel, current, 8000, null);
		}
	}

	public static SpeechBubble create(String text, int ttl, Player owner) {
		SpeechBubble bubble = new SpeechBubble();
		if (text.length() < 10) {
			bubble.width = 64;
		}

		// Checked after the short-text rule, so a 128 screen overrides the 64 width.
		if (Config.screenWidth == 128) {
			bubble.width = 128;
		}
		// Wraps to the width minus 10, for example 90 pixels for the default width of 100.
		bubble.lines = Colors.wrapper.splitToWidth(text, bubble.width - 10);
		bubble.ttl = ttl;
		bubble.owner = owner;
		bubble.anchorX = owner.posX;
		bubble.anchorY = owner.posY;
		// Pointing the owner at the new bubble makes any earlier bubble of the same owner remove
		// itself on its next update.
		owner.bubble = bubble;
		bubble.yOffset = 7;
		Entity.sprites.addElement(bubble);
		return bubble;
	}

	@Override
	public final void update() {
		if (this.owner != null) {
			this.anchorX = this.owner.posX;
			this.anchorY = this.owner.posY;
			this.lift = this.owner.climbLimit + 10;
		}

		// The guard keeps ttl at 0 rather than going negative.
		if (this.ttl > 0) {
			--this.ttl;
		}

		if (this.yOffset > 1) {
			--this.yOffset;
		}

		// Stay while the owner still shows this bubble (or there is no owner) and time is left.
		if ((this.owner == null || this.owner.bubble == this) && this.ttl != 0) {
			return;
		}

		Entity.active.removeElement(this);
		Entity.sprites.removeElement(this);
	}

	@Override
	public final void render(ScaledGraphics g) {
		int cx = this.anchorX;
		int cy = this.anchorY;
		g.setColor(16777215);
		// With base = cy - lift - 15 + yOffset and 2 lines, the box top is base - 34 and its
		// height is 37, so its bottom is at base + 3; the fill is one pixel wider and taller than
		// the black outline drawn over it.
		g.fillRoundRect(cx - this.width / 2 - 1,
				cy - this.lift - 15 + this.yOffset - this.lines.length * 12 - 10,
				this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
		g.setColor(0);
		g.drawRoundRect(cx - this.width / 2 - 1,
				cy - this.lift - 15 + this.yOffset - this.lines.length * 12 - 10,
				this.width + 1, (this.lines.length + 1) * 12, 12, 12);
		Sprites.draw(g, 941, cx - 3, cy - this.lift - 15 + this.yOffset + 2, 0, 17);

		// Line i is drawn at base - 12 * lines - 4 + 12i, so 2 lines sit at base - 28 and base -
		// 16.
		for (int i = 0; i < this.lines.length; ++i) {
			Colors.font.drawString(g, this.lines[i], cx,
					cy - this.lift - 15 + this.yOffset + i * 12 - this.lines.length * 12 - 4, 2);
		}

	}

	@Override
	public final void onEvent(int id, Object attachment) {
		if (id != 8000) {
			return;
		}

		// Works on current rather than this. The next bubble gets a whole ttl and reuses the same
		// ticker.
		int next = current.lineIndex;
		++next;
		// For 3 parts, an event at index 2 gives next = 3 and ends the sequence; clearing
		// owner.bubble makes the last bubble remove itself on its next update.
		if (next >= current.allLines.length) {
			current.owner.bubble = null;
			current = null;
		} else {
			SpeechBubble bubble = create(current.allLines[next], 1000, current.owner);
			bubble.lineIndex = next;
			bubble.allLines = current.allLines;
			bubble.ticker = current.ticker;
			current = bubble;
		}
	}

	public static void cinitclone() {
	}

	/**
	 * Only forgets the sequence; a bubble already on screen stays until its own update removes it.
	 */
	public static void clears() {
		current = null;
	}
}
