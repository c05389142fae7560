/*
 * Runs an arena routine as a three-state machine kept in the static flags armed and fighting:
 * idle, armed, and fighting. When idle, it goes to the configured map and zone, stands on NPC 0
 * and challenges the named opponent. Reaching map 110 arms it; there it stands on NPC 0 and keeps
 * sending the stake. Reaching map 111 starts the fight, which waits 59 seconds and then attacks
 * the opponent with currentSkill. Leaving map 111, the screen timer running out, or 30 seconds
 * armed away from map 110 sends it back to idle.
 */
package game4;

public class AutoArena extends AutoTask {
	private long lastPokeTime;
	private long lastChallengeTime;
	private long fightStart;
	private long phaseStart;
	private long lastMoveTime;
	/**
	 * Static, so every instance, clears and initDefaults share one state. armed alone means
	 * waiting around map 110, and both flags together mean the fight is on.
	 */
	private static boolean armed;
	private static boolean fighting;

	static {
		Static.regClass(13);
		initDefaults();
	}

	public static void initDefaults() {
		armed = false;
		fighting = false;
	}

	public AutoArena() {
		lastPokeTime = 0L;
	}

	@Override
	public final void reset() {
		super.reset();
		armed = false;
		fighting = false;
	}

	@Override
	protected void tick() {
		// While suspended, the suspension is lifted only once the player is off map 111, so it
		// lasts for as long as the player stays on that map.
		if (AutoTask.isSuspended()) {
			if (Flags.mapId != 111) {
				endSuspend(true);
			}
		} else if (!armed && !fighting) {
			if (Flags.mapId == 110) {
				armed = true;
				fighting = false;
				phaseStart = System.currentTimeMillis();
			} else if (Flags.mapId == ArenaSettings.mapId
					&& Flags.zoneId == ArenaSettings.zoneId) {
				MonsterSprite npc = World.getNpc(0);
				if (Player.getInstance().posX == npc.posX
						&& Player.getInstance().posY == npc.posY) {
					for (int i = 0; i < World.players.size();
							++i) {
						Player player =
								(Player) World.players.elementAt(i);
						// lastChallengeTime starts at 0, so the first name match sends a challenge
						// at once. Later challenges are at least 5000 ms apart, and the scan stops
						// at the first matching name.
						if (ArenaSettings.opponentName.equals(player.displayName)
								&& System.currentTimeMillis()
										- lastChallengeTime >= 5000L) {
							PacketSender2.getInstance()
									.sendChallenge((short) 2,
											ArenaSettings.opponentName);
							Clock.reset();
							lastChallengeTime =
									System.currentTimeMillis();
							break;
						}
					}
				} else {
					Player.walkTo(npc.posX, npc.posY);
					Delay.sleep(1000L);
				}
			} else if (Flags.mapId != 111 && Flags.mapId != 129 && Flags.mapId != 149) {
				moveTo(ArenaSettings.mapId, ArenaSettings.zoneId, -1, -1);
			} else {
				Delay.sleep(1000L);
				returnToTown();
			}
		} else if (armed && !fighting) {
			if (Flags.mapId == 111) {
				armed = true;
				fighting = true;
				fightStart = System.currentTimeMillis();
			} else if (Flags.mapId == 110) {
				MonsterSprite npc = World.getNpc(0);
				if (Player.getInstance().posX == npc.posX
						&& Player.getInstance().posY == npc.posY) {
					// Walking resets lastPokeTime, so the first stake goes out 3000 ms after
					// arriving. The 3000 ms sleep plus this check puts at least 6000 ms between
					// sends.
					if (System.currentTimeMillis() - lastPokeTime
							>= 3000L) {
						PacketSender2.getInstance()
								.sendChallenge((short) 3,
										String.valueOf(
												ArenaSettings.stake));
						Clock.reset();
						Delay.sleep(3000L);
						lastPokeTime =
								System.currentTimeMillis();
					}
				} else {
					Player.walkTo(npc.posX, npc.posY);
					Delay.sleep(1000L);
					lastPokeTime = System.currentTimeMillis();
				}
			} else if (System.currentTimeMillis() - phaseStart
					> 30000L) {
				armed = false;
				fighting = false;
			}
		} else if (armed && fighting) {
			if (Flags.mapId != 111) {
				armed = false;
				fighting = false;
				fightStart = System.currentTimeMillis();
				Delay.sleep(2000L);
			} else if (System.currentTimeMillis() - fightStart
					>= 59000L) {
				Player opponent = null;

				for (int i = 0; i < World.players
						.size(); ++i) {
					Player player;
					if ((player = (Player) World.players
							.elementAt(i))
							.displayName
							.equals(ArenaSettings.opponentName)) {
						opponent = player;
						break;
					}
				}

				// Remaining time is durationSeconds minus the seconds since startSeconds. For
				// example, duration 180, start 1000 and now 1190 give -10, so the state goes back
				// to idle.
				if (opponent == null) {
					int nowSeconds =
							(int) (System.currentTimeMillis()
									/ 1000L);
					if (World.getScreen().durationSeconds
							- (nowSeconds
									- World.getScreen().startSeconds)
							<= 0) {
						armed = false;
						fighting = false;
						fightStart =
								System.currentTimeMillis();
						Delay.sleep(2000L);
					}
				} else if (currentSkill != null
						&& opponent.hp > 0) {
					Skill skill = currentSkill;
					Player self = Player.getInstance();
					// Kind 2 skills are cast on self; every other kind attacks the opponent as the
					// single player target.
					if (skill.info.kind
							== 2) {
						PacketSender2.getInstance()
								.selectSkill(skill.info.id);
						PacketSender2.getInstance()
								.castSelfSkill();
					} else {
						// For kinds 1 and 3 the player closes in when either axis gap exceeds the
						// skill value plus 30, at most once per 1500 ms. For example, an x gap of
						// 100 with statA 60 exceeds 90.
						if ((skill.info.kind
								== 1
								|| skill.info.kind
										== 3)
								&& (Math.abs(self.posX
										- opponent.posX) > skill.statA
												+ 30
										|| Math.abs(self.posY
												- opponent.posY) > skill.statB
														+ 30)
								&& System.currentTimeMillis()
										- lastMoveTime > 1500L) {
							approach(opponent);
							lastMoveTime =
									System.currentTimeMillis();
						}

						// The shared target vectors are emptied so this attack carries only the
						// opponent.
						targetMonsters.removeAllElements();
						targetPlayers.removeAllElements();
						targetPlayers.addElement(opponent);
						PacketSender2.getInstance()
								.selectSkill(skill.info.id);
						PacketSender2.getInstance()
								.sendAttack(targetMonsters, targetPlayers, 2);
					}

					// This does not gate the attack above. It restarts startTime, marks the skill
					// cooling and plays its effect once cooldownMillis plus 50 ms has passed.
					if (System.currentTimeMillis()
							- skill.startTime
							>= skill.cooldownMillis
									+ 50L) {
						skill.startTime =
								System.currentTimeMillis();
						skill.cooling = true;
						if (!Config.hideEffects) {
							Player.getInstance()
									.startAnimation(World.skillEffects[skill.info.id],
											0);
						}
					}

					lastActionTime = System.currentTimeMillis();
				}
			}
		}

	}

	@Override
	public String toString() {
		return "Auto win l\u00f4i \u0111\u00e0i";
	}

	/**
	 * Clears the shared state just as reset does, but without calling the base reset.
	 */
	public static void clears() {
		armed = false;
		fighting = false;
	}
}
