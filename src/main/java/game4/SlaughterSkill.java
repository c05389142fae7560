/*
 * Hunts monsters of one template on a set map and zone, with side routes. At the cave schedule, or
 * after a command, it hands over to the cave or chest task. With player hunting on, it starts the
 * PvP task against a found player. Otherwise each tick recovers, returns to town when the bag is
 * nearly full, hunts and casts, or walks to the target.
 */
package game4;

public final class SlaughterSkill extends AutoTask {
	public int skillIndex;

	/**
	 * monsterTypeId is stored as skillIndex, which serves both as the hunt template and as the
	 * Enemy.templates index in the label; anyZone depends on the target map.
	 */
	public final void setup(int monsterTypeId, int targetFlag, int defaultMapId) {
		super.reset();
		targetMap = targetFlag;
		targetZone = defaultMapId;
		anyZone = Flags.ignoresZone(targetFlag);
		skillIndex = monsterTypeId;
	}

	@Override
	public final void tick() {
		if (AutoTask.isSuspended()) {
			if (Player.autoMove) {
				AutoTask.endSuspend(true);
			}
		} else {
			if (!AutoTask.skipRecover && Player
					.getInstance().isDown) {
				recover();
			} else {
				if (CaveSettingsForm.caveHunt) {
					// time fields 11 and 12: hour of day and minute
					if (Keys.getTimeField(11) == CaveSettingsForm.hours
							&& Keys.getTimeField(12) == CaveSettingsForm.minutes) {
						// In area 157 with lootChest on, the chest task runs instead; otherwise
						// the first-session flag is set before the cave task starts.
						if (Keys.currentArea() == 157) {
							if (CaveSettingsForm.lootChest) {
								Config.chestTask.prepare();
								Config.startTask(Config.chestTask);
								return;
							}

							Keys.firstSession = true;
							Keys.secondSession = false;
						}

						Config.caveTask.setup();
						Config.startTask(Config.caveTask);
						return;
					}

					// One hour after the set time, still in area 157 and without lootChest, the
					// second session starts.
					if (Keys.getTimeField(11) == CaveSettingsForm.hours + 1
							&& Keys.getTimeField(12) == CaveSettingsForm.minutes
							&& Keys.currentArea() == 157
							&& !CaveSettingsForm.lootChest) {
						Keys.firstSession = false;
						Keys.secondSession = true;
						Config.caveTask.setup();
						Config.startTask(Config.caveTask);
						return;
					}
				}

				if (CaveSettingsForm.cmdHunt) {
					if (Keys.commandEntered) {
						if (Keys.currentArea() == 157
								&& CaveSettingsForm.lootChest) {
							Config.chestTask.prepare();
							Config.startTask(Config.chestTask);
							return;
						}

						Config.caveTask.setup();
						Config.startTask(Config.caveTask);
						return;
					}

					// Item 280 is used on every tick of the set minute while commandEntered is
					// false.
					if (Keys.getTimeField(11) == CaveSettingsForm.cmdHours
							&& Keys.getTimeField(12) == CaveSettingsForm.cmdMinutes
							&& Player.hasItem(280)
							&& !Keys.commandEntered) {
						PacketSender2.getInstance().useItem(Player.findItem(280).slot);
						Delay.sleep(200L);
					}
				}

				if (targetMap == Flags.mapId && (anyZone || targetZone == Flags.zoneId)) {
					// With fewer than five free slots outside a town, the player goes back to town
					// when autoCleanup and autoReturn allow it.
					if (Player.autoCleanup && Config.autoReturn() && Player.countFreeSlots() < 5 && !Flags.isTown(Flags.mapId)) {
						AutoTask.returnToTown();
					} else if (Config.huntPlayers && findTarget() != null) {
						Player.getInstance().target = findTarget();
						Config.pvpTask.begin(-1);
					} else {
						hunt(skillIndex, targetMode(
								Player.autoOptionBD,
								Player.autoOptionBE,
								Player.autoOptionBF));
						castSkill(-1);
					}
				} else {
					moveTo(targetMap, targetZone, targetX, targetY);
				}
			}
		}
	}

	/**
	 * Returns the first living player with colorSkin 1 or 3, or whose guildTargetId equals this
	 * player's health field; null if there is none.
	 */
	static Player findTarget() {
		for (int i = 0; i < World.players.size(); ++i) {
			Player player;
			if ((player = (Player) World.players.elementAt(i)) != null
					&& !player.isDead()
					&& (player.colorSkin == 3
							|| Player.getInstance().health == player.guildTargetId
							|| player.colorSkin == 1)) {
				return player;
			}
		}

		return null;
	}

	@Override
	public final String toString() {
		// The monster name is appended only when skillIndex is a valid templates index.
		return skillIndex >= 0 && skillIndex < Enemy.templates.length
				? "T\u00e0n s\u00e1t "
						+ Enemy.templates[skillIndex].name
				: "T\u00e0n s\u00e1t";
	}
}
