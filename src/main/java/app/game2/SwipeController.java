/*
 * Virtual thumbstick for the lower-left screen area, plus a timed banner message. update turns a
 * drag into one of five direction keys in both Config.keys and Config.latched, and keeps a knob
 * point within 28 pixels of where the drag started. showMessage sets the banner, tickMessage
 * counts it down and paintMessage draws it.
 */
package app.game2;

public final class SwipeController
{
	int startX;
	int startY;
	int targetX;
	int targetY;

	private int touchX;
	private int touchY;
	private int lastX;
	private int lastY;

	private int swipeRadius = 28;
	private int distance;
	private int dx;
	private int dy;
	private int distSq;
	private int angle;

	private boolean dragging = false;

	static boolean active;
	private static String message;
	private static String subMessage;
	private static int timer;
	public static boolean messageShown;

	static { Static.regClass(20); initStatics(); }

	/**
	 * Outside Char mode 3, a step among touches 2..0 that moves more than 2 pixels on both axes
	 * rejects the swipe. An exception counts as valid.
	 */
	private static boolean isValidSwipe()
	{
		if (Char.getInstance().mode != 3)
		{
			for (int i = 2; i > 0; i--)
			{
				try
				{
					if (MathUtil.abs(Config.touches[i].x - Config.touches[i - 1].x) <= 2) continue;
					if (MathUtil.abs(Config.touches[i].y - Config.touches[i - 1].y) > 2) return false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return true;
				}
			}
		}

		return true;
	}

	private static void clearDirections()
	{
		Config.latched[1] = false;
		Config.latched[2] = false;
		Config.latched[3] = false;
		Config.latched[4] = false;
		Config.latched[6] = false;
	}

	public final void update()
	{
		// No touch, or a release, parks the knob 50 pixels in from the bottom-left corner and
		// clears the latches.
		if (!Config.touchActive || Config.touchEnd)
		{
			targetX = 50;
			startX = 50;
			targetY = startY = Config.screenHeight - 50;

			dragging = false;
			clearDirections();
			return;
		}
		touchX = Config.touchX;
		touchY = Config.touchY;

		// Touches in the upper half, or to the right of screenWidth / 2 - 100, are ignored.
		if (touchX > (Config.screenWidth >> 1) - 100 || touchY < Config.screenHeight >> 1) return;

		if (!dragging)
		{
			targetX = touchX;
			startX = touchX;
			targetY = touchY;
			startY = touchY;
		}

		dragging = true;
		dx = Config.pointerX - startX;
		dy = Config.pointerY - startY;
		distSq = dx * dx + dy * dy;
		distance = MathUtil.sqrt(distSq);

		// Within 4 pixels on both axes nothing changes: no angle is computed and the latches are
		// left as they are.
		if (Math.abs(dx) <= 4 && Math.abs(dy) <= 4) return;

		angle = MathUtil.atan2Deg(dx, dy);

		if (!Config.inArea(startX - swipeRadius, startY - swipeRadius, swipeRadius << 1, swipeRadius << 1))
		{
			// Outside the 56-pixel square around the start, the knob sits 28 pixels along the
			// drag, so dx 60, dy 0 gives startX + 28. If inRect rejects that point, or the
			// distance is 0, the last accepted point is kept.
			if (distance != 0)
			{
				targetY = dy * swipeRadius / distance;
				targetX = dx * swipeRadius / distance;
				targetX += startX;
				targetY += startY;

				if (!MathUtil.inRect(startX - swipeRadius, startY - swipeRadius, swipeRadius << 1, swipeRadius << 1, targetX, targetY))
				{
					targetX = lastX;
					targetY = lastY;
				}
				else
				{
					lastX = targetX;
					lastY = targetY;
				}
			}
			else
			{
				targetX = lastX;
				targetY = lastY;
			}
		}
		else
		{
			targetX = Config.pointerX;
			targetY = Config.pointerY;
		}

		clearDirections();

		if (!isValidSwipe())
		{
			clearDirections();
			return;
		}

		// Angle bands pick the key: (340,360] and (0,90] give key 6, (290,340] key 3, (250,290]
		// key 2, (200,250] key 1 and (90,200] key 4. An angle of exactly 0 sets none.
		if (angle <= 360 && angle > 340 || angle > 0 && angle <= 90)
		{
			GameState.busyFlag = 0;
			Config.latched[6] = true;
			Config.keys[6] = true;
			return;
		}

		if (angle > 290 && angle <= 340)
		{
			GameState.busyFlag = 0;
			Config.latched[3] = true;
			Config.keys[3] = true;
			return;
		}
		if (angle > 250 && angle <= 290)
		{
			GameState.busyFlag = 0;
			Config.latched[2] = true;
			Config.keys[2] = true;
			return;
		}
		if (angle > 200 && angle <= 250)
		{
			GameState.busyFlag = 0;
			Config.latched[1] = true;
			Config.keys[1] = true;
			return;
		}
		if (angle > 90 && angle <= 200)
		{
			GameState.busyFlag = 0;
			Config.latched[4] = true;
			Config.keys[4] = true;
		}
	}

	public static void showMessage(String head, String sub, int duration)
	{
		if (head != null)
		{
			active = true;
			message = head;
			subMessage = sub;
			timer = duration;
		}
	}

	public static void showDefaultMessage()
	{
		showMessage(Strings.defaultMessage, null, 5000);
		messageShown = true;
	}

	public static void showMessage(String head)
	{
		showMessage(head, null, 5000);
		messageShown = true;
	}

	public static void paintMessage(ScaledGraphics g)
	{
		String draw = message;

		if (GameConfig.statusText != null) draw = GameConfig.statusText;

		// Messages from the 5000-tick helpers stay hidden for their first 10 ticks, and nothing is
		// drawn while GameState.busy is set. A set statusText replaces the message text.
		if (active && (!messageShown || timer <= 4990) && !GameState.busy)
		{
			UiPainter.drawPanel(Config.centerX - 64, 10, 128, 40, g);

			if (messageShown)
			{
				Config.drawBackgroundAt(Config.centerX - Fonts.big.width(draw) / 2 - 10, 30, g);
				Fonts.big.draw(g, draw, Config.centerX + 5, 23, 2);
				return;
			}

			if (subMessage != null)
			{
				Fonts.big.draw(g, draw, Config.centerX, 18, 2);
				Fonts.tiny.draw(g, subMessage, Config.centerX, 32, 2);
			}
			else Fonts.big.draw(g, draw, Config.centerX, 23, 2);
		}
	}

	public static void tickMessage()
	{
		// A timer of 0 is never counted down, so a duration of 0 stays until hideMessage.
		if (timer > 0)
		{
			timer--;

			if (timer == 0) hideMessage();
		}
	}

	public static void hideMessage()
	{
		message = "";
		subMessage = null;
		messageShown = false;
		active = false;
		timer = 0;
	}

	public static void initStatics() {}

	public static void clears()
	{
		active = false;
		message = null;
		subMessage = null;
		timer = 0;
		messageShown = false;
	}
}
