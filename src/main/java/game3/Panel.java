package game3;

/**
 * A dialog over the current screen, with up to three buttons on the soft keys: the fire key or
 * the centre strip presses the centre button, the soft keys or their strips the other two.
 */
public abstract class Panel {
    public Button leftButton;
    public Button centerButton;
    public Button rightButton;

    public void paint(ScaledGraphics g) {
        Drawing.drawItemSlots(g, this.leftButton, this.centerButton, this.rightButton);
    }

    /**
     * Only one button is handled per update: centre first, then left, then right.
     */
    public void update() {
        Button pressed = null;
        if (Config.keyPressed[5] || Screen2.isCommandPressed(this.centerButton)) {
            // The key flag is cleared so one press fires the button only once.
            Config.keyPressed[5] = false;
            pressed = this.centerButton;
        } else if (Config.keyPressed[12] || Screen2.isCommandPressed(this.leftButton)) {
            Config.keyPressed[12] = false;
            pressed = this.leftButton;
        } else if (Config.keyPressed[13] || Screen2.isCommandPressed(this.rightButton)) {
            Config.keyPressed[13] = false;
            pressed = this.rightButton;
        }
        if (pressed != null) {
            // The pointer is reset before perform, so the same tap is not seen again on the next
            // update.
            Config.resetPointer();
            pressed.perform();
        }
    }
}
