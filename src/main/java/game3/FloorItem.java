package game3;

/**
 * An item lying on the map (the entries of Assets.floorItems), which the player's targeting picks
 * as its pickup target (Player.duel) by its template's type and the pick filters.
 */
public final class FloorItem {
    /** Its number on the map, by which the pickup names it. */
    public int id;
    public ItemTable info;
    public int posX;
    public int posY;
}
