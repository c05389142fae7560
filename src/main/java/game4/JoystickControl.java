/*
 * On-screen joystick for touch devices that turns a drag in the lower-left area into the same
 * direction key flags Clock uses for keys, plus a static timed banner message shared by the game.
 * Each frame, update anchors the stick where the press started, clamps the knob to a 28-pixel
 * radius and maps the drag angle to one of five key slots; releasing resets it. showMessage,
 * tickTimer and drawMessage share the message fields, and the timer hides the banner when it
 * reaches zero.
 */
package game4;

public final class JoystickControl {

    /**
     * Stick center and knob position; the knob is kept inside the radius box around the anchor.
     */
    int anchorX;
    int anchorY;
    int targetX;
    int targetY;
    private int touchX;
    private int touchY;
    /**
     * Last knob position that fell inside the box, reused when clamping misses it.
     */
    private int lastTargetX;
    private int lastTargetY;
    private int radius = 28;
    private int distance;
    private int deltaX;
    private int deltaY;
    private int distanceSq;
    private int angle;
    /**
     * False until the first touch frame sets the anchor, and reset on release.
     */
    private boolean initialized = false;
    static boolean messageActive;
    private static String messageText;
    private static String messageSubtext;
    private static int messageTimer;
    public static boolean messageSticky;

    static {
        Static.regClass(20);
        cinitclone();
    }

    /**
     * Returns false, which blocks the movement keys, when both x and y moved more than 2 pixels
     * between either of the last two pairs of touch samples. Player state 3, or any exception
     * while reading the samples, allows movement.
     */
    private static boolean isPathClear() {
        if (Player.getInstance().state != 3){
        int i = 2;
        while (i > 0) {
            try {
                if (Trig.abs(Clock.touchPoints[i].x - Clock.touchPoints[i - 1].x) <= 2) {
                    i--;
                } else if (Trig.abs(Clock.touchPoints[i].y - Clock.touchPoints[i - 1].y) > 2) {
                    return false;
                } else {
                    i--;
                }
            } catch (Exception err) {
                err.printStackTrace();
                return true;
            }
        }
        return true;
        } else{
            return true;
        }
    }

    /**
     * Releases every direction slot this control can set, so only one direction is held at a time.
     */
    private static void clearKeys() {
        Clock.keyHeld[1] = false;
        Clock.keyHeld[2] = false;
        Clock.keyHeld[3] = false;
        Clock.keyHeld[4] = false;
        Clock.keyHeld[6] = false;
    }

