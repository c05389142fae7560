/*
 * Mutable holder for a cell position plus depth, height, width and margin; the no-argument
 * constructor starts at cell 0,0.
 */
package app.game;

public final class Coord {

    public int depth;
    public int height;
    public int width;
    public int cellX;
    public int cellY;
    public int margin = 0;

    public Coord() {
        this.cellX = 0;
        this.cellY = 0;
    }

    public Coord(int x, int y) {
        this.cellX = x;
        this.cellY = y;
    }
}
