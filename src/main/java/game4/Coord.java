/*
 * Holds x, y and z as shorts plus flag and state bytes; the constructor maps i, j and k to x, y
 * and z, narrowing each to short.
 */
package game4;

public final class Coord {

    public short z;

    public short x;

    public short y;

    public byte flags;

    public byte state;

    public Coord(int i, int j, int k) {
        state = 0;
        z = (short) k;
        x = (short) i;
        y = (short) j;
    }
}
