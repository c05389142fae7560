/*
 * Drives equipment upgrading from the player's bag and equipment. autoUpgrade picks the
 * lowest-typeId upgradable piece and routes it either to upgradeGroup, which upgrades every
 * upgradable piece at that typeId using one exact stone label, or to a single-item path that uses
 * a range of stone labels. Both paths compare stone points against the requirement and cost given
 * by ItemData. They travel to an upgrade map if needed, then send the item and stones. When points
 * or funds fall short, combineStones merges lower stones. Shared state is the static selectedSlot,
 * checked after each reply, and World's upgradeItem, upgradeStones and combineItems arrays.
 */
package game2;

public class AutoCombat {
    /**
     * Level the upgrade passes aim for. It defaults to 5.
     */
    public static int targetLevel;
    /**
     * Bag slot read after an upgrade reply; -1 means none. It is reset to -1 whenever it is
     * consumed.
     */
    public static int selectedSlot;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        targetLevel = 5;
        selectedSlot = -1;
    }

    /**
     * An item qualifies only with template kind 0–9 and label at most 780. Its typeId must also be
     * below both targetLevel and getLevel(), and getLevel() must be at least targetLevel. Example:
     * with targetLevel 5, typeId 3 and getLevel() 6, the item qualifies.
     */
    private static boolean isUpgradable(Item item) {
        if (item.template.kind >= 0 && item.template.kind <= 9 && item.template.label <= 780) {
            if (item.typeId < targetLevel && item.getLevel() >= targetLevel && item.typeId < item.getLevel()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public void run() {
        autoUpgrade();
    }

    /**
     * Sums stonePoints for every kind-26 stone whose label lies in the inclusive range.
     * autoUpgrade repeats the same loop inline.
     */
    private static int collectStones(int minLabel, int maxLabel) {
        int points = 0;

        for (int i = 0; i < Player2.getInstance().bag.length; i++) {
            Item stone;
            if ((stone = Player2.getInstance().bag[i]) != null && stone.template.kind == 26 && stone.template.label >= minLabel && stone.template.label <= maxLabel) {
                points += World.stonePoints[stone.template.label];
            }
        }

        return points;
    }

    public static void autoUpgrade() {
        int index = 0;
        Item target;

        // Tìm trang bị cấp thấp nhất còn nâng được
        while (true) {
            // Reaching the end of equipment means nothing is upgradable.
            if (index >= Player2.getInstance().equipment.length) {
                target = null;
                break;
            }
            // From the first upgradable piece, the scan looks ahead for a lower typeId. On a tie
            // the earlier piece is kept.
            if (Player2.getInstance().equipment[index] != null && isUpgradable(Player2.getInstance().equipment[index])) {
                Item lowest = Player2.getInstance().equipment[index];
                for (int j = index + 1; j < Player2.getInstance().equipment.length; j++) {
                    if (Player2.getInstance().equipment[j] != null && isUpgradable(Player2.getInstance().equipment[j]) && Player2.getInstance().equipment[j].typeId < lowest.typeId) {
                        lowest = Player2.getInstance().equipment[j];
                    }
                }
                target = lowest;
                break;
            }
            index++;
        }

        if (target == null) {
            // With nothing to upgrade, stones below clickX - 1 are merged, but only when
            // ignorePanelOpen is set.
            if (Player2.ignorePanelOpen) {
                combineStones(Player2.clickX - 1);
            }
            return;
        }

        // typeId 15 uses group upgrades with label 7 for basic or advanced, non-premium items, and
        // label 8 for premium items. A typeId-15 item that is none of these falls through to the
        // default range 0–4.
        if (target.typeId == 15) {
            if ((target.isBasic() || target.isAdvanced()) && !target.isPremium()) {
                upgradeGroup(target.typeId, 7);
                return;
            }

            if (target.isPremium()) {
                upgradeGroup(target.typeId, 8);
                return;
            }
        }

        if (target.typeId >= 11 && target.typeId <= 14) {
            upgradeGroup(target.typeId, 7);
            return;
        }
        if (target.typeId == 10) {
            upgradeGroup(target.typeId, 6);
            return;
        }
        if (target.typeId == 9) {
            upgradeGroup(target.typeId, 6);
            return;
        }
        if (target.typeId == 7) {
            upgradeGroup(target.typeId, 5);
            return;
        }

        // Khoảng loại đá dùng cho cấp hiện tại
        int minStone;
        int maxStone;
        // For lower typeIds a range of stone labels is used. Example: premium typeId 8 accepts
        // labels 6–7, and non-premium accepts 5–6.
        if (target.typeId == 8) {
            if (target.isPremium()) {
                minStone = 6;
                maxStone = 7;
            } else {
                minStone = 5;
                maxStone = 6;
            }
        } else if (target.typeId == 6) {
            minStone = 4;
            maxStone = 5;
        } else if (target.typeId == 5) {
            minStone = 4;
            if (target.isPremium()) {
                maxStone = 5;
            } else {
                maxStone = 4;
            }
        } else if (target.typeId == 4) {
            minStone = 3;
            maxStone = 4;
        } else if (target.typeId == 3) {
            minStone = 2;
            maxStone = 4;
        } else if (target.typeId == 2) {
            if (target.isPremium()) {
                minStone = 1;
            } else {
                minStone = 0;
            }
            maxStone = 4;
        } else {
            minStone = 0;
            maxStone = 4;
        }

        ItemData data;
        // ItemData supplies hitX as required points, hitY as cost and frame as the percent
        // threshold.
        int required = (data = new ItemData(target)).hitX;
        int cost = data.hitY;
        int chance = data.frame;
        int upper = maxStone;
        int lower = minStone;
        int points = 0;

        for (int i = 0; i < Player2.getInstance().bag.length; i++) {
            Item stone;
            if ((stone = Player2.getInstance().bag[i]) != null && stone.template.kind == 26 && stone.template.label >= lower && stone.template.label <= upper) {
                points += World.stonePoints[stone.template.label];
            }
        }

        // The percent is computed in integer division before the float cast. Example: points 150
        // and required 200 give 75, which passes a chance of 70 when the cost fits within
        // cooldown2.
        if ((float) (points * 100 / required) >= chance && cost <= Player2.getInstance().cooldown2) {
            World.activeSlot = target.slotIndex;
            ActionSender.getInstance().sendByteOp15(target.slotIndex);
            Item selected;
            // Proceeds only if the reply arrived and selectedSlot names a filled bag slot. The
            // slot is cleared right after.
            if (Ui.awaitReply() && selectedSlot >= 0 && (selected = Player2.getInstance().bag[selectedSlot]) != null) {
                selectedSlot = -1;
                if (GameState.needsTravel(GameState.currentMap)) {
                    // Without item type 37 or 35, menu 4 is opened and op 13 is sent. If a type-35
                    // item then exists, it is used and travel is awaited.
                    if (Player2.findItemByType(37) == null && Player2.findItemByType(35) == null) {
                        World.openMenu(4, 0, 0);
                        ActionSender.getInstance().sendTriple13Alt(9, 6, 1);
                        Ui.awaitMenu();
                        BotBase.pauseFor(100L);
                    }

                    if (Player2.findItemByType(35) != null) {
                        ActionSender.getInstance().sendOp12(Player2.findItemByType(35).slotIndex, 5);
                        GameState.waitTravel();
                    }
                }

                if (GameState.canUpgrade(GameState.currentMap)) {
                    World.openMenu(6, 0, 0);
                    Ui.awaitReply();
                    World.upgradeItem = selected;
                    // The bag slot is emptied locally as the item moves into World.upgradeItem.
                    Player2.getInstance().bag[selected.slotIndex] = null;
                    World.upgradeStones = new Item[18];
                    int count = 0;
                    int total = 0;
                    float percent = 0.0F;

                    for (int i = 0; i < Player2.getInstance().bag.length; i++) {
                        Item stone;
                        if ((stone = Player2.getInstance().bag[i]) != null && stone.template.kind == 26 && stone.template.label >= minStone && stone.template.label <= maxStone) {
                            World.activeSlot = stone.slotIndex;
                            World.upgradeStones[count] = stone;
                            Player2.getInstance().bag[i] = null;
                            // Stones are added until the percent reaches chance or index 17 is
                            // filled, so at most 18 stones fill the 18-slot array. count rises
                            // only after a stone is stored, so every stored stone sits at index 0
                            // to count.
                            if ((percent = (total += World.stonePoints[stone.template.label]) * 100 / required) >= chance || count >= 17) {
                                break;
                            }
                            count++;
                        }
                    }

                    // A percent of 0 means no stone was stored, so nothing is sent.
                    if (percent > 0.0F) {
                        Delay.sleep(1000L);
                        ActionSender.getInstance().sendSlotsWithFlag(World.upgradeItem, World.upgradeStones, false);
                        if (Ui.awaitReply()) {
                            Delay.sleep(1000L);
                        }
                    }

                    if (World.isDialogOpen()) {
                        World.current().closeDialog();
                    }

                    // If the reply put an item back in the selected slot, it is selected again.
                    if (Player2.getInstance().bag[selected.slotIndex] != null) {
                        World.activeSlot = selected.slotIndex;
                        ActionSender.getInstance().sendSelectItem(selected.slotIndex);
                        if (Ui.awaitReply()) {
                            Delay.sleep(1000L);
                        }
                    }
                    return;
                }
            } else if (selectedSlot >= 0) {
                // On a missed reply, a pending slot is still consumed. It is selected only if its
                // label matches the target's.
                Item picked = Player2.getInstance().bag[selectedSlot];
                selectedSlot = -1;
                if (picked != null && picked.template.label == target.template.label) {
                    ActionSender.getInstance().sendSelectItem(picked.slotIndex);
                    Ui.awaitReply();
                    return;
                }
            }
        } else if (minStone > 0) {
            combineStones(minStone);
        }
    }

    /**
     * level is the typeId being grouped. stoneLabel is the one stone label counted and consumed.
     */
    private static void upgradeGroup(int level, int stoneLabel) {
        SyncVector group = new SyncVector();
        int needed = 0;
        int totalCost = 0;

        for (int i = 0; i < Player2.getInstance().equipment.length; i++) {
            Item item;
            if ((item = Player2.getInstance().equipment[i]) != null && item.typeId == level && isUpgradable(item)) {
                group.addElement(item);
                // Each piece's cost adds to totalCost, so the whole group must be affordable
                // before anything is sent.
                totalCost += new ItemData(item).hitY;
                // needed adds a fixed stone count per item tier. Example: at level 14, one basic
                // and one premium piece need 2 + 7 = 9 stones. At level 15, a tier counts only
                // when stoneLabel matches it (7 for basic and advanced, 8 for premium).
                if (level == 15) {
                    if (item.isBasic() && stoneLabel == 7) {
                        needed += 4;
                    } else if (item.isAdvanced() && stoneLabel == 7) {
                        needed += 5;
                    } else if (item.isPremium() && stoneLabel == 8) {
                        needed += 4;
                    }
                }

                if (level == 14) {
                    if (item.isBasic()) {
                        needed += 2;
                    } else if (item.isAdvanced()) {
                        needed += 3;
                    } else if (item.isPremium()) {
                        needed += 7;
                    }
                }

                if (level == 13) {
                    if (item.isBasic()) {
                        needed++;
                    } else if (item.isAdvanced()) {
                        needed += 2;
                    } else if (item.isPremium()) {
                        needed += 5;
                    }
                }

                if (level == 12) {
                    if (item.isBasic()) {
                        needed++;
                    } else if (item.isAdvanced()) {
                        needed += 2;
                    } else if (item.isPremium()) {
                        needed += 4;
                    }
                }

                if (level == 11) {
                    if (item.isBasic()) {
                        needed++;
                    } else if (item.isAdvanced()) {
                        needed += 2;
                    } else if (item.isPremium()) {
                        needed += 5;
                    }
                }

                if (level == 10) {
                    if (item.isBasic()) {
                        needed++;
                    } else if (item.isAdvanced()) {
                        needed += 2;
                    } else if (item.isPremium()) {
                        needed += 4;
                    }
                } else if (level == 9) {
                    if (!item.isBasic() && !item.isAdvanced()) {
                        if (item.isPremium()) {
                            needed += 3;
                        }
                    } else {
                        needed++;
                    }
                } else if (level == 7) {
                    // Level 7 has two tables. Label 6 needs 1 per basic or advanced piece and 2
                    // per premium piece; other labels need 2, 3 or 7.
                    if (stoneLabel == 6) {
                        if (!item.isBasic() && !item.isAdvanced()) {
                            if (item.isPremium()) {
                                needed += 2;
                            }
                        } else {
                            needed++;
                        }
                    } else if (item.isBasic()) {
                        needed += 2;
                    } else if (item.isAdvanced()) {
                        needed += 3;
                    } else if (item.isPremium()) {
                        needed += 7;
                    }
                }
            }
        }

        int stones = 0;

        for (int i = 0; i < Player2.getInstance().bag.length; i++) {
            Item stone;
            if ((stone = Player2.getInstance().bag[i]) != null && stone.template.kind == 26 && stone.template.label == stoneLabel) {
                stones++;
            }
        }

        // needed stays 0 for levels without a table, and that case drops to
        // combineStones(stoneLabel).
        if (needed > 0 && stones >= needed && totalCost <= Player2.getInstance().cooldown2) {
            if (GameState.needsTravel(GameState.currentMap)) {
                if (Player2.findItemByType(37) == null && Player2.findItemByType(35) == null) {
                    World.openMenu(4, 0, 0);
                    ActionSender.getInstance().sendTriple13Alt(9, 6, 1);
                    Ui.awaitMenu();
                    BotBase.pauseFor(100L);
                }

                if (Player2.findItemByType(35) != null) {
                    ActionSender.getInstance().sendOp12(Player2.findItemByType(35).slotIndex, 5);
                    GameState.waitTravel();
                }
            }

            if (GameState.canUpgrade(GameState.currentMap)) {
                for (int i = 0; i < group.size(); i++) {
                    Item item = (Item) group.elementAt(i);
                    ItemData data;
                    int required = (data = new ItemData(item)).hitX;
                    int cost = data.hitY;
                    int chance = data.frame;
                    int points = 0;

                    // Points are recounted for each item because stones consumed by earlier items
                    // have been cleared from the bag.
                    for (int j = 0; j < Player2.getInstance().bag.length; j++) {
                        Item stone;
                        if ((stone = Player2.getInstance().bag[j]) != null && stone.template.kind == 26 && stone.template.label == stoneLabel) {
                            points += World.stonePoints[stone.template.label];
                        }
                    }

                    // An item below the threshold is skipped and the loop moves on. A missed reply
                    // ends the whole group after the pending slot is handled.
                    if ((float) (points * 100 / required) >= chance && cost <= Player2.getInstance().cooldown2) {
                        World.activeSlot = item.slotIndex;
                        ActionSender.getInstance().sendByteOp15(item.slotIndex);
                        Item selected;
                        if (Ui.awaitReply() && selectedSlot >= 0 && (selected = Player2.getInstance().bag[selectedSlot]) != null) {
                            selectedSlot = -1;
                            World.openMenu(6, 0, 0);
                            Ui.awaitReply();
                            World.upgradeItem = selected;
                            Player2.getInstance().bag[selected.slotIndex] = null;
                            World.upgradeStones = new Item[18];
                            int count = 0;
                            int total = 0;
                            float percent = 0.0F;

                            for (int j = 0; j < Player2.getInstance().bag.length; j++) {
                                Item stone;
                                if ((stone = Player2.getInstance().bag[j]) != null && stone.template.kind == 26 && stone.template.label == stoneLabel) {
                                    World.activeSlot = stone.slotIndex;
                                    World.upgradeStones[count] = stone;
                                    Player2.getInstance().bag[j] = null;
                                    // Uses the same 18-stone cap and chance-based stop as the
                                    // single-item path, limited to stoneLabel.
                                    if ((percent = (total += World.stonePoints[stone.template.label]) * 100 / required) >= chance || count >= 17) {
                                        break;
                                    }
                                    count++;
                                }
                            }

                            if (percent > 0.0F) {
                                Delay.sleep(1000L);
                                ActionSender.getInstance().sendSlotsWithFlag(World.upgradeItem, World.upgradeStones, false);
                                if (Ui.awaitReply()) {
                                    Delay.sleep(1000L);
                                }
                            }

                            if (World.isDialogOpen()) {
                                World.current().closeDialog();
                            }

                            if (Player2.getInstance().bag[selected.slotIndex] != null) {
                                World.activeSlot = selected.slotIndex;
                                ActionSender.getInstance().sendSelectItem(selected.slotIndex);
                                if (Ui.awaitReply()) {
                                    Delay.sleep(1000L);
                                }
                            }
                            // After a completed upgrade, the loop goes on to the next piece in the
                            // group.
                            continue;
                        }

                        if (selectedSlot >= 0) {
                            Item picked = Player2.getInstance().bag[selectedSlot];
                            selectedSlot = -1;
                            if (picked != null && picked.template.label == item.template.label) {
                                ActionSender.getInstance().sendSelectItem(picked.slotIndex);
                                Ui.awaitReply();
                            }
                        }
                        return;
                    }
                }
                return;
            }
        } else {
            combineStones(stoneLabel);
        }
    }

    /**
     * Merges items with labels below maxLabel. Only kind-26 stones are matched, by label.
     */
    private static void combineStones(int maxLabel) {
        // Opens menu 6 with arguments 1, 1 before merging. The closing steps after the loop undo
        // the view.
        World.openMenu(6, 1, 1);
        Ui.awaitReply();
        SyncVector group = new SyncVector();

        outer:
        for (int label = 0; label < maxLabel; label++) {
            // The group is rebuilt from the bag for each label. A stone written back by a merge is
            // counted under its own label on a later pass.
            group.removeAllElements();

            for (int i = 0; i < Player2.getInstance().bag.length; i++) {
                Item item;
                if ((item = Player2.getInstance().bag[i]) != null && item.template.kind == 26 && item.template.label == label) {
                    group.addElement(item);
                }
            }

            while (group.size() >= 4) {
                int count = 1;
                int next = label;

                // Ghép 4 hoặc 16 viên một lần, tùy số lượng và số tiền
                for (; next < maxLabel && World.combineCosts[next] <= Player2.getInstance().cooldown2 && count << 2 <= group.size() && count < 16; count <<= 2, next++) {
                }

                // count still 1 means even a merge of 4 is unaffordable. Merging then stops for
                // every label.
                if (count == 1) {
                    break outer;
                }

                World.combineItems = new Item[24];

                for (int i = 0; i < count; i++) {
                    Item item = (Item) group.elementAt(0);
                    World.combineItems[i] = item;
                    // Chosen stones are taken out of the bag locally before sending. Only the Item
                    // left in combineItems[0] after the result is written back.
                    Player2.getInstance().bag[item.slotIndex] = null;
                    group.removeElementAt(0);
                }

                ActionSender.getInstance().sendSlotsC20(World.combineItems);
                Ui.awaitResult();
                if (World.combineItems[0] != null) {
                    Player2.getInstance().bag[World.combineItems[0].slotIndex] = World.combineItems[0];
                }
            }
        }

        World.current().resetView();
        Delay.sleep(1000L);
        ActionSender.getInstance().sendOpMinus107();
        Delay.sleep(1000L);
        World.current().closeDialog();
        GameCanvas.refresh();
        if (World.isDialogOpen()) {
            World.current().closeDialog();
            Delay.sleep(1500L);
        }
    }

    /**
     * Sets targetLevel and selectedSlot to 0, not the defaults that cinitclone sets.
     */
    public static void clears() {
        targetLevel = 0;
        selectedSlot = 0;
    }
}
