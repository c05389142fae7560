package game3;

import javax.microedition.lcdui.Image;

/**
 * The game world screen and the world's state: who is on the map (players, monsters, monster and
 * NPC sprites, floor items, the friend list), the camera, the data tables the server fills, the
 * state of the world's menu and of the auto modes. One instance exists while the game runs
 * ({@link #getInstance()}); most of the state is static.
 */
public final class Assets extends Screen2 implements Listener, InputCallback {
    /** Size of the tables indexed by a code (a byte); the server fills them. */
    private static final int CODE_TABLE_SIZE = 256;
    /** Size of the tables indexed by an item or template id; the server fills them. */
    private static final int ID_TABLE_SIZE = 1024;

    public static Image softkeyNormal;
    public static Image softkeySelected;
    public static Image panelSheet;
    /** 3x3 cells stacked vertically, one per sparkle frame, drawn beside a player's weapon. */
    public static Image sparkleImage;
    /** The world screen, or null before the game starts and after the splash screen drops it. */
    public static Assets instance;
    /** The splash and title screens' background scroll. */
    public static int scrollPos;
    public static boolean loading;

    /** The players on the map (Player), the local one excepted. */
    public static ObjectList players;
    /** The monsters on the map (Actor). */
    public static ObjectList actors;
    /** The monster and NPC sprites on the map (Enemy). */
    public static ObjectList enemies;
    /** The items lying on the map (FloorItem). */
    public static ObjectList floorItems;
    /** The friend and party list (FriendEntry). */
    public static ObjectList friends;

    /** Top-left corner of the view in map pixels; the local player's tick moves it. */
    public static int cameraX;
    public static int cameraY;
    /** Where the local player sits in the view, and how far the view leads in his facing. */
    public static int cameraOffsetX;
    public static int cameraOffsetY;
    public static int cameraScale;
    /** Height of the map view: the screen less the HUD strip at the bottom. */
    public static int viewHeight;
    public static int hudHeight;

    /** The panel the screens draw their frame in. */
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;

    /** Body part frame tables by id (players' and sprites' layers). */
    public static SlotTable[] slotTables;
    /** Animation sheets by index: effects, the marks over sprites, players' spell effects. */
    public static Animation[] effectSprites;
    /** Hit animations by the move's group count - 1. */
    public static Animation[] groupSprites;
    /** The templates of the extra effect a move frame attaches to its player. */
    public static Animation[] extraEffects;
    /** Moves (frame groups) by id; 38 is the landing after a teleport. */
    public static ItemGroup[] itemDefs;

    /** Merge points of a stone, by template code. */
    public static int[] prices;
    /** The money a merge to a code needs (against Player.money), by template code. */
    public static int[] levelCaps;
    /** The value of a coin item, by item id. */
    public static int[] coinValues;
    /** The item a skill uses, by skill template id (the healing bot) and by code (the arena bot). */
    public static int[] itemIds;
    public static int[] slotIds;
    /** Numbers the server sends with the map data; 53 is how long a received item shows. */
    public static int[] statValues;
    public static int[] weaponPrimaryStats;
    public static int[] weaponSecondaryStats;
    public static int[] armorPrimaryStats;
    public static int[] armorSecondaryStats;
    public static int[] accessoryPrimaryStats;
    public static int[] accessorySecondaryStats;
    public static int[] itemCosts;

    /** The open world menu (-1: none), its tab and its row; see enterMode. */
    public static int menuMode = -1;
    public static int menuTab;
    public static int menuRow;
    /** The bag slot the menu works on. */
    public static int selectedIndex;
    /** The merge in progress: the item, the stones sent with it, a batch of like stones. */
    public static Item pendingItem;
    public static Item[] pendingGroup;
    public static Item[] pendingBatch;
    /** Counts of the items labelled 16 and 17 outside the box. */
    public static int totalA;
    public static int totalB;
    /** Cleared when a pending item reaches the bag. */
    public static boolean dirty;

    /** The box dialog: open, the items sent to it; the received-item slots and their timer. */
    public static boolean pickupActive;
    public static Item[] pickupItems;
    public static Item[] pickupSlots;
    public static int pickupDuration;
    public static int pickupElapsed;

