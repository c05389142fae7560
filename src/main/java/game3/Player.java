package game3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Player extends Entity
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
    /**
     * Position where the shield sprite is drawn in mode 14 and in the idle pose, independent of
     * posX and posY.
     */
    private int lastX;
    private int lastSlotY;
    public int posX = 24;
    public int posY = 24;
    public int moveDx;
    public int moveDy;
    public int frameCount;
    private int prevPosX;
    private int prevPosY;
    /**
     * Default mode 5 matches none of the walk or bob modes, so walkFrame and animOffset stay put
     * until the mode changes.
     */
   /**
    * Starts at 5 rather than 3, so a new instance uses the compact or non-compact table until mode
    * is set to 3.
    */
    /**
     * Only the value 3 is tested in this file, and it selects the first table in updateEquipHead.
     * The starting value of 5 means that table is not used until mode is set to 3.
     */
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
    /**
     * Also the height above posY at which damage numbers appear.
     */
    public int climbLimit = 32;
    private int handOffsetX = 11;
    /**
     * Height above posY for effect 114 in takeDamage.
     */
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
    public Player companion;
    private boolean layerInitialized = true;
    public Item[] bagItems;
    public Item[] boxItems;
    public Item[] equipItems;
    /**
     * Slot 4 is read for the weapon or shield template id whenever attacking, blocking, idle or
     * mode 14 applies. It must be non-null then, or the catch ends the frame.
     */
   /**
    * All five slots are null at construction. resolveFrame dereferences slot 4 and its definition
    * on every path, so that slot must hold an item with a definition before the first call, or a
    * NullPointerException is thrown.
    */
    /**
     * Every slot starts null. updateEquipHead reads equipment[4].type.id on every path, default
     * included, so slot 4 and its type must be set before it is called, or it throws a
     * NullPointerException.
     */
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
    public Actor targetObject;
    public Actor focusObject;
    public Enemy targetEnemy;
    public Player attackTarget;
    public FloorItem floorItem;
    /**
     * Rebuilt by refreshTargets; its order decides how the selection cycles.
     */
    public ObjectList targets = new ObjectList();
    /**
     * Five pending slots. In itemPendingToBag, index 4 also resets idle, attacking and blocking.
     */
    public Actor[] pendingItems;
    public Player[] pendingPlayers;
    public short[] pixelBuffer;
   /**
    * -9999 marks no attacker. drawLabels tests attackerIdB >= 0 but attackerIdA > 0.
    */
    /**
     * -9999 means unset; canAttack only matches ids of 0 or more.
     */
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
    // The helpers' switches, set from the helpers' menu
    public static boolean autoReturn;
    public static boolean autoRecover;
    public static boolean autoResume;
    public static boolean autoStop;
    public static boolean manageBag;
    public static boolean checkHp;
    public static boolean useSkill31;
    public static boolean skillOptionOne;
    public static boolean skillOptionTwo;
    public static boolean skillOptionThree;
    public static int hpPercent;
    public static int progress;
    public static int stoneLevelCount;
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
    /**
     * This table is shared by all players and indexed [animIndex][layer 0..3][field 0..2]. Field 0
     * selects a frame in the layer's SlotTable, field 1 is added to x, and field 2 is subtracted
     * from y.
     */
    public static int[][][] layerOffsets;
    private static Player instance;
    private int age;
    public int statValue1;
    public int statValue2;
    public int statValue3;
    public int statValue4;
    public int levelCap;
    public int itemValue;
    public int money;
    public ChatParser currentStage;
    public Item[] tradeItems;
    public ObjectList overlays = new ObjectList();
    public ObjectList effectQueue = new ObjectList();
    public static boolean sharedFlag;
    public static boolean sharedFlag2;
    public boolean showName;
    public boolean showBadge;
    public boolean clearWaypoints;
    public ChatMenu chatMenu;
    private int flashCounter = 0;
    public boolean blinking;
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
    public long lastMoveTime;
    private static short cooldownMs;
    /**
     * headId, idleFrames, bodyId and hurtFrames index Assets.slotTables for the body, legs, hands
     * and feet layers in that order. idleFrames also selects the sprite height in getSpriteHeight.
     */
    /**
     * Selects the switch case in updateEquipHead. Any value not listed there falls to the default
     * case, which returns sprite 33.
     */
    public short headId;
    public short idleFrames;
   /**
    * Selects the case in resolveFrame. Any value not listed there, including 0 and negative
    * shorts, falls to the default case, which returns 13 in mode 3 or compact and 9 otherwise.
    */
    public short bodyId;
    public short hurtFrames;
    public short animId = -1;
    public short shapeId = -1;
    private int effectIndex = -1;
    public int effectIndex2 = -1;
    private Animation effectSprite;
    public Animation effectSprite2;
    private int frameCounter;
    private int frameCounterA;
    private int frameCounterB;
    private int frameCounterC;
    private int distanceX;
    private int dropFrame;
    /*
     *  Offsets that move the hat from where it would be drawn to where it sits on the player's head.
     */
    private int baseOffset;
    private int blockFrame2;
    private int extraOffset;
    private int flashFrame;
    private Animation attackFx = null;
    private Animation hitFx = null;
    private Animation deathFx = null;
    public ItemGroup activeMenu = null;
    public StringTable textTable;
    public PendingHit[] hitCandidates;
    private int hudY;
    private byte hitFlash;
    /**
     * Both offsets are rewritten on every call to updateEquipHead. Each case assigns absolute base
     * values before the slot-4 adjustment, so nothing carries over from the previous call.
     */
    private int hatOffsetX = 0;
    private int hatOffsetY = 0;
   /**
    * Written only by resolveFrame and holds the shift from its most recent call. The pair is only
    * meaningful together with the frame returned by that same call.
    */
    private int offsetX = 0;
    private int offsetY = 0;
    private int blockVariant = 0;
  /**
   * Indexed by blockVariant. Entry 1737 raises the block point while walking.
   */
    /**
     * Indexed by blockVariant (0..3) for template 443 below level 3 in modes 2 and 10.
     */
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

  public boolean elevation;

  private int attackTimer = 0;


  private int targetX;

  private int targetY;

  public int jobLevel;

  public int extraStat;

   /**
    * Only consulted when mode is not 3. It defaults to false, so a new instance gets the
    * non-compact table.
    */
    /**
     * Chooses between the two tables used when mode is not 3. The default of false selects the
     * non-compact table. When mode is 3 this flag is never read.
     */
  private boolean compact;

  public ItemInfo appearance2;

  public CooldownTimer activeItem;

  private boolean canChat = true;

  public Actor stats;
  public SpeechBubble bubble;

  // Pending teleport: [ticks waited, x, y]
  public short[] teleportState;

  public byte emoteTimer;

  public static boolean autoTarget;

  public static boolean retarget;

  public static int hpThreshold;

  public static int mpThreshold;

  public static int potionLevel;

  public static int autoValue;

  public static int targetId;

  public long attackTime;

  private int knockbackStep;

  public int lastSyncX;

  public int lastSyncY;

  public int moveAccumX;

  public int moveAccumY;

  public ObjectList history = new ObjectList();

  public static boolean debugMode;

  public static boolean needsReset;

  private boolean flashing;

  public long lastAutoUseTime = System.currentTimeMillis();

  public int coinCount = 0;

  private static boolean positionDirty;

  private long lastActionTime = 0L;

  private boolean actionFlag = false;

  public short spriteId;
  public Player leader;
  private int climbTimer;
  private int lastStep;
  public int bodyType;
  public byte faction;
  public Actor targetMonster;
  public boolean dying;
  private int offsetE;
  private int moveVariant;


   public Player linkedPlayer;
   public Player pairedPlayer;
   public boolean marked;
   public boolean locked;
   public int animFrame2;
   public int rangedPower;
   public String chatText = "";
   public Item[] bodyItems = new Item[5];
   public short[] effectTimers;
   private int firstEffectFrame;
   private int secondEffectFrame;
   private int thirdEffectFrame;
   private int firstEffectX;
   private int secondEffectX;
   private int thirdEffectX;
   private int firstEffectY;
   private int secondEffectY;
   private int thirdEffectY;
   /**
    * The three skill effect slots each keep their own frame and offsets, and each is cleared when
    * it has played all of its frames.
    */
   private Animation firstEffect = null;
   private Animation secondEffect = null;
   private Animation thirdEffect = null;
   private byte stateCode;

    public int helmIndex;
    public int walkFrame;
    private int weaponFrame;
    private int blockFrame;
    public int defensePower;
    public FloorItem duel;
    public static boolean pickKind19;
    public static boolean pickKind16Or17;
    public static boolean pickKind26;
    public static boolean pickEquipment;
    public static boolean pickMaterials;
    public static boolean pickOthers;
    public static boolean quietMode;
    public static int lastMenuIndex;
    public static int lastMenuCount;
    private int lastAction;
    /**
     * While set, chooseTargets leaves on-screen targets in place instead of switching to nearer
     * ones.
     */
    public static boolean lockTargets;
    /**
     * Static, so shared by every Player.
     */
    public static boolean hasTarget;
    public int countF;
    public static int tierPoints;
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
    public static boolean flagCh;
    private static boolean flagDe;
    public static boolean flagCA;
    
    public Player() {
        super();
        // This overrides the field initializer, so every Player starts in mode 6, not 5.
        this.mode = 6;
    }
    /**
     * As an Entity of the world, a player acts by its tick and is drawn by drawActor.
     */
    public void update() {
        tick();
    }
    public void render(ScaledGraphics g) {
        drawActor(g);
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
            this.bodyHeight = msg.getReader().readByte();
            this.maxHp = msg.getReader().readInt();
            this.maxMp = msg.getReader().readInt();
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
                            this.bagItems[item2.slot] = null;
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
                            this.bagItems[y].slot = y;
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
                            this.boxItems[item2.slot] = null;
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
                            this.boxItems[y].slot = y;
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
                equipped.slot = bagIndex;
                this.bagItems[bagIndex] = equipped;
            }
            i.slot = i.template.type;
            this.equipItems[i.slot] = i;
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
                        item.location = 3;
                        this.equipment[index] = null;
                        item.slot = bagIndex;
                        this.bagItems[bagIndex] = item;
                    }
                    // For mounts, index is set to the template type rather than the array slot.
                    i.slot = i.template.type;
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
            // keep whatever they held before, or are -1 (none) in a grown list.
            if (NetworkConfig.itemList.length < lent) {
                NetworkConfig.itemList = new short[10 * (lent / 10 + 1)];
                for (int i = lent; i < NetworkConfig.itemList.length; ++i) {
                    NetworkConfig.itemList[i] = -1;
                }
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
                for (int i = lent; i < NetworkConfig.deleteList.length; ++i) {
                    NetworkConfig.deleteList[i] = -1;
                }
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

// An actor that is the controllable player character or another player
  public void tick() {
    // The previous position is captured before any movement this tick.
    prevPosX = this.posX;
    prevPosY = this.posY;

    if (this.isPlayer && this.hp > 0) {
      int dx = MathUtil.abs(this.lastSyncX - this.posX);
      int dy = MathUtil.abs(this.lastSyncY - this.posY);
      if (dx > 0 || dy > 0) positionDirty = true;

      // positionDirty is static and shared by every Player. Modes 10 and 1/6 can set it too, but
      // only the local player sends and clears it. After a send, lastSync holds the sent position,
      // so there is no resend until the player moves.
      if (positionDirty) {
        positionDirty = false;
        // In debugMode nothing is sent, but the sync fields still advance.
        if (!debugMode) {
          ActionSender.getInstance().sendViewPosition(this.posX, this.posY);
        }
        this.lastMoveTime = System.currentTimeMillis();
        this.lastSyncX = this.posX;
        this.lastSyncY = this.posY;
      }
    }
    if (this.stats != null) {
      // While speaking, the bubble sits 60 px above the head. It sways with frameCounter % 6:
      // offsets 18, 12, 6, 0, -6, -12.
      if (this.stats.typeId == 122 || this.stats.typeId == 70 || this.stats.getCurrentMove() != null && this.stats.getCurrentMove().state == 1) {
        if (this.stats.state != 3) {
          this.stats.targetX = this.posX + (3 - Config.frameCount % 6) * 6;
          this.stats.targetY = this.posY - 60;
          int xs = this.stats.targetX - this.stats.posX;
          int ys = this.stats.targetY - this.stats.posY;
          // It catches up by a tenth of the gap, and only when the gap exceeds 50 px. For example,
          // xs = 80 moves it 8.
          if (xs > 50 || xs < -50) {
            this.stats.posX += xs / 10;
          }
          if (ys > 50 || ys < -50) {
            this.stats.posY += ys / 10;
          }
        }
        this.stats.update();
      } else {
        if (this.stats.state != 3) {
          // Facing left puts the bubble 20 px to the right, trailing behind the player. Within 50
          // px the x snaps straight to the target.
          if (this.facing == -1) {
            this.stats.targetX = this.posX + 20;
            this.stats.targetY = this.posY;
            this.stats.facing = this.facing;
            this.stats.posY = this.posY - 20;
          } else {
            this.stats.targetX = this.posX - 20;
            this.stats.targetY = this.posY;
            this.stats.facing = this.facing;
            this.stats.posY = this.posY - 20;
          }
          int xs = this.stats.targetX - this.stats.posX;
          int ys = this.stats.targetY - this.stats.posY;
          if (xs > 50 || xs < -50) {
            this.stats.posX += xs / 10;
          } else {
            this.stats.posX += xs;
          }
          if (ys > 50 || ys < -50) {
            this.stats.posY += ys / 10;
          }
        }
        this.stats.update();
      }
    }
    this.flashing = false;
    // The timer counts down every other frame and jumps to 0 on reaching 60 or 30. A timer started
    // at 90 ends after 30 decrements.
    if (this.emoteTimer > 0 && Config.frameCount % 2 == 0) {
      this.emoteTimer--;
      if (this.emoteTimer == 30 || this.emoteTimer == 60) this.emoteTimer = 0;
    }

    // Items with template code 77 or 73 run updateAction twice this tick.
    if (this.activeItem != null) {
      if (this.activeItem.template.id == 77 || this.activeItem.template.id == 73) this.updateAction();
    }
    this.updateAction();
    if (this.stats != null) this.stats.update();
    if (this.chatMenu != null) this.chatMenu.update();

    // coinCount comes from the last slot of equipment[4] holding item id 66. If no such slot
    // exists, the old value is kept.
    for (int i = 0; this.equipment[4] != null && this.equipment[4].options != null && i < this.equipment[4].options.size(); i++) {
      Buff slot = (Buff) this.equipment[4].options.elementAt(i);
      if (slot.template.id == 66) {
        this.coinCount = slot.value;
      }
    }
    // Blocking needs at least 500 coins and ends as soon as coinCount drops below that.
    if (this.blocking && this.coinCount < 500) this.blocking = false;
    if (this.blocking) {
      // Def 443 with two or more uses emits a bolt pair beside the block point, except in modes 1
      // and 6.
      if (this.equipment[4].template.id == 443 && this.equipment[4].upgrade >= 2) {
        if (this.blockSprites[1] == 1737) this.hitY1 -= 5;
        Bolt b = null, b2 = null;
        if (this.facing != 1) {
          b = new Bolt(this.hitX1 - 4, this.hitY1, 0);
          b2 = new Bolt(this.hitX1 - 1, this.hitY1, 0);
        } else {
          b = new Bolt(this.hitX1 + 4, this.hitY1, 0);
          b2 = new Bolt(this.hitX1 + 1, this.hitY1, 0);
        }
        if (mode != 1 && mode != 6) {
          this.effects2.addElement(b);
          this.effects2.addElement(b2);
        }
      }

      // Bolts are dropped once their age reaches 6.
      for (int i = 0; i < this.effects2.size(); i++) {
        Bolt b;
        b = (Bolt) this.effects2.elementAt(i);
        b.update();
        if (b.age >= 6) this.effects2.removeElementAt(i);
      }
    } else if (this.attacking) {
      // Def 524 with two or more uses emits bolts at both hit points every third frame, but only
      // while in mode 2 or 10.
      if (this.equipment[4].template.id == 524 && this.equipment[4].upgrade >= 2) {
        Bolt b, b2;
        if (this.facing != 1) {
          b = new Bolt(this.hitX1, this.hitY1, 1);
          b2 = new Bolt(this.hitX2, this.hitY2, 1);
        } else {
          b = new Bolt(this.hitX1, this.hitY1, 1);
          b2 = new Bolt(this.hitX2, this.hitY2, 1);
        }
        if (mode == 2 || mode == 10) if (Config.frameCount % 3 == 0) {
          this.effects2.addElement(b);
          this.effects2.addElement(b2);
        }
      }
      for (int i = 0; i < this.effects2.size(); i++) {
        Bolt b;
        b = (Bolt) this.effects2.elementAt(i);
        b.update();
        if (b.age >= 6) this.effects2.removeElementAt(i);
      }
    }

    // The trailing else belongs to the effects.size() check, so all the outer gates still apply to
    // it. With no effects, a bag item of category 16 at or below the player's level is needed.
    // With effects, pickup fires only if no buff has category 17. The hp test multiplies before
    // dividing, so maxHp 400 with hpThreshold 30 triggers below 120. It fires at most once per
    // 3000 ms.
    if (this.isPlayer && autoPickup) if (Config.condition == null && this.hp < this.maxHp * hpThreshold / 100 && System.currentTimeMillis() - this.lastAutoUseTime > 3000L) if (this.mode != 14 && this.mode != 5 && this.hp > 0) if (this.effects.size() == 0) {
      for (int i = 0; i < this.bagItems.length; i++) {
        Item item = this.bagItems[i];
        if (item != null && item.template.type == 16) if (item.template.requiredLevel <= this.level) {
          Assets.tryAutoPickup();
          this.lastAutoUseTime = System.currentTimeMillis();
          break;
        }
      }
    } else {
      for (int j = 0; j < this.effects.size(); j++) {
        Buff buff = (Buff) this.getInstance().effects.elementAt(j);
        if (buff.template.type != 17) {
          if (j == this.effects.size() - 1) {
            Assets.tryAutoPickup();
            this.lastAutoUseTime = System.currentTimeMillis();
          }
        } else {
          break;
        }
      }
    }

    // This runs on every tenth frame, not while paused or dying. Under a Condition screen the
    // potion level is 10 from job level 9 up, otherwise 1. Only a category-18 item whose
    // requiredLevel equals that level is used.
    if (this.isPlayer && (autoPotion || Config.condition instanceof Condition) && Config.frameCount % 10 == 0 && !Assets.paused) if (this.mode != 14 && this.mode != 5 && this.hp > 0) {
      int id = potionLevel;
      if (Config.condition instanceof Condition) {
        id = this.jobLevel >= 9 ? 10 : 1;
      }
      if (this.effects.size() == 0) {
        for (int i = 0; i < this.bagItems.length; i++) {
          Item item = this.bagItems[i];
          if (item != null && item.template.type == 18 && item.template.requiredLevel == id) {
            ActionSender.getInstance().sendUseSlot(i);
            break;
          }
        }
      } else {
        // With effects active, a potion is used only if no buff has category 0.
        for (int j = 0; j < this.effects.size(); j++) {
          Buff buff = (Buff) this.getInstance().effects.elementAt(j);
          if (buff.template.type != 0) {
            if (j == this.effects.size() - 1) {
              for (int i = 0; i < this.bagItems.length; i++) {
                Item item = this.bagItems[i];
                if (item != null && item.template.type == 18 && item.template.requiredLevel == id) {
                  ActionSender.getInstance().sendUseSlot(i);
                  break;
                }
              }
            }
          } else {
            break;
          }
        }
      }
    }

    // This casts one kind-2 skill whose buff isn't already on the player, at most every 500 ms.
    // Template codes 67 to 72 are skipped.
    if (this.isPlayer && autoUseItems) if (Config.condition == null && !GameMode.loading && this.getInstance().mode != 14 && this.getInstance().mode != 5 && this.hp > 0) if (System.currentTimeMillis() - this.lastPickupTime > 500L) {
      for (int i = 0; i < this.skills.size(); i++) {
        int found = 0;
        CooldownTimer skill = (CooldownTimer) this.skills.elementAt(i);
        if (skill.template.id >= 67 && skill.template.id <= 72) continue;
        if (skill != null && skill.template.kind == 2 && !skill.isActive()) {
          for (int i2 = 0; i2 < this.effects.size(); i2++) {
            Buff b = (Buff) this.effects.elementAt(i2);
            if (b != null && b.template.id == skill.template.id) {
              found = 1;
              break;
            }
          }
          if (found == 0) {
            Assets.getInstance().activate(skill, true);
            ActionSender.getInstance().sendPlayerId();
            this.syncAnimation();
            this.lastPickupTime = System.currentTimeMillis();
            break;
          }
        }
      }
    }

    // The check runs every fourth frame while mp is below mpThreshold percent of maxMp.
    if (this.isPlayer && autoBuffs) if (Config.condition == null && this.mp < this.maxMp * mpThreshold / 100) {
      if (Config.frameCount % 4 == 0) {
        if (this.mode != 14 && this.mode != 5 && this.hp > 0) Assets.checkAutoPotion();
      }
    }

    Player p = null;
    // Only the first kind-4 skill is tried, whether in range or not. It retargets when the target
    // is dead or dying, or when retarget is set.
    if (this.isPlayer && autoTarget && this.appearance2.id == 6 && targetId > 0) {
      if (this.getInstance().mode != 14 && this.getInstance().mode != 5) {
        p = Assets.findPlayer(targetId);
        if (p != null && (p.hp <= 0 || p.mode == 14 || p.mode == 5 || retarget)) {
          for (int i = 0; i < this.skills.size(); i++) {
            CooldownTimer skill = (CooldownTimer) this.getInstance().skills.elementAt(i);
            if (skill != null && skill.template.kind == 4) {
              if (MathUtil.abs(this.posX - p.posX) >= skill.getAnchorX() || MathUtil.abs(this.posY - p.posY) >= skill.getAnchorY()) {
                ChatLog.add(Strings.outOfRange, 20, Colors.WARNING);
              } else {
                this.getInstance().activeItem = skill;
                Assets.getInstance().pickTarget(targetId);
                retarget = false;
                this.syncAnimation();
              }
              break;
            }
          }
        }
      }
    }
    // Buffs and regen apply only while alive. The clamp to maxHp and maxMp comes last, so any
    // overshoot from buffs and regen is trimmed.
    if (this.hp > 0) {
      for (int i = 0; i < this.effects.size(); i++) {
        Buff f = (Buff) this.effects.elementAt(i);
        if (f.template.type == 0 || f.template.type == 12) {
          if (Config.effectsOn) {
            this.hp += f.value;
            this.mp += f.value;
          }
        } else if (f.template.type == 4 || f.template.type == 17) {
          if (Config.effectsOn) this.hp += f.value;
        } else if (f.template.type == 13) {
          // Category 13 drains 3% of maxHp per tick, rounded down, but never below 1 hp. With
          // maxHp 250 that is 7 per tick.
          if (Config.effectsOn) {
            this.hp -= this.maxHp * 3 / 100;
            if (this.hp <= 0) this.hp = 1;
          }
        } else if (f.template.type == 7) {
          flashing = true;
        }
      }
      // flashCounter counts consecutive ticks with a category-7 buff, since flashing is reset near
      // the start of every tick.
      if (flashing) flashCounter++;
      else flashCounter = 0;
      if (this.hpRegen > 0) if (Config.regenOn) this.hp = this.hp + this.hpRegen;
      if (this.mpRegen > 0) if (Config.regenOn) this.mp = this.mp + this.mpRegen;
      if (this.hp > this.maxHp) this.hp = this.maxHp;
      if (this.mp > this.maxMp) this.mp = this.maxMp;
    }
    if (this.followCamera) {
      // The camera leads by cameraScale in the facing direction.
      Assets.cameraX = this.posX - Assets.cameraOffsetX + (Assets.cameraScale * this.facing);
      Assets.cameraY = this.posY - Assets.cameraOffsetY;
    }
    // tickCounter wraps at 100.
    this.tickCounter = (this.tickCounter + 1) % 100;
    if (this.isPlayer) {
      if (this.attackTarget != null) {
        // The target is dropped once dead or no longer listed.
        if (this.attackTarget.dead || !Assets.players.contains(this.attackTarget)) this.attackTarget = null;
      }
      // The player is kept within 10 px of either map edge, and horizontal speed is cut at the
      // edge.
      if (this.posX < 10) {
        this.moveDx = 0;
        this.posX = 10;
      } else if (this.posX > GameMode.mapWidth - 10) {
        this.posX = GameMode.mapWidth - 10;
        this.moveDx = 0;
      }
      // Entering the safe zone saves and clears state and returns before the rest of the tick.
      // Setting debugMode keeps this from firing again until debugMode is cleared.
      if (!debugMode) if (isInSafeZone()) {
        needsReset = true;
        debugMode = true;
        ActionSender.getInstance().sendPing();
        Config.resetKeys();
        Config.resetPointer();
        return;
      }
      // hasSwitched stays true only within 2000 ms of lastAlertTime.
      if (this.hasSwitched) this.hasSwitched = System.currentTimeMillis() - this.lastAlertTime < 2000L;
      if (this.clearWaypoints) this.destination = null;
      // Click-to-walk is done once within 10 px of the target x. It only runs in modes 1 or 2 and
      // forces walking.
      if (this.destination != null) if (this.mode == 1 || this.mode == 2) {
        this.mode = 2;
        if (this.posX - this.destination.x > 0) {
          this.facing = -1;
          if (this.posX - this.destination.x <= 10) {
            this.destination = null;
          }
        } else {
          this.facing = 1;
          if (this.posX - this.destination.x >= -10) {
            this.destination = null;
          }
        }
        if (this.destination != null) {
          this.moveDx = getBodyHeight() * this.facing;
          this.moveDy = 0;
        }
      }
      this.chooseTargets();
      // After 500 ms back in mode 1 or 6 following any other mode, one extra position send is
      // forced.
      if (this.mode != 1 && this.mode != 6) {
        this.lastActionTime = System.currentTimeMillis();
        this.actionFlag = true;
      } else if (System.currentTimeMillis() - this.lastActionTime > 500L && this.actionFlag) {
        positionDirty = true;
        this.actionFlag = false;
        this.lastActionTime = System.currentTimeMillis();
      }
    } else {
      // Every 20 frames canChat is rechecked. It becomes false if another player is on the same
      // row within 35 px, or 1 to 31 px above this one and within 24 px horizontally.
      if (Config.frameCount % 20 == 0) {
        if (this.classCode >= 0) {
          this.canChat = true;
          for (int i = 0; i < Assets.players.size(); i++) {
            p = null;
            // A failed lookup leaves p null, and that entry is skipped.
            try {
              p = (Player) Assets.players.elementAt(i);
            } catch (Exception exception) {
            }
            if (p != null && !p.equals(this)) {
              if (p.posY == this.posY && MathUtil.abs(p.posX - this.posX) < 35) {
                this.canChat = false;
              } else if (this.posY - p.posY < 32 && this.posY - p.posY > 0) {
                if (MathUtil.abs(p.posX - this.posX) < 24) this.canChat = false;
              }
            }
          }
        }
      }
      if (this.mode == 1 || this.mode == 6) {
        boolean arrived = false;
        if (this.destination != null) {
          // Within 4 px on both axes the player snaps to the step. Without tile flag 2 underneath,
          // it continues in mode 4.
          if (abs(this.destination.x - this.posX) < 4 && abs(this.destination.y - this.posY) < 4) {
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.destination = null;
            if ((GameMode.tileFlags(this.posX, this.posY) & 2) == 2) {
              this.resetAction();
              // posX - -8 is posX + 8. The two spawns flank the player by 8 px.
              Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
              Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            } else {
              this.mode = 4;
              this.moveDy = 0;
            }
            arrived = true;
          } else if (this.posY == this.destination.y) {
            if (this.posX != this.destination.x) {
              // Each tick halves the remaining x gap: 40, 20, 10, 5. The 4 px snap then finishes
              // the move.
              this.posX = (this.posX + this.destination.x) / 2;
              this.animIndex = Config.frameCount % 5 + 2;
            }
          } else if (this.posY < this.destination.y) {
            this.animIndex = 12;
            this.posX = (this.posX + this.destination.x) / 2;
            if (this.moveDy < 0) this.moveDy = 0;
            this.posY += this.moveDy;
            if ((GameMode.tileFlags(this.posX, this.posY) & 2) == 2) {
              Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
              Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            }
            this.moveDy++;
            if (this.moveDy > 16) this.posY = (this.posY + this.destination.y) / 2;
          } else {
            this.animIndex = 7;
            this.posX = (this.posX + this.destination.x) / 2;
            this.posY = (this.posY + this.destination.y) / 2;
          }
        } else {
          arrived = true;
        }
        if (arrived && this.history.size() > 0) {
          // Too far behind: jump straight to the newest step
          if (this.history.size() > 5) {
            this.destination = (Step) this.history.lastElement();
            this.history.removeElementAt(0);
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.history.removeAllElements();
            this.mode = 6;
            this.destination = null;
            return;
          }
          this.destination = (Step) this.history.firstElement();
          this.history.removeElementAt(0);
          // Kind 2 walks at 5 px per tick. Kinds 3 and 4 cover the x gap in about nine ticks, so
          // 90 px gives moveDx 10. Kind 3 also starts with moveDy -10. Any other kind teleports.
          if (this.destination.kind == 2) {
            this.mode = 2;
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = 5 * this.facing;
            this.moveDy = 0;
          } else if (this.destination.kind == 3) {
            this.mode = 3;
            Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
            Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = abs(this.posX - this.destination.x) / 9 * this.facing;
            this.moveDy = -10;
          } else if (this.destination.kind == 4) {
            this.mode = 4;
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = abs(this.posX - this.destination.x) / 9 * this.facing;
            this.moveDy = 0;
          } else {
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.destination = null;
          }
        }
        // In mode 6 the frames 8 to 11 loop until frameCount passes 5. In each 11-tick cycle,
        // ticks 1 to 6 show frame 1 and the rest frame 0.
        if (this.mode == 6) {
          if (this.animIndex >= 8 && this.animIndex <= 11) {
            this.animIndex++;
            this.frameCount++;
            if (this.animIndex > 11) this.animIndex = 8;
            if (this.frameCount > 5) this.animIndex = 0;
          }
          if (this.animIndex <= 1) {
            this.frameCount++;
            if (this.frameCount > 6) this.animIndex = 0;
            else this.animIndex = 1;
            if (this.frameCount > 10) this.frameCount = 0;
          }
        }
        this.lastX = this.posX;
        this.lastSlotY = this.posY;
        // Seven seconds after attackTime, a remote player may start blocking, which again needs
        // 500 coins.
        if (System.currentTimeMillis() - this.attackTime > 7000L) {
          if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
            this.blocking = true;
            Effects.send(60, this, 1);
          }
          if (this.attacking) if (this.isBlocking()) {
            this.attacking = false;
            this.idle = true;
          }
        }
      }
    }
    // While hitFlash counts down, the mode switch is skipped, so the player neither moves nor
    // animates otherwise.
    if (this.hitFlash > 0) {
      this.animIndex = 21;
      this.hitFlash--;
    } else {
      switch (this.mode) {
        case 1:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 15;
            } else {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 15;
            }
          }

          for (int i = 0; i < this.effects2.size(); i++) {
            Bolt b;
            b = (Bolt) this.effects2.elementAt(i);
            b.update();
            if (b.age >= 6) this.effects2.removeElementAt(i);
          }

          this.moveDx = 0;
          this.moveDy = 0;
          this.frameCount++;
          this.lastX = this.posX;
          this.lastSlotY = this.posY;
          // frameCount runs 0 to 30. Frame 0 shows for the first 5 of every 15 ticks.
          if (this.frameCount > 30) this.frameCount = 0;
          if (this.frameCount % 15 < 5) this.animIndex = 0;
          else this.animIndex = 1;
          this.useDoors();
          if (System.currentTimeMillis() - this.attackTime > 7000L) {
            if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
              this.blocking = true;
              Effects.send(60, this, 1);
            }
            if (this.attacking) if (this.isBlocking()) {
              this.attacking = false;
              this.idle = true;
            }
          }
          break;

        case 2:
          if (this.attacking) {
            this.attackTimer++;
            // Def 485 with four or more uses sets compact during each attack's first 20 ticks.
            if (this.equipment[4].template.id == 485 && this.equipment[4].upgrade >= 4) this.compact = true;
            if (this.attackTimer > 20) this.compact = false;
          }
          if (this.blocking) {
            if (this.facing == 1) {
              if (this.blockSprites[this.blockVariant] == 1737) {
                this.hitX1 = this.posX + 21 + 4;
                this.hitY1 = this.posY - 19;
              } else {
                this.hitX1 = this.posX + 21 + 4;
                this.hitY1 = this.posY - 16;
              }
            } else if (this.blockSprites[this.blockVariant] == 1737) {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 19;
            } else {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 16;
            }
          } else if (this.attacking) if (this.facing == 1) {
            this.hitX1 = this.posX + 15;
            this.hitX2 = this.posX - 25;
            this.hitY1 = this.posY;
            this.hitY2 = this.posY;
          } else {
            this.hitX1 = this.posX - 18;
            this.hitX2 = this.posX + 25;
            this.hitY1 = this.posY;
            this.hitY2 = this.posY;
          }

          // This local posX shadows the field. It holds a remote player's horizontal distance to
          // its destination before this tick's move, so the check further down can detect the step
          // that carries it farther away.
          int posX = 0;
          if (!this.isPlayer) if (this.destination != null) {
            posX = abs(this.posX - this.destination.x);
          }
          this.frameCount++;
          if (this.frameCount >= 10) this.frameCount = 0;
          // frameCount cycles 0 to 9, giving walk frames 2 to 6.
          this.animIndex = (this.frameCount >> 1) + 2;
          // Tile flag 64 halves speed with an arithmetic shift: 7 becomes 3 and -7 becomes -4.
          if ((GameMode.tileFlags(this.posX, this.posY - 1) & 64) == 64) this.posX = this.posX + (this.moveDx >> 1);
          else this.posX = this.posX + this.moveDx;

          if (this.facing == 1) {
            if (Assets.mapMode != 1) {
              if (GameMode.hasFlag(this.posX + this.handOffsetX, this.posY - this.bubbleOffset, 4)) {
                if (this.isPlayer) {
                  this.moveDx = 0;
                  // The x is snapped so the hand offset lands on the tile edge.
                  this.posX = GameMode.tileStart(this.posX + this.handOffsetX) - this.handOffsetX;
                } else this.enterFall();
              }
            } else if (GameMode.hasFlag(this.posX + this.handOffsetX, this.posY - this.bubbleOffset, 4)) if (this.isPlayer) {
              this.mode = 3;
              if (this.mode == 3) {
                this.moveDy -= 10;
              }
            } else this.enterFall();
          } else if (Assets.mapMode != 1) {
            if (GameMode.hasFlag(this.posX - this.handOffsetX - 1, this.posY - this.bubbleOffset, 8)) {
              if (this.isPlayer) {
                this.moveDx = 0;
                this.posX = GameMode.tileStart(this.posX - this.handOffsetX - 1) + GameMode.tileSize + this.handOffsetX;
              } else this.enterFall();
            }
          } else if (GameMode.hasFlag(this.posX - this.handOffsetX - 1, this.posY - this.bubbleOffset, 8)) {
            if (this.isPlayer) {
              this.mode = 3;
              if (this.mode == 3) {
                this.moveDy -= 10;
              }
            } else {
              this.enterFall();
            }
          }
          if (!this.attacking) if (this.isBlocking()) {
            this.attacking = true;
            this.idle = false;
          }
          if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
            this.distanceX = MathUtil.abs(this.posX - this.lastX);
            this.blockFrame2 = MathUtil.abs(this.posY - this.lastSlotY);
            this.distanceX = this.distanceX > this.blockFrame2 ? this.distanceX : this.blockFrame2;
            // Blocking starts after moving more than 150 px (local) or 40 px (remote) since lastX
            // or lastSlotY, measured on the larger axis.
            if (this.isPlayer && this.distanceX > 150 || !this.isPlayer && this.distanceX > 40) {
              this.blocking = true;
              Effects.send(60, this, 1);
            }
            this.blockFrame2 = 0;
            this.distanceX = 0;
          }
          // The local player slows by 1 per tick and resets its action once stopped.
          if (this.isPlayer) {
            if (this.moveDx > 0) this.moveDx--;
            else if (this.moveDx < 0) this.moveDx++;
            else this.resetAction();
          }

          // Without tile flag 2 underneath, the local player falls only if it has moved since the
          // last sync. A remote player falls at once.
          if ((GameMode.tileFlags(this.posX, this.posY) & 2) != 2) {
            if (this.isPlayer) {
              if (this.posX - this.lastSyncX != 0 || this.posY - this.lastSyncY != 0) {
                if (this.isPlayer) {
                  this.animIndex = 7;
                  this.mode = 4;
                  this.moveDx = 3 * this.facing;
                  this.targetX = 0;
                }
              }
            } else this.enterFall();
          }

          // A remote player whose distance to the destination grew this tick has passed it and is
          // sent into a fall.
          if (!this.isPlayer) if (this.destination != null) if (abs(this.posX - this.destination.x) > posX) {
            this.enterFall();
          }

          if (this.attacking) {
            // facing << 5 puts the trail 32 px behind the player, and << 3 puts it 8 px behind.
            if (Config.frameCount % 5 == 0) Effects.send(120, this.posX - (this.facing << 5), this.posY, 0, (byte) this.facing);
          } else {
            Config.getMapLayer().spawn(this.facing, this.posX - (this.facing << 3), this.posY);
          }
          this.useDoors();
          int posX2 = this.posX - (this.facing << 4);
          int posY2 = this.posY;
          // Stance effects need blocking, four or more uses and every eighth frame. Stances 1, 2
          // and 3 map to effects 116, 117 and 118.
          if (!this.blocking) break;
          if (this.equipment[4].upgrade < 4 || this.getStance() <= 0) break;
          if (Config.frameCount % 8 != 0) break;
          if (this.getStance() == 1) {
            Effects.spawn(116, posX2, posY2, 2);
            break;
          }
          if (this.getStance() == 2) {
            Effects.spawn(117, posX2, posY2, 2);
            break;
          }
          if (this.getStance() != 3) break;
          Effects.spawn(118, posX2, posY2, 2);
          break;

        case 3:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 30;
            } else {
              this.hitX1 = this.posX - 23 - 4;
              this.hitY1 = this.posY - 30;
            }
          }
          // In mapMode 1, jumps keep a fixed 5 px horizontal speed.
          if (Assets.mapMode == 1) {
            if (this.facing == 1) this.moveDx = 5;
            else this.moveDx = -5;
          }
          if (this.isBlocking()) {
            this.attacking = true;
            this.idle = false;
          }
          this.posX += this.moveDx;
          this.posY += this.moveDy;
          // Hitting y 0 clamps the position and sets moveDy to -1. The gravity step below then
          // brings it to 0.
          if (this.posY < 0) {
            this.posY = 0;
            this.moveDy = -1;
          }
          this.moveDy++;
          // A remote jump's moveDx is capped at the remaining x gap and turned toward it, so the
          // jump never passes destination.x.
          if (!this.isPlayer) if (this.destination != null) {
            int xdiff;
            if ((xdiff = this.destination.x - this.posX) > 0) {
              if (this.moveDx > xdiff) this.moveDx = xdiff;
              if (this.moveDx < 0) this.moveDx = xdiff;
            } else if (xdiff < 0) {
              if (this.moveDx < xdiff) this.moveDx = xdiff;
              if (this.moveDx > 0) this.moveDx = xdiff;
            } else this.moveDx = xdiff;
          }
          if (this.frameCount == 0) this.animIndex = 7;
          else this.animIndex = 23;
          if (this.useAnimSet) {
            // moveDy values -3 to 0 pick jump frames 8 to 11 near the apex.
            if (this.moveDy == -3) this.animIndex = 8;
            else if (this.moveDy == -2) this.animIndex = 9;
            else if (this.moveDy == -1) this.animIndex = 10;
            else if (this.moveDy == 0) this.animIndex = 11;
          }
          if (this.facing == 1) {
            if ((GameMode.tileFlags(this.posX + this.handOffsetX, this.posY - 1) & 4) == 4) {
              if (this.posX <= GameMode.tileStart(this.posX + this.handOffsetX) + 12) {
                this.posX = GameMode.tileStart(this.posX + this.handOffsetX) - this.handOffsetX;
                this.moveDx = 0;
              }
            }
          } else if ((GameMode.tileFlags(this.posX - this.handOffsetX, this.posY - 1) & 8) == 8) {
            if (this.posX >= GameMode.tileStart(this.posX - this.handOffsetX) + 12) {
              this.posX = GameMode.tileStart(this.posX + 24 - this.handOffsetX) + this.handOffsetX;
              this.moveDx = 0;
            }
          }

          // At the apex the local player switches to mode 4 and records the apex y in ladderTimer.
          // A remote player falls.
          if (this.moveDy == 0) if (this.isPlayer) {
            this.ladderTimer = this.posY;
            this.mode = 4;
            this.frameCount = 0;
            if (this.useAnimSet) this.targetX = 1;
            else this.targetX = 0;
            this.moveDy = 1;
          } else this.enterFall();

          if (this.isPlayer && !debugMode && isInSafeZone()) {
            debugMode = true;
            needsReset = true;
            ActionSender.getInstance().sendPing();
            Config.resetKeys();
            Config.resetPointer();
            break;
          }
          if (this.targetY < 0) this.targetY++;
          // If blocked by flag 8192 at climbLimit above the feet, the jump ends early.
          if (this.posY > this.climbLimit) if (GameMode.hasFlag(this.posX, this.posY - this.climbLimit, 8192)) if (this.isPlayer) {
            this.mode = 4;
            this.frameCount = 0;
            this.targetX = 0;
            this.moveDy = 1;
          } else this.enterFall();
          if (this.isPlayer) break;
          if (this.destination == null) break;
          if (this.posY >= this.destination.y) break;
          this.enterFall();
          break;

        case 4:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 19;
            } else {
              this.hitX1 = this.posX - 24;
              this.hitY1 = this.posY - 20;
            }
          }

          this.updateDescent();

          break;

        case 5:
          // Dying: glide toward (targetX, targetY)
          this.compact = false;
          this.attackTimer = 0;
          this.frameCount++;
          // x closes a quarter of the gap each tick. For frames 1 to 7, y moves by frameCount - 10
          // (-9 up to -3) before its quarter-gap glide starts.
          this.posX += (this.targetX - this.posX) / 4;
          if (this.frameCount > 7) {
            this.posY += (this.targetY - this.posY) / 4;
          } else {
            this.posY += this.frameCount - 10;
          }
          // The glide finishes within 4 px on x and 10 px on y. It then snaps, enters mode 14 with
          // a 60 countdown, and notifies the UI for the local player.
          if (MathUtil.abs(this.targetX - this.posX) < 4 && MathUtil.abs(this.targetY - this.posY) < 10) {
            this.posX = this.targetX;
            this.posY = this.targetY;
            this.mode = 14;
            this.setSource(60);
            if (this.isPlayer) {
              Assets.getInstance().onDeath();
            }
          }
          this.animIndex = 21;
          break;

        case 6:
          this.compact = false;
          this.attackTimer = 0;
          // This clears a hit frame left over once hitFlash has run out.
          if (this.animIndex == 21 && this.hitFlash <= 0) {
            this.animIndex = 0;
          }
          break;

        case 9:
          this.compact = false;
          this.attackTimer = 0;
          this.posX += this.moveDx * this.facing;
          this.posY += this.knockbackStep;
          this.knockbackStep++;
          if (this.frameCount == 0) this.animIndex = 7;
          else this.animIndex = 23;
          if (this.useAnimSet) {
            if (this.knockbackStep == -3) this.animIndex = 8;
            else if (this.knockbackStep == -2) this.animIndex = 9;
            else if (this.knockbackStep == -1) this.animIndex = 10;
            else if (this.knockbackStep == 0) this.animIndex = 11;
          }

          // knockbackStep grows by 1 per tick. When it reaches 0 the player lands in mode 6.
          if (this.knockbackStep == 0) {
            this.mode = 6;
            ((Step) this.history.firstElement()).kind = 4;
            this.frameCount = 0;
            this.moveDy = 1;
          }
          break;

        case 10:
          this.compact = false;
          this.attackTimer = 0;

          // The player leaves the slide as soon as flag 64 no longer blocks.
          if (!GameMode.hasFlag(this.posX, this.posY, 64)) {
            this.mode = 4;
          }
          this.frameCount++;
          if (this.frameCount >= 5) {
            this.frameCount = 0;
          }
          this.animIndex = this.frameCount + 2;

          if (this.facing == 1) {
            if (GameMode.hasFlag(this.posX + this.handOffsetX, this.posY - 1, 4)) {
              this.moveDx = 0;
              this.posX = GameMode.tileStart(this.posX + this.handOffsetX) - this.handOffsetX;
            }
          } else if (GameMode.hasFlag(this.posX - this.handOffsetX - 1, this.posY - 1, 8)) {
            this.moveDx = 0;
            this.posX = GameMode.tileStart(this.posX - this.handOffsetX - 1) + GameMode.tileSize + this.handOffsetX;
          }

          this.posX = this.posX + this.moveDx;
          if (this.moveDx > 0) {
            this.moveDx--;
          } else if (this.moveDx < 0) {
            this.moveDx++;
          } else if (this.posX - this.lastSyncX != 0) {
            if (this.isPlayer) {
              if (System.currentTimeMillis() - (this.cooldownBase + cooldownMs) >= 0) {
                positionDirty = true;
              }
            }
            this.mode = 11;
          }
          Config.getMapLayer();
          Config.markTile(this.posX, this.posY);
          Config.getMapLayer().spawn(this.facing, this.posX - (this.facing << 3), this.posY);
          break;

        case 11:
          this.compact = false;
          this.attackTimer = 0;
          this.updateDescent();

          break;

        case 12:
          this.compact = false;
          this.attackTimer = 0;
          this.updateWalking();
          break;

        case 13:
          this.compact = false;
          this.attackTimer = 0;
          break;

        case 14:
          this.compact = false;
          this.attackTimer = 0;
          break;

        default:
          break;
      }
    }
    // A non-zero blockedA or blockedB marks a death. The player glides in mode 5 toward (blockedA,
    // blockedB) with hp forced to 0. Both attacker ids go back to -9999, their initial value.
    if (this.blockedA != 0 || this.blockedB != 0) {
      short y = this.blockedB;
      short x = this.blockedA;
      // The local player's death also clears attackerIdB on every player in the list.
      if (this.isPlayer) {
        needsReset = true;
        for (int i = 0; i < Assets.players.size(); i++) {
          ((Player) Assets.players.elementAt(i)).attackerIdB = -9999;
        }
      }

      this.mode = 5;
      this.targetX = x;
      this.targetY = y;
      this.frameCount = 0;
      this.hp = 0;
      this.attackerIdA = -9999;
      this.attackerIdB = -9999;
      this.blockedA = 0;
      this.blockedB = 0;
    }

    if (teleportState != null) {
      // The teleport plays effect 60, waits until the counter reaches 10, then moves. The local
      // player then begins a move with 1 when it lands off tile flag 2, otherwise 0.
      if (teleportState[0] == 0) {
        teleportState[0]++;
        Effects.send(60, this, 1);
      } else if (teleportState[0] < 10) {
        teleportState[0]++;
      } else {
        this.posX = teleportState[1];
        this.posY = teleportState[2];
        teleportState = null;
        Effects.send(60, this, 1);

        if (this.isPlayer) {
          if ((GameMode.tileFlags(this.posX, this.posY) & 2) != 2) {
            this.mode = 4;
            this.getInstance().beginMove(Assets.itemDefs[38], 1);
          } else {
            this.getInstance().beginMove(Assets.itemDefs[38], 0);
          }
        }
      }
    }
    if (!this.isPlayer) {
      if (this.history.size() == 0) {
        // Both accumulators must be non-zero. A synced position with x or y equal to 0 is
        // therefore never applied.
        if (this.moveAccumX != 0 && this.moveAccumY != 0) {
          if (this.destination == null) {
            if (this.moveAccumX != this.posX) this.posX = this.moveAccumX;
            if (this.moveAccumY != this.posY) this.posY = this.moveAccumY;
            if (this.hp > 0) {
              this.mode = 6;
            }
          }
        }
      }
    }

    // frameIndex cycles 0 to 5.
    this.frameIndex++;
    if (this.frameIndex > 5) this.frameIndex = 0;
    this.checkStuck();

    // The base tick runs last so that it sees this tick's final mode.
    super.tick((byte) 0, this.mode);
  }

