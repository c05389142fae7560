/*
 * Upgrades equipped items by spending type-26 gems from the bag. mergeItems picks the lowest-level
 * targetable equipped item and maps its level to a gem id or id range. Levels 7 and 9 to 14, and
 * level 15 when magic, rare or unique, go to mergeByLevel, which treats all equipped items of that
 * level together. When gem value and cost meet the item's Stats, it selects the item, travels if
 * needed, and on a craft map sends the base plus gems. Otherwise compactBelow combines lower gems
 * upward, and pendingIndex carries a bag slot from the selection reply to the craft step.
 */
package game4;

public class ItemMerger {
	/**
	 * An item qualifies only while below this level, and only if its maximum level reaches it.
	 */
	public static int threshold;
	/**
	 * -1 means no slot. When non-negative it indexes bagItems, and it is set back to -1 once read.
	 */
	public static int pendingIndex;

	static {
		Static.regClass(12);
		initDefaults();
	}

	public static void initDefaults() {
		threshold = 5;
		pendingIndex = -1;
	}

	/**
	 * Requires template type 0 to 9 and id at most 780, a level below threshold, a maximum at or
	 * above threshold, and a level below that maximum. For example, threshold 5 accepts level 3
	 * with maximum 8 but rejects level 5.
	 */
	private static boolean isTargetable(Item item) {
		if (item.template.type >= 0
				&& item.template.type <= 9
				&& item.template.id <= 780) {
			if (item.level < threshold
					&& item.maxLevel() >= threshold
					&& item.level < item.maxLevel()) {
				return true;
			}
		}

		return false;
	}

	public void update() {
		mergeItems();
	}

	/**
	 * Sums gemValues over non-null type-26 bag gems whose id lies in the inclusive range minId to
	 * maxId; returns 0 when none match.
	 */
	private static int sumCountInRange(int minId, int maxId) {
		int total = 0;

		for (int slot = 0; slot < Player.getInstance().bagItems.length; ++slot) {
			Item gem;
			if ((gem = Player.getInstance().bagItems[slot]) != null
					&& gem.template.type == 26
					&& gem.template.id >= minId
					&& gem.template.id <= maxId) {
				total += World.gemValues[gem.template.id];
			}
		}

		return total;
	}

