package game3;

/**
 * Holds only data. Nothing ties count to the length of either array.
 */
public final class ItemGroup {
    public Sprite[] first;
    public int count;
    public Sprite[] second;
}
