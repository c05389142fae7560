/*
 * Static drawing helpers for panels, soft-key buttons, tiled buttons and message boxes, all
 * painted through a ScaledGraphics that the caller passes in. Shared colors and the footer height
 * live in static fields, which cinitclone sets at class load and clears zeroes. Clock.useSkin
 * switches several helpers between image-based frames and plain text or rectangles. Tiled buttons
 * read World.buttonTiles and skinned frames read Clock.frameImages, so those images must be loaded
 * before drawing.
 */
package game4;

public final class Panels {

    /**
     * Fill color used by drawPanel and fillPanel.
     */
    public static int colorPanel;

    /**
     * Fill color used by fillPanelShade.
     */
    public static int colorBorder;

    public static int colorShade;

    public static int colorHighlight;

    public static int colorWhite;

    /**
     * Height of the strip that drawFooter paints at the bottom of the screen; it is 24 after
     * cinitclone.
     */
    public static int headerHeight;

    /**
     * Sets the shared colors and the header height. The static block calls it at load, and calling
     * it after clears restores the values.
     */
    public static void cinitclone() {
        colorPanel = 6562304;
        colorBorder = 9581056;
        colorShade = 3937280;
        colorHighlight = 15224576;
        colorWhite = 16777215;
        headerHeight = 24;
    }

