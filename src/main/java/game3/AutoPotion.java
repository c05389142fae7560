package game3;

public class AutoPotion extends Sound {

    private int itemSlot;

    static ObjectList pendingItems;

    private int useMode;

    public static int targetId;

    public static boolean enabled;

    public static boolean paused;

    static {
        Static.regClass(3);

        cinitclone();
    }

    public static void cinitclone() {
        pendingItems = new ObjectList();
    }

    /**
     * The current map and zone become the place this task returns to. itemSlot is passed as an
     * item id to hasEntry and findItemById.
     */
    public void configure(int slot, int mode) {
        super.begin();

        itemSlot = slot;

        this.mode = GameMode.mapId;
        state = GameMode.zone;
        useMode = mode;
    }

    /**
     * Sends every unbound bag item whose id appears as a positive entry in deleteList, pausing 50
     * ms between items. The predicate must match hasSlotItems.
     */
    void useItemsInSlots() {
        Player player = Player.getInstance();

        for (int i = 0; i < player.bagItems.length; i++) {
            Item item = player.bagItems[i];

            for (int j = 0; j < NetworkConfig.deleteList.length; j++) {
                if (item != null) {
                    if (NetworkConfig.deleteList[j] > 0 && item.template.id == NetworkConfig.deleteList[j]) {
                        if (item.bound == false) {
                            ActionSender.getInstance().sendByteR(item.slot);

                            Delay.sleep(50);
                        }
                    }
                }
            }
        }
    }

    boolean hasSlotItems() {
        Player player = Player.getInstance();

        for (int i = 0; i < player.bagItems.length; i++) {
            Item item = player.bagItems[i];

            for (int j = 0; j < NetworkConfig.deleteList.length; j++) {
                if (item != null) {
                    if (NetworkConfig.deleteList[j] > 0 && item.template.id == NetworkConfig.deleteList[j]) {
                        if (item.bound == false) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the last actor whose typeId is targetId and whose state is neither 0 nor 1, or null
     * if there is none.
     */
    private static Actor findTargetEntry() {
        Actor match = null;

        for (int i = 0; i < Assets.actors.size(); i++) {
            Actor actor;

            if ((actor = (Actor) Assets.actors.elementAt(i)).state == 0
                || actor.state == 1
                || actor.typeId != AutoPotion.targetId) {
                continue;
            }

            match = actor;
        }

        return match;
    }

    @Override
    protected void act() {
        if (isStopped()) {
            if (Player.autoReturn) {
                setStopped(false);
            }

            return;
        } else {
            if (Player.autoRecover) {
                if (Player.getInstance().blinking) {
                    recover();
                    return;
                }
            }

            if (mode == GameMode.mapId
                && state == GameMode.zone) {
                // With 5 or fewer empty entries, the task only clears listed items and skips item
                // use.
                if (Player.countEmptyEntries() <= 5) {
                    if (hasSlotItems()) {
                        useItemsInSlots();

                        Delay.sleep(200);
                    }

                    return;
                } else {
                    if (useMode == 0) {
                        if (Player.hasEntry(itemSlot)) {
                            // In mode 0 the item is used only while no matching actor exists.
                            // Otherwise the task casts at targetId.
                            if (findTargetEntry() == null) {
                                ActionSender.getInstance().sendUseSlot(
                                    Player.findItemById(itemSlot).slot);

                                Delay.sleep(300);
                            } else {
                                int i = chooseSlot(Player.skillOptionOne, Player.skillOptionTwo, Player.skillOptionThree);

                                castSkill(AutoPotion.targetId, i);
                            }
                        } else {
                            Assets.showMessage("Đã hết vật phẩm cần sử dụng");

                            // Running out of the item clears the active task.
                            NetworkConfig.active = null;
                        }
                    }

                    // Mode 1 uses the item every 25 ms with no target check.
                    if (useMode == 1) {
                        if (Player.hasEntry(itemSlot)) {
                            ActionSender.getInstance().sendUseSlot(
                                Player.findItemById(itemSlot).slot);

                            Delay.sleep(25);
                        } else {
                            Assets.showMessage("Đã hết vật phẩm cần sử dụng");

                            NetworkConfig.active = null;
                        }
                    }
                }
            } else {
                navigate(mode, state, -1, -1);

                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Auto vpsk";
    }

    public static void clears() {
        pendingItems = null;

        targetId = 0;

        enabled = false;

        paused = false;
    }
}
