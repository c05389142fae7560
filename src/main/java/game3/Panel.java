package game3;

/**
 * A dialog over the current screen, with up to three buttons along its bottom.
 */
public abstract class Panel {
    public Button leftButton;
    public Button centerButton;
    public Button rightButton;

    public void paint(ScaledGraphics g) {
        if (this.leftButton != null) this.leftButton.paint(g);
        if (this.centerButton != null) this.centerButton.paint(g);
        if (this.rightButton != null) this.rightButton.paint(g);
    }

    public void update() {
        if (this.leftButton != null) this.leftButton.tryClick();
        if (this.centerButton != null) this.centerButton.tryClick();
        if (this.rightButton != null) this.rightButton.tryClick();
    }
}
