/*
 * Repeatedly uses one bag item type on the map and zone recorded by configure. Each tick recovers
 * if needed, walks back when off that spot, and drops junk items when five or fewer bag slots are
 * free. Otherwise it uses the item: mode 0 pauses 300 ms per use and hunts instead while an enemy
 * of targetType is active, and mode 1 uses it every 25 ms. Running out shows a message and clears
 * Config.activeTask.
 */
package game4;

public class AutoPotion extends AutoTask {
	private int itemType;
	static SynchronizedVector itemList;
	private int mode;
	public static int targetType;
	public static boolean pauseRequested;
	public static boolean jobDone;

	static {
		Static.regClass(3);
		initDefaults();
	}

	public static void initDefaults() {
		itemList = new SynchronizedVector();
	}

	public void configure(int type, int useMode) {
		super.reset();
		itemType = type;
		targetMap = Flags.mapId;
		targetZone = Flags.zoneId;
		mode = useMode;
	}

	/**
	 * Drops each unlocked bag item whose template id equals a positive entry of
	 * Config.junkItemIds, pausing 50 ms after each drop.
	 */
	void useMatchingItems() {
		Player player = Player.getInstance();

		for (int slot = 0; slot < player.bagItems.length;
				++slot) {
			Item item = player.bagItems[slot];

			for (int index = 0; index < Config.junkItemIds.length;
					++index) {
				if (item != null && Config.junkItemIds[index] > 0
						&& item.template.id
								== Config.junkItemIds[index]
						&& !item.locked) {
					PacketSender2.getInstance().dropItem(item.slot);
					Delay.sleep(50L);
				}
			}
		}

	}

	/**
	 * Applies the same test as useMatchingItems but returns true at the first droppable item,
	 * without dropping anything.
	 */
	boolean hasMatchingItems() {
		Player player = Player.getInstance();

		for (int slot = 0; slot < player.bagItems.length;
				++slot) {
			Item item;
			if ((item = player.bagItems[slot]) != null) {
				for (int index = 0; index < Config.junkItemIds.length;
						++index) {
					if (Config.junkItemIds[index] > 0
							&& item.template.id
									== Config.junkItemIds[index]
							&& !item.locked) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Returns the last enemy in World.enemies whose state is neither 0 nor 1 and whose type equals
	 * targetType, or null.
	 */
	private static Enemy findMatchingSkill() {
		Enemy match = null;

		for (int i = 0; i < World.enemies.size();
				++i) {
			Enemy enemy;
			if ((enemy =
					(Enemy) World.enemies.elementAt(i))
					.state != 0
					&& enemy.state != 1
					&& enemy.type
							== targetType) {
				match = enemy;
			}
		}

		return match;
	}

	@Override
	protected void tick() {
		if (AutoTask.isSuspended()) {
			if (Player.autoMove) {
				endSuspend(false);
			}
		} else if (Player.autoRecover
				&& Player
						.getInstance().isDown) {
			recover();
		} else if (targetMap == Flags.mapId
				&& targetZone == Flags.zoneId) {
			// With five or fewer free slots nothing is used; the tick only drops junk, if there is
			// any.
			if (Player.countFreeSlots() <= 5) {
				if (hasMatchingItems()) {
					useMatchingItems();
					Delay.sleep(200L);
				}

			} else {
				// Mode 0 and mode 1 are checked separately; any other mode does nothing here.
				if (mode == 0) {
					if (Player.hasItem(itemType)) {
						if (findMatchingSkill() == null) {
							PacketSender2.getInstance()
									.useItem(Player
											.findItem(itemType)
											.slot);
							Delay.sleep(300L);
						} else {
							hunt(targetType,
									targetMode(Player.autoOptionBD,
											Player.autoOptionBE,
											Player.autoOptionBF));
						}
					} else {
						World.showMessage("\u0110\u00e3 h\u1ebft v\u1eadt ph\u1ea9m c\u1ea7n s\u1eed d\u1ee5ng");
						Config.activeTask = null;
					}
				}

				if (mode == 1) {
					if (Player.hasItem(itemType)) {
						PacketSender2.getInstance()
								.useItem(Player
										.findItem(itemType)
										.slot);
						Delay.sleep(25L);
					} else {
						World.showMessage("\u0110\u00e3 h\u1ebft v\u1eadt ph\u1ea9m c\u1ea7n s\u1eed d\u1ee5ng");
						Config.activeTask = null;
					}
				}

			}
		} else {
			moveTo(targetMap, targetZone, -1, -1);
		}
	}

	@Override
	public String toString() {
		return "Auto vpsk";
	}

	public static void clears() {
		itemList = null;
		targetType = 0;
		pauseRequested = false;
		jobDone = false;
	}
}
