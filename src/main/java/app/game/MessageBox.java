/*
 * A modal message dialog. setMessage wraps the text to the panel width and places up to three
 * buttons along the bottom. paint draws a framed panel above the buttons with the lines centred.
 * update runs an optional auto-close countdown, and show() fills the box with the default message
 * and makes it the current dialog.
 */
package app.game;

// 消息弹窗
public final class MessageBox extends BaseDialog
{

    private String[] lines;
    public boolean selected;
    private int height;
    /**
     * Side margin of 30 pixels, reduced to 10 on screens 176 pixels wide or narrower.
     */
    private int margin = 30;
    public int countdown;

    public MessageBox() {
        if (Game.screenWidth <= 176) {
            margin = 10;
        }
    }

    public void show() {
        setMessage(Constants2.DEFAULT_MESSAGE, (MenuButton) null, (MenuButton) null, (MenuButton) null);
        Game.currentDialog = this;
    }

    public void setMessage(String msg, MenuButton leftBtn, MenuButton centerBtn, MenuButton rightBtn) {
        // The wrap width leaves both margins plus 40 pixels; on a 240-wide screen it is 240 - (60
        // + 40) = 140.
        lines = Font.regular.wrap(msg, Game.screenWidth - ((margin << 1) + 40));
        leftButton = leftBtn;
        centerButton = centerBtn;
        rightButton = rightBtn;

        // With a centre button, the three buttons sit at centre-115, centre-35 and centre+45;
        // without one, left and right move to centre-80 and centre+10.
        if (centerBtn != null) {
            centerButton.posX = Game.screenWidth / 2 - 35;
            centerButton.posY = Game.screenHeight - 26;
            if (leftBtn != null) {
                leftButton.posX = Game.screenWidth / 2 - 115;
                leftButton.posY = Game.screenHeight - 26;
            }
            if (rightBtn != null) {
                rightButton.posX = Game.screenWidth / 2 + 45;
                rightButton.posY = Game.screenHeight - 26;
            }
        } else {
            if (leftBtn != null) {
                leftButton.posX = Game.screenWidth / 2 - 80;
                leftButton.posY = Game.screenHeight - 26;
            }
            if (rightBtn != null) {
                rightButton.posX = Game.screenWidth / 2 + 10;
                rightButton.posY = Game.screenHeight - 26;
            }
        }

        selected = false;
        // The panel is 80 high for up to 4 lines; from 5 lines it grows to the lines' height plus
        // 20.
        height = 80;
        if (lines.length >= 5) {
            height = lines.length * Font.regular.lineHeight() + 20;
        }
    }

    @Override
    public void paint(ScaledGraphics g)
    {
        // The panel bottom sits 38 pixels above the screen bottom, above the button row at
        // screenHeight-26.
        int top = Game.screenHeight - height - 38;
        PanelRenderer.drawPanelFrame(margin, top,
                Game.screenWidth - (margin << 1), height, g);

        // Lines are centred vertically in the panel; a selected box shifts them 8 down to make
        // room for the cursor.
        int y = top + (height - lines.length * Font.regular.lineHeight()) / 2 - 2;
        if (selected)
        {
            y += 8;
            Game.drawCursor(Game.textCenterX, y - 12, g);
        }

        for (int i = 0; i < lines.length; i++, y += Font.regular.lineHeight()) {
            Font.regular.drawText(g, lines[i], Game.textCenterX, y, 2);
        }

        super.paint(g);
    }

    @Override
    public void update() {
        // A countdown of 3 closes the dialog on the second update. A value of 1 only drops to 0
        // without closing.
        if (countdown > 0) {
            countdown--;
            if (countdown == 1) {
                Game.closeDialog();
                countdown = 0;
            }
        }
        super.update();
    }
}
