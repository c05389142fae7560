/*
 * Holds a short tile id and two byte offsets, all zero until assigned.
 */
package app.game;

public final class Tile {

    public short tileId;
    public byte offsetX;
    public byte offsetY;
}
