/*
 * Runs a farming loop over maps 157, 158 and 159, and act decides the phase on every tick. Outside
 * the zones the bot waits at the home position until every friend-list member is present. In the
 * zones it fights while Player.progress is below 100, then works through actors of type 198–200 in
 * a rotating stage order. act picks the target map from progress, travels there and hands the tick
 * to attackTarget or healTarget, which share the static targets list and the per-map buckets that
 * isBlocked checks. Both choose a ready skill by the same rules, move into range and send the cast
 * through ActionSender once the cooldown has passed.
 */
package game3;

/**
 * Bot tự động HD 9x trên các map 157, 158 và 159.
 */
public class AutoHdBot extends Sound {

    /**
     * Only act uses this, to show the waiting message at most once every 10 seconds.
     */
    private long lastAttackTime;
    /**
     * Reused list of actors sent with one cast; it is cleared and refilled before each send, so
     * its contents only hold for the current call.
     */
    private static ObjectList targets;

    /**
     * Actor typeId that healTarget looks for; it cycles 199, 200, 198, and while it is still 199
     * act may retarget to map 157 at full progress.
     */
    private int stage;
    /**
     * Actor rank that healTarget requires together with stage; starts at 0 and becomes 4 the first
     * time the cycle leaves stage 198.
     */
    private int stageStep;
    /**
     * One flag per stage value 198–200, indexed by stage - 198; a flag is set when that stage
     * found no live actor at all, and all three set ends healTarget with a message.
     */
    private boolean[] stageDone;

    /**
     * Per-map lists, indexed by GameMode.mapId, whose actors' positions isBlocked refuses; 1000
     * slots cover map ids 0 to 999.
     */
    public static ObjectList[] buckets;

    static
    {
        // Registers the class under id 73, then creates the static lists so they exist before any
        // instance runs.
        Static.regClass( 73 );
        AutoHdBot.cinitclone();
    }

    /**
     * Allocates targets and an empty list for every bucket; clears sets both to null, so this must
     * run again before the bot is used after clears.
     */
    public static void cinitclone() {
        AutoHdBot.targets = new ObjectList();
        buckets = new ObjectList[1000];

        for (int i = 0; i < buckets.length; ++i)
            buckets[i] = new ObjectList();
    }

    /**
     * Fights in place if the player already stands in a zone map, otherwise heads for the home
     * position first; the stage cycle restarts at 199 with rank 0 and no stage done, and every
     * bucket is emptied.
     */
    public void setup() {
        super.begin();

        if (GameMode.isAnyZone(GameMode.mapId)) {
            this.state = GameMode.mapId;
            this.ready = GameMode.isAnyZone(this.state);
        }
        else {
            // state and subState take the home coordinates, which act's last branch passes to
            // navigate until that spot is reached.
            this.state = Environment.homeX;
            this.subState = Environment.homeY;
        }

        this.stage = 199;
        this.stageStep = 0;
        this.stageDone = new boolean[3];

        for (int i = 0; i < buckets.length; ++i)
            buckets[i] = new ObjectList();
    }

    /**
     * Progress the player must reach on the current map before act moves on: 35 on 157, 71 on 158,
     * 100 on 159, and 0 elsewhere so the check always passes.
     */
    private int thresholdFor() {
        switch (GameMode.mapId) {
            case 157:
                return 35;
            case 158:
                return 71;
            case 159:
                return 100;
        }

        return 0;
    }

    /**
     * Maps progress to the next map for act: 35–70 gives 158, 71–99 gives 159, exactly 100 gives
     * 157, anything else 0. For example, progress 40 on map 157 passes the threshold of 35, so act
     * sets state to 158 and travels.
     */
    private int stateForHp() {
        if (Player.progress >= 35 && Player.progress < 71)
            return 158;

        if (Player.progress >= 71 && Player.progress < 100)
            return 159;

        if (Player.progress == 100)
            return 157;

        return 0;
    }

