package game3;

/**
 * The helpers' settings: item lists, delays, the PK spot and the switches the bots read, and the
 * active bot. The bot picked in the game (setActiveBot) is run on the bots' own thread: one turn
 * (Sound.update) per frame, at least frameDelay ms apart, for as long as it stays the active one.
 * The item lists are saved by Player.saveSettings; the rest that is kept goes through Settings
 * (save(), and "nmSleep", which ActionDispatcher saves).
 */
public final class NetworkConfig {
    /** How many maps modeLists holds, by map id. */
    private static final int MAP_COUNT = 256;

    /** Milliseconds a frame of the canvas loop (and a turn of the active bot) takes at the least. */
    public static int frameDelay;
    /** The item list (type ids; -1 for an empty entry) and its mode, saved by Player. */
    public static short[] itemList;
    /** The items to get rid of (type ids; -1 for an empty entry): FilterSettings drops or sells them. */
    public static short[] deleteList;
    public static int listMode;
    public static boolean fixedHeightEnabled;
    public static int fixedHeight;
    public static boolean useFixedAnchorX;
    public static boolean useFixedAnchorY;
    public static boolean useFixedAnchorZ;
    public static int fixedAnchorX;
    public static int fixedAnchorY;
    public static int fixedAnchorZ;
    /** Prints each received packet when on. */
    public static boolean tracePackets;

    /** AutoPkBot's spot: map, zone and place; -1 for unset. */
    public static int savedState;
    public static int savedSub;
    public static int savedX;
    public static int savedY;
    /** Milliseconds a bot waits after travelling to the next map (saved as "nmSleep"). */
    public static long nextMapDelay;
    /** While set, the bots don't show their casts on the player. */
    public static boolean quietMode;
    /** While set, MassAttackAction goes for hostile players (targetSelector) before monsters. */
    public static boolean autoEngage;
    /** While set, SelfAttackAction walks between the hunting spots of modeLists. */
    public static boolean autoTarget;
    /** The hunting spots (Step entries) by map id. */
    public static ObjectList[] modeLists;
    /** The bot that runs, or null. A bot may clear it to stop itself. */
    public static Sound active;
    /** Attacks the player's player target (Player.attackTarget) for MassAttackAction. */
    public static TargetSelector targetSelector;
    /** Says lines in the game's chat (AutoPkBot). */
    public static Chat chat;

    /** Guards active and runner between the bots' thread and the callers of setActiveBot. */
    private static final Object LOCK = new Object();
    /** The bots' thread, or null when none runs. */
    private static Thread runner;

    static {
        Static.regClass(34);
        cinitclone();
    }

    /**
     * Every entry starts at -1, which isSelected never matches, so a fresh list of ten selects no
     * item.
     */
    private static short[] emptyList() {
        short[] list = new short[10];
        for (int i = 0; i < list.length; i++) {
            list[i] = -1;
        }
        return list;
    }

    /**
     * data is only read for its length, and only while tracePackets is on.
     */
    public static void trace(byte type, byte[] data) {
        if (tracePackets) {
            System.out.println("packet " + type + ", " + data.length + " bytes");
        }
    }

    /**
     * Makes bot the active one (null: none) and starts the bots' thread if it is not running.
     * The previous bot stops: it gets no turn after the one it may be in.
     */
    public static void setActiveBot(Sound bot) {
        synchronized (LOCK) {
            // The bots' thread reads active under this same lock before each turn, so the previous
            // bot ends after at most the turn it is in.
            active = bot;

            // Only BotRunner clears runner, under LOCK, as it exits, so at most one bots' thread
            // runs. Passing null starts nothing; the thread ends at its next check.
            if (bot != null && runner == null) {
                runner = new Thread(new BotRunner());
                runner.start();
            }
        }
    }

    /**
     * True when the bots go back to a village with a full bag: the item filter sells there (mode
     * 1, sell at the school or village; mode 3, sell the costly ones).
     */
    public static boolean isRetreatOn() {
        return FilterSettings.filterMode == 1 || FilterSettings.filterMode == 3;
    }

