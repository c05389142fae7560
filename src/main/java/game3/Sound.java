package game3;

/**
 * The base class of the auto-play helpers (the bots). The bot picked from the in-game menu is run
 * by calling update() over and over on the bots' own thread (a turn may sleep, so never on the
 * canvas's): update() runs the bot's act() once the wait set by waitFor() is over. Each bot works
 * at a place, a map and a zone, and may hold a spot on it (targetX, targetY; -1 for none);
 * toString() is its menu label. The statics are what all bots share: the stop switch, the skill
 * they attack with, the lists an attack packet is built in, and the PK and cave bots that
 * MassAttackAction hands over to.
 */
public abstract class Sound {
    /** While set, the bots skip their work (see isStopped). */
    private static boolean stopped;
    /** While set, a bot does not see to a knocked-out player (recover). */
    public static boolean locked;
    /** The skill the bots attack with; selectSlot picks it. */
    public static CooldownTimer skill;
    /** The monsters and the players of the attack packet being built. */
    public static ObjectList selectedList;
    public static ObjectList targetList;
    public static AutoPkBot pkBot;
    public static AutoHdBot hdBot;

    /** The map and the zone AutoPotion, SelfAttackAction and MassAttackAction work in. */
    protected int mode;
    protected int state;
    /** AutoPkBot and AutoHdBot keep their map in state and their zone here. */
    protected int subState;
    /** AutoPickupTask's map and zone. */
    protected int expectedMode;
    protected int expectedStep;
    /** Any zone of the map will do: forced for the first group above, ready for the second. */
    protected boolean forced;
    protected boolean ready;
    /**
     * -1 on both means no spot to hold.
     */
    protected int targetX = -1;
    protected int targetY = -1;
    /** When the bot last attacked. */
    protected long lastTime;
    private long waitUntil;
    private long lastNotice;
    private int nextSpot;

    static {
        Static.regClass(2);
        cinitclone();
    }

    public static void cinitclone() {
        selectedList = new ObjectList();
        targetList = new ObjectList();
        pkBot = new AutoPkBot();
        hdBot = new AutoHdBot();
    }

    /**
     * Starts the bot afresh: no place, no spot, nothing to wait for. A bot sets its place after
     * calling it.
     */
    public void begin() {
        // -1 means no place: navigate() skips a map or zone below 0.
        mode = -1;
        state = -1;
        subState = -1;
        expectedMode = -1;
        expectedStep = -1;
        forced = false;
        ready = false;
        targetX = -1;
        targetY = -1;
        lastTime = 0L;
        waitUntil = 0L;
        nextSpot = 0;
    }

    /** One turn of the bot's own work. */
    protected abstract void act();

    /** Runs a turn, unless the wait set by waitFor() is still on. */
    public final void update() {
        // After begin(), waitUntil is 0, so the first update runs act() at once.
        if (System.currentTimeMillis() < waitUntil) {
            return;
        }

        act();
    }

    /** Skips the bot's turns for the next ms milliseconds. */
    protected final void waitFor(long ms) {
        // Replaces any earlier wait rather than adding to it.
        waitUntil = System.currentTimeMillis() + ms;
    }

    /** Sleeps the bots' thread for ms milliseconds. */
    public static void pause(long ms) {
        Delay.sleep(ms);
    }

    /** True while the bots are stopped: a bot then does nothing but, at most, set the switch. */
    public static boolean isStopped() {
        return stopped;
    }

    public static void setStopped(boolean on) {
        stopped = on;
    }

    /**
     * Sees to a player who is down: a dead one (no hp left) sends
     * ActionSender.sendActionK (packet -9); either way the bot waits 2 s before its next turn.
     */
    protected final void recover() {
        if (Player.getInstance().hp <= 0) {
            ActionSender.getInstance().sendActionK();
        }

        waitFor(2000L);
    }