	public static void mergeItems() {
		Item target;
		// The labelled blocks stand in for flags: break found leaves with a target, and break
		// missing leaves with target null.
		found:
		{
			int index;
			missing:
			{
				index = 0;

				while (true) {
					if (index >= Player.getInstance().equipment.length) {
						target = null;
						break missing;
					}

					if (Player.getInstance().equipment[index] != null
							&& isTargetable(Player.getInstance().equipment[index])) {
						target = Player.getInstance().equipment[index];
						int next = index + 1;

						// prefer the lowest-level candidate after the first match
						while (true) {
							if (next >= Player.getInstance().equipment.length) {
								break found;
							}

							// Only a strictly lower level replaces the current pick, so ties keep
							// the earlier slot.
							if (Player.getInstance().equipment[next] != null
									&& isTargetable(
											Player.getInstance().equipment[next])
									&& Player.getInstance().equipment[next].level
											< target.level) {
								target = Player.getInstance().equipment[next];
							}

							++next;
						}
					}

					++index;
				}
			}

			// With no target, the routine only compacts gems below autoLevelF - 1, and only when
			// autoCleanup is on.
			if (target == null) {
				if (Player.autoCleanup) {
					compactBelow(Player.autoLevelF - 1);
				}

				return;
			}
		}

		int lowId;
		int highId;
		// A level-15 item that is none of magic, rare or unique falls through to the 0-to-4 range
		// below.
		if (target.level == 15) {
			if ((target.isMagic() || target.isRare()) && !target.isUnique()) {
				mergeByLevel(target.level, 7);
				return;
			}

			if (target.isUnique()) {
				mergeByLevel(target.level, 8);
				return;
			}
		}

		if (target.level >= 11 && target.level <= 14) {
			mergeByLevel(target.level, 7);
		} else if (target.level == 10) {
			mergeByLevel(target.level, 6);
		} else if (target.level == 9) {
			mergeByLevel(target.level, 6);
		} else if (target.level == 7) {
			mergeByLevel(target.level, 5);
		} else {
			// The remaining levels use an inclusive gem id range. For example, level 3 accepts ids
			// 2 to 4, and level 2 accepts from 1 or 0 up to 4, depending on isUnique.
			if (target.level == 8) {
				if (target.isUnique()) {
					lowId = 6;
					highId = 7;
				} else {
					lowId = 5;
					highId = 6;
				}
			} else if (target.level == 6) {
				lowId = 4;
				highId = 5;
			} else if (target.level == 5) {
				lowId = 4;
				highId = target.isUnique() ? 5 : 4;
			} else if (target.level == 4) {
				lowId = 3;
				highId = 4;
			} else if (target.level == 3) {
				lowId = 2;
				highId = 4;
			} else if (target.level == 2) {
				lowId = target.isUnique() ? 1 : 0;
				highId = 4;
			} else {
				lowId = 0;
				highId = 4;
			}

			Stats stats;
			// minX serves as the points needed, minY as the cost and frameCount as the percentage
			// to reach.
			int required = (stats =
					new Stats(target)).minX;
			int cost = stats.minY;
			int percent = stats.frameCount;
			int upper = highId;
			int lower = lowId;
			int points = 0;

			for (int slot = 0; slot < Player
					.getInstance().bagItems.length; ++slot) {
				Item gem;
				if ((gem = Player
						.getInstance().bagItems[slot]) != null
						&& gem.template.type == 26
						&& gem.template.id >= lower
						&& gem.template.id
								<= upper) {
					points += World.gemValues[gem.template.id];
				}
			}

			// Integer percentage of required. For example, points 150 and required 200 give 75,
			// which is enough for percent 70 as long as cost does not exceed graphicId.
			if ((float) (points * 100 / required)
					>= (float) percent
					&& cost <= Player
							.getInstance().graphicId) {
				World.selectedSlot = target.slot;
				PacketSender2.getInstance()
						.selectUpgradeItem(target.slot);
				Item base;
				// The bag item at pendingIndex becomes the craft base only after a reply arrives.
				if (Helper.awaitReply()
						&& pendingIndex >= 0
						&& (base = Player
								.getInstance().bagItems[pendingIndex])
								!= null) {
					pendingIndex = -1;
					// If travel is needed and neither item 37 nor item 35 is held, menu 4 and
					// action 9,6,1 are sent first. Item 35, if then held, is used with option 5
					// and the map change is awaited.
					if (Flags.needsTravel(Flags.mapId)) {
						if (Player.findItem(37) == null
								&& Player.findItem(35) == null) {
							World.openMenu(4, 0, 0);
							PacketSender2.getInstance()
									.sendAction(9, 6, 1);
							Helper.awaitMenu();
							AutoTask.pause(100L);
						}

						if (Player.findItem(35) != null) {
							PacketSender2.getInstance().useItemOption(Player.findItem(35).slot,
									5);
							Flags.waitForMapChange();
						}
					}

					if (Flags.isCraftMap(Flags.mapId)) {
						World.openMenu(6, 0, 0);
						Helper.awaitReply();
						World.craftTarget = base;
						// The base and each chosen gem are removed from bagItems locally as they
						// move into craftTarget and craftMaterials.
						Player.getInstance().bagItems[base.slot] = null;
						World.craftMaterials = new Item[18];
						int count = 0;
						int total = 0;
						float progress = 0.0F;

						for (int slot = 0; slot < Player
								.getInstance().bagItems.length; ++slot) {
							Item gem;
							if ((gem = Player
									.getInstance().bagItems[slot]) != null
									&& gem.template.type == 26
									&& gem.template.id >= lowId
									&& gem.template.id
											<= highId) {
								World.selectedSlot = gem.slot;
								World.craftMaterials[count] = gem;
								Player.getInstance().bagItems[slot] =
										null;
								// Stops once the running percentage reaches percent or after the
								// gem at index 17, which fills the 18-slot array exactly.
								if ((progress = (float) ((total +=
										World.gemValues[gem
												.template.id])
										* 100
										/ required))
										>= (float) percent || count >= 17) {
									break;
								}

								++count;
							}
						}

						// No craft is sent when no gem was taken.
						if (progress > 0.0F) {
							Delay.sleep(1000L);
							PacketSender2.getInstance()
									.sendCraft(World.craftTarget, World.craftMaterials, false);
							if (Helper.awaitReply()) {
								Delay.sleep(1000L);
							}
						}

						if (World
								.hasDialog()) {
							World
									.getScreen().close();
						}

						// If the base is back in its slot after the craft, it is used once more.
						if (Player
								.getInstance().bagItems[base.slot] != null) {
							World.selectedSlot = base.slot;
							PacketSender2.getInstance()
									.useItem(base.slot);
							if (Helper.awaitReply()) {
								Delay.sleep(1000L);
							}
						}
					}
				} else if (pendingIndex >= 0) {
					Item pending = Player.getInstance().bagItems[pendingIndex];
					pendingIndex = -1;
					if (pending != null
							&& pending.template.id == target.template.id) {
						PacketSender2.getInstance().useItem(pending.slot);
						Helper.awaitReply();
					}
				}
			} else if (lowId > 0) {
				compactBelow(lowId);
			}

		}
	}

