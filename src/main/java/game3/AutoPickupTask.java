package game3;

public class AutoPickupTask extends BotBase {

	AutoPickupTask() {
		super.initBase();
		expectedMode = GameMode.fieldMode;
		expectedStep = GameMode.fieldStep;
	}

	/**
	 * When not running and the field mode or step differs from the one captured at construction,
	 * the tick only navigates back.
	 */
	protected void tick() {
		if (isRunning()) {
			if (Player.autoResume) {
				setRunning(true);
				return;
			}
		} else {
			if (expectedMode != GameMode.fieldMode || expectedStep != GameMode.fieldStep) {
				navigateTo(expectedMode, expectedStep, -1, -1);
				return;
			}

			if (Assets.pickupActive) {
				Assets.getPlayer().pickupCounter = 0;
				Assets.pickupItems = new Item[12];
				PacketSender.getInstance().sendCountedItems(0, Assets.pickupItems);
				Assets.getPlayer().pickupState = 1;

				// Blocks this thread, polling every 100 ms until a reply of 1 arrives or
				// pickupActive turns false. After confirming, it waits until pickup ends.
				while (true) {
					if (Assets.getPlayer().pickupReply == 1) {
						PacketSender.getInstance().sendPickupConfirm();
						Assets.getPlayer().pickupState = 2;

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
