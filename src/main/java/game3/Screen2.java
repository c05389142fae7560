/*
 * Base screen that holds three soft-key commands plus static layout for the bottom menu bar. show
 * makes an instance the current screen after resetting input and calling onHide on the previous
 * screen. handleInput maps keys 5, 12 and 13, or pointer taps on the bar, to the center, left and
 * right commands, and sends left and right to ChatInput's timers while chat input is visible.
 * isCommandPressed does the pointer hit test and records the slot under the pointer. paint resets
 * translation and clip, draws the top bar and the screen-specific text, then draws one soft-key
 * strip.
 */
package game3;

public class Screen2 {

    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;

    public static int menuTop;
    public static int menuWidth;
    public static int menuHeight;
    public static int selectedSlot;
    public static int tabIndex;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public static void cinitclone() {
        tabIndex = 0;
        initLayout();
    }

    private static void initLayout() {
        // Needs Colors.menuFont and ScaledGraphics.scale to be set when this class initializes;
        // menuWidth is 70 times the scale, so 140 at scale 2.
        menuTop = Colors.menuFont.getHeight() + 8;
        menuWidth = 70 * ScaledGraphics.scale;
        menuHeight = 22;
        // -1 means no soft-key slot is under the pointer.
        selectedSlot = -1;
    }

