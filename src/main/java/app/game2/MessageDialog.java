package app.game2;

/**
 * Dialog that shows wrapped text in a panel above up to three buttons along the bottom edge.
 */
public final class MessageDialog extends BaseDialog {
    public boolean showIcon;
    public int timer;
    private int lineHeight;
    private String[] lines;
    /**
     * Side margin is 30 px, or 10 px on canvases 176 px wide or narrower.
     */
    private int margin = 30;

    public MessageDialog() {
        if (GameCanvas.canvasWidth <= 176) {
            this.margin = 10;
        }
    }

    public final void show() {
        setMessage(Strings.MSG_CLOSE, (Button) null, (Button) null, (Button) null);
        GameCanvas.currentScreen = this;
    }

    public final void setMessage(String text, Button leftButton, Button centerButton, Button rightButton) {
        // Wrap width leaves both margins plus 40 px. For example, a 240 px canvas with margin 30
        // wraps at 240 - 100 = 140 px.
        this.lines = Fonts.font.wrap(text, GameCanvas.canvasWidth - ((this.margin << 1) + 40));
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        // A centre button switches to a three-slot layout: left at mid-115, centre at mid-35,
        // right at mid+45. Otherwise the two buttons sit at mid-80 and mid+10. All buttons sit 26
        // px above the bottom.
        if (this.centerButton != null) {
            this.centerButton.x = (GameCanvas.canvasWidth / 2) - 35;
            this.centerButton.y = GameCanvas.canvasHeight - 26;
            if (leftButton != null) {
                this.leftButton.x = (GameCanvas.canvasWidth / 2) - 115;
                this.leftButton.y = GameCanvas.canvasHeight - 26;
            }
            if (rightButton != null) {
                this.rightButton.x = (GameCanvas.canvasWidth / 2) + 45;
                this.rightButton.y = GameCanvas.canvasHeight - 26;
            }
        } else {
            if (leftButton != null) {
                this.leftButton.x = (GameCanvas.canvasWidth / 2) - 80;
                this.leftButton.y = GameCanvas.canvasHeight - 26;
            }
            if (rightButton != null) {
                this.rightButton.x = (GameCanvas.canvasWidth / 2) + 10;
                this.rightButton.y = GameCanvas.canvasHeight - 26;
            }
        }
        this.showIcon = false;
        // The panel is a fixed 80 px tall for up to 4 lines. From 5 lines on it grows to lines *
        // font height + 20.
        this.lineHeight = 80;
        if (this.lines.length >= 5) {
            this.lineHeight = Fonts.font.height() * this.lines.length;
            this.lineHeight += 20;
        }
    }

    @Override
    public final void paint(ScaledGraphics g) {
        // The panel's bottom edge sits 38 px above the canvas bottom. Text is centred in it, e.g.
        // 80 px tall with 3 lines of 12 px gives (80 - 36) / 2 = 22 px, then 2 px up.
        int y = (GameCanvas.canvasHeight - this.lineHeight) - 38;
        UiPainter.drawPanel(this.margin, y, GameCanvas.canvasWidth - (this.margin << 1), this.lineHeight, g);
        y += (this.lineHeight - (Fonts.font.height() * this.lines.length)) / 2;
        y -= 2;
        int x = GameCanvas.cursorX;
        if (this.showIcon) {
            y += 8;
            GameCanvas.drawCursor(x, y - 12, g);
        }
        for (int i = 0; i < this.lines.length; i++) {
            Fonts.font.drawString(g, this.lines[i], x, y, 2);
            y += Fonts.font.height();
        }
        super.paint(g);
    }

    @Override
    public final void update() {
        if (this.timer > 0) {
            this.timer--;
            // Closes the menu when the countdown reaches 1. A start value of 5 closes on the 4th
            // update. A start value of 1 only drops to 0 and never closes.
            if (this.timer == 1) {
                GameCanvas.closeMenu();
                this.timer = 0;
            }
        }
        super.update();
    }
}
