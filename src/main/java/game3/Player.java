package game3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Player extends Actor
{
    public Player partner;
    public Player follower;
    public boolean statusFlag;
    public boolean extraFlag;
    public boolean markFlag;
    private int frameIndex = 0;
    private int frameTick = 0;
    public long startTime;
    public Step destination;
    public long timer;
    public long timestamp;
    private int lastX;
    private int lastSlotY;
    public int posX = 24;
    public int posY = 24;
    public int moveDx;
    public int moveDy;
    public int frameCount;
    private int prevPosX;
    private int prevPosY;
    public int mode = 5;
    public int facing = 1;
    public int classCode;
    public int ammo3;
    public int animTimer;
    public int bodyHeight;
    public int ammo4;
    public int armor;
    public int level;
    public int mp;
    public int maxMp;
    public int hp;
    public int baseHp;
    public int maxHp;
    private int ladderTimer;
    public int hpRegen;
    public int mpRegen;
    public long exp;
    public int score;
    public int animFrame;
    public int ammo;
    public int equipSlots;
    public int experience;
    public int defense;
    public int ammo2;
    public int agility;
    public int intelligence;
    public int lookTimer;
    public int dashTimer;
    public int attackPower;
    public int rangeBonus;
    public int shieldIndex;
    public int bodyIndex;
    public int legIndex;
    public int capeIndex;
    public int bootsIndex;
    public int extraFrame;
    public int bonusPoints;
    public int skillPoints;
    public int[] cooldowns = new int[4];
    public String guildName;
    public String name = "";
    public byte chatType;
    public static ChatParser cache;
    public int hitboxWidth = 22;
    public int climbLimit = 32;
    private int handOffsetX = 11;
    private int bubbleOffset = 16;
    public boolean useAnimSet = true;
    private boolean followCamera;
    public boolean isPlayer;
    public int animIndex;
    private int tickCounter;
    public boolean attacking = false;
    public boolean blocking = false;
    public boolean dead;
    private boolean animLocked;
    public int pk;
    public int alliance;
    public int pkLevel;
    public int guildAllianceType;
    public Animation anim;
    public ObjectList skills = new ObjectList();
    public ObjectList statusList = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList effects2 = new ObjectList();
    public CooldownTimer mainSkill;
    public Companion companion;
    private boolean layerInitialized = true;
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] equipItems;
    public Item[] equipment = new Item[5];
    public short appearance;
    public short weaponId;
    public short shieldId;
    public short legId;
    public short capeId;
    public short bootsId;
    public byte statusByte;
    public byte modeByte;
    public short headPart;
    public short bodyPart;
    public short legPart;
    public MapObject targetObject;
    public MapObject focusObject;
    public Enemy targetEnemy;
    public Player attackTarget;
    public FloorItem floorItem;
    public ObjectList targets = new ObjectList();
    public MapObject[] pendingItems;
    public Player[] pendingPlayers;
    public short[] pixelBuffer;
    public int attackerIdA = -9999;
    public int attackerIdB = -9999;
    public byte groupId;
    public int posLeft;
    public int accumulatedDamage;
    public int spawnTime;
    private int mapXTiles;
    private int mapYTiles;
    public boolean forceAnim;

    // Auto settings, numbered by their position in the saved settings record
    public static boolean autoUseItems;
    public static boolean autoPotion;
    public static boolean autoBuffs;
    public static boolean autoPickup;
    public static boolean autoOption7;
    public static boolean autoOption5;
    public static boolean autoOption6;
    public static boolean autoOption8;
    public static boolean autoOption9;
    public static boolean autoOption10;
    public static boolean autoOption11;
    public static boolean autoOption12;
    public static boolean autoOption13;
    public static boolean autoOption14;
    public static boolean autoOption15;
    public static boolean autoOption16;
    public static boolean autoOption17;
    public static boolean autoOption18;
    public static boolean autoOption33;
    public static boolean autoOption34;
    public static boolean autoOption19;
    public static boolean autoOption20;
    public static boolean autoOption21;
    public static boolean autoOption22;
    public static boolean autoOption23;
    public static boolean autoOption24;
    public static boolean autoOption26;
    public static boolean autoOption27;
    public static boolean autoOption28;
    public static boolean autoOption29;
    public static boolean autoOption30;
    public static boolean autoOption31;
    public static boolean autoOption32;
    public static boolean autoOption25;
    public static boolean autoOption35;
    public static boolean autoOption36;
    public static boolean sessionFlag;
    public static boolean sessionFlag2;
    public static int autoUseItemsValue;
    public static int autoPotionValue;
    public static int autoBuffsValue;
    public static int autoValue4;
    public static int autoValue5;
    public static int autoValue6;
    public static int autoValue7;
    public static int autoValue8;
    private long lastAlertTime = 0L;
    public ObjectList pickupQueue = new ObjectList();
    public static int activeEffectId;
    public static int targetCount;
    private long lastPickupTime;
    public long lastAttackTime;
    public static int[][][] layerOffsets;
    private static Player instance;
    private int age;
    public int statValue1;
    public int statValue2;
    public int statValue3;
    public int statValue4;
    public ObjectList effectQueue = new ObjectList();
    public static boolean sharedFlag;
    public static boolean sharedFlag2;
    public boolean showName;
    public boolean showBadge;
    public boolean clearWaypoints;
    public ChatMenu chatMenu;
    private int flashCounter = 0;
    private boolean blinking;
    public long createdAt = System.currentTimeMillis();
    public int idleCount = 0;
    private long lastStandingTime;
    private static boolean staticsReady;
    private int lastDirection;
    private int stepCount;
    private int waitTicks;
    private long cooldownBase = 0L;
    private boolean randomAIActive = false;
    public static byte[] buffer;
    private long lastSoundTime;
    private long lastMoveTime;
    private static short cooldownMs;
    public short headId;
    public short idleFrames;
    public short bodyId;
    public short hurtFrames;
    public short animId = -1;
    public short shapeId = -1;
    private int effectIndex = -1;
    public int effectIndex2 = -1;
    private Effect effectSprite;
    public Effect effectSprite2;
    private int frameCounter;
    private int frameCounterA;
    private int frameCounterB;
    private int frameCounterC;
    private int distanceX;
    private int dropFrame;
    private int baseOffset;
    private int blockFrame2;
    private int extraOffset;
    private int flashFrame;
    private Effect attackFx = null;
    private Effect hitFx = null;
    private Effect deathFx = null;
    public ItemGroup activeMenu = null;
    public StringTable textTable;
    public PendingHit[] hitCandidates;
    private int hudY;
    private byte hitFlash;
    private int hatOffsetX = 0;
    private int hatOffsetY = 0;
    private int offsetX = 0;
    private int offsetY = 0;
    private int blockVariant = 0;
    private int[] blockSprites = {1715, 1737, 1714, 1738};
    public static boolean hasFaceFlag;
    public short blockedA;
    public short blockedB;
    public boolean idle;
    public CooldownTimer queuedAnim;
    public boolean hasSwitched;
    private int hitX1;
    private int hitY1;
    private int hitX2;
    private int hitY2;
    
    public Player() {
        super();
        // This overrides the field initializer, so every Player starts in mode 6, not 5.
        this.mode = 6;
    }

    /**
     * Animation ids 1 to 6 form pairs, and each pair maps to one stance from 1 to 3; any other id
     * is stance 0. isAirborne picks the even id of each pair.
     */
    public final int getStance() {
        if (this.anim.id == 1 || this.anim.id == 2) {
            return 1;
        } else if (this.anim.id == 3 || this.anim.id == 4) {
            return 2;
        } else if (this.anim.id == 5 || this.anim.id == 6) {
            return 3;
        }
        return 0;
    }
    
    /**
     * A fixed height from NetworkConfig overrides everything. Otherwise the height is 2 more while
     * blocking or attacking.
     */
    public final int getBodyHeight() {
        if (NetworkConfig.fixedHeightEnabled) {
            return NetworkConfig.fixedHeight;
        }
        if (!this.blocking && !this.attacking) {
            return this.bodyHeight;
        }
        return this.bodyHeight + 2;
    }
    
    public final boolean isAirborne() {
        return this.anim.id == 2 || this.anim.id == 4 || this.anim.id == 6;
    }
    
    /**
     * Lazily built singleton; only this instance gets isPlayer and followCamera set. Players made
     * with new stay non-player actors.
     */
    public static Player getInstance() {
        if (instance == null) {
            instance = new Player();
            instance.isPlayer = true;
            instance.followCamera = true;
            instance.lastMoveTime = System.currentTimeMillis();
        }
        return instance;
    }
    
    /**
     * Dropping the instance means the next getInstance builds a fresh player with default fields.
     * The two session flags are cleared with it.
     */
    public static void reset() {
        sessionFlag = false;
        sessionFlag2 = false;
        instance = null;
    }
    
    /**
     * Fields arrive in order: a byte height, then int max HP, then int max MP. A failed read
     * leaves the earlier fields updated and the later ones unchanged.
     */
    public final void readParams(Packet msg) {
        try {
            this.bodyHeight = msg.reader().readByte();
            this.maxHp = msg.reader().readInt();
            this.maxMp = msg.reader().readInt();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.readParam()");
        }
    }
    
    /**
     * Two passes. First, unlocked stackable items with an equal template and the same bound flag
     * are merged into the earliest one, and the absorbed slots are cleared. Then the remaining
     * items are packed toward slot 0 in order. Each item's index must equal its slot, because the
     * merge clears the slot through item2.index.
     */
    public final void sortBag() {
        try {
            ObjectList list = new ObjectList();
            for (int i = 0; i < this.bagItems.length; ++i) {
                final Item e = this.bagItems[i];
                if (e != null && e.template.stackable && !e.locked) {
                    list.addElement(e);
                }
            }
            for (int i = 0; i < list.size(); ++i) {
                final Item item = (Item)list.elementAt(i);
                if (item != null) {
                    for (int y = i + 1; y < list.size(); ++y) {
                        final Item item2 = (Item)list.elementAt(y);
                        if (item2 != null && item.template.equals(item2.template) && item.bound == item2.bound) {
                            item.quantity += item2.quantity;
                            this.bagItems[item2.index] = null;
                            // Nulling the absorbed entry in the list keeps it from being merged a
                            // second time into a later item.
                            list.setElementAt(null, y);
                        }
                    }
                }
            }
            for (int i = 0; i < this.bagItems.length; ++i) {
                if (this.bagItems[i] != null) {
                    // The scan stops at i, so an item only ever moves to an earlier free slot, and
                    // the relative order of items is kept.
                    for (int y = 0; y <= i; ++y) {
                        if (this.bagItems[y] == null) {
                            this.bagItems[y] = this.bagItems[i];
                            this.bagItems[y].index = y;
                            this.bagItems[i] = null;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.bagSort()");
        }
    }
    
    /**
     * Same merge-then-compact steps as sortBag, applied to boxItems.
     */
    public final void sortBox() {
        try {
            ObjectList list = new ObjectList();
            for (int i = 0; i < this.boxItems.length; ++i) {
                final Item e = this.boxItems[i];
                if (e != null && e.template.stackable && !e.locked) {
                    list.addElement(e);
                }
            }
            for (int i = 0; i < list.size(); ++i) {
                final Item item = (Item)list.elementAt(i);
                if (item != null) {
                    for (int y = i + 1; y < list.size(); ++y) {
                        final Item item2 = (Item)list.elementAt(y);
                        if (item2 != null && item.template.equals(item2.template) && item.bound == item2.bound) {
                            item.quantity += item2.quantity;
                            this.boxItems[item2.index] = null;
                            list.setElementAt(null, y);
                        }
                    }
                }
            }
            for (int i = 0; i < this.boxItems.length; ++i) {
                if (this.boxItems[i] != null) {
                    for (int y = 0; y <= i; ++y) {
                        if (this.boxItems[y] == null) {
                            this.boxItems[y] = this.boxItems[i];
                            this.boxItems[y].index = y;
                            this.boxItems[i] = null;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Char.boxSort()");
        }
    }
    
    /**
     * Equipping swaps: the item leaves the bag, and any item already in the same type slot goes
     * back into the freed bag slot. With nothing equipped there, the bag slot is left empty.
     */
    public final void moveItemToSlot(final int bagIndex) {
        final Item i = this.bagItems[bagIndex];
        if (i.isEquipment()) {
            i.bound = true;
            i.location = 5;
            final Item equipped = this.equipItems[i.template.type];
            this.bagItems[bagIndex] = null;
            if (equipped != null) {
                equipped.location = 3;
                this.equipItems[i.template.type] = null;
                equipped.index = bagIndex;
                this.bagItems[bagIndex] = equipped;
            }
            i.index = i.template.type;
            this.equipItems[i.index] = i;
            // Part ids are refreshed from the whole equipment array, not just the new item, so
            // types 1, 2 and 6 always reflect what is worn after the swap.
            for (int j = 0; j < this.equipItems.length; ++j) {
                final Item e = this.equipItems[j];
                if (e != null) {
                    if (e.template.type == 1) {
                        this.hurtFrames = e.template.partId;
                    }
                    else if (e.template.type == 2) {
                        this.bodyId = e.template.partId;
                    }
                    else if (e.template.type == 6) {
                        this.idleFrames = e.template.partId;
                    }
                }
            }
        }
        else if (i.isMountPart()) {
            i.bound = true;
            i.location = 41;
            this.bagItems[bagIndex] = null;
            // The loop only matches when type - 29 falls inside the mount array, which has 5
            // slots, so types 29 to 33.
            for (int k = 0; k < this.equipment.length; ++k) {
                // mount slots start at item type 29
                final int index = i.template.type - 29;
                if (index == k) {
                    final Item item = this.equipment[index];
                    if (item != null) {
                        item.location = 41;
                        this.equipment[index] = null;
                        item.index = bagIndex;
                        this.bagItems[bagIndex] = item;
                    }
                    // For mounts, index is set to the template type rather than the array slot.
                    i.index = i.template.type;
                    this.equipment[index] = i;
                    return;
                }
            }
        }
    }
    
    /**
     * Matches on template equality and returns the first match, or null when no skill uses that
     * template. Every element of skills is cast to CooldownTimer.
     */
    public final CooldownTimer findSkill(final ObjectDef d) {
        for (int i = 0; i < this.skills.size(); ++i) {
            final CooldownTimer cp = (CooldownTimer)this.skills.elementAt(i);
            if (cp.template.equals(d)) {
                return cp;
            }
        }
        return null;
    }
    
    /**
     * Bounds are inclusive on all four sides, so a position on a region edge counts as inside.
     */
    private boolean isInSafeZone() {
        final int count = GameMode.safeZones.size();
        for (byte index = 0; index < count; ++index) {
            final MapRegion region = (MapRegion)GameMode.safeZones.elementAt(index);
            if (this.posX >= region.x1 && this.posX <= region.x2 && this.posY >= region.y1 && this.posY <= region.y2) {
                return true;
            }
        }
        return false;
    }
    
    static {
        // The class is registered before the defaults are loaded.
        Static.regClass(14);
        cinitclone();
    }
    
    public static void cinitclone() {
        initDefaults();
    }
    
    /**
     * Options that get no assignment here, such as autoUseItems, autoPotion, autoBuffs and 10, 11,
     * 12, 14, 16, 17, 18, 21, 30 and 31, default to false until a saved record sets them.
     */
    private static void initDefaults() {
        autoPickup = true;
        autoOption7 = true;
        autoOption5 = false;
        autoOption6 = false;
        autoOption8 = true;
        autoOption9 = true;
        autoOption13 = false;
        autoOption15 = true;
        autoOption33 = false;
        autoOption34 = false;
        autoOption19 = true;
        autoOption20 = true;
        autoOption22 = true;
        autoOption23 = true;
        autoOption24 = true;
        autoOption26 = true;
        autoOption27 = true;
        autoOption28 = true;
        autoOption29 = true;
        autoOption32 = true;
        autoOption25 = false;
        autoOption35 = false;
        autoOption36 = false;
        autoUseItemsValue = 20;
        autoPotionValue = 20;
        autoBuffsValue = 70;
        autoValue4 = 30;
        autoValue5 = 3;
        autoValue6 = 5;
        autoValue7 = 30;
        // 30 rows of four int triples each. new int[3] entries are all zeros; rows 8 to 11 have
        // only their first triple set.
        Player.layerOffsets = new int[][][] {
            new int[][] { new int[] { 0, -10, 32 }, new int[] { 1, -7, 7 }, new int[] { 1, -11, 15 }, new int[] { 1, -9, 45 } },
            new int[][] { new int[] { 0, -10, 33 }, new int[] { 1, -7, 7 }, new int[] { 1, -11, 16 }, new int[] { 1, -9, 46 } },
            new int[][] { new int[] { 1, -10, 33 }, new int[] { 2, -10, 11 }, new int[] { 2, -9, 16 }, new int[] { 1, -12, 49 } },
            new int[][] { new int[] { 1, -10, 32 }, new int[] { 3, -11, 9 }, new int[] { 3, -11, 16 }, new int[] { 1, -13, 47 } },
            new int[][] { new int[] { 1, -10, 34 }, new int[] { 4, -9, 9 }, new int[] { 4, -8, 16 }, new int[] { 1, -12, 47 } },
            new int[][] { new int[] { 1, -10, 34 }, new int[] { 5, -11, 11 }, new int[] { 5, -10, 17 }, new int[] { 1, -13, 49 } },
            new int[][] { new int[] { 1, -10, 33 }, new int[] { 6, -9, 9 }, new int[] { 6, -8, 16 }, new int[] { 1, -12, 47 } },
            new int[][] { new int[] { 0, -9, 36 }, new int[] { 7, -5, 15 }, new int[] { 7, -10, 21 }, new int[] { 1, -8, 49 } },
            new int[][] { new int[] { 4, -13, 26 }, new int[3], new int[3], new int[3] },
            new int[][] { new int[] { 5, -13, 25 }, new int[3], new int[3], new int[3] },
            new int[][] { new int[] { 6, -12, 26 }, new int[3], new int[3], new int[3] },
            new int[][] { new int[] { 7, -13, 25 }, new int[3], new int[3], new int[3] },
            new int[][] { new int[] { 0, -9, 35 }, new int[] { 8, -4, 13 }, new int[] { 8, -14, 27 }, new int[] { 1, -9, 49 } },
            new int[][] { new int[] { 0, -9, 31 }, new int[] { 9, -11, 8 }, new int[] { 10, -10, 17 }, new int[3] },
            new int[][] { new int[] { 2, -7, 33 }, new int[] { 9, -11, 8 }, new int[] { 11, -8, 15 }, new int[3] },
            new int[][] { new int[] { 2, -8, 32 }, new int[] { 9, -11, 8 }, new int[] { 12, -8, 14 }, new int[3] },
            new int[][] { new int[] { 2, -7, 32 }, new int[] { 9, -11, 8 }, new int[] { 13, -12, 15 }, new int[3] },
            new int[][] { new int[] { 0, -11, 31 }, new int[] { 9, -11, 8 }, new int[] { 14, -15, 18 }, new int[3] },
            new int[][] { new int[] { 2, -9, 32 }, new int[] { 9, -11, 8 }, new int[] { 15, -13, 19 }, new int[3] },
            new int[][] { new int[] { 2, -9, 31 }, new int[] { 9, -11, 8 }, new int[] { 16, -7, 22 }, new int[3] },
            new int[][] { new int[] { 2, -9, 32 }, new int[] { 9, -11, 8 }, new int[] { 17, -11, 18 }, new int[3] },
            new int[][] { new int[] { 3, -12, 34 }, new int[] { 8, -4, 13 }, new int[] { 8, -15, 25 }, new int[] { 1, -10, 46 } },
            new int[][] { new int[] { 0, -9, 32 }, new int[] { 8, -4, 9 }, new int[] { 10, -10, 18 }, new int[3] },
            new int[][] { new int[] { 2, -7, 34 }, new int[] { 8, -4, 9 }, new int[] { 11, -8, 16 }, new int[3] },
            new int[][] { new int[] { 2, -8, 33 }, new int[] { 8, -4, 9 }, new int[] { 12, -8, 15 }, new int[3] },
            new int[][] { new int[] { 2, -7, 33 }, new int[] { 8, -4, 9 }, new int[] { 13, -12, 16 }, new int[3] },
            new int[][] { new int[] { 0, -11, 32 }, new int[] { 7, -5, 9 }, new int[] { 14, -15, 19 }, new int[3] },
            new int[][] { new int[] { 2, -9, 33 }, new int[] { 7, -5, 9 }, new int[] { 15, -13, 20 }, new int[3] },
            new int[][] { new int[] { 2, -9, 32 }, new int[] { 7, -5, 9 }, new int[] { 16, -7, 23 }, new int[3] },
            new int[][] { new int[] { 2, -9, 33 }, new int[] { 7, -5, 9 }, new int[] { 17, -11, 19 }, new int[3] } };
        staticsReady = true;
        Player.buffer = new byte[] { 0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1 };
        Player.cooldownMs = 250;
        Player.hasFaceFlag = false;
        System.out.println("Load Auto");
        try {
            // Reading happens during class initialisation, after the defaults above are set. The
            // catch is empty, so a missing or short record stops at the first failed read: fields
            // read before it keep their saved values, and the rest keep their defaults.
            final ByteArrayInputStream dis = new ByteArrayInputStream(Settings.load("V7ProSetting"));
            final DataInputStream d = new DataInputStream(dis);
            // The read order must match saveSettings field for field. Options 33/34 sit after the
            // item list and 35/36 sit at the very end, so any new field belongs at the end of both
            // methods.
            Player.autoUseItems = d.readBoolean();
            Player.autoUseItemsValue = d.readInt();
            Player.autoPotion = d.readBoolean();
            Player.autoPotionValue = d.readInt();
            Player.autoBuffs = d.readBoolean();
            Player.autoBuffsValue = d.readInt();
            Player.autoPickup = d.readBoolean();
            Player.autoOption5 = d.readBoolean();
            Player.autoOption6 = d.readBoolean();
            Player.autoOption7 = d.readBoolean();
            Player.autoOption8 = d.readBoolean();
            Player.autoOption9 = d.readBoolean();
            Player.autoValue4 = d.readInt();
            Player.autoOption10 = d.readBoolean();
            Player.autoValue5 = d.readInt();
            Player.autoOption11 = d.readBoolean();
            Player.autoValue6 = d.readInt();
            Player.autoOption12 = d.readBoolean();
            Player.autoOption13 = d.readBoolean();
            Player.autoValue7 = d.readInt();
            Player.autoOption14 = d.readBoolean();
            Player.autoOption15 = d.readBoolean();
            Player.autoOption16 = d.readBoolean();
            Player.autoOption17 = d.readBoolean();
            Player.autoOption18 = d.readBoolean();
            Player.autoOption19 = d.readBoolean();
            Player.autoOption20 = d.readBoolean();
            Player.autoOption21 = d.readBoolean();
            Player.autoOption22 = d.readBoolean();
            Player.autoOption23 = d.readBoolean();
            Player.autoOption24 = d.readBoolean();
            Player.autoOption25 = d.readBoolean();
            Player.autoOption26 = d.readBoolean();
            Player.autoOption27 = d.readBoolean();
            Player.autoOption28 = d.readBoolean();
            Player.autoOption29 = d.readBoolean();
            Player.autoOption30 = d.readBoolean();
            Player.autoOption31 = d.readBoolean();
            Player.autoOption32 = d.readBoolean();
            int lent = d.readInt();
            System.out.println(new StringBuilder().append("lent: ").append(lent).toString());
            // The list only ever grows. Its length is rounded up to the next multiple of 10 above
            // lent: lent 23 gives 10 * (2 + 1) = 30, and lent 20 also gives 30. Entries past lent
            // keep whatever they held before.
            if (NetworkConfig.itemList.length < lent) {
                NetworkConfig.itemList = new short[10 * (lent / 10 + 1)];
            }
            for (int i = 0; i < lent; ++i) {
                NetworkConfig.itemList[i] = d.readShort();
            }
            NetworkConfig.listMode = d.readInt();
            Player.autoOption33 = d.readBoolean();
            Player.autoOption34 = d.readBoolean();
            lent = d.readInt();
            System.out.println(new StringBuilder().append("lentDel: ").append(lent).toString());
            // Same growth rule as the item list; a smaller saved count never shrinks the array.
            if (NetworkConfig.deleteList.length < lent) {
                NetworkConfig.deleteList = new short[10 * (lent / 10 + 1)];
            }
            for (int i = 0; i < lent; ++i) {
                NetworkConfig.deleteList[i] = d.readShort();
            }
            Player.autoOption35 = d.readBoolean();
            Player.autoOption36 = d.readBoolean();
            dis.close();
            d.close();
        }
        catch (Exception ex) {}
    }
    
    public static void saveSettings() {
        System.out.println("Save Auto");
        final ByteArrayOutputStream dos = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(dos);
        try {
            // The write order is the record layout and must stay in step with the reads in
            // initDefaults.
            d.writeBoolean(Player.autoUseItems);
            d.writeInt(Player.autoUseItemsValue);
            d.writeBoolean(Player.autoPotion);
            d.writeInt(Player.autoPotionValue);
            d.writeBoolean(Player.autoBuffs);
            d.writeInt(Player.autoBuffsValue);
            d.writeBoolean(Player.autoPickup);
            d.writeBoolean(Player.autoOption5);
            d.writeBoolean(Player.autoOption6);
            d.writeBoolean(Player.autoOption7);
            d.writeBoolean(Player.autoOption8);
            d.writeBoolean(Player.autoOption9);
            d.writeInt(Player.autoValue4);
            d.writeBoolean(Player.autoOption10);
            d.writeInt(Player.autoValue5);
            d.writeBoolean(Player.autoOption11);
            d.writeInt(Player.autoValue6);
            d.writeBoolean(Player.autoOption12);
            d.writeBoolean(Player.autoOption13);
            d.writeInt(Player.autoValue7);
            d.writeBoolean(Player.autoOption14);
            d.writeBoolean(Player.autoOption15);
            d.writeBoolean(Player.autoOption16);
            d.writeBoolean(Player.autoOption17);
            d.writeBoolean(Player.autoOption18);
            d.writeBoolean(Player.autoOption19);
            d.writeBoolean(Player.autoOption20);
            d.writeBoolean(Player.autoOption21);
            d.writeBoolean(Player.autoOption22);
            d.writeBoolean(Player.autoOption23);
            d.writeBoolean(Player.autoOption24);
            d.writeBoolean(Player.autoOption25);
            d.writeBoolean(Player.autoOption26);
            d.writeBoolean(Player.autoOption27);
            d.writeBoolean(Player.autoOption28);
            d.writeBoolean(Player.autoOption29);
            d.writeBoolean(Player.autoOption30);
            d.writeBoolean(Player.autoOption31);
            d.writeBoolean(Player.autoOption32);
            // Only non-negative entries are counted and written, so negative values mark empty
            // slots. On reload the kept entries are packed at the front in their original order.
            int lent = 0;
            for (int i = 0; i < NetworkConfig.itemList.length; ++i) {
                if (NetworkConfig.itemList[i] >= 0) {
                    ++lent;
                }
            }
            System.out.println(new StringBuilder().append("lent: ").append(lent).toString());
            // The count must be written before the entries, since the loader reads exactly this
            // many shorts.
            d.writeInt(lent);
            for (int i = 0; i < NetworkConfig.itemList.length; ++i) {
                if (NetworkConfig.itemList[i] >= 0) {
                    d.writeShort((int)NetworkConfig.itemList[i]);
                }
            }
            d.writeInt(NetworkConfig.listMode);
            d.writeBoolean(Player.autoOption33);
            d.writeBoolean(Player.autoOption34);
            lent = 0;
            for (int i = 0; i < NetworkConfig.deleteList.length; ++i) {
                if (NetworkConfig.deleteList[i] >= 0) {
                    ++lent;
                }
            }
            System.out.println(new StringBuilder().append("lent: ").append(lent).toString());
            d.writeInt(lent);
            for (int i = 0; i < NetworkConfig.deleteList.length; ++i) {
                if (NetworkConfig.deleteList[i] >= 0) {
                    d.writeShort((int)NetworkConfig.deleteList[i]);
                }
            }
            d.writeBoolean(Player.autoOption35);
            d.writeBoolean(Player.autoOption36);
            d.flush();
            dos.flush();
            // The record is written only if every write succeeds; on an exception nothing is
            // saved.
            Settings.save("V7ProSetting", dos.toByteArray());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no main skill; getMaxLevel does the same.
     */
    public final int getLevel() {
        return this.mainSkill != null ? this.mainSkill.getAnchorX() : 0;
    }
    
    public final int getMaxLevel() {
        return this.mainSkill != null ? this.mainSkill.getAnchorY() : 0;
    }
}
