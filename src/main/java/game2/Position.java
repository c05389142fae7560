/*
 * Holds a mutable point with state, size and depth. Both constructors leave state, width, height
 * and depth at zero.
 */
package game2;

public final class Position {

    public int x;
    public int y;
    public int state = 0;
    public int width, height;
    public int depth;

    public Position() {
        x = 0;
        y = 0;
    }

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