/**
 * A character in the world. The same class drives the controlled player (isPlayer true) and other
 * characters, whose hit lists come from pendingItems and pendingPlayers instead of being gathered
 * locally.
 */
  // Moves a non-player character that keeps standing still or off the floor onto the nearest floor below.
  private void checkStuck() {
    if(isPlayer)
      return;
    // lastDirection counts consecutive stuck ticks: animIndex 12 with posX and posY unchanged
    // since prevPosX and prevPosY, or animIndex 0 on a tile without flag bit 2. Any other tick
    // resets it to zero.
    if(animIndex==12 && prevPosX == posX && prevPosY == posY)
      lastDirection++;
    else if(animIndex==0 && (GameMode.tileFlags(posX, posY)&2)!=2)
      lastDirection++;
    else
      lastDirection=0;
    // Two stuck ticks in a row are needed before the character is moved.
    if(lastDirection>1) {
      // Scans down in 24-pixel rows, testing posY through posY+144 (seven rows) at most.
      for(int i=posY; i<posY+150; i+=24) {
        if((GameMode.tileFlags(posX, i)&2)!=2) {
          int y=GameMode.tileStart(i);
          y+=24;
          // A target more than one row away is reached in halves, e.g. posY 100 and y 172 give
          // posY 136, with the falling pose kept. A closer target is snapped to and all movement
          // state is cleared.
          if(y-posY>24) {
            posY+=(y-posY)/2;
            if(!attacking && !blocking)
              animIndex=12;
            history.removeAllElements();
            destination=null;
          } else {
            mode=1;
            history.removeAllElements();
            destination=null;
            moveDx=0;
            moveDy=0;
            frameCount=0;
            climbTimer=0;
            lastStep=0;
            lastDirection=0;
            lastSyncX=0;
            lastSyncY=0;
            posY=y;
          }
          // lastSlotY records the new y after either branch.
          lastSlotY = posY;
          return;
        }
      }
    }
  }

  private void updateAction() {
    // Modes 14 and 5 run no action.
    if(mode==14 || mode==5)
      return;
    // The action ends early once the grabbed actor's state reaches 0. A non-player character then
    // resets on a flag-2 tile and goes to mode 6 otherwise.
    if (activeMenu!=null && targetMonster!=null) {
      if (targetMonster.state==0) {
        if(!isPlayer) {
          if ( (GameMode.tileFlags(posX, posY)&2)==2)
            resetAction();
          else
            mode=6;
        }
        frameCounter = 0;
        activeMenu = null;
        deathFx = null;
        hitFx = null;
        attackFx = null;
        frameCounterC = 0;
        frameCounterB = 0;
        frameCounterA = 0;
        targetMonster=null;
        hitCandidates = null;
        chatMenu = null;
      }
    }
    // While chatMenu is set, the action stays alive even after its last frame.
    if (activeMenu!=null && chatMenu==null) {
      if (frameCounter>=currentFrames().length) {
        if (!isPlayer) {
          if ( (GameMode.tileFlags(posX, posY)&2)==2)
            resetAction();
          else
            mode=6;
        }
        frameCounter = 0;
        activeMenu = null;
        deathFx = null;
        hitFx = null;
        attackFx = null;
        frameCounterC = 0;
        frameCounterB = 0;
        frameCounterA = 0;
        chatMenu = null;
      }
    }
    SkillFrame[] mf = currentFrames();
    if (mf!=null) {
      // For a player, activeItem must be non-null here.
      if(isPlayer && activeItem.template.attack==2) {
        // Hits fire once, at the frame two thirds through the animation. For example, 9 frames
        // give frame 6 and 10 frames give 10-3=7.
        if(frameCounter==mf.length-mf.length/3) {
          ActionSender.getInstance().sendPlayerId();
          syncAnimation();
          return;
        }
      } else if(((targetMonster != null || (!isPlayer && attackTarget!=null)) ||
                 (isPlayer && attackTarget!=null && canAttack(attackTarget)))  && chatMenu==null) {
        if (frameCounter==mf.length-mf.length/3) {
          gatherTargets();
          if(isPlayer) {
            syncAnimation();
          }
        }
      }
    }
  }

  // Throttled to once every 500 ms.
  public final void syncAnimation() {
    // A call within 500 ms of the last accepted one does nothing at all.
    if(System.currentTimeMillis()-lastSoundTime>500L) {
      if(queuedAnim!=null && activeItem.template.attack != 1 && queuedAnim!=null) {
        activeItem=queuedAnim;
        ActionSender.getInstance().sendShortValue(activeItem.template.id);
      }
      // With forceAnim, the queued item is always applied. Otherwise, unless Assets.brState is 1,
      // the current item is queued for a later call.
      if(forceAnim) {
        if(queuedAnim!=null) {
          activeItem=queuedAnim;
          ActionSender.getInstance().sendShortValue(activeItem.template.id);
        }
      } else if(Assets.brState!=1) {
        queuedAnim=activeItem;
      }
      lastSoundTime=System.currentTimeMillis();
    }

  }

  private void updateWalking() {
    frameCount++ ;
    // The wall probe sits handOffsetX (11) ahead of and bubbleOffset (16) above the feet. Flag 4
    // blocks rightward movement and flag 8 blocks leftward movement.
    if (facing==1) {
      if ( (GameMode.tileFlags(posX+handOffsetX, posY-bubbleOffset)&4)==4) {
        moveDx=0;
      }
    } else {
      if ( (GameMode.tileFlags(posX-handOffsetX, posY-bubbleOffset)&8)==8) {
        moveDx=0;
      }
    }
    // The posY > climbLimit guard keeps the probe's y at or above zero.
    if(posY > climbLimit && GameMode.hasFlag(posX, posY-climbLimit, 8192)) {
      if(!GameMode.hasFlag(posX, posY, 2)) {
        mode = 4;
        frameCount = 0;
        climbTimer = 0;
        moveDy = 1;
      } else
        posY = GameMode.tileStart(posY);
    }
    posX+=moveDx;
    posY+=moveDy;
    if (posY<0) {
      moveDy=0;
      posY=0;
    }
    if (moveDy==0) {
      if ( (GameMode.tileFlags(posX, posY)&2)!=2) {
        mode=4;
        // Walking off a tile without flag 2 switches to mode 4, with a sideways push of half the
        // body height toward facing.
        moveDx=(getBodyHeight()>>1)*facing;
        climbTimer=0;
        frameCount=0;
      }
    } else if(moveDy<0) {
      // Upward speed decays by 1 per tick and jumps from -1 straight to 1. It never reaches 0, so
      // the apex is not mistaken for standing on ground.
      moveDy++;
      if(moveDy==0)
        moveDy=1;
    } else {
      // Falling speed grows by 1 every fifth frame and is capped at 3.
      if (moveDy <20 && frameCount%5==0)
        moveDy++;
      if (moveDy >3)
        moveDy=3;
      if((GameMode.tileFlags(posX, posY+3)&2)==2 && posY <= GameMode.tileStart(posY+3)) {
        moveDy=0;
        moveDx=0;
        posY=GameMode.tileStart(posY+3);
      }
      if (GameMode.hasFlag(posX, posY, 64) && posY % GameMode.tileSize > 8) {
        mode=10;
        moveDx=(facing << 1);
        moveDy=moveDy>>2;
        posY=GameMode.tileStart(posY)+12;
        return;
      }
      if (GameMode.hasFlag(posX, posY, 2048)) {
        mode=11;
        return;
      }
    }
    // Horizontal speed moves one step toward zero on every tick.
    if(moveDx>0)
      moveDx--;
    else if(moveDx<0)
      moveDx++;
  }

  private void enterFall() {
    mode=6;
    moveDx=0;
    moveDy=0;
    climbTimer=0;
    frameCount=0;
  }

  private static int abs(int a) {
    if(a>0)
      return a;
    else
      return -a;
  }

  private void updateAirborne() {
    // Reaching within 4 pixels of bottomY ends the airborne state.
    if(posY+4>=GameMode.bottomY) {
      resetAction();
      moveDy=0;
      moveDx=0;
    } else {
      // A landing is only checked when posY lies exactly on a 24-pixel row boundary.
      if(posY%24==0 && (GameMode.tileFlags(posX, posY)&2)==2) {
        if(isPlayer) {
          moveDy=0;
          moveDx=0;
          climbTimer=0;
          frameCount=0;
          resetAction();
          return;
        } else {
          enterFall();
          animIndex=0;
          Config.getMapLayer().spawn(-1, posX+8, posY);
          Config.getMapLayer().spawn(1, posX-8, posY);
        }
      }
      animIndex=12;
      posX+=moveDx;
      // Non-player characters do not overshoot the x of their path step.
      if(!isPlayer && destination!=null) {
        int diff=destination.x - posX;
        if(diff>0) {
          if(moveDx>diff) {
            moveDx=diff;
          }
          if(moveDx<0) {
            moveDx=diff;
          }
        } else if(diff<0) {
          if(moveDx<diff) {
            moveDx=diff;
          }
          if(moveDx>0) {
            moveDx=diff;
          }
        } else
          moveDx=diff;
      }
      posY+=moveDy;
      // Gravity adds 1 per tick, up to a speed of 20.
      if(moveDy<20)
        moveDy++;
      if(facing==1) {
        if((GameMode.tileFlags(posX+handOffsetX, posY-1)&4)==4 && (posX <= GameMode.tileStart(posX+handOffsetX)+12)) {
          posX=GameMode.tileStart(posX+handOffsetX)-handOffsetX;
          moveDx=0;
        }
      } else {
        if((GameMode.tileFlags(posX-handOffsetX, posY-1)&8)==8 && (posX >= GameMode.tileStart(posX-handOffsetX)+12)) {
          posX=GameMode.tileStart(posX+24-handOffsetX)+handOffsetX;
          moveDx=0;
        }
      }
      // Landing needs a fall speed above 4. The floor below must also be at or past ladderTimer,
      // unless ladderTimer is 0.
      if(moveDy>4 &&
         (ladderTimer==0 || ladderTimer<=GameMode.tileStart(posY+3))
         && (GameMode.tileFlags(posX, posY+3)&2)==2) {
        if(isPlayer) {
          ladderTimer=0;
          moveDy=0;
          moveDx=0;
          climbTimer=0;
          frameCount=0;
          posY=GameMode.tileStart(posY+3);
          resetAction();
          Config.getMapLayer().spawn(-1, posX+8, posY);
          Config.getMapLayer().spawn(1, posX-8, posY);
        } else {
          enterFall();
          posY=GameMode.tileStart(posY+3);
          animIndex=0;
          Config.getMapLayer().spawn(-1, posX+8, posY);
          Config.getMapLayer().spawn(1, posX-8, posY);
        }
      } else {
        // When climbTimer is 1, the pose is picked from the vertical speed, 3 down to 0.
        if(climbTimer==1) {
          if(moveDy==3)
            animIndex=11;
          else if(moveDy==2)
            animIndex=8;
          else if(moveDy==1)
            animIndex=9;
          else if(moveDy==0)
            animIndex=10;
        } else {
          animIndex=12;
        }
        if (moveDy > 6 && GameMode.hasFlag(posX, posY, 64) && posY % GameMode.tileSize > 8) {
          posY = GameMode.tileStart(posY)+8;
          mode = 10;
          moveDx = (facing << 1);
          moveDy = moveDy >> 2;
          posY = GameMode.tileStart(posY) + 12;
        }
        if(!isPlayer) {
          if((GameMode.tileFlags(posX, posY+1)&2)==2) {
            animIndex=0;
          }
          // A non-player character drops into the fall state once it passes below its path step.
          if(destination!=null) {
            if(posY>destination.y)
              enterFall();
          }
        }
      }
    }
  }

  private void updateDescent() {
    posY+=moveDy;
    // Speed grows only on even animation frames, up to 20.
    if(moveDy<20 && Config.frameCount%2==0)
      moveDy++;
    animIndex=7;
    // Passing bottomY or touching flag 2048 kills the character (hp 0, mode 5). Touching flag 2
    // lands it at ceilingAt(posY).
    if(posY>=GameMode.bottomY) {
      hp=0;
      mode=5;
    } else if(GameMode.hasFlag(posX, posY, 2)) {
      resetAction();
      moveDy=0;
      moveDx=0;
      climbTimer=0;
      frameCount=0;
      posY=GameMode.tileStart(posY);
    } else if (GameMode.hasFlag(posX, posY, 2048)) {
      hp=0;
      mode=5;
    }
  }

  public final void refreshTimers() {
    // hurtFrames restarts at 15, and both frame ids are re-derived from bodyType.
    hurtFrames=15;
    this.setWalkFrames();
    this.setIdleFrames();
  }

  public final void resetHurtTimer() {
    hurtFrames=15;
  }


  /**
   * Returns null instead of throwing when the itemDefs lookup fails.
   */
  public static SlotTable pickBody(int a) {
    SlotTable def=null;
    try {
      if(a==0)
        def=Assets.slotTables[27];
      else
        def=Assets.slotTables[2];
    } catch (Exception g) {
      def=null;
    }
    return def;
  }

  public final void setWalkFrames() {
    if (bodyType==0)
      bodyId=10;
    else
      bodyId=1;
  }

  public final void setIdleFrames() {
    if (bodyType==0)
      idleFrames=9;
    else
      idleFrames=0;
  }

  public final void tryStartMove(ItemGroup action, int index) {
    long time=System.currentTimeMillis();
    if(isPlayer) {
      // While the item's cooldown (durationMs since startTime) is running, the move is refused and
      // the item is flagged to flash.
      if((time-activeItem.startTime)<activeItem.durationMs) {
        activeItem.flashing=true;
        return;
      }
      activeItem.startTime=time;
      // The item's cost is taken from mp and clamped at 0. The move still starts when mp was too
      // low.
      mp=mp-activeItem.frame;
      if(mp<0) {
        mp=0;
      }
    }
    beginMove(action, index);
  }

  /**
   * Starts an action and clears every per-action counter and effect. Index 0 selects the first
   * frame set; any other index selects the second.
   */
  public final void beginMove(ItemGroup action, int index) {
    activeMenu = action;
    moveVariant = index;
    frameCounter = 0;
    flashFrame = 0;
    offsetE = 0;
    blockFrame2 = 0;
    baseOffset = 0;
    dropFrame = 0;
    distanceX = 0;
    frameCounterC = 0;
    frameCounterB = 0;
    frameCounterA = 0;
    attackFx = null;
    hitFx = null;
    deathFx = null;
  }

  private SkillFrame[] currentFrames() {
    if (activeMenu==null)
      return null;
    return moveVariant == 0 ? activeMenu.first : activeMenu.second;
  }

  public final void gatherTargets() {
    try {
      // The local player gathers targets itself and sends them. Other characters use the lists
      // received into pendingItems and pendingPlayers.
      if(isPlayer) {
        if(activeItem.template.attack==2) {
          return;
        }
        if(activeItem.template.id==42 && !activeItem.isActive()) {
          blinking=true;
          lastAlertTime=System.currentTimeMillis();
        }
        // Nothing is gathered without an active menu and a valid target. When a bot config is
        // active, the action is handed to BotBase instead.
        if (activeMenu!=null && (targetMonster != null || (attackTarget!=null && canAttack(attackTarget)))) {
          if(NetworkConfig.active!=null) {
            Sound.start(activeMenu);
            return;
          }
        } else {
          return;
        }
        // The anchor x and y are half the width and height of the box around the primary target.
        // Anchor z caps the total number of targets, primary included.
        int dMinX = activeItem.getAnchorX();
        int dMinY = activeItem.getAnchorY();
        ObjectList npcIds = new ObjectList();
        ObjectList pIds = new ObjectList();
        if (attackTarget != null) {
          // The primary target is always the first entry of its list.
          pIds.addElement(attackTarget);
          for (int i = 0;
               i < Assets.players.size() &&
               npcIds.size() + pIds.size() < activeItem.getAnchorZ();
               i++) {
            Player other = (Player)Assets.players.elementAt(i);
            if (other.mode == 14 || other.mode == 5 || other.mode == 15)
              continue;
            if (other.dying)
              continue;
            if (other.equals(attackTarget))
              continue;
            if (!canAttack(other))
              continue;
            if (attackTarget.posX - dMinX > other.posX || other.posX > attackTarget.posX + dMinX)
              continue;
            if (attackTarget.posY - dMinY > other.posY || other.posY > attackTarget.posY + dMinY)
              continue;
            // only targets on the side the player faces
            if (!(facing == -1 && other.posX <= posX || facing == 1 && other.posX >= posX))
              continue;
            pIds.addElement(other);
          }
          for (int i = 0; i < Assets.actors.size() && npcIds.size() + pIds.size() < activeItem.getAnchorZ(); i++) {
            Actor monster = (Actor) Assets.actors.elementAt(i);
            if(monster.state==1 || monster.state==0)
              continue;
            if (attackTarget.posX - dMinX > monster.posX || monster.posX > attackTarget.posX + dMinX)
              continue;
            if (attackTarget.posY - dMinY > monster.posY || monster.posY > attackTarget.posY + dMinY)
              continue;
            if (!(facing == -1 && monster.posX <= posX || facing == 1 && monster.posX >= posX))
              continue;
            npcIds.addElement(monster);
          }
        } else if (targetMonster != null && targetMonster.state != 1 && targetMonster.state != 0) {
          npcIds.addElement(targetMonster);
          for (int i = 0; i < Assets.actors.size() && npcIds.size() + pIds.size() < activeItem.getAnchorZ(); i++) {
            Actor monster = (Actor) Assets.actors.elementAt(i);
            if (monster.state==1 || monster.state==0)
              continue;
            if(monster.equals(targetMonster))
              continue;
            // Monsters near a grabbed actor use a fixed box of ±100 x and ±50 y instead of the
            // anchor box.
            if (targetMonster.posX - 100 > monster.posX || monster.posX > targetMonster.posX + 100)
              continue;
            if (targetMonster.posY - 50 > monster.posY || monster.posY > targetMonster.posY + 50)
              continue;
            npcIds.addElement(monster);
          }
          for (int i = 0; i < Assets.players.size() && npcIds.size()+pIds.size()<activeItem.getAnchorZ(); i++) {
            Player other=(Player) Assets.players.elementAt(i);
            if (other.mode == 14 || other.mode == 5 || other.mode == 15)
              continue;
            if (other.dying)
              continue;
            // opposing factions, shared faction 1, faction 3, or the player's chosen opponents
            if (!((faction==4 && other.faction==5) ||
                  (faction==5 && other.faction==4) ||
                  other.faction==3 ||
                  faction==3 ||
                  (other.faction==1 && faction==1) ||
                  (attackerIdA >=0 && attackerIdA==other.classCode) ||
                  (attackerIdB >=0 && attackerIdB==other.classCode)))
              continue;
            if (targetMonster.posX - dMinX > other.posX || other.posX > targetMonster.posX + dMinX)
              continue;
            if (targetMonster.posY - dMinY > other.posY || other.posY > targetMonster.posY + dMinY)
              continue;
            if (!(facing == -1 && other.posX <= posX || facing == 1 && other.posX >= posX))
              continue;
            pIds.addElement(other);
          }
        }
        // Monsters come first, then players. activeMenu.count must be at least 1 for the sprite
        // index.
        hitCandidates = new PendingHit[npcIds.size() + pIds.size()];
        for (int i = 0; i < npcIds.size(); i++) {
          hitCandidates[i] = new PendingHit();
          hitCandidates[i].sprite = Assets.groupSprites[activeMenu.count -
              1];
          hitCandidates[i].actor = (Actor) npcIds.elementAt(i);
        }
        for (int i = 0; i < pIds.size(); i++) {
          hitCandidates[i + npcIds.size()] = new PendingHit();
          hitCandidates[i + npcIds.size()].sprite = Assets.groupSprites[
              activeMenu.count - 1];
          hitCandidates[i + npcIds.size()].player = (Player) pIds.elementAt(i);
        }
        // The first candidate is the start point. At most six further points (indices 1 to 6) are
        // shown.
        if(hitCandidates.length>1) {
          Rect startPoint=new Rect();
          if(hitCandidates[0].actor!=null)
            startPoint=new Rect(hitCandidates[0].actor.posX, hitCandidates[0].actor.posY);
          else if(hitCandidates[0].player!=null)
            startPoint=new Rect(hitCandidates[0].player.posX, hitCandidates[0].player.posY);
          ObjectList points=new ObjectList();
          for(int i=1; i<hitCandidates.length; i++) {
            if(hitCandidates[i].actor!=null)
              points.addElement(new Rect(hitCandidates[i].actor.posX, hitCandidates[i].actor.posY));
            else if(hitCandidates[i].player!=null)
              points.addElement(new Rect(hitCandidates[i].player.posX, hitCandidates[i].player.posY));
            if(i>5)
              break;
          }
          Targeting.show(points, startPoint, this.getHealthColour());
        }
        // 1: aimed at a monster, 2: aimed at a player
        int targetIndex = 0;
        if (targetMonster != null) {
          targetIndex = 1;
        } else if (attackTarget != null) {
          targetIndex = 2;
        }
        if(isPlayer)
          ActionSender.getInstance().sendListPair(npcIds, pIds, targetIndex);
      } else {
        if (activeMenu!=null && (targetMonster != null || attackTarget!=null)) {
          if(pendingItems!=null && pendingPlayers!=null) {
            hitCandidates = new PendingHit[pendingItems.length + pendingPlayers.length];
            for (int i = 0; i < pendingItems.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = Assets.groupSprites[activeMenu.count -1];
              hitCandidates[i].actor = pendingItems[i];
            }
            for (int i = 0; i < pendingPlayers.length; i++) {
              hitCandidates[i + pendingItems.length] = new PendingHit();
              hitCandidates[i + pendingItems.length].sprite = Assets.groupSprites[activeMenu.count - 1];
              hitCandidates[i + pendingItems.length].player = pendingPlayers[i];
            }
            // Pending lists are cleared so that each received list is used once.
            pendingItems=null;
            pendingPlayers=null;
          } else if(pendingItems!=null) {
            hitCandidates = new PendingHit[pendingItems.length];
            for (int i = 0; i < pendingItems.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = Assets.groupSprites[activeMenu.count -1];
              hitCandidates[i].actor = pendingItems[i];
            }
            pendingItems=null;
          } else if(pendingPlayers!=null) {
            hitCandidates = new PendingHit[pendingPlayers.length];
            for (int i = 0; i < pendingPlayers.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = Assets.groupSprites[activeMenu.count -1];
              hitCandidates[i].player = pendingPlayers[i];
            }
            pendingPlayers=null;
          }


          if(hitCandidates.length>1 && hitCandidates[0]!=null) {
            Rect startPoint=new Rect();
            if(hitCandidates[0].actor!=null)
              startPoint=new Rect(hitCandidates[0].actor.posX, hitCandidates[0].actor.posY);
            else if(hitCandidates[0].player!=null)
              startPoint=new Rect(hitCandidates[0].player.posX, hitCandidates[0].player.posY);
            ObjectList points=new ObjectList();
            for(int i=1; i<hitCandidates.length; i++) {
              if(hitCandidates[i].actor!=null)
                points.addElement(new Rect(hitCandidates[i].actor.posX, hitCandidates[i].actor.posY));
              else if(hitCandidates[i].player!=null)
                points.addElement(new Rect(hitCandidates[i].player.posX, hitCandidates[i].player.posY));
              if(i>5)
                break;
            }
            Targeting.show(points, startPoint, this.getHealthColour());
          }
        } else {
          return;
        }
      }
    } catch(Exception f) {
      // Any exception is printed and not rethrown. hitCandidates may already have been replaced at
      // that point.
      f.printStackTrace();
    }
  }

  public final boolean isAttacking() {
    // True only when equipment slot 4 holds one of the two item kinds listed here.
    if(equipment!=null && equipment[4]!=null && equipment[4].template!=null &&
       (equipment[4].template.id==443 || equipment[4].template.id==523)) {
      return true;
    }
    return false;
  }

  public final boolean isBlocking() {
    // True only when equipment slot 4 holds one of the two item kinds listed here.
    if(equipment!=null && equipment[4]!=null && equipment[4].template!=null && (equipment[4].template.id==485 || equipment[4].template.id==524)) {
      return true;
    }
    return false;
  }

  public final boolean isOnScreen() {
    // Allows 30 pixels of slack below the screen's bottom edge.
    if(this.posX>=Assets.cameraX && this.posX<=Assets.cameraX + Config.screenWidth &&
       this.posY>=Assets.cameraY && this.posY<=Assets.cameraY + Assets.viewHeight + 30)
      return true;
    return false;
  }

   
   
   public void drawActor(ScaledGraphics graphics) {
      if(isOnScreen()) {
         drawExtra(graphics, this.posX, this.posY);
         // In mode 15, or while effectTimers[0] is positive, only the body is drawn: no labels,
         // skill, hits, effects or shadow.
         if(this.mode != 15 && (this.effectTimers == null || this.effectTimers[0] <= 0)) {
            this.drawLabels(graphics);
            // While a skill is set but frameCounter has run past its frames, the character is
            // drawn normally.
            if(this.activeMenu != null && this.frameCounter < this.currentFrames().length) {
               // play the current frame of the skill being cast
               try {
                  SkillFrame[] frames = this.currentFrames();
                  this.animIndex = frames[this.frameCounter].pose;
                  // Animation numbers in a skill frame are 1-based and 0 means no new effect. A
                  // nonzero value restarts this slot from frame 0, even if an earlier effect in
                  // the slot is still playing.
                  if(frames[this.frameCounter].firstEffect != 0) {
                     this.firstEffect = Assets.effectSprites[frames[this.frameCounter].firstEffect - 1];
                     this.firstEffectY = 0;
                     this.firstEffectX = 0;
                     this.firstEffectFrame = 0;
                  }

                  if(frames[this.frameCounter].secondEffect != 0) {
                     this.secondEffect = Assets.effectSprites[frames[this.frameCounter].secondEffect - 1];
                     this.secondEffectY = 0;
                     this.secondEffectX = 0;
                     this.secondEffectFrame = 0;
                  }

                  if(frames[this.frameCounter].thirdEffect != 0) {
                     this.thirdEffect = Assets.effectSprites[frames[this.frameCounter].thirdEffect - 1];
                     this.thirdEffectY = 0;
                     this.thirdEffectX = 0;
                     this.thirdEffectFrame = 0;
                  }

                  if(frames != null && frames[this.frameCounter] != null && frames[this.frameCounter].extraEffect != 0) {
                     // A nonzero extraEffect (also 1-based) replaces any current chatMenu. Its
                     // position is taken from posX/posY plus the frame offsets, with no mirroring
                     // for facing.
                     this.chatMenu = new ChatMenu(this, Assets.extraEffects[frames[this.frameCounter].extraEffect - 1]);
                     this.chatMenu.duration = 10;
                     this.chatMenu.x = this.posX + frames[this.frameCounter].extraX;
                     this.chatMenu.y = this.posY + frames[this.frameCounter].extraY;
                  }

                  this.drawCharacter(graphics);
                  if(this.facing == 1) {
                     if(this.firstEffect != null) {
                        // An X offset of 0 counts as unset, so it is copied from the current skill
                        // frame and then held while the effect plays on. A real offset of 0 is
                        // re-read from whichever skill frame is current on each draw.
                        if(this.firstEffectX == 0) {
                           this.firstEffectX = frames[this.frameCounter].firstEffectX;
                        }

                        if(this.firstEffectY == 0) {
                           this.firstEffectY = frames[this.frameCounter].firstEffectY;
                        }

                        Sprites.draw(graphics, this.firstEffect.frames[this.firstEffectFrame].frameId, this.posX + this.firstEffectX + this.firstEffect.frames[this.firstEffectFrame].offsetX, this.posY + this.firstEffectY + this.firstEffect.frames[this.firstEffectFrame].offsetY, 0, 3);
                        ++this.firstEffectFrame;
                        if(this.firstEffectFrame >= this.firstEffect.frames.length) {
                           this.firstEffect = null;
                           this.firstEffectY = 0;
                           this.firstEffectX = 0;
                           this.firstEffectFrame = 0;
                        }
                     }

                     if(this.secondEffect != null) {
                        if(this.secondEffectX == 0) {
                           this.secondEffectX = frames[this.frameCounter].secondEffectX;
                        }

                        if(this.secondEffectY == 0) {
                           this.secondEffectY = frames[this.frameCounter].secondEffectY;
                        }

                        Sprites.draw(graphics, this.secondEffect.frames[this.secondEffectFrame].frameId, this.posX + this.secondEffectX + this.secondEffect.frames[this.secondEffectFrame].offsetX, this.posY + this.secondEffectY + this.secondEffect.frames[this.secondEffectFrame].offsetY, 0, 3);
                        ++this.secondEffectFrame;
                        if(this.secondEffectFrame >= this.secondEffect.frames.length) {
                           this.secondEffect = null;
                           this.secondEffectY = 0;
                           this.secondEffectX = 0;
                           this.secondEffectFrame = 0;
                        }
                     }

                     if(this.thirdEffect != null) {
                        if(this.thirdEffectX == 0) {
                           this.thirdEffectX = frames[this.frameCounter].thirdEffectX;
                        }

                        if(this.thirdEffectY == 0) {
                           this.thirdEffectY = frames[this.frameCounter].thirdEffectY;
                        }

                        Sprites.draw(graphics, this.thirdEffect.frames[this.thirdEffectFrame].frameId, this.posX + this.thirdEffectX + this.thirdEffect.frames[this.thirdEffectFrame].offsetX, this.posY + this.thirdEffectY + this.thirdEffect.frames[this.thirdEffectFrame].offsetY, 0, 3);
                        ++this.thirdEffectFrame;
                        if(this.thirdEffect.frames != null && this.thirdEffectFrame >= this.thirdEffect.frames.length) {
                           this.thirdEffect = null;
                           this.thirdEffectY = 0;
                           this.thirdEffectX = 0;
                           this.thirdEffectFrame = 0;
                        }
                     }
                  } else {
                     // For any facing other than 1, the X offsets are subtracted to mirror them
                     // around posX, and the sprite is drawn with transform argument 2 instead of
                     // 0.
                     if(this.firstEffect != null) {
                        if(this.firstEffectX == 0) {
                           this.firstEffectX = frames[this.frameCounter].firstEffectX;
                        }

                        if(this.firstEffectY == 0) {
                           this.firstEffectY = frames[this.frameCounter].firstEffectY;
                        }

                        Sprites.draw(graphics, this.firstEffect.frames[this.firstEffectFrame].frameId, this.posX - this.firstEffectX - this.firstEffect.frames[this.firstEffectFrame].offsetX, this.posY + this.firstEffectY + this.firstEffect.frames[this.firstEffectFrame].offsetY, 2, 3);
                        ++this.firstEffectFrame;
                        if(this.firstEffectFrame >= this.firstEffect.frames.length) {
                           this.firstEffect = null;
                           this.firstEffectFrame = 0;
                           this.firstEffectX = 0;
                           this.firstEffectY = 0;
                        }
                     }

                     if(this.secondEffect != null) {
                        if(this.secondEffectX == 0) {
                           this.secondEffectX = frames[this.frameCounter].secondEffectX;
                        }

                        if(this.secondEffectY == 0) {
                           this.secondEffectY = frames[this.frameCounter].secondEffectY;
                        }

                        Sprites.draw(graphics, this.secondEffect.frames[this.secondEffectFrame].frameId, this.posX - this.secondEffectX - this.secondEffect.frames[this.secondEffectFrame].offsetX, this.posY + this.secondEffectY + this.secondEffect.frames[this.secondEffectFrame].offsetY, 2, 3);
                        ++this.secondEffectFrame;
                        if(this.secondEffectFrame >= this.secondEffect.frames.length) {
                           this.secondEffect = null;
                           this.secondEffectFrame = 0;
                           this.secondEffectX = 0;
                           this.secondEffectY = 0;
                        }
                     }

                     if(this.thirdEffect != null) {
                        if(this.thirdEffectX == 0) {
                           this.thirdEffectX = frames[this.frameCounter].thirdEffectX;
                        }

                        if(this.thirdEffectY == 0) {
                           this.thirdEffectY = frames[this.frameCounter].thirdEffectY;
                        }

                        Sprites.draw(graphics, this.thirdEffect.frames[this.thirdEffectFrame].frameId, this.posX - this.thirdEffectX - this.thirdEffect.frames[this.thirdEffectFrame].offsetX, this.posY + this.thirdEffectY + this.thirdEffect.frames[this.thirdEffectFrame].offsetY, 2, 3);
                        ++this.thirdEffectFrame;
                        if(this.thirdEffect.frames != null && this.thirdEffectFrame >= this.thirdEffect.frames.length) {
                           this.thirdEffect = null;
                           this.thirdEffectFrame = 0;
                           this.thirdEffectX = 0;
                           this.thirdEffectY = 0;
                        }
                     }
                  }

                  // The skill advances one frame per drawActor call. The effectIndex sprites below
                  // step only on even ticks.
                  ++this.frameCounter;
               } catch (Exception e) {
                  System.out.println("loi paint charskill");
               }
            } else {
               this.drawCharacter(graphics);
            }

            if(this.chatMenu != null) {
               this.chatMenu.draw(graphics);
            }

            // Each candidate is applied once: on the first draw it marks the hit and shows the hit
            // effect. It is then drawn every call until its frame passes the effect length, and
            // then its slot is nulled.
            if(this.hitCandidates != null) {
               try {
                  for(int i = 0; i < this.hitCandidates.length; ++i) {
                     if(this.hitCandidates[i] != null) {
                        if(this.hitCandidates[i].actor != null) {
                           if(!this.hitCandidates[i].applied) {
                              this.hitCandidates[i].actor.markHit();
                              this.hitCandidates[i].actor.lastAttacker = this;
                              if(this.isPlayer) {
                                 getInstance();
                                 getInstance();
                                 MathIo.randomInt(11);
                              }

                              // Monsters of typeId 98 and 99 are marked as hit but get no hit
                              // effect.
                              if(this.hitCandidates[i].actor.typeId != 98 && this.hitCandidates[i].actor.typeId != 99) {
                                 // The hit effect is centred half the target's height above its
                                 // base. For example, height 40 puts it 20 above y.
                                 Assets.showHitEffect(this.hitCandidates[i].actor.posX, this.hitCandidates[i].actor.posY - (this.hitCandidates[i].actor.height >> 1), this.facing);
                              }

                              this.hitCandidates[i].applied = true;
                           }

                           Sprites.draw(graphics, this.hitCandidates[i].currentImage(), this.hitCandidates[i].actor.posX, this.hitCandidates[i].actor.posY, 0, 33);
                        } else if(this.hitCandidates[i].player != null) {
                           if(!this.hitCandidates[i].applied) {
                              // Only targets with classCode >= 0 get stateCode 4 and
                              // setSource(49). The hit effect below is shown for every player
                              // target.
                              if(this.hitCandidates[i].player.classCode >= 0) {
                                 Player target;
                                 (target = this.hitCandidates[i].player).stateCode = 4;
                                 target.setSource(49);
                              }

                              // climbLimit stands in as the player's height, so the default 32
                              // puts the effect 16 above posY.
                              Assets.showHitEffect(this.hitCandidates[i].player.posX, this.hitCandidates[i].player.posY - (this.hitCandidates[i].player.climbLimit >> 1), this.facing);
                              this.hitCandidates[i].applied = true;
                           }

                           Sprites.draw(graphics, this.hitCandidates[i].currentImage(), this.hitCandidates[i].player.posX, this.hitCandidates[i].player.posY, 0, 33);
                        }

                        ++this.hitCandidates[i].frame;
                        if(this.hitCandidates[i].frame >= this.hitCandidates[i].sprite.frames.length) {
                           this.hitCandidates[i] = null;
                        }
                     }
                  }
               } catch (Exception ignored) {
                  ;
               }
            }

            if(this.effectIndex >= 0 && this.effectSprite != null) {
               Sprites.draw(graphics, this.effectSprite.frames[this.effectIndex].frameId, this.posX + this.effectSprite.frames[this.effectIndex].offsetX, this.posY + this.effectSprite.frames[this.effectIndex].offsetY, 0, 3);
               // Stepping only on even ticks keeps each frame up for two ticks. At the end, index
               // -1 and a null sprite both mark the slot as idle.
               if(Config.frameCount % 2 == 0) {
                  ++this.effectIndex;
                  if(this.effectIndex >= this.effectSprite.frames.length) {
                     this.effectIndex = -1;
                     this.effectSprite = null;
                  }
               }
            }

            if(this.effectIndex2 >= 0 && this.effectSprite2 != null) {
               Sprites.draw(graphics, this.effectSprite2.frames[this.effectIndex2].frameId, this.posX + this.effectSprite2.frames[this.effectIndex2].offsetX, this.posY + this.effectSprite2.frames[this.effectIndex2].offsetY, 0, 3);
               if(Config.frameCount % 2 == 0) {
                  ++this.effectIndex2;
                  if(this.effectIndex2 >= this.effectSprite2.frames.length) {
                     this.effectIndex2 = -1;
                     this.effectSprite2 = null;
                  }
               }
            }

            // By flashCounter, 0-1 and 2-3 each show one sprite and 4-7 a third. From 8 on, the
            // two last sprites alternate by tick parity. flashCounter is not advanced here.
            if(this.flashing) {
               if(this.flashCounter < 2) {
                  Sprites.draw(graphics, 1366, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(this.flashCounter < 4) {
                  Sprites.draw(graphics, 1367, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(this.flashCounter < 8) {
                  Sprites.draw(graphics, 1368, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(Config.frameCount % 2 == 0) {
                  Sprites.draw(graphics, 1369, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else {
                  Sprites.draw(graphics, 1370, this.posX, this.posY - this.bubbleOffset, 0, 3);
               }
            }

            try {
               if(this.stats != null) {
                  this.stats.render(graphics);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Bolts in effects2 are not drawn in modes 1 and 6.
            if(this.mode != 1 && this.mode != 6) {
               for(int i = 0; i < this.effects2.size(); ++i) {
                  ((Bolt)this.effects2.elementAt(i)).draw(graphics);
               }
            }

            drawSprite(graphics, this.posX, this.posY);
         }
      } else if(this.activeMenu != null) {
         // Off screen, a running skill is ended at once. Setting frameCounter to the frame count
         // stops playback, and the hit and effect state is dropped so none of it resumes when the
         // player comes back into view.
         this.frameCounter = this.currentFrames().length;
         this.activeMenu = null;
         this.hitCandidates = null;
         this.effectSprite = null;
         this.effectSprite2 = null;
         this.effectIndex = -1;
         this.effectIndex2 = -1;
      }

   }

   /**
    * Bar width is hp * 26 / maxHp, for example hp 50 of maxHp 200 gives 6. A living actor shows at
    * least 2 even at 0 hp, modes 5 and 14 show none, and hp above maxHp (width over 26) also shows
    * none.
    */
   public final void drawHealthBar(ScaledGraphics graphics, int x, int y) {
      int barWidth;
      if((barWidth = this.hp * 26 / this.maxHp) < 2 && this.mode != 5 && this.mode != 14) {
         barWidth = 2;
      } else if(this.mode == 5 || this.mode == 14) {
         barWidth = 0;
      }

      if(barWidth > 26) {
         barWidth = 0;
      }

      // The order matters: the white 26-wide background goes first, then the coloured fill, then
      // the black outline on top.
      graphics.setColor(16777215);
      graphics.fillRect(x, y, 26, 4);
      graphics.setColor(this.getHealthColour());
      graphics.fillRect(x, y, barWidth, 4);
      graphics.setColor(0);
      graphics.drawRect(x, y, 26, 4);
   }

   private int[] getWeaponModelIds() {
      int[] ids = null;
      // This reads bodyItems[4] whenever attacking, so that slot must be filled then.
      if(this.attacking && this.bodyItems[4].template.id == 485 && this.bodyItems[4].upgrade >= 3) {
         ids = new int[]{2094, 2095, 2096};
      }

      return ids;
   }

   private int[] getArmourModelIdsA() {
      int[] ids = null;
      if(this.attacking) {
         ids = new int[]{2082, 2083, 2084, 2089};
      }

      return ids;
   }

   private int[] getArmourModelIdsB() {
      int[] ids = null;
      if(this.blocking) {
         ids = new int[]{2085, 2086, 2087, 2088};
      }

      return ids;
   }

   /**
    * For a player the model comes from equipItems[12], otherwise from animId. An unknown or unset
    * model returns null.
    */
   public final int[] getSpellModelIds() {
      int[] ids = null;
      short modelId = -1;
      if(this.isPlayer) {
         if(this.equipItems[12] != null) {
            modelId = this.equipItems[12].template.id;
         }
      } else {
         modelId = this.animId;
      }

      if(modelId == -1) {
         return null;
      } else {
         if(modelId == 420) {
            if(!this.blocking && !this.attacking) {
               // Four entries with the middle frame repeated, so cycling them plays 1-2-3-2 and
               // loops smoothly.
               ids = new int[]{1635, 1636, 1637, 1636};
            } else {
               ids = new int[]{2029, 2030, 2031, 2030};
            }
         } else if(modelId == 421) {
            if(!this.blocking && !this.attacking) {
               ids = new int[]{1652, 1653, 1654, 1653};
            } else {
               ids = new int[]{2035, 2036, 2037, 2036};
            }
         } else if(modelId == 422) {
            if(!this.blocking && !this.attacking) {
               ids = new int[]{1655, 1656, 1657, 1656};
            } else {
               ids = new int[]{2032, 2033, 2034, 2033};
            }
         }

         return ids;
      }
   }

   /**
    * Styles 1/2, 3/4 and 5/6 each have their own colour, and every other style uses the default.
    * appearance2 must be non-null.
    */
   public final int getHealthColour() {
      int colour = 9145227;
      if(this.appearance2.id != 1 && this.appearance2.id != 2) {
         if(this.appearance2.id == 3 || this.appearance2.id == 4) {
            colour = 33023;
         }
      } else {
         colour = 16711680;
      }

      if(this.appearance2.id == 5 || this.appearance2.id == 6) {
         colour = 7443811;
      }

      return colour;
   }

   /**
    * The player returned by getInstance() has its current attack target's name drawn 10 above the
    * usual label line instead of 5.
    */
   public final void drawName(ScaledGraphics graphics) {
      if(this.isOnScreen()) {
         if(getInstance().attackTarget == null || !getInstance().attackTarget.equals(this)) {
        	 Colors.labelFont.drawString(graphics, this.name, this.posX, this.posY - this.climbLimit - Colors.titleFont.getHeight() - 5, 2, Colors.nameColor);
        	 return;
         }

         if(getInstance().attackTarget != null && getInstance().attackTarget.equals(this)) {
            Colors.labelFont.drawString(graphics, this.name, this.posX, this.posY - this.climbLimit - Colors.titleFont.getHeight() - 10, 2, Colors.nameColor);
         }
      }

   }

   /**
    * offset grows upward from climbLimit + 5, plus 15 while blocking or attacking. For example, 32
    * gives 37, or 52 when attacking. Each text line adds the line font height and 1 for spacing.
    */
   public final void drawLabels(ScaledGraphics graphics) {
      int offset = this.climbLimit + 5;
      if(!this.blocking && !this.attacking) {
         offset += 0;
      } else {
         offset += 15;
      }

      if(!this.dying || this.isPlayer) {
    	 boolean nameShown = false;
         if(this.isPlayer) {
            Assets.getInstance();
            // In viewMode 1 a player shows the on/off state text instead of the name. nameShown
            // stays false, so chat text is hidden.
            if(Assets.viewMode != 1) {
               // A player's name is hidden while a menu, attack target, grabbed item or duel is
               // active, and chat text is then hidden too.
               if(this.activeMenu == null && this.attackTarget == null && this.targetMonster == null && this.duel == null) {
                  nameShown = true;
                  offset += Colors.lineFont.getHeight();
                  if(!this.blinking) {
                     Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
                  } else {
                     Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
                  }

                  ++offset;
               }
            } else {
               if(!Assets.getInstance().viewFlag) {
                  offset += Colors.lineFont.getHeight();
                  Colors.labelFont.drawString(graphics, Strings.stateOffText, this.posX, this.posY - offset, 2, Colors.nameColor);
               } else {
                  offset += Colors.lineFont.getHeight();
                  Colors.labelFont.drawString(graphics, Strings.stateOnText, this.posX, this.posY - offset, 2, Colors.nameColor);
               }

               ++offset;
            }
         } else if(getInstance().attackTarget != null && getInstance().attackTarget.equals(this)) {
            nameShown = true;
            offset += 5;
            this.drawHealthBar(graphics, this.posX - 13, this.posY - offset);
            offset += Colors.lineFont.getHeight();
            if(!this.blinking) {
               Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            } else {
               Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            }

            ++offset;
         } else if(this.canChat) {
            nameShown = true;
            offset += Colors.lineFont.getHeight();
            if(!this.blinking) {
               Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            } else {
               Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            }

            ++offset;
         }

         // The relation label shows when this classCode is the negation of the classCode of the
         // player from getInstance().
         if(this.classCode == -getInstance().classCode) {
            offset += Colors.lineFont.getHeight();
            Colors.labelFont.drawString(graphics, new StringBuilder(String.valueOf(Strings.relationPrefix)).append(" ").append(getInstance().name).append(" ").append(Strings.relationSuffix).toString(), this.posX, this.posY - offset, 2, Colors.nameColor);
            ++offset;
         }

         // Chat text is drawn only above a name line drawn in this call.
         if(!this.chatText.equals("") && nameShown) {
            offset += Colors.lineFont.getHeight() - 1;
            int chatShift = 0;
            // A typed chat (chatType > 0) shifts the text right by 5 to leave room for its icon.
            // The icon sits at posX - (width / 2 + 2), for example 22 left of posX for text 40
            // wide.
            if(this.chatType > 0) {
               chatShift = 5;
            }

            Colors.highlightFont.drawString(graphics, this.chatText, this.posX + chatShift, this.posY - offset, 2, Colors.chatColor);
            if(this.chatType == 3) {
               Sprites.draw(graphics, 1215, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            } else if(this.chatType == 4) {
               Sprites.draw(graphics, 1216, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            } else if(this.chatType == 2) {
               Sprites.draw(graphics, 1217, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            }

            ++offset;
         }

         // Emote windows are 1-29, 31-59 and 61-89. The values 30, 60 and 90 and above show no
         // emote and fall through to the icons below. All three emotes use the height of sprite
         // 1117.
         if(this.emoteTimer > 0 && this.emoteTimer < 30) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1117, this.posX, this.posY - offset, 0, 17);
            return;
         }

         if(this.emoteTimer > 30 && this.emoteTimer < 60) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1126, this.posX, this.posY - offset, 0, 17);
            return;
         }

         if(this.emoteTimer > 60 && this.emoteTimer < 90) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1118, this.posX, this.posY - offset, 0, 17);
            return;
         }

         // At most one icon is drawn, in priority order: emote, attackerIdB, factions 3, 2, 1, 4,
         // 5, then attackerIdA. Only the emote can show when classCode is negative.
         if(this.classCode >= 0) {
            if(this.attackerIdB >= 0) {
               offset += Sprites.frameInfo[1122][4];
               Sprites.draw(graphics, 1122, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 3) {
               offset += Sprites.frameInfo[1121][4];
               Sprites.draw(graphics, 1121, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 2) {
               offset += Sprites.frameInfo[1124][4];
               Sprites.draw(graphics, 1124, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 1) {
               offset += Sprites.frameInfo[1123][4];
               Sprites.draw(graphics, 1123, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 4) {
               offset += Sprites.frameInfo[1240][4];
               Sprites.draw(graphics, 1240, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 5) {
               offset += Sprites.frameInfo[1241][4];
               Sprites.draw(graphics, 1241, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.attackerIdA > 0) {
               offset += Sprites.frameInfo[1116][4];
               Sprites.draw(graphics, 1116, this.posX, this.posY - offset, 0, 17);
               return;
            }
         }
      }

   }

    // Draws the character layers for the current mode and equipment; any failure skips the rest of the frame.
    private void drawCharacter(ScaledGraphics gfx) {
        // Layers drawn before an exception stay on screen, so a failure part way through leaves a
        // partial figure, and the badge, drawn last, is lost too.
        try {
            SlotTable body = Assets.slotTables[headId];
            SlotTable legs = Assets.slotTables[idleFrames];
            SlotTable hands = Assets.slotTables[bodyId];
            SlotTable feet = Assets.slotTables[hurtFrames];

            // When slot 11 holds an item, its skinIndex replaces the body table and is written
            // back to headId, so later frames start from that skin even after the item is removed.
            // A non-null equipItems must have at least 12 entries.
            if (equipItems != null && equipItems[11] != null) {
                body = Assets.slotTables[equipItems[11].template.partId];
                headId = equipItems[11].template.partId;
            }

            // A body table is used only if it has at least 8 frames and every frame is non-null
            // with its sprite loaded. Otherwise pickBody(ammo3) supplies one. headId is not
            // changed by this fallback.
            if (body.slots != null && body.slots.length >= 8) {
                for (int i = 0; i < body.slots.length; i++) {
                    if (body.slots[i] != null && Sprites.isLoaded(body.slots[i].frameId)) {
                    } else {
                        body = pickBody(ammo3);
                        break;
                    }
                }
            } else {
                body = pickBody(ammo3);
            }

            // A body frame whose sprite id is 4 or less turns off the walk-step sprites for this
            // frame, because steps is then null.
            boolean boneHead = body.slots[layerOffsets[animIndex][0][0]].frameId <= 4;
            int[] steps = boneHead ? null : (boneHead ? null : getSpellModelIds());
            // walkFrame advances every 10 frames in modes 1 and 6, every 2 in modes 2 and 10, and
            // every 3 in modes 3 and 4. It wraps at steps.length. With 4 steps in mode 2, a full
            // cycle takes 8 frames. This runs before the mode checks, so it also advances in mode
            // 14 and while dying. The default mode 5 never advances it.
            if (((mode == 1 || mode == 6) && Config.frameCount % 10 == 0
                    || (mode == 2 || mode == 10) && Config.frameCount % 2 == 0
                    || Config.frameCount % 3 == 0 && (mode == 4 || mode == 3)) && steps != null) {
                this.walkFrame++;
                if (this.walkFrame >= steps.length) {
                    this.walkFrame = 0;
                }
            }

            int animOffset;
            int penX;
            // Mode 14 draws only the shield at the stored lastX/lastSlotY, when isBlocking is
            // true, and sprite 1040 at the player position. None of the body layers are drawn.
            if (mode == 14) {
                if (this.isBlocking()) {
                    if (equipment[4].template.id == 485) {
                        if (equipment[4].upgrade < 2) {
                            Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                        } else {
                            // 1799 + 1 + 263 = 2063. The idle pose uses the same id at level 2 and
                            // above.
                            Sprites.draw(gfx, 1799 + 1 + 263, lastX, lastSlotY, 2, 33);
                        }
                    } else if (equipment[4].template.id == 524) {
                        if (equipment[4].upgrade < 2) {
                            Sprites.draw(gfx, 2064, lastX, lastSlotY, 2, 33);
                        } else {
                            Sprites.draw(gfx, 2068, lastX, lastSlotY, 2, 33);
                        }
                    }
                }
                Sprites.draw(gfx, 1040, posX, posY, 0, 33);
            } else if (this.dying) {
                // A dying entity that is not a player draws nothing.
                if (this.isPlayer) {
                    // Sprite 1196 replaces 1195 when frameCount % 50 is 48, which is one frame in
                    // every 50.
                    if (Config.frameCount % 50 == 48 || Config.frameCount % 50 == 90) {
                        Sprites.draw(gfx, 1195 + 1, posX, posY - 18, 0, 3);
                    } else {
                        Sprites.draw(gfx, 1195, posX, posY - 18, 0, 3);
                    }
                }
            } else {
                animOffset = 0;
                penX = 0;
                // weaponFrame is one shared counter. The helm list wraps it here, and the 524
                // branches at level 2 and above advance and wrap it again against the armour list.
                // The armour list length therefore bounds the index used in those branches.
                int[] helmSprites = getWeaponModelIds();

                if (helmSprites != null) {
                    this.weaponFrame++;
                    if (this.weaponFrame >= helmSprites.length) {
                        this.weaponFrame = 0;
                    }
                }

                int lastHeadIndex;
                if (attacking) {
                    if (equipment[4].template.id == 485) {
                        if (equipment[4].upgrade < 2) {
                            if (mode == 1 || mode == 6) {
                                // The head bobs down 1 pixel when frameCount % 20 is in 13..19,
                                // which is 7 of every 20 frames. In modes 2 and 10 it bobs when
                                // frameCount % 6 is 4 or 5, which is 2 of every 6 frames.
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1711, posX, posY + 2, 0, 33);
                                } else {
                                    Sprites.draw(gfx, 1709 + (animOffset == 0 ? 0 : 1), posX, posY, 0, 33);
                                }
                                // The head y always uses pose 0 of layerOffsets, not animIndex, so
                                // it does not follow the body animation. The y of resolveFrame
                                // comes from the height of the sprite chosen by getSpriteHeight.
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1711, posX, posY + 2, 2, 33);
                                } else {
                                    Sprites.draw(gfx, 1709 + (animOffset == 0 ? 0 : 1), posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else {
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2057, posX, posY + 2, 0, 33);
                                } else if (!compact) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                } else {
                                    Sprites.draw(gfx, 2057, posX, posY, 0, 33);
                                }
                                if (mode == 2) {
                                    if (helmSprites != null) {
                                        // The helm sprite is drawn 25 pixels behind the body in
                                        // mode 2, mirrored for the other facing.
                                        Sprites.draw(gfx, helmSprites[this.weaponFrame], posX - 25, posY - 2, 0, 33);
                                    }
                                }
                                if (!compact) {
                                    Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                    Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                                } else {
                                    // In this facing, compact shifts both head layers 3 pixels
                                    // left and 1 pixel up, and the weapon base becomes 2057.
                                    Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing - 3, posY - 1 - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                    Sprites.draw(gfx, resolveFrame(), posX - 3 + offsetX * facing, posY - 1 - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                                }
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2057, posX, posY + 2, 2, 33);
                                } else if (!compact) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                } else {
                                    Sprites.draw(gfx, 2057, posX, posY, 2, 33);
                                }
                                if (mode == 2) {
                                    if (helmSprites != null) {
                                        Sprites.draw(gfx, helmSprites[this.weaponFrame], posX + 25, posY - 2, 2, 33);
                                    }
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        }
                    } else if (equipment[4].template.id == 524) {
                        if (equipment[4].upgrade < 2) {
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2066, posX, posY + 2, 0, 33);
                                } else {
                                    Sprites.draw(gfx, animOffset == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2066, posX, posY + 2, 2, 33);
                                } else {
                                    Sprites.draw(gfx, animOffset == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else if (equipment[4].upgrade >= 2 && equipment[4].upgrade < 4) {
                            int[] armourSprites = getArmourModelIdsA();
                            if (armourSprites != null) {
                                this.weaponFrame++;
                                if (this.weaponFrame >= armourSprites.length) {
                                    this.weaponFrame = 0;
                                }
                            }
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 2, 33);
                                }
                                if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else {
                            int[] armourSprites = getArmourModelIdsA();
                            if (armourSprites != null) {
                                this.weaponFrame++;
                                if (this.weaponFrame >= armourSprites.length) {
                                    this.weaponFrame = 0;
                                }
                            }
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 0, 33);
                                    // armourSprites is indexed without a null check. A null list
                                    // throws here, and the catch ends the frame.
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 13, posY - 17, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 24, posY + 2, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 12, posY - 17, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 25, posY + 3, 2, 33);
                                }
                                if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        }
                    }
                } else if (blocking) {
                    int[] blockSteps = getArmourModelIdsB();
                    if (blockSteps != null) {
                        this.blockFrame++;
                        if (this.blockFrame >= blockSteps.length) {
                            this.blockFrame = 0;
                        }
                    }
                    // blockVariant always stays in 0..3 because it indexes the four-entry sprite
                    // and y tables below. It is a field, so in modes other than 1, 2, 6 and 10 the
                    // value from an earlier frame is reused.
                    if (mode == 1 || mode == 6) {
                        this.blockVariant = Config.frameCount % 20 > 12 ? 1 : 0;
                        // Blocking formulas subtract animOffset, so storing -blockVariant moves
                        // the head 1 pixel down on the later frames of each 20-frame cycle.
                        animOffset = -this.blockVariant;
                    } else if (mode == 2 || mode == 10) {
                        // Worked cycle of frameCount % 12: 0..3 gives variant 0 and lift 0, 4..6
                        // gives 1 and 2, 7..9 gives 2 and 4, and 10..11 gives 3 and 2. The body
                        // rises by the lift, since it is drawn at posY - animOffset.
                        if (Config.frameCount % 12 <= 3) {
                            this.blockVariant = 0;
                            animOffset = 0;
                        } else if (Config.frameCount % 12 <= 6) {
                            this.blockVariant = 1;
                            animOffset = 2;
                        } else if (Config.frameCount % 12 <= 9) {
                            this.blockVariant = 2;
                            animOffset = 4;
                        } else {
                            this.blockVariant = 3;
                            animOffset = 2;
                        }
                    }
                    int[] blockSpritesA = new int[]{2050, 2053, 2049, 2052};
                    int[] blockSpritesB = new int[]{2075, 2078, 2074, 2079};
                    // These are per-variant sparkle y positions for modes 2 and 10, in the same
                    // order as the sprite tables above. The facing-1 and other-facing tables
                    // differ only in the last entry.
                    int[] blockSpritesYA = new int[]{posY - 22, posY - 23, posY - 22, posY - 23};
                    int[] blockSpritesYB = new int[]{posY - 22, posY - 23, posY - 22, posY - 22};
                    // In mode 3, lastHeadIndex raises both head layers 5 pixels and the head
                    // shifts 5 pixels instead of 3 against the facing direction.
                    if (mode == 3) {
                        penX = -5 * facing;
                        lastHeadIndex = 5;
                    } else {
                        penX = -3 * facing;
                        lastHeadIndex = 0;
                    }
                    // When blocking, the feet layer is drawn first and 10 pixels higher than in
                    // the walking layout, so the shield sprite covers it.
                    if (equipment[4].template.id == 523) {
                        if (facing == 1) {
                            Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX + layerOffsets[animIndex][3][1] + feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                            if (mode == 3) {
                                Sprites.draw(gfx, 2051, posX, posY, 0, 33);
                            } else if (mode == 4) {
                                Sprites.draw(gfx, 2052, posX, posY, 0, 33);
                            } else if (mode == 1 || mode == 6) {
                                Sprites.draw(gfx, blockVariant == 0 ? 2047 : 2048, posX, posY, 0, 33);
                            } else if (mode == 2 || mode == 10) {
                                Sprites.draw(gfx, blockSpritesA[blockVariant], posX, posY - animOffset, 0, 33);
                            }
                            Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                            Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                        } else {
                            Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX - layerOffsets[animIndex][3][1] - feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                            if (mode == 3) {
                                Sprites.draw(gfx, 2051, posX, posY, 2, 33);
                            } else if (mode == 4) {
                                Sprites.draw(gfx, 2052, posX, posY, 2, 33);
                            } else if (mode == 1 || mode == 6) {
                                Sprites.draw(gfx, blockVariant == 0 ? 2047 : 2048, posX, posY, 2, 33);
                            } else if (mode == 2 || mode == 10) {
                                Sprites.draw(gfx, blockSpritesA[blockVariant], posX, posY - animOffset, 2, 33);
                            }
                            Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                            Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);
                        }
                    } else if (equipment[4].template.id == 443) {
                        // Levels 3 and above switch to the 2072..2079 sprite set and add the
                        // sparkle overlay.
                        if (equipment[4].upgrade < 3) {
                            if (facing == 1) {
                                Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX + layerOffsets[animIndex][3][1] + feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1716, posX, posY, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 1717, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSprites[blockVariant], posX, posY - animOffset, 0, 33);
                                }

                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                            } else {
                                Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX - layerOffsets[animIndex][3][1] - feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1716, posX, posY, 2, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 1717, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSprites[blockVariant], posX, posY - animOffset, 2, 33);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);
                            }

                        } else {
                            if (facing == 1) {
                                Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX + layerOffsets[animIndex][3][1] + feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2077, posX, posY, 0, 33);
                                    // sparkleImage is cut into 3x3 cells stacked vertically, so
                                    // frameIndex n reads the rows starting at y = 3n.
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 2076, posX, posY, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSpritesB[blockVariant], posX, posY - animOffset, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, blockSpritesYA[blockVariant], 0);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                            } else {
                                Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX - layerOffsets[animIndex][3][1] - feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2077, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 2076, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSpritesB[blockVariant], posX, posY - animOffset, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, blockSpritesYB[blockVariant], 0);
                                }
                                Sprites.draw(gfx, updateEquipHead(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.slots[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);

                            }
                        }
                    }
                } else if (facing == 1) {
                    // Reaching this branch already means attacking and blocking are false, so only
                    // idle decides whether the stored shield is drawn.
                    if (idle && !attacking && !blocking) {
                        if (equipment[4].template.id == 485) {
                            if (equipment[4].upgrade <= 1) {
                                Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2063, lastX, lastSlotY, 2, 33);
                            }
                        } else if (equipment[4].template.id == 524) {
                            if (equipment[4].upgrade <= 1) {
                                Sprites.draw(gfx, 2067, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2071, lastX, lastSlotY, 2, 33);
                            }
                        }
                    }
                    // Step sprite x offsets per walkFrame are -14, -22, -25 and then -22 for any
                    // later frame. The other facing uses -7 for all frames.
                    if (steps != null) {
                        if (this.walkFrame == 0) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 14, posY - 18, 0, 20);
                        } else if (this.walkFrame == 1) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 22, posY - 18, 0, 20);
                        } else if (this.walkFrame == 2) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 25, posY - 18, 0, 20);
                        } else {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 22, posY - 18, 0, 20);
                        }
                    }
                    // Draw order sets overlap: feet, legs, the back sprite, body, hands, then the
                    // front sprites, each on top of the one before. Each layer uses
                    // layerOffsets[animIndex][layer] as {frame index, x offset, y offset}. Layer 0
                    // is body, 1 legs, 2 hands and 3 feet.
                    Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX + layerOffsets[animIndex][3][1] + feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY, 0, 0);
                    Sprites.draw(gfx, legs.slots[layerOffsets[animIndex][1][0]].frameId, posX + layerOffsets[animIndex][1][1] + legs.slots[layerOffsets[animIndex][1][0]].offsetX, posY - layerOffsets[animIndex][1][2] + legs.slots[layerOffsets[animIndex][1][0]].offsetY, 0, 0);
                    // Mode 2 skips the back sprite and draws drawCentered after the body instead.
                    if (mode != 2) {
                        drawSprite(gfx, posX + 7, posY - 2);
                    }
                    Sprites.draw(gfx, body.slots[layerOffsets[animIndex][0][0]].frameId, posX + layerOffsets[animIndex][0][1] + body.slots[layerOffsets[animIndex][0][0]].offsetX, posY - layerOffsets[animIndex][0][2] + body.slots[layerOffsets[animIndex][0][0]].offsetY, 0, 0);
                    Sprites.draw(gfx, hands.slots[layerOffsets[animIndex][2][0]].frameId, posX + layerOffsets[animIndex][2][1] + hands.slots[layerOffsets[animIndex][2][0]].offsetX, posY - layerOffsets[animIndex][2][2] + hands.slots[layerOffsets[animIndex][2][0]].offsetY, 0, 0);
                    if (mode == 2) {
                        drawCentered(gfx, posX - 14, posY - 2);
                        drawExtra(gfx, posX + 7, posY - 1);
                    } else {
                        drawSprite(gfx, posX - 7, posY - 2);
                        drawExtra(gfx, posX + 11, posY - 2);
                    }
                } else {
                    if (idle && !attacking && !blocking) {
                        if (equipment[4].template.id == 485) {
                            if (equipment[4].upgrade <= 1) {
                                Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2063, lastX, lastSlotY, 2, 33);
                            }
                        } else if (equipment[4].template.id == 524) {
                            if (equipment[4].upgrade <= 1) {
                                Sprites.draw(gfx, 2067, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2071, lastX, lastSlotY, 2, 33);
                            }
                        }
                    }
                    if (steps != null) {
                        Sprites.draw(gfx, steps[this.walkFrame], posX - 7, posY - 18, 2, 20);
                    }
                    // In the other facing, x offsets are subtracted instead of added and flag 2 is
                    // passed, mirroring the layout around posX.
                    Sprites.draw(gfx, feet.slots[layerOffsets[animIndex][3][0]].frameId, posX - layerOffsets[animIndex][3][1] - feet.slots[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.slots[layerOffsets[animIndex][3][0]].offsetY, 2, 24);
                    Sprites.draw(gfx, legs.slots[layerOffsets[animIndex][1][0]].frameId, posX - layerOffsets[animIndex][1][1] - legs.slots[layerOffsets[animIndex][1][0]].offsetX, posY - layerOffsets[animIndex][1][2] + legs.slots[layerOffsets[animIndex][1][0]].offsetY, 2, 24);
                    if (mode != 2) {
                        drawSprite(gfx, posX - 7, posY - 2);
                    }
                    Sprites.draw(gfx, body.slots[layerOffsets[animIndex][0][0]].frameId, posX - layerOffsets[animIndex][0][1] - body.slots[layerOffsets[animIndex][0][0]].offsetX, posY - layerOffsets[animIndex][0][2] + body.slots[layerOffsets[animIndex][0][0]].offsetY, 2, 24);
                    Sprites.draw(gfx, hands.slots[layerOffsets[animIndex][2][0]].frameId, posX - layerOffsets[animIndex][2][1] - hands.slots[layerOffsets[animIndex][2][0]].offsetX, posY - layerOffsets[animIndex][2][2] + hands.slots[layerOffsets[animIndex][2][0]].offsetY, 2, 24);
                    if (mode == 2) {
                        drawCentered(gfx, posX + 14, posY - 2);
                        drawExtra(gfx, posX - 3, posY - 2);
                    } else {
                        drawSprite(gfx, posX + 5, posY - 2);
                        drawExtra(gfx, posX - 7, posY - 2);
                    }
                }
            }
            // The badge is drawn last so it sits above every layer.
            if (!showBadge) {
                return;
            }
            Sprites.draw(gfx, 290, posX, posY, 0, 33);
        } catch (Exception ex) {
        }

    }

    // Sprite whose height places the head layer for the current leg set.
    private int getSpriteHeight() {
        // Any idleFrames value not listed falls back to 26, the same sprite as case 0.
        switch (idleFrames) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;
            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;
            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;
            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
            default:
                return 26;
        }
    }

