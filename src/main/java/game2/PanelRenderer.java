/*
 * Draws the game's UI chrome through ScaledGraphics. This covers the soft-key labels, the bottom
 * bar, tiled title strips cut from World.panelImage, and bordered panels. In large mode, panels
 * also get corner images. Colours and the bar height sit in static fields: cinitclone sets them at
 * class load and clears zeroes them. Every drawing method reads Game.largeMode and the screen size
 * at call time.
 */
package game2;

public final class PanelRenderer {

    /**
     * fillColor is the panel background, shared by drawPanel, drawTextBox and drawFilledBox.
     */
    public static int fillColor;
    /**
     * slotColor is used only by drawSecondaryBox.
     */
    public static int slotColor;
    public static int shadowColor;
    public static int highlightColor;
    public static int whiteColor;
    /**
     * barHeight is the height of the band drawn by drawTopBar.
     */
    public static int barHeight;

    static {
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        fillColor = 6562304;
        slotColor = 9581056;
        shadowColor = 3937280;
        highlightColor = 15224576;
        whiteColor = 16777215;
        barHeight = 24;
    }
    
    /**
     * Each of the three buttons may be null and is then skipped. In small mode each button is
     * drawn as a label at x 5, at Game.midX, or at screenWidth - 5. If the right button has an
     * icon, the icon is drawn in place of its label. Label baselines sit at screenHeight -
     * buttonHeight + 4 + offset, with offset 3 in large mode and 1 otherwise.
     */
    public static void drawItemSlots(ScaledGraphics g, Button left, Button mid, Button right) {
        Font font = Game.largeMode ? Font.largeFont : Font.smallFont;
        int offset = Game.largeMode ? 3 : 1;
        if (!Game.largeMode) {
            if (left != null)
                font.drawText(g, left.label, 5, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 0);
            if (mid != null)
                font.drawText(g, mid.label, Game.midX, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 2);
            if (right != null) {
                if (right.icon != null) {
                    g.drawImage(right.icon, Game.screenWidth - 5, Game.screenHeight - 11, 10);
                } else {
                    font.drawText(g, right.label, Game.screenWidth - 5, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 1);
                }
            }
        } else {
            // buttons without their own icon get a tab background, highlighted when selected
            if (left != null && font.stringWidth(left.label) > 0) {
                // A button with a positive icon width and height draws itself and gets no tab.
                // GameScreen.selectedIndex values 0, 1 and 2 match the left, middle and right tab.
                if (left.iconWidth > 0 && left.iconHeight > 0) {
                    left.draw(g);
                } else {
                    if (GameScreen.selectedIndex == 0) {
                        g.drawImage(World.activeTab, 1, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.inactiveTab, 1, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawText(g, left.label, 35, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 2);
                }
            }
            if (mid != null && font.stringWidth(mid.label) > 0) {
                if (mid.iconWidth > 0 && mid.iconHeight > 0) {
                    mid.draw(g);
                } else {
                    if (GameScreen.selectedIndex == 1) {
                        g.drawImage(World.activeTab, Game.midX - 35, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.inactiveTab, Game.midX - 35, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawText(g, mid.label, Game.midX, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 2);
                }
            }
            // The right tab starts at screenWidth - 71, and its label sits at screenWidth - 35.
            if (right != null && font.stringWidth(right.label) > 0) {
                if (right.iconWidth > 0 && right.iconHeight > 0) {
                    right.draw(g);
                } else {
                    if (GameScreen.selectedIndex == 2) {
                        g.drawImage(World.activeTab, Game.screenWidth - 71, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.inactiveTab, Game.screenWidth - 71, Game.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawText(g, right.label, Game.screenWidth - 35, Game.screenHeight - GameScreen.buttonHeight + 4 + offset, 2);
                }
            }
        }
    }

    /**
     * Draws nothing in large mode. Otherwise it fills a black band barHeight + 1 tall at the
     * bottom of the screen, then draws a one-pixel line one row below the band's top edge.
     */
    public static void drawTopBar(ScaledGraphics g) {
        if (Game.largeMode)
            return;
        g.setColor(0);
        g.fillRect(0, Game.screenHeight - barHeight, Game.screenWidth, barHeight + 1);
        g.setColor(8947848);
        g.fillRect(0, Game.screenHeight - (barHeight - 1), Game.screenWidth, 1);
    }

    /**
     * Draws a strip of 29x27 tiles from World.panelImage: a left cap at x, a right cap at x + w -
     * 29, and middle tiles between. first chooses source rows 81, 108 and 135 instead of 0, 27 and
     * 54.
     */
    public static void drawFrameText(ScaledGraphics g, boolean first, int x, int y, int w, int text_x, int text_y, String text) {
        g.setColor(0);
        if (first) {
            g.drawRegion(World.panelImage, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(World.panelImage, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            
            // One middle tile is pinned to x + w - 58 so that widths which are not multiples of 29
            // stay covered. For w = 100 the loop draws one tile at x + 29, this tile at x + 42
            // overlaps it, and the right cap sits at x + 71. With w below 58 the loop draws
            // nothing and this tile starts left of x.
            g.drawRegion(World.panelImage, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(World.panelImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(World.panelImage, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(World.panelImage, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            
            g.drawRegion(World.panelImage, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(World.panelImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        Font.smallFont.drawText(g, text, text_x, text_y, 0);
    }

    /**
     * Draws the same strip as drawFrameText, then clips to the inside of a w by h box before
     * drawing the text.
     */
    public static void drawTitledFrame(ScaledGraphics g, boolean first, int x, int y, int w, int h, int text_x, int text_y, String text) {
        g.setColor(0);
        
        if (first) {
            g.drawRegion(World.panelImage, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(World.panelImage, 0, 135, 29, 27, 0, x + w - 29, y, 0);
            
            g.drawRegion(World.panelImage, 0, 108, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(World.panelImage, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(World.panelImage, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(World.panelImage, 0, 54, 29, 27, 0, x + w - 29, y, 0);
            
            g.drawRegion(World.panelImage, 0, 27, 29, 27, 0, x + w - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(World.panelImage, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }
        // The clip is left in place after the method returns. Callers must reset it, for example
        // with MathUtil.clearScreen, or later drawing stays confined to this box.
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        Font.smallFont.drawText(g, text, text_x, text_y, 0);
    }

    /**
     * Draws a panel, then draws each line at x + w / 2, with the first at y + 20 minus one font
     * height and each next line one font height lower. With a 12-pixel font the first line is at y
     * + 8. Lines are neither wrapped nor limited to h.
     */
    public static void drawTextBox(ScaledGraphics g, int x, int y, int w, int h, String[] lines) {
        drawPanel(x, y, w, h, g);
        int text_y = y + 20;
        text_y -= Font.smallFont.getHeight();
        for (int line = 0; line < lines.length; line++) {
            Font.smallFont.drawText(g, lines[line], x + w / 2, text_y, 2);
            text_y += Font.smallFont.getHeight();
        }
    }
    
    /**
     * Fills the area, then draws three one-pixel rings that each reach one pixel further out. The
     * inner ring covers x to x + w - 1, the middle ring x - 1 to x + w, and the black outer ring x
     * - 2 to x + w + 1.
     */
    public static void drawPanel(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(fillColor);
        g.fillRect(x, y, w, h);
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(5720393);
        g.drawRect(x, y, w - 1, h - 1);
        // In large mode, cornerImages[0] is drawn at all four corners with a different transform
        // at each, and cornerImages[1] is drawn at the top middle.
        if (Game.largeMode) {
            g.drawImage(Game.cornerImages[0], x - 4, y - 3, 20);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 2, x + w + 4, y - 3, Resources.ANCHOR_TOP_RIGHT);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 1, x - 4, y + h + 3, Resources.ANCHOR_BOTTOM_LEFT);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 3, x + w + 4, y + h + 3, Resources.ANCHOR_BOTTOM_RIGHT);
            g.drawImage(Game.cornerImages[1], x + w / 2, y - 4, Resources.ANCHOR_TOP_CENTER);
        }
    }

    /**
     * Same rings and corners as drawPanel but with no fill, so whatever was drawn inside
     * beforehand stays visible.
     */
    public static void drawBorder(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(0);
        g.drawRect(x - 2, y - 2, w + 3, h + 3);
        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
        g.setColor(5720393);
        g.drawRect(x, y, w - 1, h - 1);
        if (Game.largeMode) {
            g.drawImage(Game.cornerImages[0], x - 4, y - 3, 20);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 2, x + w + 4, y - 3, Resources.ANCHOR_TOP_RIGHT);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 1, x - 4, y + h + 3, Resources.ANCHOR_BOTTOM_LEFT);
            g.drawRegion(Game.cornerImages[0], 0, 0, Game.cornerW, Game.cornerH, 3, x + w + 4, y + h + 3, Resources.ANCHOR_BOTTOM_RIGHT);
            g.drawImage(Game.cornerImages[1], x + w / 2, y - 4, Resources.ANCHOR_TOP_CENTER);
        }
    }

    /**
     * Fill only, in fillColor, with no border.
     */
    public static void drawFilledBox(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(fillColor);
        g.fillRect(x, y, w, h);
    }

    public static void drawSecondaryBox(int x, int y, int w, int h, ScaledGraphics g) {
        g.setColor(slotColor);
        g.fillRect(x, y, w, h);
    }

    /**
     * Zeroes every field; cinitclone restores the values.
     */
    public static void clears() {
        fillColor = 0;
        slotColor = 0;
        shadowColor = 0;
        highlightColor = 0;
        whiteColor = 0;
        barHeight = 0;
    }
}
