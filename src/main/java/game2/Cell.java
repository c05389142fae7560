/*
 * Holds a grid row and column plus a tile id, narrowed to byte and short.
 */
package game2;

public final class Cell {

    public byte row;
    public byte col;
    public short tileId;
}
