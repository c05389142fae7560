public final class AutoPkAttack extends BotBase {
    private long lastNoticeTime;
    private static long lastAttackTime;

    public final void init() {
        super.reset();

        if (BotConfig.mapId == -1 || BotConfig.posX == -1 || BotConfig.posY == -1) {
            BotConfig.mapId = 70;
            BotConfig.posX = 1500;
            BotConfig.posY = 528;
        }
        this.goalState = BotConfig.mapId;
        this.gsub = BotConfig.subState;
        this.gatt = GameState.isEventMap(BotConfig.mapId);
    }

    @Override
    protected final void update() {
        if (isPaused()) {
            stopBot(true);
            waitFor(1500L);
            return;
        }
        if ((this.goalState != GameState.currentState) || (this.gsub != GameState.currentSub)) {
            goTo(this.goalState, this.gsub, this.defaultX, this.defaultY);
            return;
        }

        if (Player2.self().posX != BotConfig.posX || Player2.self().posY != BotConfig.posY) {
            if (BotConfig.posX == -1 || BotConfig.posY == -1) {
                BotConfig.posX = Player2.self().posX;
                BotConfig.posY = Player2.self().posY;
            } else {
                Player2.moveTo(BotConfig.posX, BotConfig.posY);
            }
            waitFor(500L);
            return;

        }

        if (System.currentTimeMillis() - lastAttackTime >= 300L) {
            SyncVector group = new SyncVector();
            Player2 player;
            for (int i = 0; i < World.players.size(); ++i) {
                player = (Player2) World.players.elementAt(i);
                if (player.hp > 0 && player.type == 3 && Math.abs(Player2.self().posX - player.posX) <= 50 && Math.abs(Player2.self().posY - player.posY) <= 50
                        && group.size() <= currentSkill.maxTargets) {
                    group.addElement(player);
                    if (player.hp > 0 && player.type == 3 && Math.abs(
                            Player2.self().posX - player.posX) <= 50) {
                        ActionSender.instance().sendGroupAction(new SyncVector(), group, 2);
                        lastAttackTime = System.currentTimeMillis();
                    }

                }
            }
        }
        BotConfig.tick();


        if (System.currentTimeMillis() - this.lastNoticeTime >= 30000 ) {
            BotConfig.logger.info("chao e. a dung day tu chieu");
            this.lastNoticeTime = System.currentTimeMillis();
        }
    }

    @Override
    public final String toString() {
        return "Auto đánh pk";
    }

    public static void clears() {
        lastAttackTime = 0;
    }

    static {
        Static.regClass(5);cinitclone();
    }public static void cinitclone() {}
}
