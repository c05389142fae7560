/*
 * Base class for screens that hold three soft-key commands (left, center, right), drawn and
 * hit-tested along the bottom edge. open() closes the previous Game.currentScreen and makes this
 * one current. Each frame, handleInput checks keys 12, 5 and 13, or a tap found by isTapped, and
 * presses the matching command, or the chat box's slots while that box is visible. paint resets
 * the origin, then draws the top bar, the labels and the soft-key bar.
 */
package game2;

/**
 * BaseScreen — lớp cơ sở cho các màn hình; quản lý ba lệnh phím mềm (trái, giữa, phải)
 * và vùng chạm tương ứng ở đáy màn hình.
 */
public class BaseScreen
{
    public BaseScreen()
    {
    }

    /**
     * Sets pendingIndex to 0 and recomputes the layout. The static initializer calls it, and
     * calling it after clears restores every static field.
     */
    public static void cinitclone()
    {
        pendingIndex = 0;
        initLayout();
    }

    private static void initLayout()
    {
        menuWidth = Colors.fontMenu.getLetterHeight() + 8;
        // Reading ScaledGraphics.scale first initializes that class, which sets scale to 1, so on
        // first load the width is 70; at scale 2 it would be 140.
        buttonWidth = 70 * ScaledGraphics.scale;
        buttonHeight = 22;
        selectedIndex = -1;
    }

    static
    {
        Static.regClass(55);
        cinitclone();
    }

