/**
 * Holds a labelled group of item filters with a count.
 */
public final class ItemGroup {
   public String label;
   public int count;
   public ItemFilter[] entries;
}
