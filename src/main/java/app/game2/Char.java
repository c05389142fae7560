/*
 * Holds the state of one character, player or not, together with the client's static option flags.
 * When the class is first initialized, the static block registers it and runs loadSettings. That
 * method sets defaults, builds the frameOffsets table, then overwrites the option fields from a
 * byte record in Storage. saveSettings writes the same fields back in the same order, so the two
 * methods must change together. getInstance lazily builds one player character that clearInstance
 * discards, while bagSort, boxSort and equipItem rearrange the inventory, bank, equipment and
 * slots arrays using each Item's index field.
 */
package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The instance fields below belong to one character; the static flags and thresholds are shared by
 * every Char and are the values persisted by loadSettings and saveSettings.
 */
public class Char extends Entity2 {
   public Char next;
   public Char prev;
   public boolean dead;
   public boolean active;
   public boolean ready;
   private int actionTimer2 = 0;
   private int actionCounter = 0;
   public long lastActionTime;
   public SpeechBubble chat;
   public long endTime;
   public long expAmount;
   private int badgeX;
   private int badgeY;
   /**
    * Position in the same coordinates as the zone bounds that isInZone compares inclusively.
    */
   public int posX = 24;
   public int posY = 24;
   public int moveX;
   public int moveY;
   public int animFrame;
   private int gridX;
   private int cooldownTimer;
   /**
    * Starts at 5 here, but the constructor body runs after field initializers and sets it to 6, so
    * every Char made through the shown constructor has mode 6.
    */
   public int mode = 5;
   public int facing = 1;
   public int cooldown;
   public int chargeLevel;
   public int comboCount;
   public int bodyIndex;
   public int actionTicks;
   public int curHealth;
   public int level;
   public int damage;
   public int hitPoints;
   public int health;
   public int manaPoints;
   public int maxHealth;
   private int groundY;
   public int equipX;
   public int bankCount;
   public long expTotal;
   public int attackBonus;
   public int defenseBonus;
   public int heading;
   public int dexterityLevel;
   public int hitCount;
   public int killCount;
   public int craftLevel;
   public int fishLevel;
   public int bounceCount;
   public int airTime;
   public int cookLevel;
   public int damageTaken;
   public int reserved;
   public int bonusSlotA;
   public int bonusSlotB;
   public int cloakId;
   public int frameCount;
   public int gloveId;
   public int counter;
   public int actionTimer;
   public int agilityLevel;
   public int[] equipSlots = new int[4];
   public String name;
   public String chatText = "";
   public byte chatColor;
   public static ItemParser sharedTable;
   public int frameWidth = 22;
   public int height = 32;
   private int hairStyle = 11;
   private int hairColor = 16;
   public boolean canTurn = true;
   private boolean followCamera;
   public boolean isPlayer;
   public int frameIndex;
   private int animSpeed;
   public boolean attacking = false;
   public boolean casting = false;
   public boolean attackDone;
   private boolean compact;
   public int walkStep;
   public int walkTarget;
   public int faceDir;
   public int faceStep;
   /**
    * Read by getCategoryGroup and isAltCategory without a null check, so it must be set before
    * either is called.
    */
   public Category animState;
   /**
    * findSkill casts every element to SkillSlot, so this list must hold only SkillSlot objects
    * whenever that method runs.
    */
   public SyncVector carriedItems = new SyncVector();
   public SyncVector wornItems = new SyncVector();
   public SyncVector activeItems = new SyncVector();
   private SyncVector effects = new SyncVector();
   public SkillSlot currentAttack;
   public TextEntry statSet;
   private boolean canSpawn = true;
   /**
    * bagSort expects each stored Item's index field to equal its position here, because merged
    * items are cleared through that field rather than through the loop position.
    */
   public Item[] inventory;
   /**
    * boxSort relies on the same rule as the inventory: each Item's index field must match its
    * position in this array.
    */
   public Item[] bank;
   /**
    * Indexed by the item template's type; equipItem stores a worn item at equipment[type] and sets
    * its index to that type.
    */
   public Item[] equipment;
   /**
    * Five entries; equipItem places an item whose template type is t at slots[t - 29], so only
    * types 29 to 33 reach this array.
    */
   public Item[] slots = new Item[5];
   public short headGfx;
   public short bodyGfx;
   public short legGfx;
   public short handGfx;
   public short feetGfx;
   public short capeGfx;
   public byte colorA;
   public byte team;
   public short shapeA;
   public short shapeB;
   public short shapeC;
   public Monster targetItem;
   public Monster overheadB;
   public NpcSprite targetNpc;
   public Char target;
   public Dialogue dialogue;
   public SyncVector sideItems = new SyncVector();
   public Monster[] nearItems;
   public Char[] nearChars;
   public short[] freezeTimers;
   public int lastHitX = -9999;
   public int lastHitY = -9999;
   public byte curseTimer;
   public int damageTaken2;
   public int damageDealt;
   public int bodyFrame;
   private int comboTimer;
   private int castFrame;
   public boolean frozen;
   public static boolean autoSaveFlag;
   public static boolean autoBankFlag;
   public static boolean autoAttack;
   public static boolean autoCollect;
   public static boolean autoRunFlag;
   public static boolean autoAttackFlag;
   public static boolean autoTalkFlag;
   public static boolean autoBuyFlag;
   public static boolean autoSellFlag;
   public static boolean autoCastFlag;
   public static boolean autoPrayFlag;
   public static boolean autoSkillFlag;
   public static boolean autoFishFlag;
   public static boolean autoMineFlag;
   public static boolean autoCookFlag;
   public static boolean autoSmithFlag;
   public static boolean autoWalkFlag;
   public static boolean autoDropFlag;
   public static boolean autoHealFlag;
   public static boolean autoPickFlag;
   public static boolean flagIgnore;
   public static boolean flagClan;
   public static boolean chatOn;
   public static boolean flagEmotes;
   public static boolean duelOn;
   public static boolean clanOn;
   public static boolean flagTooltip;
   public static boolean flagHealthBar;
   public static boolean flagXpDrops;
   public static boolean flagMinimap;
   public static boolean flagCompass;
   public static boolean flagWorldMap;
   public static boolean flagLoginScreen;
   public static boolean flagConnected;
   public static boolean flagReconnect;
   public static boolean flagFullscreen;
   public static boolean autoSkill;
   public static boolean flagTransparent;
   public static int eatThreshold;
   public static int runThreshold;
   public static int castSkillId;
   public static int blockState;
   public static int bankDelay;
   public static int lootDelay;
   public static int skillLevelG;
   public static int skillLevelH;
   private long lastAutoAction = 0L;
   public SyncVector spareList = new SyncVector();
   public static int skillLevelI;
   public static int rank;
   private long lastDamageTime;
   public long lastLoginTime;
   /**
    * Filled in loadSettings with 30 entries, each holding four three-int rows; some rows are left
    * as all zeros.
    */
   public static int[][][] frameOffsets;
   /**
    * Created lazily by getInstance and dropped by clearInstance.
    */
   private static Char instance;
   private int fallSpeed;
   public int lastSyncX;
   public int lastSyncY;
   public int mapWidth;
   public int mapHeight;
   public SyncVector mapObjects = new SyncVector();
   public static boolean clientDebug;
   public static boolean flagAutoCamera;
   public boolean clearPath;
   public boolean dimmed;
   public boolean invulnerable;
   public Point3 gfxCache;
   private int airFrames = 0;
   private boolean inCombat;
   public long loginClock = System.currentTimeMillis();
   public int idleTicks = 0;
   private long lastMoveTime;
   private static boolean flagMoving;
   private int logCount;
   private int logLevel;
   private int lastDir;
   private long bufferSize = 0L;
   private boolean flushNow = false;
   /**
    * Set to a twelve-byte default array in loadSettings; it is not part of the saved record.
    */
   public static byte[] mapData;
   private long lastPaintTime;
   private long createdTime;
   private static short mapIndex;
   public short headId;
   public short lightY;
   public short kind;
   /**
    * cameraX, kind and lightY are refreshed by equipItem from the part value of worn items of
    * types 1, 2 and 6; a value whose equipment type is empty keeps its previous content.
    */
   public short cameraX;
   public short cameraY = -1;
   public short cameraZ = -1;
   private int focusSlot = -1;
   public int effectFrame2 = -1;
   private Animation focusCs;
   public Animation activeCs;
   private int graphicIndex;
   private int frame1;
   private int frame2;
   private int frame3;
   private int hitDistance;
   private int offset2X;
   private int phase;
   private int deltaY;
   private int offset2Y;
   private int offset3Y;
   private Animation graphic1 = null;
   private Animation graphic2 = null;
   private Animation graphic3 = null;
   public InputBox inputBox = null;
   public ItemGroup mapView;
   public HitSplat[] hitQueue;
   private int spriteCount;
   private byte deathState;
   private int fadeIn = 0;
   private int fadeOut = 0;
   private int fadeStep = 0;
   private int blinkTimer = 0;
   private int poseVariant = 0;
   private int[] weaponFrames = {1715, 1737, 1714, 1738};
   public static boolean flagRoof;
   public short offsetX;
   public short offsetY;
   public boolean isHidden;
   public SkillSlot dialogView;
   public boolean isLocked;
   private int cooldownA;
   private int cooldownB;
   private int cooldownC;
   private int cooldownD;

