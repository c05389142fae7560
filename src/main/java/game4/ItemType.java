/*
 * Pairs a numeric type id with a "#" name template.
 */
package game4;

public final class ItemType {
    public int typeId;
    public String typeName;
}
