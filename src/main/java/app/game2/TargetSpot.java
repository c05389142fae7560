/*
 * Plain holder for a labelled tile position with a selected flag that starts false.
 */
package app.game2;

public final class TargetSpot {
    public short tileX;

    public short tileY;

    public String label;

    public boolean selected = false;

    public TargetSpot(String label, short tileX, short tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.label = label;
    }
}
