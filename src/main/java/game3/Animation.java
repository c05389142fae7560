package game3;

/**
 * An animation sheet: its id and its frames, each a sprite frame with its offset.
 */
public final class Animation {
    public short id;
    /**
     * The blank sheets from Assets all share one single-frame array.
     */
    public Sprite[] frames;
}
