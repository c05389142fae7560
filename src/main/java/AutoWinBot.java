/**
 * An arena routine driven by two static flags that every instance shares. With neither flag set,
 * it goes to the configured arena map and zone, stands on point 0 and sends request 2 to
 * opponentName at most every 5 s. On map 110 it enters phase one, where it stands on point 0 and
 * sends request 3 with betAmount every 3 s. Phase one ends on reaching map 111, or after 30 s on
 * any other map. In phase two on map 111 it waits 59 s, then attacks the opponent with activeSkill
 * until it leaves the map or the screen countdown runs out.
 */
public class AutoWinBot extends BotBase {
	private static boolean inPhaseOne;
	private static boolean inPhaseTwo;
	private long phaseTwoStart;
	private long lastShoutTime;
	private long lastCallTime = 0;
	private long lastMoveTime;
	private long phaseStartTime;

	static {
		Static.regClass(13);
		cinitclone();
	}

	public static void cinitclone() {
		inPhaseOne = false;
		inPhaseTwo = false;
	}

	@Override
	public final void reset() {
		super.reset();
		inPhaseOne = false;
		inPhaseTwo = false;
	}

	@Override
	protected void update() {
		if (isDead()) {
			// On map 111 the bot does not revive.
			if (GameState.mapId != 111) {
				revive(true);
			}
		} else if (!inPhaseOne && !inPhaseTwo) {

			if (GameState.mapId == 110) {
				inPhaseOne = true;
				inPhaseTwo = false;
				phaseStartTime = System.currentTimeMillis();
				return;
			}

			if (GameState.mapId != Config.arenaMap || GameState.zoneId != Config.arenaZone) {
				// From these three maps it goes to town first rather than travelling straight to
				// the arena.
				if (GameState.mapId == 111 || GameState.mapId == 129
						|| GameState.mapId == 149) {
					Delay.sleep(1000);
					goToTown();
				} else {
					travelTo(Config.arenaMap, Config.arenaZone, -1, -1);
				}
			} else {
				MapPoint boss = World.point(0);

				// It must stand on point 0 exactly. Otherwise it walks there and waits 1 s before
				// trying again.
				if (Player.self().x != boss.x || Player.self().y != boss.y) {
					Player.walkTo(boss.x, boss.y);
					Delay.sleep(1000);
					return;
				} else {
					for (int i = 0; i < World.players.size(); i++) {
						Player obj = (Player) World.players
								.elementAt(i);

						if (Config.opponentName.equals(obj.name)) {
							if (System.currentTimeMillis() - lastShoutTime >= 5000) {
								ActionSender.get()
								        .request((short) 2, Config.opponentName);

								GameCanvas.closeChat();
								lastShoutTime = System.currentTimeMillis();
								return;
							}
						}
					}
				}
				return;
			}
		} else if (inPhaseOne && !inPhaseTwo) {
			if (GameState.mapId == 111) {
				inPhaseOne = true;
				inPhaseTwo = true;
				phaseTwoStart = System.currentTimeMillis();
				return;
			}
			if (GameState.mapId == 110) {
				MapPoint boss = World.point(0);
				if (Player.self().x != boss.x
						|| Player.self().y != boss.y) {
					Player.walkTo(boss.x, boss.y);
					Delay.sleep(1000);
					// Setting lastCallTime while walking makes the first request wait 3 s after
					// arriving.
					lastCallTime = System.currentTimeMillis();
					return;
				}
				if (System.currentTimeMillis() - lastCallTime < 3000) {

					return;
				}
				ActionSender.get().request((short) 3,
				        String.valueOf(Config.betAmount));

				GameCanvas.closeChat();
				Delay.sleep(3000);
				lastCallTime = System.currentTimeMillis();
				return;
			}
			// This is reached only when the map is neither 110 nor 111. phaseStartTime was set on
			// entering phase one.
			if (System.currentTimeMillis() - phaseStartTime > 30000) {
				inPhaseOne = false;
				inPhaseTwo = false;
				return;
			}
		} else if (inPhaseOne && inPhaseTwo) {
			if (GameState.mapId != 111) {
				inPhaseOne = false;
				inPhaseTwo = false;
				phaseTwoStart = System.currentTimeMillis();
				Delay.sleep(2000);
				return;
			}
			// phaseTwoStart was set on entering map 111, so the first 59 s there are spent idle.
			long elapsed = System.currentTimeMillis() - phaseTwoStart;
			if (elapsed < 59000) {
				return;
			}
			Player target = null;
			for (int i = 0; i < World.players.size(); i++) {
				Player p = (Player) World.players.elementAt(i);
				if (p.name.equals(Config.opponentName)) {
					target = p;
					break;
				}
			}
			if (target == null) {
				// The time left is countdown minus the seconds since countdownStart. Example:
				// countdown 180 that started 170 s ago leaves 10.
				int currentTime = (int) (System.currentTimeMillis() / 1000);
				int remaining = World.screen().countdown
				        - (currentTime - World.screen().countdownStart);
				if (remaining <= 0) {
					inPhaseOne = false;
					inPhaseTwo = false;
					phaseTwoStart = System.currentTimeMillis();
					Delay.sleep(2000);
				}
				return;
			}
			if (BotBase.activeSkill != null) {
				if (target != null && target.hp > 0) {
					SkillSlot skill = BotBase.activeSkill;
					Player self = Player.self();

					// Kind 2 is cast on the bot itself. Kinds 1 and 3 first move closer when the
					// gap on either axis exceeds the range plus 30, with at most one approach
					// every 1.5 s. Any other kind casts without moving.
					if (skill.template.kind == 2) {
						ActionSender.get()
						        .selectSkill(skill.template.id);
						ActionSender.get().castSelf();
					} else {
						if (skill.template.kind == 1 || skill.template.kind == 3) {
							boolean needMove = (Math
							        .abs(self.x - target.x) > skill.rangeX + 30)
							        || (Math.abs(self.y - target.y) > skill.rangeY + 30);

							if (needMove
							        && (System.currentTimeMillis()
							                - lastMoveTime > 1500)) {
								BotBase.approach(target);
								lastMoveTime = System.currentTimeMillis();
							}
						}

						// The lists are rebuilt so that the cast names only the opponent.
						mobTargets.removeAllElements();
						playerTargets.removeAllElements();
						playerTargets.addElement(target);

						ActionSender.get()
						        .selectSkill(skill.template.id);
						ActionSender.get().castOn(mobTargets, playerTargets, 2);
					}

					// The cast is sent on every tick, but the skill's timing and mana bookkeeping
					// is updated only once cooldown + 50 ms has passed.
					if (System.currentTimeMillis() - skill.lastUse >= skill.cooldown
					        + 50L) {
						skill.lastUse = System.currentTimeMillis();
						skill.used = true;
						if (!BotConfig.freeCast) {
							Player.self().consumeMana(
							        World.skillCost[skill.template.id],
							        0);
						}
					}

					lastAttack = System.currentTimeMillis();
				}
			}
		}
	}

	@Override
	public String toString() {
		return "Auto win lôi đài";
	}

	public static void clears() {
		inPhaseOne = false;
		inPhaseTwo = false;
	}
}
