package game3;

public class AutoCombiner {

    public static int threshold;

    public static int pendingIndex;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        threshold = 5;

        pendingIndex = -1;
    }

    private static boolean isCombineCandidate(Item i) {
        if (i.template.category < 0 || i.template.category > 9) {
            return false;
        }

        if (i.template.code > 780) {
            return false;
        }

        if (i.rank < threshold && i.stackCount() >= threshold && i.rank < i.stackCount()) {
            return true;
        }

        return false;
    }

    public void execute() {
        autoCombine();
    }

    private static int sumStackRange(int from, int to) {
        int total = 0;

        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item item;

            if ((item = Player.getInstance().bagItems[i]) == null) {
                continue;
            }

            if (item.template.category != 26) {
                continue;
            }

            if (item.template.code >= from && item.template.code <= to) {
                total += Assets.prices[item.template.code];
            }
        }

        return total;
    }

    public static void autoCombine() {
        Item candidate = null;

        for (int i = 0; i < Player.getInstance().equipItems.length; i++) {
            if (Player.getInstance().equipItems[i] != null && isCombineCandidate(Player.getInstance().equipItems[i])) {
                candidate = Player.getInstance().equipItems[i];

                for (int j = i + 1; j < Player.getInstance().equipItems.length; j++) {
                    if (Player.getInstance().equipItems[j] != null
                        && isCombineCandidate(Player.getInstance().equipItems[j])
                        && Player.getInstance().equipItems[j].rank < candidate.rank) {
                        candidate = Player.getInstance().equipItems[j];
                    }
                }

                break;
            }
        }

        if (candidate == null) {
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

        if (candidate.rank == 15) {
            if ((candidate.isTierA() || candidate.isTierB()) && !candidate.isTierC()) {
                autoCombineAt(candidate.rank, 7);
                return;
            }

            if (candidate.isTierC()) {
                autoCombineAt(candidate.rank, 8);
                return;
            }
        }

        if (candidate.rank >= 11 && candidate.rank <= 14) {
            autoCombineAt(candidate.rank, 7);
            return;
        }

        if (candidate.rank == 10) {
            autoCombineAt(candidate.rank, 6);
            return;
        }

        if (candidate.rank == 9) {
            autoCombineAt(candidate.rank, 6);
            return;
        }

        if (candidate.rank == 7) {
            autoCombineAt(candidate.rank, 5);
            return;
        }

        if (candidate.rank == 8) {
            if (candidate.isTierC()) {
                startCode = 6;
                endCode = 7;
            } else {
                startCode = 5;
                endCode = 6;
            }
        } else if (candidate.rank == 6) {
            startCode = 4;
            endCode = 5;
        } else if (candidate.rank == 5) {
            startCode = 4;
            endCode = candidate.isTierC() ? 5 : 4;
        } else if (candidate.rank == 4) {
            startCode = 3;
            endCode = 4;
        } else if (candidate.rank == 3) {
            startCode = 2;
            endCode = 4;
        } else if (candidate.rank == 2) {
            startCode = candidate.isTierC() ? 1 : 0;
            endCode = 4;
        } else {
            startCode = 0;
            endCode = 4;
        }

        bonus = new ItemBonus(candidate);

        classReq = bonus.primaryStat;
        sumRequired = bonus.secondaryStat;

        int cost = bonus.cost;

        if (sumStackRange(startCode, endCode) * 100 / classReq < cost || sumRequired > Player.getInstance().levelCap) {
            if (startCode > 0) {
                mergeUpTo(startCode);
            }

            return;
        }

        Assets.selectedIndex = candidate.slot;

        PacketSender.getInstance().sendDropItem(candidate.slot);

        if (Screen.isOpen() && pendingIndex >= 0 && Player.getInstance().bagItems[pendingIndex] != null) {
            Item pending = Player.getInstance().bagItems[pendingIndex];
            pendingIndex = -1;

            if (GameMode.isReadyFor(GameMode.currentMode)) {
                if (Player.findItemById(37) == null && Player.findItemById(35) == null) {
                    Assets.enterMode(4, 0, 0);

                    PacketSender.getInstance().sendStackMoveAlt(9, 6, 1);

                    Screen.closeAll();

                    Sound.pause(100L);
                }

                if (Player.findItemById(35) == null) {} else {
                    PacketSender.getInstance().sendTwoBytes(Player.findItemById(35).slot, 5);

                    GameMode.closeMode();
                }
            }

            if (GameMode.isOpenFor(GameMode.currentMode)) {
                Assets.enterMode(6, 0, 0);

                Screen.isOpen();

                Assets.pendingItem = pending;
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

                    if (item.template.category != 26) {
                        continue;
                    }

                    if (item.template.code < startCode || item.template.code > endCode) {
                        continue;
                    }

                    Assets.selectedIndex = item.slot;
                    Assets.pendingGroup[stackSize] = item;
                    Player.getInstance().bagItems[i] = null;

                    if ((percentage = (total += Assets.prices[item.template.code]) * 100 / classReq) >= cost) {
                        break;
                    }

                    if (stackSize >= 17) {
                        break;
                    }

                    stackSize++;
                }

                if (percentage > 0f) {
                    Delay.sleep(1000);
                    PacketSender.getInstance().sendGroupFlag(Assets.pendingItem, Assets.pendingGroup, false);

                    if (Screen.isOpen()) {
                        Delay.sleep(1000);
                    }
                }

                if (Assets.needsRefresh()) {
                    Assets.getSession().refresh();
                }

                if (Player.getInstance().bagItems[pending.slot] != null) {
                    Assets.selectedIndex = pending.slot;

                    PacketSender.getInstance().sendUseSlot(pending.slot);

                    if (Screen.isOpen()) {
                        Delay.sleep(1000);
                    }
                }

                return;
            }
        } else if (pendingIndex >= 0) {
            Item selected = Player.getInstance().bagItems[pendingIndex];
            pendingIndex = -1;

            if (selected != null && selected.template.code == candidate.template.code) {
                PacketSender.getInstance().sendUseSlot(selected.slot);

                Screen.isOpen();
            }
        }
    }

    private static void autoCombineAt(int itemRank, int stoneType) {
        ObjectList changed = new ObjectList();
        int divisor = 0;
        int stoneVal = 0;

        for (int i = 0; i < Player.getInstance().equipItems.length; i++) {
            Item e;

            if ((e = Player.getInstance().equipItems[i]) == null) {
                continue;
            }

            if (e.rank != itemRank) {
                continue;
            }

            if (isCombineCandidate(e) == false) {
                continue;
            }

            changed.addElement(e);

            ItemBonus stats = new ItemBonus(e);
            stoneVal += stats.secondaryStat;

            if (itemRank == 15) {
                if (e.isTierA() && stoneType == 7) {
                    divisor += 4;
                } else if (e.isTierB() && stoneType == 7) {
                    divisor += 5;
                } else if (e.isTierC() && stoneType == 8) {
                    divisor += 4;
                }
            }

            if (itemRank == 14) {
                if (e.isTierA()) {
                    divisor += 2;
                } else if (e.isTierB()) {
                    divisor += 3;
                } else if (e.isTierC()) {
                    divisor += 7;
                }
            }

            if (itemRank == 13) {
                if (e.isTierA()) {
                    divisor += 1;
                } else if (e.isTierB()) {
                    divisor += 2;
                } else if (e.isTierC()) {
                    divisor += 5;
                }
            }

            if (itemRank == 12) {
                if (e.isTierA()) {
                    divisor += 1;
                } else if (e.isTierB()) {
                    divisor += 2;
                } else if (e.isTierC()) {
                    divisor += 4;
                }
            }

            if (itemRank == 11) {
                if (e.isTierA()) {
                    divisor += 1;
                } else if (e.isTierB()) {
                    divisor += 2;
                } else if (e.isTierC()) {
                    divisor += 5;
                }
            }

            if (itemRank == 10) {
                if (e.isTierA()) {
                    divisor += 1;
                } else if (e.isTierB()) {
                    divisor += 2;
                } else if (e.isTierC()) {
                    divisor += 4;
                }

                continue;
            } else if (itemRank == 9) {
                if (e.isTierA() || e.isTierB()) {
                    divisor += 1;
                } else if (e.isTierC()) {
                    divisor += 3;
                }

                continue;
            } else if (itemRank == 7) {
                if (stoneType == 6) {
                    if (e.isTierA() || e.isTierB()) {
                        divisor += 1;
                    } else if (e.isTierC()) {
                        divisor += 2;
                    }
                } else if (e.isTierA()) {
                    divisor += 2;
                } else if (e.isTierB()) {
                    divisor += 3;
                } else if (e.isTierC()) {
                    divisor += 7;
                }
            }
        }

        int stoneQty = 0;

        for (int i = 0; i < Player.getInstance().bagItems.length; i++) {
            Item s;

            if ((s = Player.getInstance().bagItems[i]) == null) {
                continue;
            }

            if (s.template.category != 26) {
                continue;
            }

            if (s.template.code != stoneType) {
                continue;
            }

            stoneQty++;
        }

        if (divisor <= 0 || stoneQty < divisor || stoneVal > Player.getInstance().levelCap) {
            mergeUpTo(stoneType);

            return;
        }

        if (GameMode.isReadyFor(GameMode.currentMode)) {
            if (Player.findItemById(37) == null && Player.findItemById(35) == null) {
                Assets.enterMode(4, 0, 0);

                PacketSender.getInstance().sendStackMoveAlt(9, 6, 1);

                Screen.closeAll();

                Sound.pause(100L);
            }

            if (Player.findItemById(35) == null) {
            } else {
                PacketSender.getInstance().sendTwoBytes(Player.findItemById(35).slot, 5);

                GameMode.closeMode();
            }
        }

        if (GameMode.isOpenFor(GameMode.currentMode)) {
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

                    if (s.template.category != 26) {
                        continue;
                    }

                    if (s.template.code != stoneType) {
                        continue;
                    }

                    totalStones += Assets.prices[s.template.code];
                }

                if (totalStones * 100 / classReq < cost || secondaryVal > Player.getInstance().levelCap) {
                    continue;
                }

                Assets.selectedIndex = e.slot;

                PacketSender.getInstance().sendDropItem(e.slot);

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

                        if (item.template.category != 26) {
                            continue;
                        }

                        if (item.template.code != stoneType) {
                            continue;
                        }

                        Assets.selectedIndex = item.slot;
                        Assets.pendingGroup[stackSize] = item;
                        Player.getInstance().bagItems[j] = null;

                        if ((percentage = (acc += Assets.prices[item.template.code]) * 100 / classReq) >= cost) {
                            break;
                        }

                        if (stackSize >= 17) {
                            break;
                        }

                        stackSize++;
                    }

                    if (percentage > 0f) {
                        Delay.sleep(1000);

                        PacketSender.getInstance().sendGroupFlag(Assets.pendingItem, Assets.pendingGroup, false);

                        if (Screen.isOpen()) {
                            Delay.sleep(1000);
                        }
                    }

                    if (Assets.needsRefresh()) {
                        Assets.getSession().refresh();
                    }

                    if (Player.getInstance().bagItems[pending.slot] != null) {
                        Assets.selectedIndex = pending.slot;

                        PacketSender.getInstance().sendUseSlot(pending.slot);

                        if (Screen.isOpen()) {
                            Delay.sleep(1000);
                        }
                    }
                } else {
                    if (pendingIndex >= 0) {
                        Item selected = Player.getInstance().bagItems[pendingIndex];
                        pendingIndex = -1;

                        if (selected != null && selected.template.code == e.template.code) {
                            PacketSender.getInstance().sendUseSlot(selected.slot);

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

                if (item.template.code == i) {
                    stacks.addElement(item);
                }
            }

            while (stacks.size() >= 4) {
                int power = 1;

                // batch size grows 1 -> 4 -> 16 while the level cap and the stack allow it
                for (int k = i; k < upperBound && Assets.levelCaps[k] <= Player.getInstance().levelCap && power << 2 <= stacks.size(); k++) {
                    power <<= 2;

                    if (power >= 16) {
                        break;
                    }
                }

                if (power == 1) {
                    break scan;
                } else {
                    Assets.pendingBatch = new Item[24];

                    for (int j = 0; j < power; j++) {
                        Item stackItem = (Item) stacks.elementAt(0);

                        Assets.pendingBatch[j] = stackItem;

                        Player.getInstance().bagItems[stackItem.slot] = null;

                        stacks.removeElementAt(0);
                    }

                    PacketSender.getInstance().sendItemBatch(Assets.pendingBatch);

                    Screen.refresh();

                    if (Assets.pendingBatch[0] != null) {
                        Player.getInstance().bagItems[Assets.pendingBatch[0].slot] = Assets.pendingBatch[0];
                    }
                }
            }
        }

        Assets.getSession().flush();

        Delay.sleep(1000);

        PacketSender.getInstance().sendMergeDone();

        Delay.sleep(1000);

        Assets.getSession().refresh();

        Config.advance();

        if (Assets.needsRefresh()) {
            Assets.getSession().refresh();

            Delay.sleep(1500);
        }
    }

    public static void clears() {
        threshold = 0;

        pendingIndex = 0;
    }
}
