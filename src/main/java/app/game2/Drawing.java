package app.game2;

/**
 * Static drawing helpers shared by the screens. The colour fields and barHeight are set by
 * cinitclone when the class loads and zeroed by clears, so cinitclone must run again before any
 * further drawing.
 */
public final class Drawing
{
/** Panel background fill color: 0x642200. */
public static int panelColor;
/** Alternate fill color: 0x923200. */
public static int borderColor;
/** Color 0x3C1400. */
public static int shadowColor;
/** Color 0xE84F00. */
public static int highlightColor;
/** Pure white: 0xFFFFFF. */
public static int whiteColor;
/** Soft-key bar height in pixels. */
public static int barHeight;

static
{
    Static.regClass(59);
    // cinitclone runs inside the static initializer, so every field holds its value before any
    // drawing method can read it.
    cinitclone();
}

/**
 * Sets the drawing constants to their initial values.
 */
public static void cinitclone()
{
    panelColor = 6562304;
    borderColor = 9581056;
    shadowColor = 3937280;
    highlightColor = 15224576;
    whiteColor = 16777215;
    barHeight = 24;
}

/**
 * Draws the bottom-of-screen soft-key labels for up to three buttons.
 * In enhanced mode, also draws button backgrounds behind the labels.
 *
 * @param g      graphics context
 * @param left   left soft key button (may be null for no left label)
 * @param center center button
 * @param right  right soft key button
 */
public static void drawItemSlots(Graphics2 g, Button left, Button center, Button right)
{
    // In enhanced mode use the enhanced font, otherwise the default font
    Font font = GameCanvas.enhancedMode ? Font.enhancedFont : Font.defaultFont;
    // Vertical text offset: 3px in enhanced mode, 1px otherwise
    int textOffsetY = GameCanvas.enhancedMode ? 3 : 1;

    // Standard mode draws every non-null label, even empty ones. Enhanced mode also skips labels
    // whose text measures zero width.
    if (!GameCanvas.enhancedMode)
    {
        // === Standard mode: draw plain text labels at screen bottom ===

        // Left label: left-aligned at x=5
        if (left != null)
        {
            // The baseline is screenHeight - BUTTON_HEIGHT + 4 + textOffsetY. With a 320 px screen
            // and a 24 px button that is 301 in standard mode and 303 in enhanced mode. The last
            // argument picks alignment: 0 left, 2 centred, 1 right.
            font.drawString(g, left.text, 5,
                GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 0);
        }

        // Center label: centred at the screen's horizontal centre
        if (center != null)
        {
            font.drawString(g, center.text, GameCanvas.centerX,
                GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 2);
        }

        // Right label: right-aligned, either icon or text
        if (right != null)
        {
            // Only the right slot can show an icon, and an icon replaces its text.
            if (right.icon != null)
            {
                // Draw the icon 5px from the right edge
                g.drawImage(right.icon,
                    GameCanvas.screenWidth - 5, GameCanvas.screenHeight - 11, 10);
            }
            else
            {
                font.drawString(g, right.text, GameCanvas.screenWidth - 5,
                    GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 1);
            }
        }
    }
    else
    {
        // === Enhanced mode: also draw button backgrounds ===

        // Left button background + text
        if (left != null && font.stringWidth(left.text) > 0)
        {
            // If button has an explicit position (x>0 && y>0), use its draw method
            if (left.x > 0 && left.y > 0)
            {
                // A button positions itself only when both x and y are positive. One at x=0 or y=0
                // falls back to the default slot below.
                left.draw(g);
            }
            else
            {
                // Default left button: selected or unselected background
                if (BaseScreen.selectedButton == 0)
                {
                    g.drawImage(World.selectedButtonImage, 1,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                else
                {
                    g.drawImage(World.buttonImage, 1,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                // Text centred at x=35 over the button background
                font.drawString(g, left.text, 35,
                    GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 2);
            }
        }

        // Center button background + text
        if (center != null && font.stringWidth(center.text) > 0)
        {
            if (center.x > 0 && center.y > 0)
            {
                center.draw(g);
            }
            else
            {
                if (BaseScreen.selectedButton == 1)
                {
                    // Backgrounds sit at x=1, centerX-35 and screenWidth-71, while labels are
                    // centred at 35, centerX and screenWidth-35. Each label therefore lands 34 to
                    // 36 px right of its background's left edge, so moving one means moving the
                    // other.
                    g.drawImage(World.selectedButtonImage,
                        GameCanvas.centerX - 35,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                else
                {
                    g.drawImage(World.buttonImage,
                        GameCanvas.centerX - 35,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                // Text centred at the screen's horizontal centre
                font.drawString(g, center.text, GameCanvas.centerX,
                    GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 2);
            }
        }

        // Right button background + text
        if (right != null && font.stringWidth(right.text) > 0)
        {
            if (right.x > 0 && right.y > 0)
            {
                right.draw(g);
            }
            else
            {
                if (BaseScreen.selectedButton == 2)
                {
                    g.drawImage(World.selectedButtonImage,
                        GameCanvas.screenWidth - 71,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                else
                {
                    g.drawImage(World.buttonImage,
                        GameCanvas.screenWidth - 71,
                        GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 1, 0);
                }
                // Centre text at x = WIDTH - 35
                font.drawString(g, right.text,
                    GameCanvas.screenWidth - 35,
                    GameCanvas.screenHeight - BaseScreen.BUTTON_HEIGHT + 4 + textOffsetY, 2);
            }
        }
    }
}

/**
 * Fills the soft-key bar at the bottom of the screen with black and a grey accent line.
 * Only drawn in standard (non-enhanced) mode.
 */
public static void drawTopBar(Graphics2 g)
{
    if (!GameCanvas.enhancedMode)
    {
        // Solid black bar
        g.setColor(0x000000);
        // The fill starts barHeight rows above the bottom and is one row taller than barHeight.
        // With barHeight 24, the grey line below is drawn at screenHeight-23, the bar's second
        // row.
        g.fillRect(0, GameCanvas.screenHeight - barHeight,
            GameCanvas.screenWidth, barHeight + 1);

        // 1-pixel grey accent line at the top of the bar
        g.setColor(0x888888);
        g.fillRect(0, GameCanvas.screenHeight - (barHeight - 1),
            GameCanvas.screenWidth, 1);
    }
}

/**
 * Draws a banner/title bar made from tiled panel graphics.
 * alt=false uses the normal tiles, alt=true uses the highlighted tiles.
 * Tiles: 29x27 each, drawn from the World.bannerTiles atlas.
 *
 * Tile Y offsets in the atlas:
 *   alt=false: left 0, fill 27, right 54
 *   alt=true:  left 81, fill 108, right 135
 *
 * @param g      graphics context
 * @param alt    true = highlighted style
 * @param x      left edge X
 * @param y      top edge Y
 * @param w      total width in pixels
 * @param h      total height (text is clipped to this height)
 * @param textX  text X position
 * @param textY  text Y position
 * @param text   the banner text
 */
public static void drawBanner(Graphics2 g, boolean alt, int x, int y, int w, int h, int textX, int textY, String text)
{
    g.setColor(0x000000);
    if (alt)
    {
        // Highlighted tiles (offsets 81/108/135 in atlas)
        g.drawRegion(World.bannerTiles, 0, 81, 29, 27, 0, x, y, 0);
        // Layout: left cap at x, right cap at x+w-29, one fill tile at x+w-58, then (w-58)/29 fill
        // tiles from x+29. The loop never reaches the right cap. The fixed tile covers the
        // remainder when w-58 is not a multiple of 29. For w=100 the loop draws x+29..x+58, the
        // fixed tile x+42..x+71 and the cap x+71..x+100. For w below 58 the fixed tile overlaps
        // the left cap.
        g.drawRegion(World.bannerTiles, 0, 135, 29, 27, 0, x + w - 29, y, 0);
        g.drawRegion(World.bannerTiles, 0, 108, 29, 27, 0, x + w - 58, y, 0);
        // Fill middle span with 29px tiles
        for (int k = 0; k < (w - 58) / 29; k++)
        {
            g.drawRegion(World.bannerTiles, 0, 108, 29, 27, 0, x + 29 + k * 29, y, 0);
        }
    }
    else
    {
        // Normal tiles (offsets 0/54/27)
        g.drawRegion(World.bannerTiles, 0, 0, 29, 27, 0, x, y, 0);
        g.drawRegion(World.bannerTiles, 0, 54, 29, 27, 0, x + w - 29, y, 0);
        g.drawRegion(World.bannerTiles, 0, 27, 29, 27, 0, x + w - 58, y, 0);
        for (int k = 0; k < (w - 58) / 29; k++)
        {
            g.drawRegion(World.bannerTiles, 0, 27, 29, 27, 0, x + 29 + k * 29, y, 0);
        }
    }
    // Clip text inside the border
    g.setClip(x + 3, y + 1, w - 4, h - 4);
    Font.defaultFont.drawString(g, text, textX, textY, 0);
}

/**
 * Draws a framed box using the same tile set as {@link #drawBanner},
 * but without clipping the text region.
 */
public static void drawFramedText(Graphics2 g, boolean alt, int x, int y, int w, int textX, int textY, String text)
{
    // Same tile layout as drawBanner. No clip is set, so the text is limited only by whatever clip
    // is already active.
    g.setColor(0x000000);
    if (alt)
    {
        g.drawRegion(World.bannerTiles, 0, 81, 29, 27, 0, x, y, 0);
        g.drawRegion(World.bannerTiles, 0, 135, 29, 27, 0, x + w - 29, y, 0);
        g.drawRegion(World.bannerTiles, 0, 108, 29, 27, 0, x + w - 58, y, 0);
        for (int k = 0; k < (w - 58) / 29; k++)
        {
            g.drawRegion(World.bannerTiles, 0, 108, 29, 27, 0, x + 29 + k * 29, y, 0);
        }
    }
    else
    {
        g.drawRegion(World.bannerTiles, 0, 0, 29, 27, 0, x, y, 0);
        g.drawRegion(World.bannerTiles, 0, 54, 29, 27, 0, x + w - 29, y, 0);
        g.drawRegion(World.bannerTiles, 0, 27, 29, 27, 0, x + w - 58, y, 0);
        for (int k = 0; k < (w - 58) / 29; k++)
        {
            g.drawRegion(World.bannerTiles, 0, 27, 29, 27, 0, x + 29 + k * 29, y, 0);
        }
    }
    Font.defaultFont.drawString(g, text, textX, textY, 0);
}

/**
 * Draws a framed panel and then centers a list of text lines inside it.
 *
 * @param g        graphics context
 * @param px       panel left edge
 * @param py       panel top edge
 * @param w        panel width
 * @param h        panel height
 * @param lines    array of text strings to draw
 */
public static void drawPanelLines(Graphics2 g, int px, int py, int w, int h, String[] lines)
{
    // Draw outer panel frame first
    Drawing.drawPanel(px, py, w, h, g);
    // The first baseline is 20 px below py minus one line height, e.g. py+6 for a 14 px font. Each
    // later line moves down one font height, and h only sizes the panel.
    int lineY = py + 20 - Font.defaultFont.getHeight();
    for (int i = 0; i < lines.length; i++)
    {
        // Centre-align each line at x = panel centre
        Font.defaultFont.drawString(g, lines[i], px + w / 2, lineY, 2);
        lineY += Font.defaultFont.getHeight();
    }
}

/**
 * Draws the game's standard filled rectangular panel with a layered border.
 * Enhanced mode also draws corner decorations and a top ornament from GameCanvas.frameImages.
 *
 * @param px     left edge
 * @param py     top edge
 * @param w      width
 * @param h      height
 * @param g      graphics context
 */
public static void drawPanel(int px, int py, int w, int h, Graphics2 g)
{
    // Fill interior with panel background color
    g.setColor(panelColor);
    g.fillRect(px, py, w, h);
    // Three border outlines: black, light grey, dark grey-brown
    g.setColor(0x000000);
    // Each outline starts one pixel further out and is two pixels larger than the one inside it,
    // so the rings nest: black outermost, then grey, then dark on the fill's edge.
    g.drawRect(px - 2, py - 2, w + 3, h + 3);
    g.setColor(0xD4D4D4);
    g.drawRect(px - 1, py - 1, w + 1, h + 1);
    g.setColor(0x574949);
    g.drawRect(px, py, w - 1, h - 1);

    // Enhanced mode: draw corner decorations + top ornament
    if (GameCanvas.enhancedMode)
    {
        // Top-left corner decoration (anchor 20 = top-left)
        g.drawImage(GameCanvas.frameImages[0], px - 4, py - 3, 20);
        // Top-right corner (transform 2 = mirror)
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 2,
            px + w + 4, py - 3, Resources.topRightAnchor);
        // Bottom-left corner (transform 1 = mirror vertically)
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 1,
            px - 4, py + h + 3, Resources.bottomLeftAnchor);
        // Bottom-right corner (transform 3 = rotate 180)
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 3,
            px + w + 4, py + h + 3, Resources.bottomRightAnchor);
        // Ornament centred on the top border
        g.drawImage(GameCanvas.frameImages[1], px + w / 2, py - 4, Resources.topOrnamentAnchor);
    }
}

/**
 * Draws a framed border rectangle (outline only, no fill) with the same style as drawPanel.
 *
 * @param px  left edge
 * @param py  top edge
 * @param w   width
 * @param h   height
 * @param g   graphics context
 */
public static void drawFrame(int px, int py, int w, int h, Graphics2 g)
{
    // Three concentric border outlines
    g.setColor(0x000000);
    // Same rings and decorations as drawPanel but without the fill, so the interior keeps whatever
    // was drawn before.
    g.drawRect(px - 2, py - 2, w + 3, h + 3);
    g.setColor(0xD4D4D4);
    g.drawRect(px - 1, py - 1, w + 1, h + 1);
    g.setColor(0x574949);
    g.drawRect(px, py, w - 1, h - 1);

    // The corners sit 4 px left or right and 3 px above or below the edges, each a flip of
    // frameImages[0]. frameImages[1] is centred on the top at px+w/2. drawPanel places them the
    // same way.
    if (GameCanvas.enhancedMode)
    {
        g.drawImage(GameCanvas.frameImages[0], px - 4, py - 3, 20);
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 2,
            px + w + 4, py - 3, Resources.topRightAnchor);
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 1,
            px - 4, py + h + 3, Resources.bottomLeftAnchor);
        g.drawRegion(GameCanvas.frameImages[0], 0, 0, GameCanvas.frameImageWidth, GameCanvas.frameImageHeight, 3,
            px + w + 4, py + h + 3, Resources.bottomRightAnchor);
        g.drawImage(GameCanvas.frameImages[1], px + w / 2, py - 4, Resources.topOrnamentAnchor);
    }
}

/**
 * Fills a rectangle with the panel background color.
 *
 * @param px left edge
 * @param py top edge
 * @param w  width
 * @param h  height
 * @param g  graphics context
 */
public static void fillPanel(int px, int py, int w, int h, Graphics2 g)
{
    // Fill with panelColor background
    g.setColor(panelColor);
    g.fillRect(px, py, w, h);
}

/**
 * Fills a rectangle with the alternate fill color.
 *
 * @param px left edge
 * @param py top edge
 * @param w  width
 * @param h  height
 * @param g  graphics context
 */
public static void fillPanelAlt(int px, int py, int w, int h, Graphics2 g)
{
    // Fill with borderColor
    g.setColor(borderColor);
    g.fillRect(px, py, w, h);
}

/**
 * Resets all drawing constants to zero.
 */
public static void clears()
{
    // After this every colour is 0 and barHeight is 0, which puts drawTopBar's bar entirely below
    // the screen until cinitclone runs.
    panelColor = 0;
    borderColor = 0;
    shadowColor = 0;
    highlightColor = 0;
    whiteColor = 0;
    barHeight = 0;
}

}
