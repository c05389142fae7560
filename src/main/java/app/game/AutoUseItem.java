package app.game;

public class AutoUseItem extends BotTask {
    private int itemId;

    static SyncVector pendingItems;

    private int mode;

    public static int skillId;

    public static boolean enabled;

    public static boolean paused;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        pendingItems = new SyncVector();
    }

    public void configure(int itemId, int mode) {
        super.reset();
        this.itemId = itemId;
        this.stateId = GameState.current;
        this.subStateId = GameState.currentSub;
        this.mode = mode;
    }

    void removeMatching() {
        Actor player = Actor.getInstance();
        for (int slot = 0; slot < player.bagItems.length; slot++) {
            Equipment item = player.bagItems[slot];
            for (int j = 0; j < BotConfig.itemIds.length; j++) {
                if (item != null && BotConfig.itemIds[j] > 0 && item.info.id == BotConfig.itemIds[j] &&
                        !item.locked) {
                    ServerMessenger.getInstance().sendByteCommandR(item.slotIndex);
                    Delay.pause(50L);
                }
            }
        }
    }

    boolean hasMatching() {
        Actor player = Actor.getInstance();
        for (int slot = 0; slot < player.bagItems.length; slot++) {
            Equipment item = player.bagItems[slot];
            for (int i = 0; i < BotConfig.itemIds.length; i++) {
                if (item != null && BotConfig.itemIds[i] > 0 && item.info.id == BotConfig.itemIds[i] && !item.locked) return true;
            }
        }
        return false;
    }

    private static GroundItem findSkill() {
        GroundItem monster = null;
        for (int i = 0; i < GameData.monsters.size(); i++) {
            GroundItem item = (GroundItem) GameData.monsters.elementAt(i);
            if (item.kind != 0 && item.kind != 1 && item.ownerSkill == skillId) monster = item;
        }
        return monster;
    }

    @Override
    protected void update() {
        if ( BotTask.isInterfaceOpen()) {
            if ( Actor.worldMapShown) closeInterface(false);
            return;
        }
        if ( Actor.autoPickup && Actor.getInstance().hidden) {
            returnToTown();
            return;
        }
        if ( stateId == GameState.current &&  subStateId == GameState.currentSub) {
            if (Actor.countEmptySlots() > 5) {
                GroundItem pending = null;
                if (mode == 0) {

                    if ( Actor.hasItem(itemId)) {
                        pending = findSkill();
                        if (pending == null) {
                            ServerMessenger.getInstance().sendItemUse(Actor.findItemByType(itemId).slotIndex);
                            Delay.pause(300L);
                        } else {
                            castSkill(skillId, findTargetAt(Actor.lowDetail, Actor.hdMode, Actor.musicPlaying));
                        }
                    } else {
                        GameData.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.pendingTarget = null;
                    }
                }
                if (mode == 1)
                    if (Actor.hasItem(itemId)) {
                        ServerMessenger.getInstance().sendItemUse(Actor.findItemByType(itemId).slotIndex);
                        Delay.pause(25L);
                    } else {
                        GameData.showMessage("Đã hết vật phẩm cần sử dụng");
                        BotConfig.pendingTarget = null;
                    }
            } else if (hasMatching()) {
                removeMatching();
                Delay.pause(200L);
            }

        } else {
            navigate(stateId, subStateId, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto vpsk";
    }

    public static void clears() {
        pendingItems = null;
        skillId = 0;
        enabled = false;
        paused = false;
    }
}
