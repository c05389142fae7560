package f;

// Part of the Player class: item, box, coin and movement helpers, plus the
// static state reset. getInstance() and saveList are declared in its other parts.
public class Player extends Entity {
    public Player leader;
    public Player companion;
    public boolean hidden;
    public boolean dead2;
    public boolean dragging;
    public Body body;
    public int posX = 24;
    public int posY = 24;
    public int velX;
    public int velY;
    public int freeSlotCount;
    public int coins2;
    public int coinTotal;
    public static ItemParser lastMenu;
    public Item[] bagItems;
    public Item[] boxItems;
    public static boolean autoOptionBc;
    public static boolean autoOptionBd;
    public static boolean autoAttack;
    public static boolean autoOptionBf;
    public static boolean autoOptionBg;
    public static boolean autoOptionBh;
    public static boolean autoOptionBi;
    public static boolean autoOptionBj;
    public static boolean autoOptionBk;
    public static boolean autoOptionBl;
    public static boolean autoOptionBm;
    public static boolean autoOptionBn;
    public static boolean autoOptionBo;
    public static boolean autoOptionBp;
    public static boolean autoOptionBq;
    public static boolean autoOptionBr;
    public static boolean autoOptionBs;
    public static boolean autoOptionBt;
    public static boolean autoOptionBu;
    public static boolean autoOptionBv;
    public static boolean autoOptionBw;
    public static boolean autoOptionBx;
    public static boolean autoOptionBy;
    public static boolean autoOptionBz;
    public static boolean autoOptionBA;
    public static boolean autoOptionBB;
    public static boolean autoOptionBC;
    public static boolean autoOptionBD;
    public static boolean autoOptionBE;
    public static boolean autoOptionBF;
    public static boolean autoOptionBG;
    public static boolean autoOptionBH;
    public static boolean autoOptionBI;
    public static boolean autoOptionBJ;
    public static boolean autoOptionBK;
    public static boolean autoOptionBL;
    public static boolean autoUltimate;
    public static boolean autoPlay;
    public static int autoLevelA;
    public static int autoLevelB;
    public static int autoLevelC;
    public static int autoLevelD;
    public static int autoLevelE;
    public static int autoLevelF;
    public static int autoLevelG;
    public static int autoLevelH;
    public static int autoTickX;
    public static int autoTickY;
    public static int[][][] frameOffsets;
    private static Player cachedInstance;
    public int cursorX;
    public int cursorY;
    public static boolean debugDraw;
    public static boolean exitRequested;
    private long lastAttackTime;
    private static boolean flagDe;
    private int cooldownTicks;
    public static byte[] buffer;
    private static short blockCooldown;
    private int fallTicks;
    public static boolean flagCA;

    public static boolean containsItem(int itemId) {
        Item[] items2 = getInstance().bagItems;
        for (int i = 0; i < items2.length; i++) {
            if (items2[i] != null && items2[i].template.id == itemId) {
                return true;
            }
        }
        return false;
    }

