/*
 * Holds a 3D point with a type byte and a flag. The constructor narrows each int to a short, so
 * values outside the short range wrap.
 */
package game2;

public final class Coord {

    public short z;
    public short x;
    public short y;
    public byte type;
    public byte flag = 0;

    public Coord(int x, int y, int z) {
        this.z = (short)z;
        this.x = (short)x;
        this.y = (short)y;
    }
}
