/*
 * Drives equipment upgrades from the static mergeNearest, which tick also calls. mergeNearest
 * picks the lowest-tier eligible equipped piece and maps its tier to a material id or id range.
 * Tiers 7 and 9 to 15 go to mergeType, which checks the whole tier against a per-rarity material
 * count. Other tiers sum material units from GameState.itemUnits and, when units*100/minDamage
 * reaches cooldown and maxDamage fits within faceDir, send the upgrade for the piece. The
 * materials are then handed over in batches of up to 18. When materials fall short, mergeTiers
 * combines lower material ids in groups of 4 or 16. threshold and pendingIndex are shared statics;
 * pendingIndex names a waiting inventory slot and is set back to -1 after each use.
 */
package app.game2;

public class AutoMerge {
    /**
     * Tier ceiling and minimum count for eligible pieces; cinitclone sets it to 5.
     */
    public static int threshold;
    /**
     * Inventory slot of a piece waiting to be used or handed over. -1 means none, and every read
     * sets it back to -1.
     */
    public static int pendingIndex;

    private static boolean isEligible(Item item) {
        // A piece qualifies only with category 0-9, id at most 780, tier below threshold, count at
        // least threshold and tier below count. With threshold 5, tier 3 and count 6 qualifies,
        // while tier 5 does not.
        return item.def.category < 0 || item.def.category > 9 || item.def.id > 780 ? false : item.tier < threshold && item.count() >= threshold && item.tier < item.count();
    }

    public void tick() {
        mergeNearest();
    }

    /**
     * Adds the itemUnits weight of every category-26 inventory item whose id lies in [minId,
     * maxId], inclusive at both ends.
     */
    private static int sumCountIn(int minId, int maxId) {
        int total = 0;

        for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
            Item item;
            if ((item = Char.getInstance().inventory[i]) != null && item.def.category == 26 && item.def.id >= minId && item.def.id <= maxId) {
                total += GameState.itemUnits[item.def.id];
            }
        }

