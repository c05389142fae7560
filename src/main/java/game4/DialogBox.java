/*
 * Shows a message panel near the bottom of the screen, with word-wrapped text and up to three
 * buttons. setup() wraps the text, places the buttons and sizes the box, and paint() draws the
 * panel and text before the base dialog draws the buttons. show() fills the box with the default
 * message and makes it the canvas's current dialog. update() counts an optional timer down and
 * closes the dialog before handing off to the base update.
 */
package game4;

public final class DialogBox extends BaseDialog {

    private String[] lines;
    public boolean selected;
    public int timer;   //auto close khi timer == 1
    private int boxHeight;
    private int margin = 30;

    public DialogBox() {
        // Narrow screens of 176 pixels or less get a 10-pixel side margin instead of 30.
        if (GameCanvas.width <= 176) {
            margin = 10;
        }
    }

    public final void show() {
        setup(ErrorCodes.defaultMessage, null, null, null);
        GameCanvas.currentDialog = this;
    }

    public final void setup(String text, Button left, Button center, Button right) {
        // The wrap width leaves room for both side margins plus 40 pixels; on a 240-wide screen
        // with margin 30 that is 240 - 60 - 40 = 140.
        this.lines = Font.defaultFont.wrap(text, GameCanvas.width - (margin << 1) - 40);
        this.leftButton = left;
        this.centerButton = center;
        this.rightButton = right;
        // With a center button, the three buttons sit at offsets -115, -35 and +45 from the screen
        // middle; without it, left and right sit at -80 and +10. Every button sits 26 pixels above
        // the bottom.
        if (center != null) {
            this.centerButton.x = GameCanvas.width / 2 - 35;
            this.centerButton.y = GameCanvas.height - 26;
            if (left != null) {
                this.leftButton.x = GameCanvas.width / 2 - 115;
                this.leftButton.y = GameCanvas.height - 26;
            }
            if (right != null) {
                this.rightButton.x = GameCanvas.width / 2 + 45;
                this.rightButton.y = GameCanvas.height - 26;
            }
        } else {
            if (left != null) {
                this.leftButton.x = GameCanvas.width / 2 - 80;
                this.leftButton.y = GameCanvas.height - 26;
            }
            if (right != null) {
                this.rightButton.x = GameCanvas.width / 2 + 10;
                this.rightButton.y = GameCanvas.height - 26;
            }
        }
        this.selected = false;
        this.boxHeight = 80;
        // Texts of up to four lines keep the fixed 80-pixel height; from five lines up the box
        // grows, e.g. 6 lines of 15 pixels plus 20 give 110.
        if (this.lines.length >= 5) {
            this.boxHeight = this.lines.length * Font.defaultFont.lineHeight() + 20;
        }
    }

    @Override
    public final void paint(ScaledGraphics g) {
        // The panel ends 38 pixels above the screen bottom, which leaves the row at height-26 free
        // for the buttons.
        int panelTop = GameCanvas.height - this.boxHeight - 38;
        Panels.drawPanel(this.margin, panelTop, GameCanvas.width - (this.margin << 1), this.boxHeight, g);
        // Centers the text block vertically inside the panel, 2 pixels higher than exact center.
        int textY = panelTop + (this.boxHeight - this.lines.length * Font.defaultFont.lineHeight()) / 2 - 2;
        // When selected, the text moves down 8 pixels so the cursor fits above it.
        if (this.selected) {
            textY += 8;
            GameCanvas.drawCursor(GameCanvas.centerX, textY - 12, g);
        }
        for (int i = 0; i < this.lines.length; i++) {
            Font.defaultFont.drawText(g, this.lines[i], GameCanvas.centerX, textY, 2);
            textY += Font.defaultFont.lineHeight();
        }
        super.paint(g);
    }

	// Auto close timer
	@Override
	public final void update() {
		// The dialog closes when the countdown reaches 1, not 0, so a timer of N closes it after
		// N-1 updates; starting values of 1 or 0 never close it.
		if (timer > 0) {
			timer--;
			if (timer == 1) {
				GameCanvas.closeDialog();
				timer = 0;
			}
		}
		super.update();
	}
}