    /** Auto mode: on, and its kind (0 or 1). */
    public static boolean autoBattle;
    public static int inputMode;
    /** 1 while the map makes jumps keep a fixed horizontal speed and walls stop nobody. */
    public static int mapMode;
    /** 1 shows the on/off state over the local player instead of his name. */
    public static int viewMode;
    public static int brState;
    public static boolean paused;
    public static boolean hideMessages;
    /** Ticks without steering input. */
    public static int idleTicks;
    /** The id sent ahead of the menu's packets. */
    public static int mapId;
    /** The sprite type the player works on, -1 for none; sprites of that type show a mark. */
    public static byte pendingType;
    /** Set by effect 139. */
    public static int effectPhase;
    public static int effectFrame;

    /** The inventory entry under the pointer and its icon; cleared whenever items move. */
    public Button hoverButton;
    public Item hoverIcon;
    /** The box dialog's request counter and steps (1 asked, 2 confirmed) and the server's reply. */
    public int pickupCounter;
    public int pickupState;
    public int pickupReply;
    /** The arena countdown, in seconds: its length and when it started. */
    public int cooldownTotal;
    public int cooldownStart;
    /** True while the auto mode's task runs. */
    public boolean enabled;
    /** The on/off state shown in viewMode 1. */
    public boolean viewFlag;

    private TouchController touch;
    private boolean touching;

    static {
        Static.regClass(41);
        cinitclone();
    }

    private Assets() {
        // viewHeight depends on Screen2.menuHeight, and the layout is fixed once, here, for the
        // life of the instance.
        hudHeight = Screen2.menuHeight;
        viewHeight = Config.screenHeight - hudHeight;
        cameraOffsetX = Config.screenWidth / 2;
        // The local player sits two thirds of the way down the view.
        cameraOffsetY = viewHeight * 2 / 3;
        // An eighth of the screen width: a 240 px screen gives 30.
        cameraScale = Config.screenWidth / 8;
        // Six 3x3 frames stacked, 3 wide and 6 * 3 = 18 high.
        if (sparkleImage == null) sparkleImage = Resources.blank(3, 18);
        // Stays null without a touch screen, and onTick then skips the joystick.
        if (Config.touchScreen) touch = new TouchController();
        centerCommand = new Button(Strings.attackLabel, this, 1, null);
        leftCommand = new Button(Strings.bagLabel, this, 2, null);
        rightCommand = new Button(Strings.menuLabel, this, 3, null);
    }

    /**
     * The attack command: the skill in use plays its move at the target the player has chosen;
     * its hits go out two thirds of the way through the move. With no target it picks up the
     * chosen item. The bag command opens the bag.
     */
    public void onEvent(int action, Object arg) {
        Player me = Player.getInstance();
        if (action == 2) {
            Inventory.show();
        } else if (action == 3) {
            GameMenu.show();
        } else if (me.activeItem != null && (me.targetMonster != null || me.attackTarget != null)) {
            // itemDefs has 256 entries, so the skill's template id has to be below 256.
            me.tryStartMove(itemDefs[me.activeItem.template.id], 0);
        } else if (me.duel != null) {
            // with nothing to hit, the command picks up the item the player has chosen
            ActionSender.getInstance().sendPickupItem(me.duel.id);
        }
    }

    /** A chat line typed by the player: it goes out and shows in the log and over the player. */
    public void onSubmit(String text, String tag) {
        Player me = Player.getInstance();
        ActionSender.getInstance().sendStringI(text);
        ChatLog.add(me.name + ": " + text);
        SpeechBubble.show(text, me);
    }

    public void onCancel() {
    }

    /** Keys 7, 8 and 9 pick the first three skills. */
    public void onKey(int key) {
        Player me = Player.getInstance();
        // Key 7 gives index 0. With two skills key 9 does nothing, and keys below 7 never pick a
        // skill.
        if (key >= 7 && key - 7 < me.skills.size()) {
            me.activeItem = (CooldownTimer) me.skills.elementAt(key - 7);
        }
    }

    public static Assets getInstance() {
        // Made on first use. The constructor reads the screen size from Config, so that must be
        // known before the first call.
        if (instance == null) instance = new Assets();
        return instance;
    }

    public static void setLoading(boolean on) {
        loading = on;
    }

