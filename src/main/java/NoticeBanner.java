/**
 * Scrolling notice bar at the top of the screen, fed by a queue. queueNotice adds notices,
 * dropping repeats and merging texts that share their first 8 characters. Each frame, updateNotice
 * moves a state machine along: 5 picks the next notice, 0 slides it in, 2 holds it, 3 scrolls it
 * out and 4 pauses. drawNotice paints the current notice at scrollX. All of this state is static,
 * and clears nulls the queue, so cinitclone must run again before any further queueing or
 * updating.
 */
public final class NoticeBanner
{
	private static SyncVector queue;
	public static Notice current;
	private static int state;
	private static int stateTicks;
	private static int scrollX;
	private static int textWidth;
	private static int targetX;
	public static int barHeight;

	public static void cinitclone()
	{
		NoticeBanner.queue = new SyncVector();
		NoticeBanner.state = 5;
		// targetX is where the text rests after sliding in; the bar height becomes 20 on touch
		// screens.
		NoticeBanner.targetX = 2;
		NoticeBanner.barHeight = 15;
	}

	public static void drawNotice(final Graphics2 g)
	{
		final int totalW = GameCanvas.screenWidth;
		if (NoticeBanner.current != null)
		{
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			if (!GameCanvas.isTouch)
			{
				// Non-touch screens get a frame drawn slightly past the bar edges, and touch
				// screens get a black fill; the later clip keeps the scrolling text inside the
				// bar.
				Drawing.paintFrame(0 - 6, 0 - 4, totalW + 10, NoticeBanner.barHeight + 8, g);
			}
			else
			{
				g.setColor(0);
				g.fillRect(0, 0, totalW, NoticeBanner.barHeight);
			}
			g.setClip(0, 0, totalW, NoticeBanner.barHeight + 5);
			current.font.drawString(g, NoticeBanner.current.text, NoticeBanner.scrollX, 5, 0);
		}
	}

	public static void updateNotice()
	{
		if (GameCanvas.isTouch)
		{
			NoticeBanner.barHeight = 20;
		}
		if (NoticeBanner.state == 0)
		{
			// Closes a third of the remaining gap each frame: from 240 toward 2 it moves 240 - 79
			// = 161, then keeps going until it is within 3 px and snaps to targetX + 2.
			NoticeBanner.scrollX += (NoticeBanner.targetX - NoticeBanner.scrollX) / 3;
			if ((NoticeBanner.scrollX - NoticeBanner.targetX) < 3)
			{
				NoticeBanner.scrollX = NoticeBanner.targetX + 2;
				NoticeBanner.state = 2;
				NoticeBanner.stateTicks = 0;
			}
		}
		else if (NoticeBanner.state == 2)
		{
			++NoticeBanner.stateTicks;
			// Holds for duration + 1 frames.
			if (NoticeBanner.stateTicks > NoticeBanner.current.duration)
			{
				NoticeBanner.state = 3;
				NoticeBanner.stateTicks = 0;
			}
		}
		else if (NoticeBanner.state == 3)
		{
			// While the text's right end is left of targetX + screenWidth - 160 it moves 6 px a
			// frame, otherwise 2 px; it leaves when the right end passes targetX.
			if ((NoticeBanner.scrollX + NoticeBanner.textWidth) < (NoticeBanner.targetX + GameCanvas.screenWidth - 160))
			{
				NoticeBanner.scrollX -= 6;
			}
			else
			{
				NoticeBanner.scrollX -= 2;
			}
			if ((NoticeBanner.scrollX + NoticeBanner.textWidth) < NoticeBanner.targetX)
			{
				NoticeBanner.state = 4;
				NoticeBanner.stateTicks = 0;
			}
		}
		else if (NoticeBanner.state == 4)
		{
			++NoticeBanner.stateTicks;
			// Waits 11 frames before taking the next notice.
			if (NoticeBanner.stateTicks > 10)
			{
				NoticeBanner.state = 5;
				NoticeBanner.stateTicks = 0;
			}
		}
		else if (NoticeBanner.state == 5)
		{
			if (NoticeBanner.queue.size() > 0)
			{
				final Notice one = (Notice) NoticeBanner.queue.firstElement();
				NoticeBanner.queue.removeElementAt(0);
				// A next notice that repeats the current text is discarded, and the state stays 5,
				// so the following frame tries the next entry.
				if (NoticeBanner.current != null && one.text.equals(NoticeBanner.current.text))
				{
					return;
				}
				NoticeBanner.current = one;
				NoticeBanner.textWidth = NoticeBanner.current.font.getWidth(NoticeBanner.current.text);
				NoticeBanner.stateTicks = 0;
				NoticeBanner.state = 0;
				// Starts just off the right edge of the screen.
				NoticeBanner.scrollX = GameCanvas.screenWidth;
			}
			else
			{
				NoticeBanner.current = null;
				if (GameCanvas.isTouch)
				{
					// A height of 0 hides the bar on touch screens while it is idle.
					NoticeBanner.barHeight = 0;
				}
			}
		}
	}