   static {
      // Runs once at class initialization, registering first and then loading settings, so the
      // static flags hold loaded or default values before any Char is constructed.
      Static.regClass(14);
      cinitclone();
   }

   /**
    * Calling this again resets the statics to their defaults and rereads the saved record, because
    * loadSettings assigns defaults before reading.
    */
   public static void cinitclone() {
      loadSettings();
   }

   // Sets the static defaults, then overrides them with the saved auto settings if present.
   private static void loadSettings() {
      // Fields not assigned here, such as autoSaveFlag or autoBankFlag, keep Java's default of
      // false or 0 until the record is read.
      autoCollect = true;
      autoRunFlag = true;
      autoAttackFlag = false;
      autoTalkFlag = false;
      autoBuyFlag = true;
      autoSellFlag = true;
      autoFishFlag = false;
      autoCookFlag = true;
      autoHealFlag = false;
      autoPickFlag = false;
      flagIgnore = true;
      flagClan = true;
      flagEmotes = true;
      duelOn = true;
      clanOn = true;
      flagTooltip = true;
      flagHealthBar = true;
      flagXpDrops = true;
      flagMinimap = true;
      flagLoginScreen = true;
      flagConnected = false;
      flagReconnect = false;
      flagFullscreen = false;
      eatThreshold = 20;
      runThreshold = 20;
      castSkillId = 70;
      blockState = 30;
      bankDelay = 3;
      lootDelay = 5;
      skillLevelG = 30;
      // Each of the 30 entries gets four rows of three ints; rows created as new int[3] stay zero,
      // and in the part arrays index 0 is left at 0.
      int[][][] offsets = new int[30][][];
      int[][] frame0 = new int[4][];
      int[] part0 = new int[3];
      part0[1] = -10;
      part0[2] = 32;
      frame0[0] = part0;
      frame0[1] = new int[]{1, -7, 7};
      frame0[2] = new int[]{1, -11, 15};
      frame0[3] = new int[]{1, -9, 45};
      offsets[0] = frame0;
      int[][] frame1 = new int[4][];
      int[] part1 = new int[3];
      part1[1] = -10;
      part1[2] = 33;
      frame1[0] = part1;
      frame1[1] = new int[]{1, -7, 7};
      frame1[2] = new int[]{1, -11, 16};
      frame1[3] = new int[]{1, -9, 46};
      offsets[1] = frame1;
      offsets[2] = new int[][]{{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}};
      offsets[3] = new int[][]{{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}};
      offsets[4] = new int[][]{{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}};
      offsets[5] = new int[][]{{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}};
      offsets[6] = new int[][]{{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}};
      int[][] frame7 = new int[4][];
      int[] part7 = new int[3];
      part7[1] = -9;
      part7[2] = 36;
      frame7[0] = part7;
      frame7[1] = new int[]{7, -5, 15};
      frame7[2] = new int[]{7, -10, 21};
      frame7[3] = new int[]{1, -8, 49};
      offsets[7] = frame7;
      offsets[8] = new int[][]{{4, -13, 26}, new int[3], new int[3], new int[3]};
      offsets[9] = new int[][]{{5, -13, 25}, new int[3], new int[3], new int[3]};
      offsets[10] = new int[][]{{6, -12, 26}, new int[3], new int[3], new int[3]};
      offsets[11] = new int[][]{{7, -13, 25}, new int[3], new int[3], new int[3]};
      int[][] frame12 = new int[4][];
      int[] part12 = new int[3];
      part12[1] = -9;
      part12[2] = 35;
      frame12[0] = part12;
      frame12[1] = new int[]{8, -4, 13};
      frame12[2] = new int[]{8, -14, 27};
      frame12[3] = new int[]{1, -9, 49};
      offsets[12] = frame12;
      int[][] frame13 = new int[4][];
      int[] part13 = new int[3];
      part13[1] = -9;
      part13[2] = 31;
      frame13[0] = part13;
      frame13[1] = new int[]{9, -11, 8};
      frame13[2] = new int[]{10, -10, 17};
      frame13[3] = new int[3];
      offsets[13] = frame13;
      offsets[14] = new int[][]{{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, new int[3]};
      offsets[15] = new int[][]{{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, new int[3]};
      offsets[16] = new int[][]{{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, new int[3]};
      int[][] frame17 = new int[4][];
      int[] part17 = new int[3];
      part17[1] = -11;
      part17[2] = 31;
      frame17[0] = part17;
      frame17[1] = new int[]{9, -11, 8};
      frame17[2] = new int[]{14, -15, 18};
      frame17[3] = new int[3];
      offsets[17] = frame17;
      offsets[18] = new int[][]{{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, new int[3]};
      offsets[19] = new int[][]{{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, new int[3]};
      offsets[20] = new int[][]{{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, new int[3]};
      offsets[21] = new int[][]{{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}};
      int[][] frame22 = new int[4][];
      int[] part22 = new int[3];
      part22[1] = -9;
      part22[2] = 32;
      frame22[0] = part22;
      frame22[1] = new int[]{8, -4, 9};
      frame22[2] = new int[]{10, -10, 18};
      frame22[3] = new int[3];
      offsets[22] = frame22;
      offsets[23] = new int[][]{{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, new int[3]};
      offsets[24] = new int[][]{{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, new int[3]};
      offsets[25] = new int[][]{{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, new int[3]};
      int[][] frame26 = new int[4][];
      int[] part26 = new int[3];
      part26[1] = -11;
      part26[2] = 32;
      frame26[0] = part26;
      frame26[1] = new int[]{7, -5, 9};
      frame26[2] = new int[]{14, -15, 19};
      frame26[3] = new int[3];
      offsets[26] = frame26;
      offsets[27] = new int[][]{{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, new int[3]};
      offsets[28] = new int[][]{{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, new int[3]};
      offsets[29] = new int[][]{{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, new int[3]};
      frameOffsets = offsets;
      flagMoving = true;
      // Indices 0 to 2 are left at 0; the rest are assigned below.
      byte[] defaults = new byte[12];
      defaults[3] = -1;
      defaults[4] = -1;
      defaults[5] = -1;
      defaults[6] = -2;
      defaults[7] = -2;
      defaults[8] = -2;
      defaults[9] = -1;
      defaults[10] = -1;
      defaults[11] = -1;
      mapData = defaults;
      mapIndex = 250;
      flagRoof = false;
      System.out.println("Load Auto");
      try {
         // The record is read in exactly the order saveSettings writes it, so reading one field
         // out of order would shift every later value. If loading fails or the data ends early,
         // the catch below swallows it: fields already read keep their loaded values and the rest
         // keep the defaults.
         ByteArrayInputStream input = new ByteArrayInputStream(Storage.loadData("V7ProSetting"));
         DataInputStream dataIn;
         autoSaveFlag = (dataIn = new DataInputStream(input)).readBoolean();
         eatThreshold = dataIn.readInt();
         autoBankFlag = dataIn.readBoolean();
         runThreshold = dataIn.readInt();
         autoAttack = dataIn.readBoolean();
         castSkillId = dataIn.readInt();
         autoCollect = dataIn.readBoolean();
         autoAttackFlag = dataIn.readBoolean();
         autoTalkFlag = dataIn.readBoolean();
         autoRunFlag = dataIn.readBoolean();
         autoBuyFlag = dataIn.readBoolean();
         autoSellFlag = dataIn.readBoolean();
         blockState = dataIn.readInt();
         autoCastFlag = dataIn.readBoolean();
         bankDelay = dataIn.readInt();
         autoPrayFlag = dataIn.readBoolean();
         lootDelay = dataIn.readInt();
         autoSkillFlag = dataIn.readBoolean();
         autoFishFlag = dataIn.readBoolean();
         skillLevelG = dataIn.readInt();
         autoMineFlag = dataIn.readBoolean();
         autoCookFlag = dataIn.readBoolean();
         autoSmithFlag = dataIn.readBoolean();
         autoWalkFlag = dataIn.readBoolean();
         autoDropFlag = dataIn.readBoolean();
         flagIgnore = dataIn.readBoolean();
         flagClan = dataIn.readBoolean();
         chatOn = dataIn.readBoolean();
         flagEmotes = dataIn.readBoolean();
         duelOn = dataIn.readBoolean();
         clanOn = dataIn.readBoolean();
         flagConnected = dataIn.readBoolean();
         flagTooltip = dataIn.readBoolean();
         flagHealthBar = dataIn.readBoolean();
         flagXpDrops = dataIn.readBoolean();
         flagMinimap = dataIn.readBoolean();
         flagCompass = dataIn.readBoolean();
         flagWorldMap = dataIn.readBoolean();
         flagLoginScreen = dataIn.readBoolean();
         // Number of pick ids that follow; saveSettings writes only non-negative ids, so this
         // counts real entries only.
         int pickCount = dataIn.readInt();
         System.out.println(new StringBuilder("lent: ").append(pickCount).toString());
         // The array grows to the next multiple of ten above the count, and the tail is filled
         // with -1. For a count of 23, the new length is 10 * (23 / 10 + 1) = 30 and entries 23 to
         // 29 become -1. When the existing array is already long enough, it is kept and entries
         // past the count are not changed.
         if (GameScreen.autoPickIds.length < pickCount) {
            GameScreen.autoPickIds = new short[10 * (pickCount / 10 + 1)];
            for (int i = pickCount; i < GameScreen.autoPickIds.length; i++) GameScreen.autoPickIds[i] = -1;
         }
         for (int i = 0; i < pickCount; i++) {
            GameScreen.autoPickIds[i] = dataIn.readShort();
         }
         GameScreen.autoPickMode = dataIn.readInt();
         autoHealFlag = dataIn.readBoolean();
         autoPickFlag = dataIn.readBoolean();
         // The deletion ids use the same count-then-ids layout and the same growth rule as the
         // pick list.
         int deleteCount = dataIn.readInt();
         System.out.println(new StringBuilder("lentDel: ").append(deleteCount).toString());
         if (GameScreen.autoDeleteIds.length < deleteCount) {
            GameScreen.autoDeleteIds = new short[10 * (deleteCount / 10 + 1)];
            for (int i = deleteCount; i < GameScreen.autoDeleteIds.length; i++) GameScreen.autoDeleteIds[i] = -1;
         }
         for (int i = 0; i < deleteCount; i++) {
            GameScreen.autoDeleteIds[i] = dataIn.readShort();
         }
         // These two flags are the last fields of the record and come after both id lists, so they
         // are only read if both lists were read fully.
         flagReconnect = dataIn.readBoolean();
         flagFullscreen = dataIn.readBoolean();
         input.close();
         dataIn.close();
      } catch (Exception e) {
         // no saved settings: the defaults above stay
      }
   }

   /**
    * A field added here must be added to loadSettings at the same position, because the record
    * carries no names or tags. An exception thrown before the final saveData call is printed, and
    * this call then stores nothing.
    */
   public static void saveSettings() {
      System.out.println("Save Auto");
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      DataOutputStream dataOut = new DataOutputStream(output);
      try {
         dataOut.writeBoolean(autoSaveFlag);
         dataOut.writeInt(eatThreshold);
         dataOut.writeBoolean(autoBankFlag);
         dataOut.writeInt(runThreshold);
         dataOut.writeBoolean(autoAttack);
         dataOut.writeInt(castSkillId);
         dataOut.writeBoolean(autoCollect);
         dataOut.writeBoolean(autoAttackFlag);
         dataOut.writeBoolean(autoTalkFlag);
         dataOut.writeBoolean(autoRunFlag);
         dataOut.writeBoolean(autoBuyFlag);
         dataOut.writeBoolean(autoSellFlag);
         dataOut.writeInt(blockState);
         dataOut.writeBoolean(autoCastFlag);
         dataOut.writeInt(bankDelay);
         dataOut.writeBoolean(autoPrayFlag);
         dataOut.writeInt(lootDelay);
         dataOut.writeBoolean(autoSkillFlag);
         dataOut.writeBoolean(autoFishFlag);
         dataOut.writeInt(skillLevelG);
         dataOut.writeBoolean(autoMineFlag);
         dataOut.writeBoolean(autoCookFlag);
         dataOut.writeBoolean(autoSmithFlag);
         dataOut.writeBoolean(autoWalkFlag);
         dataOut.writeBoolean(autoDropFlag);
         dataOut.writeBoolean(flagIgnore);
         dataOut.writeBoolean(flagClan);
         dataOut.writeBoolean(chatOn);
         dataOut.writeBoolean(flagEmotes);
         dataOut.writeBoolean(duelOn);
         dataOut.writeBoolean(clanOn);
         dataOut.writeBoolean(flagConnected);
         dataOut.writeBoolean(flagTooltip);
         dataOut.writeBoolean(flagHealthBar);
         dataOut.writeBoolean(flagXpDrops);
         dataOut.writeBoolean(flagMinimap);
         dataOut.writeBoolean(flagCompass);
         dataOut.writeBoolean(flagWorldMap);
         dataOut.writeBoolean(flagLoginScreen);
         // only non-negative ids are stored
         int pickCount = 0;
         for (int i = 0; i < GameScreen.autoPickIds.length; i++) {
            if (GameScreen.autoPickIds[i] >= 0) {
               pickCount++;
            }
         }
         System.out.println(new StringBuilder("lent: ").append(pickCount).toString());
         dataOut.writeInt(pickCount);
         for (int i = 0; i < GameScreen.autoPickIds.length; i++) {
            if (GameScreen.autoPickIds[i] >= 0) {
               dataOut.writeShort(GameScreen.autoPickIds[i]);
            }
         }
         dataOut.writeInt(GameScreen.autoPickMode);
         dataOut.writeBoolean(autoHealFlag);
         dataOut.writeBoolean(autoPickFlag);
         // Same filtering and count-then-ids layout for the deletion list, read back by
         // loadSettings after the autoPickFlag field.
         int deleteCount = 0;
         for (int i = 0; i < GameScreen.autoDeleteIds.length; i++) {
            if (GameScreen.autoDeleteIds[i] >= 0) {
               deleteCount++;
            }
         }
         System.out.println(new StringBuilder("lent: ").append(deleteCount).toString());
         dataOut.writeInt(deleteCount);
         for (int i = 0; i < GameScreen.autoDeleteIds.length; i++) {
            if (GameScreen.autoDeleteIds[i] >= 0) {
               dataOut.writeShort(GameScreen.autoDeleteIds[i]);
            }
         }
         dataOut.writeBoolean(flagReconnect);
         dataOut.writeBoolean(flagFullscreen);
         dataOut.flush();
         output.flush();
         Storage.saveData("V7ProSetting", output.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns the X range of currentAttack, or 0 when no attack is set; getSkillRangeY below
    * follows the same rule for the Y range.
    */
   public final int getSkillRangeX() {
      return currentAttack != null ? currentAttack.getRangeX() : 0;
   }

   public final int getSkillRangeY() {
      return currentAttack != null ? currentAttack.getRangeY() : 0;
   }

   public Char() {
      mode = 6;
   }

   // Groups category ids in pairs: 1-2 -> 1, 3-4 -> 2, 5-6 -> 3, anything else -> 0.
   public final int getCategoryGroup() {
      if (animState.id != 1 && animState.id != 2) {
         if (animState.id != 3 && animState.id != 4) {
            return animState.id != 5 && animState.id != 6 ? 0 : 3;
         }
         return 2;
      }
      return 1;
   }

   /**
    * Returns GameScreen.fixedValue while fixedValueOn is set. Otherwise it returns bodyIndex,
    * shifted by 2 while casting or attacking, so bodyIndex 1 during an attack gives 3.
    */
   public final int getCurrentBodyIndex() {
      if (GameScreen.fixedValueOn) {
         return GameScreen.fixedValue;
      }
      return !casting && !attacking ? bodyIndex : bodyIndex + 2;
   }

   /**
    * True only for category ids 2, 4 and 6, the second id of each pair that getCategoryGroup puts
    * into one group.
    */
   public final boolean isAltCategory() {
      if (animState.id != 2 && animState.id != 4 && animState.id != 6) {
         return false;
      }
      return true;
   }

   /**
    * On the first call, builds the player character, marks it as the player with followCamera set
    * and records its creation time. Later calls return the same object until clearInstance runs.
    */
   public static Char getInstance() {
      if (instance == null) {
         (instance = new Char()).isPlayer = true;
         instance.followCamera = true;
         instance.createdTime = System.currentTimeMillis();
      }
      return instance;
   }

   /**
    * Also turns off the static autoSkill and flagTransparent, so the next getInstance starts a
    * fresh character with both flags off.
    */
   public static void clearInstance() {
      autoSkill = false;
      flagTransparent = false;
      instance = null;
   }

   /**
    * Reads bodyIndex as a byte, then maxHealth and hitPoints as ints, in that order. A failed read
    * is printed, and fields read before it keep their new values.
    */
   public final void readParams(Message msg) {
      try {
         bodyIndex = msg.reader().readByte();
         maxHealth = msg.reader().readInt();
         hitPoints = msg.reader().readInt();
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.readParam()");
      }
   }

   // Merges stackable items of the same kind, then moves the remaining items to the front.
   public final void bagSort() {
      try {
         // Only stackable items not marked noStack take part in merging; all other items are only
         // compacted in the last step.
         SyncVector stackables = new SyncVector();
         for (int i = 0; i < inventory.length; i++) {
            Item item;
            if ((item = inventory[i]) != null && item.template.stackable && !item.noStack) {
               stackables.addElement(item);
            }
         }
         // Each remaining item absorbs the quantity of every later item with an equal template and
         // the same bound flag. The absorbed item is removed through its own index field and
         // nulled in the list so it is never merged twice. For stacks of 3, 4 and 5 of one kind,
         // the first ends with 12 and the other two slots become empty.
         for (int i = 0; i < stackables.size(); i++) {
            Item item;
            if ((item = (Item) stackables.elementAt(i)) != null) {
               for (int j = i + 1; j < stackables.size(); j++) {
                  Item other;
                  if ((other = (Item) stackables.elementAt(j)) != null && item.template.equals(other.template) && item.bound == other.bound) {
                     item.quantity += other.quantity;
                     inventory[other.index] = null;
                     stackables.setElementAt(null, j);
                  }
               }
            }
         }
         // Moves each item into the first empty slot at or before it, keeping relative order and
         // updating its index; [A, null, B, null, C] becomes [A, B, C, null, null].
         for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] != null) {
               for (int j = 0; j <= i; j++) {
                  if (inventory[j] == null) {
                     inventory[j] = inventory[i];
                     inventory[j].index = j;
                     inventory[i] = null;
                     break;
                  }
               }
            }
         }
      } catch (Exception e) {
         // A failure stops the sort part-way, and changes already made stay in the array.
         e.printStackTrace();
         System.out.println("Char.bagSort()");
      }
   }

   /**
    * Applies the same merge-then-compact steps as bagSort to the bank array, with the same
    * index-field rule.
    */
   public final void boxSort() {
      try {
         SyncVector stackables = new SyncVector();
         for (int i = 0; i < bank.length; i++) {
            Item item;
            if ((item = bank[i]) != null && item.template.stackable && !item.noStack) {
               stackables.addElement(item);
            }
         }
         for (int i = 0; i < stackables.size(); i++) {
            Item item;
            if ((item = (Item) stackables.elementAt(i)) != null) {
               for (int j = i + 1; j < stackables.size(); j++) {
                  Item other;
                  if ((other = (Item) stackables.elementAt(j)) != null && item.template.equals(other.template) && item.bound == other.bound) {
                     item.quantity += other.quantity;
                     bank[other.index] = null;
                     stackables.setElementAt(null, j);
                  }
               }
            }
         }
         for (int i = 0; i < bank.length; i++) {
            if (bank[i] != null) {
               for (int j = 0; j <= i; j++) {
                  if (bank[j] == null) {
                     bank[j] = bank[i];
                     bank[j].index = j;
                     bank[i] = null;
                     break;
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println("Char.boxSort()");
      }
   }

   // Moves the inventory item at the given index into its equipment or extra slot,
   // swapping any item already there back into the inventory.
   public final void equipItem(int index) {
      // inventory[index] must hold an item, since it is dereferenced at once. An item that is
      // neither wearable nor a slot item leaves every array unchanged.
      Item item;
      if ((item = inventory[index]).isWearable()) {
         // Worn items are marked bound with location 5. A displaced item gets location 3 and takes
         // over the freed inventory position, so a swap needs no spare space in the bag.
         item.bound = true;
         item.location = 5;
         Item previous = equipment[item.template.type];
         inventory[index] = null;
         if (previous != null) {
            previous.location = 3;
            equipment[item.template.type] = null;
            previous.index = index;
            inventory[index] = previous;
         }
         item.index = item.template.type;
         equipment[item.index] = item;
         // Rescans the whole equipment array after the swap so the appearance fields reflect every
         // worn item, not only the one just equipped.
         for (int i = 0; i < equipment.length; i++) {
            Item worn;
            if ((worn = equipment[i]) != null) {
               if (worn.template.type == 1) {
                  cameraX = worn.template.part;
               } else if (worn.template.type == 2) {
                  kind = worn.template.part;
               } else if (worn.template.type == 6) {
                  lightY = worn.template.part;
               }
            }
         }
         return;
      }
      if (item.isSlotItem()) {
         item.bound = true;
         item.location = 41;
         inventory[index] = null;
         for (int i = 0; i < slots.length; i++) {
            int slot;
            // The slot position is the template type minus 29, so type 30 goes to slots[1]; the
            // loop matches only when that position is between 0 and 4.
            if ((slot = item.template.type - 29) == i) {
               Item previous;
               if ((previous = slots[slot]) != null) {
                  previous.location = 3;
                  slots[slot] = null;
                  previous.index = index;
                  inventory[index] = previous;
               }
               item.index = item.template.type;
               slots[slot] = item;
               return;
            }
         }
      }
   }

   /**
    * Linear search that returns the first carried skill whose template equals the argument, or
    * null when none matches or the list is empty.
    */
   public final SkillSlot findSkill(SkillTemplate template) {
      for (int i = 0; i < carriedItems.size(); i++) {
         SkillSlot skill;
         if ((skill = (SkillSlot) carriedItems.elementAt(i)).template.equals(template)) {
            return skill;
         }
      }
      return null;
   }

   /**
    * True when posX and posY lie inside any zone of TileMap.zones, edges included; the scan stops
    * at the first containing zone.
    */
   private boolean isInZone() {
      int size = TileMap.zones.size();
      for (byte index = 0; index < size; index++) {
         Zone zone = (Zone) TileMap.zones.elementAt(index);
         if (posX >= zone.left && posX <= zone.right && posY >= zone.top && posY <= zone.bottom) {
            return true;
         }
      }
      return false;
   }
}
