/*
 * Holds an item's display data, with name and description pre-wrapped into lines at most 155 wide
 * using two different fonts; kind, code, slots and extras are stored as given.
 */
package app.game;

public final class ItemDefinition {
  public String[] names;
  public short code;
  public short[] slots;
  public int kind;
  public String[] descriptions;
  public String[] extras;

  public ItemDefinition(byte namePair, String name, String desc, String[] extras, short[] slots, short srv) {
    this.kind = namePair;
    this.names = Font.level40.wrap(name, 155);
    this.descriptions = Font.body.wrap(desc, 155);
    this.extras = extras;
    this.slots = slots;
    this.code = srv;
  }
}
