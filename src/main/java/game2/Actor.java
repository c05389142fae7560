/*
 * Holds the state of one battle character (position, stats, inventories, appearance, targets and
 * effects) plus a set of static auto-play settings shared by every instance. The class initializer
 * fills those settings with defaults and then overwrites them from the stored "V7ProSetting"
 * record, and saveSettings writes them back in the same field order, so the two methods must
 * change together. A single player actor is created lazily by getInstance and dropped by
 * resetInstance. The instance methods read a network packet into base stats, merge and compact the
 * bag or bank arrays, move a bag item into an equipment or extra slot, and look up equipped skill
 * slots.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Actor extends BattleEntity {

	// Players
	public Actor leader;
	public Actor partner;

	public boolean active;
	public boolean dead;
	public boolean active2;
	private int tickCounter = 0;
	private int frameCounter = 0;
	public long expireTime;
	public Stats state;
	public long lastActionTime;
	public long lastUpdateTime;
	private int prevX;
	private int prevY;

	// Position
	public int posX = 24;
	public int posY = 24;
	public int destX;
	public int destY;
	public int direction;
	private int moveDx;
	private int moveDy;

	// State
	public int state2 = 5;
	public int speed = 1;
	public int hp;
	public int mp;
	public int maxMp;
	public int race;
	public int job;
	public int energy;
	public int energyMax;
	public int gold;
	public int baseMp;
	public int defense;
	public int attackPower;
	public int maxHp;
	private int regenTick;
	public int power;
	public int potential;
	public long experience;
	public int damageMin;
	public int damageMax;
	public int critRate;
	public int dodgeRate;
	public int hitRate;
	public int armor;
	public int fireResist;
	public int waterResist;
	public int earthResist;
	public int airResist;
	public int moveSpeed;
	public int attackSpeed;
	public int castSpeed;
	public int attackRange;
	public int skillPoints;
	public int statPoints;
	public int honor;
	public int fame;
	public int killCount;
	public int deathCount;
	public int rank;
	public int[] hotbar = new int[4];

	// Identité
	public String displayName;
	public String title = "";
	public byte gender;
	public static Renderer renderer;
	public int width = 22;
	public int baseHeight = 32;
	/**
	 * Half of width (22 / 2 = 11); set by hand, so it does not follow if width changes.
	 */
	private int halfWidth = 11;
	/**
	 * Half of baseHeight (32 / 2 = 16); likewise not recomputed.
	 */
	private int halfHeight = 16;
	public boolean canTurn = true;
	private boolean singletonFlag;
	public boolean isPlayer;
	public int clanId;
	private int clanRole;
	public boolean buffing = false;
	public boolean blocking = false;
	public boolean moving;
	private boolean frozen;
	public int animFrame;
	public int animDelay;
	public int hitX;
	public int hitY;
	public ActorAI aiState;
	public SyncVector equipList = new SyncVector();
	public SyncVector buffList = new SyncVector();
	public SyncVector debuffList = new SyncVector();
	private SyncVector pendingEffects = new SyncVector();
	public SkillSlot activeItem;
	public Animator animator;
	private boolean visible = true;

	// Item
	public Item[] bag;
	public Item[] bank;
	public Item[] equipment;
	/**
	 * Five extra slots, indexed by an item's slotType minus 29 in useBagSlot, so slot types 29 to
	 * 33 map to indexes 0 to 4.
	 */
	public Item[] slots = new Item[5];

	// Appearance
	public short headId;
	public short bodyId;
	public short legId;
	public short weaponId;
	public short shieldId;
	public short wingId;
	public byte hairColor;
	public byte skinColor;
	public short hairId;
	public short faceId;
	public short petId;

	// Targets
	public Monster targetMonster;
	public Monster lastMonster;
	public Marker marker;
	public Actor targetActor;
	public EffectInfo effectInfo;
	public SyncVector effects = new SyncVector();
	public Monster[] monsters;
	public Actor[] actors;
	public short[] hotkeys;
	public int lockX = -9999;
	public int lockY = -9999;
	public byte actionState;
	public int cellX;
	public int cellY;
	public int mapId;
	private int walkStep;
	private int walkDelay;
	public boolean autoMove;

	// Auto settings
	public static boolean autoFight;
	public static boolean autoHeal;
	public static boolean autoBuy;
	public static boolean vocFirst;
	public static boolean vocSecond;
	public static boolean vocThird;
	public static boolean vocFourth;
	public static boolean potionFirst;
	public static boolean potionSecond;
	public static boolean comboEnabled;
	public static boolean mobCountEnabled;
	public static boolean comboTimeEnabled;
	public static boolean sphereFirst;
	public static boolean sphereSecond;
	public static boolean sphereThird;
	public static boolean sphereFourth;
	public static boolean settingShowEffects;
	public static boolean extraAutoToggle;
	public static boolean returnToTown;
	public static boolean returnToTownSecond;
	public static boolean earthEnabled;
	public static boolean waterEnabled;
	public static boolean elementExtraEnabled;
	public static boolean fireEnabled;
	public static boolean airEnabled;
	public static boolean bladeEnabled;
	public static boolean maceEnabled;
	public static boolean mountEnabled;
	public static boolean hatEnabled;
	public static boolean crownEnabled;
	public static boolean equipExtraFirst;
	public static boolean equipExtraSecond;
	public static boolean deltoidEnabled;
	public static boolean spellEnabled;
	public static boolean manaDefense;
	public static boolean manaDefenseSecond;
	public static boolean autoUseItem;
	public static boolean autoAttackTarget;
	public static int hpPercent;
	public static int mpPercent;
	public static int buyPotionPercent;
	public static int comboConditionPercent;
	public static int comboCount;
	public static int mobCount;
	public static int comboSeconds;
	public static int extraThreshold;

	private long lastAutoTime = 0L;
	public SyncVector candidateList = new SyncVector();
	public static int clickX;
	public static int clickY;
	private long lastPotionTime;
	public long lastAttackTime;
	public static int[][][] collisionFlags;
	/**
	 * The lazily built player actor returned by getInstance; resetInstance sets it back to null.
	 */
	private static Actor instance;
	private int attackCount;
	public int effectX1;
	public int effectY1;
	public int effectX2;
	public int effectY2;
	public SyncVector hitList = new SyncVector();
	public static boolean cameraLocked;
	public static boolean lockedOn;
	public boolean alerted;
	public boolean alert;
	public boolean showCoordinates;
	public Bubble chatBubble;
	private int chatTicks = 0;
	private boolean flagDirty;
	public long spawnTime = System.currentTimeMillis();
	public int spawnFrame = 0;
	private long lastMoveTime;
	private static boolean effectOff;
	private int knockbackStep;
	private int hitTicks;
	private int blockTicks;
	private long lastCheck = 0L;
	private boolean hasPendingHit = false;
	public static byte[] buffer;
	private long lastHitMillis;
	private long createdTime;
	private static short attackDelayBase;

	// Equip ids
	public short equipCode;
	public short mpBarId;
	public short expId;
	public short bootId;
	public short easyId = -1;
	public short equipFlags = -1;

	// Effet
	private int effectActionId = -1;
	public int effectId = -1;
	private Animation effectAnim;
	public Animation currentAnim;
	private int effectX1Src;
	private int effectY1Src;
	private int effectX2Src;
	private int effectY2Src;
	private int effectX1Dst;
	private int effectY1Dst;
	private int effectX2Dst;
	private int effectY2Dst;
	private int frameStart;
	private int frameEnd;

	// Layers
	private Animation animA = null;
	private Animation animB = null;
	private Animation animC = null;

	// Dialog
	public Dialog dialog = null;

	// Skill
	public Skill currentSkill;
	public Part[] parts;
	private int skillParam;
	private byte deathState;
	private int partIndex = 0;
	private int partOffset = 0;
	private int chatFrame = 0;
	private int attackTimer = 0;
	private int lastFrame = 0;
	private int[] effectFrames = { 1715, 1737, 1714, 1738 };
	public static boolean clickTool;
	public short drawWidth;
	public short drawHeight;
	public boolean casting;
	public SkillSlot activeItem2;
	public boolean buffActive;
	private int blockX;
	private int blockY;
	private int affectX1;
	private int affectX2;

	static {
		// Runs once when the class loads, before any static setting is read; registration comes
		// first, then defaults and the stored record are loaded.
		Static.regClass(14);
		cinitclone();
	}

	public static void cinitclone() {
		loadDefaults();
	}

	/**
	 * First assigns hard-coded defaults, then replaces them with values read from storage. Because
	 * the read is inside a single try with an empty catch, any exception part way through keeps
	 * the values already read and leaves the remaining fields at their defaults, so a shorter
	 * record still loads its leading fields.
	 */
	private static void loadDefaults() {
		vocFirst = true;
		vocSecond = true;
		vocThird = false;
		vocFourth = false;
		potionFirst = true;
		potionSecond = true;
		sphereFirst = false;
		sphereThird = true;
		returnToTown = false;
		returnToTownSecond = false;
		earthEnabled = true;
		waterEnabled = true;
		fireEnabled = true;
		airEnabled = true;
		bladeEnabled = true;
		maceEnabled = true;
		mountEnabled = true;
		hatEnabled = true;
		crownEnabled = true;
		deltoidEnabled = true;
		spellEnabled = false;
		manaDefense = false;
		manaDefenseSecond = false;

		hpPercent = 20;
		mpPercent = 20;
		buyPotionPercent = 70;
		comboConditionPercent = 30;
		comboCount = 3;
		mobCount = 5;
		comboSeconds = 30;

		// Per frame: four entries of {part, dx, dy}
		collisionFlags  = new int[][][] { {{0,-10,32}, {1,-7,7}, {1,-11,15}, {1,-9,45}}
		, {{0,-10,33}, {1,-7,7}, {1,-11,16}, {1,-9,46}}
		, {{1,-10,33}, {2,-10,11}, {2,-9,16}, {1,-12,49}}
		, {{1,-10,32}, {3,-11,9}, {3,-11,16}, {1,-13,47}}
		, {{1,-10,34}, {4,-9,9}, {4,-8,16}, {1,-12,47}}
		, {{1,-10,34}, {5,-11,11}, {5,-10,17}, {1,-13,49}}
		, {{1,-10,33}, {6,-9,9}, {6,-8,16}, {1,-12,47}}
		, {{0,-9,36}, {7,-5,15}, {7,-10,21}, {1,-8,49}}
		, {{4,-13,26}, {0,0,0}, {0,0,0}, {0,0,0}}
		, {{5,-13,25}, {0,0,0}, {0,0,0}, {0,0,0}}
		, {{6,-12,26}, {0,0,0}, {0,0,0}, {0,0,0}}
		, {{7,-13,25}, {0,0,0}, {0,0,0}, {0,0,0}}
		, {{0,-9,35}, {8,-4,13}, {8,-14,27}, {1,-9,49}}
		, {{0,-9,31}, {9,-11,8}, {10,-10,17}, {0,0,0}}
		, {{2,-7,33}, {9,-11,8}, {11,-8,15}, {0,0,0}}
		, {{2,-8,32}, {9,-11,8}, {12,-8,14}, {0,0,0}}
		, {{2,-7,32}, {9,-11,8}, {13,-12,15}, {0,0,0}}
		, {{0,-11,31}, {9,-11,8}, {14,-15,18}, {0,0,0}}
		, {{2,-9,32}, {9,-11,8}, {15,-13,19}, {0,0,0}}
		, {{2,-9,31}, {9,-11,8}, {16,-7,22}, {0,0,0}}
		, {{2,-9,32}, {9,-11,8}, {17,-11,18}, {0,0,0}}
		, {{3,-12,34}, {8,-4,13}, {8,-15,25}, {1,-10,46}}
		, {{0,-9,32}, {8,-4,9}, {10,-10,18}, {0,0,0}}
		, {{2,-7,34}, {8,-4,9}, {11,-8,16}, {0,0,0}}
		, {{2,-8,33}, {8,-4,9}, {12,-8,15}, {0,0,0}}
		, {{2,-7,33}, {8,-4,9}, {13,-12,16}, {0,0,0}}
		, {{0,-11,32}, {7,-5,9}, {14,-15,19}, {0,0,0}}
		, {{2,-9,33}, {7,-5,9}, {15,-13,20}, {0,0,0}}
		, {{2,-9,32}, {7,-5,9}, {16,-7,23}, {0,0,0}}
		, {{2,-9,33}, {7,-5,9}, {17,-11,19}, {0,0,0}}
		};

		effectOff = true;
		buffer = new byte[]{0,0,0
				, -1,-1,-1
				, -2,-2,-2
				, -1,-1,-1
		};

		attackDelayBase = 250;
		clickTool = false;

		// Load
		System.out.println("Load Auto");
		try {
			// The read order below must match the write order in saveSettings field for field.
			// Note that it is not alphabetical: vocThird and vocFourth come before vocSecond, and
			// sphereFirst sits between comboTimeEnabled and comboSeconds.
			ByteArrayInputStream rub = new ByteArrayInputStream(Storage.load("V7ProSetting"));
			DataInputStream alb = new DataInputStream(rub);
			autoFight = alb.readBoolean();
			hpPercent = alb.readInt();

			autoHeal = alb.readBoolean();
			mpPercent = alb.readInt();

			autoBuy = alb.readBoolean();
			buyPotionPercent = alb.readInt();

			vocFirst = alb.readBoolean();
			vocThird = alb.readBoolean();
			vocFourth = alb.readBoolean();
			vocSecond = alb.readBoolean();
			potionFirst = alb.readBoolean();
			potionSecond = alb.readBoolean();

			comboConditionPercent = alb.readInt();
			comboEnabled = alb.readBoolean();
			comboCount = alb.readInt();
			mobCountEnabled = alb.readBoolean();
			mobCount = alb.readInt();
			comboTimeEnabled = alb.readBoolean();
			sphereFirst = alb.readBoolean();
			comboSeconds = alb.readInt();
			sphereSecond = alb.readBoolean();
			sphereThird = alb.readBoolean();
			sphereFourth = alb.readBoolean();
			settingShowEffects = alb.readBoolean();
			extraAutoToggle = alb.readBoolean();
			earthEnabled = alb.readBoolean();
			waterEnabled = alb.readBoolean();
			elementExtraEnabled = alb.readBoolean();
			fireEnabled = alb.readBoolean();
			airEnabled = alb.readBoolean();
			bladeEnabled = alb.readBoolean();
			spellEnabled = alb.readBoolean();
			maceEnabled = alb.readBoolean();
			mountEnabled = alb.readBoolean();
			hatEnabled = alb.readBoolean();
			crownEnabled = alb.readBoolean();
			equipExtraFirst = alb.readBoolean();
			equipExtraSecond = alb.readBoolean();
			deltoidEnabled = alb.readBoolean();
			// A count of item ids follows, then that many shorts; saveSettings writes only
			// non-negative ids, so the stored list has no gaps.
			int lent = alb.readInt();
			System.out.println("lent: " + lent );
			// The array grows to the next multiple of ten strictly above the count: for 23 ids the
			// size is (23 / 10 + 1) * 10 = 30, and for 20 ids it is 30 as well. Entries from the
			// count up to the end are set to -1, which saveSettings treats as empty.
			if (BotConfig.itemIds.length < lent) {
				// Agrandir
				BotConfig.itemIds = new short[((lent / 10) + 1) * 10];
				for (int i = lent; i < BotConfig.itemIds.length; i++) {
					BotConfig.itemIds[i] = -1;
				}
			}
			for (int i = 0; i < lent; i++) {
				BotConfig.itemIds[i] = alb.readShort();
			}
			BotConfig.itemLimit = alb.readInt();
			returnToTown = alb.readBoolean();
			returnToTownSecond = alb.readBoolean();
			// The same count-then-shorts layout is used for the delete list, with the same growth
			// rule.
			lent = alb.readInt();
			System.out.println("lentDel: " + lent );
			if (BotConfig.deleteIds.length < lent) {
				// Agrandir
				BotConfig.deleteIds = new short[((lent / 10) + 1) * 10];
				for (int i = lent; i < BotConfig.deleteIds.length; i++) {
					BotConfig.deleteIds[i] = -1;
				}
			}
			for (int i = 0; i < lent; i++) {
				BotConfig.deleteIds[i] = alb.readShort();
			}
			manaDefense = alb.readBoolean();
			manaDefenseSecond = alb.readBoolean();
			// Only reached on a full read; on an exception the streams are not closed here, which
			// for byte-array streams holds no outside resource.
			rub.close();
			alb.close();
		} catch (Exception exception){
		}
	}

	/**
	 * Serializes every setting with DataOutputStream in exactly the order loadDefaults reads them.
	 * Any field added here must be added at the same position there, and new fields are safest
	 * appended at the end so that older records still load their prefix.
	 */
	public static void saveSettings() {
		System.out.println("Save Auto");
		ByteArrayOutputStream rub = new ByteArrayOutputStream();
		DataOutputStream alb = new DataOutputStream(rub);
		try{
			alb.writeBoolean(autoFight);
			alb.writeInt(hpPercent);
			alb.writeBoolean(autoHeal);
			alb.writeInt(mpPercent);
			alb.writeBoolean(autoBuy);
			alb.writeInt(buyPotionPercent);
			alb.writeBoolean(vocFirst);
			alb.writeBoolean(vocThird);
			alb.writeBoolean(vocFourth);
			alb.writeBoolean(vocSecond);
			alb.writeBoolean(potionFirst);
			alb.writeBoolean(potionSecond);
			alb.writeInt(comboConditionPercent);
			alb.writeBoolean(comboEnabled);
			alb.writeInt(comboCount);
			alb.writeBoolean(mobCountEnabled);
			alb.writeInt(mobCount);
			alb.writeBoolean(comboTimeEnabled);
			alb.writeBoolean(sphereFirst);
			alb.writeInt(comboSeconds);
			alb.writeBoolean(sphereSecond);
			alb.writeBoolean(sphereThird);
			alb.writeBoolean(sphereFourth);
			alb.writeBoolean(settingShowEffects);
			alb.writeBoolean(extraAutoToggle);
			alb.writeBoolean(earthEnabled);
			alb.writeBoolean(waterEnabled);
			alb.writeBoolean(elementExtraEnabled);
			alb.writeBoolean(fireEnabled);
			alb.writeBoolean(airEnabled);
			alb.writeBoolean(bladeEnabled);
			alb.writeBoolean(spellEnabled);
			alb.writeBoolean(maceEnabled);
			alb.writeBoolean(mountEnabled);
			alb.writeBoolean(hatEnabled);
			alb.writeBoolean(crownEnabled);
			alb.writeBoolean(equipExtraFirst);
			alb.writeBoolean(equipExtraSecond);
			alb.writeBoolean(deltoidEnabled);
			// Counts the non-negative ids first, because the reader needs the count before the
			// ids. For example, itemIds {5, -1, 7, -1} writes a count of 2 followed by 5 and 7,
			// and on reload they land at indexes 0 and 1.
			int lent = 0;
			for (int i = 0; i <BotConfig.itemIds.length; i++) {
				if(BotConfig.itemIds[i] >= 0) {
					lent++;
				}
			}
			System.out.println("lent: " + lent );
			alb.writeInt(lent );
			for (int i = 0; i <BotConfig.itemIds.length; i++) {
				if(BotConfig.itemIds[i] >= 0) {
					alb.writeShort(BotConfig.itemIds[i]);
				}
			}
			alb.writeInt(BotConfig.itemLimit);
			alb.writeBoolean(returnToTown);
			alb.writeBoolean(returnToTownSecond);
			lent = 0;
			for (int i = 0; i <BotConfig.deleteIds.length; i++) {
				if(BotConfig.deleteIds[i] >= 0) {
					lent++;
				}
			}
			System.out.println("lent: " + lent );
			alb.writeInt(lent );
			for (int i = 0; i <BotConfig.deleteIds.length; i++) {
				if(BotConfig.deleteIds[i] >= 0) {
					alb.writeShort(BotConfig.deleteIds[i]);
				}
			}
			alb.writeBoolean(manaDefense);
			alb.writeBoolean(manaDefenseSecond);
			// DataOutputStream buffers nothing itself, but flushing before toByteArray ensures
			// that every byte written is in the array that is saved.
			alb.flush();
			rub.flush();
			Storage.save("V7ProSetting", rub.toByteArray());
		} catch (Exception ioe){
			// A failure here only prints the trace; nothing is saved and the caller is not told.
			ioe.printStackTrace();
		}
	}

	// Attack / Defense
	public final int getAttack() {
		return this.activeItem != null ? this.activeItem.getWidth() : 0;
	}

	public final int getDefense() {
		return this.activeItem != null ? this.activeItem.getHeight() : 0;
	}

	/**
	 * Field initializers run before this body, so an actor built here ends with state2 equal to 6,
	 * not the 5 given at the declaration.
	 */
	public Actor() {
		state2 = 6;
	}

	/** Maps the movement type pairs 1-2, 3-4 and 5-6 to 1, 2 and 3; anything else to 0. */
	public final int getWeaponType() {
		if (aiState.count == 1
				|| aiState.count == 2) {
			return 1;
		} else if (aiState.count == 3
				|| aiState.count == 4) {
			return 2;
		} else if (aiState.count == 5
				|| aiState.count == 6) {
			return 3;
		}
		return 0;
	}

	/**
	 * A global override wins when enabled. Otherwise the frame is race, shifted by 2 while
	 * blocking or buffing: race 1 gives 1 normally and 3 while blocking.
	 */
	public final int getStandFrame() {
		if (BotConfig.overrideEnabled) {
			return BotConfig.overrideValue;
		}
		return blocking || buffing ? (race + 2) : race;
	}

	/** True for the even movement types 2, 4 and 6. */
	public final boolean isFlying() {
		return aiState.count == 2
				|| aiState.count == 4
				|| aiState.count == 6;
	}

	/**
	 * Lazy, unsynchronized creation: the first call builds the actor and marks it as the player
	 * with its creation time, and later calls return the same object until resetInstance runs.
	 */
	public static Actor getInstance() {
		if (instance == null) {
			instance = new Actor();
			instance.isPlayer = true;
			instance.singletonFlag = true;
			instance.createdTime = System.currentTimeMillis();
		}
		return instance;
	}


	/**
	 * Turns off the two per-session auto toggles and drops the singleton, so the next getInstance
	 * builds a fresh actor with default fields.
	 */
	public static void resetInstance() {
		Actor.autoUseItem = false;
		Actor.autoAttackTarget = false;
		instance = null;

	}

	/**
	 * Reads one byte and two ints in that fixed order from the packet stream. If a read throws,
	 * the fields set before the failure keep their new values and the rest stay unchanged.
	 */
	public final void readParams(Packet pkt) {
		try {
			race = pkt.getInputStream().readByte();
			maxHp = pkt.getInputStream().readInt();
			baseMp = pkt.getInputStream().readInt();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	/**
	 * Works in three steps. It first collects the stackable, unbound items. It then merges each
	 * later item with the same definition and the same changed flag into the earlier one. Finally
	 * it slides every item down to the first empty slot at or before it. For example, [A, null,
	 * A', C] becomes [A(qA+qA'), null, null, C] after merging and [A, C, null, null] after
	 * compaction.
	 */
	public final void sortBag() {
		try {
			SyncVector sv = new SyncVector();
			for (int i = 0; i <bag.length; i++) {
				Item item = bag[i];
				if (item == null || !item.def.stackable
						|| item.bound) {
					continue;
				}
				sv.addElement(item);
			}
			// Fusion
			for (int i = 0; i < sv.size(); i++) {
				Item item = (Item) sv.elementAt(i);
				if (item == null) {
					continue;
				}
				for (int i2 = (i + 1); i2 < sv.size(); i2++) {
					Item item2 = (Item) sv.elementAt(i2);
					if (item2 == null) {
						continue;
					}
					if (item.def.equals(item2.def)
							&& item.changed == item2.changed ) {
						// Fusion
						item.quantity += item2.quantity;
						// Delete
						bag[item2.slotIndex] = null;
						// The merged item is removed from the bag through its slotIndex, so
						// slotIndex must match its real bag position. Nulling its list entry stops
						// it from being merged again.
						sv.setElementAt(null, i2);
					}
				}
			}
			// Monter
			for (int i = 0; i <bag.length; i++) {
				if (bag[i] == null) {
					continue;
				}
				// Scanning only up to i means an item never moves to a higher index. At i2 == i
				// the slot is occupied, so an item with no empty slot before it stays where it is.
				for (int i2 = 0; i2 <= i; i2++) {
					if (bag[i2] == null) {
						bag[i2] = bag[i];
						bag[i2].slotIndex = i2;
						bag[i] = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.bagSort()");
		}
	}

	/**
	 * The same merge-then-compact pass as sortBag, applied to the bank array; changes to one
	 * usually need the same change in the other.
	 */
	public final void sortBox() {
		try {
			SyncVector sv = new SyncVector();
			for (int i = 0; i <bank.length; i++) {
				Item item = bank[i];
				if (item == null || !item.def.stackable
						|| item.bound) {
					continue;
				}
				sv.addElement(item);
			}
			// Fusion
			for (int i = 0; i < sv.size(); i++) {
				Item item = (Item) sv.elementAt(i);
				if (item == null) {
					continue;
				}
				for (int i2 = (i + 1); i2 < sv.size(); i2++) {
					Item item2 = (Item) sv.elementAt(i2);
					if (item2 == null) {
						continue;
					}
					if (item.def.equals(item2.def)
							&& item.changed == item2.changed ) {
						// Fusion
						item.quantity += item2.quantity;
						// Delete
						bank[item2.slotIndex] = null;
						sv.setElementAt(null, i2);
					}
				}
			}
			// Monter
			for (int i = 0; i <bank.length; i++) {
				if (bank[i] == null) {
					continue;
				}
				for (int i2 = 0; i2 <= i; i2++) {
					if (bank[i2] == null) {
						bank[i2] = bank[i];
						bank[i2].slotIndex = i2;
						bank[i] = null;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.boxSort()");
		}
	}

	/**
	 * Assumes bag[slotIndex] holds an item. An equippable item goes into equipment at its
	 * slotType, and the item it replaces, if any, takes the freed bag slot. A stashable item goes
	 * into the slots array in the same swapping way. The moveCode values mark the new item (5 or
	 * 41) and the displaced one (3).
	 */
	public final void useBagSlot(int slotIndex) {
		Item item = bag[slotIndex];
		if (item.canEquip()) {
			item.changed = true;
			item.moveCode = 5;
			// Supr
			Item equipedItem = equipment[item.def.slotType];
			bag[slotIndex] = null;
			if (equipedItem != null) {
				equipedItem.moveCode = 3;
				equipment[item.def.slotType] = null;
				// Ajouter
				equipedItem.slotIndex = slotIndex;
				bag[slotIndex] = equipedItem;
			}
			// For equipment the slot index equals the definition's slotType, which is also the
			// equipment array index.
			item.slotIndex = item.def.slotType;
			equipment[item.slotIndex] = item;
			// Modif id
			for (int i = 0; i < equipment.length; i++) {
				Item e = equipment[i];
				if (e != null) {
					if (e.def.slotType == 1 ) {
						bootId = e.def.iconId;
					} else if (e.def.slotType == 2 ) {
						expId = e.def.iconId;
					} else if (e.def.slotType == 6 ) {
						mpBarId = e.def.iconId;
					}
				}
			}
		} else if (item.canStash()) {
			item.changed = true;
			item.moveCode = 41;
			// Supr
			bag[slotIndex] = null;
			for (int i = 0; i < slots.length; i++) {
				// slotType 31, for example, gives index 2. The loop only matches an index from 0
				// to 4, so this acts as a bounds test on slots.
				int safeSlot = item.def.slotType - 29;
				if (safeSlot == i) {
					Item slotItem = slots[safeSlot];

					if (slotItem != null) {// swap
						slotItem.moveCode = 3;
						slots[safeSlot] = null;
						// Ajouter
						slotItem.slotIndex = slotIndex;
						bag[slotIndex] = slotItem;
					}
					// Add
					item.slotIndex = item.def.slotType;
					slots[safeSlot] = item;
					break;
				}
			}
		}
	}

	/**
	 * Linear search for the first equipped skill slot whose key equals the filter; it returns null
	 * when none matches or the list is empty.
	 */
	public final SkillSlot findEquipByKey(ItemFilter itemFilter) {
		for (int i = 0; i < equipList.size(); i++) {
			SkillSlot slot;
			if ((slot = (SkillSlot)this.equipList.elementAt(i)).key.equals(itemFilter)) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * Bounds are inclusive on all four sides, so standing exactly on a region edge counts as
	 * inside. The first matching region ends the scan.
	 */
	private boolean isInSafeZone() {
		int size = GameState.regions.size();
		for (byte idx = 0; (int) idx < size; ++idx) {
			MapRegion region = (MapRegion) GameState.regions.elementAt(idx);
			if (this.posX >= region.left && this.posX <= region.right &&
					this.posY >= region.top && this.posY <= region.bottom) {
				return true;
			}
		}
		return false;
	}

}
