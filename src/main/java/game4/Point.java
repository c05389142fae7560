/*
 * Mutable position with width, height, offset and extra fields; both constructors set only the
 * position and offset.
 */
package game4;

public final class Point {

    public int x;

    public int y;

    public Point() {
        offset = 0;
        x = 0;
        y = 0;
    }

    public Point(int i, int j) {
        offset = 0;
        x = i;
        y = j;
    }

    public int width;

    public int height;

    public int offset;

    public int extra;
}
