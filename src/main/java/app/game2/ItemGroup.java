/*
 * Holds a count and two arrays of ItemEntry records, primary and secondary.
 */
package app.game2;

public final class ItemGroup
{
  public int count;
  public ItemEntry[] primary;
  public ItemEntry[] secondary;

}