    /**
     * True when an actor in the current map's bucket has the same posX and posY; the match is by
     * position, not by object, and an empty bucket blocks nothing.
     */
    boolean isBlocked(Actor actor) {
        if (buckets[GameMode.mapId].size() > 0) {
            Actor actor2;

            for (int i = 0; i < buckets[GameMode.mapId].size(); ++i)
            {
                actor2 = (Actor)buckets[GameMode.mapId].elementAt(i);

                if (actor.posX == actor2.posX && actor.posY == actor2.posY)
                    return true;
            }
        }

        return false;
    }

    /**
     * Template ids 67 to 72 inclusive; the kind-2 cast branches never send these.
     */
    boolean isBuffSkill(CooldownTimer cooldownTimer) {
        return cooldownTimer.template.id >= 67 && cooldownTimer.template.id <= 72;
    }

    /**
     * Replaces the target if needed, picks a skill timer, moves into range, then either casts on
     * the player or sends an area cast at the target and its neighbours.
     */
    void attackTarget() {
        Player me = Player.getInstance();
        Actor target = me.targetMonster;

        // The target is replaced when it is missing, has state 0, is marked or blocked, or more
        // than 5 seconds passed since lastTime; if the scan finds nothing the old value stays.
        if (target == null || target.state == 0 || target.marked || isBlocked(target) || System.currentTimeMillis() - this.lastTime > 5000L) {

            for (int i = 0; i < Assets.actors.size(); ++i) {
                Actor mob = (Actor) Assets.actors.elementAt(i);

                // Candidates need a state other than 0 or 1, no mark, a typeId other than the
                // stage types 198–200 and an unblocked position; the first match in Assets.actors
                // wins.
                if (mob != null && mob.state != 0 && mob.state != 1 && !mob.marked && mob.typeId != 199 && mob.typeId != 200 && mob.typeId != 198 && !isBlocked(mob)) {
                    target = mob;
                    break;
                }
            }
        }

        if (skill != null) {
            // The base skill is the default; the loop below may swap in the first player skill
            // that passes its checks, so order in me.skills sets priority.
            CooldownTimer cooldownTimer = skill;

            if (skill.isActive() && Player.autoPickup) {

                for (int i = 0; i < me.skills.size(); ++i) {
                    CooldownTimer skillTimer = (CooldownTimer)me.skills.elementAt(i);

                    // A timer counts as ready 300 ms before its cooldown ends; e.g. durationMs
                    // 2000 started at t is eligible from t + 1700.
                    if (skillTimer != null && System.currentTimeMillis() - skillTimer.startTime >= skillTimer.durationMs - 300L)
                    {
                        if (skillTimer.template.kind == 2) {
                            // Skill 31 needs useSkill31; skill 15 needs checkHp off, or hp under
                            // hpPercent of maxHp while blinking; skill 6 needs blinking. With
                            // maxHp 2000 and hpPercent 40, skill 15 needs hp below 800.
                            if ((Player.useSkill31 || skillTimer.template.id != 31) && (skillTimer.template.id != 15 || !Player.checkHp || (me.hp < me.maxHp * Player.hpPercent / 100 && me.blinking)) && (skillTimer.template.id != 6 || me.blinking)) {
                                int currentTime = (int)(System.currentTimeMillis() / 1000L);

                                boolean isBuffActive = false;
                                for (int j = 0; j < me.effects.size(); ++j) {
                                    Buff buff = (Buff)me.effects.elementAt(j);

                                    // Skipped while its effect, or for skill 58 any buff of type
                                    // 7, still has at least 2 seconds left.
                                    if (buff != null && (buff.template.id == skillTimer.template.effectId || skillTimer.template.id == 58 && buff.template.type == 7)) {
                                        // Times are whole seconds: duration 30 started 29 s ago
                                        // leaves 1, so the skill may be recast.
                                        int remainingTime = buff.duration - (currentTime - buff.startTime);

                                        if (remainingTime >= 2) {
                                            isBuffActive = true;
                                            break;
                                        }
                                    }
                                }

                                if (isBuffActive) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            boolean shouldSkipSkill;

                            // Against a rank-0 target above half hp, kind-3 skills pass except 4,
                            // which passes only when checkHp is on and hp is below the hpPercent
                            // threshold.
                            if (skillTimer.template.kind == 3 && target != null && target.rank == 0 && target.hp > target.maxHp / 2) {
                                shouldSkipSkill = skillTimer.template.id == 4 && (!Player.checkHp || me.hp >= me.maxHp * Player.hpPercent / 100);
                            } else {
                                // Otherwise only ids 7, 16, 25, 34 and 43 can pass, with a target
                                // that is not rank 0 below half hp; 7 and 16 need it not affected,
                                // 25 and 34 weakened, 43 exposed.
                                shouldSkipSkill = skillTimer.template.id != 7 && skillTimer.template.id != 16 && skillTimer.template.id != 25 && skillTimer.template.id != 34 && skillTimer.template.id != 43
                                        || target == null || target.rank == 0 && target.hp < target.maxHp / 2
                                        || (skillTimer.template.id == 7 || skillTimer.template.id == 16) && target.affected
                                        || (skillTimer.template.id == 25 || skillTimer.template.id == 34) && !target.weakened
                                        || skillTimer.template.id == 43 && !target.exposed;
                            }

                            if (shouldSkipSkill) {
                                continue;
                            }
                        }

                        cooldownTimer = skillTimer;
                        waitFor(500);
                        break;
                    }
                }
            }

            if (target != null) {
                // A target that became marked or blocked is dropped from the player too, and
                // nothing is cast this tick.
                if (target.marked || isBlocked(target)) {
                    target = null;
                    Player.getInstance().targetMonster = null;
                    return;
                }

                // Moves only when the distance on either axis exceeds the chosen skill's anchorX
                // or anchorY.
                if (Math.abs(Player.getInstance().posX - target.posX) > cooldownTimer.anchorX || Math.abs(Player.getInstance().posY - target.posY) > cooldownTimer.anchorY)
                    moveToward(target);
            }

            // Kind 2 casts without a target list; other kinds need a target.
            if (cooldownTimer.template.kind == 2) {
                if (!isBuffSkill(cooldownTimer)) {

                    // Casting needs the full cooldown, since the 300 ms lead only affects
                    // choosing; otherwise the timer is flagged flashing. startTime is reset before
                    // sending.
                    if (System.currentTimeMillis() - cooldownTimer.startTime >= cooldownTimer.durationMs) {
                        cooldownTimer.startTime = System.currentTimeMillis();

                        ActionSender.getInstance().sendShortValue(cooldownTimer.template.id);
                        ActionSender.getInstance().sendPlayerId();

                        if (!NetworkConfig.quietMode) {
                            // Outside quietMode, looks up the item Assets.itemIds maps to this
                            // skill id, with count 0.
                            me.findItemByIdAndCount(Assets.itemIds[cooldownTimer.template.id], 0);
                        }
                    }
                    else {
                        cooldownTimer.flashing = true;
                    }
                }
            }
            else if (target != null) {
                // Target first, then valid actors within 100 on x and 50 on y of it, with the same
                // filters as target choice, until anchorZ entries. With anchorZ 3 that is the
                // target plus two.
                AutoHdBot.targets.removeAllElements();
                AutoHdBot.targets.addElement(target);

                for (int i = 0; i < Assets.actors.size(); ++i) {
                    if (AutoHdBot.targets.size() >= cooldownTimer.anchorZ)
                        break;

                    Actor mob = (Actor) Assets.actors.elementAt(i);

                    if (mob.state != 0 && mob.state != 1 && !mob.equals(target) && target.posX - 100 <= mob.posX && mob.posX <= target.posX + 100 && target.posY - 50 <= mob.posY && mob.posY <= target.posY + 50 && !mob.marked && mob.typeId != 199 && mob.typeId != 200 && mob.typeId != 198 && !isBlocked(mob))
                        AutoHdBot.targets.addElement(mob);
                }

                if (AutoHdBot.targets.size() > 0) {

                    if (System.currentTimeMillis() - cooldownTimer.startTime >= cooldownTimer.durationMs) {
                        cooldownTimer.startTime = System.currentTimeMillis();

                        ActionSender.getInstance().sendShortValue(cooldownTimer.template.id);
                        // Sends the actor list with an empty second list and mode 1.
                        ActionSender.getInstance().sendListPair(AutoHdBot.targets, new ObjectList(), 1);

                        if (!NetworkConfig.quietMode) {
                            Player.getInstance().findItemByIdAndCount(Assets.itemIds[cooldownTimer.template.id], 0);
                        }
                    }
                    else {
                        cooldownTimer.flashing = true;
                    }
                }
            }
        }
    }

    /**
     * Works the stage phase at full progress: finds a marked actor of the current stage type and
     * rank and casts at it much like attackTarget; if there is none, it rotates the stage and the
     * next map.
     */
    void healTarget() {
        Player me = Player.getInstance();
        Actor target = me.targetMonster;

        // The kept target must be marked, the reverse of attackTarget; otherwise it is cleared and
        // searched again.
        if (target == null || target.state == 0 || !target.marked || System.currentTimeMillis() - this.lastTime > 5000L) {

            target = null;
            for (int i = 0; i < Assets.actors.size(); ++i) {
                Actor actor = (Actor) Assets.actors.elementAt(i);

                // Only live actors whose typeId equals stage and whose rank equals stageStep
                // match.
                if (actor != null && actor.hp > 0 && actor.state != 0 && actor.state != 1 && actor.typeId == this.stage) {
                    if (actor.rank == this.stageStep) {
                        target = actor;
                        break;
                    }
                }
            }

            // Rotation waits until more than 1 s since lastTime with the player standing still.
            if (target == null && System.currentTimeMillis() - this.lastTime > 1000L && !isMoving()) {
                boolean isEmptyMap = true;
                for (int i = 0; i < Assets.actors.size(); ++i) {
                    Actor actor = (Actor) Assets.actors.elementAt(i);

                    if (actor != null && actor.hp > 0 && actor.state != 0 && actor.state != 1) {
                        isEmptyMap = false;
                        break;
                    }
                }

                if (isEmptyMap) {
                    // Stage 198, 199 or 200 marks slot 0, 1 or 2.
                    this.stageDone[this.stage - 198] = true;

                    if (this.stageDone[0] && this.stageDone[1] && this.stageDone[2]) {
                        Assets.showMessage("Abcdef");
                        return;
                    }
                }

                // The stage advances whether or not the map was empty: 198 to 199 with map 157,
                // 199 to 200 with map 158, 200 to 198 with map 159. The first move out of 198
                // raises stageStep from 0 to 4, and the new state sends act there.
                switch (this.stage) {
                    case 198:
                    {
                        this.stage = 199;
                        this.state = 157;

                        if (this.stageStep == 0) {
                            this.stageStep = 4;
                        }

                        return;
                    }

                    case 199:
                    {
                        this.stage = 200;
                        this.state = 158;
                        return;
                    }

                    case 200:
                    {
                        this.stage = 198;
                        this.state = 159;
                        return;
                    }
                }
                return;
            }
        }

        // Only a marked actor of the current stage type and rank is fought; otherwise the tick
        // ends here.
        if (skill != null && target != null && target.marked && target.typeId == this.stage && target.rank == this.stageStep) {
            CooldownTimer cooldownTimer = skill;

            if (skill.isActive() && Player.autoPickup) {

                for (int i = 0; i < Player.getInstance().skills.size(); ++i) {
                    CooldownTimer skillTimer = (CooldownTimer)Player.getInstance().skills.elementAt(i);

                    if (skillTimer != null && System.currentTimeMillis() - skillTimer.startTime >= skillTimer.durationMs - 300L)
                    {
                        if (skillTimer.template.kind == 2) {
                            if ((Player.useSkill31 || skillTimer.template.id != 31) && (skillTimer.template.id != 15 || !Player.checkHp || (Player.getInstance().hp < Player.getInstance().maxHp * Player.hpPercent / 100 && Player.getInstance().blinking)) && (skillTimer.template.id != 6 || Player.getInstance().blinking)) {
                                int currentTime = (int)(System.currentTimeMillis() / 1000L);

                                boolean isBuffActive = false;
                                for (int j = 0; j < Player.getInstance().effects.size(); ++j) {
                                    Buff buff = (Buff)Player.getInstance().effects.elementAt(j);

                                    if (buff != null && (buff.template.id == skillTimer.template.effectId || skillTimer.template.id == 58 && buff.template.type == 7)) {
                                        int remainingTime = buff.duration - (currentTime - buff.startTime);

                                        if (remainingTime >= 2) {
                                            isBuffActive = true;
                                            break;
                                        }
                                    }
                                }

                                if (isBuffActive) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        } else {
                            boolean shouldSkipSkill;

                            if (skillTimer.template.kind == 3 && target != null && target.rank == 0 && target.hp > target.maxHp / 2) {
                                shouldSkipSkill = skillTimer.template.id == 4 && (!Player.checkHp || Player.getInstance().hp >= Player.getInstance().maxHp * Player.hpPercent / 100);
                            } else {
                                shouldSkipSkill = skillTimer.template.id != 7 && skillTimer.template.id != 16 && skillTimer.template.id != 25 && skillTimer.template.id != 34 && skillTimer.template.id != 43
                                        || target == null || target.rank == 0 && target.hp < target.maxHp / 2
                                        || (skillTimer.template.id == 7 || skillTimer.template.id == 16) && target.affected
                                        || (skillTimer.template.id == 25 || skillTimer.template.id == 34) && !target.weakened
                                        || skillTimer.template.id == 43 && !target.exposed;
                            }

                            if (shouldSkipSkill) {
                                continue;
                            }
                        }

                        cooldownTimer = skillTimer;
                        waitFor(500);
                        break;
                    }
                }
            }

            // Kinds 1 and 3 aim at the target and are the only ones that move the player here.
            boolean isTargetSkill = cooldownTimer.template.kind == 1 || cooldownTimer.template.kind == 3;

            if (isTargetSkill && (Math.abs(Player.getInstance().posX - target.posX) > cooldownTimer.anchorX || Math.abs(Player.getInstance().posY - target.posY) > cooldownTimer.anchorY)) {
                moveToward(target);
            }

            // Same 100 by 50 box, but marked, stage-type and blocked actors are not filtered out.
            AutoHdBot.targets.removeAllElements();

            if (target != null) {

                AutoHdBot.targets.addElement(target);

                for (int i = 0; i < Assets.actors.size(); ++i) {
                    if (AutoHdBot.targets.size() >= cooldownTimer.anchorZ)
                        break;

                    Actor mob = (Actor) Assets.actors.elementAt(i);

                    if (mob.state != 0 && mob.state != 1 && !mob.equals(target) && target.posX - 100 <= mob.posX && mob.posX <= target.posX + 100 && target.posY - 50 <= mob.posY && mob.posY <= target.posY + 50) {
                        AutoHdBot.targets.addElement(mob);
                    }
                }
            }

            if (isTargetSkill) {
                // The cooldown starts after sending, and flashing is set even when the cast went
                // out; a target skill that is not ready sends nothing.
                if (System.currentTimeMillis() - cooldownTimer.startTime >= cooldownTimer.durationMs) {

                    ActionSender.getInstance().sendShortValue(cooldownTimer.template.id);
                    ActionSender.getInstance().sendListPair(AutoHdBot.targets, new ObjectList(), 1);

                    cooldownTimer.startTime = System.currentTimeMillis();
                    cooldownTimer.flashing = true;

                    if (!NetworkConfig.quietMode) {
                        Player.getInstance().findItemByIdAndCount(Assets.itemIds[cooldownTimer.template.id], 0);
                    }
                }
            }
            else if (cooldownTimer.template.kind == 2 && !isBuffSkill(cooldownTimer)) {

                if (System.currentTimeMillis() - cooldownTimer.startTime >= cooldownTimer.durationMs) {
                    cooldownTimer.startTime = System.currentTimeMillis();

                    ActionSender.getInstance().sendShortValue(cooldownTimer.template.id);
                    ActionSender.getInstance().sendPlayerId();

                    if (!NetworkConfig.quietMode)
                        Player.getInstance().findItemByIdAndCount(Assets.itemIds[cooldownTimer.template.id], 0);
                }
                else {
                    cooldownTimer.flashing = true;
                }
            }

            // The 5 s retarget and 1 s rotation checks count from here.
            lastTime = System.currentTimeMillis();
        }
    }

    // sync team
    static long lastCheckTime;
    /**
     * True if the friend list has at most one entry, otherwise only if each entry is the player's
     * own name or a name Assets.findPlayer finds.
     */
    public static boolean allTeamReady() {
        boolean[] friends = new boolean[Assets.friends.size()];

        if (Assets.friends.size() > 1) {
            for (int i = 0; i < Assets.friends.size(); ++i) {
                FriendEntry entry = (FriendEntry)Assets.friends.elementAt(i);
                String playerName = entry.displayName;

                if (playerName.equals( Player.getInstance().name )) {
                    friends[i] = true;
                }
                else if (Assets.findPlayer(playerName) != null && !friends[i])
                {
                    friends[i] = true;
                }
            }

            boolean isReady = true;
            for (boolean ready: friends) {
                if (!ready) {
                    isReady = false;
                    break;
                }
            }

            return isReady;
        }

        return true;
    }

    /**
     * Xử lý mỗi lượt chạy của bot.
     */
    @Override
    protected void act() {
        // đang chạy tiến trình
        if (Sound.isStopped()) {
            // With autoStop set, a stopped run confirms the stop; without it the tick does
            // nothing.
            if (Player.autoStop) {
                Sound.setStopped(true);
                return;
            }

        }
        // chưa chạy tiến trình
        else if (GameMode.isAnyZone(GameMode.mapId)) {
            // At 100 this retarget happens only while stage is 199, so after healTarget moves the
            // stage, its map choice is kept. For example, map 159 with progress 100 and stage 199
            // sets state to 157.
            if (Player.progress >= this.thresholdFor() && (Player.progress < 100 || this.stage == 199))
                this.state = this.stateForHp();

            // On the wanted map, below 100 fights and 100 works the stages; selectSlot(-1) follows
            // either.
            if (GameMode.mapId == this.state) {
                if (Player.progress < 100) {
                    attackTarget();
                }
                else {
                    healTarget();
                }
                selectSlot(-1);
                return;
            }

            navigate(state, -2, -1, -1);
        }
        // tới map
        else if (GameMode.mapId == state && (GameMode.zone == subState || ready)) {
            // chưa logged
            if (!Environment.loggedIn) {
                // Before login: sends ActionT, waits 100 ms and points state at 157.
                ActionSender.getInstance().sendActionT();
                Delay.sleep(100L);
                state = 157;
                ready = GameMode.isAnyZone(state);
                return;
            }

            // đủ team
            if (allTeamReady()) {
                // With the whole team present, head to 157 and record lastCheckTime.
                Delay.sleep(100L);
                state = 157;
                ready = GameMode.isAnyZone(state);
                lastCheckTime = System.currentTimeMillis();
                return;
            }

            if (System.currentTimeMillis() - this.lastAttackTime >= 10000L) {
                Assets.showMessage("Chờ đủ thành viên");
                this.lastAttackTime = System.currentTimeMillis();
            }
        }
        // chưa tới state
        else {
            // Keeps travelling to state and subState until that spot is reached.
            navigate(state, subState, -1, -1);
        }
    }

    @Override
    public String toString() {
        return "Auto HD 9x";
    }

    /**
     * Drops the static lists; cinitclone must run again before the bot acts.
     */
    public static void clears() {
        AutoHdBot.targets = null;
        buckets = null;

        lastCheckTime = 0L;
    }

}