/**
 * 玩家对象定义的类
 */
    /**
     * Picks the nearest actor, enemy, player or floor item as the current target.
     * bestDist holds the distance per kind: 0 actor, 1 enemy, 2 player, 3 floor item.
     */
    private void chooseTargets() {
        if (this.attackTarget != null && this.attackTarget.dead) {
            this.attackTarget = null;
        }
        // A locked target that has entered mode 15 or is dying is dropped, so it cannot hold the
        // lock below.
        if (lockTargets && this.attackTarget != null && (this.attackTarget.mode == 15 || this.attackTarget.dying)) {
            this.attackTarget = null;
        }
        // Nothing is rescanned on even ticks, or while canAttack accepts the current player
        // target, so a valid target is never replaced by a nearer one in that case.
        if (Config.frameCount % 2 == 0 || canAttack(this.attackTarget)) {
            return;
        }
        int topOffset;
        // Only appearances 0, 1, 3 and 5, outside input mode 1, extend the actor search 40 pixels
        // further up.
        if (this.appearance2.id == 0 || this.appearance2.id == 1 || this.appearance2.id == 3 || this.appearance2.id == 5) {
            if (Assets.inputMode != 1) {
                topOffset = 40;
            } else {
                topOffset = 0;
            }
        } else {
            topOffset = 0;
        }
        // Best distance per kind, where -1 means nothing of that kind was found in this call.
        // Kinds whose old target was kept never reach here, because those paths return early.
        int[] bestDist = {-1, -1, -1, -1};
        // The screen box gets 10 pixels of slack left, right and below, and the HUD strip is cut
        // from the bottom. For example, cameraX 100 and width 240 give x 90..350.
        int screenLeft = Assets.cameraX - 10;
        int screenRight = Assets.cameraX + Config.screenWidth + 10;
        int screenTop = Assets.cameraY;
        int screenBottom = (Assets.cameraY + Config.screenHeight) - Assets.hudHeight + 10;
        if (lockTargets) {
            // While targets are locked, any current target still on screen (checked in the order
            // actor, enemy, player, floor item) ends the call with no rescan. The actor must also
            // not be in state 0, 1 or 8. The lock is released only when none of the four
            // qualifies.
            if (this.targetMonster == null || this.targetMonster.state == 1 || this.targetMonster.state == 8 || this.targetMonster.state == 0 || screenLeft > this.targetMonster.posX || this.targetMonster.posX > screenRight || screenTop > this.targetMonster.posY || this.targetMonster.posY > screenBottom) {
                if (this.targetEnemy == null || screenLeft > this.targetEnemy.posX || this.targetEnemy.posX > screenRight || screenTop > this.targetEnemy.posY || this.targetEnemy.posY > screenBottom) {
                    if (this.attackTarget == null || screenLeft > this.attackTarget.posX || this.attackTarget.posX > screenRight || screenTop > this.attackTarget.posY || this.attackTarget.posY > screenBottom) {
                        if (this.duel == null || screenLeft > this.duel.posX || this.duel.posX > screenRight || screenTop > this.duel.posY || this.duel.posY > screenBottom) {
                            lockTargets = false;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        if (this.duel == null) {
            for (int i = 0; i < Assets.floorItems.size(); i++) {
                FloorItem floorItem = (FloorItem) Assets.floorItems.elementAt(i);
                // All distances and boxes are measured from getInstance(), not from this, while
                // faction checks use instance.
                int dx = Math.abs(getInstance().posX - floorItem.posX);
                int dy = Math.abs(getInstance().posY - floorItem.posY);
                // Chebyshev distance, the larger axis gap. For example, dx 30 and dy 10 give 30.
                int dist = dx > dy ? dx : dy;
                // The first pick is limited to 48 on each axis around the player. A replacement
                // pick made after the old item leaves the screen uses the screen box instead.
                if (dx <= 48 && dy <= 48 && (this.duel == null || dist < bestDist[3])) {
                    if (Assets.inputMode != 0 && Assets.isFilterActive()) {
                        if (floorItem.info.type == 19) {
                            // Under autoBattle, duel stays null but bestDist[3] is still written,
                            // so the floor-item kind still takes part in the final choice. If it
                            // wins, keepTarget(3) clears the other targets.
                            if (Assets.autoBattle) {
                                this.duel = null;
                            } else {
                                this.duel = floorItem;
                            }
                            bestDist[3] = dist;
                        }
                    } else if (!pickKind19 && !pickKind16Or17 && !pickKind26 && !pickEquipment && !pickMaterials && !pickOthers) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    } else if ((pickKind19 && floorItem.info.type == 19) || (pickKind16Or17 && (floorItem.info.type == 16 || floorItem.info.type == 17)) || (pickKind26 && floorItem.info.type == 26) || (pickEquipment && floorItem.info.isEquipment()) || (pickMaterials && floorItem.info.isMaterial())) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    }
                }
            }
        } else {
            if (screenLeft <= this.duel.posX && this.duel.posX <= screenRight && screenTop <= this.duel.posY && this.duel.posY <= screenBottom) {
                // An existing floor item that is still on screen is kept. The call returns here,
                // so actors, enemies and players are not scanned this tick.
                keepTarget(3);
                return;
            }
            this.duel = null;
            for (int i = 0; i < Assets.floorItems.size(); i++) {
                FloorItem floorItem = (FloorItem) Assets.floorItems.elementAt(i);
                int dx = Math.abs(getInstance().posX - floorItem.posX);
                int dy = Math.abs(getInstance().posY - floorItem.posY);
                int dist = dx > dy ? dx : dy;
                if (screenLeft <= floorItem.posX && floorItem.posX <= screenRight && screenTop <= floorItem.posY && floorItem.posY <= screenBottom && (this.duel == null || dist < bestDist[3])) {
                    Assets.getInstance();
                    if (Assets.inputMode != 0) {
                        Assets.getInstance();
                        if (Assets.isFilterActive()) {
                            if (floorItem.info.type == 19) {
                                if (Assets.autoBattle) {
                                    this.duel = null;
                                } else {
                                    this.duel = floorItem;
                                }
                                bestDist[3] = dist;
                            }
                            // With the filter active, only type 19 items count, and the pick*
                            // flags are not consulted.
                            continue;
                        }
                    }
                    if (!pickKind19 && !pickKind16Or17 && !pickKind26 && !pickEquipment && !pickMaterials && !pickOthers) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    } else if ((pickKind19 && floorItem.info.type == 19) || (pickKind16Or17 && (floorItem.info.type == 16 || floorItem.info.type == 17)) || (pickKind26 && floorItem.info.type == 26) || (pickEquipment && floorItem.info.isEquipment()) || (pickMaterials && floorItem.info.isMaterial())) {
                        if (Assets.autoBattle) {
                            this.duel = null;
                        } else {
                            this.duel = floorItem;
                        }
                        bestDist[3] = dist;
                    }
                }
            }
        }
        int best;
        if (GameMode.mapType != 3 && GameMode.mapId != 111) {
            // The actor box is ±(getLevel()+10) wide. Vertically it runs from
            // getMaxLevel()+topOffset above to at most 30 below. For example, with posY 200,
            // getMaxLevel() 50 and topOffset 40, it spans y 110..230.
            int left = getInstance().posX - getInstance().getLevel() - 10;
            int right = getInstance().posX + getInstance().getLevel() + 10;
            int top = (getInstance().posY - getInstance().getMaxLevel()) - topOffset;
            int bottom = getInstance().posY + getInstance().getMaxLevel();
            // The bottom edge is capped at 30 pixels below the player.
            bottom = bottom <= getInstance().posY + 30 ? bottom : getInstance().posY + 30;
            if (this.targetMonster == null) {
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.posX);
                    int dy = Math.abs(getInstance().posY - actor.posY);
                    int dist = dx > dy ? dx : dy;
                    // For faction 4, typeIds 97, 98 and 167 are skipped; for faction 5, typeIds
                    // 96, 99 and 166. Type 202 is never picked on this map branch, and under
                    // autoBattle actors with ownerType 3 are skipped too. States 0 and 1 are never
                    // eligible.
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && (actor.typeId != 202 || actor.state != 8 || actor.active) && (!Assets.autoBattle || actor.ownerType != 3) && actor.typeId != 202 && left <= actor.posX && actor.posX <= right && top <= actor.posY && actor.posY <= bottom && actor.state != 0 && actor.state != 1 && (this.targetMonster == null || dist < bestDist[0])) {
                        this.targetMonster = actor;
                        bestDist[0] = dist;
                    }
                }
            } else {
                // The current actor is kept while it stays in the box and is not in state 0 or 1.
                // Returning here skips the enemy and player scans.
                if (this.targetMonster.state != 1 && this.targetMonster.state != 0 && left <= this.targetMonster.posX && this.targetMonster.posX <= right && top <= this.targetMonster.posY && this.targetMonster.posY <= bottom) {
                    keepTarget(0);
                    return;
                }
                this.targetMonster = null;
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.posX);
                    int dy = Math.abs(getInstance().posY - actor.posY);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && (actor.typeId != 202 || actor.state != 8 || actor.active) && (!Assets.autoBattle || actor.ownerType != 3) && actor.typeId != 202 && left <= actor.posX && actor.posX <= right && top <= actor.posY && actor.posY <= bottom && actor.state != 0 && actor.state != 1 && (this.targetMonster == null || dist < bestDist[0])) {
                        this.targetMonster = actor;
                        bestDist[0] = dist;
                    }
                }
            }
            left = getInstance().posX - 80;
            right = getInstance().posX + 80;
            top = getInstance().posY - 30;
            bottom = getInstance().posY + 30;
            // The enemy box is ±80 by ±30, or ±20 by ±10 when the current enemy is type 13. The
            // scan loops recompute it for each candidate.
            if (this.targetEnemy != null && this.targetEnemy.info.typeId == 13) {
                left = getInstance().posX - 20;
                right = getInstance().posX + 20;
                top = getInstance().posY - 10;
                bottom = getInstance().posY + 10;
            }
            if (this.targetEnemy == null) {
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    // On mapType 1 no enemy is ever picked in this branch.
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15 && GameMode.mapType != 1) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        left = getInstance().posX - 80;
                        right = getInstance().posX + 80;
                        top = getInstance().posY - 30;
                        bottom = getInstance().posY + 30;
                        if (enemy.info.typeId == 13) {
                            left = getInstance().posX - 20;
                            right = getInstance().posX + 20;
                            top = getInstance().posY - 10;
                            bottom = getInstance().posY + 10;
                        }
                        if (left <= enemy.posX && enemy.posX <= right && top <= enemy.posY && enemy.posY <= bottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            // With autoBattle in input mode 1, the first enemy in range stops the
                            // scan without being taken. Any enemy chosen earlier in the list
                            // stays.
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            } else {
                if (left <= this.targetEnemy.posX && this.targetEnemy.posX <= right && top <= this.targetEnemy.posY && this.targetEnemy.posY <= bottom) {
                    keepTarget(1);
                    return;
                }
                // The old enemy is released through clearOldTarget, as keepTarget also does.
                clearOldTarget();
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15 && GameMode.mapType != 1) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        left = getInstance().posX - 80;
                        right = getInstance().posX + 80;
                        top = getInstance().posY - 30;
                        bottom = getInstance().posY + 30;
                        if (enemy.info.typeId == 13) {
                            left = getInstance().posX - 20;
                            right = getInstance().posX + 20;
                            top = getInstance().posY - 10;
                            bottom = getInstance().posY + 10;
                        }
                        if (left <= enemy.posX && enemy.posX <= right && top <= enemy.posY && enemy.posY <= bottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            }
            // The player box is ±80 by ±30 again, whatever box the last enemy examined left.
            left = getInstance().posX - 80;
            right = getInstance().posX + 80;
            top = getInstance().posY - 30;
            bottom = getInstance().posY + 30;
            if (this.attackTarget == null) {
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    // A nonzero blockedA or blockedB disables picking players entirely.
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && other.mode != 15 && !other.dying && other.classCode < -1 && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14 && other.mode != 5) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (left <= other.posX && other.posX <= right && top <= other.posY && other.posY <= bottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            } else {
                // The current player target is kept only while it is inside the box, not in mode
                // 15 and not dying.
                if (left <= this.attackTarget.posX && this.attackTarget.posX <= right && top <= this.attackTarget.posY && this.attackTarget.posY <= bottom && this.attackTarget.mode != 15 && !this.attackTarget.dying) {
                    keepTarget(2);
                    return;
                }
                this.attackTarget = null;
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && other.mode != 15 && !other.dying && other.classCode < 0 && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14 && other.mode != 5) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (left <= other.posX && other.posX <= right && top <= other.posY && other.posY <= bottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            }
            // Picks the kind with the smallest recorded distance, skipping -1. Ties go to the
            // lower index because the test is strict, so actor beats enemy, player and floor item.
            // For example, {-1, 30, 30, 12} gives 3. If every entry is -1, best stays -1 and
            // keepTarget clears nothing.
            best = -1;
            for (int i = 0; i < 4; i++) {
                if (best == -1) {
                    if (bestDist[i] != -1) {
                        best = i;
                    }
                } else if (bestDist[i] < bestDist[best] && bestDist[i] != -1) {
                    best = i;
                }
            }
            // After the choice is made, auto mode is cancelled when it runs in input mode 1 with
            // settings disabled.
            if (Assets.autoBattle && Assets.inputMode == 1 && !Assets.getInstance().enabled) {
                Assets.cancelAutoMode();
            }
        } else {
            // On mapType 3 or map 111, the actor box has no 10-pixel margin. Type 202 and
            // ownerType 3 actors are not excluded here.
            int left = getInstance().posX - getInstance().getLevel();
            int right = getInstance().posX + getInstance().getLevel();
            int top = (getInstance().posY - getInstance().getMaxLevel()) - topOffset;
            int bottom = getInstance().posY + getInstance().getMaxLevel();
            bottom = bottom <= getInstance().posY + 30 ? bottom : getInstance().posY + 30;
            if (this.targetMonster == null) {
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.posX);
                    int dy = Math.abs(getInstance().posY - actor.posY);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && left <= actor.posX && actor.posX <= right && top <= actor.posY && actor.posY <= bottom && actor.state != 0 && actor.state != 1 && (this.targetMonster == null || dist < bestDist[0])) {
                        this.targetMonster = actor;
                        bestDist[0] = dist;
                    }
                }
            } else {
                if (this.targetMonster.state != 1 && this.targetMonster.state != 0 && left <= this.targetMonster.posX && this.targetMonster.posX <= right && top <= this.targetMonster.posY && this.targetMonster.posY <= bottom) {
                    keepTarget(0);
                    return;
                }
                this.targetMonster = null;
                for (int i = 0; i < Assets.actors.size(); i++) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);
                    int dx = Math.abs(getInstance().posX - actor.posX);
                    int dy = Math.abs(getInstance().posY - actor.posY);
                    int dist = dx > dy ? dx : dy;
                    if ((actor.typeId != 97 || getInstance().faction != 4) && (actor.typeId != 96 || getInstance().faction != 5) && (actor.typeId != 98 || getInstance().faction != 4) && (actor.typeId != 167 || getInstance().faction != 4) && (actor.typeId != 99 || getInstance().faction != 5) && (actor.typeId != 166 || getInstance().faction != 5) && left <= actor.posX && actor.posX <= right && top <= actor.posY && actor.posY <= bottom && actor.state != 0 && actor.state != 1 && (this.targetMonster == null || dist < bestDist[0])) {
                        this.targetMonster = actor;
                        bestDist[0] = dist;
                    }
                }
            }
            left = getInstance().posX - 80;
            right = getInstance().posX + 80;
            top = getInstance().posY - 30;
            bottom = getInstance().posY + 30;
            if (this.targetEnemy != null && this.targetEnemy.info.typeId == 13) {
                left = getInstance().posX - 20;
                right = getInstance().posX + 20;
                top = getInstance().posY - 10;
                bottom = getInstance().posY + 10;
            }
            if (this.targetEnemy == null) {
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        // Separate locals keep left..bottom untouched. The player box below is a
                        // fixed ±40 by ±30.
                        int enemyLeft = getInstance().posX - 80;
                        int enemyRight = getInstance().posX + 80;
                        int enemyTop = getInstance().posY - 30;
                        int enemyBottom = getInstance().posY + 30;
                        if (enemy.info.typeId == 13) {
                            enemyLeft = getInstance().posX - 20;
                            enemyRight = getInstance().posX + 20;
                            enemyTop = getInstance().posY - 10;
                            enemyBottom = getInstance().posY + 10;
                        }
                        if (enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY && enemy.posY <= enemyBottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            } else {
                if (left <= this.targetEnemy.posX && this.targetEnemy.posX <= right && top <= this.targetEnemy.posY && this.targetEnemy.posY <= bottom) {
                    keepTarget(1);
                    return;
                }
                clearOldTarget();
                for (int i = 0; i < Assets.enemies.size(); i++) {
                    Enemy enemy;
                    if ((enemy = (Enemy) Assets.enemies.elementAt(i)).mode != 15) {
                        int dx = Math.abs(getInstance().posX - enemy.posX);
                        int dy = Math.abs(getInstance().posY - enemy.posY);
                        int dist = dx > dy ? dx : dy;
                        int enemyLeft = getInstance().posX - 80;
                        int enemyRight = getInstance().posX + 80;
                        int enemyTop = getInstance().posY - 30;
                        int enemyBottom = getInstance().posY + 30;
                        if (enemy.info.typeId == 13) {
                            enemyLeft = getInstance().posX - 20;
                            enemyRight = getInstance().posX + 20;
                            enemyTop = getInstance().posY - 10;
                            enemyBottom = getInstance().posY + 10;
                        }
                        if (enemyLeft <= enemy.posX && enemy.posX <= enemyRight && enemyTop <= enemy.posY && enemy.posY <= enemyBottom && (this.targetEnemy == null || dist < bestDist[1])) {
                            if (Assets.autoBattle && Assets.inputMode == 1) {
                                break;
                            }
                            this.targetEnemy = enemy;
                            bestDist[1] = dist;
                        }
                    }
                }
            }
            int playerLeft = getInstance().posX - 40;
            int playerRight = getInstance().posX + 40;
            int playerTop = getInstance().posY - 30;
            int playerBottom = getInstance().posY + 30;
            if (this.attackTarget == null) {
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    // Away from map 111, only players of another faction that are not dead, dying
                    // or in modes 15, 14 or 5 qualify.
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && (GameMode.mapId != 111
                            ? other.mode != 15 && !other.dying && other.faction != instance.faction && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14
                            && other.mode != 5
                            : other.mode != 15 && !other.dying && this.blockedA == 0 && this.blockedB == 0 && (instance.appearance2.id == 6
                            ? instance.faction == other.faction ? other.mode == 14 || other.mode == 5 : other.mode != 14 && other.mode != 5
                            : instance.faction != other.faction && other.mode != 14 && other.mode != 5))) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (playerLeft <= other.posX && other.posX <= playerRight && playerTop <= other.posY && other.posY <= playerBottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            } else {
                // Unlike the other map branch, the kept player is also dropped once it enters mode
                // 14 or 5.
                if (playerLeft <= this.attackTarget.posX && this.attackTarget.posX <= playerRight && playerTop <= this.attackTarget.posY && this.attackTarget.posY <= playerBottom && this.attackTarget.mode != 15 && !this.attackTarget.dying && this.attackTarget.mode != 14 && this.attackTarget.mode != 5) {
                    keepTarget(2);
                    return;
                }
                this.attackTarget = null;
                for (int i = 0; i < Assets.players.size(); i++) {
                    Player other;
                    if (!(other = (Player) Assets.players.elementAt(i)).dead && (GameMode.mapId != 111
                            ? other.mode != 15 && !other.dying && other.faction != instance.faction && this.blockedA == 0 && this.blockedB == 0 && other.mode != 14
                            && other.mode != 5
                            : other.mode != 15 && !other.dying && this.blockedA == 0 && this.blockedB == 0 && (instance.appearance2.id == 6
                            ? instance.faction == other.faction ? other.mode == 14 || other.mode == 5 : other.mode != 14 && other.mode != 5
                            : instance.faction != other.faction && other.mode != 14 && other.mode != 5))) {
                        int dx = Math.abs(getInstance().posX - other.posX);
                        int dy = Math.abs(getInstance().posY - other.posY);
                        int dist = dx > dy ? dx : dy;
                        if (playerLeft <= other.posX && other.posX <= playerRight && playerTop <= other.posY && other.posY <= playerBottom && (this.attackTarget == null || dist < bestDist[2])) {
                            this.attackTarget = other;
                            bestDist[2] = dist;
                        }
                    }
                }
            }
            best = -1;
            for (int i = 0; i < 4; i++) {
                if (best == -1) {
                    if (bestDist[i] != -1) {
                        best = i;
                    }
                } else if (bestDist[i] < bestDist[best] && bestDist[i] != -1) {
                    best = i;
                }
            }
        }
        // Keeps only the winning kind and clears the other three. For -1 nothing is cleared.
        keepTarget(best);
    }

    /** Keeps the target of the given kind (0 actor, 1 enemy, 2 player, 3 floor item) and clears the others. */
    private void keepTarget(int i) {
        if (i == 0) {
            clearOldTarget();
            this.attackTarget = null;
            this.duel = null;
        } else if (i == 1) {
            this.targetMonster = null;
            this.attackTarget = null;
            this.duel = null;
        } else if (i == 2) {
            this.targetMonster = null;
            clearOldTarget();
            this.duel = null;
        } else if (i == 3) {
            this.targetMonster = null;
            clearOldTarget();
            this.attackTarget = null;
        }
    }

    /**
     * The box is the camera view with no margin, its top lowered by 10 and its height viewHeight,
     * with inclusive edges. Players in mode 15 or dying always count as not visible.
     */
    public static boolean isVisible(Player p) {
        int left = Assets.cameraX;
        int right = Assets.cameraX + Config.screenWidth;
        int top = Assets.cameraY + 10;
        int bottom = Assets.cameraY + Assets.viewHeight;
        if (p.mode == 15 || p.dying || left > p.posX || p.posX > right || top > p.posY || p.posY > bottom) {
            return false;
        }
        return true;
    }

