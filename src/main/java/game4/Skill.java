/*
 * Holds a skill's level, cost and stats and tracks its cooldown from startTime. It draws the icon
 * with a shrinking overlay while the cooldown runs.
 */
package game4;

public final class Skill {
    public SkillInfo info;
    public short id;
    public int level;
    public int cost;
    public int cooldownMillis;
    public long startTime;
    public int statA, statB, statC, statD;
    public boolean cooling = false;
    public ItemRef[] items;

    /**
     * elapsed*18/cooldownMillis rows are uncovered from the top of the 18-pixel overlay. With a
     * cooldown of 3000 and 1500 elapsed, 9 rows are uncovered, so only the bottom half stays dark.
     * The cooling flag flips to a second grey on ticks 3 to 5 of every 6 and is cleared once the
     * cooldown ends.
     */
    public final void drawCooldown(int x, int y, ScaledGraphics g) {
        Renderer.drawIcon(g, this.info.range, x, y, 0, Layout.centerAnchor);
        long elapsed;
        if ((elapsed = System.currentTimeMillis() - this.startTime) < this.cooldownMillis) {
            g.setColor(3355443);
            // blink the overlay while flagged
            if (this.cooling && Clock.tickCount % 6 > 2) g.setColor(4473924);
            int filled = (int) (elapsed * 18L / this.cooldownMillis);
            g.fillRect(x - 9, y - 9 + filled, 18, 18 - filled);
        } else {
            this.cooling = false;
        }
    }

    public final boolean isOnCooldown() { return System.currentTimeMillis() - this.startTime < this.cooldownMillis; }

    /**
     * Config override values replace the stored stats whenever their flag is set.
     */
    public final int getPosX() { return Config.overrideA ? Config.valueA : this.statA; }

    public final int getPosY() { return Config.overrideB ? Config.valueB : this.statB; }

    public final int getPosZ() { return Config.overrideC ? Config.valueC : this.statC; }
}