    public static void setPanelSize(int width, int height) {
        panelWidth = width;
        panelHeight = height;
    }

    /** Enters the world: the local player joins what is drawn. */
    public void show() {
        super.show();
        Player me = Player.getInstance();
        // show can run more than once; the check keeps the player from being drawn twice.
        if (!Entity.sprites.contains(me)) Entity.sprites.addElement(me);
    }

    /** Back to the world as it was entered: no menu, hover, selection or marks. */
    public void reset() {
        hoverButton = null;
        hoverIcon = null;
        menuMode = -1;
        selectedIndex = 0;
        idleTicks = 0;
        // Walked from the end so that removing an element leaves the indices still to visit
        // unchanged.
        for (int i = Entity.sprites.size() - 1; i >= 0; i--) {
            if (Entity.sprites.elementAt(i) instanceof Mark) Entity.sprites.removeElementAt(i);
        }
    }

    public void onTick() {
        // The joystick steers while the pointer is down, and lets its keys go once after that,
        // so the arrow keys steer the rest of the time.
        if (touch != null && (Config.pointerDown || touching)) touch.update();
        touching = Config.pointerDown;
        idleTicks++;
        // Entities leave the list themselves when done, so it is walked from the end.
        for (int i = Entity.sprites.size() - 1; i >= 0; i--) {
            // One update can remove more than one entity, so i can already lie past the end of the
            // list.
            if (i < Entity.sprites.size()) ((Entity) Entity.sprites.elementAt(i)).update();
        }
        // The local player's tick has placed the camera; it stays within the map.
        if (GameMode.mapWidth > Config.screenWidth) {
            if (cameraX > GameMode.mapWidth - Config.screenWidth) cameraX = GameMode.mapWidth - Config.screenWidth;
            if (cameraX < 0) cameraX = 0;
        }
        // Only the top is clamped; nothing keeps the view above the map's bottom.
        if (cameraY < 0) cameraY = 0;
        TouchController.tickMessage();
        Ticker.advance();
        ChatLog.update();
    }

    /**
     * Arrows 4 and 6 walk the local player, 2 jumps, 1 and 3 jump to the side; the soft keys and
     * fire go to the commands. Only a standing or walking player takes steering.
     */
    public void handleInput() {
        // The commands still get their input in every mode; only steering stops below.
        super.handleInput();
        Player me = Player.getInstance();
        // Mode 1 stands, 2 walks; any other mode ignores the arrow keys.
        if (me.mode != 1 && me.mode != 2) return;
        boolean[] held = Config.keyHeld;
        // Jumps are checked first, so a jump key wins over a walk key held with it.
        if (held[1] || held[2] || held[3]) {
            idleTicks = 0;
            me.destination = null;
            me.mode = 3;
            // A jump starts 10 px a tick upward; 1 and 3 add 5 px a tick sideways, and 2 alone
            // goes straight up.
            me.moveDy = -10;
            me.moveDx = 0;
            if (held[1]) me.facing = -1;
            if (held[3]) me.facing = 1;
            // With 1 and 3 held together, 3 is checked last, so the player faces and jumps right.
            if (held[1] || held[3]) me.moveDx = 5 * me.facing;
        } else if (held[4] || held[6]) {
            // Walking is the player's walk to a point: one kept just ahead while the key is held.
            idleTicks = 0;
            me.facing = held[4] ? -1 : 1;
            // The destination is set again on every tick, so the walk ends once the key is let go.
            me.destination = new Step(me.posX + 30 * me.facing, me.posY);
        } else if (me.mode == 2) {
            me.destination = null;
            me.mode = 1;
            me.moveDx = 0;
        }
    }

    public void paint(ScaledGraphics g) {
        // Cancels whatever offset earlier painting left, so drawing starts from the screen's
        // origin.
        g.translate(-g.getOffsetX(), -g.getOffsetY());
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        // The map is clipped to the view, so the HUD strip below stays black.
        g.setClip(0, 0, Config.screenWidth, viewHeight);
        GameMode.paint(g, cameraX, cameraY);
        // What stands on the map is drawn in map pixels.
        g.translate(-cameraX, -cameraY);
        for (int i = 0; i < Entity.sprites.size(); i++) {
            ((Entity) Entity.sprites.elementAt(i)).render(g);
        }
        // Without art an item on the ground is a small yellow box.
        g.setColor(0xffd200);
        for (int i = 0; i < floorItems.size(); i++) {
            FloorItem item = (FloorItem) floorItems.elementAt(i);
            g.fillRect(item.posX - 3, item.posY - 6, 6, 6);
        }
        // Undoes the camera shift, so the HUD and messages draw in screen pixels.
        g.translate(cameraX, cameraY);
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
        drawHud(g);
        ChatLog.draw(g);
        ChatInput.getInstance().draw(g);
        TouchController.paintMessage(g);
        super.paint(g);
        Ticker.draw(g);
    }

