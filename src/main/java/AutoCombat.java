/**
 * Upgrades equipped gear automatically, one call at a time. runAutoTurn picks the lowest-level
 * equipped item that isEligible accepts. Levels 7 and 9 to 15 are handed to applyGroup, which
 * works with a single stone id. Other levels get an inclusive range of stone template ids. A
 * MergeRule for the item gives the stone weight, gold and percent the upgrade needs. When the bag
 * or gold falls short, mergeItems combines lower stones into higher ones instead. Both upgrade
 * paths read the shared pendingIndex after a server reply and reset it to -1 once it has been
 * read.
 */
public class AutoCombat {
	public static int threshold;
	public static int pendingIndex;

	static {
		Static.regClass(12);
		cinitclone();
	}

	public static void cinitclone() {
		// With 5, items at level 5 or above, and items whose maxLevel is below 5, are never
		// picked.
		threshold = 5;
		// -1 means no pending bag slot. Readers act only on values of 0 or more and put it back to
		// -1 right after reading.
		pendingIndex = -1;
	}

	/**
	 * True only for template types 0 to 9 with id at most 780, where the level is below both
	 * threshold and maxLevel and maxLevel reaches threshold. Example with threshold 5: level 3 and
	 * maxLevel 10 gives true; level 5 gives false.
	 */
	private static boolean isEligible(Item item) {
		if (item.template.type >= 0 && item.template.type <= 9 && item.template.id <= 780) {
			if (item.level >= threshold || item.maxLevel() < threshold
					|| item.level >= item.maxLevel()) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public void execute() {
		runAutoTurn();
	}

	/**
	 * Returns the summed World.stoneValue of matching stones, not how many there are. Only bag
	 * items of template type 26 with id in [min, max] inclusive count, and null slots are skipped.
	 */
	private static int countItemsInRange(int min, int max) {
		int total = 0;

		for (int i = 0; i < Player.self().bag.length; i++) {
			Item item = Player.self().bag[i];
			if (item != null && item.template.type == 26 && item.template.id >= min
					&& item.template.id <= max) {
				total += World.stoneValue[item.template.id];
			}
		}

		return total;
	}

	public static void runAutoTurn() {
		Item selected = null;

		// Chọn trang bị hợp lệ có cấp thấp nhất
		for (int i = 0; i < Player.self().equips.length; i++) {
			if (Player.self().equips[i] != null && isEligible(Player.self().equips[i])) {
				selected = Player.self().equips[i];
				// The inner scan starts after i because earlier slots already failed. It uses
				// strict < so the first of equal-level items is kept.
				for (int j = i + 1; j < Player.self().equips.length; j++) {
					if (Player.self().equips[j] != null
							&& isEligible(Player.self().equips[j])) {
						if (Player.self().equips[j].level < selected.level) {
							selected = Player.self().equips[j];
						}
					}
				}
				// Stops the outer loop once the lowest-level item has been found.
				break;
			}
		}

		// With nothing to upgrade, stones below id mergeLimit - 1 may still be combined.
		if (selected == null) {
			if (Player.autoSupply) {
				mergeItems(Player.mergeLimit - 1);
			}
			return;
		}

		// A level 15 item that is none of rare, epic or legendary matches no later branch either,
		// so it ends up with the default range 0 to 4.
		if (selected.level == 15) {
			if ((selected.isRare() || selected.isEpic()) && !selected.isLegendary()) {
				applyGroup(selected.level, 7);
				return;
			}
			if (selected.isLegendary()) {
				applyGroup(selected.level, 8);
				return;
			}
		}

		// The return stops the range-based path below from also running for these levels.
		if (selected.level >= 11 && selected.level <= 14) {
			applyGroup(selected.level, 7);
			return;
		}

		if (selected.level == 10) {
			applyGroup(selected.level, 6);
			return;
		}

		if (selected.level == 9) {
			applyGroup(selected.level, 6);
			return;
		}

		if (selected.level == 7) {
			applyGroup(selected.level, 5);
			return;
		}

		// Only levels 0 to 6 and 8 reach this point. Each gets an inclusive range of stone
		// template ids.
		int minColor;
		int maxColor;

		if (selected.level == 8) {
			if (selected.isLegendary()) {
				minColor = 6;
				maxColor = 7;
			} else {
				minColor = 5;
				maxColor = 6;
			}
		} else if (selected.level == 6) {
			minColor = 4;
			maxColor = 5;
		} else if (selected.level == 5) {
			minColor = 4;
			// A non-legendary level 5 item narrows the range to id 4 alone.
			maxColor = selected.isLegendary() ? 5 : 4;
		} else if (selected.level == 4) {
			minColor = 3;
			maxColor = 4;
		} else if (selected.level == 3) {
			minColor = 2;
			maxColor = 4;
		} else if (selected.level == 2) {
			minColor = selected.isLegendary() ? 1 : 0;
			maxColor = 4;
		} else {
			minColor = 0;
			maxColor = 4;
		}

		MergeRule rule = new MergeRule(selected);
		int minItems = rule.required;
		int money = rule.cost;
		int percentCap = rule.percent;

		int totalItems = countItemsInRange(minColor, maxColor);
		// The division is integer division, done before the float conversion, so fractions are
		// dropped. Example: weight 7 and required 20 gives 700 / 20 = 35. A required count of 0
		// throws ArithmeticException.
		float percentage = (totalItems * 100) / minItems;

		// On a shortfall, stones below minColor are merged upward only when minColor is above 0.
		// The default range 0 to 4 never merges here.
		if (percentage < percentCap || money > Player.self().gold) {
			if (minColor > 0) {
				mergeItems(minColor);
			}
			return;
		}

		World.selectedSlot = selected.slot;
		ActionSender.get().selectItem(selected.slot);

		Item mainItem;
		// This branch runs only when the reply wait succeeds and pendingIndex names a non-null bag
		// slot.
		if (DebugLog.waitReply() && pendingIndex >= 0
				&& (mainItem = Player.self().bag[pendingIndex]) != null) {
			// Cleared straight away so the same slot is not read again on a later turn.
			pendingIndex = -1;

			// If neither item 37 nor item 35 is in the bag, one is bought through menu 4 first.
			// Item 35 is then used with option 5.
			if (GameState.needsTeleport(GameState.mapId)) {
				if (Player.findItem(37) == null && Player.findItem(35) == null) {
					World.openMenu(4, 0, 0);
					ActionSender.get().buyItem(9, 6, 1);
					DebugLog.waitShop();
					BotBase.pause(100L);
				}

				if (Player.findItem(35) != null) {
					ActionSender.get().useItemOption(Player.findItem(35).slot, 5);
					GameState.afterTeleport();
				}
			}

			// Without an upgrader on the current map the method simply ends after this block.
			if (GameState.hasUpgrader(GameState.mapId)) {
				World.openMenu(6, 0, 0);
				DebugLog.waitReply();
				World.upgradeTarget = mainItem;
				Player.self().bag[mainItem.slot] = null;

				// Holds at most 18 stones, because the loop stops at addIdx 17.
				World.upgradeStones = new Item[18];
				int addIdx = 0;
				int count = 0;
				float percent = 0;
				for (int i = 0; i < Player.self().bag.length; i++) {
					Item item = Player.self().bag[i];
					if (item != null && item.template.type == 26
							&& item.template.id >= minColor
							&& item.template.id <= maxColor) {
						World.selectedSlot = item.slot;
						World.upgradeStones[addIdx] = item;
						Player.self().bag[i] = null;
						count += World.stoneValue[item.template.id];
						// The percentage is recomputed after each stone, and adding stops once
						// percentCap is reached. Example: required 20, cap 50, value 4 per stone
						// gives 20, 40, 60, so three stones are used.
						percent = (count * 100) / minItems;
						if (percent >= percentCap || addIdx >= 17) {
							break;
						}
						addIdx++;
					}
				}

				// A percent of 0 means no stone was added, so no upgrade request is sent.
				if (percent > 0) {
					Delay.sleep(1000L);
					ActionSender.get().upgrade(World.upgradeTarget, World.upgradeStones, false);
					if (DebugLog.waitReply()) {
						Delay.sleep(1000L);
					}
				}

				if (World.hasPopup()) {
					World.screen().closePopup();
				}

				// The main item is used again only if its bag slot has been filled since it was
				// cleared above.
				if (Player.self().bag[mainItem.slot] != null) {
					World.selectedSlot = mainItem.slot;
					ActionSender.get().useItem(mainItem.slot);
					if (DebugLog.waitReply()) {
						Delay.sleep(1000L);
					}
				}
				return;
			}
		} else if (pendingIndex >= 0) {
			Item mergeTarget = Player.self().bag[pendingIndex];
			pendingIndex = -1;
			if (mergeTarget != null && mergeTarget.template.id == selected.template.id) {
				ActionSender.get().useItem(mergeTarget.slot);
				DebugLog.waitReply();
				return;
			}
		}
	}

	/**
	 * Collects every eligible equip at itemTier and adds up, per rarity, how many stones of id
	 * targetTier they need, plus their total gold cost. Stones are counted one per item here, not
	 * by stoneValue. Example at tier 12: one rare and one legendary need 1 + 4 = 5 stones. If the
	 * bag holds fewer, or gold is short, it merges instead. Otherwise it upgrades the group items
	 * one by one.
	 */
	private static void applyGroup(int itemTier, int targetTier) {
		SyncVector group = new SyncVector();
		int totalNeeded = 0;
		int totalMoney = 0;

		// Tìm tất cả vũ khí cùng cấp
		for (int i = 0; i < Player.self().equips.length; i++) {
			Item item = Player.self().equips[i];
			if (item != null && item.level == itemTier && isEligible(item)) {
				group.addElement(item);
				MergeRule rule = new MergeRule(item);
				totalMoney += rule.cost;
				// Tiers 11 to 15 are separate ifs and 10, 9 and 7 form one else-if chain. Only the
				// block for itemTier adds anything, and items of no listed rarity add 0.
				if (itemTier == 15) {
					if (item.isRare() && targetTier == 7) {
						totalNeeded += 4;
					} else if (item.isEpic() && targetTier == 7) {
						totalNeeded += 5;
					} else if (item.isLegendary() && targetTier == 8) {
						totalNeeded += 4;
					}
				}
				if (itemTier == 14) {
					if (item.isRare())
						totalNeeded += 2;
					else if (item.isEpic())
						totalNeeded += 3;
					else if (item.isLegendary())
						totalNeeded += 7;
				}
				if (itemTier == 13) {
					if (item.isRare())
						totalNeeded += 1;
					else if (item.isEpic())
						totalNeeded += 2;
					else if (item.isLegendary())
						totalNeeded += 5;
				}
				if (itemTier == 12) {
					if (item.isRare())
						totalNeeded += 1;
					else if (item.isEpic())
						totalNeeded += 2;
					else if (item.isLegendary())
						totalNeeded += 4;
				}
				if (itemTier == 11) {
					if (item.isRare())
						totalNeeded += 1;
					else if (item.isEpic())
						totalNeeded += 2;
					else if (item.isLegendary())
						totalNeeded += 5;
				}
				if (itemTier == 10) {
					if (item.isRare())
						totalNeeded += 1;
					else if (item.isEpic())
						totalNeeded += 2;
					else if (item.isLegendary())
						totalNeeded += 4;
				}
				else if (itemTier == 9) {
					if (item.isRare() || item.isEpic())
						totalNeeded += 1;
					else if (item.isLegendary())
						totalNeeded += 3;
				}
				else if (itemTier == 7) {
					if (targetTier == 6) {
						if (item.isRare() || item.isEpic())
							totalNeeded += 1;
						else if (item.isLegendary())
							totalNeeded += 2;
					} else {
						if (item.isRare())
							totalNeeded += 2;
						else if (item.isEpic())
							totalNeeded += 3;
						else if (item.isLegendary())
							totalNeeded += 7;
					}
				}
			}
		}

		// Đếm số bùa tương ứng targetTier
		int countTarget = 0;
		for (int i = 0; i < Player.self().bag.length; i++) {
			Item item = Player.self().bag[i];
			if (item != null && item.template.type == 26 && item.template.id == targetTier) {
				countTarget++;
			}
		}

		// Nếu không đủ bùa hoặc tiền thì fallback về mergeItems
		if (totalNeeded <= 0 || countTarget < totalNeeded
				|| totalMoney > Player.self().gold) {
			mergeItems(targetTier);
			return;
		}

		if (GameState.needsTeleport(GameState.mapId)) {
			if (Player.findItem(37) == null && Player.findItem(35) == null) {
				World.openMenu(4, 0, 0);
				ActionSender.get().buyItem(9, 6, 1);
				DebugLog.waitShop();
				BotBase.pause(100L);
			}

			if (Player.findItem(35) != null) {
				ActionSender.get().useItemOption(Player.findItem(35).slot, 5);
				GameState.afterTeleport();
			}
		}
		if (!GameState.hasUpgrader(GameState.mapId)) {
			return;
		}

		// Weights are recomputed for each item, because earlier upgrades in this loop remove
		// stones from the bag.
		for (int w = 0; w < group.size(); w++) {
			Item mainItem = (Item) group.elementAt(w);

			// Tính lại minItems và percentCap cho từng vũ khí
			MergeRule rule = new MergeRule(mainItem);
			int minItems = rule.required;
			int money = rule.cost;
			int percentCap = rule.percent;

			// Kiểm tra bùa tương ứng targetTier
			int itemCount = 0;
			for (int i = 0; i < Player.self().bag.length; i++) {
				Item item = Player.self().bag[i];
				if (item != null && item.template.type == 26
						&& item.template.id == targetTier) {
					itemCount += World.stoneValue[item.template.id];
				}
			}

			float percentage = (itemCount * 100) / minItems;
			if (percentage < percentCap || money > Player.self().gold) {
				continue;
			}

			World.selectedSlot = mainItem.slot;
			ActionSender.get().selectItem(mainItem.slot);

			Item mainItem2;
			if (DebugLog.waitReply() && pendingIndex >= 0
					&& (mainItem2 = Player.self().bag[pendingIndex]) != null) {
				pendingIndex = -1;
				World.openMenu(6, 0, 0);
				DebugLog.waitReply();
				World.upgradeTarget = mainItem2;
				Player.self().bag[mainItem2.slot] = null;

				World.upgradeStones = new Item[18];
				int addIdx = 0;
				int count = 0;
				float percent = 0;
				for (int i = 0; i < Player.self().bag.length; i++) {
					Item item = Player.self().bag[i];
					if (item != null && item.template.type == 26
							&& item.template.id == targetTier) {
						World.selectedSlot = item.slot;
						World.upgradeStones[addIdx] = item;
						Player.self().bag[i] = null;
						count += World.stoneValue[item.template.id];
						percent = (count * 100) / minItems;
						if (percent >= percentCap || addIdx >= 17) {
							break;
						}
						addIdx++;
					}
				}

				if (percent > 0) {
					Delay.sleep(1000L);
					ActionSender.get().upgrade(World.upgradeTarget, World.upgradeStones, false);
					if (DebugLog.waitReply()) {
						Delay.sleep(1000L);
					}
				}

				if (World.hasPopup()) {
					World.screen().closePopup();
				}

				if (Player.self().bag[mainItem2.slot] != null) {
					World.selectedSlot = mainItem2.slot;
					ActionSender.get().useItem(mainItem2.slot);
					if (DebugLog.waitReply()) {
						Delay.sleep(1000L);
					}
				}
				// After an upgrade attempt the loop moves on to the next group item.
				continue;
			}

			// If selecting gave no usable pending slot, the return below ends the whole group
			// after this one item.
			if (pendingIndex >= 0) {
				Item mergeTarget = Player.self().bag[pendingIndex];
				pendingIndex = -1;
				if (mergeTarget != null
						&& mergeTarget.template.id == mainItem.template.id) {
					ActionSender.get().useItem(mergeTarget.slot);
					DebugLog.waitReply();
				}
			}
			return;
		}
	}

	/**
	 * Opens menu 6 and goes through stone ids 0 to maxTier - 1. For each id it sends combine
	 * requests in batches of 4 or 16 until fewer than 4 stones are left. It then refreshes the
	 * screen and the bag, with pauses in between.
	 */
	private static void mergeItems(int maxTier) {
		World.openMenu(6, 1, 1);
		DebugLog.waitReply();
		SyncVector items = new SyncVector();
		tiers:
		for (int tier = 0; tier < maxTier; tier++) {
			items.removeAllElements();

			for (int i = 0; i < Player.self().bag.length; i++) {
				Item item = Player.self().bag[i];
				if (item != null && item.template.type == 26 && item.template.id == tier) {
					items.addElement(item);
				}
			}

			while (items.size() >= 4) {
				int mergeBatch = 1;

				// Gộp 4, 16 (tối đa) viên khi đủ tiền
				for (int t = tier; t < maxTier; t++) {
					if (World.combineCost[t] > Player.self().gold) {
						break;
					}
					if (mergeBatch << 2 <= items.size() && mergeBatch < 16) {
						mergeBatch <<= 2;
					} else {
						break;
					}
				}

				// A batch of 1 means gold cannot cover combineCost[tier], so merging stops for all
				// tiers.
				if (mergeBatch == 1) {
					break tiers;
				}

				// Has 24 slots, but only the first mergeBatch are filled.
				World.combineList = new Item[24];
				for (int i = 0; i < mergeBatch; i++) {
					World.combineList[i] = (Item) items.elementAt(0);
					// Each chosen stone is removed from the local bag and taken from the front of
					// the vector.
					Player.self().bag[World.combineList[i].slot] = null;
					items.removeElementAt(0);
				}

				ActionSender.get().combine(World.combineList);
				DebugLog.waitCombine();

				// After the combine reply, a non-null first entry is written back into the bag at
				// its own slot.
				if (World.combineList[0] != null) {
					Player.self().bag[World.combineList[0].slot] = World.combineList[0];
				}
			}
		}

		World.screen().refresh();

		Delay.sleep(1000L);

		ActionSender.get().refreshBag();

		Delay.sleep(1000L);

		World.screen().closePopup();

		GameCanvas.updateBag();

		if (World.hasPopup()) {
			World.screen().closePopup();
			Delay.sleep(1500L);
		}
	}

	/**
	 * Sets both fields to 0, unlike cinitclone, which sets 5 and -1.
	 */
	public static void clears() {
		threshold = 0;
		pendingIndex = 0;
	}
}
