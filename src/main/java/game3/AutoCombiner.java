package game3;

public class AutoCombiner {

    public static int threshold;

    public static int pendingIndex;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        // Default used when no saved setting overrides it.
        threshold = 5;
        // The threshold saved by UpgradeSettingsForm replaces the default.
        UpgradeSettingsForm.loadSettings();

        pendingIndex = -1;
    }

    /**
     * An item qualifies only if its type is 0..9, its id is at most 780, and its upgrade is below
     * both threshold and its own max while that max reaches threshold.
     */
    private static boolean isCombineCandidate(Item i) {
        if (i.template.type < 0 || i.template.type > 9) {
            return false;
        }

        if (i.template.id > 780) {
            return false;
        }

        if (i.upgrade < threshold && i.maxUpgrade() >= threshold && i.upgrade < i.maxUpgrade()) {
            return true;
        }

        return false;
    }

    public void execute() {
        autoCombine();
    }

    /**
     * Sums the price of every type 26 item whose id lies in [from, to], both ends included.
     */
    private static int sumStackRange(int from, int to) {
        int total = 0;

        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item item;

            if ((item = Player.getInstance().bagItems[i]) == null) {
                continue;
            }

            if (item.template.type != 26) {
                continue;
            }

            if (item.template.id >= from && item.template.id <= to) {
                total += Assets.prices[item.template.id];
            }
        }

        return total;
    }

    public static void autoCombine() {
        Item candidate = null;

        // Takes the first qualifying equipped item, then any later one with a strictly lower
        // upgrade. On a tie the earlier slot wins.
        for (int i = 0; i < Player.getInstance().equipItems.length; i++) {
            if (Player.getInstance().equipItems[i] != null && isCombineCandidate(Player.getInstance().equipItems[i])) {
                candidate = Player.getInstance().equipItems[i];

                for (int j = i + 1; j < Player.getInstance().equipItems.length; j++) {
                    if (Player.getInstance().equipItems[j] != null
                        && isCombineCandidate(Player.getInstance().equipItems[j])
                        && Player.getInstance().equipItems[j].upgrade < candidate.upgrade) {
                        candidate = Player.getInstance().equipItems[j];
                    }
                }

                break;
            }
        }

        if (candidate == null) {
            // With nothing to upgrade, the bag may still merge stones below the top level.
            if (Player.manageBag) {
                mergeUpTo(Player.stoneLevelCount - 1);
            }

            return;
        }

        int startCode = 0;
        int endCode = 4;
        int sumRequired = 0;
        int classReq = 0;
        ItemBonus bonus = null;

        // From upgrade 7 upward, upgrades go through autoCombineAt with one stone id. A level-15
        // item that is neither accessory nor weapon/armor falls through to the 0..4 range below.
        if (candidate.upgrade == 15) {
            if ((candidate.isWeapon() || candidate.isArmor()) && !candidate.isAccessory()) {
                autoCombineAt(candidate.upgrade, 7);
                return;
            }

            if (candidate.isAccessory()) {
                autoCombineAt(candidate.upgrade, 8);
                return;
            }
        }

        if (candidate.upgrade >= 11 && candidate.upgrade <= 14) {
            autoCombineAt(candidate.upgrade, 7);
            return;
        }

        if (candidate.upgrade == 10) {
            autoCombineAt(candidate.upgrade, 6);
            return;
        }

        if (candidate.upgrade == 9) {
            autoCombineAt(candidate.upgrade, 6);
            return;
        }

        if (candidate.upgrade == 7) {
            autoCombineAt(candidate.upgrade, 5);
            return;
        }

        // startCode and endCode bound the stone ids that may be used, both ends included.
        if (candidate.upgrade == 8) {
            if (candidate.isAccessory()) {
                startCode = 6;
                endCode = 7;
            } else {
                startCode = 5;
                endCode = 6;
            }
        } else if (candidate.upgrade == 6) {
            startCode = 4;
            endCode = 5;
        } else if (candidate.upgrade == 5) {
            startCode = 4;
            endCode = candidate.isAccessory() ? 5 : 4;
        } else if (candidate.upgrade == 4) {
            startCode = 3;
            endCode = 4;
        } else if (candidate.upgrade == 3) {
            startCode = 2;
            endCode = 4;
        } else if (candidate.upgrade == 2) {
            startCode = candidate.isAccessory() ? 1 : 0;
            endCode = 4;
        } else {
            startCode = 0;
            endCode = 4;
        }

        bonus = new ItemBonus(candidate);

        classReq = bonus.primaryStat;
        sumRequired = bonus.secondaryStat;

        int cost = bonus.cost;

        // The ratio uses integer division. For example, with prices summing to 30 and classReq 40,
        // 3000 / 40 = 75, which is short of a cost of 80. Cheaper stones are then merged upward to
        // startCode.
        if (sumStackRange(startCode, endCode) * 100 / classReq < cost || sumRequired > Player.getInstance().money) {
            if (startCode > 0) {
                mergeUpTo(startCode);
            }

            return;
        }

        Assets.selectedIndex = candidate.slot;

        ActionSender.getInstance().sendDropItem(candidate.slot);

        if (Screen.isOpen() && pendingIndex >= 0 && Player.getInstance().bagItems[pendingIndex] != null) {
            Item pending = Player.getInstance().bagItems[pendingIndex];
            pendingIndex = -1;

            // Outside town, item 35 is used to change map. If neither 37 nor 35 is held, mode 4
            // and a stack move run first. The upgrade goes on only if the player ends up in town.
            if (!GameMode.isTown(GameMode.mapId)) {
                if (Player.findItemById(37) == null && Player.findItemById(35) == null) {
                    Assets.enterMode(4, 0, 0);

                    ActionSender.getInstance().sendStackMoveAlt(9, 6, 1);

                    Screen.closeAll();

                    Sound.pause(100L);
                }

                if (Player.findItemById(35) == null) {} else {
                    ActionSender.getInstance().sendTwoBytes(Player.findItemById(35).slot, 5);

                    GameMode.awaitMapChange();
                }
            }

            if (GameMode.isTown(GameMode.mapId)) {
                Assets.enterMode(6, 0, 0);

                Screen.isOpen();

                Assets.pendingItem = pending;
                // Bag slots are cleared locally as items are staged, so no item is picked twice. A
                // slot that the server later fills again shows the item came back.
                Player.getInstance().bagItems[pending.slot] = null;
                Assets.pendingGroup = new Item[18];
                int stackSize = 0;
                int total = 0;
                float percentage = 0f;

                for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
                    Item item;

                    if ((item = Player.getInstance().bagItems[i]) == null) {
                        continue;
                    }

                    if (item.template.type != 26) {
                        continue;
                    }

                    if (item.template.id < startCode || item.template.id > endCode) {
                        continue;
                    }

                    Assets.selectedIndex = item.slot;
                    Assets.pendingGroup[stackSize] = item;
                    Player.getInstance().bagItems[i] = null;

                    // Staging stops as soon as the priced ratio reaches cost, or after 18 stones
                    // (index 17), which is the size of pendingGroup.
                    if ((percentage = (total += Assets.prices[item.template.id]) * 100 / classReq) >= cost) {
                        break;
                    }

                    if (stackSize >= 17) {
                        break;
                    }

                    stackSize++;
                }

                // Nothing is sent when no stone with a positive price was staged.
                if (percentage > 0f) {
                    Delay.sleep(1000);
                    ActionSender.getInstance().sendGroupFlag(Assets.pendingItem, Assets.pendingGroup, false);

                    if (Screen.isOpen()) {
                        Delay.sleep(1000);
                    }
                }

                if (Assets.needsRefresh()) {
                    Assets.getInstance().refresh();
                }

                // The pending item was cleared from the bag above, so a non-null slot here means
                // it was returned and is used again.
                if (Player.getInstance().bagItems[pending.slot] != null) {
                    Assets.selectedIndex = pending.slot;

                    ActionSender.getInstance().sendUseSlot(pending.slot);

                    if (Screen.isOpen()) {
                        Delay.sleep(1000);
                    }
                }

                return;
            }
        } else if (pendingIndex >= 0) {
            Item selected = Player.getInstance().bagItems[pendingIndex];
            pendingIndex = -1;

            if (selected != null && selected.template.id == candidate.template.id) {
                ActionSender.getInstance().sendUseSlot(selected.slot);

                Screen.isOpen();
            }
        }
    }

    /**
     * Upgrades every qualifying equipped item at itemRank with stones of id stoneType. divisor
     * totals the stone count needed across those items. For example, at rank 12 one weapon plus
     * one armor needs 1 + 2 = 3.
     */
    private static void autoCombineAt(int itemRank, int stoneType) {
        ObjectList changed = new ObjectList();
        int divisor = 0;
        int stoneVal = 0;

        for (int i = 0; i < Player.getInstance().equipItems.length; i++) {
            Item e;

            if ((e = Player.getInstance().equipItems[i]) == null) {
                continue;
            }

            if (e.upgrade != itemRank) {
                continue;
            }

            if (isCombineCandidate(e) == false) {
                continue;
            }

            changed.addElement(e);

            ItemBonus stats = new ItemBonus(e);
            stoneVal += stats.secondaryStat;

            if (itemRank == 15) {
                if (e.isWeapon() && stoneType == 7) {
                    divisor += 4;
                } else if (e.isArmor() && stoneType == 7) {
                    divisor += 5;
                } else if (e.isAccessory() && stoneType == 8) {
                    divisor += 4;
                }
            }

            if (itemRank == 14) {
                if (e.isWeapon()) {
                    divisor += 2;
                } else if (e.isArmor()) {
                    divisor += 3;
                } else if (e.isAccessory()) {
                    divisor += 7;
                }
            }

            if (itemRank == 13) {
                if (e.isWeapon()) {
                    divisor += 1;
                } else if (e.isArmor()) {
                    divisor += 2;
                } else if (e.isAccessory()) {
                    divisor += 5;
                }
            }

            if (itemRank == 12) {
                if (e.isWeapon()) {
                    divisor += 1;
                } else if (e.isArmor()) {
                    divisor += 2;
                } else if (e.isAccessory()) {
                    divisor += 4;
                }
            }

            if (itemRank == 11) {
                if (e.isWeapon()) {
                    divisor += 1;
                } else if (e.isArmor()) {
                    divisor += 2;
                } else if (e.isAccessory()) {
                    divisor += 5;
                }
            }

            if (itemRank == 10) {
                if (e.isWeapon()) {
                    divisor += 1;
                } else if (e.isArmor()) {
                    divisor += 2;
                } else if (e.isAccessory()) {
                    divisor += 4;
                }

                // Ranks 9 and 10 skip the remaining rank checks.
                continue;
            } else if (itemRank == 9) {
                if (e.isWeapon() || e.isArmor()) {
                    divisor += 1;
                } else if (e.isAccessory()) {
                    divisor += 3;
                }

                continue;
            } else if (itemRank == 7) {
                if (stoneType == 6) {
                    if (e.isWeapon() || e.isArmor()) {
                        divisor += 1;
                    } else if (e.isAccessory()) {
                        divisor += 2;
                    }
                } else if (e.isWeapon()) {
                    divisor += 2;
                } else if (e.isArmor()) {
                    divisor += 3;
                } else if (e.isAccessory()) {
                    divisor += 7;
                }
            }
        }

        // Counts stone entries, not prices. Each entry counts as one toward divisor.
        int stoneQty = 0;

        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item s;

            if ((s = Player.getInstance().bagItems[i]) == null) {
                continue;
            }

            if (s.template.type != 26) {
                continue;
            }

            if (s.template.id != stoneType) {
                continue;
            }

            stoneQty++;
        }

        // Without enough stones or money for the whole set, lower stones are merged up toward
        // stoneType instead.
        if (divisor <= 0 || stoneQty < divisor || stoneVal > Player.getInstance().money) {
            mergeUpTo(stoneType);

            return;
        }

        if (!GameMode.isTown(GameMode.mapId)) {
            if (Player.findItemById(37) == null && Player.findItemById(35) == null) {
                Assets.enterMode(4, 0, 0);

                ActionSender.getInstance().sendStackMoveAlt(9, 6, 1);

                Screen.closeAll();

                Sound.pause(100L);
            }

            if (Player.findItemById(35) == null) {
            } else {
                ActionSender.getInstance().sendTwoBytes(Player.findItemById(35).slot, 5);

                GameMode.awaitMapChange();
            }
        }

        if (GameMode.isTown(GameMode.mapId)) {
            for (int i = 0; i < changed.size(); i++) {
                Item e = (Item) changed.elementAt(i);
                ItemBonus stats = new ItemBonus(e);
                int classReq = stats.primaryStat;
                int secondaryVal = stats.secondaryStat;
                int cost = stats.cost;
                int totalStones = 0;

                for (int j = 0; j < Player.getInstance().bagItems.length; j++) {
                    Item s;

                    if ((s = Player.getInstance().bagItems[j]) == null) {
                        continue;
                    }

                    if (s.template.type != 26) {
                        continue;
                    }

                    if (s.template.id != stoneType) {
                        continue;
                    }

                    totalStones += Assets.prices[s.template.id];
                }

                // Each item is checked again on its own, using the priced ratio against its own
                // cost and money.
                if (totalStones * 100 / classReq < cost || secondaryVal > Player.getInstance().money) {
                    continue;
                }

                Assets.selectedIndex = e.slot;

                ActionSender.getInstance().sendDropItem(e.slot);

                if (Screen.isOpen() && pendingIndex >= 0 && Player.getInstance().bagItems[pendingIndex] != null) {
                    Item pending = Player.getInstance().bagItems[pendingIndex];
                    pendingIndex = -1;
                    Assets.enterMode(6, 0, 0);

                    Screen.isOpen();

                    Assets.pendingItem = pending;
                    Player.getInstance().bagItems[pending.slot] = null;
                    Assets.pendingGroup = new Item[18];
                    int stackSize = 0;
                    int acc = 0;
                    float percentage = 0f;

                    for (int j = 0; j < Player.getInstance().bagItems.length; j++) {
                        Item item;

                        if ((item = Player.getInstance().bagItems[j]) == null) {
                            continue;
                        }

                        if (item.template.type != 26) {
                            continue;
                        }

                        if (item.template.id != stoneType) {
                            continue;
                        }

                        Assets.selectedIndex = item.slot;
                        Assets.pendingGroup[stackSize] = item;
                        Player.getInstance().bagItems[j] = null;

                        if ((percentage = (acc += Assets.prices[item.template.id]) * 100 / classReq) >= cost) {
                            break;
                        }

                        if (stackSize >= 17) {
                            break;
                        }

                        stackSize++;
                    }

                    if (percentage > 0f) {
                        Delay.sleep(1000);

                        ActionSender.getInstance().sendGroupFlag(Assets.pendingItem, Assets.pendingGroup, false);

                        if (Screen.isOpen()) {
                            Delay.sleep(1000);
                        }
                    }

                    if (Assets.needsRefresh()) {
                        Assets.getInstance().refresh();
                    }

                    if (Player.getInstance().bagItems[pending.slot] != null) {
                        Assets.selectedIndex = pending.slot;

                        ActionSender.getInstance().sendUseSlot(pending.slot);

                        if (Screen.isOpen()) {
                            Delay.sleep(1000);
                        }
                    }
                } else {
                    // When no grouped combine was opened, the pass ends after this item.
                    if (pendingIndex >= 0) {
                        Item selected = Player.getInstance().bagItems[pendingIndex];
                        pendingIndex = -1;

                        if (selected != null && selected.template.id == e.template.id) {
                            ActionSender.getInstance().sendUseSlot(selected.slot);

                            Screen.isOpen();
                        }
                    }

                    return;
                }
            }
        } else {
            return;
        }
    }

    /**
     * For each stone id below upperBound, merges groups of 4 or 16 of the same id. It stops at the
     * first id whose group cannot be afforded.
     */
    private static void mergeUpTo(int upperBound) {
        Assets.enterMode(6, 1, 1);

        Screen.isOpen();

        ObjectList stacks = new ObjectList();

        scan:
        for (int i = 0; i < upperBound; i++) {
            stacks.removeAllElements();

            for (int j = 0; j < Player.getInstance().bagItems.length; j++) {
                Item item;

                if ((item = Player.getInstance().bagItems[j]) == null) {
                    continue;
                }

                if (item.template.type == 26 && item.template.id == i) {
                    stacks.addElement(item);
                }
            }

            while (stacks.size() >= 4) {
                int power = 1;

                // batch size grows 1 -> 4 -> 16 while the money needed and the stack allow it
                for (int k = i; k < upperBound && Assets.levelCaps[k] <= Player.getInstance().money && power << 2 <= stacks.size(); k++) {
                    power <<= 2;

                    if (power >= 16) {
                        break;
                    }
                }

                if (power == 1) {
                    // A batch of 1 means no merge is possible at this id. Higher ids are skipped
                    // too.
                    break scan;
                } else {
                    // A 24-slot array holds at most 16 entries, because power is capped at 16.
                    Assets.pendingBatch = new Item[24];

                    for (int j = 0; j < power; j++) {
                        Item stackItem = (Item) stacks.elementAt(0);

                        Assets.pendingBatch[j] = stackItem;

                        Player.getInstance().bagItems[stackItem.slot] = null;

                        stacks.removeElementAt(0);
                    }

                    ActionSender.getInstance().sendItemListC(Assets.pendingBatch);

                    Screen.refresh();

                    // Only the first item of the batch is put back into the bag locally. The other
                    // consumed slots stay empty.
                    if (Assets.pendingBatch[0] != null) {
                        Player.getInstance().bagItems[Assets.pendingBatch[0].slot] = Assets.pendingBatch[0];
                    }
                }
            }
        }

        Assets.getInstance().flush();

        Delay.sleep(1000);

        ActionSender.getInstance().sendFlagC();

        Delay.sleep(1000);

        Assets.getInstance().refresh();

        Config.advance();

        if (Assets.needsRefresh()) {
            Assets.getInstance().refresh();

            Delay.sleep(1500);
        }
    }

    public static void clears() {
        threshold = 0;

        pendingIndex = 0;
    }
}