    /** The local player's hp and mp bars in the top-right corner (the map's name is top-left). */
    private static void drawHud(ScaledGraphics g) {
        Player me = Player.getInstance();
        int x = Config.screenWidth - 66;
        Drawing.drawFrame(x, 2, 64, 16, g);
        g.setColor(0xd02020);
        // The bars are 56 px at full: hp 30 of 120 draws 14 px. A max of 0 draws a bar of width 0.
        g.fillRect(x + 4, 6, me.maxHp > 0 ? 56 * me.hp / me.maxHp : 0, 3);
        g.setColor(0x2060e0);
        g.fillRect(x + 4, 11, me.maxMp > 0 ? 56 * me.mp / me.maxMp : 0, 3);
        // The skill bar: each skill's icon and cooldown, the one in use framed.
        for (int i = 0; i < me.skills.size(); i++) {
            CooldownTimer skill = (CooldownTimer) me.skills.elementAt(i);
            // Slots are 22 px apart; the cooldown's centre 14 + i * 22 is the middle of the 20 px
            // frame at 4 + i * 22.
            skill.drawProgress(14 + i * 22, viewHeight - 14, g);
            g.setColor(skill == me.activeItem ? 0xffff00 : 0x808080);
            g.drawRect(4 + i * 22, viewHeight - 24, 20, 20);
        }
    }

    /** Whether a map point lies in the view (30 px below it still counts). */
    public static boolean isOnScreen(int x, int y) {
        return x >= cameraX && x <= cameraX + Config.screenWidth && y >= cameraY && y <= cameraY + viewHeight + 30;
    }

    /** A dust puff drifting in direction dir (-1 left, 1 right) from a map point. */
    public void spawn(int dir, int x, int y) {
        Entity.sprites.addElement(new Mark(Mark.DUST, x, y, dir, null, 0));
    }

    /** A hit spark at a map point, facing the attacker's way. */
    public static void showHitEffect(int x, int y, int facing) {
        Entity.sprites.addElement(new Mark(Mark.HIT, x, y, facing, null, 0));
    }

    /** A text rising from a map point: style 0 is damage, others are misses. */
    public static void addFloatingText(String text, int x, int y, int style) {
        Entity.sprites.addElement(new Mark(Mark.TEXT, x, y, 0, text, style));
    }

    /** A message over the world that goes away by itself. */
    public static void showMessage(String text) {
        TouchController.showMessage(text, null, 60);
        // Set after the call, so the message goes away even if showMessage left it sticky.
        TouchController.messageSticky = false;
    }

    /** Opens the world menu mode on tab and row (4 the shop, 6 the merge). */
    public static void enterMode(int mode, int tab, int row) {
        menuMode = mode;
        menuTab = tab;
        menuRow = row;
        // The mode can be entered before the world screen exists; the instance's hover is cleared
        // only when it does.
        if (instance != null) {
            instance.hoverButton = null;
            instance.hoverIcon = null;
        }
    }

    /** Whether a dialog is open over the world. */
    public static boolean needsRefresh() {
        return Config.currentDialog != null;
    }

    /** Closes the dialog over the world. */
    public void refresh() {
        Config.closeDialog();
    }

    /** Closes the dialog and the world menu. */
    public void flush() {
        Config.closeDialog();
        menuMode = -1;
        hoverButton = null;
        hoverIcon = null;
    }

    public void refreshInventory() {
        clampSelection(Player.getInstance().bagItems);
    }

    public void refreshBag() {
        clampSelection(Player.getInstance().bagItems);
    }

    public void refreshBox() {
        clampSelection(Player.getInstance().boxItems);
    }

