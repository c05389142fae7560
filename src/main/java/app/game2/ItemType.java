/*
 * Holds a type code and the prefix template that ItemRef.getLabel fills with an amount.
 */
package app.game2;

public final class ItemType
{
  public String prefix;
  public int typeCode;

}