    /**
     * Paints up to three soft keys along the bottom edge: left, center and right. With a skin, a
     * button with a positive width and height paints itself. Otherwise the method draws the plain
     * or the selected background image, chosen by comparing Menu.selectedButton with 0, 1 or 2,
     * and places the label over it. Without a skin only the labels are drawn, plus an icon in
     * place of the right label when one is set. A null button is skipped.
     */
    public static void drawItemSlots(ScaledGraphics paramScaledGraphics, Button paramButton1, Button paramButton2, Button paramButton3) {
        Colors colors = Clock.useSkin ? Colors.skinStyle : Colors.defaultStyle;
        // Vertical text nudge: labels sit 3 pixels below screenHeight - buttonHeight + 4 in skin
        // mode and 1 pixel below it otherwise.
        int i = Clock.useSkin ? 3 : 1;
        if (Clock.useSkin) {
            // In skin mode an empty label, one with zero measured width, hides the whole slot,
            // background image included.
            if (paramButton1 != null && colors.stringWidth(paramButton1.label) > 0) {
                if (paramButton1.width > 0 && paramButton1.height > 0) {
                    paramButton1.paint(paramScaledGraphics);
                } else {
                    if (Menu.selectedButton == 0) {
                        // Background images start 1 pixel below the top of the button band: the
                        // left one at x 1, the center one at centerX - 35 and the right one at
                        // screenWidth - 71. Their labels go at x 35, centerX and screenWidth - 35.
                        paramScaledGraphics.drawImage(World.selectedButtonImage, 1, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    } else {
                        paramScaledGraphics.drawImage(World.buttonImage, 1, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    }
                    colors.drawString(paramScaledGraphics, paramButton1.label, 35, Clock.screenHeight - Menu.buttonHeight + 4 + i, 2);
                }
            }
            if (paramButton2 != null && colors.stringWidth(paramButton2.label) > 0) {
                if (paramButton2.width > 0 && paramButton2.height > 0) {
                    paramButton2.paint(paramScaledGraphics);
                } else {
                    if (Menu.selectedButton == 1) {
                        paramScaledGraphics.drawImage(World.selectedButtonImage, Clock.centerX - 35, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    } else {
                        paramScaledGraphics.drawImage(World.buttonImage, Clock.centerX - 35, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    }
                    colors.drawString(paramScaledGraphics, paramButton2.label, Clock.centerX, Clock.screenHeight - Menu.buttonHeight + 4 + i, 2);
                }
            }
            if (paramButton3 != null && colors.stringWidth(paramButton3.label) > 0) {
                if (paramButton3.width > 0 && paramButton3.height > 0) {
                    paramButton3.paint(paramScaledGraphics);
                } else {
                    if (Menu.selectedButton == 2) {
                        paramScaledGraphics.drawImage(World.selectedButtonImage, Clock.screenWidth - 71, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    } else {
                        paramScaledGraphics.drawImage(World.buttonImage, Clock.screenWidth - 71, Clock.screenHeight - Menu.buttonHeight + 1, 0);
                    }
                    colors.drawString(paramScaledGraphics, paramButton3.label, Clock.screenWidth - 35, Clock.screenHeight - Menu.buttonHeight + 4 + i, 2);
                }
            }
        } else {
            // The plain style draws labels without measuring them, so an empty label still reaches
            // drawString.
            if (paramButton1 != null) {
                colors.drawString(paramScaledGraphics, paramButton1.label, 5, Clock.screenHeight - Menu.buttonHeight + 4 + i, 0);
            }
            if (paramButton2 != null) {
                colors.drawString(paramScaledGraphics, paramButton2.label, Clock.centerX, Clock.screenHeight - Menu.buttonHeight + 4 + i, 2);
            }
            if (paramButton3 != null) {
                // A right button with an icon shows only the icon, placed 5 pixels from the right
                // edge and 11 pixels above the bottom.
                if (paramButton3.icon != null) {
                    paramScaledGraphics.drawImage(paramButton3.icon, Clock.screenWidth - 5, Clock.screenHeight - 11, 10);
                } else {
                    colors.drawString(paramScaledGraphics, paramButton3.label, Clock.screenWidth - 5, Clock.screenHeight - Menu.buttonHeight + 4 + i, 1);
                }
            }
        }
    }

    /**
     * Paints the plain footer band: a strip headerHeight + 1 high in color 0 across the full
     * width, then a one-pixel line one row below the strip's top. Nothing is drawn in skin mode.
     */
    public static void drawFooter(ScaledGraphics paramScaledGraphics) {
        if (Clock.useSkin) {
            return;
        }
        paramScaledGraphics.setColor(0);
        paramScaledGraphics.fillRect(0, Clock.screenHeight - headerHeight, Clock.screenWidth, headerHeight + 1);
        paramScaledGraphics.setColor(8947848);
        // With the default height of 24 on a 320-high screen, the strip starts at y 296 and the
        // line sits at y 297.
        paramScaledGraphics.fillRect(0, Clock.screenHeight - (headerHeight - 1), Clock.screenWidth, 1);
    }

    /**
     * Draws a horizontal button from 29 by 27 tiles in World.buttonTiles, then its text clipped to
     * the inside. The boolean picks the tile set: true reads source rows 81, 108 and 135 for the
     * left cap, middle and right cap, and false reads rows 0, 27 and 54. The ints that follow are
     * x, y, width, a height used only for the clip, and the text position.
     */
    public static void drawButton(ScaledGraphics param1ScaledGraphics, boolean param1Boolean, int param1Int1, int param1Int2, int param1Int3, int param1Int4, int param1Int5, int param1Int6, String param1String) {
        param1ScaledGraphics.setColor(0);
        if (param1Boolean) {
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 81, 29, 27, 0, param1Int1, param1Int2, 0);
            // The right cap goes first, then one middle tile flush against it at x + width - 58.
            // That tile covers the remainder when width - 58 is not a multiple of 29.
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 135, 29, 27, 0, param1Int1 + param1Int3 - 29, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 108, 29, 27, 0, param1Int1 + param1Int3 - 58, param1Int2, 0);
            // Middle tiles follow the left cap in 29-pixel steps. For width 100, (100 - 58) / 29 =
            // 1 tile goes at x + 29, the flush tile at x + 42 and the right cap at x + 71, which
            // together cover 0 to 100 with some overlap.
            for (int k = 0; k < (param1Int3 - 58) / 29; k++)
                param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 108, 29, 27, 0, param1Int1 + 29 + k * 29, param1Int2, 0);
        } else {
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 0, 29, 27, 0, param1Int1, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 54, 29, 27, 0, param1Int1 + param1Int3 - 29, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 27, 29, 27, 0, param1Int1 + param1Int3 - 58, param1Int2, 0);
            for (int k = 0; k < (param1Int3 - 58) / 29; k++)
                param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 27, 29, 27, 0, param1Int1 + 29 + k * 29, param1Int2, 0);
        }
        // The clip stays in place after return, so later drawing is confined to the button
        // interior until the caller resets it, for example with Trig.centerView. The tiles
        // themselves are always 27 high, whatever height is passed.
        param1ScaledGraphics.setClip(param1Int1 + 3, param1Int2 + 1, param1Int3 - 4, param1Int4 - 4);
        Colors.defaultStyle.drawString(param1ScaledGraphics, param1String, param1Int5, param1Int6, 0);
    }

