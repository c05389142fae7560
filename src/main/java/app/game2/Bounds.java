package app.game2;

/**
 * width, height and layer start at 0 by Java default. Both constructors set only the position.
 */
public final class Bounds
{

/** X position. */
public int x;
/** Y position. */
public int y;
/** Width. */
public int width;
/** Height. */
public int height;
/** Margin. */
public int margin = 0;
/** Layer. */
public int layer;

/**
 * Constructs a Bounds at the origin (0, 0).
 */
public Bounds()
{
    // Position at top-left origin
    this.x = 0;
    this.y = 0;
}

/**
 * Constructs a Bounds at the given (x, y).
 */
public Bounds(int x, int y)
{
    // Store position
    this.x = x;
    this.y = y;
}

}
