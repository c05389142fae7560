package app.game;

public class MergeHelper {
    public static int threshold;
    public static int selectedSlot;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        threshold = 5;
        selectedSlot = -1;
    }

    private static boolean isCandidate(Equipment item) {
        if (!(item.info.category < 0 || item.info.category > 9)) {
            if (item.info.id > 780) return false;
            if (item.type < threshold && item.getCount() >= threshold && item.type < item.getCount()) return true;
        }
        return false;
    }

    public void execute() {
        autoCombine();
    }

    private static int sumQuantity(int minId, int maxId) {
        int total = 0;

        for (int i = 0; i < (Actor.getInstance()).bagItems.length; i++) {
            Equipment item;

            if ((item = (Actor.getInstance()).bagItems[i]) != null) {

                if (item.info.category == 26) {

                    if (item.info.id >= minId && item.info.id <= maxId)
                        total += GameData.unitCounts[item.info.id];
                }
            }
        }
        return total;
    }

    public static void autoCombine() {
        Equipment item = null;
        for (int i = 0; i < (Actor.getInstance()).equipItems.length; ++i) {
            if ((Actor.getInstance()).equipItems[i] != null)
                if (isCandidate((Actor.getInstance()).equipItems[i])) {
                    item = (Actor.getInstance()).equipItems[i];
                    for (int j = i + 1; j < (Actor.getInstance()).equipItems.length; ++j) {
                        if ((Actor.getInstance()).equipItems[j] != null)
                            if (isCandidate((Actor.getInstance()).equipItems[j]))
                                if (((Actor.getInstance()).equipItems[j]).type < item.type)
                                    item = (Actor.getInstance()).equipItems[j];
                    }
                    i = (Actor.getInstance()).equipItems.length;
                }
        }
        if (item == null) {
            if (Actor.autoSkill) combineAll(Actor.autoRestPct - 1);
            return;
        }
        if (item.type == 15) {
            if ((item.isLight() || item.isMedium()) && !item.isHeavy()) {
                combineGroup(item.type, 7);
                return;
            }
            if (item.isHeavy()) {
                combineGroup(item.type, 8);
                return;
            }
        } else {
            if (item.type >= 11 && item.type <= 14) {
                combineGroup(item.type, 7);
                return;
            }
            if (item.type == 10) {
                combineGroup(item.type, 6);
                return;
            }
            if (item.type == 9) {
                combineGroup(item.type, 6);
                return;
            }
            if (item.type == 7) {
                combineGroup(item.type, 5);
                return;
            }
        }
        int fromId, toId;
        if (item.type == 8) {

            if (item.isHeavy()) {
                fromId = 6;
                toId = 7;
            } else {
                fromId = 5;
                toId = 6;
            }
        } else if (item.type == 6) {
            fromId = 4;
            toId = 5;
        } else if (item.type == 5) {
            fromId = 4;
            toId = item.isHeavy() ? 5 : 4;
        } else if (item.type == 4) {
            fromId = 3;
            toId = 4;
        } else if (item.type == 3) {
            fromId = 2;
            toId = 4;
        } else if (item.type == 2) {
            fromId = item.isHeavy() ? 1 : 0;
            toId = 4;
        } else {
            fromId = 0;
            toId = 4;
        }
        ItemStats stats = new ItemStats(item);
        int requiredUnits = stats.minValue;
        int targetId = stats.maxValue;
        int chance = stats.weight;
        int availableUnits = sumQuantity(fromId, toId);
        if ((float) (availableUnits * 100 / requiredUnits) >= (float) chance
                && targetId <= (Actor.getInstance()).targetX) {
            GameData.pickedSlot = item.slotIndex;
            ServerMessenger.getInstance().sendByteCommandB(item.slotIndex);
            Equipment secondItem = null;
            if (!HudUpdater.isVisible()) {
                if (selectedSlot < 0) return;
                Equipment selected = (Actor.getInstance()).bagItems[selectedSlot];
                selectedSlot = -1;
                if (selected == null) return;
                if (selected.info.id != item.info.id) return;
                ServerMessenger.getInstance().sendItemUse(selected.slotIndex);
                HudUpdater.isVisible();
                return;
            }
            if (selectedSlot >= 0) {
                secondItem = (Actor.getInstance()).bagItems[selectedSlot];
                selectedSlot = -1;
            }


            if (secondItem != null) {

                if (GameState.isReady(GameState.current)) {

                    if (Actor.findItemByType(37) == null && Actor.findItemByType(35) == null) {
                        GameData.setMode(4, 0, 0);
                        ServerMessenger.getInstance().sendTripleActionAlt(9, 6, 1);
                        HudUpdater.refresh();
                        BotTask.sleep(100L);
                    }
                    if (Actor.findItemByType(35) != null) {
                        ServerMessenger.getInstance().sendByteByteCommandB((Actor.findItemByType(35)).slotIndex, 5);
                        GameState.advance();
                    }
                }
                if (GameState.isDone(GameState.current)) {
                    GameData.setMode(6, 0, 0);
                    HudUpdater.isVisible();
                    GameData.pendingItem = secondItem;
                    (Actor.getInstance()).bagItems[secondItem.slotIndex] = null;
                    GameData.pendingStack = new Equipment[18];
                    int idx = 0;
                    availableUnits = 0;
                    float progress = 0.0F;
                    for (int m = 0; m < (Actor.getInstance()).bagItems.length; m++) {
                        Equipment matItem;
                        if ((matItem = (Actor.getInstance()).bagItems[m]) != null) {
                            if (matItem.info.category == 26) {
                                if (matItem.info.id >= fromId && matItem.info.id <= toId) {

                                    GameData.pickedSlot = matItem.slotIndex;
                                    GameData.pendingStack[idx] = matItem;
                                    (Actor.getInstance()).bagItems[m] = null;
                                    availableUnits += GameData.unitCounts[matItem.info.id];
                                    progress = availableUnits * 100 / requiredUnits;
                                    if (progress >= (float) chance || idx >= 17) break;
                                    idx++;
                                }
                            }
                        }
                    }
                    if (progress > 0.0F) {
                        Delay.pause(1000L);
                        ServerMessenger.getInstance().sendItemListWithFlag(GameData.pendingItem,
                                GameData.pendingStack, false);
                        if (HudUpdater.isVisible()) Delay.pause(1000L);
                    }
                    if (GameData.isShopOpen()) GameData.getHud().refresh();
                    if (((Actor.getInstance()).bagItems[secondItem.slotIndex]) != null) {
                        GameData.pickedSlot = secondItem.slotIndex;

                        ServerMessenger.getInstance().sendItemUse(secondItem.slotIndex);
                        if (HudUpdater.isVisible()) Delay.pause(1000L);
                    }
                }
            }
        } else if (fromId > 0) combineAll(fromId);
    }

    private static void combineGroup(int type, int outputId) {
        SyncVector erbList = new SyncVector();
        int baseCount = 0;
        int combinedValue = 0;
        for (int i = 0; i < (Actor.getInstance()).equipItems.length; ++i) {
            Equipment item;
            if ((item = (Actor.getInstance()).equipItems[i]) != null)
                if (item.type == type) {
                    if (isCandidate(item)) {
                        erbList.addElement(item);
                        ItemStats stats = new ItemStats(item);
                        combinedValue += stats.maxValue;
                        if (type == 15) {
                            if (item.isLight() && outputId == 7) (baseCount) += 4;
                            else if (item.isMedium() && outputId == 7) (baseCount) += 5;
                            else if (item.isHeavy() && outputId == 8) (baseCount) += 4;
                        }
                        if (type == 14) {
                            if (item.isLight()) (baseCount) += 2;
                            else if (item.isMedium()) (baseCount) += 3;
                            else if (item.isHeavy()) (baseCount) += 7;
                        }
                        if (type == 13) {
                            if (item.isLight()) baseCount++;
                            else if (item.isMedium()) baseCount += 2;
                            else if (item.isHeavy()) baseCount += 5;
                        }
                        if (type == 12) {
                            if (item.isLight()) baseCount++;
                            else if (item.isMedium()) baseCount += 2;
                            else if (item.isHeavy()) baseCount += 4;
                        }
                        if (type == 11) {
                            if (item.isLight()) baseCount++;
                            else if (item.isMedium()) baseCount += 2;
                            else if (item.isHeavy()) baseCount += 5;
                        }
                        if (type == 10) {
                            if (item.isLight()) baseCount++;
                            else if (item.isMedium()) baseCount += 2;
                            else if (item.isHeavy()) baseCount += 4;
                        } else if (type == 9) {
                            if (item.isLight() || item.isMedium()) baseCount++;
                            else if (item.isHeavy()) baseCount += 3;
                        } else if (type == 7 &&
                                outputId == 6) {
                            if (item.isLight() || item.isMedium()) baseCount++;
                            else if (item.isHeavy()) baseCount += 2;
                        } else if (type == 7) {
                            if (item.isLight()) baseCount += 2;
                            else if (item.isMedium()) baseCount += 3;
                            else if (item.isHeavy()) baseCount += 7;
                        }
                    }
                }
        }
        int materialCount = 0;
        int m;
        for (m = 0; m < (Actor.getInstance()).bagItems.length; m++) {
            Equipment item;
            if ((item = (Actor.getInstance()).bagItems[m]) != null)
                if (item.info.category == 26)
                    if (item.info.id == outputId) materialCount++;
        }
        if (baseCount <= 0 || materialCount < baseCount || combinedValue > (Actor.getInstance()).targetX) {
            combineAll(outputId);
            return;
        }
        if (GameState.isReady(GameState.current)) {

            if (Actor.findItemByType(37) == null && Actor.findItemByType(35) == null) {
                GameData.setMode(4, 0, 0);
                ServerMessenger.getInstance().sendTripleActionAlt(9, 6, 1);
                HudUpdater.refresh();
                BotTask.sleep(100L);
            }
            if (Actor.findItemByType(35) != null) {
                ServerMessenger.getInstance().sendByteByteCommandB((Actor.findItemByType(35)).slotIndex, 5);
                GameState.advance();
            }
        }
        if (GameState.isDone(GameState.current)) {
            int resultMaxValue = 0;
            for (m = 0; m < erbList.size(); m++) {
                Equipment secondItem = null;
                Equipment item = (Equipment) erbList.elementAt(m);
                ItemStats stats = new ItemStats(item);
                int minValue = stats.minValue;
                resultMaxValue = stats.maxValue;
                int weight = stats.weight;
                int sum = 0;
                int n;
                for (n = 0; n < (Actor.getInstance()).bagItems.length; n++) {
                    Equipment matItem;
                    if ((matItem = (Actor.getInstance()).bagItems[n]) != null)
                        if (matItem.info.category == 26)
                            if (matItem.info.id == outputId)
                                sum += GameData.unitCounts[matItem.info.id];
                }
                float percent = 0.0F;
                percent = (float) (sum * 100 / minValue);
                if (percent >= (float) weight && resultMaxValue <= (Actor.getInstance()).targetX) {
                    GameData.pickedSlot = item.slotIndex;
                    ServerMessenger.getInstance().sendByteCommandB(item.slotIndex);
                    if (!HudUpdater.isVisible()) {
                        if (selectedSlot >= 0) {
                            Equipment selected = (Actor.getInstance()).bagItems[selectedSlot];
                            selectedSlot = -1;
                            if (selected == null) return;
                            if (selected.info.id != item.info.id) return;
                            ServerMessenger.getInstance().sendItemUse(selected.slotIndex);
                            HudUpdater.isVisible();
                        }
                        return;
                    }
                    if (selectedSlot >= 0) {
                        secondItem = (Actor.getInstance()).bagItems[selectedSlot];
                        selectedSlot = -1;
                    }
                    if (secondItem != null) {
                        GameData.setMode(6, 0, 0);
                        HudUpdater.isVisible();
                        GameData.pendingItem = secondItem;
                        (Actor.getInstance()).bagItems[secondItem.slotIndex] = null;
                        GameData.pendingStack = new Equipment[18];
                        int k = 0;
                        sum = 0;
                        float progress = 0.0F;
                        for (int i1 = 0; i1 < (Actor.getInstance()).bagItems.length; i1++) {
                            Equipment matItem;
                            if ((matItem = (Actor.getInstance()).bagItems[i1]) != null)
                                if (matItem.info.category == 26)
                                    if (matItem.info.id == outputId) {
                                        GameData.pickedSlot = matItem.slotIndex;
                                        GameData.pendingStack[k] = matItem;
                                        (Actor.getInstance()).bagItems[i1] = null;
                                        sum += GameData.unitCounts[matItem.info.id];
                                        progress = sum * 100 / minValue;
                                        if (progress >= (float) weight || k >= 17) break;
                                        k++;
                                    }
                        }
                        if (progress > 0.0F) {
                            Delay.pause(1000L);
                            ServerMessenger.getInstance().sendItemListWithFlag(GameData.pendingItem,
                                    GameData.pendingStack, false);
                            if (HudUpdater.isVisible()) Delay.pause(1000L);
                        }
                        if (GameData.isShopOpen()) GameData.getHud().refresh();
                        if (((Actor.getInstance()).bagItems[secondItem.slotIndex]) != null) {
                            GameData.pickedSlot = secondItem.slotIndex;
                            ServerMessenger.getInstance().sendItemUse(secondItem.slotIndex);
                            if (HudUpdater.isVisible()) Delay.pause(1000L);
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    private static void combineAll(int maxTargetId) {
        int i;
        GameData.setMode(6, 1, 1);
        HudUpdater.isVisible();
        SyncVector v = new SyncVector();
        outer:
        for (int targetId = 0; targetId < maxTargetId; targetId++) {
            v.removeAllElements();
            for (i = 0; i < (Actor.getInstance()).bagItems.length; i++) {
                Equipment item;
                if ((item = (Actor.getInstance()).bagItems[i]) != null) {
                    if (item.info.category == 26 && item.info.id == targetId) v.addElement(item);
                }
            }
            while (v.size() >= 4) {
                int maxCombine = 1;
                // quadruple the batch for each following tier within the limit, at most 16 items
                for (int tier = targetId; tier < maxTargetId
                        && GameData.tierLimits[tier] <= (Actor.getInstance()).targetX
                        && maxCombine << 2 <= v.size() && maxCombine < 16; maxCombine <<= 2, tier++) {
                }
                if (maxCombine == 1) break outer;
                GameData.packStack = new Equipment[24];
                for (int j = 0; j < maxCombine; j++) {
                    Equipment item = (Equipment) v.elementAt(0);
                    GameData.packStack[j] = item;
                    (Actor.getInstance()).bagItems[item.slotIndex] = null;
                    v.removeElementAt(0);
                }
                ServerMessenger.getInstance().sendItemListC(GameData.packStack);
                HudUpdater.redraw();
                if (GameData.packStack[0] != null)
                    (Actor.getInstance()).bagItems[GameData.packStack[0].slotIndex] = GameData.packStack[0];
            }
        }
        GameData.getHud().commit();
        Delay.pause(1000L);
        ServerMessenger.getInstance().sendEmptyCommandF();
        Delay.pause(1000L);
        GameData.getHud().refresh();
        Game.closeAll();
        if (GameData.isShopOpen()) {
            GameData.getHud().refresh();
            Delay.pause(1500L);
        }
    }

    public static void clears() {
        threshold = 0;
        selectedSlot = 0;
    }
}