    private static void clampSelection(Item[] items) {
        // An empty array gives -1 here, which the next line turns into 0. With null items the
        // index is only kept from going negative.
        if (items != null && selectedIndex >= items.length) selectedIndex = items.length - 1;
        if (selectedIndex < 0) selectedIndex = 0;
    }

    /** Makes skill the local player's current skill; with cast it is used now, so a refused use's flash ends. */
    public void activate(CooldownTimer skill, boolean cast) {
        Player me = Player.getInstance();
        me.activeItem = skill;
        if (cast) skill.flashing = false;
    }

    /** Aims the local player at the player with this id. */
    public void pickTarget(int playerId) {
        Player.getInstance().attackTarget = findPlayer(playerId);
    }

    /** The local player has died: dialogs, menu and targets go. */
    public void onDeath() {
        flush();
        Player me = Player.getInstance();
        me.attackTarget = null;
        me.targetEnemy = null;
    }

    /** Selects the local player's skill with this code before a burst of it is sent. */
    public static void prepare(int code) {
        Player me = Player.getInstance();
        for (int i = 0; i < me.skills.size(); i++) {
            CooldownTimer skill = (CooldownTimer) me.skills.elementAt(i);
            // Null entries are skipped and the first match wins; with no match the current skill
            // stays.
            if (skill != null && skill.template.id == code) {
                me.activeItem = skill;
                return;
            }
        }
    }

    /** Drinks an hp potion (label 16) the local player's level allows. */
    public static void tryAutoPickup() {
        Player.getInstance().useItemOfType(16);
    }

    /** Drinks an mp potion (label 17) the local player's level allows. */
    public static void checkAutoPotion() {
        Player.getInstance().useItemOfType(17);
    }

    /** Whether the item filter is on (FilterSettings mode 0, 1 or 3). */
    public static boolean isFilterActive() {
        // Any other mode, 2 among them, means the filter is off.
        return FilterSettings.filterMode == 0 || FilterSettings.filterMode == 1 || FilterSettings.filterMode == 3;
    }

    public static void cancelAutoMode() {
        autoBattle = false;
        inputMode = 0;
    }

    public static byte getPendingType() {
        return pendingType;
    }

