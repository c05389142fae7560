/*
 * Turns a drag in the lower-left screen area into directional key presses, acting as a virtual
 * joystick, and also manages a static timed message overlay. update(), called per frame, fixes an
 * origin when a drag starts and clamps the knob to a 28-pixel radius. It maps the drag angle to
 * one of keys 1, 2, 3, 4 or 6, and a release resets the knob and releases the keys. show,
 * tickMessage, hideMessage and paintMessage share the static message state.
 */
package app.game;

public final class TouchSteering {
    int startX;
    int startY;
    int currentX;
    int currentY;
    private int touchX;
    private int touchY;
    /**
     * Last knob position that passed the clamp check, used as a fallback.
     */
    private int anchorX;
    private int anchorY;
    private int radius = 28;
    private int distance;
    private int dx;
    private int dy;
    private int distSq;
    /**
     * Drag angle from MathUtil.atan2, compared against bands between 0 and 360.
     */
    private int angle;
    private boolean wasDown = false;
    static boolean active;
    private static String message;
    private static String subMessage;
    private static int timer;
    public static boolean messageShown;

    /**
     * Unless the actor's state is 3, compares trail points 2–1 and 1–0; a jump over 2 pixels on
     * both axes counts as blocked, and an exception counts as clear.
     */
    private static boolean isPathClear() {
        if (Actor.getInstance().state != 3) {
            for (int i = 2; i > 0; i--) {
                try {
                    if (MathUtil.abs(Game.trail[i].x - Game.trail[i - 1].x) > 2
                            && MathUtil.abs(Game.trail[i].y - Game.trail[i - 1].y) > 2) {
                        return false;
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Releases the held flags only; keysPressed is left as it was.
     */
    private static void clearKeys() {
        Game.keysHeld[1] = false;
        Game.keysHeld[2] = false;
        Game.keysHeld[3] = false;
        Game.keysHeld[4] = false;
        Game.keysHeld[6] = false;
    }

    public final void update() {
        if (Game.pointerDown && !Game.pointerReleased) {
            touchX = Game.pressX;
            touchY = Game.pressY;

            // Only presses starting left of half-width minus 100 and in the lower half steer, e.g.
            // x ≤ 140 on a 480-wide screen.
            if (touchX <= (Game.screenWidth >> 1) - 100 && touchY >= Game.screenHeight >> 1) {
                if (!wasDown) {
                    startX = currentX = touchX;
                    startY = currentY = touchY;
                }

                wasDown = true;
                dx = Game.pointerX - startX;
                dy = Game.pointerY - startY;
                distSq = dx * dx + dy * dy;
                distance = MathUtil.sqrt(distSq);

                // Dead zone: within 4 pixels on both axes, the keys from the previous frame stay
                // held.
                if (Math.abs(dx) <= 4 && Math.abs(dy) <= 4) {
                    return;
                }

                angle = MathUtil.atan2(dx, dy);

                // Outside the square around the origin, the knob is projected onto the radius,
                // e.g. dx 60, dy 80, distance 100 gives an offset of (16, 22).
                if (!Game.pointerIn(startX - radius, startY - radius, radius << 1, radius << 1)) {
                    if (distance != 0) {
                        currentY = dy * radius / distance;
                        currentX = dx * radius / distance;
                        currentX += startX;
                        currentY += startY;

                        if (!MathUtil.isInside(startX - radius, startY - radius, radius << 1, radius << 1, currentX, currentY)) {
                            currentX = anchorX;
                            currentY = anchorY;
                        } else {
                            anchorX = currentX;
                            anchorY = currentY;
                        }
                    } else {
                        currentX = anchorX;
                        currentY = anchorY;
                    }
                } else {
                    currentX = Game.pointerX;
                    currentY = Game.pointerY;
                }

                // Keys are released first, so at most one direction is held after this step.
                clearKeys();

                if (!isPathClear()) {
                    clearKeys();
                } else if (angle <= 360 && angle > 340 || angle > 0 && angle <= 90) {
                    GameData.idleTimer = 0;
                    Game.keysHeld[6] = true;
                    Game.keysPressed[6] = true;
                } else if (angle > 290 && angle <= 340) {
                    GameData.idleTimer = 0;
                    Game.keysHeld[3] = true;
                    Game.keysPressed[3] = true;
                } else if (angle > 250 && angle <= 290) {
                    GameData.idleTimer = 0;
                    Game.keysHeld[2] = true;
                    Game.keysPressed[2] = true;
                } else if (angle > 200 && angle <= 250) {
                    GameData.idleTimer = 0;
                    Game.keysHeld[1] = true;
                    Game.keysPressed[1] = true;
                } else if (angle > 90 && angle <= 200) {
                    GameData.idleTimer = 0;
                    Game.keysHeld[4] = true;
                    Game.keysPressed[4] = true;
                }
            }
        } else {
            // With no press, the knob rests at (50, screenHeight-50).
            currentX = 50;
            startX = 50;
            startY = currentY = Game.screenHeight - 50;
            wasDown = false;
            clearKeys();
        }
    }

    /**
     * A null message is ignored entirely, leaving any current message in place.
     */
    public static void show(String newMessage, String newSubMessage, int newTimer) {
        if (newMessage != null) {
            active = true;
            message = newMessage;
            subMessage = newSubMessage;
            timer = newTimer;
        }
    }

    public static void showDefault() {
        show(Constants2.loadingMessage, null, 5000);
        messageShown = true;
    }

    public static void showMessage(String text) {
        show(text, null, 5000);
        messageShown = true;
    }

    /**
     * GameState.statusText overrides the message text. A message from showDefault or showMessage
     * starts at 5000 and only appears after 10 ticks bring the timer to 4990.
     */
    public static void paintMessage(ScaledGraphics g) {
        String text = message;

        if (GameState.statusText != null) {
            text = GameState.statusText;
        }

        if (active && (!messageShown || timer <= 4990) && !GameData.hideOverlay) {
            PanelRenderer.drawPanelFrame(Game.centerX - 64, 10, 128, 40, g);

            if (!messageShown) {
                if (subMessage != null) {
                    Font.largeFont.drawText(g, text, Game.centerX, 18, 2);
                    Font.mediumFont.drawText(g, subMessage, Game.centerX, 32, 2);
                } else {
                    Font.largeFont.drawText(g, text, Game.centerX, 23, 2);
                }
            } else {
                Game.drawBox(Game.centerX - Font.largeFont.stringWidth(text) / 2 - 10, 30, g);
                Font.largeFont.drawText(g, text, Game.centerX + 5, 23, 2);
            }
        }
    }

    /**
     * A timer of 0 never expires, so a message shown with 0 stays until hideMessage.
     */
    public static void tickMessage() {
        if (timer > 0) {
            timer -= 1;

            if (timer == 0) {
                hideMessage();
            }
        }
    }

    public static void hideMessage() {
        message = "";
        subMessage = null;
        messageShown = false;
        timer = 0;
        active = false;
    }

    public static void initStatic() {
    }

    /**
     * Unlike hideMessage, this leaves message null rather than empty.
     */
    public static void clears() {
        active = false;
        message = null;
        subMessage = null;
        timer = 0;
        messageShown = false;
    }

    static {
        // Registers under id 20 at class load.
        Static.regClass(20);
        initStatic();
    }
}
