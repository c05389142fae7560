package game3;

import java.util.Hashtable;

/**
 * The tile map and the map's state: which map and zone the player is on, the map's tiles and
 * their flags, its exits, and the routes between maps learned from those exits.
 *
 * The map is a grid of cols x rows tiles of tileSize (24) pixels, one tile kind byte per cell,
 * row by row, as a map packet carries it (loadMap); every kind but 0 is a solid block. Positions
 * are in pixels; a character standing on ground has its feet (posY) on the top edge of a GROUND
 * tile, so posY % 24 == 0 and tileFlags(posX, posY) has GROUND.
 */
public final class GameMode {
    /** Landing on the tile's top edge: the feet stop there (flag 2). */
    public static final int GROUND = 2;
    /** Blocks walking right into the tile (flag 4). */
    public static final int WALL_LEFT_FACE = 4;
    /** Blocks walking left into the tile (flag 8). */
    public static final int WALL_RIGHT_FACE = 8;
    /** Water: half speed, the feet sink 12 px into the tile, with a splash (flag 64). */
    public static final int WATER = 64;
    /** Falling into it kills (flag 2048). */
    public static final int DEADLY = 2048;
    /** Ends a jump that reaches it with the head (flag 8192). */
    public static final int CEILING = 8192;
    /** The flags of a kind when no tile set says otherwise. */
    public static final int SOLID = GROUND | WALL_LEFT_FACE | WALL_RIGHT_FACE;

    public static final int tileSize = 24;

    /** The splash screen's background, chosen at random at start. */
    public static byte mode;
    public static String mapName = "";
    /** The map the player is on and its zone (the server runs several copies of a map). */
    public static int mapId;
    public static int zone;
    /** The server's kind of map (1, 3 change how targets are chosen). */
    public static int mapType;
    /** Where the map's name, zone and position are printed (Screen2's debug line). */
    public static int hudX;
    public static int hudY;
    /** The current map's exits (MapRegion); stepping into one leaves the map. */
    public static ObjectList safeZones;
    /** A change of map or zone was asked for and its map has not come yet. */
    public static boolean loading;
    /** When set, shown instead of TouchController's message. */
    public static String overrideMessage;
    /** The map's size in pixels; bottomY is its bottom edge (falling past it kills). */
    public static int mapWidth;
    public static int bottomY;

    private static int cols;
    private static int rows;
    private static byte[] tiles;
    /** Per cell: the Config.frameCount of the last openTile/openTileAlt, and which of the two. */
    private static int[] markFrame;
    private static byte[] markKind;
    /** How many frames a marked tile is drawn moved. */
    private static final int MARK_FRAMES = 6;
    /** Map id -> ObjectList of the exits seen on that map (MapRegion, target known or not). */
    private static Hashtable exitsByMap;
    /** Maps where any zone will do (the cave, 157 to 159); indexed by map id, ids below 1000. */
    private static boolean[] anyZoneMaps;
    /** The villages: no PK, the shop and the combining are there. */
    private static final int[] TOWNS = {1, 10, 17, 22, 27, 32, 38, 43, 48, 72};

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static void cinitclone() {
        mapName = "";
        safeZones = new ObjectList();
        exitsByMap = new Hashtable();
        anyZoneMaps = new boolean[1000];
        anyZoneMaps[157] = true;
        anyZoneMaps[158] = true;
        anyZoneMaps[159] = true;
    }

    public static void clears() {
        mode = 0;
        mapName = "";
        mapId = 0;
        zone = 0;
        mapType = 0;
        hudX = 0;
        hudY = 0;
        safeZones = null;
        loading = false;
        overrideMessage = null;
        mapWidth = 0;
        bottomY = 0;
        cols = 0;
        rows = 0;
        tiles = null;
        markFrame = null;
        markKind = null;
        exitsByMap = null;
        anyZoneMaps = null;
    }

    /**
     * Puts in the map a map packet carries: its id, its size in tiles and one kind byte per tile,
     * row by row (missing bytes are empty tiles). The exits are cleared; the packet's handler adds
     * them after with addExit. If the player stood in an exit of the map being left, that exit is
     * learned to lead here.
     */
    public static void loadMap(int id, int width, int height, byte[] data) {
        learnExit(id);
        int count = width * height;
        byte[] cells = new byte[count];
        if (data != null) {
            System.arraycopy(data, 0, cells, 0, Math.min(count, data.length));
        }
        mapId = id;
        cols = width;
        rows = height;
        tiles = cells;
        mapWidth = width * tileSize;
        bottomY = height * tileSize;
        markFrame = null;
        markKind = null;
        safeZones.removeAllElements();
        loading = false;
    }