	public static void queueNotice(final String msg, final int duration, final Font font)
	{
		boolean dup = false;
		// A message equal to the current notice or the last queued one is dropped.
		if (NoticeBanner.current != null && NoticeBanner.current.text != null && msg.equals(NoticeBanner.current.text))
		{
			dup = true;
		}
		else if (NoticeBanner.queue.size() > 0 && msg.equals(((Notice) NoticeBanner.queue.lastElement()).text))
		{
			dup = true;
		}
		else if (msg.length() >= 8)
		{
			// Messages sharing their first 8 characters are merged into one notice
			if (NoticeBanner.current != null && NoticeBanner.current.text != null && NoticeBanner.state < 3 && NoticeBanner.current.text.length() >= 8 && msg.substring(0, 8).equals(NoticeBanner.current.text.substring(0, 8)))
			{
				// Only the current notice while it slides in or holds (state below 3) takes
				// merges. z skips the shared prefix and the rest is appended: "Got item A" plus
				// "Got item B" gives "Got item A, B".
				int z = 7;
				while (z < msg.length() && z < NoticeBanner.current.text.length() && msg.charAt(z) == NoticeBanner.current.text.charAt(z))
				{
					++z;
				}
				final String n = msg.substring(z, msg.length());
				final Notice notice = NoticeBanner.current;
				notice.text = String.valueOf(notice.text) + ", " + n;
				// Merging restarts the hold count, and a slide-in keeps running.
				NoticeBanner.state = NoticeBanner.state == 0 ? 0 : 2;
				NoticeBanner.stateTicks = 0;
				dup = true;
			}
			else if (NoticeBanner.queue.size() > 0)
			{
				final Notice last = (Notice) NoticeBanner.queue.lastElement();
				final String str2 = last.text;
				// Same merge against the last queued notice, with no timing change.
				if (str2.length() >= 8 && msg.substring(0, 8).equals(str2.substring(0, 8)))
				{
					int z = 7;
					while (z < msg.length() && z < str2.length() && msg.charAt(z) == str2.charAt(z))
					{
						++z;
					}
					final String i = msg.substring(z, msg.length());
					last.text = new StringBuffer(String.valueOf(str2)).append(", ").append(i).toString();
					dup = true;
				}
			}
		}
		if (!dup)
		{
			if (GameCanvas.screenWidth == 128)
			{
				// On 128 px wide screens the text rests at x = 1.
				NoticeBanner.targetX = 1;
			}
			// Once more than 10 are waiting the oldest is dropped before adding, so at most 11 are
			// queued.
			if (NoticeBanner.queue.size() > 10)
			{
				NoticeBanner.queue.removeElementAt(0);
			}
			NoticeBanner.queue.addElement(new Notice(msg, font, duration));
		}
	}

	public static void clears()
	{
		NoticeBanner.queue = null;
		NoticeBanner.current = null;
		NoticeBanner.state = 0;
		NoticeBanner.stateTicks = 0;
		NoticeBanner.scrollX = 0;
		NoticeBanner.textWidth = 0;
		NoticeBanner.targetX = 0;
		NoticeBanner.barHeight = 0;
	}

	static
	{
		Static.regClass(25);
		cinitclone();
	}
}
