/*
 * Record of an item id, its label and its sub-item definitions.
 */
package game3;

public final class ItemInfo {
    public int id;
    public String label;
    public ObjectDef[] subItems;
}