/**
 * Holds a player's stats, inventory arrays, targeting state and the packet handlers for item
 * moves. Several static helpers act on getInstance() rather than on this.
 */
    /**
     * Rebuilds the list of on-screen targets and moves the selection one step on. The current
     * target's index is stored as its position plus one, so the next entry is picked. For targets
     * [A, B, C] with B selected, i becomes 2 and C is chosen; with C selected, i becomes 3 and
     * wraps to A. If several current selections appear in the list, the last one found wins.
     */
    public final void refreshTargets()
    {
        if (attackTarget != null && attackTarget.dead)
        {
            attackTarget = null;
        }
        // While a menu or chat is open, the list and selection stay as they are, though a dead
        // player target was already dropped above.
        if (getInstance().activeMenu != null || getInstance().chatMenu != null)
        {
            return;
        }
        targets.removeAllElements();
        int i = 0;
        // In area 3 or state 111, players are gathered first, then floor items, actors and
        // enemies. Elsewhere players come last, which changes the order the selection cycles
        // through.
        if (GameMode.mapType == 3 || GameMode.mapId == 111)
        {
            // States 98 and 104 skip all faction rules and list every living visible player.
            if (GameMode.mapId != 98 && GameMode.mapId != 104)
            {
                // The visible area is inset by 10 pixels on the left, right and top, but not at
                // the bottom. With cameraX 100 and screenWidth 240, x from 110 to 330 qualifies.
                // The same bounds are recomputed before each loop below.
                int l1 = Assets.cameraX + 10;
                int k3 = Assets.cameraX + Config.screenWidth - 10;
                int k6 = Assets.cameraY + 10;
                int l8 = Assets.cameraY + Assets.viewHeight;
                for (int j10 = 0; j10 < Assets.players.size(); j10++)
                {
                    Player player1;
                    if (!(player1 = (Player)Assets.players.elementAt(j10)).dead && player1.mode != 15 && !player1.dying && l1 <= player1.posX && player1.posX <= k3 && k6 <= player1.posY && player1.posY <= l8)
                    {
                        if (GameMode.mapId == 111)
                        {
                            // Faction 0 may pick any visible player.
                            if (instance.faction == 0)
                            {
                                targets.addElement(player1);
                                if (attackTarget != null && player1.equals(attackTarget))
                                {
                                    i = targets.size();
                                }
                            }
                            else if (instance.appearance2.id == 6)
                            {
                                if (instance.faction == player1.faction)
                                {
                                    // same side: only fallen allies are targeted
                                    if (player1.mode == 14 || player1.mode == 5)
                                    {
                                        targets.addElement(player1);
                                        if (attackTarget != null && player1.equals(attackTarget))
                                        {
                                            i = targets.size();
                                        }
                                    }
                                }
                                else if ((instance.faction != 4 || player1.faction == 5) && (instance.faction != 5 || player1.faction == 4) && player1.mode != 14 && player1.mode != 5)
                                {
                                    targets.addElement(player1);
                                    if (attackTarget != null && player1.equals(attackTarget))
                                    {
                                        i = targets.size();
                                    }
                                }
                            }
                            else if ((instance.faction != 4 || player1.faction == 5) && (instance.faction != 5 || player1.faction == 4) && player1.mode != 14 && player1.mode != 5)
                            {
                                targets.addElement(player1);
                                if (attackTarget != null && player1.equals(attackTarget))
                                {
                                    i = targets.size();
                                }
                            }
                        }
                        else if (player1.faction != getInstance().faction && player1.mode != 14 && player1.mode != 5)
                        {
                            targets.addElement(player1);
                            if (attackTarget != null && player1.equals(attackTarget))
                            {
                                i = targets.size();
                            }
                        }
                    }
                }
            }
            else
            {
                int i2 = Assets.cameraX + 10;
                int l3 = Assets.cameraX + Config.screenWidth - 10;
                int l6 = Assets.cameraY + 10;
                int i9 = Assets.cameraY + Assets.viewHeight;
                for (int i11 = 0; i11 < Assets.players.size(); i11++)
                {
                    Player player2;
                    if (!(player2 = (Player)Assets.players.elementAt(i11)).dead && player2.mode != 15 && !player2.dying && i2 <= player2.posX && player2.posX <= l3 && l6 <= player2.posY && player2.posY <= i9)
                    {
                        targets.addElement(player2);
                        if (attackTarget != null && player2.equals(attackTarget))
                        {
                            i = targets.size();
                        }
                    }
                }
            }
            int j2 = Assets.cameraX + 10;
            int i4 = Assets.cameraX + Config.screenWidth - 10;
            int i7 = Assets.cameraY + 10;
            int j9 = Assets.cameraY + Assets.viewHeight;
            for (int k10 = 0; k10 < Assets.floorItems.size(); k10++)
            {
                FloorItem floorItem;
                if (j2 <= (floorItem = (FloorItem)Assets.floorItems.elementAt(k10)).posX && floorItem.posX <= i4 && i7 <= floorItem.posY && floorItem.posY <= j9)
                {
                    targets.addElement(floorItem);
                    if (duel != null && floorItem.equals(duel))
                    {
                        i = targets.size();
                    }
                }
            }
            j2 = Assets.cameraX + 10;
            i4 = Assets.cameraX + Config.screenWidth - 10;
            i7 = Assets.cameraY + 10;
            j9 = Assets.cameraY + Assets.viewHeight;
            for (int j11 = 0; j11 < Assets.actors.size(); j11++)
            {
                Actor actor;
                // These nested checks drop actors of types 97, 98 and 167 when the own faction is
                // 4, and of types 96, 99 and 166 when it is 5. States 0 and 1 are never targets.
                if ((actor = (Actor)Assets.actors.elementAt(j11)).state != 97 || getInstance().faction != 4)
                {
                    if (actor.typeId != 96 || getInstance().faction != 5)
                    {
                        if (actor.typeId != 98 || getInstance().faction != 4)
                        {
                            if (actor.typeId != 167 || getInstance().faction != 4)
                            {
                                if (actor.typeId != 99 || getInstance().faction != 5)
                                {
                                    if (actor.typeId != 166 || getInstance().faction != 5)
                                    {
                                        if (actor.state != 1 && actor.state != 0 && j2 <= actor.posX && actor.posX <= i4 && i7 <= actor.posY && actor.posY <= j9)
                                        {
                                            targets.addElement(actor);
                                            if (targetMonster != null && actor.equals(targetMonster))
                                            {
                                                i = targets.size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            j2 = Assets.cameraX + 10;
            i4 = Assets.cameraX + Config.screenWidth - 10;
            i7 = Assets.cameraY + 10;
            j9 = Assets.cameraY + Assets.viewHeight;
            for (int k11 = 0; k11 < Assets.enemies.size(); k11++)
            {
                Enemy enemy;
                // Enemies of kind 15 are never listed.
                if ((enemy = (Enemy)Assets.enemies.elementAt(k11)).mode != 15 && j2 <= enemy.posX && enemy.posX <= i4 && i7 <= enemy.posY && enemy.posY <= j9)
                {
                    targets.addElement(enemy);
                    if (targetEnemy != null && enemy.equals(targetEnemy))
                    {
                        i = targets.size();
                    }
                }
            }
            // When nothing is visible, every selection is cleared and hasTarget goes false.
            // targetEnemy is cleared only when isPlayer, through clearOldTarget.
            if (targets.size() <= 0)
            {
                targetMonster = null;
                clearOldTarget();
                attackTarget = null;
                duel = null;
                hasTarget = false;
                return;
            }
            if (i >= targets.size())
            {
                i = 0;
            }
            if (targets.elementAt(i) instanceof Player)
            {
                targetMonster = null;
                clearOldTarget();
                attackTarget = (Player)targets.elementAt(i);
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof Enemy)
            {
                targetMonster = null;
                // clearOldTarget must run before the new enemy is stored. Run afterwards, it would
                // clear the new enemy's owner and null the selection. Re-selecting the same enemy
                // still clears its owner.
                clearOldTarget();
                targetEnemy = (Enemy)targets.elementAt(i);
                attackTarget = null;
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof Actor)
            {
                targetMonster = (Actor)targets.elementAt(i);
                clearOldTarget();
                attackTarget = null;
                duel = null;
                hasTarget = true;
                return;
            }
            if (targets.elementAt(i) instanceof FloorItem)
            {
                targetMonster = null;
                clearOldTarget();
                attackTarget = null;
                duel = (FloorItem)targets.elementAt(i);
                hasTarget = true;
                return;
            }
            return;
        }
        int k1 = Assets.cameraX + 10;
        int j4 = Assets.cameraX + Config.screenWidth - 10;
        int j7 = Assets.cameraY + 10;
        int k9 = Assets.cameraY + Assets.viewHeight;
        for (int i12 = 0; i12 < Assets.floorItems.size(); i12++)
        {
            FloorItem floorItem1;
            if (k1 <= (floorItem1 = (FloorItem)Assets.floorItems.elementAt(i12)).posX && floorItem1.posX <= j4 && j7 <= floorItem1.posY && floorItem1.posY <= k9)
            {
                targets.addElement(floorItem1);
                if (duel != null && floorItem1.equals(duel))
                {
                    i = targets.size();
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int j12 = 0; j12 < Assets.actors.size(); j12++)
        {
            Actor actor1;
            if ((actor1 = (Actor)Assets.actors.elementAt(j12)).state != 97 || getInstance().faction != 4)
            {
                if (actor1.typeId != 96 || getInstance().faction != 5)
                {
                    if (actor1.typeId != 98 || getInstance().faction != 4)
                    {
                        if (actor1.typeId != 167 || getInstance().faction != 4)
                        {
                            if (actor1.typeId != 99 || getInstance().faction != 5)
                            {
                                if (actor1.typeId != 166 || getInstance().faction != 5)
                                {
                                    // Unlike the other branch, actors of type 202 in state 8 are
                                    // also dropped unless they are active.
                                    if (actor1.typeId != 202 || actor1.state != 8 || actor1.active)
                                    {
                                        if (actor1.state != 1 && actor1.state != 0 && k1 <= actor1.posX && actor1.posX <= j4 && j7 <= actor1.posY && actor1.posY <= k9)
                                        {
                                            targets.addElement(actor1);
                                            if (targetMonster != null && actor1.equals(targetMonster))
                                            {
                                                i = targets.size();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int l11 = 0; l11 < Assets.enemies.size(); l11++)
        {
            Enemy enemy1;
            if ((enemy1 = (Enemy)Assets.enemies.elementAt(l11)).mode != 15 && k1 <= enemy1.posX && enemy1.posX <= j4 && j7 <= enemy1.posY && enemy1.posY <= k9)
            {
                targets.addElement(enemy1);
                if (targetEnemy != null && enemy1.equals(targetEnemy))
                {
                    i = targets.size();
                }
            }
        }
        k1 = Assets.cameraX + 10;
        j4 = Assets.cameraX + Config.screenWidth - 10;
        j7 = Assets.cameraY + 10;
        k9 = Assets.cameraY + Assets.viewHeight;
        for (int k11 = 0; k11 < Assets.players.size(); k11++)
        {
            Player player;
            if (!(player = (Player)Assets.players.elementAt(k11)).dead && player.mode != 15 && !player.dying && k1 <= player.posX && player.posX <= j4 && j7 <= player.posY && player.posY <= k9)
            {
                targets.addElement(player);
                if (attackTarget != null && player.equals(attackTarget))
                {
                    i = targets.size();
                }
            }
        }
        if (targets.size() <= 0)
        {
            targetMonster = null;
            clearOldTarget();
            attackTarget = null;
            duel = null;
            hasTarget = false;
            return;
        }
        if (i >= targets.size())
        {
            i = 0;
        }
        if (targets.elementAt(i) instanceof Actor)
        {
            targetMonster = (Actor)targets.elementAt(i);
            clearOldTarget();
            attackTarget = null;
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof Enemy)
        {
            targetMonster = null;
            clearOldTarget();
            // Same ordering rule as in the branch above: release the old enemy before storing the
            // new one.
            targetEnemy = (Enemy)targets.elementAt(i);
            attackTarget = null;
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof Player)
        {
            targetMonster = null;
            clearOldTarget();
            attackTarget = (Player)targets.elementAt(i);
            duel = null;
            hasTarget = true;
            return;
        }
        if (targets.elementAt(i) instanceof FloorItem)
        {
            targetMonster = null;
            clearOldTarget();
            attackTarget = null;
            duel = (FloorItem)targets.elementAt(i);
            hasTarget = true;
            return;
        }
    }

    /**
     * Acts only for isPlayer. It drops the owner link of the previous enemy before the reference
     * is cleared.
     */
    public final void clearOldTarget()
    {
    	if (isPlayer && targetEnemy != null)
    	{
    		targetEnemy.owner = null;
    		targetEnemy = null;
    	}
    }

    private void useDoors()
    {
        // Nothing opens while tiles are disabled.
        if (Config.disableTiles)
        {
            return;
        }
        // Flag 1024 on the cell below the feet opens both posY + 1 and posY - 2. Flag 512 one
        // tileSize to either side does the same with openTileAlt.
        if (GameMode.hasFlag(posX, posY + 1, 1024))
        {
            GameMode.openTile(posX, posY + 1);
            GameMode.openTile(posX, posY - 2);
        }
        if (GameMode.hasFlag(posX - GameMode.tileSize, posY + 1, 512))
        {
            GameMode.openTileAlt(posX - GameMode.tileSize, posY + 1);
            GameMode.openTileAlt(posX - GameMode.tileSize, posY - 2);
        }
        if (GameMode.hasFlag(posX + GameMode.tileSize, posY + 1, 512))
        {
            GameMode.openTileAlt(posX + GameMode.tileSize, posY + 1);
            GameMode.openTileAlt(posX + GameMode.tileSize, posY - 2);
        }
    }

    public final void itemPendingToBag(Packet packet)
    {
        try
        {
            readParams(packet);
            getInstance().hpRegen = packet.getReader().readShort();
            getInstance().mpRegen = packet.getReader().readShort();
            int i;
            // Packet layout: params, hp regen short, mp regen short, pending index byte, bag slot
            // byte. An empty pending slot or an index of 5 or more throws; the exception is
            // printed and the regen values already read stay updated.
            Item item = equipment[i = packet.getReader().readUnsignedByte()];
            item.location = 3;
            equipment[i] = null;
            item.slot = packet.getReader().readUnsignedByte();
            bagItems[item.slot] = item;
            // Pending index 4 also clears idle, attacking and blocking.
            if (i == 4)
            {
                idle = false;
                attacking = false;
                blocking = false;
            }
            Assets.dirty = false;
            Assets.getInstance().refreshInventory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void itemBodyToBag(Packet packet)
    {
        try
        {
            // Reads follow the packet: params, hp regen short, mp regen short, equipment index
            // byte, bag slot byte, then headId.
            readParams(packet);
            getInstance().hpRegen = packet.getReader().readShort();
            getInstance().mpRegen = packet.getReader().readShort();
            Item item = equipItems[packet.getReader().readUnsignedByte()];
            item.location = 3;
            // These checks use the equipment slot, so they must come before item.slot is
            // overwritten with the bag slot below.
            if (item.slot == 1)
            {
                hurtFrames = 15;
            }
            else if (item.slot == 2)
            {
                setWalkFrames();
            }
            else if (item.slot == 6)
            {
                setIdleFrames();
            }

            equipItems[item.slot] = null;
            item.slot = packet.getReader().readUnsignedByte();
            getInstance().headId = packet.getReader().readShort();
            bagItems[item.slot] = item;
            // AutoCombiner upgrades the item it has taken off from this bag slot
            AutoCombiner.pendingIndex = item.slot;
            Assets assets = Assets.getInstance();
            Assets.getInstance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.getInstance().refreshInventory();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBodyToBag()");
        }
    }

    public final void itemBagToBox(Packet packet)
    {
        try
        {
            int i = packet.getReader().readUnsignedByte();
            int k = packet.getReader().readUnsignedByte();
            Item item;
            if ((item = bagItems[i]) != null)
            {
                // Items with label 16 or 17 take their count out of totalA or totalB while in the
                // box. itemBoxToBag adds it back.
                if (item.template.type == 16)
                {
                    Assets.totalA -= item.quantity;
                }
                if (item.template.type == 17)
                {
                    Assets.totalB -= item.quantity;
                }
                bagItems[i] = null;
                // An occupied box slot absorbs the count into the existing entry, and the moved
                // item object is dropped. Ids are not compared.
                if (boxItems[k] == null)
                {
                    item.slot = k;
                    item.location = 4;
                    boxItems[k] = item;
                }
                else
                {
                    boxItems[k].quantity += item.quantity;
                }
            }
            Assets assets = Assets.getInstance();
            Assets.getInstance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.getInstance().refreshBox();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    public final void itemBoxToBag(Packet packet)
    {
        try
        {
            int i = packet.getReader().readUnsignedByte();
            int k = packet.getReader().readUnsignedByte();
            Item item;
            if ((item = boxItems[i]) != null)
            {
                if (item.template.type == 16)
                {
                    Assets.totalA += item.quantity;
                }
                if (item.template.type == 17)
                {
                    Assets.totalB += item.quantity;
                }
                boxItems[i] = null;
                // Same merge rule as itemBagToBox: the count is added to whatever stack occupies
                // the target slot.
                if (bagItems[k] == null)
                {
                    item.slot = k;
                    item.location = 3;
                    bagItems[k] = item;
                }
                else
                {
                    bagItems[k].quantity += item.quantity;
                }
            }
            Assets assets = Assets.getInstance();
            Assets.getInstance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.getInstance().refreshBox();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBoxToBag()");
        }
    }

    public static void receiveNewItem(Packet packet, boolean alt)
    {
        try
        {
            // All pickup slots are emptied first, so only this item is shown.
            for (int i = 0; i < Assets.pickupSlots.length; i++)
            {
                Assets.pickupSlots[i] = null;
            }
            // Layout: type byte, signed slot byte, item id short, locked flag, tradable flag, then
            // one or two ints; the first is the player's money, which AutoCombiner's requirements
            // are measured against.
            byte receiveType = packet.getReader().readByte();
            Item item = new Item();
            item.location = 3;
            item.slot = packet.getReader().readByte();
            item.template = ItemTable.find(packet.getReader().readShort());
            item.locked = packet.getReader().readBoolean();
            item.bound = packet.getReader().readBoolean();
            // The count is always 1, whatever the packet holds.
            item.quantity = 1;
            if (alt)
            {
                getInstance().itemValue = packet.getReader().readInt();
            }
            else
            {
                getInstance().money = packet.getReader().readInt();
                // The second int is optional here. If it is absent, the read fails silently and
                // itemValue keeps its previous value.
                try
                {
                    getInstance().itemValue = packet.getReader().readInt();
                }
                catch (Exception e2){}
            }
            Assets.pickupSlots[0] = item;
            Assets.pickupDuration = Assets.statValues[53];
            Assets.pickupElapsed = 0;
            Assets assets = Assets.getInstance();
            Assets.getInstance().hoverButton = null;
            assets.hoverIcon = null;
            Assets.getInstance().refreshBag();
            Config.reloadSettings();
            // Only type 1 puts the item in the bag. Other types only fill the pickup slot and
            // report the name of id + 1 together with this item's name.
            if (receiveType == 1)
            {
                getInstance().bagItems[item.slot] = item;
                ChatLog.add(Strings.receivedText + " " + item.template.displayName);
            }
            else
            {
            	ChatLog.add(Strings.obtainedText + " " + ItemTable.find((short)(item.template.id + 1)).displayName + " " + Strings.fromText + " " + item.template.displayName, 25, Colors.highlight);
                Assets.pickupSlots[0] = item;
            }
            Screen.onResult();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Char.itemBagToBox()");
        }
    }

    /**
     * Resets every slot to inactive, then switches on kind 2 slots in list order up to
     * availableCount. Kinds 3 to 7 switch on by grade thresholds 4, 8, 12, 14 and 16; other kinds
     * stay off. A null item or null slot list does nothing. With availableCount 2 and three kind 2
     * slots, the third stays off; an availableCount of 0 or less turns none on.
     */
    private static void markUsableItems(Item item, int availableCount)
    {
        int assigned = 0;
        if (item != null && item.options != null)
        {
            for (int i = 0; i < item.options.size(); i++)
            {
                Buff slot;
                (slot = (Buff)item.options.elementAt(i)).active = 0;
                if (slot.template.type == 2)
                {
                    if (assigned >= availableCount)
                    {
                        continue;
                    }
                    assigned++;
                    slot.active = 1;
                }
                else
                {
                    if (slot.template.type == 3)
                    {
                        if (item.upgrade >= 4)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.template.type == 4)
                    {
                        if (item.upgrade >= 8)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.template.type == 5)
                    {
                        if (item.upgrade >= 12)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.template.type == 6)
                    {
                        if (item.upgrade >= 14)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                    if (slot.template.type == 7)
                    {
                        if (item.upgrade >= 16)
                        {
                            slot.active = 1;
                        }
                        continue;
                    }
                }
            }
            return;
        }
        return;
    }

    /**
     * Equipment is grouped as slots {0, 6, 5}, {2, 8, 7} and {4, 3, 9}. Each group's count starts
     * at 2 and loses one per empty slot. One empty slot gives each remaining item in that group
     * only its first kind 2 slot. Three empty slots give -1, which turns none on. The count
     * applies per item and is not shared within the group.
     */
    public final void refreshEquipBonuses()
    {
        int assignmentsActive = 2;
        int assignmentsPassive = 2;
        int assignmentsLowGrade = 2;
        if (equipItems[0] == null)
        {
            assignmentsActive--;
        }
        if (equipItems[6] == null)
        {
            assignmentsActive--;
        }
        if (equipItems[5] == null)
        {
            assignmentsActive--;
        }
        markUsableItems(equipItems[0], assignmentsActive);
        markUsableItems(equipItems[6], assignmentsActive);
        markUsableItems(equipItems[5], assignmentsActive);
        if (equipItems[2] == null)
        {
            assignmentsPassive--;
        }
        if (equipItems[8] == null)
        {
            assignmentsPassive--;
        }
        if (equipItems[7] == null)
        {
            assignmentsPassive--;
        }
        markUsableItems(equipItems[2], assignmentsPassive);
        markUsableItems(equipItems[8], assignmentsPassive);
        markUsableItems(equipItems[7], assignmentsPassive);
        if (equipItems[4] == null)
        {
            assignmentsLowGrade--;
        }
        if (equipItems[3] == null)
        {
            assignmentsLowGrade--;
        }
        if (equipItems[9] == null)
        {
            assignmentsLowGrade--;
        }
        // Slot 1 is not passed to markUsableItems. Its kind 2 slots are all on when requiredStance
        // matches getStance() and all off otherwise; its other slots keep their current state.
        if (equipItems[1] != null)
        {
            if (equipItems[1].requiredStance == getStance())
            {
                if (equipItems[1].options != null)
                {
                    for (int k = 0; k < equipItems[1].options.size(); k++)
                    {
                        Buff slot;
                        if ((slot = (Buff)equipItems[1].options.elementAt(k)).template.type == 2)
                        {
                            slot.active = 1;
                        }
                    }
                }
            }
            else if (equipItems[1].options != null)
            {
                for (int l = 0; l < equipItems[1].options.size(); l++)
                {
                    Buff slot2;
                    if ((slot2 = (Buff)equipItems[1].options.elementAt(l)).template.type == 2)
                    {
                        slot2.active = 0;
                    }
                }
            }
        }
        markUsableItems(equipItems[4], assignmentsLowGrade);
        markUsableItems(equipItems[3], assignmentsLowGrade);
        markUsableItems(equipItems[9], assignmentsLowGrade);
    }

    public final void takeDamage(int hpDamage, int mpDamage, boolean playEffect, int effectId)
    {
        // For non-players, hp is restored to baseHp right after, so only mp damage sticks. The
        // floating text still shows hpDamage.
        hp -= hpDamage;
        mp -= mpDamage;
        if (!isPlayer)
        {
            hp = baseHp;
        }
        if (hp < 0)
        {
            hp = 0;
        }
        if (mp < 0)
        {
            mp = 0;
        }
        // hp can only stay at 0 in mode 14 or 5. In any other mode it is held at 1.
        if (hp <= 0 && mode != 14 && mode != 5)
        {
            hp = 1;
        }
        // Zero or negative damage shows an empty text, style 7 for the player and style 4
        // otherwise.
        if (hpDamage <= 0)
        {
            if (isPlayer)
            {
                Assets.addFloatingText("", posX, posY - climbLimit, 7);
            }
            else
            {
                Assets.addFloatingText("", posX, posY - climbLimit, 4);
            }
        }
        else
        {
            Assets.addFloatingText("-" + hpDamage, posX, posY - climbLimit, 0);
        }
        if (hpDamage > 0)
        {
            hitFlash = 4;
        }
        // Animation ids other than 114, 115, 139 and 144 show nothing. setSource(49) runs only when
        // no effect is requested.
        if (playEffect)
        {
            if (effectId == 114)
            {
                Effects.spawn(32, posX, posY - bubbleOffset, 1);
                return;
            }
            if (effectId == 115)
            {
                Effects.spawn(85, posX, posY, 1);
                return;
            }
            if (effectId == 139)
            {
                Assets.effectPhase = 1;
                Assets.effectFrame = 0;
                Effects.spawnOn(91, this, 2);
                return;
            }
            if (effectId == 144)
            {
                Effects.spawnOn(91, this, 1);
                return;
            }
        }
        else
        {
            setSource(49);
        }
    }

    public final void setOffset(short blockedA, short blockedB)
    {
        this.blockedA = blockedA;
        this.blockedB = blockedB;
    }

    private void resetAction()
    {
        attackTimer = 0;
        mode = 1;
        attackTime = System.currentTimeMillis();
    }

    /**
     * Restores hp and mp to their maximums and resets the action state to mode 1 with a fresh
     * attack timestamp.
     */
    public final void resetPosition()
    {
        hp = maxHp;
        mp = maxMp;
        resetAction();
        lastStep = 0;
        climbTimer = 0;
        frameCount = 0;
        Effects.spawnOn(20, this, 2);
        Assets.getInstance().hoverButton = null;
    }

    /**
     * Sends a use request for the first bag slot, in index order, whose label equals type and
     * whose required level the shared instance meets. The bag is not changed here. Returns false
     * when there is no bag or no match.
     */
    public final boolean useItemOfType(int type)
    {
        if (bagItems == null)
        {
            return false;
        }
        for (int i = 0; i < bagItems.length; i++)
        {
            if (bagItems[i] != null && bagItems[i].template.type == type && bagItems[i].template.requiredLevel <= instance.level)
            {
                ActionSender.getInstance().sendUseSlot(i);
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the GameMode.mapId values listed.
     */
    private static boolean isSafeMap()
    {
        if (GameMode.mapId != 1 && GameMode.mapId != 27 && GameMode.mapId != 72 && GameMode.mapId != 10 && GameMode.mapId != 17 && GameMode.mapId != 22 && GameMode.mapId != 32 && GameMode.mapId != 38 && GameMode.mapId != 43 && GameMode.mapId != 48)
        {
            return false;
        }
        return true;
    }

    /**
     * False for null or dead targets, when there is no active item, or when the item's attack type
     * is 2 or 3.
     */
    public static boolean canAttack(Player other)
    {
        if (other != null && other.dead)
        {
            return false;
        }
        if (other != null && getInstance().activeItem != null && getInstance().activeItem.template.attack != 2 && getInstance().activeItem.template.attack != 3 && (getInstance().activeItem.template.attack != 4 || other.mode == 14 || other.mode == 5))
        {
            // Hostile when factions 4 and 5 oppose, when either side is faction 3, or when both
            // are faction 1. Each of these applies only to non-friends outside isSafeMap states.
            // Also hostile when the own attackerIdA matches the other's classCode, in any state,
            // or when attackerIdB links the two in either direction outside isSafeMap states.
            if ((getInstance().faction == 4 && other.faction == 5 || getInstance().faction == 5 && other.faction == 4) && !isPartyMember(other) && !isSafeMap()
                    || other.faction == 3 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().faction == 3 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().faction == 1 && other.faction == 1 && !isPartyMember(other) && !isSafeMap()
                    || getInstance().attackerIdA >= 0 && getInstance().attackerIdA == other.classCode
                    || getInstance().attackerIdB >= 0 && getInstance().attackerIdB == other.classCode && !isSafeMap()
                    || other.attackerIdB >= 0 && other.attackerIdB == getInstance().classCode && !isSafeMap())
            {
                // Targets in mode 14 or 5 are never attackable.
                if (other.mode != 14 && other.mode != 5)
                {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Compares the other's classCode with playerId of each entry in Assets.friends.
     */
    private static boolean isPartyMember(Player other)
    {
        for (int i = 0; i < Assets.friends.size(); i++)
        {
            FriendEntry member = (FriendEntry)Assets.friends.elementAt(i);
            if (other.classCode == member.playerId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears trade items and removes bag items with labels 23, 24 and 25 before
     * Enemy.initDefaults().
     */
    public static void clearTemporaryItems()
    {
        getInstance().setTarget(21);
        getInstance().tradeItems = null;
        for (int i2 = 0; i2 < getInstance().bagItems.length; i2++)
        {
            if (getInstance().bagItems[i2] != null)
            {
                if (getInstance().bagItems[i2].template.type == 25 || getInstance().bagItems[i2].template.type == 23 || getInstance().bagItems[i2].template.type == 24)
                {
                    getInstance().bagItems[i2] = null;
                }
            }
        }
        Enemy.initDefaults();
    }

    /**
     * Thresholds are 200, 600, 1500 and 4000. 1499 points gives 2, 1500 gives 3, and negative
     * points give 0.
     */
    public static int getTierLevel()
    {
        if (tierPoints >= 4000)
        {
            return 4;
        }
        if (tierPoints >= 1500)
        {
            return 3;
        }
        if (tierPoints >= 600)
        {
            return 2;
        }
        if (tierPoints >= 200)
        {
            return 1;
        }
        return 0;
    }

    public final boolean isHidden()
    {
        return blinking;
    }

    public final boolean isDead()
    {
        return dead;
    }

    /**
     * Adds coinValues[id] once per label 26 stack with id 4 or less. The stack count is ignored,
     * so two stacks of id 2 add coinValues[2] twice.
     */
    public static int countCoinItems()
    {
        Item[] bag = getInstance().bagItems;
        int total = 0;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.template.type == 26 && entry.template.id <= 4)
            {
                total += Assets.coinValues[entry.template.id];
            }
        }
        return total;
    }

    /**
     * Returns the first bag entry in slot order with this id and exactly this count, or null.
     */
    public static Item findItemByIdAndCount(int id, int count)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.template.id == id && entry.quantity == count)
            {
                return entry;
            }
        }
        return null;
    }

    public static Item findItemById(int id)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.template.id == id)
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the first bag entry with this id that is not locked, or null.
     */
    public static Item findUnequippedItem(int id)
    {
        Item[] bag = getInstance().bagItems;
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.template.id == id && !entry.locked)
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Always returns a new list, empty when nothing matches.
     */
    public static ObjectList findAllItemsById(int id)
    {
        Item[] bag = getInstance().bagItems;
        ObjectList found = new ObjectList();
        for (int i = 0; i < bag.length; i++)
        {
            Item entry;
            if ((entry = bag[i]) != null && entry.template.id == id)
            {
                found.addElement(entry);
            }
        }
        return found;
    }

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
            ActionSender.getInstance().sendDigitAction(4);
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
            if ((info = (ItemInfo2) getInstance().overlays.elementAt(n)) != null && info.category == id) {
                return info;
            }
        }
        return null;
    }

    public static boolean scrollTo(int targetX, int targetY) {
        Player player = getInstance();
        if (targetX == -1) targetX = player.posX;
        if (targetY == -1) targetY = player.posY;
        if (targetX == player.posX && targetY == player.posY) {
            return false;
        } else {
            int steps = 0;
            int cursorX = player.posX;
            int scanY = GameMode.hasFlag(targetX, targetY - 12, 64) ? GameMode.tileStart(targetY) - 24 : targetY;
            // walk horizontally in 50px steps, sending each intermediate ground position
            if (targetX > cursorX) {
                while ((cursorX += 50) < targetX) {
                    int py = GameMode.groundYAt(cursorX, scanY);
                    ActionSender.getInstance().sendViewPosition(cursorX, py);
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
                    ActionSender.getInstance().sendViewPosition(cursorX, py);
                    if (++steps > 50) {
                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException interrupted) {
                            interrupted.printStackTrace();
                        }
                    }
                }
            }
            ActionSender.getInstance().sendViewPosition(targetX, targetY);
            player.lastMoveTime = System.currentTimeMillis();
            player.lastSyncX = targetX;
            player.posX = targetX;
            player.lastSyncY = targetY;
            player.posY = targetY;
            ActionSender.getInstance().sendViewPosition(player.posX, player.posY);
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
        int stepsX = MathUtil.abs(targetX - Player.instance.posX) / 50;
        int stepsY = MathUtil.abs(targetY - Player.instance.posY) / 10;
        int curX = Player.instance.posX;
        int curY = Player.instance.posY;
        // short vertical moves start from 60px above the target
        if (stepsY < 3) {
            ActionSender.getInstance().sendViewPosition(Player.instance.posX, curY = targetY - 60);
            stepsY = 3;
        }

        int n;
        for (n = 0; n < stepsX; n++) {
            if (targetX > Player.instance.posX) {
                curX += 50;
            } else {
                curX -= 50;
            }
            ActionSender.getInstance().sendViewPosition(curX, curY);
        }
        ActionSender.getInstance().sendViewPosition(targetX, curY);

        for (n = 0; n < stepsY; n++) {
            if (targetY > curY) {
                curY += 10;
            } else {
                curY -= 10;
            }
            ActionSender.getInstance().sendViewPosition(targetX, curY);
        }
        ActionSender.getInstance().sendViewPosition(targetX, targetY);

        Player.instance.lastMoveTime = System.currentTimeMillis();
        Player self = Player.instance;
        Player.instance.lastSyncX = targetX;
        self.posX = targetX;
        Player self1 = Player.instance;
        Player.instance.lastSyncY = targetY;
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

    // Animation frames of the equipped item in slot 13 (or of the shape id for non-players)
    private int[] getFrames() {
        // Frames exist only in modes 6, 1, 2, 10 and 11; any other mode draws nothing. addMove
        // always sets mode 6, so queuing a move enables these frames.
        if (mode != 6 && mode != 1 && mode != 2 && mode != 10 && mode != 11) {
            return null;
        }
        int[] frames = null;
        if (isPlayer) {
            // Only item ids 425, 426 and 427 in slot 13 give frames. Any other id, or an empty
            // slot, returns null and nothing is drawn.
            if (equipItems[13] != null) {
                if (equipItems[13].template.id == 425) {
                    frames = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (equipItems[13].template.id == 426) {
                    frames = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (equipItems[13].template.id == 427) {
                    frames = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        } else {
            if (shapeId == -1) {
                return null;
            } else {
                if (shapeId == 425) {
                    frames = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (shapeId == 426) {
                    frames = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (shapeId == 427) {
                    frames = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        }
        return frames;
    }

    public final void drawSprite(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            int rem;
            // Cycles over 13 ticks: 10..12 draw frame 0, 7..9 frame 1, 4..6 frame 2, 0..3 frame 3.
            // A negative tick gives a negative remainder, which falls to frame 3.
            if ((rem = Config.frameCount % 13) > 9) {
                Sprites.draw(g, frames[0], x, y, 0, 33);
            } else if (rem > 6) {
                Sprites.draw(g, frames[1], x, y + 2, 0, 33);
            } else if (rem > 3) {
                Sprites.draw(g, frames[2], x - 2, y + 1, 0, 33);
            } else {
                Sprites.draw(g, frames[3], x - 2, y, 0, 33);
            }
        }
    }

    private void drawCentered(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            // The anchor moves with facing: x is 6 only for facing 1, y is 40 only for facing -1.
            int spriteX = facing == 1 ? 6 : 5;
            int spriteY = facing == -1 ? 40 : 36;
            int rem;
            if ((rem = Config.frameCount % 13) > 9) {
                Sprites.draw(g, frames[0], x, y, spriteX, spriteY);
            } else if (rem > 6) {
                Sprites.draw(g, frames[1], x, y, spriteX, spriteY);
            } else if (rem > 3) {
                Sprites.draw(g, frames[2], x, y, spriteX, spriteY);
            } else {
                Sprites.draw(g, frames[3], x, y, spriteX, spriteY);
            }
        }
    }

    public final void drawExtra(ScaledGraphics g, int x, int y) {
        int[] frames;
        if ((frames = getFrames()) != null) {
            // Frame 4 is drawn only here and not in the tick cycle.
            Sprites.draw(g, frames[4], x - 2, y, 0, 33);
        }
    }

    private void setSource(int spellId) {
        effectIndex = 0;
        effectSprite = Assets.effectSprites[spellId];
    }

    public final void setTarget(int spellId) {
        effectIndex2 = 0;
        effectSprite2 = Assets.effectSprites[spellId];
    }

    public static int indexOfId(int id) {
        for (int i = 0; i < Assets.players.size(); i++) {
            // Returns the first match, or -1 if none. Every element is cast to Player.
            if (((Player) Assets.players.elementAt(i)).classCode == id) {
                return i;
            }
        }
        return -1;
    }

    public final void addMove(int targetX, int targetY) {
        int stepType = 0;
        // The delta is taken from posX/posY, not from the last queued step, so the stored step
        // ends up at exactly targetX, targetY.
        int dx = targetX - this.posX, dy = targetY - this.posY;
        if ((dx == 0) && (dy == 0)) {
            stepType = 1;
        } else if (dy == 0) {
            stepType = 2;
            if (history.size() > 0) {
                Step last = null;
                try {
                    last = (Step) history.lastElement();
                } catch (Exception ignore) {
                }
                // A horizontal step becomes type 10 when the previous step is on a tile with flag
                // 64 and lies more than 8 pixels down within that tile.
                if (last != null && GameMode.hasFlag(last.x, last.y, 64) && last.y % GameMode.tileSize > 8) {
                    stepType = 10;
                }
            }
        } else if (dy != 0) {
            if (dy < 0) {
                stepType = 3;
            }
            if (dy > 0) {
                stepType = 4;
            }
        }
        int stepX = this.posX + dx, stepY = this.posY + dy;
        history.addElement(new Step(stepX, stepY, stepType));
        mode = 6;
    }

/**
 * A player entity whose frame and slot-4 item offset are picked by resolveFrame from mode, the
 * compact flag, bodyId and the id of the item held in equipment slot 4.
 */
   // Returns the frame for the current body and sets the draw offset of the item in slot 4.
   private int resolveFrame() {
      // Clearing first means a slot-4 item other than 443, 485, 523 or 524 ends at (0, 0). Without
      // it, such an item would keep whatever offsets the previous call left.
      this.offsetX = 0;
      this.offsetY = 0;
      // Mode 3 is tested before compact, so in mode 3 the compact flag has no effect. Each case
      // ends in a return, so nothing falls through to the next case.
      if(this.mode == 3) {
         switch(this.bodyId) {
         case 1:
            // Throughout all three tables, ids 443 and 523 always get the same offsets, and the
            // chains are exclusive, so at most one pair is applied per call.
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            // Body 1 shares frame 13 with the default case, but not its offsets. Here 443 and 523
            // end at (4, -4) and 524 at (-8, -6), while the default gives (3, -3) and (-7, -6).
            return 13;
         case 3:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            return 45;
         case 5:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 73;
         case 7:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 101;
         case 10:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 137;
         case 18:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 365;
         case 20:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 391;
         case 22:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 417;
         case 29:
            if(this.equipment[4].template.id == 443) {
               // Bodies 29 and 32 shift 443 and 523 only 1 in x, against 3 or 4 for the
               // neighbouring bodies, and move 485 sideways by -3 rather than -1.
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 472;
         case 32:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 506;
         case 34:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 531;
         case 36:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 559;
         case 38:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 798;
         case 42:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 970;
         // Body 94 places 443 and 523 at x 0. This is the only mode-3 body where those ids get
         // neither a positive x nor a negative one.
         case 94:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -12;
               this.offsetY = -7;
            }

            return 1142;
         case 141:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 1348;
         // Body 154 is the only mode-3 body where 443, 523 and 485 keep offsetY at 0. Its 524
         // shift of (-15, -3) is the largest x shift in this table.
         case 154:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -8;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -15;
               this.offsetY = -3;
            }

            return 1487;
         case 156:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -7;
            }

            return 1507;
         case 157:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1812;
         case 173:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1838;
         case 180:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1959;
         case 183:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1987;
         // Bodies 186 and 189 use identical offsets and differ only in the frame returned, 2117
         // and 2144.
         case 186:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2117;
         case 189:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2144;
         // Bodies 197, 199 and 206 share one offset set in this table and differ only in frame.
         case 197:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2342;
         case 199:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2373;
         case 206:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2459;
         // Reached for every bodyId not listed above. Unlike body 1, which returns the same frame,
         // the default uses (0, -4) for 485 instead of (-1, -4).
         default:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -7;
               this.offsetY = -6;
            }

            return 13;
         }
      } else if(!this.compact) {
         switch(this.bodyId) {
         // Body 1 matches the default case of this table exactly: frame 9 with the same offsets
         // for all four ids.
         case 1:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               // For 485, (0, 0) leaves the same values as the reset at the top of the method.
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 9;
         case 3:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -3;
            }

            return 41;
         case 5:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 70;
         case 7:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 97;
         case 10:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 133;
         case 18:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 369;
         case 20:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 395;
         case 22:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 421;
         case 29:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 468;
         case 32:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 502;
         case 34:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 540;
         case 36:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 555;
         case 38:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 794;
         case 42:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 966;
         case 94:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 1139;
         // Body 141 is the only body in this table that moves 443 and 523 left, to -2.
         case 141:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -7;
               this.offsetY = -1;
            }

            return 1343;
         case 154:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               // Bodies 154 and 156 are the only places in any table where offsetY turns positive,
               // and only for 485: +1 here and +2 for body 156.
               this.offsetX = 0;
               this.offsetY = 1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -3;
               this.offsetY = -1;
            }

            return 1479;
         case 156:
            // Body 156 moves 443 and 523 to x 3, the largest positive x in this table, while 524
            // stays at y 0.
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = 2;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -3;
               this.offsetY = 0;
            }

            return 1502;
         case 157:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1808;
         case 173:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1834;
         case 180:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1955;
         case 183:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1983;
         case 186:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -2;
            }

            return 2135;
         case 189:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -2;
            }

            return 2135;
         case 197:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -1;
            }

            return 2337;
         case 199:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -1;
            }

            return 2363;
         // Body 206 shares its 443, 523 and 485 offsets with 197 and 199, but moves 524 to x -9
         // instead of -5.
         case 206:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -1;
            }

            return 2456;
         default:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 9;
         }
      } else {
         // Compact table. For every body id, including the default, it returns the same frame and
         // offsets as the mode-3 table, so a change copied into only one of them makes mode 3 and
         // compact differ.
         switch(this.bodyId) {
         case 1:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            // As in mode 3, body 1 ends with 443 and 523 at (4, -4), while the default case uses
            // (3, -3) with the same frame.
            return 13;
         case 3:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            return 45;
         case 5:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 73;
         case 7:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 101;
         case 10:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 137;
         case 18:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 365;
         case 20:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 391;
         case 22:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 417;
         case 29:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 472;
         case 32:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 506;
         case 34:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 531;
         case 36:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 559;
         case 38:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 798;
         case 42:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 970;
         case 94:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -12;
               this.offsetY = -7;
            }

            return 1142;
         case 141:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 1348;
         case 154:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -8;
               this.offsetY = 0;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -15;
               this.offsetY = -3;
            }

            return 1487;
         case 156:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -4;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -7;
            }

            return 1507;
         case 157:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1812;
         case 173:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1838;
         case 180:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1959;
         case 183:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1987;
         case 186:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2117;
         case 189:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2144;
         case 197:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2342;
         case 199:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2373;
         case 206:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2459;
         default:
            if(this.equipment[4].template.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].template.id == 485) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].template.id == 524) {
               this.offsetX = -7;
               this.offsetY = -6;
            }

            return 13;
         }
      }
   }

/**
 * Player entity that picks a head sprite for the worn head item and works out where the hat is
 * drawn relative to it. The result depends on mode, compact, headId and the item in equipment slot
 * 4.
 */
    // Returns the head sprite for the worn head item and sets the hat offsets for it.
    // Mode 3 and the compact style share one table; the weapon in slot 4 can shift the hat further.
    private int updateEquipHead() {

        // Every path below assigns both offsets before it returns. Each head id returns the same
        // sprite in all three tables; only the offsets differ. Keep them in step when adding a
        // head.
        hatOffsetY = 0;
        hatOffsetX = 0;

        // This check comes first and every case in this switch returns, so the compact flag has no
        // effect while mode is 3.
        if (mode == 3) {
            switch (headId) {

                // This is the only head whose entry differs between the mode-3 table and the
                // compact table. Here it gets (0, -3); compact and both defaults give it (2, -5).
                // All other heads have identical base offsets and sprites in the two tables.
                case 2:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    // Slot-4 adjustment used by the mode-3 and compact tables. Id 485 moves the
                    // hat by (-2, +1) and id 524 by (-7, -1). Ids 443 and 523, and any other id,
                    // leave the base offsets as set. Example: head 2 here with id 524 goes from
                    // (0, -3) to (-7, -4).
                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    // Head 2 and every unlisted head id both return sprite 33 in all three tables.
                    return 33;

                case 11:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    // Worked example for this table: head 11 with slot-4 id 485 goes from (0, -3)
                    // to (-2, -2) and returns sprite 147.
                    return 147;

                case 23:
                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1311;
                case 139:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                case 160:

                    hatOffsetX = 2;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    // Most negative base X in this table. With id 524 it reaches (-12, -4).
                    hatOffsetX = -5;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -4;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = 0;
                    hatOffsetY = -5;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2521;
                case 212:
                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2523;
                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Unlisted head ids get (2, -5) here, the same as the compact default. This
                // differs from head 2's entry in this table, although both return sprite 33.
                default:
                    hatOffsetX = 2;
                    hatOffsetY = -5;
                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;
            }
        }

        // Non-compact table. For most heads each base offset equals the compact entry shifted by
        // (-2, +2). Example: head 23 is (1, -4) compact and (-1, -2) here. The exceptions are head
        // 2 and the default at (-3, +2), head 125 at (0, +1), and heads 126 and 213 at (0, +2).
        if (!compact) {
            switch (headId) {
                case 2:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    // This table uses its own slot-4 adjustment. Id 485 moves only Y by +1, and id
                    // 524 moves by (-5, -1). Combined with the usual (-2, +2) table shift, a head
                    // wearing 485 or 524 lands on the same X as in compact style and 2 higher in
                    // Y. Example: head 11 with 524 gives (-7, -2) here and (-7, -4) compact.
                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 33;

                case 11:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 147;

                case 23:
                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:

                    hatOffsetX =  -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -3;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                // One of the heads that does not follow the (-2, +2) shift from the compact table.
                // Compact gives (-1, -3); this gives (-1, -2).
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                // Not shifted in X from the compact entry (-1, -4); only Y moves by +2.
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }
                    return 1311;
                case 139:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = -1;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -4;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                // The only entry in this table with a zero base on both axes. With id 485 it
                // becomes (0, 1); with id 524 it becomes (-5, -1).
                case 160:

                    hatOffsetX = 0;
                    hatOffsetY = 0;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    // Most negative base X in this table. With id 524 it reaches (-12, -2).
                    hatOffsetX = -7;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -5;
                    hatOffsetY = 0;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -6;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -3;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2521;

                case 212:
                    hatOffsetX =-4;
                    hatOffsetY = 0;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2523;

                // Not shifted in X from the compact entry (0, -3); only Y moves by +2.
                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = -1;
                    hatOffsetY = -1;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Same base as head 2 in this table, so unlisted head ids and head 2 draw the hat
                // identically and return the same sprite.
                default:
                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 33;

            }
        } else {
            // Compact table, reached only when mode is not 3 and compact is true. It matches the
            // mode-3 table entry for entry except for head 2.
            switch (headId) {
                // Here head 2 takes the same (2, -5) base as the default and as head 139. The
                // mode-3 table gives head 2 (0, -3) instead.
                case 2:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    // Same slot-4 adjustment as the mode-3 table: (-2, +1) for id 485, (-7, -1)
                    // for id 524, and no change for any other id. Example: (2, -5) with id 485
                    // becomes (0, -4).
                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;

                case 11:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 147;

                case 23:
                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }
                    return 1311;
                case 139:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                case 160:

                    hatOffsetX = 2;
                    // With id 485 this head ends at (0, -1). With id 524 it ends at (-5, -3),
                    // matching the mode-3 table.
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    hatOffsetX = -5;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -4;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = 0;
                    hatOffsetY = -5;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2521;

                case 212:
                    hatOffsetX =-2;
                    hatOffsetY = -2;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2523;

                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Unlisted head ids get sprite 33 with base (2, -5), the same as head 2 in this
                // table.
                default:
                    hatOffsetX = 2;
                    hatOffsetY = -5;
                    if (equipment[4].template.id != 443 && equipment[4].template.id != 523) {
                        if (equipment[4].template.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].template.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;


            }
        }
    }
}