        return total;
    }

    public static void mergeNearest() {
        Item target;
        int index = 0;

        // lowest tier among the eligible equipment, searched from the first eligible piece
        while (true) {
            if (index >= Char.getInstance().equipment.length) {
                target = null;
                break;
            }

            if (Char.getInstance().equipment[index] != null && isEligible(Char.getInstance().equipment[index])) {
                Item lowest = Char.getInstance().equipment[index];
                for (int next = index + 1; next < Char.getInstance().equipment.length; ++next) {
                    if (Char.getInstance().equipment[next] != null && isEligible(Char.getInstance().equipment[next]) && Char.getInstance().equipment[next].tier < lowest.tier) {
                        lowest = Char.getInstance().equipment[next];
                    }
                }
                target = lowest;
                break;
            }

            ++index;
        }

        // With nothing eligible, and only while Char.autoPrayFlag is set, it combines materials
        // below Char.lootDelay - 1.
        if (target == null) {
            if (Char.autoPrayFlag) {
                mergeTiers(Char.lootDelay - 1);
            }

            return;
        }

        // At tier 15, common or uncommon non-rare pieces use material 7 and rare pieces use 8. A
        // piece with none of these flags falls through to the default range 0-4 below.
        if (target.tier == 15) {
            if ((target.isCommon() || target.isUncommon()) && !target.isRare()) {
                mergeType(target.tier, 7);
                return;
            }

            if (target.isRare()) {
                mergeType(target.tier, 8);
                return;
            }
        }

        // Tiers 11-14 and 9-10 each use one material id through mergeType. Tier 7 does too, so
        // only tiers 8 and below 7 reach the range table.
        if (target.tier >= 11 && target.tier <= 14) {
            mergeType(target.tier, 7);
            return;
        }

        if (target.tier == 10) {
            mergeType(target.tier, 6);
            return;
        }

        if (target.tier == 9) {
            mergeType(target.tier, 6);
            return;
        }

        if (target.tier == 7) {
            mergeType(target.tier, 5);
            return;
        }

        int minId;
        int maxId;
        // Each tier has an inclusive range of material ids whose units add up. Rarity raises the
        // range at tiers 8 and 2 and widens it at tier 5.
        if (target.tier == 8) {
            if (target.isRare()) {
                minId = 6;
                maxId = 7;
            } else {
                minId = 5;
                maxId = 6;
            }
        } else if (target.tier == 6) {
            minId = 4;
            maxId = 5;
        } else if (target.tier == 5) {
            minId = 4;
            if (target.isRare()) {
                maxId = 5;
            } else {
                maxId = 4;
            }
        } else if (target.tier == 4) {
            minId = 3;
            maxId = 4;
        } else if (target.tier == 3) {
            minId = 2;
            maxId = 4;
        } else if (target.tier == 2) {
            if (target.isRare()) {
                minId = 1;
            } else {
                minId = 0;
            }

            maxId = 4;
        } else {
            minId = 0;
            maxId = 4;
        }

        // minDamage, maxDamage and cooldown from ItemStats act as the unit divisor, the faceDir
        // limit and the required percentage.
        ItemStats stats = new ItemStats(target);
        int minDamage = stats.minDamage;
        int maxDamage = stats.maxDamage;
        int cooldown = stats.cooldown;
        int units = 0;

        for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
            Item material;
            if ((material = Char.getInstance().inventory[i]) != null && material.def.category == 26 && material.def.id >= minId && material.def.id <= maxId) {
                units += GameState.itemUnits[material.def.id];
            }
        }

        // Integer division runs before the float cast. Example: 30 units with minDamage 20 gives
        // 3000/20 = 150, which passes a cooldown of 100, provided maxDamage is no more than
        // faceDir.
        if ((float) (units * 100 / minDamage) >= cooldown && maxDamage <= Char.getInstance().faceDir) {
            GameState.lastItemIndex = target.index;
            PacketSender.getInstance().sendAttack(target.index);
            Item pending;
            // The handover path runs only when ServerSync.isBusy() reports true after the request
            // and the pending slot still holds an item.
            if (ServerSync.isBusy() && pendingIndex >= 0 && (pending = Char.getInstance().inventory[pendingIndex]) != null) {
                pendingIndex = -1;
                // While the state is loaded, owning neither item 37 nor 35 triggers a craft
                // request. Owning item 35 then wears it in slot 5 and advances GameConfig.
                if (GameConfig.isLoaded(GameConfig.state)) {
                    if (Char.findItemById(37) == null && Char.findItemById(35) == null) {
                        GameState.setState(4, 0, 0);
                        PacketSender.getInstance().sendCraftAll(9, 6, 1);
                        ServerSync.cancel();
                        AutoTask.delay(100L);
                    }

                    if (Char.findItemById(35) != null) {
                        PacketSender.getInstance().sendWear(Char.findItemById(35).index, 5);
                        GameConfig.advance();
                    }
                }

                // The pending piece is moved out of its local slot into GameState.pendingItem
                // before materials are gathered, so later scans do not count it.
                if (GameConfig.isReady(GameConfig.state)) {
                    GameState.setState(6, 0, 0);
                    ServerSync.isBusy();
                    GameState.pendingItem = pending;
                    Char.getInstance().inventory[pending.index] = null;
                    GameState.stackItems = new Item[18];
                    int slot = 0;
                    int given = 0;
                    float ratio = 0.0F;

                    // Materials are taken in slot order until the ratio reaches cooldown or 18 are
                    // staged. Example: minDamage 50, cooldown 100 and 20 units each give 40, 80,
                    // then 120, so three items go.
                    for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
                        Item material;
                        if ((material = Char.getInstance().inventory[i]) != null && material.def.category == 26 && material.def.id >= minId && material.def.id <= maxId) {
                            GameState.lastItemIndex = material.index;
                            GameState.stackItems[slot] = material;
                            // Staged materials are removed from the local inventory so no later
                            // scan picks them twice.
                            Char.getInstance().inventory[i] = null;
                            ratio = (float) ((given += GameState.itemUnits[material.def.id]) * 100 / minDamage);
                            if (ratio >= cooldown || slot >= 17) {
                                break;
                            }
                            ++slot;
                        }
                    }

                    // The give packet is sent only if at least one material was staged.
                    if (ratio > 0.0F) {
                        ThreadUtil.sleep(1000L);
                        PacketSender.getInstance().sendGiveItems(GameState.pendingItem, GameState.stackItems, false);
                        if (ServerSync.isBusy()) {
                            ThreadUtil.sleep(1000L);
                        }
                    }

                    if (GameState.isFull()) {
                        GameState.getTimer().confirm();
                    }

                    // If the pending slot has been filled again by this point, the piece there is
                    // used through its slot.
                    if (Char.getInstance().inventory[pending.index] != null) {
                        GameState.lastItemIndex = pending.index;
                        PacketSender.getInstance().sendInventoryUse(pending.index);
                        if (ServerSync.isBusy()) {
                            ThreadUtil.sleep(1000L);
                        }
                    }

                    return;
                }
            } else if (pendingIndex >= 0) {
                Item stored = Char.getInstance().inventory[pendingIndex];
                pendingIndex = -1;
                if (stored != null && stored.def.id == target.def.id) {
                    PacketSender.getInstance().sendInventoryUse(stored.index);
                    ServerSync.isBusy();
                    return;
                }
            }
        } else if (minId > 0) {
            mergeTiers(minId);
        }
    }

    /**
     * Two checks guard the upgrade. First, owned must cover needed, the per-rarity count of a
     * single material id summed over every eligible piece of this tier, and the tier's total
     * maxDamage must fit within faceDir. Then each candidate in turn must pass the
     * units*100/minDamage check.
     */
    private static void mergeType(int tier, int materialId) {
        SyncVector candidates = new SyncVector();
        int needed = 0;
        int totalCost = 0;

        for (int i = 0; i < Char.getInstance().equipment.length; ++i) {
            Item item;
            // Every equipped piece of this tier that passes isEligible becomes a candidate and
            // adds its maxDamage to the shared cost.
            if ((item = Char.getInstance().equipment[i]) != null && item.tier == tier && isEligible(item)) {
                candidates.addElement(item);
                totalCost += new ItemStats(item).maxDamage;
                // At tier 15 a piece counts only when its rarity matches the material: common and
                // uncommon with 7, rare with 8.
                if (tier == 15) {
                    if (item.isCommon() && materialId == 7) {
                        needed += 4;
                    } else if (item.isUncommon() && materialId == 7) {
                        needed += 5;
                    } else if (item.isRare() && materialId == 8) {
                        needed += 4;
                    }
                }

                if (tier == 14) {
                    if (item.isCommon()) {
                        needed += 2;
                    } else if (item.isUncommon()) {
                        needed += 3;
                    } else if (item.isRare()) {
                        needed += 7;
                    }
                }

                if (tier == 13) {
                    if (item.isCommon()) {
                        needed++;
                    } else if (item.isUncommon()) {
                        needed += 2;
                    } else if (item.isRare()) {
                        needed += 5;
                    }
                }

                if (tier == 12) {
                    if (item.isCommon()) {
                        // Example at tier 13: two common pieces and one rare one need 1 + 1 + 5 =
                        // 7 items of the material.
                        needed++;
                    } else if (item.isUncommon()) {
                        needed += 2;
                    } else if (item.isRare()) {
                        needed += 4;
                    }
                }

                if (tier == 11) {
                    if (item.isCommon()) {
                        needed++;
                    } else if (item.isUncommon()) {
                        needed += 2;
                    } else if (item.isRare()) {
                        needed += 5;
                    }
                }

                if (tier == 10) {
                    if (item.isCommon()) {
                        needed++;
                    } else if (item.isUncommon()) {
                        needed += 2;
                    } else if (item.isRare()) {
                        needed += 4;
                    }
                } else if (tier == 9) {
                    if (!item.isCommon() && !item.isUncommon()) {
                        if (item.isRare()) {
                            needed += 3;
                        }
                    } else {
                        needed++;
                    }
                } else if (tier == 7) {
                    // Tier 7 follows the 1/2 table only with material 6. mergeNearest passes 5, so
                    // it gets the 2/3/7 table.
                    if (materialId == 6) {
                        if (!item.isCommon() && !item.isUncommon()) {
                            if (item.isRare()) {
                                needed += 2;
                            }
                        } else {
                            needed++;
                        }
                    } else if (item.isCommon()) {
                        needed += 2;
                    } else if (item.isUncommon()) {
                        needed += 3;
                    } else if (item.isRare()) {
                        needed += 7;
                    }
                }
            }
        }

        // owned counts items, not itemUnits weights, so it compares directly with needed.
        int owned = 0;

        for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
            Item material;
            if ((material = Char.getInstance().inventory[i]) != null && material.def.category == 26 && material.def.id == materialId) {
                ++owned;
            }
        }

        // needed is 0 when no candidate's rarity matched, and that case also falls to mergeTiers.
        if (needed > 0 && owned >= needed && totalCost <= Char.getInstance().faceDir) {
            if (GameConfig.isLoaded(GameConfig.state)) {
                if (Char.findItemById(37) == null && Char.findItemById(35) == null) {
                    GameState.setState(4, 0, 0);
                    PacketSender.getInstance().sendCraftAll(9, 6, 1);
                    ServerSync.cancel();
                    AutoTask.delay(100L);
                }

                if (Char.findItemById(35) != null) {
                    PacketSender.getInstance().sendWear(Char.findItemById(35).index, 5);
                    GameConfig.advance();
                }
            }

            if (GameConfig.isReady(GameConfig.state)) {
                // Candidates are tried in equipment order. A completed handover continues to the
                // next candidate, while the non-busy path returns after the first upgrade request.
                for (int index = 0; index < candidates.size(); ++index) {
                    Item item = (Item) candidates.elementAt(index);
                    ItemStats stats = new ItemStats(item);
                    int minDamage = stats.minDamage;
                    int maxDamage = stats.maxDamage;
                    int cooldown = stats.cooldown;
                    int units = 0;

                    // Units are recounted for each candidate because earlier handovers have
                    // already removed materials from the local inventory.
                    for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
                        Item material;
                        if ((material = Char.getInstance().inventory[i]) != null && material.def.category == 26 && material.def.id == materialId) {
                            units += GameState.itemUnits[material.def.id];
                        }
                    }

                    if ((float) (units * 100 / minDamage) >= cooldown && maxDamage <= Char.getInstance().faceDir) {
                        GameState.lastItemIndex = item.index;
                        PacketSender.getInstance().sendAttack(item.index);
                        Item pending;
                        if (ServerSync.isBusy() && pendingIndex >= 0 && (pending = Char.getInstance().inventory[pendingIndex]) != null) {
                            pendingIndex = -1;
                            GameState.setState(6, 0, 0);
                            ServerSync.isBusy();
                            GameState.pendingItem = pending;
                            Char.getInstance().inventory[pending.index] = null;
                            GameState.stackItems = new Item[18];
                            int slot = 0;
                            int given = 0;
                            float ratio = 0.0F;

                            for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
                                Item material;
                                if ((material = Char.getInstance().inventory[i]) != null && material.def.category == 26 && material.def.id == materialId) {
                                    GameState.lastItemIndex = material.index;
                                    GameState.stackItems[slot] = material;
                                    Char.getInstance().inventory[i] = null;
                                    ratio = (float) ((given += GameState.itemUnits[material.def.id]) * 100 / minDamage);
                                    if (ratio >= cooldown || slot >= 17) {
                                        break;
                                    }
                                    ++slot;
                                }
                            }

                            if (ratio > 0.0F) {
                                ThreadUtil.sleep(1000L);
                                PacketSender.getInstance().sendGiveItems(GameState.pendingItem, GameState.stackItems, false);
                                if (ServerSync.isBusy()) {
                                    ThreadUtil.sleep(1000L);
                                }
                            }

                            if (GameState.isFull()) {
                                GameState.getTimer().confirm();
                            }

                            if (Char.getInstance().inventory[pending.index] != null) {
                                GameState.lastItemIndex = pending.index;
                                PacketSender.getInstance().sendInventoryUse(pending.index);
                                if (ServerSync.isBusy()) {
                                    ThreadUtil.sleep(1000L);
                                }
                            }
                            continue;
                        }

                        if (pendingIndex >= 0) {
                            Item stored = Char.getInstance().inventory[pendingIndex];
                            pendingIndex = -1;
                            if (stored != null && stored.def.id == item.def.id) {
                                PacketSender.getInstance().sendInventoryUse(stored.index);
                                ServerSync.isBusy();
                            }
                        }

                        return;
                    }
                }
                // Reached when no candidate passes, and then it does not fall back to mergeTiers.
                return;
            }
        } else {
            mergeTiers(materialId);
        }

    }

    /**
     * Combines materials of each id below limit in groups whose size is a power of 4. After each
     * pass over the ids it closes the game windows and confirms.
     */
    private static void mergeTiers(int limit) {
        // Opens state 6 with arguments 1 and 1 before any store packets are sent.
        GameState.setState(6, 1, 1);
        ServerSync.isBusy();
        SyncVector stack = new SyncVector();

        outer:
        for (int id = 0; id < limit; ++id) {
            stack.removeAllElements();

            int batch;
            for (int i = 0; i < Char.getInstance().inventory.length; ++i) {
                Item item;
                if ((item = Char.getInstance().inventory[i]) != null && item.def.category == 26 && item.def.id == id) {
                    stack.addElement(item);
                }
            }

            // A stack keeps being combined while at least 4 items of this id remain.
            while (stack.size() >= 4) {
                batch = 1;
                int level = id;

                while (true) {
                    // The batch grows ×4 while the next level is below limit, its levelCosts fits
                    // faceDir, four times the batch still fits the stack and the batch is below
                    // 16. Example: 20 items gives batch 16, and the 4 left give batch 4.
                    if (level >= limit || GameState.levelCosts[level] > Char.getInstance().faceDir || batch << 2 > stack.size() || batch >= 16) {
                        // Stopping with a batch of 1 means even 4 could not be combined, and that
                        // ends the pass over every remaining id.
                        if (batch == 1) {
                            break outer;
                        }

                        // A fresh 24-slot buffer takes the oldest batch items, and their local
                        // slots are cleared.
                        GameState.moveBuffer = new Item[24];

                        for (int i = 0; i < batch; ++i) {
                            Item item = (Item) stack.elementAt(0);
                            GameState.moveBuffer[i] = item;
                            Char.getInstance().inventory[item.index] = null;
                            stack.removeElementAt(0);
                        }

                        PacketSender.getInstance().sendStoreItems(GameState.moveBuffer);
                        ServerSync.flush();
                        // After the flush, whatever sits in the first buffer slot is put back into
                        // the inventory at that item's index.
                        if (GameState.moveBuffer[0] != null) {
                            Char.getInstance().inventory[GameState.moveBuffer[0].index] = GameState.moveBuffer[0];
                        }
                        break;
                    }

                    batch <<= 2;
                    ++level;
                }
            }
        }

        // Closing, respawn and confirm calls are spaced by one-second sleeps. A final confirm
        // follows when GameState.isFull reports true.
        GameState.getTimer().closeAll();
        ThreadUtil.sleep(1000L);
        PacketSender.getInstance().sendRespawn();
        ThreadUtil.sleep(1000L);
        GameState.getTimer().confirm();
        Config.closeWindows();
        if (GameState.isFull()) {
            GameState.getTimer().confirm();
            ThreadUtil.sleep(1500L);
        }

    }

    public static void clears() {
        threshold = 0;
        pendingIndex = 0;
    }

    static {
        Static.regClass(12);
        cinitclone();
    }

    /**
     * The starting values: threshold 5 and no waiting slot (-1).
     */
    public static void cinitclone() {
        threshold = 5;
        pendingIndex = -1;
    }
}
