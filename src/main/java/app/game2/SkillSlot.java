/*
 * Holds one skill slot's cooldown state and draws its icon, covered by an overlay while the
 * cooldown counted from startTime is still running. The size and padding getters return BotConfig
 * overrides in place of the slot's own values when those are set.
 */
package app.game2;

public final class SkillSlot
{
  public SkillTemplate template;
  public ItemRef[] costs;
  public short id;
  public int slotIndex;
  public long startTime;
  public int cooldownMillis;

  /** Makes the cooldown overlay flash while set */
  public boolean flashing = false;

  public int padding;
  public int height;
  public int width;
  public int spacing;
  public int spriteIndex;

  public final void paint(int x, int y, ScaledGraphics g)
  {
    Drawer.drawIcon(g, template.cooldownMillis, x, y, 0, Module24.anchor);
    long elapsed;
    if ((elapsed = System.currentTimeMillis() - startTime) < cooldownMillis)
    {
      g.setColor(3355443);
      // While flashing, ticks where tickCount % 6 is 3, 4 or 5 switch to the second color.
      if (flashing && Config.tickCount % 6 > 2)
      {
        g.setColor(4473924);
      }
      // The overlay shrinks from the top as the cooldown runs out
      int covered = (int)(elapsed * 18L / cooldownMillis);
      // Example: 500 ms into a 1000 ms cooldown, covered = 500 * 18 / 1000 = 9, so only the lower
      // 9 rows of the 18-pixel box centered on x, y stay covered.
      g.fillRect(x - 9, y - 9 + covered, 18, 18 - covered);
      return;
    }
    // Flashing is cleared only by a paint call made after the cooldown has ended.
    flashing = false;
  }

  /**
   * Same elapsed-time test as paint, without drawing or touching flashing.
   */
  public final boolean isCoolingDown()
  {
    if (System.currentTimeMillis() - startTime < cooldownMillis)
    {
      return true;
    }
    return false;
  }

  public final int getWidth()
  {
    return BotConfig.widthOverridden?BotConfig.widthOverride:width;
  }

  public final int getHeight()
  {
    return BotConfig.heightOverridden?BotConfig.heightOverride:height;
  }

  public final int getPadding()
  {
    return BotConfig.paddingOverridden ? BotConfig.paddingOverride : padding;
  }
}
