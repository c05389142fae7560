/*
 * Holds a count with primary and secondary item entry arrays.
 */
package game4;

public final class ItemGroup {
    public int count;
    public ItemEntry[] primaryItems;
    public ItemEntry[] secondaryItems;
}