    /** True for an item whose type id is in itemList (ItemRefresher uses those). */
    public static boolean isSelected(Item item) {
        if (item == null) {
            return false;
        }

        for (int i = 0; i < itemList.length; i++) {
            // Empty (-1) entries never match, even an item whose template id is negative.
            if (itemList[i] >= 0 && itemList[i] == item.template.id) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the PK spot and the switches (the bots' own and the helpers' switches on Player, with
     * the stone level) in Settings. AutoPkBot calls it every turn, so only the
     * values that changed are written.
     */
    public static void save() {
        // Each changed value saves the whole settings record once, so a call where three values
        // changed writes it three times.
        store("pkMap", savedState);
        store("pkZone", savedSub);
        store("pkX", savedX);
        store("pkY", savedY);
        store("quietMode", quietMode ? 1 : 0);
        store("autoEngage", autoEngage ? 1 : 0);
        store("autoTarget", autoTarget ? 1 : 0);
        store("rankCommon", Player.skillOptionOne ? 1 : 0);
        store("rankElite", Player.skillOptionTwo ? 1 : 0);
        store("rankLeader", Player.skillOptionThree ? 1 : 0);
        store("manageBag", Player.manageBag ? 1 : 0);
        store("stoneLevel", Player.stoneLevelCount);
    }

    private static void store(String key, int value) {
        // Settings.getInt gives -1 for a missing key, so storing -1 for a key that was never saved
        // writes nothing.
        if (Settings.getInt(key) != value) {
            Settings.putInt(key, value);
        }
    }

    /** Reads what save() and ActionDispatcher saved; -1 (unset) for what is missing. */
    private static void load() {
        // A missing key reads as -1: unset for the PK spot, and off for the switches, since only 1
        // turns one on.
        savedState = Settings.getInt("pkMap");
        savedSub = Settings.getInt("pkZone");
        savedX = Settings.getInt("pkX");
        savedY = Settings.getInt("pkY");
        quietMode = Settings.getInt("quietMode") == 1;
        autoEngage = Settings.getInt("autoEngage") == 1;
        autoTarget = Settings.getInt("autoTarget") == 1;
        Player.skillOptionOne = Settings.getInt("rankCommon") == 1;
        Player.skillOptionTwo = Settings.getInt("rankElite") == 1;
        Player.skillOptionThree = Settings.getInt("rankLeader") == 1;
        Player.manageBag = Settings.getInt("manageBag") == 1;
        // A missing stone level (-1) becomes 0.
        Player.stoneLevelCount = Math.max(0, Settings.getInt("stoneLevel"));
        // The 1000 ms default stays when nmSleep is missing, is not a number, or is not above 0.
        nextMapDelay = 1000L;

        try {
            long delay = Long.parseLong(Settings.getString("nmSleep"));

            if (delay > 0L) {
                nextMapDelay = delay;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the active bot, a turn per frame, until there is none; then the thread ends (and
     * setActiveBot starts a new one). A turn that throws is printed and the bot goes on.
     */
    private static final class BotRunner implements Runnable {
        public void run() {
            while (true) {
                Sound bot;

                synchronized (LOCK) {
                    bot = active;

                    if (bot == null) {
                        // This is cleared under the lock that setActiveBot checks. A bot set after
                        // this point starts a new thread instead of being missed.
                        runner = null;
                        return;
                    }
                }

                long start = System.currentTimeMillis();

                try {
                    bot.update();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long elapsed = System.currentTimeMillis() - start;
                // Sleeps out the rest of the frame. With frameDelay 50, a 12 ms turn sleeps 38 ms.
                // A turn of 50 ms or more still sleeps 1 ms, so the loop never spins.
                Delay.sleep(elapsed < frameDelay ? frameDelay - elapsed : 1L);
            }
        }
    }

    /**
     * The player-versus-player attack MassAttackAction hands over to while it finds a hostile
     * player: select(index) makes one attack on Player.attackTarget with the skill in that slot
     * (-1: the bots' skill, or the first ready one), walking closer first when it is out of reach.
     * As a bot of its own it does the same every turn.
     */
    public static final class TargetSelector extends Sound {
        public void select(int index) {
            Player me = Player.getInstance();
            Player target = me.attackTarget;

            // Nothing is sent for a missing, dead or unattackable target.
            if (target == null || target.hp <= 0 || !Player.canAttack(target)) {
                return;
            }

            // selectSlot sets skill; null means there is nothing to cast.
            selectSlot(index);
            CooldownTimer s = skill;

            if (s == null) {
                return;
            }

            // Beyond the skill's reach on either axis, this turn moves toward the target instead
            // of attacking.
            if (Math.abs(me.posX - target.posX) > s.getAnchorX()
                || Math.abs(me.posY - target.posY) > s.getAnchorY()) {
                lockOn(target);
                return;
            }

            // An active skill is not sent again; it is only flagged to flash.
            if (s.isActive()) {
                s.flashing = true;
                return;
            }

            long now = System.currentTimeMillis();
            // The timer counts from this cast, set before the packets go out.
            s.startTime = now;
            // The shared lists are emptied so the cast carries exactly one target.
            selectedList.removeAllElements();
            targetList.removeAllElements();
            targetList.addElement(target);
            ActionSender.getInstance().sendShortValue(s.template.id);
            ActionSender.getInstance().sendListPair(selectedList, targetList, 2);
            lastTime = now;
        }

        protected void act() {
            select(-1);
        }

        public String toString() {
            return "Đánh người";
        }
    }

    /** The game's chat as the bots use it. */
    public static final class Chat {
        /** Sends a line to the players around (packet 24). */
        public void say(String text) {
            ActionSender.getInstance().sendStringI(text);
        }
    }

    public static void cinitclone() {
        // Defaults first; load() then overwrites what Settings holds, so Settings must already be
        // loaded.
        frameDelay = 50;
        itemList = emptyList();
        deleteList = emptyList();
        // One list per map id from 0 to 255, none null, so any id in that range indexes it
        // directly.
        modeLists = new ObjectList[MAP_COUNT];

        for (int i = 0; i < MAP_COUNT; i++) {
            modeLists[i] = new ObjectList();
        }

        targetSelector = new TargetSelector();
        chat = new Chat();
        load();
    }

    public static void clears() {
        // The bot is stopped first, so it gets no turn after the current one while the lists below
        // are set to null.
        setActiveBot(null);
        itemList = null;
        deleteList = null;
        modeLists = null;
        targetSelector = null;
        chat = null;
        listMode = 0;
        // -1 is the same unset value that load() gives for a missing key.
        savedState = -1;
        savedSub = -1;
        savedX = -1;
        savedY = -1;
        nextMapDelay = 0L;
        quietMode = false;
        autoEngage = false;
        autoTarget = false;
    }
}
