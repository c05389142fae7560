/*
 * Turns a drag in the lower left of the screen into direction key states, acting as an on-screen
 * joystick, and also keeps a static message banner. Each update call anchors an origin where the
 * press began, keeps the knob point (targetX and targetY) within a 28 px radius, and sets
 * Config.keyHeld and keyPressed for one direction chosen by angle sector. The banner fields are
 * set by showMessage or showLoading, counted down by tickMessage and drawn by paintMessage.
 */
package game3;

public final class TouchController {
	int originX;
	int originY;
	int targetX;
	int targetY;
	private int touchX;
	private int touchY;
	private int lastX;
	private int lastY;
	private int radius = 28;
	private int distance;
	private int dx;
	private int dy;
	private int distSq;
	private int angle;
	private boolean started = false;

	// false when the recent pointer samples moved more than 2 pixels on both axes
	private static boolean isPathClear() {
		// The check is skipped in player mode 3; it compares history sample 2 with 1 and 1 with 0,
		// and treats any exception as clear.
		if (Player.getInstance().mode != 3) {
			for (int i = 2; i > 0; i--) {
				try {
					if (MathUtil.abs(Config.pointerHistory[i].x - Config.pointerHistory[i - 1].x) > 2) {
						int dyAbs;
						if ((dyAbs = MathUtil.abs(Config.pointerHistory[i].y - Config.pointerHistory[i - 1].y)) > 2) {
							return false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return true;
				}
			}
			return true;
		}

		return true;
	}

	private static void releaseKeys() {
		Config.keyHeld[1] = false; // up left
		Config.keyHeld[2] = false; // up
		Config.keyHeld[3] = false; // up right
		Config.keyHeld[4] = false; // left
		Config.keyHeld[6] = false; // right
	}

	public final void update() {
		if (Config.pointerDown && !Config.pointerClicked) {
			this.touchX = Config.pressX;
			this.touchY = Config.pressY;
			// Joystick zone: the press must start at x up to half the width minus 100 and y in the
			// lower half, e.g. x at most 220 and y at least 180 on a 640x360 screen; presses
			// elsewhere leave the keys unchanged.
			if (this.touchX <= (Config.screenWidth >> 1) - 100 && this.touchY >= Config.screenHeight >> 1) {
				// The origin is anchored only on the first frame of a drag.
				if (!this.started) {
					this.originX = this.targetX = this.touchX;
					this.originY = this.targetY = this.touchY;
				}

				this.started = true;

				this.dx = Config.pointerX - this.originX;
				this.dy = Config.pointerY - this.originY;
				this.distSq = this.dx * this.dx + this.dy * this.dy;
				this.distance = MathUtil.isqrt(this.distSq);

				// A 4 px dead zone on each axis: smaller drags leave the keys as they were.
				if (Math.abs(this.dx) > 4 || Math.abs(this.dy) > 4) {
					this.angle = MathUtil.atan2Degrees(this.dx, this.dy);

					// Outside the square around the origin, the knob is projected onto the circle,
					// e.g. dx 60 and dy 80 give distance 100 and an offset of (16, 22).
					if (!Config.isPointerIn(this.originX - this.radius, this.originY - this.radius, this.radius << 1, this.radius << 1)) {
						if (this.distance != 0) {
							this.targetY = this.dy * this.radius / this.distance;
							this.targetX = this.dx * this.radius / this.distance;
							this.targetX += this.originX;
							this.targetY += this.originY;

							// If the projection still lands outside the square, the last accepted
							// knob point is kept.
							if (!MathUtil.inRect(this.originX - this.radius, this.originY - this.radius, this.radius << 1, this.radius << 1, this.targetX, this.targetY)) {
								this.targetX = this.lastX;
								this.targetY = this.lastY;
							} else {
								this.lastX = this.targetX;
								this.lastY = this.targetY;
							}
						} else {
							this.targetX = this.lastX;
							this.targetY = this.lastY;
						}
					} else {
						this.targetX = Config.pointerX;
						this.targetY = Config.pointerY;
					}


					// All direction keys are released first, so at most one direction is held; if
					// the pointer path is not clear, none is held.
					releaseKeys();

					if (!isPathClear()) {
						releaseKeys();
						return;
					}

					// Sectors: (340, 360] or (0, 90] sets key 6, (290, 340] key 3, (250, 290] key
					// 2, (200, 250] key 1 and (90, 200] key 4; an angle of exactly 0 sets none,
					// and each match also resets idleTicks.
					if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
						Assets.idleTicks = 0;
						Config.keyHeld[6] = true;
						Config.keyPressed[6] = true;
					} else if (this.angle > 290 && this.angle <= 340) {
						Assets.idleTicks = 0;
						Config.keyHeld[3] = true;
						Config.keyPressed[3] = true;
					} else if (this.angle > 250 && this.angle <= 290) {
						Assets.idleTicks = 0;
						Config.keyHeld[2] = true;
						Config.keyPressed[2] = true;
					} else if (this.angle > 200 && this.angle <= 250) {
						Assets.idleTicks = 0;
						Config.keyHeld[1] = true;
						Config.keyPressed[1] = true;
					} else if (this.angle > 90 && this.angle <= 200) {
						Assets.idleTicks = 0;
						Config.keyHeld[4] = true;
						Config.keyPressed[4] = true;
					}
				}
			}
		} else {
			// With no active drag the knob returns to (50, screenHeight - 50) and all keys are
			// released.
			this.originY = this.targetY = Config.screenHeight - 50;
			this.targetX = this.originX = 50;
			this.started = false;
			releaseKeys();
		}
	}
	static boolean messageVisible;
	private static String messageText;
	private static String messageSub;
	private static int messageTimer;
	public static boolean messageSticky;
	static {
		Static.regClass(20);
		cinitclone();
	}
	public static void cinitclone() { }
	public static void clears() {
		messageVisible = false;
		messageText = null;
		messageSub = null;

		messageTimer = 0;
		messageSticky = false;
	}
	/**
	 * Null text is ignored; the timer counts tickMessage calls, and 0 means the banner never hides
	 * by itself.
	 */
	public static void showMessage(String text, String sub, int timer) {
		if (text != null) {
			messageVisible = true;
			messageText = text;
			messageSub = sub;
			messageTimer = timer;
		}
	}

	public static void showLoading() {
		// Sticky banners start at 5000, and paintMessage hides them while the timer is above 4990,
		// that is for the first 10 ticks.
		showMessage(Strings.busyMessage, null, 5000);
		messageSticky = true;
	}

	public static void showMessage(String text) {
		showMessage(text, null, 5000);
		messageSticky = true;
	}

	public static void paintMessage(ScaledGraphics g) {
		String str = messageText;

		// GameMode.overrideMessage replaces the text, but whether anything shows still depends on
		// messageVisible.
		if (GameMode.overrideMessage != null) {
			str = GameMode.overrideMessage;
		}
		if (!messageVisible || messageSticky && messageTimer > 4990 || Assets.hideMessages) {
			return;
		}

		Drawing.drawFrame(Config.centerX - 64, 10, 128, 40, g);
		// A sticky banner puts a spinner to the left of the centred text.
		if (messageSticky) {
			Config.drawSpinner(Config.centerX - Colors.titleFont.stringWidth(str) / 2 - 10, 30, g);
			Colors.titleFont.drawString(g, str, Config.centerX + 5, 23, 2);
		} else if (messageSub != null) {
			Colors.titleFont.drawString(g, str, Config.centerX, 18, 2);
			Colors.subFont.drawString(g, messageSub, Config.centerX, 32, 2);
		} else {
			Colors.titleFont.drawString(g, str, Config.centerX, 23, 2);
		}
	}



	public static void tickMessage() {
		// The banner hides on the tick when the timer reaches zero.
		if (messageTimer > 0 && --messageTimer == 0) {
			hideMessage();
		}
	}

	public static void hideMessage() {
		messageText = "";
		messageSub = null;
		messageSticky = false;
		messageTimer = 0;
		messageVisible = false;
	}
}
