/*
 * Plain holder for two ItemEntry arrays and a count.
 */
package app.game;

public final class ItemGroup2 {
  public ItemEntry[] primary;
  public int count;
  public ItemEntry[] secondary;
}
