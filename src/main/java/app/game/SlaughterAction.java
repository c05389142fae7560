package app.game;

public final class SlaughterAction extends BotTask {
    public int skillIndex;

    public final void configure(int skillIndex, int stateId, int subStateId) {
        super.reset();
        this.stateId = stateId;
        this.subStateId = subStateId;
        this.matchesState = GameState.getSubState(stateId);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void update() {
        if (isInterfaceOpen()) {
            if (Actor.worldMapShown) {
                closeInterface(true);
            }
            return;
        }
        if (!busy && Actor.getInstance().hidden) {
            returnToTown();
            return;
        }

        if (Settings.keyMode) {
            if (Session.readValue(11) == Settings.keyX && Session.readValue(12) == Settings.keyY) {
                if (Session.readState() == 157) {
                    if (Settings.keyDone) {
                        BotConfig.returnTask.start();
                        BotConfig.setTask(BotConfig.returnTask);
                        return;
                    }
                    Session.toggleA = true;
                    Session.toggleB = false;
                }
                BotConfig.huntTask.begin();
                BotConfig.setTask(BotConfig.huntTask);
                return;
            }

            if (Session.readValue(11) == Settings.keyX + 1 && Session.readValue(12) == Settings.keyY && Session.readState() == 157 && !Settings.keyDone) {
                Session.toggleA = false;
                Session.toggleB = true;
                BotConfig.huntTask.begin();
                BotConfig.setTask(BotConfig.huntTask);
                return;
            }
        }

        if (Settings.altMode) {
            if (Session.toggleC) {
                if (Session.readState() == 157 && Settings.keyDone) {
                    BotConfig.returnTask.start();
                    BotConfig.setTask(BotConfig.returnTask);
                    return;
                }
                BotConfig.huntTask.begin();
                BotConfig.setTask(BotConfig.huntTask);
                return;
            }

            if (Session.readValue(11) == Settings.altX && Session.readValue(12) == Settings.altY && Actor.hasItem(280) && !Session.toggleC) {
                ServerMessenger.getInstance().sendItemUse((Actor.findItemByType(280)).slotIndex);
                Delay.pause(200L);
            }
        }

        if (stateId != GameState.current || !matchesState && (subStateId != GameState.currentSub)) {
            navigate(stateId, subStateId, targetX, targetY);
            return;
        }
        if (
                (Actor.autoSkill &&
                        BotConfig.isEnabled() &&
                        ((Actor.countEmptySlots() < 5) &&
                                (!GameState.isLocked(GameState.current))))) {
            BotTask.openDialog();
            return;


        } else if (BotConfig.followEnabled && findTarget() != null) {
            Actor.getInstance().followTarget = findTarget();
            BotConfig.followTask.setMode(-1);
            return;
        }
        castSkill(skillIndex, findTargetAt(Actor.lowDetail, Actor.hdMode, Actor.musicPlaying));
        selectSlot(-1);
    }

    static Actor findTarget() {
        for (int i = 0; i < GameData.players.size(); i++) {
            Actor actor = (Actor) GameData.players.elementAt(i);

            if (!(actor == null) && !actor.isDead()) {


                if (((actor.side == 3) || (Actor.getInstance().hpCur == actor.curseTime)) || actor.side == 1) {
                    return actor;
                }
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return skillIndex >= 0 && skillIndex < GroundItem.templates.length ? new StringBuilder().append("Tàn sát ").append(GroundItem.templates[skillIndex].displayName).toString() : "Tàn sát";
    }
}
