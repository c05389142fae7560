/*
 * Runs an arena loop as a three-phase state machine kept in two static flags: searching (neither
 * set), joined (arenaJoined only) and fighting (both set). Each step call reads GameConfig.state
 * and either advances a phase or acts within it. While searching, it travels to the configured
 * map, stands on NPC 0 and, once the configured player is present, sends a named request at most
 * every 5 seconds. In the joined phase, while the state is 110, it sends the configured item id
 * from the NPC spot every 3 seconds. State 111 moves it into the fight phase, where it waits 59
 * seconds and then attacks that player with activeSkill. The flags are static, so every instance
 * shares them, and reset, clears and cinitclone all return them to the searching phase.
 */
package app.game2;

public class AutoArena extends AutoTask {
    /**
     * Set on entering the joined phase; the 30-second fallback to searching measures from here.
     */
    private long phaseStartTime;
    /**
     * Static, so every AutoArena instance shares the phase.
     */
    private static boolean arenaJoined;
    private static boolean arenaFighting;
    /**
     * Last time the named request was sent; keeps requests at least 5000 ms apart.
     */
    private long lastCallTime;
    /**
     * Set on entering the fight phase; attacks start only 59000 ms after this.
     */
    private long matchStartTime;
    /**
     * Starts at 0, so the first request at the NPC is not held back by the 3-second gap.
     */
    private long lastMessageTime = 0L;
    /**
     * Last chase move toward the opponent; keeps chases at least 1500 ms apart.
     */
    private long lastMoveTime;

    @Override
    public final void reset() {
        // Calls the AutoTask reset first, then sends the shared phase back to searching.
        super.reset();
        arenaJoined = false;
        arenaFighting = false;
    }