    public void open()
    {
        Game.pauseAudio();
        Game.resetInput();
        if (Game.currentScreen != null)
            Game.currentScreen.close();
        Game.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void close()
    {
    }

    public static void updateButtonHeight()
    {
        if (Game.landscape) {
            buttonHeight = 26;
        } else {
            buttonHeight = 24;
        }
    }

    public void onKey(int key)
    {
    }

    public void update()
    {
    }

    /**
     * Each branch clears its key flag and Game.pointerConsumed and resets selectedIndex, so one
     * press or tap fires its command once rather than on every later frame.
     */
    public void handleInput()
    {
        // phím 5: lệnh giữa, 12: lệnh trái, 13: lệnh phải
        if (Game.keys[5] || isTapped(Game.currentScreen.centerCmd))
        {
            Game.keys[5] = false;
            selectedIndex = -1;
            Game.pointerConsumed = false;
            if (centerCmd != null)
                centerCmd.press();
        }
        if (Game.keys[12] || isTapped(Game.currentScreen.leftCmd))
        {
            Game.keys[12] = false;
            selectedIndex = -1;
            Game.pointerConsumed = false;
            // While the chat box is visible, the left soft key presses its sendSlot instead of
            // leftCmd, and the right key below presses cancelSlot instead of rightCmd.
            if (ChatBox.getInstance().visible)
            {
                if (ChatBox.getInstance().sendSlot != null)
                    ChatBox.getInstance().sendSlot.press();
            } else if (leftCmd != null)
                leftCmd.press();
        }
        if (Game.keys[13] || isTapped(Game.currentScreen.rightCmd))
        {
            Game.keys[13] = false;
            selectedIndex = -1;
            Game.pointerConsumed = false;
            if (ChatBox.getInstance().visible)
            {
                if (ChatBox.getInstance().cancelSlot != null)
                    ChatBox.getInstance().cancelSlot.press();
            } else if (rightCmd != null)
                rightCmd.press();
        }
    }

    /**
     * Buttons with a nonzero image size answer through their own isPressed. Other buttons are
     * matched to zones at y = screenHeight - buttonHeight - 5 with height buttonHeight + 10,
     * starting at x 0, (screenWidth - buttonWidth) >> 1 and screenWidth - buttonWidth. For
     * example, width 240, buttonWidth 70 and buttonHeight 22 give center x 85 and right x 170,
     * with zone height 32.
     */
    public static boolean isTapped(Button btn)
    {
        if (btn == null)
            return false;
        if (btn.imageWidth != 0 && btn.imageHeight != 0)
            return btn.isPressed();

        // With a dialog open, selectedIndex follows any zone that Game.inBounds accepts, even when
        // btn is not that zone's button. The right zone also matches the chat box cancelSlot.
        if (Game.dialog != null)
        {
            if (Game.dialog.centerButton != null && Game.inBounds((Game.screenWidth - buttonWidth) >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 1;
                if (btn == Game.dialog.centerButton && Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
            if (Game.dialog.leftButton != null && Game.inBounds(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 0;
                if (btn == Game.dialog.leftButton && Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
            if (Game.dialog.rightButton != null && Game.inBounds(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 2;
                if ((btn == Game.dialog.rightButton || ChatBox.getInstance().cancelSlot == btn) && Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
        } else
        {
            if (btn == Game.currentScreen.leftCmd && Game.inBounds(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 0;
                if (Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
            if (btn == Game.currentScreen.rightCmd && Game.inBounds(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 2;
                if (Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
            // The center zone also counts when a SpeechBubble is showing, whatever btn is.
            if ((btn == Game.currentScreen.centerCmd || SpeechBubble.current != null) && Game.inBounds((Game.screenWidth - buttonWidth) >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
            {
                selectedIndex = 1;
                if (Game.pointerDown && Game.pointerConsumed)
                    return true;
            }
        }
        return false;
    }

    /**
     * Picks a font by tens of idx: 0-9 tiny, 10-19 small, and so on up to 50-59 heading. Negative
     * values and 60 or more also get the heading font.
     */
    private static Colors getFont(int idx)
    {
        if (idx >= 0 && idx < 10)
            return Colors.fontTiny;
        else if (idx >= 10 && idx < 20)
            return Colors.fontSmall;
        else if (idx >= 20 && idx < 30)
            return Colors.fontNormal;
        else if (idx >= 30 && idx < 40)
            return Colors.fontBold;
        else if (idx >= 40 && idx < 50)
            return Colors.fontWide;
        else if (idx >= 50 && idx < 60)
            return Colors.fontHeading;
        else
            return Colors.fontHeading;
    }

    public void paint(ScaledGraphics g)
    {
        // getTranslateX/Y return logical units, so translating by their negatives moves the origin
        // back to the device corner before drawing at absolute positions.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        PanelRenderer.drawTopBar(g);
        if (!(Game.currentScreen instanceof HelpScreen))
        {
            int idx = pendingIndex / 1;
            getFont(idx).drawText(g, "portal.example", Game.midX - 45, 35, 0, Colors.textColor);
            getFont(idx).drawText(g, "mirror.example", Game.midX - 35, 45, 0, Colors.textColor);
        }
        if (Game.currentScreen instanceof World)
        {
            Colors.fontInfo.drawText(g, "Map: " + TileMap.mapId, TileMap.originX + 3, TileMap.originY + 5, 0, Colors.textColor);
            Colors.fontInfo.drawText(g, "Khu: " + TileMap.zone, TileMap.originX + 3, TileMap.originY + 15, 0, Colors.textColor);
            Colors.fontInfo.drawText(g, "X/Y:" + Actor.getMainActor().posX + "/" + Actor.getMainActor().posY, TileMap.originX + 3, TileMap.originY + 25, 0, Colors.textColor);
        }
        // Bottom bar priority: a speech bubble's timer alone in the center, then the chat box
        // slots, then this screen's commands. The commands are drawn only when no dialog is open
        // and Game.loader.ready is false.
        if (SpeechBubble.current != null)
            PanelRenderer.drawItemSlots(g, null, SpeechBubble.current.timer, null);
        else if (ChatBox.getInstance().visible)
            PanelRenderer.drawItemSlots(g, ChatBox.getInstance().sendSlot, ChatBox.getInstance().pending, ChatBox.getInstance().cancelSlot);
        else if (Game.dialog == null && !Game.loader.ready)
            PanelRenderer.drawItemSlots(g, leftCmd, centerCmd, rightCmd);
    }

    /**
     * Zeroes every static field; the isTapped zones then have zero width until cinitclone runs
     * again.
     */
    public static void clears()
    {
        menuWidth = 0;
        buttonWidth = 0;
        buttonHeight = 0;
        selectedIndex = 0;
        pendingIndex = 0;
    }

    /** Vùng phím mềm đang chạm: 0=trái, 1=giữa, 2=phải; -1=không có. */
    public static int selectedIndex;
    public static int menuWidth;
    public static int buttonHeight;
    public static int buttonWidth;
    public static int pendingIndex;

    /** Lệnh phím mềm trái. */
    public Button leftCmd;
    /** Lệnh giữa (phím bắn). */
    public Button centerCmd;
    /** Lệnh phím mềm phải. */
    public Button rightCmd;
}