    /**
     * Goes back to a village (to sell, to restock, to leave the arena) with travel paper, item 35,
     * as AutoCombiner does: with neither it nor item 37 in the bag, one is bought from the shop
     * first; option 5 of the paper is the village. Sleeps until the map has changed.
     */
    public static void retreat() {
        // Item 37 in the bag is enough to skip the purchase.
        if (Player.findItemById(37) == null && Player.findItemById(35) == null) {
            Assets.enterMode(4, 0, 0);
            ActionSender.getInstance().sendStackMoveAlt(9, 6, 1);
            Screen.closeAll();
            // Gives the purchase 100 ms before the bag is searched again.
            pause(100L);
        }

        Item paper = Player.findItemById(35);

        if (paper != null) {
            ActionSender.getInstance().sendTwoBytes(paper.slot, 5);
            // Blocks the bots' thread until the map has changed.
            GameMode.awaitMapChange();
        }
    }

    /**
     * Takes the player one step toward the place: first the map (GameMode.travelTo, then the
     * "next map" wait of NetworkConfig.nextMapDelay), then the zone (zone below 0: any), which the
     * zone keeper (the type-13 sprite) changes, then the spot (x, y) unless both are -1.
     */
    protected final void navigate(int map, int zone, int x, int y) {
        Player me = Player.getInstance();

        // Only one stage runs per turn: a map change returns before the zone and spot are looked
        // at.
        if (map >= 0 && GameMode.mapId != map) {
            if (GameMode.travelTo(map)) {
                waitFor(NetworkConfig.nextMapDelay);
            } else {
                // A failed route is retried every second, but the notice shows at most once every
                // 10 s.
                if (System.currentTimeMillis() - lastNotice >= 10000L) {
                    Assets.showMessage("Không tìm được đường tới map " + map);
                    lastNotice = System.currentTimeMillis();
                }

                waitFor(1000L);
            }

            return;
        }

        if (zone >= 0 && GameMode.zone != zone) {
            Enemy keeper = Assets.findNearest(13);

            if (keeper != null) {
                // The player is walked to the keeper first when it is more than 22 px away on
                // either axis.
                if (Math.abs(keeper.posX - me.posX) > 22 || Math.abs(keeper.posY - me.posY) > 22) {
                    Player.scrollTo(keeper.posX, keeper.posY);
                }

                ActionSender.getInstance().sendPointerClick(zone, -1);
                GameMode.refresh();
            }

            // Waits 1 s whether or not a keeper was found, then checks the zone again.
            waitFor(1000L);
            return;
        }

        // Only x and y both at -1 skip the move. A single -1 is still walked to.
        if ((x != -1 || y != -1) && (me.posX != x || me.posY != y)) {
            Player.scrollTo(x, y);
            waitFor(500L);
        }
    }

    /**
     * The targeting choice of three switches (common monsters, elites, leaders), as the rank bits
     * castSkill takes: bit 0 common, bit 1 elite, bit 2 leader.
     */
    protected final int chooseSlot(boolean common, boolean elite, boolean leader) {
        // For example, common and leader without elite give 1 | 4 = 5.
        return (common ? 1 : 0) | (elite ? 2 : 0) | (leader ? 4 : 0);
    }

    /**
     * Makes the player's skill in slot index (of Player.skills) the bots' skill; -1 keeps the
     * current one while it is ready and otherwise takes the first ready skill that strikes
     * (template type other than 2, the self buffs).
     */
    protected final void selectSlot(int index) {
        ObjectList skills = Player.getInstance().skills;

        if (index >= 0) {
            if (index < skills.size()) {
                skill = (CooldownTimer) skills.elementAt(index);
            }

            return;
        }

        // isActive() is true while the skill cools down. A ready current skill is kept; with none
        // set, the search below runs.
        if (skill != null && !skill.isActive()) {
            return;
        }

        for (int i = 0; i < skills.size(); i++) {
            CooldownTimer candidate = (CooldownTimer) skills.elementAt(i);

            // Null entries and self buffs (kind 2) are passed over. If no skill is ready, the
            // bots' skill is left as it was.
            if (candidate != null && candidate.template.kind != 2 && !candidate.isActive()) {
                skill = candidate;
                return;
            }
        }
    }

