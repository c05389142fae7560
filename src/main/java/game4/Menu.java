/*
 * Provides the base screen. It handles soft keys, the chat panel and the status overlay, and its
 * static layout values are shared by every screen. show() makes an instance the current screen.
 * handleInput() turns key codes 5, 12 and 13, or pointer taps on the bottom button strips, into
 * the centre, left and right button actions. While the chat panel is active, its send and reset
 * timers take over the side keys. render() draws the footer, the coloured header strings, the map
 * status in World and the soft-key row. All layout comes from the static fields that initLayout
 * and updateButtonHeight set.
 */
package game4;

public class Menu {
    public Button leftKey;
    public Button centerKey;
    public Button rightKey;
    public static int menuWidth;
    public static int buttonWidth;
    public static int buttonHeight;
    /**
     * -1 means no strip is hovered; 0, 1 and 2 mean the left, centre and right strip.
     */
    public static int selectedButton;
    public static int tabIndex;

static {Static.regClass(55);cinitclone();}public static void cinitclone(){tabIndex=0;initLayout();}

    /**
     * Clears key and pointer state first, so input made on the old screen is not seen by this one.
     * The old screen is hidden before it is replaced.
     */
    public void show() {
        Clock.resetKeys();
        Clock.resetPointer();
        if (Clock.currentScreen != null) {
            Clock.currentScreen.hide();
        }

        Clock.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void update() {
    }

    public void hide() {
    }

    public void onKey(int key) {
    }

    /**
     * buttonWidth uses the scale as it stands at this moment. A later scale change leaves it stale
     * until this runs again.
     */
    private static void initLayout() {
        menuWidth = Colors.menu.getSize() + 8;
        buttonWidth = 70 * ScaledGraphics.scale;
        buttonHeight = 22;
        selectedButton = -1;
    }

    /**
     * Overrides the initial height of 22, giving 26 on large screens and 24 otherwise.
     */
    public static void updateButtonHeight() {
        if (Clock.largeScreen) {
            buttonHeight = 26;
        } else {
            buttonHeight = 24;
        }

    }

    /**
     * Each branch clears its key flag and pointerReleased, so one press or tap fires at most one
     * action per call. Hit-testing uses the current screen's buttons, but this instance's buttons
     * are the ones performed.
     */
    public void handleInput() {
        if (Clock.keyPressed[5] || isButtonPressed(Clock.currentScreen.centerKey)) {
            Clock.keyPressed[5] = false;
            selectedButton = -1;
            Clock.pointerReleased = false;
            if (this.centerKey != null) {
                this.centerKey.perform();
            }
        }

        if (Clock.keyPressed[12] || isButtonPressed(Clock.currentScreen.leftKey)) {
            Clock.keyPressed[12] = false;
            selectedButton = -1;
            Clock.pointerReleased = false;
            // While chat is open, the side soft keys drive the chat timers instead of this
            // screen's buttons, even if those timers are null.
            if (ChatPanel.getInstance().active) {
                if (ChatPanel.getInstance().sendTimer != null) {
                    ChatPanel.getInstance().sendTimer.perform();
                }
            } else if (this.leftKey != null) {
                this.leftKey.perform();
            }
        }

        if (Clock.keyPressed[13] || isButtonPressed(Clock.currentScreen.rightKey)) {
            Clock.keyPressed[13] = false;
            selectedButton = -1;
            Clock.pointerReleased = false;
            if (ChatPanel.getInstance().active) {
                if (ChatPanel.getInstance().resetTimer != null) {
                    ChatPanel.getInstance().resetTimer.perform();
                }
            } else if (this.rightKey != null) {
                this.rightKey.perform();
            }
        }

    }

    // Hit-tests the pointer against the soft-key areas at the bottom of the screen.
    public static boolean isButtonPressed(Button button) {
        // Buttons with a real size do their own hit test. Zero-sized ones fall back to the three
        // fixed strips below.
        if (button == null) {
            return false;
        } else if (button.width != 0 && button.height != 0) {
            return button.isTouched();
        } else {
            // Every strip is buttonWidth wide and buttonHeight + 10 tall, starting at screenHeight
            // - buttonHeight - 5. With a screen 240 wide, button width 70 and button height 22 on
            // a 320-high screen, the strips span y 293 to 325. The left strip spans x 0 to 70, the
            // centre x 85 to 155, and the right x 170 to 240. Hovering sets selectedButton, but
            // true needs both pointerPressed and pointerReleased.
            if (Clock.currentDialog != null) {
                if (Clock.currentDialog.centerKey != null && Clock.isPointerIn((Clock.screenWidth - buttonWidth >> 1), Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 1;
                    if (button == Clock.currentDialog.centerKey && Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }

                if (Clock.currentDialog.leftKey != null && Clock.isPointerIn(0, Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 0;
                    if (button == Clock.currentDialog.leftKey && Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }

                if (Clock.currentDialog.rightKey != null && Clock.isPointerIn(Clock.screenWidth - buttonWidth, Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 2;
                    // The right strip of a dialog also accepts the chat reset timer.
                    if ((button == Clock.currentDialog.rightKey || button == ChatPanel.getInstance().resetTimer) && Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }
            } else {
                if (button == Clock.currentScreen.leftKey && Clock.isPointerIn(0, Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 0;
                    if (Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }

                if (button == Clock.currentScreen.rightKey && Clock.isPointerIn(Clock.screenWidth - buttonWidth, Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 2;
                    if (Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }

                // While Body.current is set, a tap on the centre strip counts for any button
                // passed in.
                if ((button == Clock.currentScreen.centerKey || Body.current != null) && Clock.isPointerIn((Clock.screenWidth - buttonWidth >> 1), Clock.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                    selectedButton = 1;
                    if (Clock.pointerPressed && Clock.pointerReleased) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Picks a colour by tens: 0 to 9 gives tier0, 23 gives tier2, and 50 or more, or any negative
     * value, gives tier5.
     */
    private static Colors colorsFor(int index) {
        if (index >= 0 && index < 10) {
            return Colors.tier0;
        } else if (index >= 10 && index < 20) {
            return Colors.tier1;
        } else if (index >= 20 && index < 30) {
            return Colors.tier2;
        } else if (index >= 30 && index < 40) {
            return Colors.tier3;
        } else if (index >= 40 && index < 50) {
            return Colors.tier4;
        } else if (index >= 50 && index < 60) {
            return Colors.tier5;
        } else {
            return Colors.tier5;
        }
    }

    public void render(ScaledGraphics g) {
        // Undoes any translation left by earlier drawing, so the footer is drawn in absolute
        // screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Clock.screenWidth, Clock.screenHeight + 1);
        Panels.drawFooter(g);
        if (!(Clock.currentScreen instanceof HelpScreen)) {
            int index = tabIndex / 1;
            colorsFor(index).drawString(g, "MIRROR-ONE.EXAMPLE", Clock.canvasWidth - 45, 35, 0, Colors.shadow);
            colorsFor(index).drawString(g, "MIRROR-TWO.EXAMPLE", Clock.canvasWidth - 35, 45, 0, Colors.shadow);
        }

        if (Clock.currentScreen instanceof World) {
            Colors.info.drawString(g, "Map: " + GameState.mapName, GameState.panelX + 3, GameState.panelY + 5, 0, Colors.shadow);
            Colors.info.drawString(g, "Khu: " + GameState.zone, GameState.panelX + 3, GameState.panelY + 15, 0, Colors.shadow);
            Colors.info.drawString(g, "X/Y:" + Player.getInstance().posX + "/" + Player.getInstance().posY, GameState.panelX + 3, GameState.panelY + 25, 0, Colors.shadow);
        }

        // Only one soft-key row is drawn. Body.current comes first, then the chat panel, then this
        // screen's buttons, but only if no dialog or overlay is showing.
        if (Body.current != null) {
            Panels.drawItemSlots(g, (Button) null, Body.current.action, (Button) null);
        } else if (ChatPanel.getInstance().active) {
            Panels.drawItemSlots(g, ChatPanel.getInstance().sendTimer, ChatPanel.getInstance().holdTimer, ChatPanel.getInstance().resetTimer);
        } else if (Clock.currentDialog == null && !Clock.overlay.visible) {
            Panels.drawItemSlots(g, this.leftKey, this.centerKey, this.rightKey);
        }

    }

    /**
     * Zeroes every static, including selectedButton, whereas initLayout sets it to -1. Calling
     * cinitclone restores the layout.
     */
    public static void clears() {
        menuWidth = 0;
        buttonWidth = 0;
        buttonHeight = 0;
        selectedButton = 0;
        tabIndex = 0;
    }
}
