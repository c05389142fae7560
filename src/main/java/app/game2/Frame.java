package app.game2;

/**
 * Offsets are signed bytes, so each stays within -128..127.
 */
public final class Frame
{

/** Byte offset X of this frame. */
public byte offsetX;
/** Byte offset Y of this frame. */
public byte offsetY;
/** Frame index. */
public short frameIndex;

}
