/*
 * Keeps the player on the map and zone recorded in begin, travelling back when either changes, and
 * while a pickup exchange is active drives it. It sends an empty twelve-slot item list, polls
 * every 100 ms for a reply of 1, sends the follow-up action, then blocks until the exchange
 * closes.
 */
package game3;

public class AutoPickupTask extends Sound {

	public void begin() {
		super.begin();
		expectedMode = GameMode.mapId;
		expectedStep = GameMode.zone;
	}

	protected void act() {
		if (isStopped()) {
			if (Player.autoResume) {
				setStopped(false);
				return;
			}
		} else {
			if (expectedMode != GameMode.mapId || expectedStep != GameMode.zone) {
				navigate(expectedMode, expectedStep, -1, -1);
				return;
			}

			if (Assets.pickupActive) {
				Assets.getInstance().pickupCounter = 0;
				Assets.pickupItems = new Item[12];
				ActionSender.getInstance().sendCountedItems(0, Assets.pickupItems);
				Assets.getInstance().pickupState = 1;

				while (true) {
					if (Assets.getInstance().pickupReply == 1) {
						ActionSender.getInstance().sendActionJ2();
						Assets.getInstance().pickupState = 2;

						while (Assets.pickupActive) {
							Delay.sleep(100L);
						}

						return;
					}

					Delay.sleep(100L);
					if (!Assets.pickupActive) {
						return;
					}
				}
			}
		}

	}

	public String toString() {
		return "Auto Nhận Đồ";
	}
}
