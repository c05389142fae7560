package app.game;

public class ArenaAutoWin extends BotTask {
    private static boolean running;
    private static boolean waiting;

    private long phaseStart;
    private long lastBroadcast;
    private long lastSpam = 0L;

    private long lastMove;
    private long startTime;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        running = false;
        waiting = false;
    }

    @Override
    public final void reset() {
        super.reset();
        running = false;
        waiting = false;
    }

    @Override
    protected void update() {
        if (BotTask.isInterfaceOpen()) {
            if (GameState.current != 111) closeInterface(true);
            return;
        } else {
            if (!running && !waiting) {
                if (GameState.current == 110) {
                    running = true;
                    waiting = false;
                    startTime = System.currentTimeMillis();
                } else if (GameState.current == Constants.arenaStateId &&
                        GameState.currentSub == Constants.arenaSubId) {
                    MobSprite target = GameData.getPlayerSprite(0);
                    if (Actor.getInstance().posX != target.posX || Actor.getInstance().posY != target.posY) {
                        Actor.scrollTo(target.posX, target.posY);
                        Delay.pause(1000L);
                        return;
                    }
                    for (int scan = 0; scan < GameData.players.size(); scan++) {
                        Actor candidate = (Actor) GameData.players.elementAt(scan);
                        if (Constants.targetName.equals(candidate.name) && System.currentTimeMillis() - lastBroadcast >= 5000L) {
                            ServerMessenger.getInstance().sendShortStringAction((short) 2, Constants.targetName);
                            Game.clearPending();
                            lastBroadcast = System.currentTimeMillis();
                            return;
                        }
                    }
                    return;
                } else if (GameState.current == 111 || GameState.current == 129 || GameState.current == 149) {
                    Delay.pause(1000L);
                    openDialog();
                } else {
                    navigate(Constants.arenaStateId, Constants.arenaSubId, -1, -1);
                    return;
                }
            } else if (running && !waiting) {
                if (GameState.current == 111) {
                    running = true;
                    waiting = true;
                    phaseStart = System.currentTimeMillis();
                } else if (GameState.current == 110) {
                    MobSprite target = GameData.getPlayerSprite(0);
                    if (Actor.getInstance().posX != target.posX || Actor.getInstance().posY != target.posY) {
                        Actor.scrollTo(target.posX, target.posY);
                        Delay.pause(1000L);
                        lastSpam = System.currentTimeMillis();
                        return;
                    }
                    if (System.currentTimeMillis() - lastSpam >= 3000L) {
                        ServerMessenger.getInstance().sendShortStringAction((short) 3, String.valueOf(Constants.roundNo));
                        Game.clearPending();
                        Delay.pause(3000L);
                        lastSpam = System.currentTimeMillis();
                    }
                } else if (System.currentTimeMillis() - startTime > 30000L) {
                    running = false;
                    waiting = false;
                }
            } else if (running && waiting) {
                if (GameState.current != 111) {
                    running = false;
                    waiting = false;
                    phaseStart = System.currentTimeMillis();
                    Delay.pause(2000L);
                    return;
                }
                if (System.currentTimeMillis() - phaseStart >= 59000L) {
                    Actor opponent = null;
                    int i;
                    for (i = 0; i < GameData.players.size(); i++) {
                        Actor candidate = (Actor) GameData.players.elementAt(i);
                        if (candidate.name.equals(Constants.targetName)) {
                            opponent = candidate;
                            break;
                        }
                    }
                    if (opponent == null) {
                        i = (int) (System.currentTimeMillis() / 1000L);
                        if (GameData.getHud().tickA - (i - GameData.getHud().tickB) <= 0) {
                            running = false;
                            waiting = false;
                            phaseStart = System.currentTimeMillis();
                            Delay.pause(2000L);
                        }
                        return;
                    }
                    if (BotTask.currentSkill != null && opponent.hp > 0) {
                        SkillSlot currentSkillx = BotTask.currentSkill;
                        Actor me = Actor.getInstance();
                        if (currentSkillx.info.kind == 2) {
                            ServerMessenger.getInstance().sendShortCommand(currentSkillx.info.id);
                            ServerMessenger.getInstance().sendPlayerP();
                        } else {
                            if ((currentSkillx.info.kind == 1 || currentSkillx.info.kind == 3)
                                    && (Math.abs(me.posX - opponent.posX) > currentSkillx.sizeX + 30 ||
                                    Math.abs(me.posY - opponent.posY) > currentSkillx.sizeY + 30)
                                    && System.currentTimeMillis() - lastMove > 1500L) {
                                followTarget(opponent);
                                lastMove = System.currentTimeMillis();
                            }
                            idList.removeAllElements();
                            targetList.removeAllElements();
                            targetList.addElement(opponent);
                            ServerMessenger.getInstance().sendShortCommand(currentSkillx.info.id);
                            ServerMessenger.getInstance().sendInventoryUpdate(idList, targetList, 2);
                        }
                        if (System.currentTimeMillis() - currentSkillx.startTime >= currentSkillx.duration + 50L) {
                            currentSkillx.startTime = System.currentTimeMillis();
                            currentSkillx.flashing = true;
                            if (!BotConfig.noMove) Actor.getInstance().findItemByTypeAndCount(GameData.skillEffects[currentSkillx.info.id],
                                    0);
                        }
                        lastRefresh = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Auto win lôi đài";
    }

    public static void clears() {
        running = false;
        waiting = false;
    }
}
