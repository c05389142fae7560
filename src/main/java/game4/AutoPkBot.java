package game4;

public final class AutoPkBot
extends AutoTask {
    private long lastChatTime;
    private static long lastAttackTime;

    public final void setup() {
        super.resetState();
        if (Config.stateId == -1 || Config.destX == -1 || Config.destY == -1) {
            Config.stateId = 70;
            Config.destX = 1500;
            Config.destY = 528;
        }
        this.targetState = Config.stateId;
        this.targetLevel = Config.levelId;
        this.stateActive = GameState.isStateUnlocked(Config.stateId);
    }

    @Override
    protected final void tick() {
        if (AutoTask.isPaused()) {
            AutoTask.setPaused(true);
            this.delay(1500L);
            return;
        }
        if (this.targetState != GameState.currentState || this.targetLevel != GameState.currentLevel) {
            this.navigate(this.targetState, this.targetLevel, this.targetX, this.targetY);
            return;
        }
        if (Player.getInstance().posX != Config.destX || Player.getInstance().posY != Config.destY) {
            if (Config.destX != -1 && Config.destY != -1) {
                Player.scrollTo(Config.destX, Config.destY);
            } else {
                Config.destX = Player.getInstance().posX;
                Config.destY = Player.getInstance().posY;
            }
            this.delay(500L);
            return;
        }
        if (System.currentTimeMillis() - AutoPkBot.lastAttackTime >= 300L) {
            Player player;
            SynchronizedVector synchronizedVector = new SynchronizedVector();
            int n = 0;
            while (n < World.players.size()) {
                player = (Player)World.players.elementAt(n);
                if (player.hp > 0 && player.colorSkin == 3 && Math.abs(Player.getInstance().posX - player.posX) <= 50 && Math.abs(Player.getInstance().posY - player.posY) <= 50 && synchronizedVector.size() <= AutoTask.limits.statC) {
                    synchronizedVector.addElement(player);
                    if (player.hp > 0 && player.colorSkin == 3 && Math.abs(Player.getInstance().posX - player.posX) <= 50) {
                        PacketSender2.getInstance().sendEntityList(new SynchronizedVector(), synchronizedVector, 2);
                        lastAttackTime = System.currentTimeMillis();
                    }
                }
                ++n;
            }
        }
        Config.save();
        if (System.currentTimeMillis() - this.lastChatTime >= 30000L) {
            Config.chatLog.sendChat("chao e. a dung day tu chieu");
            this.lastChatTime = System.currentTimeMillis();
            return;
        }
    }

    @Override
    public final String toString() {
        return "Auto \u0111\u00e1nh pk";
    }

    public static void initStatics() {
    }

    public static void resetStatics() {
        lastAttackTime = 0;
    }

    static {
        Static.regClass(5);
        AutoPkBot.initStatics();
    }
}
