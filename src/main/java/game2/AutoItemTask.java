/*
 * Repeatedly uses one inventory item type on the map where the task was configured. It walks back
 * there when away and retreats when the player is active and retreat is enabled. Mode 0 attacks a
 * matching monster when one is present and otherwise uses the item. Mode 1 uses the item every 25
 * ms. When five or fewer bag slots are empty, listed bag items are sent out first. The task clears
 * BotConfig.currentTask once the item runs out.
 */
package game2;

public class AutoItemTask extends BotBase {
    /**
     * Passed to containsItem and findItemByType as an item type, not as a bag index.
     */
    private int itemSlot;
    static SyncVector pendingItems;
    private int mode;
    public static int skillType;
    public static boolean busy;
    public static boolean autoEnabled;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        // pendingItems is recreated here; clears() sets it to null.
        pendingItems = new SyncVector();
    }

    /**
     * Records the current map and sub-map as home. Only an exact match on both counts as being
     * there.
     */
    public void configure(int itemSlot, int mode) {
        super.reset();

        this.itemSlot = itemSlot;
        this.mapId = GameState.currentMap;
        this.subMapId = GameState.currentSubMap;
        this.mode = mode;
    }

    void pickupItems() {
        Player2 player = Player2.getInstance();
        // Every unlocked bag item whose label matches a positive listed id is sent with op -12, 50
        // ms apart. An item matching two list entries is sent twice.
        for (int i = 0; i < player.bag.length; i++) {
            Item item = player.bag[i];
            for (int j = 0; j < BotConfig.listedItemIds.length; j++) {
                if (item != null && BotConfig.listedItemIds[j] > 0 && item.template.label == BotConfig.listedItemIds[j] && !item.locked) {
                    ActionSender.getInstance().sendByteOpMinus12(item.slotIndex);
                    Delay.sleep(50L);
                }
            }
        }
    }

    /**
     * Uses the same match as pickupItems and returns on the first hit.
     */
    boolean hasItemToPickup() {
        Player2 player = Player2.getInstance();
        for (int i = 0; i < player.bag.length; i++) {
            Item item = player.bag[i];
            for (int j = 0; j < BotConfig.listedItemIds.length; j++) {
                if (item != null && BotConfig.listedItemIds[j] > 0 && item.template.label == BotConfig.listedItemIds[j] && !item.locked) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Monster findBestTarget() {
        Monster closest = null;

        for(int i = 0; i < World.monsters.size(); ++i) {
            Monster mon;
            // Returns the last monster in the list, not the nearest, whose templateId equals
            // skillType and whose status is neither 0 nor 1.
            if ((mon = (Monster)World.monsters.elementAt(i)).status != 0 && mon.status != 1 && mon.templateId == AutoItemTask.skillType) {
                closest = mon;
            }
        }

        return closest;
    }

    @Override
    protected void act() {
        if (isRunning()) {
            // While running, the task ends with end(false) once the player is ready.
            if (Player2.ready) {
                end(false);
            }
            return;
        }

        if (Player2.retreatEnabled && Player2.getInstance().active) {
            retreat();
            return;
        }

        if (mapId == GameState.currentMap && subMapId == GameState.currentSubMap) {
            // With five or fewer empty slots, the tick returns even if nothing matched.
            if (Player2.countEmptySlots() <= 5) {
                if (hasItemToPickup()) {
                    pickupItems();
                    Delay.sleep(200L);
                }
                return;
            }

            if (mode == 0) {
                if (Player2.containsItem(itemSlot)) {
                    // The item is used only while no matching monster exists. Otherwise the tick
                    // is spent attacking.
                    if (AutoItemTask.findBestTarget() == null) {
                        ActionSender.getInstance().sendSelectItem(
                                Player2.findItemByType(itemSlot).slotIndex);
                        Delay.sleep(300L);
                    } else {
                        // Có quái phù hợp thì tấn công
                        attack(skillType, pickMob(Player2.settingMiniMapOn, Player2.drawingScene, Player2.sceneDirty));
                    }
                } else {
                    World.showMessage("Đã hết vật phẩm cần sử dụng");
                    BotConfig.currentTask = null;
                }
            }

            // Mode 0 and mode 1 are separate checks, so any other mode value does nothing on the
            // home map.
            if (mode == 1) {
                if (Player2.containsItem(itemSlot)) {
                    ActionSender.getInstance().sendSelectItem(
                            Player2.findItemByType(itemSlot).slotIndex);
                    Delay.sleep(25L);
                } else {
                    World.showMessage("Đã hết vật phẩm cần sử dụng");
                    BotConfig.currentTask = null;
                }
            }
        } else {
            walkTo(mapId, subMapId, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto vpsk";
    }

    public static void clears() {
        pendingItems = null;
        skillType = 0;
        busy = false;
        autoEnabled = false;
    }
}
