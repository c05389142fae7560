/*
 * Pairs an amount with an ItemType and builds a display label by putting the amount into the
 * type's prefix.
 */
package app.game2;

public final class ItemRef
{
  public int amount;
  public ItemType type;
  private String label;

  public final String getLabel()
  {
    // Built on first call and cached, so later changes to amount or type don't change the label.
    if (label == null)
    {
      // These type codes show the amount divided by 1000
      if(type.typeCode == 62 || type.typeCode == 64 || type.typeCode ==70)
      {
        // Example: 2500 gives "2.5", and 1000 gives "1.0", because float formatting keeps a
        // decimal.
        float value = (float)amount/1000;
        label = Util.replaceAll(type.prefix, "#", String.valueOf(value));
      }
      else label = Util.replaceAll(type.prefix, "#", String.valueOf(amount));
    }
    return label;
  }

}