    /**
     * Draws the same tiled strip as drawButton but skips the clip step. The last two ints are the
     * text x and y, so the text can spill past the tiles.
     */
    public static void drawTitledBox(ScaledGraphics param1ScaledGraphics, boolean param1Boolean, int param1Int1, int param1Int2, int param1Int3, int param1Int4, int param1Int5, String param1String) {
        param1ScaledGraphics.setColor(0);
        if (param1Boolean) {
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 81, 29, 27, 0, param1Int1, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 135, 29, 27, 0, param1Int1 + param1Int3 - 29, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 108, 29, 27, 0, param1Int1 + param1Int3 - 58, param1Int2, 0);
            for (int k = 0; k < (param1Int3 - 58) / 29; k++)
                param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 108, 29, 27, 0, param1Int1 + 29 + k * 29, param1Int2, 0);
        } else {
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 0, 29, 27, 0, param1Int1, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 54, 29, 27, 0, param1Int1 + param1Int3 - 29, param1Int2, 0);
            param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 27, 29, 27, 0, param1Int1 + param1Int3 - 58, param1Int2, 0);
            for (int k = 0; k < (param1Int3 - 58) / 29; k++)
                param1ScaledGraphics.drawRegion(World.buttonTiles, 0, 27, 29, 27, 0, param1Int1 + 29 + k * 29, param1Int2, 0);
        }
        Colors.defaultStyle.drawString(param1ScaledGraphics, param1String, param1Int4, param1Int5, 0);
    }

    /**
     * Draws a framed panel and stacks the lines inside it, each centered on x + width / 2. An
     * empty array draws the panel alone.
     */
    public static void drawMessageBox(ScaledGraphics paramScaledGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, String[] paramArrayOfString) {
        drawPanel(paramInt1, paramInt2, paramInt3, paramInt4, paramScaledGraphics);
        // The first line's y is raised by one line height. For example, with a line height of 12
        // and y 100, lines land at 108, 120 and 132.
        int i = paramInt2 + 20 - Colors.defaultStyle.lineHeight();
        for (int j = 0; j < paramArrayOfString.length; j++) {
            Colors.defaultStyle.drawString(paramScaledGraphics, paramArrayOfString[j], paramInt1 + paramInt3 / 2, i, 2);
            i += Colors.defaultStyle.lineHeight();
        }
    }

    /**
     * Fills the rectangle with colorPanel, then draws three nested outlines, stepping from 2
     * pixels outside the rectangle inward to its own edge.
     */
    public static void drawPanel(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ScaledGraphics paramScaledGraphics) {
        paramScaledGraphics.setColor(colorPanel);
        paramScaledGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
        paramScaledGraphics.setColor(0);
        paramScaledGraphics.drawRect(paramInt1 - 2, paramInt2 - 2, paramInt3 + 3, paramInt4 + 3);
        paramScaledGraphics.setColor(13948116);
        paramScaledGraphics.drawRect(paramInt1 - 1, paramInt2 - 1, paramInt3 + 1, paramInt4 + 1);
        paramScaledGraphics.setColor(5720393);
        paramScaledGraphics.drawRect(paramInt1, paramInt2, paramInt3 - 1, paramInt4 - 1);
        // Skin mode overlays a frame. frameImages[0] is drawn unchanged at the top-left, and the
        // same corner region is drawn again with transforms 2, 1 and 3 at the top-right,
        // bottom-left and bottom-right. frameImages[1] is centered on the top edge. The corners
        // reach 4 pixels outside horizontally and 3 pixels vertically.
        if (Clock.useSkin) {
            paramScaledGraphics.drawImage(Clock.frameImages[0], paramInt1 - 4, paramInt2 - 3, 20);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 2, paramInt1 + paramInt3 + 4, paramInt2 - 3, Resources.anchorTopRight);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 1, paramInt1 - 4, paramInt2 + paramInt4 + 3, Resources.anchorBottomLeft);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 3, paramInt1 + paramInt3 + 4, paramInt2 + paramInt4 + 3, Resources.anchorBottomRight);
            paramScaledGraphics.drawImage(Clock.frameImages[1], paramInt1 + paramInt3 / 2, paramInt2 - 4, Resources.anchorTopCenter);
        }
    }

    /**
     * Identical to drawPanel except that the interior is not filled, so whatever is underneath
     * stays visible inside the frame.
     */
    public static void drawPanelFrame(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ScaledGraphics paramScaledGraphics) {
        paramScaledGraphics.setColor(0);
        paramScaledGraphics.drawRect(paramInt1 - 2, paramInt2 - 2, paramInt3 + 3, paramInt4 + 3);
        paramScaledGraphics.setColor(13948116);
        paramScaledGraphics.drawRect(paramInt1 - 1, paramInt2 - 1, paramInt3 + 1, paramInt4 + 1);
        paramScaledGraphics.setColor(5720393);
        paramScaledGraphics.drawRect(paramInt1, paramInt2, paramInt3 - 1, paramInt4 - 1);
        if (Clock.useSkin) {
            paramScaledGraphics.drawImage(Clock.frameImages[0], paramInt1 - 4, paramInt2 - 3, 20);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 2, paramInt1 + paramInt3 + 4, paramInt2 - 3, Resources.anchorTopRight);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 1, paramInt1 - 4, paramInt2 + paramInt4 + 3, Resources.anchorBottomLeft);
            paramScaledGraphics.drawRegion(Clock.frameImages[0], 0, 0, Clock.cornerWidth, Clock.cornerHeight, 3, paramInt1 + paramInt3 + 4, paramInt2 + paramInt4 + 3, Resources.anchorBottomRight);
            paramScaledGraphics.drawImage(Clock.frameImages[1], paramInt1 + paramInt3 / 2, paramInt2 - 4, Resources.anchorTopCenter);
        }
    }

    /**
     * Fill only, with no outline. Calling this and then drawPanelFrame reproduces drawPanel in two
     * steps.
     */
    public static void fillPanel(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ScaledGraphics paramScaledGraphics) {
        paramScaledGraphics.setColor(colorPanel);
        paramScaledGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    /**
     * Same as fillPanel but in colorBorder.
     */
    public static void fillPanelShade(int paramInt1, int paramInt2, int paramInt3, int paramInt4, ScaledGraphics paramScaledGraphics) {
        paramScaledGraphics.setColor(colorBorder);
        paramScaledGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    /**
     * Zeroes every shared value. Until cinitclone runs again, drawing uses color 0 and a zero
     * footer height.
     */
    public static void clears() {
        colorPanel = 0;
        colorBorder = 0;
        colorShade = 0;
        colorHighlight = 0;
        colorWhite = 0;
        headerHeight = 0;
    }

    static {
        // At class load, cinitclone sets the shared values after the Static.regClass call, so the
        // helpers work without explicit setup.
        Static.regClass(59);
        cinitclone();
    }
}
