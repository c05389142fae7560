/*
 * Turns a touch drag in the lower-left of the screen into at most one held direction key per
 * frame, and separately holds the static state of a one-line message banner. updateDrag runs each
 * frame: the first touch fixes the joystick origin, and later samples set the knob target and the
 * key. The banner is set by showMessage, counted down by tickMessage and drawn by paintMessage.
 */
package game2;

// Virtual joystick for directional movement via touch drag, with on-screen message display
public final class DragSteering {
	int originX;
	int originY;
	int targetX;
	int targetY;
	private int touchX;
	private int touchY;
	private int lastFreeX;
	private int lastFreeY;
	/**
	 * Knob travel limit in pixels; the clamp below tests a square of side 2 * radius around the
	 * origin.
	 */
	private int radius = 28;
	private int distance;
	private int deltaX;
	private int deltaY;
	private int distanceSq;
	private int angleDeg;
	private boolean wasActive = false;
	static boolean visible = false;
	private static String message = null;
	private static String subtitle = null;
	private static int messageTimer = 0;
	public static boolean sticky = false;

	/**
	 * Checks the recent touch samples. Returns false when two consecutive samples
	 * moved more than 2 pixels on both axes; always true when the actor's state is 3.
	 */
	private static boolean isSlowDrag() {
		if (Actor.getInstance().state2 != 3) {
			for (int i = 2; i > 0; --i) {
				// Any failure reading the touch history counts as a slow drag, so steering carries
				// on.
				try {
					if (TrigMath.abs(Game.touchHistory[i].x - Game.touchHistory[i - 1].x) > 2
							&& TrigMath.abs(Game.touchHistory[i].y - Game.touchHistory[i - 1].y) > 2) {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return true;
				}
			}
		}

		return true;
	}

	/**
	 * Releases the held state of the direction keys.
	 */
	private static void releaseDirectionKeys() {
		Game.keyHeld[1] = false;
		Game.keyHeld[2] = false;
		Game.keyHeld[3] = false;
		Game.keyHeld[4] = false;
		Game.keyHeld[6] = false;
	}

	public final void updateDrag() {
		if (Game.pointerHeld && !Game.pointerReleased) {
			touchX = Game.dragX;
			touchY = Game.dragY;
			// Only drag positions at most 100 pixels left of centre and in the lower half steer,
			// which on a 320-wide screen means x up to 60.
			if (touchX <= (Game.screenWidth >> 1) - 100 && touchY >= Game.screenHeight >> 1) {
				if (!wasActive) {
					targetX = touchX;
					originX = touchX;
					targetY = touchY;
					originY = touchY;
				}

				wasActive = true;
				deltaX = Game.pointerX - originX;
				deltaY = Game.pointerY - originY;
				distanceSq = deltaX * deltaX + deltaY * deltaY;
				distance = TrigMath.sqrt(distanceSq);
				// Movements of 4 pixels or less on both axes are a dead zone and leave the keys as
				// they are.
				if (Math.abs(deltaX) > 4 || Math.abs(deltaY) > 4) {
					angleDeg = TrigMath.atan2(deltaX, deltaY);
					if (!Game.touchInRect(originX - radius, originY - radius, radius << 1, radius << 1)) {
						if (distance != 0) {
							// Outside the square the knob is pulled to the circle edge. A delta of
							// (60, 80) has distance 100 and gives (60 * 28 / 100, 80 * 28 / 100) =
							// (16, 22) from the origin.
							targetY = deltaY * radius / distance;
							targetX = deltaX * radius / distance;
							targetX += originX;
							targetY += originY;
							// If rounding still leaves the point outside the square, the last
							// point that fitted is reused.
							if (!TrigMath.inRect(originX - radius, originY - radius, radius << 1, radius << 1, targetX, targetY)) {
								targetX = lastFreeX;
								targetY = lastFreeY;
							} else {
								lastFreeX = targetX;
								lastFreeY = targetY;
							}
						} else {
							targetX = lastFreeX;
							targetY = lastFreeY;
						}
					} else {
						targetX = Game.pointerX;
						targetY = Game.pointerY;
					}

					// All direction keys are released first so at most one is held after this
					// frame; a fast drag leaves none held.
					releaseDirectionKeys();
					if (!isSlowDrag()) {
						releaseDirectionKeys();
						return;
					}

					// Right
					if (angleDeg <= 360 && angleDeg > 340 || angleDeg > 0 && angleDeg <= 90) {
						World.mode = 0;
						Game.keyHeld[6] = true;
						Game.keyTapped[6] = true;
						return;
					}

					// Up-right
					if (angleDeg > 290 && angleDeg <= 340) {
						World.mode = 0;
						Game.keyHeld[3] = true;
						Game.keyTapped[3] = true;
						return;
					}

					// Up
					if (angleDeg > 250 && angleDeg <= 290) {
						World.mode = 0;
						Game.keyHeld[2] = true;
						Game.keyTapped[2] = true;
						return;
					}

					// Up-left
					if (angleDeg > 200 && angleDeg <= 250) {
						World.mode = 0;
						Game.keyHeld[1] = true;
						Game.keyTapped[1] = true;
						return;
					}

					// Left
					if (angleDeg > 90 && angleDeg <= 200) {
						World.mode = 0;
						Game.keyHeld[4] = true;
						Game.keyTapped[4] = true;
						return;
					}
				}
			}
		} else {
			// With no active touch, the knob returns to rest 50 pixels in from the left and bottom
			// edges.
			targetX = 50;
			originX = 50;
			originY = targetY = Game.screenHeight - 50;
			wasActive = false;
			releaseDirectionKeys();
		}

	}

	/**
	 * Null text is ignored and leaves the current message. A timer of 0 means the message never
	 * expires by itself.
	 */
	public static void showMessage(String text, String subtitle, int timer) {
		if (text != null) {
			visible = true;
			message = text;
			DragSteering.subtitle = subtitle;
			messageTimer = timer;
		}

	}

	public static void showDefaultMessage() {
		showMessage(Strings.defaultMessage, null, 5000);
		sticky = true;
	}

	public static void showText(String text) {
		showMessage(text, null, 5000);
		sticky = true;
	}

	public static void paintMessage(ScaledGraphics gfx) {
		String displayText = message;
		if (TileMap.messageOverride != null) {
			displayText = TileMap.messageOverride;
		}

		// Sticky messages stay hidden for their first 10 ticks, until the 5000 timer drops to
		// 4990.
		if (visible && (!sticky || messageTimer <= 4990) && !World.messagesHidden) {
			PanelRenderer.drawPanel(Game.centerX - 64, 10, 128, 40, gfx);
			if (sticky) {
				Game.drawBackdrop(Game.centerX - Colors.titleFont.getStringWidth(displayText) / 2 - 10, 30, gfx);
				Colors.titleFont.drawString(gfx, displayText, Game.centerX + 5, 23, 2);
			} else if (DragSteering.subtitle != null) {
				Colors.titleFont.drawString(gfx, displayText, Game.centerX, 18, 2);
				Colors.subtitleFont.drawString(gfx, DragSteering.subtitle, Game.centerX, 32, 2);
			} else {
				Colors.titleFont.drawString(gfx, displayText, Game.centerX, 23, 2);
			}
		}

	}

	public static void tickMessage() {
		// Each call counts down one tick and hides the message when the timer reaches zero.
		if (messageTimer > 0) {
			--messageTimer;
			if (messageTimer == 0) {
				hideMessage();
			}
		}

	}

	public static void hideMessage() {
		message = "";
		subtitle = null;
		sticky = false;
		messageTimer = 0;
		visible = false;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		visible = false;
		message = null;
		subtitle = null;
		messageTimer = 0;
		sticky = false;
	}
	static {
	Static.regClass(20);DragSteering.cinitclone();}
}