    public void show() {
        Config.resetKeys();
        Config.resetPointer();
        // On the first call no previous screen exists, so nothing receives onHide.
        if (Config.currentScreen != null) Config.currentScreen.onHide();
        Config.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void onHide() {
    }

    public static void updateSoftKeyHeight() {
        if (Config.tallSoftKeys) {
            // Replaces the starting height of 22 from initLayout: 26 when tallSoftKeys is set,
            // otherwise 24.
            menuHeight = 26;
        } else menuHeight = 24;
    }

    public void onKey(int num) {
    }

    public void onTick() {
    }

    public void handleInput() {
        // The hit test reads Config.currentScreen's commands, but the action runs this instance's
        // fields, so this method expects to be called on the current screen.
        if (Config.keyPressed[5] || isCommandPressed(Config.currentScreen.centerCommand)) {
            // Each branch consumes its key flag and the pointer click and clears the highlight, so
            // one press triggers one action.
            Config.keyPressed[5] = false;
            selectedSlot = -1;
            Config.pointerClicked = false;
            if (centerCommand != null) centerCommand.perform();
        }
        if (Config.keyPressed[12] || isCommandPressed(Config.currentScreen.leftCommand)) {
            Config.keyPressed[12] = false;
            selectedSlot = -1;
            Config.pointerClicked = false;
            // While chat input is visible, the left key runs its sendTimer instead of the screen's
            // left command.
            if (ChatInput.getInstance().visible) {
                if (ChatInput.getInstance().sendTimer != null) ChatInput.getInstance().sendTimer.perform();
            } else if (leftCommand != null) leftCommand.perform();
        }
        if (Config.keyPressed[13] || isCommandPressed(Config.currentScreen.rightCommand)) {
            Config.keyPressed[13] = false;
            selectedSlot = -1;
            Config.pointerClicked = false;
            if (ChatInput.getInstance().visible) {
                if (ChatInput.getInstance().hintTimer != null) {
                    ChatInput.getInstance().hintTimer.perform();
                    return;
                }
            } else if (rightCommand != null) {
                rightCommand.perform();
            }
        }
    }

    // Soft-key hit areas along the bottom edge: left (0), center (1) and right (2).
    public static boolean isCommandPressed(Button button) {
        if (button == null) return false;
        // A button with a nonzero size does its own hit test; only zero-sized buttons use the
        // bottom-bar areas below.
        if (button.width != 0 && button.height != 0) return button.isPressed();
        // With a dialog open, the dialog's buttons own the areas. selectedSlot follows the pointer
        // even over a different button than the one asked about, and a hit needs both pointerDown
        // and pointerClicked.
        if (Config.currentDialog != null) {
            // Center area: x starts at (screenWidth - menuWidth) >> 1, so with width 240 and
            // menuWidth 70 it spans 85 to 155. Every area starts 5 above the bar and is menuHeight
            // + 10 tall, so it reaches 5 past the bottom edge.
            if (Config.currentDialog.centerButton != null && Config.isPointerIn(Config.screenWidth - menuWidth >> 1, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 1;
                if (button == Config.currentDialog.centerButton && Config.pointerDown && Config.pointerClicked) return true;
            }
            if (Config.currentDialog.leftButton != null && Config.isPointerIn(0, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 0;
                if (button == Config.currentDialog.leftButton && Config.pointerDown && Config.pointerClicked) return true;
            }
            if (Config.currentDialog.rightButton != null && Config.isPointerIn(Config.screenWidth - menuWidth, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 2;
                // In the right slot, ChatInput's hintTimer also counts as a hit.
                if ((button == Config.currentDialog.rightButton || ChatInput.getInstance().hintTimer == button) && Config.pointerDown && Config.pointerClicked) return true;
            }
        } else {
            if (button == Config.currentScreen.leftCommand && Config.isPointerIn(0, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 0;
                if (Config.pointerDown && Config.pointerClicked) return true;
            }
            if (button == Config.currentScreen.rightCommand && Config.isPointerIn(Config.screenWidth - menuWidth, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 2;
                if (Config.pointerDown && Config.pointerClicked) return true;
            }
            // While a SpeechBubble is showing, any button passed in counts as a hit in the center
            // area.
            if ((button == Config.currentScreen.centerCommand || SpeechBubble.current != null) && Config.isPointerIn(Config.screenWidth - menuWidth >> 1, Config.screenHeight - menuHeight - 5, menuWidth, menuHeight + 10)) {
                selectedSlot = 1;
                if (Config.pointerDown && Config.pointerClicked) return true;
            }
        }
        return false;
    }

    private static Colors fontForIndex(int i) {
        // Picks one of six fonts in steps of ten, so 0–9 gets the first and 50–59 the sixth;
        // negative indexes and 60 or more also get the sixth.
        if (i >= 0 && i < 10) return Colors.stepFont1;
        if (i >= 10 && i < 20) return Colors.stepFont2;
        if (i >= 20 && i < 30) return Colors.stepFont3;
        if (i >= 30 && i < 40) return Colors.stepFont4;
        if (i >= 40 && i < 50) return Colors.stepFont5;
        if (i >= 50 && i < 60) return Colors.stepFont6;
        return Colors.stepFont6;
    }

    public void paint(ScaledGraphics g) {
        // Cancels any translation left by earlier drawing, then clips one pixel past the screen
        // height.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight + 1);
        Drawing.drawTopBar(g);
        if (!(Config.currentScreen instanceof HelpScreen)) {
            int k;
            // tabIndex / 1 is just tabIndex, and its range picks the font for both lines.
            fontForIndex(k = tabIndex / 1).drawString(g, "PORTAL.EXAMPLE", Config.canvasWidth - 45, 35, 0, Colors.borderFont);
            fontForIndex(k).drawString(g, "MIRROR.EXAMPLE", Config.canvasWidth - 35, 45, 0, Colors.borderFont);
        }
        if (Config.currentScreen instanceof Assets) {
            Colors.infoFont.drawString(g, "Map: " + GameMode.mapName, GameMode.hudX + 3, GameMode.hudY + 5, 0, Colors.borderFont);
            Colors.infoFont.drawString(g, "Khu: " + GameMode.zone, GameMode.hudX + 3, GameMode.hudY + 15, 0, Colors.borderFont);
            Colors.infoFont.drawString(g, "X/Y:" + Player.getInstance().posX + "/" + Player.getInstance().posY, GameMode.hudX + 3, GameMode.hudY + 25, 0, Colors.borderFont);
        }
        // Only one strip is drawn. A speech bubble shows only its ticker in the center; visible
        // chat input shows its three timers; otherwise the screen's commands appear, but only when
        // neither a dialog nor the text box is showing.
        if (SpeechBubble.current != null) {
            Drawing.drawItemSlots(g, null, SpeechBubble.current.ticker, null);
        } else if (ChatInput.getInstance().visible) {
            Drawing.drawItemSlots(g, ChatInput.getInstance().sendTimer, ChatInput.getInstance().retryTimer, ChatInput.getInstance().hintTimer);
        } else if (Config.currentDialog == null && !Config.textBox.visible) Drawing.drawItemSlots(g, leftCommand, centerCommand, rightCommand);
    }

    public static void clears() {
        menuTop = 0;
        menuWidth = 0;
        menuHeight = 0;
        selectedSlot = 0;
        tabIndex = 0;
    }
}
