/*
 * Named, indexed group holding an array of MapData entries.
 */
package app.game;

public final class ItemGroup {
    public String name;
    public int index;
    public MapData[] items;
}
