package app.game;

public class AutoHd9xBot extends BotBase {
	private long lastWarnTime;
	private static SyncVector selectedTargets;
	public static SyncVector[] targetLists;
	static long lastTargetTime;
	private int phase;
	private int phaseTick;
	private boolean[] phaseDone;

	static {
		Static.regClass(73);
		cinitclone();
	}

	public static void cinitclone() {
		selectedTargets = new SyncVector();
		targetLists = new SyncVector[1000];
		for (int i = 0; i < targetLists.length; i++) {
			targetLists[i] = new SyncVector();
		}
	}

	public void initState() {
		super.resetBase();
		if (GameState.isSpecialMap(GameState.mapId)) {
			this.state = GameState.mapId;
			this.stateReady = GameState.isSpecialMap(this.state);
		} else {
			this.state = Settings.homeMapId;
			this.stateArg = Settings.homeZoneId;
		}

		this.phase = 199;
		this.phaseTick = 0;
		this.phaseDone = new boolean[3];

		for (int i = 0; i < targetLists.length; ++i) {
			targetLists[i] = new SyncVector();
		}

	}

	private int getThreshold() {
		switch (GameState.mapId) {
			case 157:
				return 35;
			case 158:
				return 71;
			case 159:
				return 100;
			default:
				return 0;
		}
	}

	private int pickSkillForHp() {
		if (Actor.loginStage >= 35 && Actor.loginStage < 71) {
			return 158;
		} else if (Actor.loginStage >= 71 && Actor.loginStage < 100) {
			return 159;
		} else {
			return Actor.loginStage == 100 ? 157 : 0;
		}
	}