    /**
     * Attacks monsters of kind typeId (-1: any) whose rank the bits of ranks allow (-1: all) with
     * the bots' skill: selectTarget picks the target, the player is moved within the skill's reach
     * of it, and once the skill is ready it goes out at the target and at up to the skill's
     * anchorZ - 1 more monsters within 100 px across and 50 px up or down of it. A skill of type
     * 2 is cast on the player instead.
     */
    protected final void castSkill(int typeId, int ranks) {
        CooldownTimer s = skill;

        if (s == null) {
            return;
        }

        long now = System.currentTimeMillis();

        // A self buff goes out only when ready: its id, then the player's id, with no target
        // lists.
        if (s.template.kind == 2) {
            if (!s.isActive()) {
                s.startTime = now;
                ActionSender.getInstance().sendShortValue(s.template.id);
                ActionSender.getInstance().sendPlayerId();
                lastTime = now;
            }

            return;
        }

        Player me = Player.getInstance();
        Actor target = selectTarget(me, typeId, ranks, null, false);

        if (target == null) {
            return;
        }

        me.targetMonster = target;

        // anchorX and anchorY are the skill's reach across and up or down. The walk is started
        // even when the skill then turns out to be cooling.
        if (Math.abs(me.posX - target.posX) > s.anchorX
            || Math.abs(me.posY - target.posY) > s.anchorY) {
            moveToward(target);
        }

        // While cooling, nothing is sent; flashing only marks the skill.
        if (s.isActive()) {
            s.flashing = true;
            return;
        }

        // The lists are shared statics, so they are cleared before every packet.
        selectedList.removeAllElements();
        targetList.removeAllElements();
        selectedList.addElement(target);

        // anchorZ caps the total with the target counted: an anchorZ of 3 takes the target plus 2
        // more, and 1 or less takes the target alone.
        for (int i = 0; i < Assets.actors.size() && selectedList.size() < s.anchorZ; i++) {
            Actor other = (Actor) Assets.actors.elementAt(i);

            if (other != target && isWanted(other, typeId, ranks)
                && Math.abs(other.posX - target.posX) <= 100
                && Math.abs(other.posY - target.posY) <= 50) {
                selectedList.addElement(other);
            }
        }

        // Setting startTime as the packet goes starts the skill's cooldown.
        s.startTime = now;
        ActionSender.getInstance().sendShortValue(s.template.id);
        // Only monsters go out here: targetList stays empty.
        ActionSender.getInstance().sendListPair(selectedList, targetList, 1);
        lastTime = now;
    }

    /**
     * The monster castSkill goes for: the player's target while it is still a wanted one, else
     * the nearest wanted monster. SelfAttackAction picks its own.
     */
    protected Actor selectTarget(Player player, int typeId, int ranks, Player other,
                                 boolean force) {
        // The current target is kept even when another wanted monster is nearer.
        if (isWanted(player.targetMonster, typeId, ranks)) {
            return player.targetMonster;
        }

        Actor best = null;
        int bestDistance = Integer.MAX_VALUE;

        for (int i = 0; i < Assets.actors.size(); i++) {
            Actor actor = (Actor) Assets.actors.elementAt(i);
            // Distance is |dx| + |dy|. On a tie, the first monster in the list stays.
            int distance = Math.abs(actor.posX - player.posX) + Math.abs(actor.posY - player.posY);

            if (isWanted(actor, typeId, ranks) && distance < bestDistance) {
                best = actor;
                bestDistance = distance;
            }
        }

        return best;
    }

