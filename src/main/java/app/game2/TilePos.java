package app.game2;

/**
 * Arguments come as x, y, z but are stored as col, row, depth. All three are cut to short, so
 * values outside -32768..32767 wrap.
 */
public final class TilePos
{

/** Depth level. */
public short depth;
/** Column index in the tile grid. */
public short col;
/** Row index in the tile grid. */
public short row;
/** Tile type identifier. */
public byte kind;
/** State flags. */
public byte flags = 0;

/**
 * Constructs a tile position at the given grid coordinates and depth.
 */
public TilePos(int x, int y, int z)
{
    // depth
    this.depth = (short) z;
    // column
    this.col = (short) x;
    // row
    this.row = (short) y;
}

}
