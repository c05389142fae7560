package game3;

/**
 * Runs as a three-phase state machine keyed by armed and waiting: false/false finds the target,
 * true/false requests the room, and true/true fights.
 */
public class AutoArenaWin extends Sound {

    private static boolean armed;

    private static boolean waiting;

    private long phaseStartTime;

    private long lastNotifyTime;

    private long lastRetryTime = 0L;

    private long lastMoveTime;

    private long startTime;

    static {
        Static.regClass(13);

        cinitclone();
    }

    public static void cinitclone() {
        armed = false;

        waiting = false;
    }

    @Override
    public final void begin() {
        super.begin();

        // Both flags are static, so every start resets the machine to its first phase.
        armed = false;
        waiting = false;
        selectSlot(-1);
    }

    @Override
    protected void act() {
        if (isStopped()) {
            if (GameMode.mapId != 111) {
                setStopped(true);
            }

            return;
        } else if (armed == false && waiting == false) {
            if (GameMode.mapId == 110) {
                armed = true;
                waiting = false;

                startTime = System.currentTimeMillis();
            } else if (GameMode.mapId == ArenaConfig.arenaMode && GameMode.zone == ArenaConfig.arenaState) {
                Enemy enemyNpc = Assets.getEnemy(0);

                // The player must stand exactly on enemy 0 before anything is sent. Otherwise it
                // scrolls there and tries again next tick.
                if (Player.getInstance().posX != enemyNpc.posX || Player.getInstance().posY != enemyNpc.posY) {
                    Player.scrollTo(enemyNpc.posX, enemyNpc.posY);

                    Delay.sleep(1000);
                } else {
                    for (int i = 0; i < Assets.players.size(); i++) {
                        Player player = (Player) Assets.players.elementAt(i);

                        // The name is sent at most once every 5000 ms, however many ticks see the
                        // target.
                        if (ArenaConfig.targetName.equals(player.name)
                            && System.currentTimeMillis() - lastNotifyTime >= 5000L) {
                            ActionSender.getInstance()
                                .sendShortString((short) 2, ArenaConfig.targetName);

                            Config.confirm();

                            lastNotifyTime = System.currentTimeMillis();

                            return;
                        }
                    }
                }
            } else {
                // On maps 111, 129 and 149 the task retreats instead of navigating back to the
                // arena map and zone.
                if (GameMode.mapId != 111 && GameMode.mapId != 129 && GameMode.mapId != 149) {
                    navigate(ArenaConfig.arenaMode, ArenaConfig.arenaState, -1, -1);
                } else {
                    Delay.sleep(1000);

                    retreat();
                }

                return;
            }
        } else if (armed == true && waiting == false) {
            // Reaching map 111 starts the waiting phase. phaseStartTime marks its start for the 59
            // s check.
            if (GameMode.mapId == 111) {
                armed = true;
                waiting = true;

                phaseStartTime = System.currentTimeMillis();
            } else if (GameMode.mapId == 110) {
                Enemy enemyNpc = Assets.getEnemy(0);

                if (Player.getInstance().posX != enemyNpc.posX || Player.getInstance().posY != enemyNpc.posY) {
                    Player.scrollTo(enemyNpc.posX, enemyNpc.posY);

                    Delay.sleep(1000);

                    // Each move restarts the 3000 ms gap. A move at t allows the first request at
                    // t + 3000.
                    lastRetryTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastRetryTime >= 3000L) {
                    ActionSender.getInstance()
                        .sendShortString((short) 3, String.valueOf(ArenaConfig.arenaRoom));

                    Config.confirm();

                    Delay.sleep(3000);

                    lastRetryTime = System.currentTimeMillis();
                }
            } else if (System.currentTimeMillis() - startTime > 30000L) {
                armed = false;
                waiting = false;
            }
        } else if (armed == true && waiting == true) {
            // Leaving map 111 in any way ends the fight phase and restarts from the first phase.
            if (GameMode.mapId != 111) {
                armed = false;
                waiting = false;

                phaseStartTime = System.currentTimeMillis();

                Delay.sleep(2000);
            } else if (System.currentTimeMillis() - phaseStartTime >= 59000L) {
                Player target = null;

                for (int i = 0; i < Assets.players.size(); i++) {
                    Player player = (Player) Assets.players.elementAt(i);

                    if (player.name.equals(ArenaConfig.targetName)) {
                        target = player;

                        break;
                    }
                }

                if (target == null) {
                    // now is in whole seconds, so the subtraction treats cooldownStart and
                    // cooldownTotal as seconds. For example, 60 - (1070 - 1000) = -10 ≤ 0, which
                    // resets the task.
                    int now = (int) (System.currentTimeMillis() / 1000L);

                    if (Assets.getInstance().cooldownTotal
                        - (now - Assets.getInstance().cooldownStart) <= 0) {
                        armed = false;
                        waiting = false;

                        phaseStartTime = System.currentTimeMillis();

                        Delay.sleep(2000);
                    }

                    return;
                } else {
                    if (Sound.skill != null && target.hp > 0) {
                        Player me = Player.getInstance();

                        CooldownTimer skill = Sound.skill;

                        // Kind 2 skills are sent with the player id and never move. Other kinds
                        // are sent with a one-entry target list.
                        if (skill.template.kind == 2) {
                            ActionSender.getInstance().sendShortValue(skill.template.id);

                            ActionSender.getInstance().sendPlayerId();
                        } else {
                            if (skill.template.kind == 1 || skill.template.kind == 3) {
                                // Kinds 1 and 3 close in only when the target is more than anchor
                                // + 30 away on either axis, and at most once per 1500 ms.
                                if (Math.abs(me.posX - target.posX) > skill.anchorX + 30
                                    || Math.abs(me.posY - target.posY) > skill.anchorY + 30) {
                                    if (System.currentTimeMillis() - lastMoveTime > 1500L) {
                                        Sound.lockOn(target);

                                        lastMoveTime = System.currentTimeMillis();
                                    }
                                }
                            }

                            selectedList.removeAllElements();

                            targetList.removeAllElements();

                            targetList.addElement(target);

                            ActionSender.getInstance().sendShortValue(skill.template.id);

                            ActionSender.getInstance().sendListPair(selectedList, targetList, 2);
                        }

                        // The cooldown restarts only after durationMs + 50 ms. The extra 50 ms
                        // keeps a recast from landing just before the skill is ready.
                        if (System.currentTimeMillis() - skill.startTime >= skill.durationMs + 50L) {
                            skill.startTime = System.currentTimeMillis();

                            skill.flashing = true;

                            if (!NetworkConfig.quietMode) {
                                Player.getInstance()
                                    .findItemByIdAndCount(Assets.slotIds[skill.template.id], 0);
                            }
                        }

                        lastTime = System.currentTimeMillis();
                    }

                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Auto win lôi đài";
    }

    public static void clears() {
        armed = false;
        waiting = false;
    }
}
