/*
 * Static drawing helpers for the UI chrome: soft-key labels or touch buttons on the bottom edge, a
 * dark strip behind them, tiled banners, and framed panels. Colours and the strip height are
 * shared static fields that the static initializer fills through cinitclone and that clears sets
 * to zero, so drawing after clears uses colour 0 and a zero-height strip. Every method draws
 * through the ScaledGraphics passed in. Screen size, touch mode and hover state are read from
 * GameCanvas and GameScreen.
 */
package app.game;

public final class Drawing {

    public static int colorFill;
    public static int colorBackground;
    public static int colorShadow;
    public static int colorHighlight;
    public static int colorWhite;
    public static int titleBarHeight;

    /**
     * Draws up to three bottom-edge entries and skips any null button. Without touch mode, the
     * first label is placed at x 5, the second at GameCanvas.rightX and the third near the right
     * edge, where an icon replaces its text. In touch mode only buttons whose text has non-zero
     * width are drawn. Each one draws a button image, the selected one when GameScreen.hoverIndex
     * equals its slot (0, 1 or 2), with the label about 35 px right of the image's left edge.
     */
    public static void drawItemSlots(ScaledGraphics g, MenuButton button1, MenuButton button2, MenuButton button3) {
        Font font = GameCanvas.touchMode ? Font.touchFont : Font.defaultFont;
        // Label y is the top of the button strip plus 4 plus this offset. For example, with
        // buttonHeight 20 on a 320 px screen in touch mode it is 320 - 20 + 4 + 3 = 307.
        int yOffset = GameCanvas.touchMode ? 3 : 1;

        if (!GameCanvas.touchMode) {
            if (button1 != null) {
                font.drawString(g, button1.text, 5, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 0);
            }
            if (button2 != null) {
                font.drawString(g, button2.text, GameCanvas.rightX, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 2);
            }
            if (button3 != null) {
                if (button3.icon != null) {
                    g.drawImage(button3.icon, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 11, 10);
                } else {
                    font.drawString(g, button3.text, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 1);
                }
            }

        } else {
            if (button1 != null && font.getWidth(button1.text) > 0) {
                // A button with a positive posX and posY draws itself. One still at zero or below
                // on either axis falls back to the fixed slot layout.
                if (button1.posX > 0 && button1.posY > 0) {
                    button1.draw(g);
                } else {
                    if (GameScreen.hoverIndex == 0) {
                        g.drawImage(World.buttonSelectedImage, 1, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.buttonImage, 1, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawString(g, button1.text, 35, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 2);
                }
            }

            if (button2 != null && font.getWidth(button2.text) > 0) {
                if (button2.posX > 0 && button2.posY > 0) {
                    button2.draw(g);
                } else {
                    if (GameScreen.hoverIndex == 1) {
                        g.drawImage(World.buttonSelectedImage, GameCanvas.rightX - 35, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.buttonImage, GameCanvas.rightX - 35, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawString(g, button2.text, GameCanvas.rightX, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 2);
                }
            }

            if (button3 != null && font.getWidth(button3.text) > 0) {
                if (button3.posX > 0 && button3.posY > 0) {
                    button3.draw(g);
                } else {
                    if (GameScreen.hoverIndex == 2) {
                        g.drawImage(World.buttonSelectedImage, GameCanvas.screenWidth - 71, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    } else {
                        g.drawImage(World.buttonImage, GameCanvas.screenWidth - 71, GameCanvas.screenHeight - GameScreen.buttonHeight + 1, 0);
                    }
                    font.drawString(g, button3.text, GameCanvas.screenWidth - 35, GameCanvas.screenHeight - GameScreen.buttonHeight + 4 + yOffset, 2);
                }
            }
        }
    }

    /**
     * Without touch mode, fills a bottom strip titleBarHeight + 1 px tall, then a 1 px line in a
     * second colour one pixel below the strip's top. With height 24 on a 320 px screen the strip
     * starts at y 296 and the line is at y 297.
     */
    public static void drawTopBar(ScaledGraphics g) {
        if (!GameCanvas.touchMode) {
            g.setColor(0);
            g.fillRect(0, GameCanvas.screenHeight - titleBarHeight, GameCanvas.screenWidth, titleBarHeight + 1);
            g.setColor(8947848);
            g.fillRect(0, GameCanvas.screenHeight - (titleBarHeight - 1), GameCanvas.screenWidth, 1);
        }
    }

    /**
     * Builds the banner from 29 by 27 tiles cut from World.bannerImage. The huge variant uses the
     * tiles at source y 81, 108 and 135; the normal one uses 0, 27 and 54. The clip set before the
     * text stays in force on return, so later drawing remains clipped until something such as
     * MathUtil.translateToOrigin resets it.
     */
    public static void drawBannerWithText(ScaledGraphics graphics, boolean isHuge, int x, int y, int wid, int hei, int textX, int textY, String text) {
        int middleCount;
        int tile;
        graphics.setColor(0);
        // left cap, right cap, then repeated 29px middle tiles
        if (isHuge) {
            graphics.drawRegion(World.bannerImage, 0, 81, 29, 27, 0, x, y, 0);
            graphics.drawRegion(World.bannerImage, 0, 135, 29, 27, 0, x + wid - 29, y, 0);
            graphics.drawRegion(World.bannerImage, 0, 108, 29, 27, 0, x + wid - 58, y, 0);
            // The loop starts after the left cap, and one extra middle tile sits flush with the
            // right cap, so widths that are not multiples of 29 are still covered. For wid 100:
            // caps at x and x+71, the extra tile at x+42, and (100-58)/29 = 1 loop tile at x+29.
            // Below 58 no loop tile is drawn and the caps overlap.
            middleCount = (wid - 58) / 29;
            for (tile = 0; tile < middleCount; tile++) {
                graphics.drawRegion(World.bannerImage, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
            }
        } else {
            graphics.drawRegion(World.bannerImage, 0, 0, 29, 27, 0, x, y, 0);
            graphics.drawRegion(World.bannerImage, 0, 54, 29, 27, 0, x + wid - 29, y, 0);
            graphics.drawRegion(World.bannerImage, 0, 27, 29, 27, 0, x + wid - 58, y, 0);
            middleCount = (wid - 58) / 29;
            for (tile = 0; tile < middleCount; tile++) {
                graphics.drawRegion(World.bannerImage, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
            }
        }
        // The clip is inset 3 px on the left and 1 px on top and is 4 px narrower and shorter, so
        // text running past the banner is cut off.
        graphics.setClip(x + 3, y + 1, wid - 4, hei - 4);
        Font.defaultFont.drawString(graphics, text, textX, textY, 0);
    }

    /**
     * Same tiling as drawBannerWithText, but the text is drawn without a clip, which is why there
     * is no height parameter.
     */
    public static void drawBanner(ScaledGraphics g, boolean isHuge, int x, int y, int wid, int textX, int textY, String text) {
        int middleCount;
        int tile;
        g.setColor(0);
        if (isHuge) {
            g.drawRegion(World.bannerImage, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(World.bannerImage, 0, 135, 29, 27, 0, x + wid - 29, y, 0);
            g.drawRegion(World.bannerImage, 0, 108, 29, 27, 0, x + wid - 58, y, 0);
            middleCount = (wid - 58) / 29;
            for (tile = 0; tile < middleCount; tile++) {
                g.drawRegion(World.bannerImage, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
            }
        } else {
            g.drawRegion(World.bannerImage, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(World.bannerImage, 0, 54, 29, 27, 0, x + wid - 29, y, 0);
            g.drawRegion(World.bannerImage, 0, 27, 29, 27, 0, x + wid - 58, y, 0);
            middleCount = (wid - 58) / 29;
            for (tile = 0; tile < middleCount; tile++) {
                g.drawRegion(World.bannerImage, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
            }
        }
        Font.defaultFont.drawString(g, text, textX, textY, 0);
    }

    /**
     * Fills and frames the box, then draws each line at x + width/2, stepping down one font height
     * per line. The height is used only for the frame, and lines are not wrapped.
     */
    public static void drawMultilineBox(ScaledGraphics g, int x, int y, int width, int height, String[] lines) {
        drawPanelFrame(x, y, width, height, g);

        // The first line's y is 20 px below the top minus one font height; with a 12 px font it
        // starts at y + 8.
        int lineY = y + 20 - Font.defaultFont.getHeight();

        for (int i = 0; i < lines.length; i++) {
            Font.defaultFont.drawString(g, lines[i], x + width / 2, lineY, 2);
            lineY += Font.defaultFont.getHeight();
        }
    }

    /**
     * Fills with colorFill, then draws three nested outlines: black 2 px outside the fill, a
     * second colour 1 px outside, and a third colour on its edge. In touch mode it adds
     * GameCanvas.images[0] at the top-left corner and copies with transform codes 2, 1 and 3 at
     * the other three corners, plus images[1] at the middle of the top edge.
     */
    public static void drawPanelFrame(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(colorFill);
        g.fillRect(x, y, width, height);

        g.setColor(0);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);

        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        if (GameCanvas.touchMode) {
            g.drawImage(GameCanvas.images[0], x - 4, y - 3, 20);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 2, x + width + 4, y - 3, Resources.topRightAnchor);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 1, x - 4, y + height + 3, Resources.bottomLeftAnchor);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 3, x + width + 4, y + height + 3, Resources.bottomRightAnchor);
            g.drawImage(GameCanvas.images[1], x + width / 2, y - 4, Resources.titleAnchor);
        }
    }

    /**
     * Draws the same outlines and touch-mode corners as drawPanelFrame without filling first, so
     * whatever is already inside the frame stays visible.
     */
    public static void drawPanelBorder(int x, int y, int width, int height, ScaledGraphics g) {

        g.setColor(0);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);

        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        if (GameCanvas.touchMode) {
            g.drawImage(GameCanvas.images[0], x - 4, y - 3, 20);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 2, x + width + 4, y - 3, Resources.topRightAnchor);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 1, x - 4, y + height + 3, Resources.bottomLeftAnchor);
            g.drawRegion(GameCanvas.images[0], 0, 0, GameCanvas.frameWidth, GameCanvas.frameHeight, 3, x + width + 4, y + height + 3, Resources.bottomRightAnchor);
            g.drawImage(GameCanvas.images[1], x + width / 2, y - 4, Resources.titleAnchor);
        }
    }

    public static void fillPanelRect(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(colorFill);
        g.fillRect(x, y, width, height);
    }

    /**
     * Counterpart of fillPanelRect that fills with colorBackground instead of colorFill.
     */
    public static void fillPanelRectAlt(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(colorBackground);
        g.fillRect(x, y, width, height);
    }

    /**
     * Sets every shared colour and the strip height to zero; cinitclone restores them.
     */
    public static void clears() {
        colorFill = 0;
        colorBackground = 0;
        colorShadow = 0;
        colorHighlight = 0;
        colorWhite = 0;
        titleBarHeight = 0;
    }

    static {
        // Registers the class with Static under id 59, then loads the default colours and the 24
        // px strip height.
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        colorFill = 6562304;
        colorBackground = 9581056;
        colorShadow = 3937280;
        colorHighlight = 15224576;
        colorWhite = 16777215;
        titleBarHeight = 24;
    }
}
