/**
 * Shows wrapped text in a frame near the bottom of the screen, with up to three buttons, and can
 * close itself after a countdown. setMessage wraps the text, places the buttons on the bottom row
 * and sets the frame height. paint then draws the frame, an optional cursor and the lines, and
 * finally lets the base class draw. update counts the timer down. setMessage must run before
 * paint, because lines stays null until it does.
 */
public final class BoundedMessageDialog extends BaseDialog
{
	private String[] lines;
	public boolean showCursor;

	/**
	 * Frames left before the dialog closes itself; zero disables it. The close fires when a
	 * decrement lands on 1, so 2 closes on the next update and 3 closes on the second one.
	 */
	public int timer;
	private int height;
	
	/**
	 * Inset of the frame from each screen edge; screens 176 px wide or narrower use 10.
	 */
	private int textMargin = 30;

	public BoundedMessageDialog()
	{
		if (GameCanvas.screenWidth <= 176)
			textMargin = 10;
	}

	public final void show()
	{
		// Shows the wait text with no buttons and makes this the active dialog.
		setMessage(ErrorCodes.pleaseWait, null, null, null);
		GameCanvas.currentDialog = this;
	}

	public final void setMessage(final String message, final Button left, final Button middle, final Button right)
	{
		// The wrap width leaves 20 px of padding inside each side of the frame: a 240 px screen
		// with margin 30 gives 240 - 100 = 140.
		lines = Font.defaultFont.splitLines(message, GameCanvas.screenWidth - ((2 * textMargin) + 40));
		this.leftButton = left;
		this.centerButton = middle;
		this.rightButton = right;
		// With a middle button the slots sit at center-115, center-35 and center+45; without one,
		// left and right sit at center-80 and center+10, all 26 px above the bottom.
		if (centerButton != null)
		{
			centerButton.x = (GameCanvas.screenWidth / 2) - 35;
			centerButton.y = GameCanvas.screenHeight - 26;
			if (leftButton != null)
			{
				leftButton.x = (GameCanvas.screenWidth / 2) - 115;
				leftButton.y = GameCanvas.screenHeight - 26;
			}
			if (rightButton != null)
			{
				rightButton.x = (GameCanvas.screenWidth / 2) + 45;
				rightButton.y = GameCanvas.screenHeight - 26;
			}
		}
		else
		{
			if (leftButton != null)
			{
				leftButton.x = (GameCanvas.screenWidth / 2) - 80;
				leftButton.y = GameCanvas.screenHeight - 26;
			}
			if (rightButton != null)
			{
				rightButton.x = (GameCanvas.screenWidth / 2) + 10;
				rightButton.y = GameCanvas.screenHeight - 26;
			}
		}
		showCursor = false;
		// The frame is at least 80 px high; five or more lines make it line count times font
		// height plus 20.
		height = 80;
		if (lines.length >= 5)
			height = (lines.length * Font.defaultFont.getHeight()) + 20;
	}

	@Override
	public final void paint(final Graphics2 g)
	{
		// The bottom of the frame sits 38 px above the bottom of the screen.
		final int y = GameCanvas.screenHeight - height - 38;
		Drawing.paintFrame(textMargin, y, GameCanvas.screenWidth - (textMargin << 1), height, g);
		// Centers the text block in the frame; the cursor pushes the text down 8 px and is drawn
		// 12 px above the first line.
		int h = y + ((height - (lines.length * Font.defaultFont.getHeight())) / 2) - 2;
		if (showCursor)
		{
			h += 8;
			GameCanvas.paintCursor(GameCanvas.centerX, h - 12, g);
		}
		for (int i = 0; i < lines.length; ++i)
		{
			Font.defaultFont.drawString(g, lines[i], GameCanvas.centerX, h, 2);
			h += Font.defaultFont.getHeight();
		}
		super.paint(g);
	}

	@Override
	public final void update()
	{
		if (timer > 0)
		{
			--timer;
			if (timer == 1)
			{
				GameCanvas.closeDialog();
				timer = 0;
			}
		}
		super.update();
	}
}
