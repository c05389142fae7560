/*
 * Fights wherever the task was started: reset stores the current map, zone and position. Each tick
 * then recovers, attacks there, or walks back to the stored spot when auto-move is on.
 */
package game4;

public final class AutoAttack extends AutoTask {
	@Override
	public final void reset() {
		super.reset();
		targetMap = Flags.mapId;
		targetZone = Flags.zoneId;
		targetX = Player.getInstance().posX;
		targetY = Player.getInstance().posY;
	}

	@Override
	public final void tick() {
		if (AutoTask.isSuspended()) {
			if (Player.autoMove) {
				AutoTask.endSuspend(true);
			}
		} else if (!AutoTask.skipRecover && Player
				.getInstance().isDown) {
			recover();
		} else if (targetMap == Flags.mapId
				&& (anyZone
						|| targetZone == Flags.zoneId)) {
			castSkill(-1);
			hunt(-1, -1);
		} else {
			if (Player.autoMove) {
				moveTo(targetMap, targetZone, targetX, targetY);
			}
		}
	}

	@Override
	protected final Enemy chooseTarget(Player self, int option, int queueIndex, Player other, boolean force) {
		// With pickup on and a non-empty queue for this map, the queue is processed first; either
		// way the nearest enemy is returned.
		if (Config.pickupEnabled && Config.mapQueues[Flags.mapId].size() > 0) {
			processMapQueue(queueIndex, force);
			return AutoTask.nearestEnemy(self.posX, self.posY);
		}

		return AutoTask.nearestEnemy(self.posX, self.posY);
	}

	@Override
	public final String toString() {
		return "T\u1ef1 \u0111\u00e1nh";
	}
}
