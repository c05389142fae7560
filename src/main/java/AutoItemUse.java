/**
 * A bot that stays on the map and zone captured by configure and keeps using the bag item found by
 * Player.findItem(itemSlot). Each update handles, in order: death, returning home, travelling
 * back, and a low-potion check that uses the configured slot items instead. In mode 0 it attacks a
 * live monster of targetType when one exists, and otherwise uses the item. In mode 1 it uses the
 * item every 25 ms. When the item runs out, it shows a message and clears BotConfig.currentBot.
 */
public class AutoItemUse extends BotBase {

    private int itemSlot;
    static SyncVector itemQueue;

    private int useMode;

    public static int targetType;
    public static boolean hasPending;
public static boolean pauseAuto;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        itemQueue = new SyncVector();
    }

    /**
     * Must be called before the bot runs: it resets the base state and then records the current
     * map and zone as the place to return to.
     */
    public void configure(int slot, int mode) {
        super.reset();
        this.itemSlot = slot;
        this.targetMap = GameState.mapId;
        this.targetZone = GameState.zoneId;
        this.useMode = mode;
     }

    void useSlotItems() {
        Player player = Player.self();
        for (int i = 0; i < player.bag.length; i++) {
            Item item = player.bag[i];

            // An item that matches several configured entries is sent once per match. Entries of 0
            // or less are ignored.
            for (int j = 0; j < BotConfig.slotItems.length; j++) {
                if (item != null && BotConfig.slotItems[j] > 0 && item.template.id
                        == BotConfig.slotItems[j]
                        && !item.inUse) {

                    ActionSender.get().useSlotItem(
                            item.slot);
                    Delay.sleep(50);
                }
            }
        }
    }

    /**
     * Uses the same match test as useSlotItems and returns true at the first match.
     */
    boolean hasSlotItems() {
        Player player = Player.self();
        for (int i = 0; i < player.bag.length; i++) {
            Item item = player.bag[i];

            for (int j = 0; j < BotConfig.slotItems.length; j++) {
                if (item != null && BotConfig.slotItems[j] > 0 && item.template.id
                        == BotConfig.slotItems[j]
                        && !item.inUse) {
                    return true;
                }
            }

        }

        return false;
    }

     /**
      * Returns the last monster in World.monsters with templateId equal to targetType and a status
      * other than 0 or 1, or null if there is none.
      */
     private static Monster findMatchingTemplate() {

        Monster found = null;
        for (int i = 0; i < World.monsters.size(); i++) {
            Monster mob = (Monster) World.monsters.elementAt(i);

            if (mob.status != 0 && mob.status != 1) {
                if (mob.templateId == targetType) {
                    found = mob;
                }
            }
        }

        return found;
    }

    @Override
    protected void update() {

        // When dead and autoRevive is off, this update does nothing.
        if (isDead()) {
            if (Player.autoRevive) {
                revive(false);
            }

        } else if (Player.autoReturn && Player.self().needReturn) {

            returnHome();

        } else {

            if (targetMap != GameState.mapId || targetZone != GameState.zoneId) {

                travelTo(targetMap, targetZone, -1, -1);

            } else if (Player.potionCount() <= 5) {

                if (hasSlotItems()) {
                    useSlotItems();
                    Delay.sleep(200);
                }
            } else {
                if (useMode == 0) {
                    if (Player.hasItem(itemSlot)) {
                        // The item is used only when no live monster of targetType is present;
                        // otherwise that monster is attacked.
                        if (findMatchingTemplate() == null) {
                            ActionSender.get().useItem(
                                    Player.findItem(itemSlot).slot);
                            Delay.sleep(300);
                        } else {
                            attack(targetType, chooseMode(Player.attackRange,
                                    Player.attackKind,
                                    Player.attackFlag));
                        }
                    } else {
                        World.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.currentBot = null;
                        // The return stops the mode 1 check below from running on this tick.
                        return;
                    }
                }

                if (useMode == 1) {
                    if (Player.hasItem(itemSlot)) {
                        ActionSender.get().useItem(
                                Player.findItem(itemSlot).slot);
                        Delay.sleep(25);
                    } else {
                        World.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.currentBot = null;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Auto vpsk";
    }
public static void clears() { itemQueue = null; targetType = 0; hasPending = false; pauseAuto = false; }
}
