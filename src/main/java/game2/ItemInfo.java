/*
 * Plain holder that pairs an item id and label with its child ObjectInfo entries.
 */
package game2;

public final class ItemInfo {

    public int id;
    public String label;

    public ObjectInfo[] children;

}
