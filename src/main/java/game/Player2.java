/*
 * Holds one player's inventory, bank, position and many static settings, with static helpers that
 * act on the current player returned by getInstance() or held in instance. The item helpers scan
 * the inventory or bank arrays linearly and skip null slots, which stand for empty slots. The
 * movement helpers send a chain of move packets through PacketSender toward a target. Afterwards
 * they overwrite posX/posY, lastSyncX/lastSyncY and lastMoveTime, so the next move starts from the
 * new spot. clears() resets every static field, instance included.
 */
package game;

public class Player2 extends Entity2 {

    public Player2 prev, next;
    public boolean dead, active;
    public SpeechBubble chat;
    /**
     * Both movement helpers compare against these coordinates and overwrite them once a move is
     * sent, so they always hold the last target sent rather than a confirmed position.
     */
    public int posX = 24, posY = 24;
    public int moveX, moveY;
    public int attackBonus, defenseBonus;
    public int heading;
    public static ItemDef sharedTable;
    public Item[] inventory, bank;
    public static boolean autoSaveFlag, autoBankFlag, autoAttack, autoCollect, autoRunFlag, autoAttackFlag, autoTalkFlag,
            autoBuyFlag, autoSellFlag, autoCastFlag, autoPrayFlag, autoSkillFlag, autoFishFlag, autoMineFlag, autoCookFlag, autoSmithFlag,
            autoWalkFlag, autoDropFlag, autoHealFlag, autoPickFlag,
            flagIgnore, flagClan, chatOn, flagEmotes, duelOn, clanOn,
            flagTooltip, flagHealthBar, flagXpDrops, flagMinimap, flagCompass, flagWorldMap, flagLoginScreen, flagConnected, flagReconnect, flagFullscreen, autoSkill,
            flagTransparent;
    public static int eatThreshold, runThreshold, castSkillId, blockState, bankDelay, lootDelay, skillLevelG, skillLevelH, skillLevelI, rank;
    public static int[][][] frameOffsets;
    private static Player2 instance;