	/**
	 * Handles all equipped targetable items of one level. needed counts gems of gemId by rarity,
	 * while available counts the held gems of that id rather than their value. For example, two
	 * level-14 items, one magic and one rare, need 2 + 3 = 5.
	 */
	private static void mergeByLevel(int level, int gemId) {
		SynchronizedVector candidates = new SynchronizedVector();
		int needed = 0;
		int totalCost = 0;

		for (int slot = 0; slot < Player
				.getInstance().equipment.length; ++slot) {
			Item item;
			if ((item = Player
					.getInstance().equipment[slot]) != null
					&& item.level == level
					&& isTargetable(item)) {
				candidates.addElement(item);
				totalCost += new Stats(item).minY;
				// Level 15 counts only when rarity and gemId agree: 7 for magic or rare, 8 for
				// unique.
				if (level == 15) {
					if (item.isMagic()
							&& gemId == 7) {
						needed += 4;
					} else if (item
							.isRare()
							&& gemId == 7) {
						needed += 5;
					} else if (item
							.isUnique()
							&& gemId == 8) {
						needed += 4;
					}
				}

				if (level == 14) {
					if (item.isMagic()) {
						needed += 2;
					} else if (item
							.isRare()) {
						needed += 3;
					} else if (item
							.isUnique()) {
						needed += 7;
					}
				}

				if (level == 13) {
					if (item.isMagic()) {
						++needed;
					} else if (item
							.isRare()) {
						needed += 2;
					} else if (item
							.isUnique()) {
						needed += 5;
					}
				}

				if (level == 12) {
					if (item.isMagic()) {
						++needed;
					} else if (item
							.isRare()) {
						needed += 2;
					} else if (item
							.isUnique()) {
						needed += 4;
					}
				}

				if (level == 11) {
					if (item.isMagic()) {
						++needed;
					} else if (item
							.isRare()) {
						needed += 2;
					} else if (item
							.isUnique()) {
						needed += 5;
					}
				}

				if (level == 10) {
					if (item.isMagic()) {
						++needed;
					} else if (item
							.isRare()) {
						needed += 2;
					} else if (item
							.isUnique()) {
						needed += 4;
					}
				} else if (level == 9) {
					if (!item.isMagic() && !item.isRare()) {
						if (item.isUnique()) {
							needed += 3;
						}
					} else {
						++needed;
					}
				} else if (level == 7) {
					// At level 7, gemId 6 costs 1 per magic or rare item and 2 per unique; any
					// other gemId costs 2, 3 and 7.
					if (gemId == 6) {
						if (!item.isMagic() && !item.isRare()) {
							if (item.isUnique()) {
								needed += 2;
							}
						} else {
							++needed;
						}
					} else if (item.isMagic()) {
						needed += 2;
					} else if (item.isRare()) {
						needed += 3;
					} else if (item.isUnique()) {
						needed += 7;
					}
				}
			}
		}

		int available = 0;

		for (int slot = 0; slot < Player
				.getInstance().bagItems.length; ++slot) {
			Item gem;
			if ((gem = Player
					.getInstance().bagItems[slot]) != null
					&& gem.template.type == 26
					&& gem.template.id
							== gemId) {
				++available;
			}
		}

		// All three conditions must hold; otherwise gems below gemId are compacted instead.
		if (needed > 0 && available >= needed && totalCost <= Player
				.getInstance().graphicId) {
			if (Flags.needsTravel(Flags.mapId)) {
				if (Player.findItem(37) == null
						&& Player.findItem(35) == null) {
					World.openMenu(4, 0, 0);
					PacketSender2.getInstance()
							.sendAction(9, 6, 1);
					Helper.awaitMenu();
					AutoTask.pause(100L);
				}

				if (Player.findItem(35) != null) {
					PacketSender2.getInstance().useItemOption(Player.findItem(35).slot,
							5);
					Flags.waitForMapChange();
				}
			}

			if (Flags.isCraftMap(Flags.mapId)) {
				// Each candidate is checked on its own. One below its percentage is skipped, a
				// completed craft moves on to the next, and any other outcome after selection ends
				// the loop.
				for (int index = 0; index < candidates.size(); ++index) {
					Item item = (Item) candidates.elementAt(index);
					Stats stats = new Stats(item);
					int required = stats.minX;
					int cost = stats.minY;
					int percent = stats.frameCount;
					int points = 0;

					for (int slot = 0; slot < Player
							.getInstance().bagItems.length; ++slot) {
						Item gem;
						if ((gem = Player
								.getInstance().bagItems[slot]) != null
								&& gem.template.type == 26
								&& gem.template.id
										== gemId) {
							points += World.gemValues[gem.template.id];
						}
					}

					if ((float) (points * 100 / required)
							>= (float) percent && cost <= Player
							.getInstance().graphicId) {
						World.selectedSlot = item.slot;
						PacketSender2.getInstance()
								.selectUpgradeItem(item.slot);
						Item base;
						if (Helper.awaitReply()
								&& pendingIndex >= 0
								&& (base = Player
										.getInstance().bagItems[pendingIndex])
										!= null) {
							pendingIndex = -1;
							World.openMenu(6, 0, 0);
							Helper.awaitReply();
							World.craftTarget = base;
							Player.getInstance().bagItems[base.slot] = null;
							World.craftMaterials = new Item[18];
							int count = 0;
							int total = 0;
							float progress = 0.0F;

							for (int slot = 0; slot < Player
									.getInstance().bagItems.length; ++slot) {
								Item gem;
								if ((gem = Player
										.getInstance().bagItems[slot]) != null
										&& gem.template.type == 26
										&& gem.template.id
												== gemId) {
									World.selectedSlot = gem.slot;
									World.craftMaterials[count] = gem;
									Player.getInstance().bagItems[slot] =
											null;
									if ((progress = (float) ((total +=
											World.gemValues[gem
													.template.id])
											* 100
											/ required)) >= (float) percent
													|| count >= 17) {
										break;
									}

									++count;
								}
							}

							if (progress > 0.0F) {
								Delay.sleep(1000L);
								PacketSender2.getInstance()
										.sendCraft(World.craftTarget, World.craftMaterials, false);
								if (Helper.awaitReply()) {
									Delay.sleep(1000L);
								}
							}

							if (World
									.hasDialog()) {
								World
										.getScreen().close();
							}

							if (Player
									.getInstance().bagItems[base.slot] != null) {
								World.selectedSlot = base.slot;
								PacketSender2.getInstance()
										.useItem(base.slot);
								if (Helper.awaitReply()) {
									Delay.sleep(1000L);
								}
							}

							continue;
						} else if (pendingIndex >= 0) {
							Item pending = Player.getInstance().bagItems[pendingIndex];
							pendingIndex = -1;
							if (pending != null
									&& pending.template.id == item.template.id) {
								PacketSender2.getInstance().useItem(pending.slot);
								Helper.awaitReply();
							}
						}

						break;
					}
				}
			}
		} else {
			compactBelow(gemId);
		}

	}