    @Override
    protected void step() {
        // While blocked it only checks the state and touches nothing else in the phase machine.
        if (isBlocked()) {
            if (GameConfig.state != 111) {
                setBlocked(true);
            }
        } else if (!arenaJoined && !arenaFighting) {
            // State 110 on the searching path means the request was taken, so it moves to the
            // joined phase and starts the 30-second clock.
            if (GameConfig.state == 110) {
                arenaJoined = true;
                arenaFighting = false;
                phaseStartTime = System.currentTimeMillis();
            } else if (GameConfig.state == ArenaConfig.targetState
                    && GameConfig.subState == ArenaConfig.targetSubState) {
                // NPC 0 is the meeting spot. The player must stand on exactly its coordinates;
                // otherwise the else branch walks there and the request waits for a later step.
                NpcSprite npc = GameState.getNpc(0);
                if (Char.getInstance().posX == npc.posX
                        && Char.getInstance().posY == npc.posY) {
                    // The request goes out only if the configured name is among the visible
                    // players. The break stops a repeat match from sending twice in one step.
                    for (int i = 0; i < GameState.players.size(); ++i) {
                        Char player = (Char) GameState.players.elementAt(i);
                        if (ArenaConfig.targetName.equals(player.name)
                                && System.currentTimeMillis() - lastCallTime >= 5000L) {
                            PacketSender.getInstance()
                                    .sendNamedShort((short) 2, ArenaConfig.targetName);
                            Config.resume();
                            lastCallTime = System.currentTimeMillis();
                            break;
                        }
                    }
                } else {
                    Char.scrollTo(npc.posX, npc.posY);
                    ThreadUtil.sleep(1000L);
                }
            } else if (GameConfig.state != 111 && GameConfig.state != 129 && GameConfig.state != 149) {
                moveTo(ArenaConfig.targetState, ArenaConfig.targetSubState, -1, -1);
            } else {
                ThreadUtil.sleep(1000L);
                recover();
            }
        } else if (arenaJoined && !arenaFighting) {
            // State 111 is the only way into the fight phase, and it starts the 59-second wait.
            if (GameConfig.state == 111) {
                arenaJoined = true;
                arenaFighting = true;
                matchStartTime = System.currentTimeMillis();
            } else if (GameConfig.state == 110) {
                NpcSprite npc = GameState.getNpc(0);
                if (Char.getInstance().posX == npc.posX
                        && Char.getInstance().posY == npc.posY) {
                    // The item request is repeated at most every 3000 ms and followed by a
                    // 3-second sleep.
                    if (System.currentTimeMillis() - lastMessageTime >= 3000L) {
                        PacketSender.getInstance()
                                .sendNamedShort((short) 3,
                                        String.valueOf(ArenaConfig.targetItemId));
                        Config.resume();
                        ThreadUtil.sleep(3000L);
                        lastMessageTime = System.currentTimeMillis();
                    }
                } else {
                    Char.scrollTo(npc.posX, npc.posY);
                    ThreadUtil.sleep(1000L);
                    // Resetting the stamp after walking makes the first request wait a full 3
                    // seconds after arriving at the NPC.
                    lastMessageTime = System.currentTimeMillis();
                }
            } else if (System.currentTimeMillis() - phaseStartTime > 30000L) {
                // Timeout 30s, quay lại bước tìm đài đấu
                arenaJoined = false;
                // Reached only when the state is neither 110 nor 111 and more than 30000 ms have
                // passed since joining.
                arenaFighting = false;
            }
        } else if (arenaJoined && arenaFighting) {
            // Any state other than 111 ends the fight and goes back to searching. matchStartTime
            // is refreshed and the loop pauses 2 seconds.
            if (GameConfig.state != 111) {
                arenaJoined = false;
                arenaFighting = false;
                matchStartTime = System.currentTimeMillis();
                ThreadUtil.sleep(2000L);
            } else if (System.currentTimeMillis() - matchStartTime >= 59000L) {
                // The opponent is the first visible player whose name equals the configured name.
                Char opponent = null;
                for (int i = 0; i < GameState.players.size(); ++i) {
                    Char player = (Char) GameState.players.elementAt(i);
                    if (player.name.equals(ArenaConfig.targetName)) {
                        opponent = player;
                        break;
                    }
                }
                if (opponent == null) {
                    // Converts the clock to whole seconds to match the game timer's fields.
                    int nowSeconds = (int) (System.currentTimeMillis() / 1000L);
                    // Remaining time is timeLeft minus the seconds since timeStamp. Example:
                    // timeLeft 60, timeStamp 1000, now 1070 gives 60 - 70 = -10, so the phase
                    // resets.
                    if (GameState.getTimer().timeLeft
                            - (nowSeconds - GameState.getTimer().timeStamp) <= 0) {
                        arenaJoined = false;
                        arenaFighting = false;
                        matchStartTime = System.currentTimeMillis();
                        ThreadUtil.sleep(2000L);
                    }
                } else if (activeSkill != null && opponent.health > 0) {
                    SkillSlot skill = activeSkill;
                    Char self = Char.getInstance();
                    // Kind 2 skills are sent with a self-target packet and no distance check.
                    if (skill.template.kind == 2) {
                        PacketSender.getInstance().sendSkillUse(skill.template.index);
                        PacketSender.getInstance().sendPlayerSelf();
                    } else {
                        // Kinds 1 and 3 chase when the opponent lies outside the skill box plus a
                        // 30 margin on either axis. Example: width 100 and dx 140 gives 140 > 130,
                        // so it moves, at most once every 1500 ms.
                        if ((skill.template.kind == 1 || skill.template.kind == 3)) {
                            int distanceX = Math.abs(self.posX - opponent.posX);
                            int distanceY = Math.abs(self.posY - opponent.posY);
                            if ((distanceX > skill.width + 30 || distanceY > skill.height + 30)
                                    && System.currentTimeMillis() - lastMoveTime > 1500L) {
                                AutoTask.moveToChar(opponent);
                                lastMoveTime = System.currentTimeMillis();
                            }
                        }
                        // The shared target lists are emptied so the packet names only the
                        // opponent as its single unit.
                        objects.removeAllElements();
                        units.removeAllElements();
                        units.addElement(opponent);
                        PacketSender.getInstance().sendSkillUse(skill.template.index);
                        PacketSender.getInstance().sendObjectsAndUnits(objects, units, 2);
                    }
                    // Once cooldownMillis plus 50 ms have passed since the last use, the skill's
                    // timer restarts and it is marked flashing. The item lookup for its id runs
                    // only while BotConfig is not paused.
                    if (System.currentTimeMillis() - skill.startTime >= skill.cooldownMillis + 50L) {
                        skill.startTime = System.currentTimeMillis();
                        skill.flashing = true;
                        if (!BotConfig.paused) {
                            Char.getInstance().findItemByIdAndCount(
                                    GameState.skillIds[skill.template.index], 0);
                        }
                    }
                    // Records this attack step as the task's latest tick.
                    lastTick = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public String toString() {
        return "Auto win lôi đài";
    }

    /**
     * Returns the shared phase flags to searching.
     */
    public static void clears() {
        arenaJoined = false;
        arenaFighting = false;
    }

    public static void cinitclone() {
        arenaJoined = false;
        arenaFighting = false;
    }

    static {
        // Registers the class with Static under 13, then runs cinitclone to set both flags to
        // false.
        Static.regClass(13);
        cinitclone();
    }
}
