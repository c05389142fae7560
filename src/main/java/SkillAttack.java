/**
 * A hunting bot for one map, set up by setup. Before attacking, each update can hand control to
 * eventBot or joinBot. It does so at clock times from Environment or while in the arena, and also
 * uses item 280 at the second event time. On the target map it first goes to town for supplies if
 * potions are low. It then passes control to pkBot if findTarget sees a player. Otherwise it
 * attacks using skillId. Off the map it travels back.
 */
public final class SkillAttack extends BotBase {
    public int skillId;

    /**
     * Stores state as the map and level as the zone. anyZone comes from GameState.isOpenMap of
     * that map.
     */
    public final void setup(int skillId, int state, int level) {
        super.reset();
        this.targetMap = state;
        this.targetZone = level;
        this.anyZone = GameState.isOpenMap(state);
        this.skillId = skillId;
    }

    @Override
    public final void update() {
        if (BotBase.isDead()) {
            // When dead and autoRevive is off, this update does nothing.
            if (Player.autoRevive) {
                BotBase.revive(true);
                return;
            }
        } else {
            if (!BotBase.noReturn && Player.self().needReturn) {
                returnHome();
                return;
            }
            if (Environment.firstEvent) {
                // 11 = giờ, 12 = phút
                if (Keys.timeField(11) == Environment.firstHour && Keys.timeField(12) == Environment.firstMinute) {
                    if (Keys.areaId() == 157) {
                        if (!Environment.registered) {
                            Keys.goFirst = true;
                            Keys.goSecond = false;
                        } else {
                            BotConfig.joinBot.restart();
                            BotConfig.setBot(BotConfig.joinBot);
                            return;
                        }
                    }
                    BotConfig.eventBot.start();
                    BotConfig.setBot(BotConfig.eventBot);
                    return;
                }
                // One hour later, in the same minute, it tries again with goSecond if still
                // unregistered in area 157.
                if (Keys.timeField(11) == Environment.firstHour + 1 && Keys.timeField(12) == Environment.firstMinute
                    && Keys.areaId() == 157 && !Environment.registered) {
                    Keys.goFirst = false;
                    Keys.goSecond = true;
                    BotConfig.eventBot.start();
                    BotConfig.setBot(BotConfig.eventBot);
                    return;
                }
            }
            if (Environment.secondEvent) {
                // Being in the arena takes precedence over the clock checks below.
                if (Keys.inArena) {
                    if (Keys.areaId() == 157
                            && Environment.registered) {
                        BotConfig.joinBot.restart();
                        BotConfig.setBot(BotConfig.joinBot);
                    } else {
                        BotConfig.eventBot.start();
                        BotConfig.setBot(BotConfig.eventBot);
                    }
                    return;
                }
                // After using the item it carries on to the normal hunting logic below.
                if (Keys.timeField(11) == Environment.secondHour && Keys.timeField(12) == Environment.secondMinute
                    && Player.hasItem(280)
                    && !Keys.inArena) {
                    ActionSender.get().useItem(Player.findItem(280).slot);
                    Delay.sleep(200L);
                }
            }
            if (targetMap == GameState.mapId && (anyZone || targetZone == GameState.zoneId)) {
                // A supply trip happens only when supplying is enabled and allowed, there are
                // fewer than 5 potions, and it is not already in town.
                if (Player.autoSupply && BotConfig.canSupply() && Player.potionCount() < 5
                    && !GameState.isTown(GameState.mapId)) {
                    BotBase.goToTown();
                    return;
                }
                // The target is looked up twice, and the second result is the one stored as
                // focusTarget.
                if (BotConfig.huntPlayers && findTarget() != null) {
                    Player.self().focusTarget = findTarget();
                    BotConfig.pkBot.engage(-1);
                    return;
                }
                attack(skillId, chooseMode(Player.attackRange, Player.attackKind, Player.attackFlag));
                setTarget(-1);
                return;
            }
            travelTo(targetMap, targetZone, targetX, targetY);
        }
    }

    /**
     * Returns the first living player in World.players whose pkMode is 3 or 1, or whose
     * rivalClanId equals the bot's own clanId. Returns null if there is none.
     */
    static Player findTarget() {
        for (int i = 0; i < World.players.size(); i++) {
            Player player = (Player) World.players.elementAt(i);
            if (player != null
                && !player.isDead()
                && (player.pkMode == 3 || Player.self().clanId == player.rivalClanId || player.pkMode == 1)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // The bounds check guards the Monster.templates lookup; any other value gives the plain
        // label.
        return skillId >= 0 && skillId < Monster.templates.length
            ? "Tàn sát " + Monster.templates[skillId].name : "Tàn sát";
    }
}