    /** The server has put the player in zone z of the map. */
    public static void setZone(int z) {
        zone = z;
        loading = false;
    }

    /**
     * Adds an exit of the current map, in pixels, bounds inclusive; target is the map it leads to
     * or -1 when the packet does not say (then what was learned about that exit is used).
     */
    public static void addExit(int x1, int y1, int x2, int y2, int target) {
        MapRegion exit = new MapRegion(x1, y1, x2, y2, target);
        ObjectList known = knownExits(mapId);
        MapRegion same = null;
        for (int i = 0; i < known.size(); i++) {
            MapRegion r = (MapRegion) known.elementAt(i);
            if (r.sameArea(exit)) {
                same = r;
                break;
            }
        }
        if (same == null) {
            known.addElement(exit);
        } else {
            if (target >= 0) {
                same.targetMap = target;
            }
            exit = same;
        }
        safeZones.addElement(exit);
    }

    private static ObjectList knownExits(int map) {
        Integer key = new Integer(map);
        ObjectList list = (ObjectList) exitsByMap.get(key);
        if (list == null) {
            list = new ObjectList();
            exitsByMap.put(key, list);
        }
        return list;
    }

    private static void learnExit(int newMap) {
        if (tiles == null || newMap == mapId) {
            return;
        }
        Player me = Player.getInstance();
        for (int i = 0; i < safeZones.size(); i++) {
            MapRegion r = (MapRegion) safeZones.elementAt(i);
            if (r.contains(me.posX, me.posY)) {
                r.targetMap = newMap;
                return;
            }
        }
    }

    /** Forgets the map (back to the server list); the learned routes stay. */
    public static void freeResources() {
        tiles = null;
        cols = 0;
        rows = 0;
        mapWidth = 0;
        bottomY = 0;
        markFrame = null;
        markKind = null;
        safeZones.removeAllElements();
        loading = false;
        overrideMessage = null;
    }

    /** The flags of the tile under pixel (x, y); 0 outside the map or with no map. */
    public static int tileFlags(int x, int y) {
        if (tiles == null || x < 0 || y < 0) {
            return 0;
        }
        int col = x / tileSize;
        int row = y / tileSize;
        if (col >= cols || row >= rows) {
            return 0;
        }
        int kind = tiles[row * cols + col] & 0xFF;
        return kind == 0 ? 0 : SOLID;
    }

    /** True when the tile under pixel (x, y) has every bit of flag. */
    public static boolean hasFlag(int x, int y, int flag) {
        return (tileFlags(x, y) & flag) == flag;
    }

    /** The first pixel of the tile that holds v: the tile's left edge for x, its top for y. */
    public static int tileStart(int v) {
        return v / tileSize * tileSize;
    }

    /**
     * Where a character walking along column x would stand: the top of the first GROUND tile at or
     * below fromY's tile; fromY itself when there is none.
     */
    public static int groundYAt(int x, int fromY) {
        for (int y = tileStart(Math.max(fromY, 0)); y < bottomY; y += tileSize) {
            if (hasFlag(x, y, GROUND)) {
                return y;
            }
        }
        return fromY;
    }

    /**
     * A place to stand near (x, y): x kept 10 px inside the map's sides, on the first ground at or
     * below y, else the nearest above. Writes x and y to out[0] and out[1]; false when the column
     * has no ground or there is no map.
     */
    public static boolean findGround(int x, int y, int[] out) {
        if (tiles == null) {
            return false;
        }
        x = Math.max(10, Math.min(x, mapWidth - 10));
        int start = tileStart(Math.max(0, Math.min(y, bottomY - 1)));
        for (int py = start; py < bottomY; py += tileSize) {
            if (hasFlag(x, py, GROUND)) {
                out[0] = x;
                out[1] = py;
                return true;
            }
        }
        for (int py = start - tileSize; py >= 0; py -= tileSize) {
            if (hasFlag(x, py, GROUND)) {
                out[0] = x;
                out[1] = py;
                return true;
            }
        }
        return false;
    }

    /** Shows the tile under (x, y) pressed from above for a few frames (a character stands on it). */
    public static void openTile(int x, int y) {
        mark(x, y, 1);
    }

    /** Shows the tile under (x, y) pushed aside for a few frames (a character stands next to it). */
    public static void openTileAlt(int x, int y) {
        mark(x, y, 2);
    }

    private static void mark(int x, int y, int kind) {
        if (tiles == null || x < 0 || y < 0 || x / tileSize >= cols || y / tileSize >= rows) {
            return;
        }
        if (markFrame == null) {
            markFrame = new int[tiles.length];
            markKind = new byte[tiles.length];
        }
        int cell = y / tileSize * cols + x / tileSize;
        markFrame[cell] = Config.frameCount;
        markKind[cell] = (byte) kind;
    }

