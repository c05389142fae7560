/*
 * Kills monsters of one template on a chosen map and keeps walking back there. It retreats when
 * the player is active. At configured clock times it hands control to the event or travel task.
 * With targetPlayers set, it starts the combat task against the first hostile character it finds.
 */
package game2;

/**
 * Task tự động tàn sát.
 */
public final class SlaughterTask extends BotBase {
    /**
     * Used as the monster template index for attack and as the index into Monster.templates in
     * toString().
     */
    public int skillIndex;

    public final void setup(int skillIndex, int mapId, int subMapId) {
        reset();

        this.mapId = mapId;
        this.subMapId = subMapId;

        // When ignoresSubMap is true for the map, any sub-map counts as being on target.
        this.stateFlag  = GameState.ignoresSubMap(mapId);
        this.skillIndex = skillIndex;
    }

    @Override
    public final void act() {
        if (isRunning()) {
            if (Player2.ready) {
                end(true);
            }
            return;
        }

        if (!paused && Player2.getInstance().active) {
            retreat();
            return;
        }
        if (Environment.eventEnabled) {
            // Time fields 11 and 12 are compared against the event hour and minute.
            int lastAnimIdx = 11;
            int lastFrameIdx = 12;
            if (Keys.getTimeField(lastAnimIdx) == Environment.eventHour && Keys.getTimeField(lastFrameIdx) == Environment.eventMinute ) {
                // In area 157 with eventOption set, the event task takes over. Without it, the
                // enter flag is set and the travel task is used instead.
                if (Keys.currentArea() == 157) {
                    if (Environment.eventOption ) {
                        BotConfig.eventTask.prepareEvent();
                        BotConfig.setTask(BotConfig.eventTask);
                        return;
                    } else {
                        Keys.enterEvent = true;
                        Keys.leaveEvent = false;
                    }
                }

                BotConfig.travelTask.prepareTravel();
                BotConfig.setTask(BotConfig.travelTask);
                return;
            } else if (Keys.getTimeField(lastAnimIdx) == Environment.eventHour+1 && Keys.getTimeField(lastFrameIdx) == Environment.eventMinute && Keys.currentArea() == 157) {
                if (!Environment.eventOption ) {
                    Keys.enterEvent = false;
                    Keys.leaveEvent = true;
                    BotConfig.travelTask.prepareTravel();
                    BotConfig.setTask(BotConfig.travelTask);
                    return;
                }
            }
        }
        if (Environment.secondEventEnabled) {
            if (Keys.eventRunning) {
                if (Keys.currentArea() == 157 && Environment.eventOption ) {
                    BotConfig.eventTask.prepareEvent();
                    BotConfig.setTask(BotConfig.eventTask);
                    return;
                }
                BotConfig.travelTask.prepareTravel();
                BotConfig.setTask(BotConfig.travelTask);
                return;
            } else if ( (Keys.getTimeField(11) == Environment.secondEventHour && Keys.getTimeField(12) == Environment.secondEventMinute && Player2.containsItem(280)) && !Keys.eventRunning  ){
                ActionSender.getInstance().sendSelectItem(Player2.findItemByType(280).slotIndex);
                Delay.sleep(200);
            }


        }

        // Đang ở map mục tiêu -> tấn công
        if (mapId == GameState.currentMap && (stateFlag || subMapId == GameState.currentSubMap)) {
            // A bag with under 5 empty slots is handled through the panel first, except on
            // restricted maps.
            if (Player2.ignorePanelOpen && BotConfig.bagCheckEnabled() && Player2.countEmptySlots() < 5 && !GameState.isRestrictedMap(GameState.currentMap)) {
                handlePanel();
                return;
            }
            if (BotConfig.targetPlayers) {
                Player2 me = this.findTarget();
                if (me != null) {
                    // findTarget is called a second time here; it returns the first match in the
                    // list.
                    Player2.getInstance().enemy = this.findTarget();
                    BotConfig.combatTask.start(-1);
                    return;
                }
            }
            // Attacks with skillIndex, then calls chooseSkill(-1) on the same tick.
            attack(skillIndex, pickMob(Player2.settingMiniMapOn, Player2.drawingScene, Player2.sceneDirty));
            chooseSkill(-1);
            return;
        }

        // Walk đến target map
        walkTo(mapId, subMapId, startX, startY);
    }

    static Player2 findTarget() {
        for (int v = 0; v < World.characters.size(); v++) {
            Player2 target;
            // Matches the first living character that has team 3 or team 1, or whose allyGroupId
            // equals the player's groupId.
            if ((target = (Player2)World.characters.elementAt(v)) != null && !target.isDead() && (target.team == 3 || Player2.getInstance().groupId == target.allyGroupId || target.team == 1)) {
                return target;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Falls back to the bare label when skillIndex is outside Monster.templates.
        return skillIndex >= 0 && skillIndex < Monster.templates.length
            ? new StringBuilder().append("Tàn sát ").append(Monster.templates[skillIndex].name).toString()
            : "Tàn sát";
    }
}
