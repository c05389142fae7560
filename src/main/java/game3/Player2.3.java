package game3;

public class Player2 extends Entity {
    public Player2 partner;
    public Player2 follower;
    public boolean blinking;
    public boolean dead;
    public SpeechBubble stats;
    public long timer;
    public int posX = 24;
    public int posY = 24;
    public int moveDx;
    public int moveDy;
    public int countF;
    public int animFrame;
    public int ammo;
    public static ChatParser cache;
    public Item[] bagItems;
    public Item[] boxItems;
    public static boolean autoUseItems;
    public static boolean autoPotion;
    public static boolean autoBuffs;
    public static boolean autoPickup;
    public static boolean flagBg;
    public static boolean flagBh;
    public static boolean flagBi;
    public static boolean flagBj;
    public static boolean flagBk;
    public static boolean flagBl;
    public static boolean flagBm;
    public static boolean flagBn;
    public static boolean flagBo;
    public static boolean flagBp;
    public static boolean flagBq;
    public static boolean flagBr;
    public static boolean flagBs;
    public static boolean flagBt;
    public static boolean flagBu;
    public static boolean flagBv;
    public static boolean flagBw;
    public static boolean flagBx;
    public static boolean flagBy;
    public static boolean flagBz;
    public static boolean flagBA;
    public static boolean flagBB;
    public static boolean flagBC;
    public static boolean flagBD;
    public static boolean flagBE;
    public static boolean flagBF;
    public static boolean flagBG;
    public static boolean flagBH;
    public static boolean flagBI;
    public static boolean flagBJ;
    public static boolean flagBK;
    public static boolean flagBL;
    public static boolean autoTarget;
    public static boolean flagBN;
    public static int countBO;
    public static int countBP;
    public static int countBQ;
    public static int countBR;
    public static int countBS;
    public static int countBT;
    public static int countBU;
    public static int countBV;
    public static int countBX;
    public static int countBY;
    public static int[][][] layerOffsets;
    private static Player2 instance;
    public int lastSyncX;
    public int lastSyncY;
    public static boolean debugMode;
    public static boolean flagCh;
    private long lastMoveTime;
    private static boolean flagDe;
    private int prevPosY;
    public static byte[] buffer;
    private static short cooldownMs;
    private int baseOffset;
    public static boolean flagCA;

    public static int findEntryIndex(int id) {
        Item[] bag = getInstance().bagItems;
        for (int n = 0; n < bag.length; n++) {
            if (bag[n] != null && bag[n].template.id == id) {
                return n;
            }
        }
        return -1;
    }

    public static boolean hasEntry(int id) {
        Item[] bag = getInstance().bagItems;
        for (int n = 0; n < bag.length; n++) {
            if (bag[n] != null && bag[n].template.id == id) {
                return true;
            }
        }
        return false;
    }