	boolean isAlreadyTargeted(GroundItem item) {
		if (targetLists[GameState.mapId].size() > 0) {
			for (int i = 0; i < targetLists[GameState.mapId].size(); ++i) {
				GroundItem listed = (GroundItem) targetLists[GameState.mapId].elementAt(i);
				if (item.posX == listed.posX && item.posY == listed.posY) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	boolean isBuffSkill(TimedEntity skill) {
		if (skill.info.id >= 67 && skill.info.id <= 72) {
			return true;
		} else {
			return false;
		}
	}

	void attackTargets() {
		Actor player = Actor.getInstance();
		GroundItem target = Actor.getInstance().targetItem;
		if (target == null || target.status == 0 || target.isBoss || this.isAlreadyTargeted(target)
				|| System.currentTimeMillis() - this.lastActionTime > 5000L) {
			for (int i = 0; i < GameData.groundItems.size(); ++i) {
				GroundItem candidate = (GroundItem) GameData.groundItems.elementAt(i);
				if (candidate != null && candidate.status != 0 && candidate.status != 1
						&& !candidate.isBoss
						&& candidate.templateId != 199
						&& candidate.templateId != 200
						&& candidate.templateId != 198
						&& !this.isAlreadyTargeted(candidate)) {
					target = candidate;
					break;
				}
			}
		}

		if (skillSlot != null) {
			TimedEntity chosen = skillSlot;
			if (skillSlot.isRunning() && Actor.autoAttack) {
				// Pick the first ready skill that fits the current target
				for (int i = 0; i < player.buffList.size(); ++i) {
					TimedEntity skill;
					if ((skill = (TimedEntity) player.buffList.elementAt(i)) != null
							&& System.currentTimeMillis() - skill.startTime >= skill.duration - 300L) {
						checkSkill:
						{
							if (skill.info.type == 2) {
								if (!Actor.autoRevive && skill.info.id == 31
										|| skill.info.id == 15 && Actor.autoTarget
										&& (player.hp >= player.maxHp * Actor.autoPotionPct / 100 || !player.hidden)
										|| skill.info.id == 6 && !player.hidden) {
									break checkSkill;
								}

								int nowSec = (int) (System.currentTimeMillis() / 1000L);

								for (int k = 0; k < player.buffs.size(); ++k) {
									Buff buff;
									if ((buff = (Buff) player.buffs.elementAt(k)) != null
											&& (buff.template.effectCode == skill.info.effectId
											|| skill.info.id == 58 && buff.template.kind == 7)
											&& buff.durationSec - (nowSec - buff.startSec) >= 2) {
										break checkSkill;
									}
								}
							} else if (skill.info.type == 3 && target != null && target.tier == 0
									&& target.hp > target.maxHp / 2
									? skill.info.id == 4
									&& (!Actor.autoTarget
									|| player.hp >= player.maxHp * Actor.autoPotionPct / 100)
									: skill.info.id != 7 && skill.info.id != 16 && skill.info.id != 25
									&& skill.info.id != 34 && skill.info.id != 43
									|| target == null
									|| target.tier == 0 && target.hp < target.maxHp / 2
									|| (skill.info.id == 7 || skill.info.id == 16) && target.effectBlocked
									|| (skill.info.id == 25 || skill.info.id == 34) && !target.effectAllowed
									|| skill.info.id == 43 && !target.finisherAllowed) {
								break checkSkill;
							}

							chosen = skill;
							this.setDelay(500L);
							break;
						}
					}
				}
			}

			if (target != null) {
				if (target.isBoss || this.isAlreadyTargeted(target)) {
					Object cleared = null;
					Actor.getInstance().targetItem = null;
					return;
				}

				if (Math.abs(Actor.getInstance().posX - target.posX) > chosen.sizeX
						|| Math.abs(Actor.getInstance().posY - target.posY) > chosen.sizeY) {
					this.moveTo(target);
				}
			}

			if (chosen.info.type == 2) {
				if (!this.isBuffSkill(chosen)) {
					if (System.currentTimeMillis() - chosen.startTime >= chosen.duration) {
						chosen.startTime = System.currentTimeMillis();
						ServerMessenger.getInstance().sendShortCommand(chosen.info.id);
						ServerMessenger.getInstance().sendPlayerP();
						if (!BotConfig.quietMode) {
							player.showBubble(GameData.skillNames[chosen.info.id], 0);
						}
					} else {
						chosen.flashing = true;
					}
				}
			} else if (target != null) {
				AutoHd9xBot.selectedTargets.removeAllElements();
				AutoHd9xBot.selectedTargets.addElement(target);

				for (int i = 0; i < GameData.groundItems.size() && AutoHd9xBot.selectedTargets.size() < chosen.sizeZ; ++i) {
					GroundItem other;
					if ((other = (GroundItem) GameData.groundItems.elementAt(i)).status != 0 && other.status != 1
							&& !other.equals(target) && target.posX - 100 <= other.posX && other.posX <= target.posX + 100
							&& target.posY - 50 <= other.posY && other.posY <= target.posY + 50 && !other.isBoss
							&& other.templateId != 199 && other.templateId != 200 && other.templateId != 198
							&& !this.isAlreadyTargeted(other)) {
						AutoHd9xBot.selectedTargets.addElement(other);
					}
				}

				if (AutoHd9xBot.selectedTargets.size() > 0) {
					if (System.currentTimeMillis() - chosen.startTime >= chosen.duration) {
						chosen.startTime = System.currentTimeMillis();
						ServerMessenger.getInstance().sendShortCommand(chosen.info.id);
						ServerMessenger.getInstance().sendInventoryUpdate(AutoHd9xBot.selectedTargets, new SyncVector(), 1);
						if (!BotConfig.quietMode) {
							Actor.getInstance().showBubble(GameData.skillNames[chosen.info.id], 0);
						}
					} else {
						chosen.flashing = true;
					}
				}
			}
		}
	}

	void attackPhases() {
		GroundItem target;
		if ((target = Actor.getInstance().targetItem) == null
				|| target.status == 0
				|| !target.isBoss
				|| System.currentTimeMillis() - this.lastActionTime > 5000L) {
			AutoHd9xBot self = this;
			SyncVector items = GameData.groundItems;
			int i = 0;
			GroundItem found;
			while (true) {
				if (i >= items.size()) {
					found = null;
					break;
				}

				GroundItem candidate;
				if ((candidate = (GroundItem) items.elementAt(i)) != null && candidate.hp > 0 && candidate.status != 0
						&& candidate.status != 1 && candidate.templateId == self.phase && candidate.tier == self.phaseTick) {
					found = candidate;
					break;
				}

				++i;
			}

			target = found;
			if (found == null && System.currentTimeMillis() - this.lastActionTime > 1000L && !this.isMoving()) {
				SyncVector allItems = GameData.groundItems;

				int k = 0;
				int noneLeft;
				while (true) {
					if (k >= allItems.size()) {
						noneLeft = 1;
						break;
					}

					GroundItem candidate;
					if ((candidate = (GroundItem) allItems.elementAt(k)) != null && candidate.hp > 0
							&& candidate.status != 0 && candidate.status != 1) {
						noneLeft = 0;
						break;
					}

					++k;
				}

				if (noneLeft != 0) {
					this.phaseDone[this.phase - 198] = true;
					if (this.phaseDone[0] && this.phaseDone[1] && this.phaseDone[2]) {
						GameData.showMessage("Abcdef");
						return;
					}
				}

				// Move on to the next boss template and its map
				switch (this.phase) {
					case 198:
						this.phase = 199;
						this.state = 157;
						if (this.phaseTick == 0) {
							this.phaseTick = 4;
							return;
						}
						break;
					case 199:
						this.phase = 200;
						this.state = 158;
						return;
					case 200:
						this.phase = 198;
						this.state = 159;
					default:

				}
				return;
			}
		}

		if (BotBase.skillSlot != null && target != null && target.isBoss && target.templateId == this.phase
				&& target.tier == this.phaseTick) {
			TimedEntity chosen = skillSlot;
			if (skillSlot.isRunning() && Actor.autoAttack) {
				// Pick the first ready skill that fits the current target
				for (int i = 0; i < Actor.getInstance().buffList.size(); ++i) {
					TimedEntity skill;
					if ((skill = (TimedEntity) Actor.getInstance().buffList.elementAt(i)) != null
							&& System.currentTimeMillis() - skill.startTime >= skill.duration - 300L) {

						checkSkill:
						{
							if (skill.info.type == 2) {
								if (!Actor.autoRevive && skill.info.id == 31
										|| skill.info.id == 15 && Actor.autoTarget
										&& (Actor.getInstance().hp >= Actor.getInstance().maxHp * Actor.autoPotionPct
										/ 100 || !Actor.getInstance().hidden)
										|| skill.info.id == 6 && !Actor.getInstance().hidden) {
									break checkSkill;
								}

								int nowSec = (int) (System.currentTimeMillis() / 1000L);

								for (int k = 0; k < Actor.getInstance().buffs.size(); ++k) {
									Buff buff;
									if ((buff = (Buff) Actor.getInstance().buffs.elementAt(k)) != null
											&& (buff.template.effectCode == skill.info.effectId
											|| skill.info.id == 58 && buff.template.kind == 7)
											&& buff.durationSec - (nowSec - buff.startSec) >= 2) {
										break checkSkill;
									}
								}
							} else if (skill.info.type == 3 && target != null && target.tier == 0
									&& target.hp > target.maxHp / 2
									? skill.info.id == 4
									&& (!Actor.autoTarget
									|| Actor.getInstance().hp >= Actor.getInstance().maxHp * Actor.autoPotionPct
									/ 100)
									: skill.info.id != 7 && skill.info.id != 16 && skill.info.id != 25
									&& skill.info.id != 34 && skill.info.id != 43
									|| target == null
									|| target.tier == 0 && target.hp < target.maxHp / 2
									|| (skill.info.id == 7 || skill.info.id == 16) && target.effectBlocked
									|| (skill.info.id == 25 || skill.info.id == 34) && !target.effectAllowed
									|| skill.info.id == 43 && !target.finisherAllowed) {
								break checkSkill;
							}

							chosen = skill;
							this.setDelay(500L);
							break;
						}
					}
				}
			}

			if ((chosen.info.type == 1 || chosen.info.type == 3)
					&& (Math.abs(Actor.getInstance().posX - target.posX) > chosen.sizeX
					|| Math.abs(Actor.getInstance().posY - target.posY) > chosen.sizeY)) {
				this.moveTo(target);
			}

			AutoHd9xBot.selectedTargets.removeAllElements();
			if (target != null) {
				AutoHd9xBot.selectedTargets.addElement(target);

				for (int i = 0; i < GameData.groundItems.size() && AutoHd9xBot.selectedTargets.size() < chosen.sizeZ; ++i) {
					GroundItem other;
					if ((other = (GroundItem) GameData.groundItems.elementAt(i)).status != 0 && other.status != 1
							&& !other.equals(target) && target.posX - 100 <= other.posX && other.posX <= target.posX + 100
							&& target.posY - 50 <= other.posY && other.posY <= target.posY + 50) {
						AutoHd9xBot.selectedTargets.addElement(other);
					}
				}
			}

			if (chosen.info.type == 1 || chosen.info.type == 3) {
				if (System.currentTimeMillis() - chosen.startTime >= chosen.duration) {
					ServerMessenger.getInstance().sendShortCommand(chosen.info.id);
					ServerMessenger.getInstance().sendInventoryUpdate(AutoHd9xBot.selectedTargets, new SyncVector(), 1);
					chosen.startTime = System.currentTimeMillis();
					chosen.flashing = true;
					if (!BotConfig.quietMode) {
						Actor.getInstance().showBubble(GameData.skillNames[chosen.info.id], 0);
					}
				}
			} else if (chosen.info.type == 2 && !this.isBuffSkill(chosen)) {
				if (System.currentTimeMillis() - chosen.startTime >= chosen.duration) {
					chosen.startTime = System.currentTimeMillis();
					ServerMessenger.getInstance().sendShortCommand(chosen.info.id);
					ServerMessenger.getInstance().sendPlayerP();
					if (!BotConfig.quietMode) {
						Actor.getInstance().showBubble(GameData.skillNames[chosen.info.id], 0);
					}
				} else {
					chosen.flashing = true;
				}
			}

			this.lastActionTime = System.currentTimeMillis();
		}

	}

	public static boolean allTeamReady() {
		boolean[] ready = new boolean[GameData.teamMembers.size()];
		if (GameData.teamMembers.size() > 1) {
			for (int i = 0; i < GameData.teamMembers.size(); ++i) {
				String displayName = ((ServerInfo) GameData.teamMembers.elementAt(i)).displayName;
				if (displayName.equals(Actor.getInstance().name)) {
					ready[i] = true;
				} else if (GameData.findPlayer(displayName) != null && !ready[i]) {
					ready[i] = true;
				}
			}

			boolean allReady = true;

			for (int i = 0; i < ready.length; ++i) {
				if (!ready[i]) {
					allReady = false;
				}
			}

			return allReady;
		} else {
			return true;
		}
	}

	@Override
	protected void update() {
		if (this.isBusy()) {
			if (Actor.worldMapShown) {
				this.setBusy(true);
				return;
			}
		} else if (GameState.isSpecialMap(GameState.mapId)) {
			if (Actor.loginStage >= this.getThreshold() && (Actor.loginStage < 100 || this.phase == 199)) {
				this.state = this.pickSkillForHp();
			}

			if (GameState.mapId == this.state) {
				if (Actor.loginStage < 100) {
					this.attackTargets();
				} else {
					this.attackPhases();
				}

				this.postAttack(-1);
				return;
			}

			this.transition(this.state, -2, -1, -1);
		} else if (GameState.mapId == this.state && (GameState.zoneId == this.stateArg || this.stateReady)) {
			if (!Settings.isTeamLeader) {
				ServerMessenger.getInstance().sendEmptyCommandT();
				Delay.sleep(100L);
				this.state = 157;
				this.stateReady = GameState.isSpecialMap(this.state);
				return;
			}

			if (allTeamReady()) {
				Delay.sleep(100L);
				this.state = 157;
				this.stateReady = GameState.isSpecialMap(this.state);
				lastTargetTime = System.currentTimeMillis();
				return;
			}

			if (System.currentTimeMillis() - this.lastWarnTime >= 10000L) {
				GameData.showMessage("Chờ đủ thành viên");
				this.lastWarnTime = System.currentTimeMillis();
			}
		} else {
			this.transition(this.state, this.stateArg, -1, -1);
		}

	}

	@Override
	public String toString() {
		return "Auto HD 9x";
	}

	public static void clears() {
		selectedTargets = null;
		targetLists = null;
		lastTargetTime = 0L;
	}
}
