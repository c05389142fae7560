/*
 * Plain holder pairing a numeric type with a name.
 */
package app.game;

public final class ItemInfo {
  public int type;
  public String name;
}
