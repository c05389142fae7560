/*
 * Repeatedly uses a chosen inventory item on a fixed map. setItemMode records the item id, the
 * mode and the current map before running. Every step first checks that the character is still on
 * that map and walks back if not. When five or fewer inventory slots are empty, it uses the items
 * listed in BotConfig.itemIds and skips the rest of the step. Mode 0 uses the item only when no
 * matching monster is present and otherwise casts on it; mode 1 uses it every 25 ms. When the item
 * runs out, it shows a message and clears BotConfig.pendingTarget.
 */
package app.game2;

public class AutoItem extends AutoTask {

    /**
     * Inventory definition id of the item to use.
     */
    private int itemId;
    static SyncVector usedItems;
    /**
     * 0 uses the item only while no matching monster is on the map; 1 uses it continuously.
     */
    private int mode;

    /**
     * Shared monster map id that findMapTile looks for and useSkill receives in mode 0.
     */
    public static int mapId;
    public static boolean stopRequested;
    public static boolean busy;

    public void setItemMode(int itemId, int mode) {
        // The map is taken from the live game state, so this must be called while standing on the
        // map where the item should be used.
        super.reset();
        this.itemId = itemId;
        this.state = GameConfig.state;
        this.subState = GameConfig.subState;
        this.mode = mode;
    }

    void useItems() {
        Char self = Char.getInstance();

        for(int i = 0; i < self.inventory.length; ++i) {
            Item item = self.inventory[i];

            for(int j = 0; j < BotConfig.itemIds.length; ++j) {
                // Each slot is checked against every configured id; ids of zero or below are
                // ignored, and so are locked items.
                if (item != null && BotConfig.itemIds[j] > 0 && item.def.id == BotConfig.itemIds[j] && !item.locked) {
                    PacketSender.getInstance().sendRadius(item.index);
                    // A 50 ms pause follows each use packet.
                    ThreadUtil.sleep(50L);
                }
            }
        }
        
    }
    /**
     * Applies the same match rules as useItems but stops at the first hit, so a full inventory
     * with nothing to use skips the use pass.
     */
    boolean hasItemToUse() {
        Char self = Char.getInstance();

        for(int i = 0; i < self.inventory.length; ++i) {
            Item item = self.inventory[i];

            for(int j = 0; j < BotConfig.itemIds.length; ++j) {
                if (item != null && BotConfig.itemIds[j] > 0 && item.def.id == BotConfig.itemIds[j] && !item.locked) {
                    return true;
                }
            }
        }

        return false; // Không có vật phẩm phù hợp
    }
    /**
     * Returns the last monster in the list whose kind is neither 0 nor 1 and whose mapId equals
     * the static mapId, or null when none qualifies.
     */
    private static Monster findMapTile() {
        Monster found = null;

        for(int i = 0; i < GameState.monsters.size(); ++i) {
            Monster monster;
            if ((monster = (Monster)GameState.monsters.elementAt(i)).kind != 0 && monster.kind != 1 && monster.mapId == mapId) {
                found = monster;
            }
        }

        return found;
    }

    @Override
    protected void step() {
        // While blocked the step only watches Char.flagIgnore and does nothing else.
        if (isBlocked()) {
            if (Char.flagIgnore) {
                setBlocked(false);
            }

        } else if (Char.autoRunFlag && Char.getInstance().hidden) {
            escape();

        } else
            if (state == GameConfig.state && subState == GameConfig.subState) {
                // With five or fewer empty slots, the item-use modes are skipped for this step.
                if (Char.countEmptyInventory() <= 5) {
                    if (hasItemToUse()) { // Chỉ gọi useItems() khi có vật phẩm cần dùng
                        useItems();
                        ThreadUtil.sleep(200L);
                    }
                    return; // Dừng ở đây để thử lại lần sau
                }
                if (mode == 0) {
                    if (Char.hasItem(itemId)) {
                        Monster tile = findMapTile();
                        // With no matching monster present, the configured item is used from its
                        // inventory slot.
                        if (tile == null) {
                            PacketSender.getInstance().sendInventoryUse(Char.findItemById(itemId).index);
                            ThreadUtil.sleep(300L);
                        } else {
                            // The skill range comes from three display flags on Char, and the
                            // skill receives mapId.
                            int range = rangeFor(Char.flagHealthBar, Char.flagXpDrops, Char.flagMinimap);
                            useSkill(mapId, range);
                        }
                    } else {
                        GameState.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.pendingTarget = null;
                    }
                }
    
                if (mode == 1) {
                    // Mode 1 checks for the item each step and uses it without any monster check.
                    if (Char.hasItem(itemId)) {
                        PacketSender.getInstance().sendInventoryUse(Char.findItemById(itemId).index);
                        ThreadUtil.sleep(25L);
                    } else {
                        GameState.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.pendingTarget = null;
                    }
                }
            } else {
                // Leaving the recorded state or sub-state sends the task back there.
                moveTo(state, subState, -1, -1);
            }

    }

    @Override
    public String toString() {
        return "Auto vpsk";
    }

    /**
     * Drops the shared list and zeroes the shared fields; cinitclone builds a fresh list.
     */
    public static void clears() {
        usedItems = null;
        mapId = 0;
        stopRequested = false;
        busy = false;
    }

    public static void cinitclone() {
        usedItems = new SyncVector();
    }

    static {
        // Registers the class with Static under 3 and creates the shared list.
        Static.regClass(3);
        cinitclone();
    }
}
