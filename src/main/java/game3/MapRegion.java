package game3;

/**
 * A rectangle of the map in pixels, bounds inclusive on all four sides: one of the map's exits
 * (GameMode.safeZones). Stepping into it asks the server for the map it leads to (Player's
 * isInSafeZone check); targetMap is that map, -1 while it is not known.
 */
public final class MapRegion {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public int targetMap;

    public MapRegion(int x1, int y1, int x2, int y2, int targetMap) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.targetMap = targetMap;
    }

    /**
     * Bounds are inclusive: a region from x 10 to 20 contains both 10 and 20.
     */
    public boolean contains(int x, int y) {
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }

    /** Same bounds as the other region. */
    public boolean sameArea(MapRegion other) {
        // targetMap is not compared.
        return other.x1 == x1 && other.y1 == y1 && other.x2 == x2 && other.y2 == y2;
    }
}
