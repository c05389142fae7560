package game3;

public final class MassAttackAction extends Sound {

    public int skillIndex;

    public final void configure(int skill, int mode, int state) {
        super.begin();
        this.mode = mode;
        this.state = state;
        // For any-zone modes, the zone check in act is skipped and only the map must match.
        forced = GameMode.isAnyZone(mode);
        this.skillIndex = skill;
    }

    @Override
    public final void act() {
        if (isStopped()) {
            if (Player.autoReturn) {
                setStopped(true);
                return;
            }
        } else {
            if (!Sound.locked && Player.getInstance().blinking) {
                recover();
                return;
            }

            // Fixed key positions and code 157 switch the active task to pkBot or hdBot, depending
            // on altMode.
            if (Environment.zoneOne) {
                if (Keys.readValue(11) == Environment.zoneOneX && Keys.readValue(12) == Environment.zoneOneY) {
                    if (Keys.readCode() == 157) {
                        if (Environment.altMode) {
                            pkBot.setup();
                            NetworkConfig.setActiveBot(pkBot);
                            return;
                        } else {
                            Keys.alternate = true;
                            Keys.fallback = false;
                        }
                    }

                    hdBot.setup();
                    NetworkConfig.setActiveBot(hdBot);
                    return;
                } else if (Keys.readValue(11) == Environment.zoneOneX + 1 && Keys.readValue(12) == Environment.zoneOneY) {
                    if (Keys.readCode() == 157) {
                        if (!Environment.altMode) {
                            Keys.alternate = false;
                            Keys.fallback = true;

                            hdBot.setup();
                            NetworkConfig.setActiveBot(hdBot);
                            return;
                        }
                    }
                }
            }

            if (Environment.zoneTwo) {
                if (Keys.armed) {
                    if (Keys.readCode() == 157) {
                        if (Environment.altMode) {
                            pkBot.setup();
                            NetworkConfig.setActiveBot(pkBot);
                            return;
                        }
                    }

                    hdBot.setup();
                    NetworkConfig.setActiveBot(hdBot);
                    return;
                } else if (Keys.readValue(11) == Environment.zoneTwoX && Keys.readValue(12) == Environment.zoneTwoY) {
                    if (Player.hasEntry(280) && !Keys.armed) {
                        ActionSender.getInstance().sendUseSlot(Player.findItemById(280).slot);

                        Delay.sleep(200);
                    }
                }
            }

            // Leaving the configured map, or the zone when zone matters, sends the player back
            // before any attack.
            if (mode != GameMode.mapId || (!forced && state != GameMode.zone)) {
                navigate(mode, state, targetX, targetY);
                return;
            }

            // Retreat takes priority over attacking when under 5 entries are free, outside town.
            if (Player.manageBag
                && NetworkConfig.isRetreatOn()
                && Player.countEmptyEntries() < 5
                && !GameMode.isTown(GameMode.mapId)) {
                Sound.retreat();
                return;
            } else if (NetworkConfig.autoEngage && findTarget() != null) {
                Player.getInstance().attackTarget = findTarget();

                NetworkConfig.targetSelector.select(-1);
                return;
            } else {
                castSkill(skillIndex, chooseSlot(Player.skillOptionOne, Player.skillOptionTwo, Player.skillOptionThree));
                selectSlot(-1);
            }
        }
    }

    /**
     * Returns the first living player with faction 1 or 3, or one whose attackerIdA equals this
     * player's classCode. Returns null if none matches.
     */
    static Player findTarget() {
        for (int i = 0; i < Assets.players.size(); i++) {
            Player candidate = (Player) Assets.players.elementAt(i);

            if (candidate != null
                && candidate.isDead() == false
                && (candidate.faction == 3
                    || Player.getInstance().classCode == candidate.attackerIdA
                    || candidate.faction == 1)) {
                return candidate;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        // Bounds check keeps an index outside templates from throwing and falls back to the plain
        // label.
        return skillIndex >= 0 && skillIndex < Actor.templates.length ? "Tàn sát " + Actor.templates[skillIndex].name : "Tàn sát";
    }
}