    public static int countEntryAmount(int id) {
        Item[] bag = getInstance().bagItems;
        int count = 0;
        for (int n = 0; n < bag.length; n++) {
            if (bag[n] != null && bag[n].template.id == id) {
                // stackable entries count their quantity, others count as one each
                if (bag[n].template.stackable) {
                    count += bag[n].quantity;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countEmptyEntries() {
        Item[] bag = getInstance().bagItems;
        int count = 0;
        for (int n = 0; n < bag.length; n++) {
            if (bag[n] == null) {
                count++;
            }
        }
        return count;
    }

    public static int countEmptyPoolSlots() {
        Item[] box = getInstance().boxItems;
        int count = 0;
        if (box != null) {
            for (int n = 0; n < box.length; n++) {
                if (box[n] == null) {
                    count++;
                }
            }
        }
        return count;
    }

    public static Item findPoolEntry(int id) {
        if (getInstance().boxItems == null) {
            GameClient.getInstance().sendDigitAction(4);
            Screen.refresh();
            System.out.println("Get box " + getInstance().boxItems);
        }
        Item[] box = getInstance().boxItems;
        for (int n = 0; n < box.length; n++) {
            Item item;
            if ((item = box[n]) != null && item.template.id == id) {
                return item;
            }
        }
        return null;
    }

    public static ItemInfo2 findOverlay(int id) {
        for (int n = 0; n < getInstance().overlays.size(); n++) {
            ItemInfo2 info;
            if ((info = (ItemInfo2) getInstance().overlays.elementAt(n)) != null && info.id == id) {
                return info;
            }
        }
        return null;
    }

    public static boolean scrollTo(int targetX, int targetY) {
        Player2 player = getInstance();
        if (targetX == -1) targetX = player.posX;
        if (targetY == -1) targetY = player.posY;
        if (targetX == player.posX && targetY == player.posY) {
            return false;
        } else {
            int steps = 0;
            int cursorX = player.posX;
            int scanY = GameMode.isTileAt(targetX, targetY - 12, 64) ? GameMode.snapY(targetY) - 24 : targetY;
            // walk horizontally in 50px steps, sending each intermediate ground position
            if (targetX > cursorX) {
                while ((cursorX += 50) < targetX) {
                    int py = GameMode.groundYAt(cursorX, scanY);
                    GameClient.getInstance().sendViewPosition(cursorX, py);
                    if (++steps > 50) {
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException interrupted) {
                            interrupted.printStackTrace();
                        }
                    }
                }
            } else {
                while ((cursorX -= 50) > targetX) {
                    int py = GameMode.groundYAt(cursorX, scanY);
                    GameClient.getInstance().sendViewPosition(cursorX, py);
                    if (++steps > 50) {
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException interrupted) {
                            interrupted.printStackTrace();
                        }
                    }
                }
            }
            GameClient.getInstance().sendViewPosition(targetX, targetY);
            player.lastMoveTime = System.currentTimeMillis();
            player.lastSyncX = targetX;
            player.posX = targetX;
            player.lastSyncY = targetY;
            player.posY = targetY;
            GameClient.getInstance().sendViewPosition(player.posX, player.posY);
            return true;
        }
    }

    public static boolean scrollToPosition(int x, int y) {
        if (x == -1) x = instance.posX;
        if (y == -1) y = instance.posY;
        int[] found = new int[2];
        return !GameMode.findGround(x, y, found) ? false : scrollTo(found[0], found[1]);
    }

    public static void jumpTo(int targetX, int targetY) {
        int stepsX = MathUtil.abs(targetX - Player2.instance.posX) / 50;
        int stepsY = MathUtil.abs(targetY - Player2.instance.posY) / 10;
        int curX = Player2.instance.posX;
        int curY = Player2.instance.posY;
        // short vertical moves start from 60px above the target
        if (stepsY < 3) {
            GameClient.getInstance().sendViewPosition(Player2.instance.posX, curY = targetY - 60);
            stepsY = 3;
        }

        int n;
        for (n = 0; n < stepsX; n++) {
            if (targetX > Player2.instance.posX) {
                curX += 50;
            } else {
                curX -= 50;
            }
            GameClient.getInstance().sendViewPosition(curX, curY);
        }
        GameClient.getInstance().sendViewPosition(targetX, curY);

        for (n = 0; n < stepsY; n++) {
            if (targetY > Player2.instance.posY) {
                curY += 10;
            } else {
                curY -= 10;
            }
            GameClient.getInstance().sendViewPosition(targetX, curY);
        }
        GameClient.getInstance().sendViewPosition(targetX, targetY);

        Player2.instance.lastMoveTime = System.currentTimeMillis();
        Player2 self = Player2.instance;
        Player2.instance.lastSyncX = targetX;
        self.posX = targetX;
        Player2 self1 = Player2.instance;
        Player2.instance.lastSyncY = targetY;
        self1.posY = targetY;
    }

    public static int sumCoinValue() {
        Item[] bag = getInstance().bagItems;
        int sum = 0;
        for (int n = 0; n < bag.length; n++) {
            Item item;
            if ((item = bag[n]) != null && item.template.type == 26 && item.template.id <= 4) {
                sum += Assets.coinValues[item.template.id];
            }
        }
        return sum;
    }

    public static void clears() {
        cache = null;
        autoUseItems = false;
        autoPotion = false;
        autoBuffs = false;
        autoPickup = false;
        flagBg = false;
        flagBh = false;
        flagBi = false;
        flagBj = false;
        flagBk = false;
        flagBl = false;
        flagBm = false;
        flagBn = false;
        flagBo = false;
        flagBp = false;
        flagBq = false;
        flagBr = false;
        flagBs = false;
        flagBt = false;
        flagBu = false;
        flagBv = false;
        flagBw = false;
        flagBx = false;
        flagBy = false;
        flagBz = false;
        flagBA = false;
        flagBB = false;
        flagBC = false;
        flagBD = false;
        flagBE = false;
        flagBF = false;
        flagBG = false;
        flagBH = false;
        flagBI = false;
        flagBJ = false;
        flagBK = false;
        flagBL = false;
        autoTarget = false;
        flagBN = false;
        countBO = 0;
        countBP = 0;
        countBQ = 0;
        countBR = 0;
        countBS = 0;
        countBT = 0;
        countBU = 0;
        countBV = 0;
        countBX = 0;
        countBY = 0;
        layerOffsets = null;
        instance = null;
        debugMode = false;
        flagCh = false;
        flagDe = false;
        buffer = null;
        cooldownMs = 0;
        flagCA = false;
    }
}
