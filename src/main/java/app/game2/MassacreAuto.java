/*
 * Fights at a recorded spot, but first lets two route checks hand control to other tasks.
 * configure stores the skill and the home state before use. Each step escapes while the character
 * is hidden. It then compares ZoneState values 11 and 12 with the gate or alternate coordinates
 * from RouteConfig and may switch to BotConfig.altTask or mainTask and return. At home it recovers
 * when healing is needed and the inventory is tight. Otherwise it targets a player from findTarget
 * or casts the stored skill; away from home it walks back.
 */
package app.game2;

public final class MassacreAuto extends AutoTask {

    public int skillIndex;

    /**
     * The done flag comes from GameConfig.isDone for the given state, and the step uses it to
     * ignore the sub-state.
     */
    public final void configure(int skillIndex, int state, int subState) {
        super.reset();

        this.state = state;
        this.subState = subState;
        this.done = GameConfig.isDone(state);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void step() {
        if (AutoTask.isBlocked()) {
            if (Char.flagIgnore) {
                AutoTask.setBlocked(true);
            }
        } else {
            if (!AutoTask.stopped && Char.getInstance().hidden) {
                this.escape();
            } else {
                if (RouteConfig.gateEnabled) {
                    // ZoneState values 11 and 12 are compared with the gate coordinates as an x, y
                    // pair.
                    int currentX = ZoneState.getValue(11);
                    int currentY = ZoneState.getValue(12);
                    if (currentX != RouteConfig.gateX || currentY != RouteConfig.gateY) {
                        // When x is one past gateX on the same y and the stage matches, unless
                        // reverse is set, it marks the gate as passed and hands over to altTask.
                        if (ZoneState.getValue(11) == RouteConfig.gateX + 1 && ZoneState.getValue(12) == RouteConfig.gateY && ZoneState.getStage() == '\u009d' && !RouteConfig.reverse) {
                            ZoneState.gateEntered = false;
                            ZoneState.gatePassed = true;
                            BotConfig.altTask.start();
                            BotConfig.switchTask(BotConfig.altTask);
                            return;
                        }
                    } else {
                        if (ZoneState.getStage() == '\u009d') {
                            if (RouteConfig.reverse) {
                                BotConfig.mainTask.init();
                                BotConfig.switchTask(BotConfig.mainTask);
                                return;
                            }

                            ZoneState.gateEntered = true;
                            ZoneState.gatePassed = false;
                        }

                        BotConfig.altTask.start();
                        BotConfig.switchTask(BotConfig.altTask);
                        return;
                    }
                }

                if (RouteConfig.altEnabled) {
                    // Once altArrived is set, every step leaves for altTask, or for mainTask in
                    // reverse mode at the matching stage.
                    if (ZoneState.altArrived) {
                        if (ZoneState.getStage() == '\u009d' && RouteConfig.reverse) {
                            BotConfig.mainTask.init();
                            BotConfig.switchTask(BotConfig.mainTask);
                            return;
                        }

                        BotConfig.altTask.start();
                        BotConfig.switchTask(BotConfig.altTask);
                        return;
                    }

                    int currentX = ZoneState.getValue(11);
                    int currentY = ZoneState.getValue(12);
                    // At the alternate coordinates, item 280 is used whenever it is owned, with a
                    // 200 ms pause, until altArrived is set.
                    if (currentX == RouteConfig.altX && currentY == RouteConfig.altY && Char.hasItem(280) && !ZoneState.altArrived) {
                        PacketSender.getInstance().sendInventoryUse(Char.findItemById(280).index);
                        ThreadUtil.sleep(200L);
                    }
                }

                int range;
                if (this.state == GameConfig.state && (this.done || this.subState == GameConfig.subState)) {
                    // Recovery needs all four: autoPray on, BotConfig.needsHeal true, fewer than 5
                    // empty slots and the current state not running.
                    if (Char.autoPrayFlag && BotConfig.needsHeal() && Char.countEmptyInventory() < 5 && !GameConfig.isRunning(GameConfig.state)) {
                        AutoTask.recover();
                        return;
                    }

                    // With autoTarget on, a found player becomes the character's target and the
                    // click handler is reset instead of a skill being cast.
                    if (BotConfig.autoTarget && findTarget() != null) {
                        Char.getInstance().target = findTarget();
                        BotConfig.clickHandler.select(-1);
                    } else {
                        range = this.rangeFor(Char.flagHealthBar, Char.flagXpDrops, Char.flagMinimap);
                        this.useSkill(this.skillIndex, range);
                        this.selectIndex(-1);
                    }
                } else {
                    this.moveTo(this.state, this.subState, this.targetX, this.targetY);
                }

            }
        }
    }

    /**
     * Returns the first listed player that is not disabled and has team 3 or 1, or whose lastHitY
     * equals the local character's cooldown. Returns null when none does.
     */
    static Char findTarget() {
        for (int i = 0; i < GameState.players.size(); ++i) {
            Char player = (Char) GameState.players.elementAt(i);
            if (player != null && !player.isDisabled() && (player.team == 3 || Char.getInstance().cooldown == player.lastHitY || player.team == 1)) {
                return player;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        // The label includes the skill kind only when skillIndex is a valid index into
        // Monster.skills.
        return this.skillIndex >= 0 && this.skillIndex < Monster.skills.length ? "Tàn sát " + Monster.skills[this.skillIndex].kind : "Tàn sát";
    }
}