    /** The player with this id (classCode), or null. */
    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            // The first player with this id wins; there is no null result before the whole list is
            // scanned.
            if (p.classCode == id) return p;
        }
        return null;
    }

    public static Player findPlayer(String name) {
        for (int i = 0; i < players.size(); i++) {
            Player p = (Player) players.elementAt(i);
            // A null name throws; a player without a name just does not match.
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /** The first sprite of this type, or null. */
    public static Enemy getEnemy(int typeId) {
        for (int i = 0; i < enemies.size(); i++) {
            Enemy e = (Enemy) enemies.elementAt(i);
            if (e.info != null && e.info.typeId == typeId) return e;
        }
        return null;
    }

    /** The sprite of this type nearest to the local player, or null. */
    public static Enemy findNearest(int typeId) {
        Player me = Player.getInstance();
        Enemy best = null;
        // Distance is summed along both axes: 30 px across and 40 px down counts as 70. On a tie
        // the first sprite found stays.
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < enemies.size(); i++) {
            Enemy e = (Enemy) enemies.elementAt(i);
            if (e.info == null || e.info.typeId != typeId) continue;
            int d = Math.abs(e.posX - me.posX) + Math.abs(e.posY - me.posY);
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    public static void cinitclone() {
        players = new ObjectList();
        actors = new ObjectList();
        enemies = new ObjectList();
        floorItems = new ObjectList();
        friends = new ObjectList();
        // Until the data arrives every table entry is a blank one, which draws nothing.
        SlotTable blankTable = new SlotTable(1);
        for (int i = 0; i < blankTable.slots.length; i++) blankTable.slots[i] = new Sprite();
        slotTables = new SlotTable[ID_TABLE_SIZE];
        for (int i = 0; i < slotTables.length; i++) slotTables[i] = blankTable;
        effectSprites = blankAnimations(CODE_TABLE_SIZE);
        groupSprites = blankAnimations(CODE_TABLE_SIZE);
        extraEffects = blankAnimations(CODE_TABLE_SIZE);
        itemDefs = new ItemGroup[CODE_TABLE_SIZE];
        prices = new int[CODE_TABLE_SIZE];
        levelCaps = new int[CODE_TABLE_SIZE];
        slotIds = new int[CODE_TABLE_SIZE];
        statValues = new int[CODE_TABLE_SIZE];
        coinValues = new int[ID_TABLE_SIZE];
        itemIds = new int[ID_TABLE_SIZE];
        weaponPrimaryStats = new int[ID_TABLE_SIZE];
        weaponSecondaryStats = new int[ID_TABLE_SIZE];
        armorPrimaryStats = new int[ID_TABLE_SIZE];
        armorSecondaryStats = new int[ID_TABLE_SIZE];
        accessoryPrimaryStats = new int[ID_TABLE_SIZE];
        accessorySecondaryStats = new int[ID_TABLE_SIZE];
        itemCosts = new int[ID_TABLE_SIZE];
        // Room for 12 received items.
        pickupSlots = new Item[12];
        menuMode = -1;
        // -1 means no sprite type is being worked on.
        pendingType = -1;
    }

    private static Animation[] blankAnimations(int count) {
        // All sheets of one table share this frames array.
        Sprite[] frames = {new Sprite()};
        Animation[] sheets = new Animation[count];
        for (int i = 0; i < count; i++) {
            sheets[i] = new Animation();
            // Each blank sheet's id is its index.
            sheets[i].id = (short) i;
            sheets[i].frames = frames;
        }
        return sheets;
    }

    public static void clears() {
        // Only references are dropped; cinitclone has to run before the tables or lists are used
        // again.
        softkeyNormal = softkeySelected = panelSheet = sparkleImage = null;
        instance = null;
        loading = false;
        players = actors = enemies = floorItems = friends = null;
        slotTables = null;
        effectSprites = groupSprites = extraEffects = null;
        itemDefs = null;
        prices = levelCaps = coinValues = itemIds = slotIds = statValues = null;
        weaponPrimaryStats = weaponSecondaryStats = armorPrimaryStats = armorSecondaryStats = null;
        accessoryPrimaryStats = accessorySecondaryStats = itemCosts = null;
        pendingItem = null;
        pendingGroup = pendingBatch = pickupItems = pickupSlots = null;
        cameraX = cameraY = scrollPos = 0;
        autoBattle = paused = hideMessages = dirty = pickupActive = false;
    }

    /** A short-lived mark on the map: a dust puff, a hit spark or a rising text. */
    private static final class Mark extends Entity {
        static final int DUST = 0;
        static final int HIT = 1;
        static final int TEXT = 2;
        /**
         * Updates each kind lives, indexed by kind: dust 8, hit 4, text 20.
         */
        private static final int[] LIFETIMES = {8, 4, 20};

        private final int kind;
        private int x;
        private int y;
        private final int dir;
        private final String text;
        private final int style;
        private int age;

        Mark(int kind, int x, int y, int dir, String text, int style) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.dir = dir;
            this.text = text;
            this.style = style;
        }

        public void update() {
            if (kind == DUST) {
                x += dir;
                // Dust moves dir px every update and rises 1 px every other one: 8 px across and 4
                // up over its life.
                if (age % 2 == 0) y--;
            } else if (kind == TEXT) {
                // Text rises 2 px an update, 40 px over its 20 updates.
                y -= 2;
            }
            // Each mark removes itself, which is why the list is walked from the end in onTick.
            if (++age >= LIFETIMES[kind]) Entity.sprites.removeElement(this);
        }

        public void render(ScaledGraphics g) {
            // A mark outside the view is not drawn but keeps ageing.
            if (!isOnScreen(x, y)) return;
            if (kind == DUST) {
                g.setColor(0xc8c8c8);
                g.fillRect(x - 1, y - 1, 3, 3);
            } else if (kind == HIT) {
                g.setColor(0xffffff);
                // The cross's arms are 8 - 2 * age long: 6 px at age 1 and 2 px at age 3. At age 4
                // the mark is removed.
                g.drawLine(x - 4 + age, y, x + 4 - age, y);
                g.drawLine(x, y - 4 + age, x, y + 4 - age);
            } else {
                (style == 0 ? Colors.titleFont : Colors.textFont).drawString(g, text, x, y, 2);
            }
        }
    }
}