    /**
     * Returns true at the first non-null slot whose template id matches, so duplicates do not
     * matter.
     */
    public static boolean hasItem(int id) {
        Item[] items = getInstance().inventory;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].template.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stackable slot adds its quantity and any other matching slot adds one. For example, a
     * stackable slot of 30 plus two single slots gives 32.
     */
    public static int countItem(int id) {
        Item[] items = getInstance().inventory;
        int count = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].template.id == id) {
                if (items[i].template.stackable) {
                    count += items[i].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts null slots and reads inventory without a null check, unlike countEmptyBank.
     */
    public static int countEmptyInventory() {
        Item[] items = getInstance().inventory;
        int count = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns 0 while the bank array is still null.
     */
    public static int countEmptyBank() {
        Item[] items = getInstance().bank;
        int count = 0;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * If the bank is not loaded, sends a deposit request with 4 and runs Module30.update() before
     * reading it. The loop that follows needs bank to be non-null by then.
     */
    public static Item findBox(int id) {

        Item item;
        if (getInstance().bank == null) {
            PacketSender.getInstance().sendDeposit(4);
            Module30.update();
            System.out.println(new StringBuilder("Get box ").append(getInstance().bank).toString());
        }
        Item[] items = getInstance().bank;

        for (int i = 0; i < items.length; i++) {
            if ((item = items[i]) != null && item.template.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Linear search of the sceneObjects vector that returns the first object with a matching id,
     * or null.
     */
    public static SceneObject findSceneObject(int id) {
        SceneObject sceneObject;

        for (int i = 0; i < getInstance().sceneObjects.size(); i++) {
            if ((sceneObject = (SceneObject) getInstance().sceneObjects.elementAt(i)) != null && sceneObject.id == id) {
                return sceneObject;
            }
        }
        return null;
    }

    /**
     * Passing -1 for either coordinate keeps the current value. When the target equals the current
     * position, nothing is sent and the method returns false.
     */
    public static boolean scrollTo(int x, int y) {
        Player2 player = getInstance();
        if (x == -1) {
            x = player.posX;
        }
        if (y == -1) {
            y = player.posY;
        }
        if (x == player.posX && y == player.posY) {
            return false;
        }
        int steps = 0, newY;
        // When CacheHelper.isSolid reports true at (x, y - 12) with 64, the waypoints use
        // groundY(y) - 24 instead of y. Only the final move uses the requested y.
        newY = CacheHelper.isSolid(x, y - 12, 64)
                ? CacheHelper.groundY(y) - 24 : y;

        // walk in 50-unit steps, pausing briefly once many steps were sent
        if (x > player.posX) {
            // Waypoints lie every 50 units strictly between start and target. From posX 24 to x
            // 180, this sends 74, 124 and 174, then the final 180. Each waypoint's y comes from
            // surfaceY.
            for (int i = player.posX + 50; i < x; i += 50) {
                int stepY = CacheHelper.surfaceY(i, newY);
                PacketSender.getInstance().sendMove(i, stepY);
                // Every waypoint after the fiftieth waits 1 ms before the next one is sent.
                if (++steps > 50) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }

        } else {
            for (int i = player.posX - 50; i > x; i -= 50) {
                int stepY = CacheHelper.surfaceY(i, newY);
                PacketSender.getInstance().sendMove(i, stepY);
                if (++steps > 50) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The exact target is sent and then stored as position, sync position and move time, so
        // later calls start here.
        PacketSender.getInstance().sendMove(x, y);
        player.lastMoveTime = System.currentTimeMillis();
        player.lastSyncX = x;
        player.posX = x;
        player.lastSyncY = y;
        player.posY = y;
        PacketSender.getInstance().sendMove(player.posX, player.posY);
        return true;
    }

    /**
     * Reads instance directly, so it needs a current player. findTile fills point with the
     * coordinates to move to, and if no tile is found the method returns false without moving.
     */
    public static boolean scrollToTile(int x, int y) {

        if (x == -1) {
            x = instance.posX;
        }
        if (y == -1) {
            y = instance.posY;
        }
        int[] point = new int[2];

        if (!CacheHelper.findTile(x, y, point)) {
            return false;
        }
        return scrollTo(point[0], point[1]);

    }

    /**
     * Moves horizontally in 50-unit steps, then vertically in 10-unit steps. A vertical distance
     * under 30 first lifts y to posY - 60 and forces three steps. From (100,200) to (260,205), it
     * sends (100,145), (150,145), (200,145), (250,145), (260,145), (260,155), (260,165), (260,175)
     * and finally (260,205).
     */
    public static void scrollSmooth(int posX, int posY) {

        int xPath = GameMath.abs(posX - instance.posX) / 50;
        int yPath = GameMath.abs(posY - instance.posY) / 10;
        int x = instance.posX, y = instance.posY;
        if (yPath < 3) {
            PacketSender.getInstance().sendMove(instance.posX, y = posY - 60);
            yPath = 3;
        }
        for (int i = 0; i < xPath; i++) {
            // The direction test uses instance.posX, which stays unchanged until the end, so every
            // step goes the same way.
            if (posX > instance.posX) {
                x += 50;
            } else {
                x -= 50;
            }
            PacketSender.getInstance().sendMove(x, y);
        }
        PacketSender.getInstance().sendMove(posX, y);

        for (int i = 0; i < yPath; i++) {
            if (posY > y) {
                y += 10;
            } else {
                y -= 10;
            }
            PacketSender.getInstance().sendMove(posX, y);
        }
        PacketSender.getInstance().sendMove(posX, posY);

        instance.lastMoveTime = System.currentTimeMillis();
        instance.lastSyncX = posX;
        instance.posX = posX;
        instance.lastSyncY = posY;
        instance.posY = posY;
    }

    /**
     * Counts only items of template type 26 with id at most 4, and uses the id as an index into
     * GameState.itemValues.
     */
    public static int inventoryValue() {
        Item[] items = getInstance().inventory;
        int value = 0;
        for (int i = 0; i < items.length; i++) {
            Item item;
            if ((item = items[i]) != null && item.template.type == 26
                    && item.template.id <= 4) {
                value += GameState.itemValues[item.template.id];
            }
        }
        return value;
    }

    /**
     * Sets every static field to false, 0 or null, including instance. scrollToTile and
     * scrollSmooth read instance directly, so it must be set again before they are called.
     */
    public static void clears() {
        sharedTable = null;
        autoSaveFlag = false;
        autoBankFlag = false;
        Player2.autoAttack = false;
        autoCollect = false;
        autoRunFlag = false;
        autoAttackFlag = false;
        autoTalkFlag = false;
        autoBuyFlag = false;
        autoSellFlag = false;
        autoCastFlag = false;
        autoPrayFlag = false;
        autoSkillFlag = false;
        autoFishFlag = false;
        autoMineFlag = false;
        autoCookFlag = false;
        autoSmithFlag = false;

        autoWalkFlag = false;
        autoDropFlag = false;
        autoHealFlag = false;
        autoPickFlag = false;

        flagIgnore = false;
        flagClan = false;
        Player2.chatOn = false;
        flagEmotes = false;
        duelOn = false;
        clanOn = false;
        flagTooltip = false;
        flagHealthBar = false;
        flagXpDrops = false;
        flagMinimap = false;
        flagCompass = false;
        flagWorldMap = false;
        flagLoginScreen = false;
        flagConnected = false;
        flagReconnect = false;
        flagFullscreen = false;
        autoSkill = false;
        flagTransparent = false;

        eatThreshold = 0;
        runThreshold = 0;
        castSkillId = 0;
        blockState = 0;
        bankDelay = 0;
        lootDelay = 0;
        skillLevelG = 0;
        skillLevelH = 0;
        skillLevelI = 0;
        rank = 0;
        frameOffsets = null;
        instance = null;
        clientDebug = false;
        flagAutoCamera = false;
        flagMoving = false;
        mapData = null;
        mapIndex = 0;
        flagRoof = false;
    }

    /**
     * Both movement helpers set these equal to posX/posY when they finish.
     */
    public int lastSyncX, lastSyncY;
    public static boolean clientDebug;
    public static boolean flagAutoCamera;
    /**
     * Set to the current time by both movement helpers once their last move is sent.
     */
    private long lastMoveTime;
    private static boolean flagMoving;
    private int logLevel;
    public static byte[] mapData;
    private static short mapIndex;
    private int extraValue;
    public static boolean flagRoof;

}
