/*
 * Tracks one cooldown window given by startTime and durationMs. isActive tests whether the clock
 * is still inside that window, and drawProgress draws the sprite picked by template.defense with
 * an overlay that shrinks as the window elapses. The anchor getters return the stored coordinates
 * unless NetworkConfig turns on a fixed value for that axis.
 */
package game3;

public final class CooldownTimer {

    public ObjectDef template;
    public short typeId;
    public int srcX;
    public int srcY;
    public int durationMs;
    public long startTime;
    public int anchorX;
    public int anchorY;
    public int anchorZ;
    public int frame;
    public ValueLabel[] children;

    /**
     * While true during a running cooldown, the overlay alternates colors; drawProgress clears it
     * once the window has passed.
     */
    public boolean flashing;

    public CooldownTimer() {
        flashing = false;
    }

    // Draws the icon and darkens the part of it whose cooldown has not run out yet.
    public final void drawProgress(int x, int y, ScaledGraphics g) {
        Sprites.draw(g, template.defense, x, y, 0, Resources.anchorCenter);
        long elapsed;
        if ((elapsed = System.currentTimeMillis() - startTime) < (long) durationMs) {
            g.setColor(3355443);
            // The second color shows when frameCount % 6 is 3, 4 or 5, so a flashing overlay
            // switches every three frames.
            if (flashing && Config.frameCount % 6 > 2) {
                g.setColor(4473924);
            }
            int filled;
            // filled grows from 0 to 18 as time passes. For example, with durationMs 1000 and 500
            // ms elapsed, filled = 500*18/1000 = 9, so only the lower 9 rows of the 18x18 box
            // around (x, y) stay covered.
            g.fillRect(x - 9, y - 9 + (filled = (int) (elapsed * 18L / (long) durationMs)), 18, 18 - filled);
        } else flashing = false;
    }

    public final boolean isActive(){
        if (System.currentTimeMillis() - startTime < (long) durationMs) return true;
        return false;
    }

    public final int getAnchorX() {
        return NetworkConfig.useFixedAnchorX ? NetworkConfig.fixedAnchorX : anchorX;
    }

    public final int getAnchorY() {
        return NetworkConfig.useFixedAnchorY ? NetworkConfig.fixedAnchorY : anchorY;
    }

    public final int getAnchorZ() {
        return NetworkConfig.useFixedAnchorZ ? NetworkConfig.fixedAnchorZ : anchorZ;
    }

}
