/**
 * Bot task that collects pending rewards while standing in the map and zone where it was created.
 * Each tick recovers first if needed, otherwise walks back to that spot or runs the reward
 * exchange.
 */
public class AutoPickup extends BotBase {

	AutoPickup() {
		super.init();
		targetMapId = MapState.mapId;
		targetZoneId = MapState.zoneId;
	}

	@Override
	protected void tick() {
		if(!BotBase.needsRecovery()) {
			if(targetMapId == MapState.mapId && targetZoneId == MapState.zoneId) {
				if(World.rewardPending) {
					World.getInstance().rewardIndex = 0;
					World.rewardItems = new Item[12];
					ActionSender.getInstance().requestRewards(0, World.rewardItems);
					World.getInstance().rewardState = 1;
					// Polls every 100 ms; once rewardReady is 1 it accepts and blocks until
					// rewardPending clears, so one tick handles one reward round.
					do {
						if(World.getInstance().rewardReady == 1) {
							ActionSender.getInstance().acceptRewards();
							World.getInstance().rewardState = 2;
							while (World.rewardPending) {
								Delay.sleep(100L);
							}
							return;
						}
						Delay.sleep(100L);
					} while (World.rewardPending);
				}
			} else {
				moveTo(targetMapId, targetZoneId, -1, -1);
			}
		} else if(Player2.recoveryAllowed) {
			BotBase.recover(true);
		}
	}
	
	public String toString() {
		return "Auto Nhận Đồ";
	}
}
