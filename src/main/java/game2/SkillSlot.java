package game2;

/**
 * SkillSlot — slot có icon và lớp phủ thời gian hồi (cooldown).
 */
public final class SkillSlot
{
    /**
     * Render overlay cooldown trên skill icon — overlay phủ lên icon để biểu thị thời gian còn lại.
     */
    public final void render(int x, int y, ScaledGraphics g)
    {
        // info.speed is the icon id passed to Draw.drawIcon, so info must be set before render
        // runs.
        Draw.drawIcon(g, info.speed, x, y, 0, Resources.iconSize);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed < duration) {
            g.setColor(0x333333);
            // Alternates the two greys every three frames of a six-frame cycle while flashing is
            // set.
            if (flashing && (Game.frameTick % 6) > 2)
                g.setColor(0x444444);
            // phủ ô 18x18 quanh (x, y), phần đã trôi qua được bỏ từ trên xuống
            int overlayH = (int)((elapsed * 18L) / duration);
            // Example: duration 1000 and elapsed 500 give overlayH 9, so the lower 9 of 18 rows
            // stay covered. elapsed*18L is computed in long to avoid int overflow.
            g.fillRect(x - 9, y - 9 + overlayH,
                    18, 18 - overlayH);
        } else {
            // Flashing is cleared once the cooldown ends, so the next cooldown starts steady
            // unless flashing is set again.
            flashing = false;
        }
    }

    public final boolean isActive()
    {
        return (System.currentTimeMillis() - startTime) < duration;
    }

    // BotConfig override helpers — returns overridden value when active
    public final int getWidth()
    {
        return BotConfig.useWidthOverride ? BotConfig.widthOverride : width;
    }
    public final int getHeight()
    {
        return BotConfig.useHeightOverride ? BotConfig.heightOverride : height;
    }
    public final int getDepth()
    {
        return BotConfig.useDepthOverride ? BotConfig.depthOverride : depth;
    }

    public ObjectInfo info;
    public short id;
    public int offsetX;
    public int offsetY;
    public int duration;
    public long startTime;
    public int width;
    public int height;
    public int depth;
    public int frame;
    public ItemKey[] parts;
    public boolean flashing = false;
}