    /**
     * A live monster of kind typeId (-1: any) whose rank the bits allow (-1: all); bosses count
     * as leaders.
     */
    private static boolean isWanted(Actor actor, int typeId, int ranks) {
        // States 0 and 1 count as not live.
        if (actor == null || actor.state == 0 || actor.state == 1) {
            return false;
        }

        if (typeId >= 0 && actor.typeId != typeId) {
            return false;
        }

        // Rank is clamped to 0..2: below 0 counts as common and above 2 as leader. For example,
        // ranks 6 allows elites and leaders.
        return ranks < 0 || (ranks & (1 << Math.min(Math.max(actor.rank, 0), 2))) != 0;
    }

    /**
     * The live monster nearest to (x, y), or null.
     */
    public static Actor findMonsterAt(int x, int y) {
        Actor best = null;
        int bestDistance = Integer.MAX_VALUE;

        for (int i = 0; i < Assets.actors.size(); i++) {
            Actor actor = (Actor) Assets.actors.elementAt(i);
            int distance = Math.abs(actor.posX - x) + Math.abs(actor.posY - y);

            if (isWanted(actor, -1, -1) && distance < bestDistance) {
                best = actor;
                bestDistance = distance;
            }
        }

        return best;
    }

    /**
     * Walks to one of the hunting spots saved for this map (NetworkConfig.modeLists, by map: Step
     * entries) so that the monsters there come nearest: spot index, or the next one in turn when
     * index is below 0. Without force it stays while a live monster is within 100 px across and
     * 50 px up or down.
     */
    protected final void lockTarget(int index, boolean force) {
        // Spots are kept per map id. A map with none leaves the player where it is.
        ObjectList spots = NetworkConfig.modeLists[GameMode.mapId];

        if (spots == null || spots.size() == 0) {
            return;
        }

        Player me = Player.getInstance();
        Actor near = findMonsterAt(me.posX, me.posY);

        // force skips this check and always walks.
        if (!force && near != null && Math.abs(near.posX - me.posX) <= 100
            && Math.abs(near.posY - me.posY) <= 50) {
            return;
        }

        // nextSpot grows by one per call; the modulo below wraps it. With 3 spots and nextSpot 4,
        // spot 1 is taken.
        if (index < 0) {
            index = nextSpot;
            nextSpot = index + 1;
        }

        // An explicit index wraps the same way: index 5 of 3 spots is spot 2.
        Step spot = (Step) spots.elementAt(index % spots.size());
        Player.scrollTo(spot.x, spot.y);
    }

    /**
     * The player's own attack while a bot runs (Player hands it over instead of sending it): it
     * goes out as the bots send theirs, at the player's target.
     */
    public static void start(ItemGroup move) {
        Player me = Player.getInstance();
        // The packet is sent even when both lists end up empty.
        selectedList.removeAllElements();
        targetList.removeAllElements();
        if (me.targetMonster != null) {
            selectedList.addElement(me.targetMonster);
        }
        if (me.attackTarget != null) {
            targetList.addElement(me.attackTarget);
        }
        ActionSender.getInstance().sendListPair(selectedList, targetList, 1);
    }

    /** Walks the player to the other player (AutoArenaWin closes in on its opponent). */
    public static void lockOn(Player target) {
        Player.scrollTo(target.posX, target.posY);
    }

    /** Walks the player to the monster. */
    protected final void moveToward(Actor target) {
        Player.scrollTo(target.posX, target.posY);
    }

    /** True while the player is still moving: it moved in the last second. */
    protected final boolean isMoving() {
        // Any move within the last 1000 ms counts as still moving.
        return System.currentTimeMillis() - Player.getInstance().lastMoveTime < 1000L;
    }

    public static void clears() {
        stopped = false;
        locked = false;
        skill = null;
        // Until cinitclone() runs again, anything that fills these lists will fail.
        selectedList = null;
        targetList = null;
        pkBot = null;
        hdBot = null;
    }
}
