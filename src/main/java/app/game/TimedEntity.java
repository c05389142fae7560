/*
 * Tracks a period lasting duration milliseconds from startTime and draws it as an icon under a
 * shrinking cover. isRunning uses the same elapsed-time test. Each size getter returns the
 * BotConfig value instead of the stored one when its flag is set.
 */
package app.game;

public final class TimedEntity {
  public MapData info;
  public long startTime;
  public int duration;
  public boolean flashing = false;
  public int unitCount;
  public KeyedItem[] keys;
  public int slotCount;
  public short itemId;
  public int sizeX;
  public int sizeY;
  public int sizeZ;
  public int level;

  public final void drawTimer(int x, int y, ScaledGraphics g) {
    DrawUtil.drawIcon(g, this.info.depth, x, y, 0, Strings.centerAnchor);
    long elapsed;
    if ((elapsed = System.currentTimeMillis() - this.startTime) < (long) this.duration) {
      g.setColor(3355443);
      // When flashing, the colour switches on three of every six ticks.
      if (this.flashing && Game.tick % 6 > 2) {
        g.setColor(4473924);
      }

      // the cover shrinks from the top as the cooldown runs out
      int f = (int) (elapsed * 18L / (long) this.duration);
      // The 18-pixel box is centred on (x, y). With duration 3000 and 1500 elapsed, f is 9 and the
      // cover fills the lower 9 pixels; the long product avoids int overflow.
      g.fillRect(x - 9, y - 9 + f, 18, 18 - f);
    } else {
      // Flashing is cleared once the period ends, so it does not carry into the next one.
      this.flashing = false;
    }
  }

  public final boolean isRunning() {
    return System.currentTimeMillis() - this.startTime < (long) this.duration;
  }

  public final int getSizeX() {
    return BotConfig.useCustomX ? BotConfig.customX : this.sizeX;
  }

  public final int getSizeY() {
    return BotConfig.useCustomY ? BotConfig.customY : this.sizeY;
  }

  public final int getSizeZ() {
    return BotConfig.useCustomZ ? BotConfig.customZ : this.sizeZ;
  }
}