    public static int countItem(int itemId) {
        int count = 0;
        Item[] inventory = getInstance().bagItems;
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] != null && inventory[i].template.id == itemId) {
                count = inventory[i].template.stackable ? count + inventory[i].quantity : count + 1;
            }
        }
        return count;
    }

    public static int countFreeSlots() {
        int j = 0;
        Item[] items2 = getInstance().bagItems;
        for (int i = 0; i < items2.length; i++) {
            if (items2[i] == null) {
                j++;
            }
        }
        return j;
    }

    public static int countFreeBoxSlots() {
        int i;
        int j = 0;
        Item[] boxItems = getInstance().boxItems;
        if (boxItems != null) {
            for (int slot = 0; slot < boxItems.length; slot++) {
                if (boxItems[slot] == null) {
                    j++;
                }
            }
            i = j;
        } else {
            i = 0;
        }
        return i;
    }

    public static Item getBox(int itemId) {
        if (getInstance().boxItems == null) {
            PacketSender2.getInstance().sendByteIdx103(4);
            Helper.sync();
            System.out.println(new StringBuilder().append("Get box ").append(getInstance().boxItems).toString());
        }
        Item[] boxItems = getInstance().boxItems;
        for (int i = 0; i < boxItems.length; i++) {
            Item item = null;
            if ((item = boxItems[i]) != null && item.template.id == itemId) {
                return item;
            }
        }
        return null;
    }

    public static Overlay findEntryById(int id) {
        for (int i = 0; i < getInstance().saveList.size(); i++) {
            Overlay overlay = null;
            if ((overlay = (Overlay) getInstance().saveList.elementAt(i)) != null && overlay.id == id) {
                return overlay;
            }
        }
        return null;
    }

    // Walks to the target in 50px steps, sending each position; after 50 steps
    // it pauses briefly between sends.
    public static boolean scrollTo(int x, int y) {
        int sent = 0;
        Player player = getInstance();
        int x2 = x;
        int y2 = y;
        if (x2 == -1) {
            x2 = player.posX;
        }
        if (y2 == -1) {
            y2 = player.posY;
        }
        if (x2 == player.posX && y2 == player.posY) {
            return false;
        }
        int fromX = player.posX;
        int fromY = Flags.hasFlag(x2, y2 - 12, 64) ? Flags.tileTop(y2) - 24 : y2;
        if (x2 > fromX) {
            for (int stepX = fromX + 50; stepX < x2; stepX += 50) {
                int stepY = Flags.groundY(stepX, fromY);
                PacketSender2.getInstance().sendPosition(stepX, stepY);
                if (++sent > 50) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }
                }
            }
        } else {
            for (int stepX = fromX - 50; stepX > x2; stepX -= 50) {
                int stepY = Flags.groundY(stepX, fromY);
                PacketSender2.getInstance().sendPosition(stepX, stepY);
                if (++sent > 50) {
                    try {
                        Thread.sleep(1L);
                    } catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }
                }
            }
        }
        PacketSender2.getInstance().sendPosition(x2, y2);
        player.lastAttackTime = System.currentTimeMillis();
        player.cursorX = x2;
        player.posX = x2;
        player.cursorY = y2;
        player.posY = y2;
        PacketSender2.getInstance().sendPosition(player.posX, player.posY);
        return true;
    }

    public static boolean scrollToTile(int x, int y) {
        if (x == -1) {
            x = cachedInstance.posX;
        }
        if (y == -1) {
            y = cachedInstance.posY;
        }
        int[] arr = new int[2];
        if (!Flags.findStandPosition(x, y, arr)) {
            return false;
        }
        return scrollTo(arr[0], arr[1]);
    }

    // Moves horizontally in 50px steps, then vertically in 10px steps; a short
    // vertical move starts 60px above the target.
    public static void jumpTo(int x, int y) {
        int xSteps = Trig.abs(x - cachedInstance.posX) / 50;
        int ySteps = Trig.abs(y - cachedInstance.posY) / 10;
        int stepX = cachedInstance.posX;
        int stepY = cachedInstance.posY;
        if (ySteps < 3) {
            stepY = y - 60;
            PacketSender2.getInstance().sendPosition(cachedInstance.posX, stepY);
            ySteps = 3;
        }
        int step = 0;
        while (step < xSteps) {
            if (x > cachedInstance.posX) {
                stepX += 50;
            } else {
                stepX -= 50;
            }
            PacketSender2.getInstance().sendPosition(stepX, stepY);
            step++;
        }
        PacketSender2.getInstance().sendPosition(x, stepY);
        int climb = 0;
        while (climb < ySteps) {
            if (y > stepY) {
                stepY += 10;
            } else {
                stepY -= 10;
            }
            PacketSender2.getInstance().sendPosition(x, stepY);
            climb++;
        }
        PacketSender2.getInstance().sendPosition(x, y);
        cachedInstance.lastAttackTime = System.currentTimeMillis();
        cachedInstance.cursorX = x;
        cachedInstance.posX = x;
        cachedInstance.cursorY = y;
        cachedInstance.posY = y;
    }

    public static int sumCoinValue() {
        int k = 0;
        Item[] items = getInstance().bagItems;
        for (int i = 0; i < items.length; i++) {
            Item item;
            if ((item = items[i]) != null && item.template.type == 26 && item.template.id <= 4) {
                k += World.coinValues[item.template.id];
            }
        }
        return k;
    }

    public static void clears() {
        lastMenu = null;
        autoOptionBc = false;
        autoOptionBd = false;
        autoAttack = false;
        autoOptionBf = false;
        autoOptionBg = false;
        autoOptionBh = false;
        autoOptionBi = false;
        autoOptionBj = false;
        autoOptionBk = false;
        autoOptionBl = false;
        autoOptionBm = false;
        autoOptionBn = false;
        autoOptionBo = false;
        autoOptionBp = false;
        autoOptionBq = false;
        autoOptionBr = false;
        autoOptionBs = false;
        autoOptionBt = false;
        autoOptionBu = false;
        autoOptionBv = false;
        autoOptionBw = false;
        autoOptionBx = false;
        autoOptionBy = false;
        autoOptionBz = false;
        autoOptionBA = false;
        autoOptionBB = false;
        autoOptionBC = false;
        autoOptionBD = false;
        autoOptionBE = false;
        autoOptionBF = false;
        autoOptionBG = false;
        autoOptionBH = false;
        autoOptionBI = false;
        autoOptionBJ = false;
        autoOptionBK = false;
        autoOptionBL = false;
        autoUltimate = false;
        autoPlay = false;
        autoLevelA = 0;
        autoLevelB = 0;
        autoLevelC = 0;
        autoLevelD = 0;
        autoLevelE = 0;
        autoLevelF = 0;
        autoLevelG = 0;
        autoLevelH = 0;
        autoTickX = 0;
        autoTickY = 0;
        frameOffsets = (int[][][]) null;
        cachedInstance = null;
        debugDraw = false;
        exitRequested = false;
        flagDe = false;
        buffer = null;
        blockCooldown = 0;
        flagCA = false;
    }
}