    /** A village map: no PK there, and the shop and the combining are there. */
    public static boolean isTown(int map) {
        for (int i = 0; i < TOWNS.length; i++) {
            if (TOWNS[i] == map) {
                return true;
            }
        }
        return false;
    }

    /** Any zone of this map will do for the bots (they go to the map and skip the zone). */
    public static boolean isAnyZone(int map) {
        return map >= 0 && map < anyZoneMaps.length && anyZoneMaps[map];
    }

    /** A change of zone was asked for: the map counts as loading until the server answers. */
    public static void refresh() {
        loading = true;
    }

    /**
     * Waits (on a bot's thread) until the server has moved the player to another map, at most
     * 10 s, after something that changes the map (the travel paper).
     */
    public static void awaitMapChange() {
        int from = mapId;
        for (int i = 0; i < 100 && mapId == from; i++) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * One step toward the map: walks the player to the exit of this map that starts the shortest
     * known route there (routes are the exits whose targets are known). True when the player is
     * on the way, false when no route is known.
     */
    public static boolean travelTo(int map) {
        if (map == mapId) {
            return true;
        }
        int hop = firstHop(mapId, map);
        if (hop < 0) {
            return false;
        }
        for (int i = 0; i < safeZones.size(); i++) {
            MapRegion exit = (MapRegion) safeZones.elementAt(i);
            if (exit.targetMap == hop) {
                int x = (exit.x1 + exit.x2) / 2;
                int y = groundYAt(x, exit.y1);
                if (y < exit.y1 || y > exit.y2) {
                    y = exit.y2;
                }
                Player.scrollTo(x, y);
                return true;
            }
        }
        return false;
    }

    /** The first map after from on the shortest known route to to; -1 when there is none. */
    private static int firstHop(int from, int to) {
        Hashtable firstOf = new Hashtable();
        ObjectList queue = new ObjectList();
        firstOf.put(new Integer(from), new Integer(-1));
        queue.addElement(new Integer(from));
        for (int head = 0; head < queue.size(); head++) {
            Integer at = (Integer) queue.elementAt(head);
            int first = ((Integer) firstOf.get(at)).intValue();
            ObjectList exits = (ObjectList) exitsByMap.get(at);
            if (exits == null) {
                continue;
            }
            for (int i = 0; i < exits.size(); i++) {
                int next = ((MapRegion) exits.elementAt(i)).targetMap;
                Integer key = new Integer(next);
                if (next < 0 || firstOf.containsKey(key)) {
                    continue;
                }
                int hop = first < 0 ? next : first;
                if (next == to) {
                    return hop;
                }
                firstOf.put(key, new Integer(hop));
                queue.addElement(key);
            }
        }
        return -1;
    }

    /**
     * Draws the tiles on screen with the camera's top-left at (cameraX, cameraY): a colour by the
     * tile's flags (there is no tile art). A tile marked by openTile is drawn 1 px lower, one
     * marked by openTileAlt 1 px to the side, for a few frames.
     */
    public static void paint(ScaledGraphics g, int cameraX, int cameraY) {
        if (tiles == null || Config.disableTiles) {
            return;
        }
        int c0 = Math.max(0, cameraX / tileSize);
        int r0 = Math.max(0, cameraY / tileSize);
        int c1 = Math.min(cols - 1, (cameraX + Config.screenWidth) / tileSize);
        int r1 = Math.min(rows - 1, (cameraY + Config.screenHeight) / tileSize);
        for (int row = r0; row <= r1; row++) {
            for (int col = c0; col <= c1; col++) {
                int cell = row * cols + col;
                if (tiles[cell] == 0) {
                    continue;
                }
                int x = col * tileSize - cameraX;
                int y = row * tileSize - cameraY;
                if (markFrame != null && Config.frameCount - markFrame[cell] < MARK_FRAMES
                        && markKind[cell] != 0) {
                    if (markKind[cell] == 1) {
                        y++;
                    } else {
                        x += (Config.frameCount & 1) == 0 ? 1 : -1;
                    }
                }
                g.setColor(colorOf(tileFlags(col * tileSize, row * tileSize)));
                g.fillRect(x, y, tileSize, tileSize);
            }
        }
    }

    private static int colorOf(int flags) {
        if ((flags & DEADLY) != 0) {
            return 0x402020;
        }
        if ((flags & WATER) != 0) {
            return 0x3060c0;
        }
        if ((flags & GROUND) != 0) {
            return 0x8b5a2b;
        }
        if ((flags & (WALL_LEFT_FACE | WALL_RIGHT_FACE | CEILING)) != 0) {
            return 0x707070;
        }
        return 0x4a704a;
    }
}
