/*
 * Holds one character's state (position, combat and animation values, appearance model ids, and
 * the bag, box, equipment and five-entry slot item arrays) plus class-wide auto-option flags and
 * levels. Loading the class runs initStatics, which sets defaults and a fixed frame offset table,
 * then overwrites the auto settings from Storage; saveSettings writes them back in the same field
 * order. getInstance lazily builds one shared Player, and resetInstance discards it. The sort
 * methods merge matching stackable items and pack each array toward index 0, while updateItemSlot
 * moves a bag item into equipment or slots and returns the displaced item to that bag slot.
 */
package game4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Player extends Entity {

	public Player leader;
	public Player companion;
	public boolean hidden = false;
	public boolean dead2 = false;
	public boolean dragging = false;
	private int cooldown = 0;
	private int attackTicks = 0;
	public long facing;
	public Body body;
	public long lastUpdateTime2;
	public long lastMoveTime;
	private int curHp;
	private int lastStuckY;
	public int posX = 24;
	public int posY = 24;
	public int velX = 0;
	public int velY = 0;
	public int animFrame3;
	private int animFrame2;
	private int animSpeed = 0;
	/**
	 * The initializer gives 5, but the constructor then sets 6, so every instance made with new
	 * Player(), including the shared one from getInstance, starts at 6.
	 */
	public int state = 5;
	public int facing2 = 1;
	public int health;
	public int attackBonus;
	public int defenseBonus;
	public int baseStance;
	public int animTick;
	public int agility;
	public int clearance;
	public int damage;
	public int hueIndex;
	public int hp;
	public int combatLevel;
	public int appearanceSeed;
	private int cachedLevel;
	public int gold;
	public int coins;
	public long experience;
	public int freeSlotCount;
	public int coins2;
	public int coinTotal;
	public int kills;
	public int attackCooldown;
	public int castCooldown;
	public int hitCount;
	public int dropRate;
	public int animFrame;
	public int armor;
	public int destX;
	public int destY;
	public int stepCount;
	public int hpMax;
	public int mapLevel;
	public int zoneX;
	public int frameCount;
	public int extent;
	public int animTimer;
	public int chunkY;
	public int jumpBonus;
	public int[] cooldowns = new int[4];
	public String displayName;
	public String chatText = "";
	public byte chatColor;
	public static ItemParser lastMenu;
	public int spriteWidth = 22;
	public int jumpHeight = 32;
	private int bodyHalfWidth = 11;
	private int bodyHeight = 16;
	public boolean autoAim = true;
	private boolean cameraLocked = false;
	public boolean hasHealthBar = false;
	public int animState;
	private int blinkTimer;
	public boolean attacking = false;
	public boolean blocking = false;
	public boolean chargeReleased = false;
	private boolean flagged = false;
	public int emoteId;
	public int animId;
	public int graphicId;
	public int soundId;
	public ItemCategory actionState;
	public SynchronizedVector activeSkills = new SynchronizedVector();
	public SynchronizedVector tempList = new SynchronizedVector();
	public SynchronizedVector activeEffects = new SynchronizedVector();
	private SynchronizedVector bufferList = new SynchronizedVector();
	public Skill activeAction;
	public SkillData renderer;
	private boolean isActive = true;
	/**
	 * Each non-null entry's index field must equal its array position: the sort methods use it to
	 * clear a merged entry, and they rewrite it when packing.
	 */
	public Item[] bagItems;
	public Item[] boxItems;
	public Item[] equipment;
	/**
	 * Five entries, matching the slot numbers 0 to 4 that updateItemSlot derives as template type
	 * minus 29.
	 */
	public Item[] slots = new Item[5];
	public short headModel;
	public short torsoModel;
	public short legsModel;
	public short feetModel;
	public short handsModel;
	public short weaponModel;
	public byte colorHair;
	public byte colorSkin;
	public short colorTop;
	public short colorBottom;
	public short colorBoots;
	public Enemy buffA;
	public Enemy buffB;
	public MonsterSprite hoverNpc;
	public Player target;
	public Cell combatState;
	public SynchronizedVector combatQueue = new SynchronizedVector();
	public Enemy[] nearbyEnemies;
	public Player[] nearbyPlayers;
	public short[] pathCells;
	public int lastMapX = -9999;
	public int guildTargetId = -9999;
	public byte chatTimer;
	public int stepX;
	public int stepY;
	public int stepIndex;
	private int attackFrame;
	private int blockFrame;
	public boolean dead = false;

	public static boolean autoOptionBc;

	public static boolean autoOptionBd;

	public static boolean autoAttack;

	public static boolean autoOptionBf, autoOptionBg, autoOptionBh, autoOptionBi, autoOptionBj, autoOptionBk;

	public static boolean autoOptionBl, autoOptionBm, autoOptionBn, autoOptionBo, autoOptionBp, autoOptionBq;
	public static boolean autoOptionBr, autoOptionBs, autoOptionBt, autoOptionBu, autoOptionBv;

	public static boolean autoOptionBw, autoOptionBx, autoOptionBy, autoOptionBz, autoOptionBA, autoOptionBB;

	public static boolean autoOptionBC, autoOptionBD, autoOptionBE, autoOptionBF;

	public static boolean autoOptionBG, autoOptionBH, autoOptionBI, autoOptionBJ, autoOptionBK, autoOptionBL;

	public static boolean autoUltimate, autoPlay;

	public static int autoLevelA;

	public static int autoLevelB;

	public static int autoLevelC;

	public static int autoLevelD;

	public static int autoLevelE, autoLevelF, autoLevelG;

	public static int autoLevelH;

	private long lastSaveTime = 0;

	public SynchronizedVector saveList = new SynchronizedVector();

	public static int autoTickX, autoTickY;

	private long deathTime;

	public long lastDamageTime;

	public static int[][][] frameOffsets;

	/**
	 * Built on the first getInstance call; resetInstance sets it back to null so the next call
	 * builds a fresh Player.
	 */
	private static Player cachedInstance;

	private int stateTimer;

	public int pointX;

	public int pointY;

	public int pointX2;

	public int pointY2;

	public SynchronizedVector pendingList = new SynchronizedVector();

	public static boolean optionEnabled;

	public static boolean optionVisible;

	public boolean ready;

	public boolean busy;

	public boolean locked;

	public CharInfo charInfo;

	private int retryCount = 0;

	private boolean waiting;

	public long createdTime = System.currentTimeMillis();

	public int tickCount = 0;

	private long lastTickTime;

	/**
	 * Set once the frame offset table is built but before the settings load, so it is true even
	 * when loading fails.
	 */
	private static boolean initialized;

	private int moveDeltaX;

	private int moveDeltaY;

	private int moveSteps;

	static {
		// Runs once when the class is first loaded, before any Player exists, so the static
		// options hold defaults or saved values from the start.
		Static.regClass(14);
		cinitclone();
	}

	/**
	 * Calling this again reapplies the defaults below and reloads the stored record, replacing any
	 * unsaved changes to those static options.
	 */
	public static void cinitclone() {
		initStatics();
	}

	// Sets the static defaults, then overrides them with the saved auto settings.
	private static void initStatics() {
		// Options given no default here, such as autoOptionBc, autoAttack and autoOptionBl, keep
		// their current value (false on first load) unless the stored record supplies one.
		autoOptionBf = true;
		autoOptionBg = true;
		autoOptionBh = false;
		autoOptionBi = false;
		autoOptionBj = true;
		autoOptionBk = true;
		autoOptionBo = false;
		autoOptionBq = true;
		autoOptionBu = false;
		autoOptionBv = false;
		autoOptionBw = true;
		autoOptionBx = true;
		autoOptionBz = true;
		autoOptionBA = true;
		autoOptionBB = true;
		autoOptionBC = true;
		autoOptionBD = true;
		autoOptionBE = true;
		autoOptionBF = true;

		autoOptionBI = true;
		autoOptionBJ = false;
		autoOptionBK = false;
		autoOptionBL = false;
		autoLevelA = 20;
		autoLevelB = 20;
		autoLevelC = 70;
		autoLevelD = 30;
		autoLevelE = 3;
		autoLevelF = 5;
		autoLevelG = 30;

		// Thirty rows, each of four three-int entries; every new int[3] entry is a zero triple.
		frameOffsets = new int[][][] {
						{{0, -10, 32}, {1, -7, 7}, {1, -11, 15}, {1, -9, 45}},
						{{0, -10, 33}, {1, -7, 7}, {1, -11, 16}, {1, -9, 46}},
						{{1, -10, 33}, {2, -10, 11}, {2, -9, 16}, {1, -12, 49}},
						{{1, -10, 32}, {3, -11, 9}, {3, -11, 16}, {1, -13, 47}},
						{{1, -10, 34}, {4, -9, 9}, {4, -8, 16}, {1, -12, 47}},
						{{1, -10, 34}, {5, -11, 11}, {5, -10, 17}, {1, -13, 49}},
						{{1, -10, 33}, {6, -9, 9}, {6, -8, 16}, {1, -12, 47}},
						{{0, -9, 36}, {7, -5, 15}, {7, -10, 21}, {1, -8, 49}},
						{{4, -13, 26}, new int[3], new int[3], new int[3]},
						{{5, -13, 25}, new int[3], new int[3], new int[3]},
						{{6, -12, 26}, new int[3], new int[3], new int[3]},
						{{7, -13, 25}, new int[3], new int[3], new int[3]},
						{{0, -9, 35}, {8, -4, 13}, {8, -14, 27}, {1, -9, 49}},
						{{0, -9, 31}, {9, -11, 8}, {10, -10, 17}, new int[3]},
						{{2, -7, 33}, {9, -11, 8}, {11, -8, 15}, new int[3]},
						{{2, -8, 32}, {9, -11, 8}, {12, -8, 14}, new int[3]},
						{{2, -7, 32}, {9, -11, 8}, {13, -12, 15}, new int[3]},
						{{0, -11, 31}, {9, -11, 8}, {14, -15, 18}, new int[3]},
						{{2, -9, 32}, {9, -11, 8}, {15, -13, 19}, new int[3]},
						{{2, -9, 31}, {9, -11, 8}, {16, -7, 22}, new int[3]},
						{{2, -9, 32}, {9, -11, 8}, {17, -11, 18}, new int[3]},
						{{3, -12, 34}, {8, -4, 13}, {8, -15, 25}, {1, -10, 46}},
						{{0, -9, 32}, {8, -4, 9}, {10, -10, 18}, new int[3]},
						{{2, -7, 34}, {8, -4, 9}, {11, -8, 16}, new int[3]},
						{{2, -8, 33}, {8, -4, 9}, {12, -8, 15}, new int[3]},
						{{2, -7, 33}, {8, -4, 9}, {13, -12, 16}, new int[3]},
						{{0, -11, 32}, {7, -5, 9}, {14, -15, 19}, new int[3]},
						{{2, -9, 33}, {7, -5, 9}, {15, -13, 20}, new int[3]},
						{{2, -9, 32}, {7, -5, 9}, {16, -7, 23}, new int[3]},
						{{2, -9, 33}, {7, -5, 9}, {17, -11, 19}, new int[3]}};

		initialized = true;

		// Twelve bytes in four groups of three equal values.
		buffer = new byte[]{
						0, 0, 0,
						-1, -1, -1,
						-2, -2, -2,
						-1, -1, -1
		};

		blockCooldown = 250;
		flagCA = false;

		System.out.println("Load Auto");
		// The reads must follow exactly the order saveSettings writes. Any exception is swallowed,
		// so values read before a failure stay applied and the rest keep the defaults set above.
		try {
			ByteArrayInputStream i = new ByteArrayInputStream(Storage.loadData("V7ProSetting"));
			DataInputStream t = new DataInputStream(i);
			autoOptionBc = t.readBoolean();
			autoLevelA = t.readInt();
			autoOptionBd = t.readBoolean();
			autoLevelB = t.readInt();
			autoAttack = t.readBoolean();
			autoLevelC = t.readInt();
			autoOptionBf = t.readBoolean();
			autoOptionBh = t.readBoolean();
			autoOptionBi = t.readBoolean();
			autoOptionBg = t.readBoolean();
			autoOptionBj = t.readBoolean();
			autoOptionBk = t.readBoolean();
			autoLevelD = t.readInt();
			autoOptionBl = t.readBoolean();
			autoLevelE = t.readInt();
			autoOptionBm = t.readBoolean();
			autoLevelF = t.readInt();
			autoOptionBn = t.readBoolean();
			autoOptionBo = t.readBoolean();
			autoLevelG = t.readInt();
			autoOptionBp = t.readBoolean();
			autoOptionBq = t.readBoolean();
			autoOptionBr = t.readBoolean();
			autoOptionBs = t.readBoolean();
			autoOptionBt = t.readBoolean();
			autoOptionBw = t.readBoolean();
			autoOptionBx = t.readBoolean();
			autoOptionBy = t.readBoolean();
			autoOptionBz = t.readBoolean();
			autoOptionBA = t.readBoolean();
			autoOptionBB = t.readBoolean();
			autoOptionBJ = t.readBoolean();
			autoOptionBC = t.readBoolean();
			autoOptionBD = t.readBoolean();
			autoOptionBE = t.readBoolean();
			autoOptionBF = t.readBoolean();
			autoOptionBG = t.readBoolean();
			autoOptionBH = t.readBoolean();
			autoOptionBI = t.readBoolean();
			int lent = t.readInt();
			System.out.println("lent: " + lent);
			// The list only grows, to the next multiple of ten above the count: 23 entries give 10
			// * (2 + 1) = 30, and 20 give 30, with the spare tail filled with -1. A list already
			// long enough is kept, so entries past the count keep their old values.
			if (Config.pickList.length < lent) {
				Config.pickList = new short[10 * (lent / 10 + 1)];
				for (int j = lent; j < Config.pickList.length; j++) Config.pickList[j] = -1;
			}
			// Loaded entries are packed at the front, whatever positions they held when saved.
			for (int j = 0; j < lent; j++) Config.pickList[j] = t.readShort();

			Config.pickMode = t.readInt();
			autoOptionBu = t.readBoolean();
			autoOptionBv = t.readBoolean();
			int lentdel = t.readInt();
			System.out.println("lentDel: " + lentdel);
			// Same growth rule as the pick list: 7 entries give an array of 10, with slots 7 to 9
			// set to -1.
			if (Config.dropList.length < lentdel) {
				Config.dropList = new short[10 * (lentdel / 10 + 1)];
				for (int j = lentdel; j < Config.dropList.length; j++) Config.dropList[j] = -1;
			}
			for (int j = 0; j < lentdel; j++) Config.dropList[j] = t.readShort();

			// These are the last values read, so a record that ends before them leaves both at
			// their defaults while everything earlier is already applied.
			autoOptionBK = t.readBoolean();
			autoOptionBL = t.readBoolean();

			// Closing only happens on success; on an exception the in-memory streams are left for
			// garbage collection.
			i.close();
			t.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Writes every option in the order initStatics reads them. A new option needs the same
	 * position in both methods, or every later value shifts.
	 */
	public static void saveSettings() {
		System.out.println("Save Auto");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(baos);
		try {
			os.writeBoolean(autoOptionBc);
			os.writeInt(autoLevelA);
			os.writeBoolean(autoOptionBd);
			os.writeInt(autoLevelB);
			os.writeBoolean(autoAttack);
			os.writeInt(autoLevelC);
			os.writeBoolean(autoOptionBf);
			os.writeBoolean(autoOptionBh);
			os.writeBoolean(autoOptionBi);
			os.writeBoolean(autoOptionBg);
			os.writeBoolean(autoOptionBj);
			os.writeBoolean(autoOptionBk);
			os.writeInt(autoLevelD);
			os.writeBoolean(autoOptionBl);
			os.writeInt(autoLevelE);
			os.writeBoolean(autoOptionBm);
			os.writeInt(autoLevelF);
			os.writeBoolean(autoOptionBn);
			os.writeBoolean(autoOptionBo);
			os.writeInt(autoLevelG);
			os.writeBoolean(autoOptionBp);
			os.writeBoolean(autoOptionBq);
			os.writeBoolean(autoOptionBr);
			os.writeBoolean(autoOptionBs);
			os.writeBoolean(autoOptionBt);
			os.writeBoolean(autoOptionBw);
			os.writeBoolean(autoOptionBx);
			os.writeBoolean(autoOptionBy);
			os.writeBoolean(autoOptionBz);
			os.writeBoolean(autoOptionBA);
			os.writeBoolean(autoOptionBB);
			os.writeBoolean(autoOptionBJ);
			os.writeBoolean(autoOptionBC);
			os.writeBoolean(autoOptionBD);
			os.writeBoolean(autoOptionBE);
			os.writeBoolean(autoOptionBF);
			os.writeBoolean(autoOptionBG);
			os.writeBoolean(autoOptionBH);
			os.writeBoolean(autoOptionBI);

			// Only non-negative entries count, since -1 marks an empty slot. For a pick list of
			// {5, -1, 7, -1}, this writes 2 and then the shorts 5 and 7.
			int lent = 0;
			for (int i = 0; i < Config.pickList.length; i++) {
				if (Config.pickList[i] >= 0) lent++;
			}
			System.out.println("lent: " + lent);
			os.writeInt(lent);
			for (int i = 0; i < Config.pickList.length; i++) {
				if (Config.pickList[i] >= 0) os.writeShort(Config.pickList[i]);
			}

			os.writeInt(Config.pickMode);
			os.writeBoolean(autoOptionBu);
			os.writeBoolean(autoOptionBv);

			// The drop list is counted and written the same way, from any position in the array.
			int lentdel = 0;
			for (int i = 0; i < Config.dropList.length; i++) {
				if (Config.dropList[i] >= 0) lentdel++;
			}
			System.out.println("lent: " + lentdel);
			os.writeInt(lentdel);
			for (int i = 0; i < Config.dropList.length; i++) {
				if (Config.dropList[i] >= 0) os.writeShort(Config.dropList[i]);
			}
			os.writeBoolean(autoOptionBK);
			os.writeBoolean(autoOptionBL);
			os.flush();
			baos.flush();
			// Storage is only written after every value serialized; an exception before this point
			// is printed and nothing is saved.
			Storage.saveData("V7ProSetting", baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when no action is active, so callers need no null check.
	 */
	public final int getMovementX() {
		return activeAction != null ? activeAction.getPosX() : 0;
	}

	public final int getMovementY() {
		return activeAction != null ? activeAction.getPosY() : 0;
	}

	public Player() {
		this.state = 6;
	}

	/**
	 * Groups actionState ids in pairs: 1 and 2 give 1, 3 and 4 give 2, 5 and 6 give 3, and
	 * anything else gives 0. For example, id 4 gives 2. actionState must be set before calling.
	 */
	public final int getStateGroup() {
		if (this.actionState.id == 1 || this.actionState.id == 2) {
			return 1;
		} else if (this.actionState.id != 3 && this.actionState.id != 4) {
			return this.actionState.id != 5 && this.actionState.id != 6 ? 0 : 3;
		} else {
			return 2;
		}
	}

	/**
	 * A forced base from Config overrides everything. Otherwise attacking or blocking adds 2 to
	 * baseStance, so a baseStance of 3 gives 5 while either flag is on and 3 when both are off.
	 */
	public final int getAnimBase() {
		if (Config.forceAnim) {
			return Config.forcedAnimBase;
		} else {
			return !this.blocking && !this.attacking ? this.baseStance : this.baseStance + 2;
		}
	}

	/**
	 * True for the second id of each pair that getStateGroup groups together (2, 4 and 6).
	 */
	public final boolean hasEvenState() {
		return this.actionState.id == 2 || this.actionState.id == 4 || this.actionState.id == 6;
	}

	/**
	 * The health bar, camera lock and block time are set only when the instance is created, not on
	 * later calls.
	 */
	public static Player getInstance() {
		if (cachedInstance == null) {
			cachedInstance = new Player();
			cachedInstance.hasHealthBar = true;
			cachedInstance.cameraLocked = true;
			cachedInstance.lastBlockTime = System.currentTimeMillis();
		}
		return cachedInstance;
	}

	/**
	 * Also clears the two class-wide auto flags, so a new session starts with both off.
	 */
	public static void resetInstance() {
		autoUltimate = false;
		autoPlay = false;
		cachedInstance = null;
	}

	/**
	 * The packet must hold a byte followed by two ints in this order. A failure is printed, and
	 * fields read before it keep their new values.
	 */
	public final void readParams(PacketBuffer packet) {
		try {
			this.baseStance = packet.getInput().readByte();
			this.appearanceSeed = packet.getInput().readInt();
			this.hueIndex = packet.getInput().readInt();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Char.readParam()");
		}
	}

	/**
	 * Merges stackable, unlocked stacks that share a template and bound flag, then packs the bag
	 * toward index 0. Locked and non-stackable items are neither merged nor absorbed, but they are
	 * still moved when packing.
	 */
	public final void sortBagItems() {
		try {
			SynchronizedVector list = new SynchronizedVector();
			for (int i = 0; i < this.bagItems.length; i++) {
				Item variable = this.bagItems[i];
				if (variable == null || !variable.template.stackable || variable.locked) {
					continue;
				}
				list.addElement(variable);
			}

			// Each later match is added into the earliest matching stack and removed from both the
			// list and the bag. For example, stacks of 5 and 3 become one stack of 8 in the first
			// one's slot. Quantities are summed with no cap.
			for (int i = 0; i < list.size(); i++) {
				Item sortedBoxItem = (Item) list.elementAt(i);
				if (sortedBoxItem == null) {
					continue;
				}
				for (int j = i + 1; j < list.size(); j++) {
					Item sortedBoxItem2 = (Item) list.elementAt(j);
					if (sortedBoxItem2 == null) {
						continue;
					}
					if (sortedBoxItem.template.equals(sortedBoxItem2.template) && sortedBoxItem.bound == sortedBoxItem2.bound) {
						sortedBoxItem.quantity += sortedBoxItem2.quantity;
						this.bagItems[sortedBoxItem2.index] = null;
						list.setElementAt(null, j);
					}
				}
			}

			// Each item at i moves to the first empty slot at or before i. For [A, null, B], B
			// moves to 1 and gets index 1. When no earlier slot is empty, the scan reaches j == i,
			// which is occupied, and the item stays.
			for (int i = 0; i < this.bagItems.length; i++) {
				if (this.bagItems[i] == null) {
					continue;
				}
				for (int j = 0; j <= i; j++) {
					if (this.bagItems[j] == null) {
						this.bagItems[j] = this.bagItems[i];
						this.bagItems[j].index = j;
						this.bagItems[i] = null;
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
	 * Same merge-then-pack pass as sortBagItems, applied to boxItems and leaving bagItems
	 * untouched.
	 */
	public final void sortBoxItems() {
		try {
			SynchronizedVector list = new SynchronizedVector();

			for (int i = 0; i < this.boxItems.length; i++) {
				Item variable = this.boxItems[i];
				if (variable == null || !variable.template.stackable || variable.locked) {
					continue;
				}
				list.addElement(variable);
			}

			for (int i = 0; i < list.size(); i++) {
				Item sortedBoxItem = (Item) list.elementAt(i);
				if (sortedBoxItem == null) {
					continue;
				}
				for (int j = i + 1; j < list.size(); j++) {
					Item sortedBoxItem2 = (Item) list.elementAt(j);
					if (sortedBoxItem2 == null) {
						continue;
					}
					if (sortedBoxItem.template.equals(sortedBoxItem2.template) && sortedBoxItem.bound == sortedBoxItem2.bound) {
						sortedBoxItem.quantity += sortedBoxItem2.quantity;
						this.boxItems[sortedBoxItem2.index] = null;
						list.setElementAt(null, j);
					}
				}
			}

			for (int i = 0; i < this.boxItems.length; i++) {
				if (this.boxItems[i] == null) {
					continue;
				}
				for (int j = 0; j <= i; j++) {
					if (this.boxItems[j] == null) {
						this.boxItems[j] = this.boxItems[i];
						this.boxItems[j].index = j;
						this.boxItems[i] = null;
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
	 * Moves the bag item at slotIndex into equipment or slots. Whatever occupied the target is put
	 * back at slotIndex with location 3, so that slot is empty only when nothing was displaced.
	 * Items that are neither kind are left in place.
	 */
	public final void updateItemSlot(int slotIndex) {
		Item item = this.bagItems[slotIndex];
		if (item.isEquipment()) {
			item.bound = true;
			item.location = 5;

			// Equipment is indexed by template type, so only one item per type can be worn.
			Item currentEquipment = this.equipment[item.template.type];

			this.bagItems[slotIndex] = null;
			if (currentEquipment != null) {
				currentEquipment.location = 3;
				this.equipment[item.template.type] = null;
				currentEquipment.index = slotIndex;
				this.bagItems[slotIndex] = currentEquipment;
			}

			item.index = item.template.type;
			this.equipment[item.index] = item;

			// Rescans all worn items, so types 1, 2 and 6 copy their model ids into effectTimer,
			// frameDelayA and lastTorsoId after every equip.
			for (int i = 0; i < this.equipment.length; i++) {
				Item equipment = this.equipment[i];
				if (equipment != null) {
					if (equipment.template.type == 1) {
						this.effectTimer = equipment.template.modelId;
					} else if (equipment.template.type == 2) {
						this.frameDelayA = equipment.template.modelId;
					} else if (equipment.template.type == 6) {
						this.lastTorsoId = equipment.template.modelId;
					}
				}
			}
		} else {
			if (item.isSlotItem()) {
				item.bound = true;
				item.location = 41;

				this.bagItems[slotIndex] = null;

				for (int i = 0; i < this.slots.length; i++) {
					// The template type minus 29 selects the slot, so type 31 fills slots[2]. The
					// item's index is set to the type itself, not to the slot number.
					int slotId = item.template.type - 29;
					if (slotId == i) {
						Item slotItem = this.slots[slotId];

						if (slotItem != null) {
							slotItem.location = 3;
							this.slots[slotId] = null;
							slotItem.index = slotIndex;
							this.bagItems[slotIndex] = slotItem;
						}

						item.index = item.template.type;
						this.slots[slotId] = item;
						break;
					}
				}
			}
		}
	}

	/**
	 * Linear search by SkillInfo equality. It returns the first match in activeSkills, or null if
	 * none matches.
	 */
	public final Skill findMovement(SkillInfo info) {
		for (int i = 0; i < this.activeSkills.size(); i++) {
			Skill movement = (Skill) this.activeSkills.elementAt(i);
			if (movement.info.equals(info)) {
				return movement;
			}
		}
		return null;
	}

	/**
	 * Bounds are inclusive on all four sides. The first region containing posX,posY returns true,
	 * and an empty region list gives false.
	 */
	private boolean isInsideRegion() {
		byte index = 0;
		int size = Flags.regions.size();
		do {
			if (index >= size) {
				break;
			}
			MapRegion region = (MapRegion) Flags.regions.elementAt(index);
			if (posX >= region.x1 && posX <= region.x2 && posY >= region.y1 && posY <= region.y2) {
				return true;
			}
			index++;
		} while (true);
		return false;
	}

	private long lastEventTime = 0;

	private boolean isTeleporting = false;

	public static byte[] buffer;

	private long lastUpdateTime;

	private long lastBlockTime;

	/**
	 * Set to 250 in initStatics.
	 */
	private static short blockCooldown;

	public short headId;

	public short lastTorsoId;

	public short frameDelayA;

	public short effectTimer;

	public short currentAction = -1;

	public short gearId = -1;

	private int bodyStep = -1;

	public int animCounter = -1;

	private Frame bodyImage;

	public Frame headImage;

	private int scriptIndex;

	private int scriptDelay;

	private int skillDrawIndexB;

	private int climbTicks;

	private int hitTicks;

	private int jumpTicks;

	private int fallTicks;

	private int recoilDelta;

	private int skillOffsetE;

	private int idleTicks2;

	private Frame skillEffectA = null;

	private Frame poisonEffect = null;

	private Frame freezeEffect = null;

	public Effect chatBubble = null;

	public ItemGroup activeSkill;

	public Collision[] collisions;

	private int idleTicks;

	private byte hurtTimer;

	private int cooldownA = 0;

	private int cooldownB = 0;

	private int adjustX = 0;

	private int adjustY = 0;

	private int cooldownE = 0;

	private int[] castFrames = new int[]{
					1715, 1737, 1714, 1738};

	public static boolean flagCA;

	public short lastOriginX;

	public short lastOriginY;

	public boolean isFacingLeft;

	public Skill activeMovement;

	public boolean isBlocked;

	private int projectileX;

	private int projectileY;

	private int projectileX2;

	private int projectileY2;

}