    public final void update() {
        if (Clock.touching && Clock.tapped == false) {
            touchX = Clock.pressX;
            touchY = Clock.pressY;
            // Only presses at or left of screenWidth/2 - 100 and in the lower half of the screen
            // drive the stick.
            if (touchX <= (Clock.screenWidth >> 1) - 100) {
                if (touchY >= Clock.screenHeight >> 1){
                    if (!initialized) {
                        targetX = touchX;
                        anchorX = touchX;
                        targetY = touchY;
                        anchorY = touchY;
                    }
                    initialized = true;
                    // Offset from the anchor to the current finger position.
                    deltaX = Clock.touchX - anchorX;
                    deltaY = Clock.touchY - anchorY;
                    distanceSq = deltaX * deltaX + deltaY * deltaY;
                    distance = Trig.sqrt(distanceSq);
                    // Dead zone: within 4 pixels on both axes, the keys from the previous frame
                    // are left as they are.
                    if (Math.abs(deltaX) <= 4 && Math.abs(deltaY) <= 4) {
                        return;
                    }
                    angle = Trig.atan2(deltaX, deltaY);
                    // Outside the box the knob is pulled back onto the circle: a drag of (56, 0)
                    // with radius 28 and distance 56 puts it at anchor + (28, 0).
                    if (Clock.touchIn(anchorX - radius, anchorY - radius, radius << 1, radius << 1) == false) {
                        if (distance != 0) {
                            targetY = deltaY * radius / distance;
                            targetX = deltaX * radius / distance;
                            targetX += anchorX;
                            targetY += anchorY;
                            // Integer rounding can leave the point outside the box, and then the
                            // last good point is kept.
                            if (Trig.contains(anchorX - radius, anchorY - radius, radius << 1, radius << 1, targetX, targetY)) {
                                lastTargetX = targetX;
                                lastTargetY = targetY;
                            } else {
                                targetX = lastTargetX;
                                targetY = lastTargetY;
                            }
                        } else {
                            targetX = lastTargetX;
                            targetY = lastTargetY;
                        }
                    } else {
                        targetX = Clock.touchX;
                        targetY = Clock.touchY;
                    }
                    clearKeys();
                    if (isPathClear()) {
                    // Angles map to key slots: above 340 or from 1 to 90 is slot 6, 291 to 340 is
                    // slot 3, 251 to 290 is slot 2, 201 to 250 is slot 1, and 91 to 200 is slot 4;
                    // exactly 0 presses nothing. Each case also zeroes World.stepDelay.
                    if ((angle <= 360 && angle > 340) || (angle > 0 && angle <= 90)) {
                        World.stepDelay = 0;
                        Clock.keyPressed[6] = true;
                        Clock.keyHeld[6] = true;
                    } else if (angle > 290 && angle <= 340) {
                        World.stepDelay = 0;
                        Clock.keyHeld[3] = true;
                        Clock.keyPressed[3] = true;
                    } else if (angle > 250 && angle <= 290) {
                        World.stepDelay = 0;
                        Clock.keyHeld[2] = true;
                        Clock.keyPressed[2] = true;
                    } else if (angle > 200 && angle <= 250) {
                        World.stepDelay = 0;
                        Clock.keyHeld[1] = true;
                        Clock.keyPressed[1] = true;
                    } else if (angle > 90 && angle <= 200) {
                        World.stepDelay = 0;
                        Clock.keyHeld[4] = true;
                        Clock.keyPressed[4] = true;
                    }
                    }else {
                       clearKeys();
                    }
                }
            }
        } else {
            // When the finger is lifted or the touch is a tap, the stick returns to a resting spot
            // 50 pixels in from the bottom-left and all keys are released.
            targetX = 50;
            anchorX = 50;
            targetY = Clock.screenHeight - 50;
            anchorY = Clock.screenHeight - 50;
            initialized = false;
            clearKeys();
        }
    }

    /**
     * Null text is ignored and leaves any current message; ticks counts tickTimer calls until the
     * message hides.
     */
    public static void showMessage(String text, String subtext, int ticks) {
        if (text != null) {
            messageActive = true;
            messageText = text;
            messageSubtext = subtext;
            messageTimer = ticks;
        }
    }

    public static void showDefaultMessage() {
        // Sticky messages last 5000 ticks.
        showMessage(ErrorCodes.connectingText, null, 5000);
        messageSticky = true;
    }

    public static void showNotice(String text) {
        showMessage(text, null, 5000);
        messageSticky = true;
    }

    public static void drawMessage(ScaledGraphics g) {
        String text = messageText;
        // A non-null GameState.overrideText replaces the stored text.
        if (GameState.overrideText != null) {
            text = GameState.overrideText;
        }
        // Sticky messages stay hidden for their first 10 ticks (timer above 4990), and nothing
        // draws while the world is paused.
        if ((!messageActive) || (messageSticky && messageTimer > 4990) || World.paused) {
            return;
        }
        Panels.drawPanel(Clock.centerX - 64, 10, 128, 40, g);
        if (messageSticky) {
            // Sticky text is shifted right, beside a tag whose position depends on the text width.
            Clock.drawTag(Clock.centerX - (Font.titleFont.stringWidth(text) / 2) - 10, 30, g);
            Font.titleFont.drawString(g, text, Clock.centerX + 5, 23, 2);
        } else if (messageSubtext != null) {
            Font.titleFont.drawString(g, text, Clock.centerX, 18, 2);
            Font.smallFont.drawString(g, messageSubtext, Clock.centerX, 32, 2);
        } else {
            Font.titleFont.drawString(g, text, Clock.centerX, 23, 2);
        }
    }

    /**
     * Counts down once per call and hides the message on the step that reaches zero; a zero timer
     * does nothing.
     */
    public static void tickTimer() {
        if (messageTimer > 0) {
            if (--messageTimer == 0) {
                hideMessage();
            }
        }
    }

    public static void hideMessage() {
        messageText = "";
        messageSubtext = null;
        messageSticky = false;
        messageTimer = 0;
        messageActive = false;
    }

    public static void cinitclone() {
    }

    /**
     * Unlike hideMessage, this leaves the text null.
     */
    public static void clears() {
        messageActive = false;
        messageText = null;
        messageSubtext = null;
        messageTimer = 0;
        messageSticky = false;
    }
}