	/**
	 * Combines gems id by id from 0 up to limit - 1. Menu 6 is opened first, and the inventory is
	 * refreshed afterwards.
	 */
	private static void compactBelow(int limit) {
		World.openMenu(6, 1, 1);
		Helper.awaitReply();
		SynchronizedVector group = new SynchronizedVector();
		levels:
		for (int id = 0; id < limit; ++id) {
			group.removeAllElements();

			for (int slot = 0; slot < Player
					.getInstance().bagItems.length; ++slot) {
				Item gem;
				if ((gem = Player
						.getInstance().bagItems[slot]) != null
						&& gem.template.type == 26
						&& gem.template.id
								== id) {
					group.addElement(gem);
				}
			}

			// A group is consumed in batches while at least four gems remain.
			while (group.size() >= 4) {
				int batch = 1;

				// each step up combines four times as many gems
				int step;
				// batch grows 1, 4, 16 while the next step is below limit, its combineCosts entry
				// fits within graphicId, and the group is large enough. For example, 20 gems of id
				// 0 with limit 3 give a batch of 16, then one of 4.
				for (step = id; step < limit
						&& World.combineCosts[step] <= Player
								.getInstance().graphicId
						&& batch << 2 <= group.size()
						&& batch < 16; batch <<= 2) {
					++step;
				}

				// If not even one step can be afforded or it would pass limit, all remaining ids
				// are skipped.
				if (batch == 1) {
					break levels;
				}

				// Gems leave the local bag as they are queued, and the first combineItems entry is
				// put back at its slot after the reply.
				World.combineItems = new Item[24];

				for (int index = 0; index < batch; ++index) {
					Item gem = (Item) group.elementAt(0);
					World.combineItems[index] = gem;
					Player.getInstance().bagItems[gem.slot] = null;
					group.removeElementAt(0);
				}

				PacketSender2.getInstance().sendCombine(World.combineItems);
				Helper.awaitCombine();
				if (World.combineItems[0] != null) {
					Player.getInstance().bagItems[World.combineItems[0].slot] =
							World.combineItems[0];
				}
			}
		}

		// After combining, the screen is refreshed, the inventory re-requested, and any leftover
		// dialog closed, with pauses between steps.
		World.getScreen().refresh();
		Delay.sleep(1000L);
		PacketSender2.getInstance().requestInventory();
		Delay.sleep(1000L);
		World.getScreen().close();
		Clock.refresh();
		if (World.hasDialog()) {
			World.getScreen().close();
			Delay.sleep(1500L);
		}

	}

	public static void clears() {
		threshold = 0;
		pendingIndex = 0;
	}
}
