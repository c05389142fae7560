/*
 * Advances one actor by one step of game time in updatePlayer. For the local player (isPlayer) it
 * reports movement to the server, runs the automatic potion, skill and attack options held in the
 * static flags, and keeps the actor inside the map. Other actors replay the Move records queued in
 * moveHistory, one at a time, through chatBox. A switch on state2 then applies the physics and
 * animation of the current state. A recorded death spot, a pending delayed teleport and the saved
 * resting spot are handled after that, and the step ends by handing state2 to updateSprite. The
 * static fields effectOn, effectOff and cameraLocked are shared by every actor, so one actor's
 * step can change what another actor does next.
 */
package game2;

public class Actor extends BattleEntity {
    public Actor leader;
    public Actor partner;
    public boolean active;
    public boolean dead;
    public boolean active2;
    private int cachedAttack = 0;
    private int attackTimer = 0;
    public long expireTime;
    public Stats state;
    public long startTime;
    public long elapsedTime;
    private int cachedPosX;
    private int cachedPosY;
    public int posX = 24;
    public int posY = 24;
    /**
     * Horizontal speed in pixels per step, added to posX while walking, jumping or in state 10.
     */
    public int offsetX;
    /**
     * Vertical speed in pixels per step while jumping or on a move toward a lower spot; gravity
     * adds 1 to it each step.
     */
    public int offsetY2;
    public int action;
    /**
     * Holds the x where the death animation settles in state 5, and is also set to 0 or 1 when a
     * jump ends or a fall starts.
     */
    private int cachedMp;
    /**
     * The y where the death animation settles; negative values are counted up toward zero while
     * jumping.
     */
    private int deathTargetY;
    /**
     * Movement and animation state read by the switch in updatePlayer; cases 1 to 6 and 9 to 14
     * are handled there, and new actors start in 5, the death-fall state.
     */
    public int state2 = 5;
    /**
     * Either 1 or -1; it is multiplied into speeds, effect offsets and the camera look-ahead, so
     * any other value would scale them.
     */
    public int facing = 1;
    public int groupId;
    public int appearanceId;
    public int gold2;
    public int frameCount;
    public int hairStyle;
    /**
     * Treated as current energy in updatePlayer: buff and regen amounts are added to it and it is
     * capped at baseMp.
     */
    public int delay;
    public int baseMp;
    /**
     * Current health, capped at baseHp in each step where it is still above zero.
     */
    public int hp;
    public int baseHp;
    private int groundY;
    /**
     * Added to hp on every regen tick.
     */
    public int equipHead;
    /**
     * Added to delay on every regen tick.
     */
    public int energyRegen;
    public long equipTimestamp;
    public int equipShield;
    public int equipRing;
    public int equipNeck;
    public int equipBelt;
    public int equipEarring;
    public int castDelay;
    public int bonusDamage;
    public int bonus;
    public int bonusArmor;
    public int[] hotbar = new int[4];
    /**
     * Height above the feet at which the ceiling flag is probed during a jump.
     */
    public int baseHeight = 32;
    /**
     * Half the body width; wall probes look this far to the left or right of posX.
     */
    private int frameWidth = 11;
    /**
     * Height above the feet at which the walking wall probe is taken.
     */
    private int bubbleOffset = 16;
    public boolean canTurn = true;
    /**
     * When set, each step moves the world camera to follow this actor.
     */
    private boolean singletonFlag;
    public boolean isPlayer;
    public int animFrame;
    private int animTick;
    public boolean buffing = false;
    public boolean blocking = false;
    public boolean casting;
    private boolean altForm;
    public ItemInfo aiState;
    public SyncVector equipList = new SyncVector();
    public SyncVector debuffList = new SyncVector();
    /**
     * Short-lived Drawables spawned while blocking or buffing; each is dropped once its frame
     * reaches 6.
     */
    private SyncVector effects = new SyncVector();
    public MapEffect activeItem;
    /**
     * Cleared every 20th tick when another actor stands closely beside or just above this
     * non-player actor.
     */
    private boolean autoRegen = true;
    public Item[] bag;
    public Item[] slots = new Item[5];
    public short rotation;
    public MapObject bubble;
    public Actor enemy;
    /**
     * Pending delayed teleport: element 0 counts steps and elements 1 and 2 hold the destination;
     * null means none is pending.
     */
    public short[] hotkeys;
    public int enemyGroupId = -9999;
    public int allyGroupId = -9999;
    public byte actionState;
    public static boolean autoFight;
    public static boolean autoHeal;
    public static boolean autoBuy;
    public static boolean autoLoot;
    public static boolean autoUseItem;
    public static boolean autoAttackTarget;
    public static int healPercent;
    public static int energyPercent;
    public static int defaultLevel;
    public static int mode;
    public static int dragStartX;
    /**
     * Time of the last automatic skill cast, used to space casts at least 500 ms apart.
     */
    private long cachedTime = 0L;
    private long lastDropTime;
    public long lastActionTime;
    private int knockbackStep;
    public int lastX;
    public int lastY;
    public int savedX;
    public int savedY;
    /**
     * Queue of Move records for a non-player actor; the first one is taken when the current move
     * ends.
     */
    public SyncVector moveHistory = new SyncVector();
    public static boolean effectOn;
    public static boolean effectOff;
    public boolean clearPath;
    public boolean alerted;
    /**
     * The Move currently being walked to, or null when the actor has no target.
     */
    public Move chatBox;
    /**
     * Counts consecutive alive steps with an effect-type 7 buff running; any step without one
     * resets it to zero.
     */
    private int comboStage = 0;
    private boolean flagDirty;
    /**
     * Time of the last automatic HP potion, used to space those uses at least 3 seconds apart.
     */
    public long startMillis = System.currentTimeMillis();
    public int gold = 0;
    private long lastMoveTime;
    private static boolean cameraLocked;
    private int lastPosX;
    private int cachedSize;
    /**
     * Together with hasPendingHit, forces a position report after the player has stayed in state 1
     * or 6 for 500 ms.
     */
    private long lastHitMillis = 0L;
    private boolean hasPendingHit = false;
    private long createdTime;
    private static short attackDelayBase;
    public short equipFlags;
    private int offsetXA;
    private int lastFrame;
    private int guildIndex;
    public Bubble dialog = null;
    /**
     * While above zero, the step shows frame 21 and skips the state switch.
     */
    private byte deathState;
    private int comboIndex = 0;
    private int[] effectFrames = { 1715, 1737, 1714, 1738 };
    /**
     * Death spot x; a nonzero value here or in cachedAgi starts the death animation at the end of
     * the step.
     */
    public short cachedStr;
    public short cachedAgi;
    private int effectX1;
    private int effectY1;
    private int effectX2;
    private int effectY2;

    /**
     * Steps run in a fixed order: position report, attached object, buffs and effects, automatic
     * options, buff ticks, player or queued movement, the state switch, death spot, teleport,
     * saved spot and sprite. Two early returns, on entering the safe zone and on an overflowing
     * move queue, skip every later step including the sprite update.
     */
    public void updatePlayer() {
        // Keep the position from before this step.
        this.lastPosX = this.posX;
        this.cachedSize = this.posY;
        // report the position to the server once it has changed
        if (this.isPlayer && this.hp > 0) {
            int i = this.posX;
            // Distances from the last position sent to the server; for example, lastX 100 and posX
            // 103 gives 3 and forces a report.
            int j = TrigMath.abs(this.lastX - i);
            int k = this.posY;
            int l = TrigMath.abs(this.lastY - k);
            if (j > 0 || l > 0)
                cameraLocked = true;
            if (cameraLocked) {
                cameraLocked = false;
                // While effectOn is set no packet goes out, yet lastX and lastY still advance, so
                // movement made during that time is not sent later.
                if (!effectOn)
                    PacketSender.getInstance().sendMoveTo(this.posX, this.posY);
                this.lastMoveTime = System.currentTimeMillis();
                this.lastX = this.posX;
                this.lastY = this.posY;
            }
        }
        // keep the attached object either hovering above or trailing behind the actor
        if (this.bubble != null)
            if (this.bubble.typeId == 122 || this.bubble.typeId == 70 || this.bubble.getLinked() != null && this.bubble.getLinked().kind == 1) {
                if (this.bubble.state != 3) {
                    // Game.tick % 6 runs 0 to 5, so the target sways from posX + 18 to posX - 12,
                    // sixty pixels above the feet.
                    this.bubble.targetX = this.posX + (3 - Game.tick % 6) * 6;
                    this.bubble.targetY = this.posY - 60;
                    int i1 = this.bubble.targetX - this.bubble.x;
                    int i2 = this.bubble.targetY - this.bubble.y;
                    // In this branch the object only moves when more than 50 pixels off, and then
                    // by a tenth of the gap, so nearer gaps are left as they are.
                    if (i1 > 50 || i1 < -50)
                        this.bubble.x += i1 / 10;
                    if (i2 > 50 || i2 < -50)
                        this.bubble.y += i2 / 10;
                }
                this.bubble.update();
            } else {
                // Otherwise the object trails 20 pixels behind the facing side at the actor's
                // height.
                if (this.bubble.state != 3) {
                    if (this.facing == -1) {
                        this.bubble.targetX = this.posX + 20;
                        this.bubble.targetY = this.posY;
                        this.bubble.direction = this.facing;
                        // With y forced to 20 above targetY, the vertical gap is always 20 and the
                        // y catch-up below never moves it.
                        this.bubble.y = this.posY - 20;
                    } else {
                        this.bubble.targetX = this.posX - 20;
                        this.bubble.targetY = this.posY;
                        this.bubble.direction = this.facing;
                        this.bubble.y = this.posY - 20;
                    }
                    int j1 = this.bubble.targetX - this.bubble.x;
                    int j2 = this.bubble.targetY - this.bubble.y;
                    // A gap over 50 pixels closes by a tenth, for example 120 moves 12; a smaller
                    // gap is closed in one step.
                    if (j1 > 50 || j1 < -50)
                        this.bubble.x += j1 / 10;
                    else
                        this.bubble.x += j1;
                    if (j2 > 50 || j2 < -50)
                        this.bubble.y += j2 / 10;
                }
                this.bubble.update();
            }
        this.flagDirty = false;
        // Counts down every second tick, and landing on 30 or 60 drops it straight to 0: a start
        // of 65 runs 64 down to 60 then jumps to 0.
        if (this.actionState > 0 && Game.tick % 2 == 0) {
            this.actionState--;
            if (this.actionState == 30 || this.actionState == 60)
                this.actionState = 0;
        }
        if (this.activeItem != null && (this.activeItem.info.id == 77 || this.activeItem.info.id == 73))
            updateSpecialState();
        updateSpecialState();
        if (this.bubble != null)
            this.bubble.update();
        if (this.dialog != null)
            this.dialog.update();
        // The value of any option with template id 66 on slot 4 becomes gold; when several match,
        // the last one wins.
        if (this.slots[4] != null && this.slots[4].options != null)
            for (int k1 = 0; k1 < this.slots[4].options.size(); k1++) {
                HitRecord hitRecord;
                if ((hitRecord = (HitRecord)this.slots[4].options.elementAt(k1)).template.id == 66)
                    this.gold = hitRecord.value;
            }
        // Blocking cannot stay on while gold is below 500.
        if (this.blocking && this.gold < 500)
            this.blocking = false;
        if (this.blocking) {
            // Spawns two particles beside effectX1 each step, except while idle in state 1 or 6.
            if (this.slots[4].template.id == 443 && this.slots[4].upgrade >= 2) {
                Drawable drawable1, drawable2;
                // effectFrames[1] starts as 1737 and is never rewritten here, so this lift of 5
                // pixels applies on every blocking step until the state switch resets effectY1.
                if (this.effectFrames[1] == 1737)
                    this.effectY1 -= 5;
                if (this.facing != 1) {
                    drawable1 = new Drawable(this.effectX1 - 4, this.effectY1, 0);
                    drawable2 = new Drawable(this.effectX1 - 1, this.effectY1, 0);
                } else {
                    drawable1 = new Drawable(this.effectX1 + 4, this.effectY1, 0);
                    drawable2 = new Drawable(this.effectX1 + 1, this.effectY1, 0);
                }
                if (this.state2 != 1 && this.state2 != 6) {
                    this.effects.addElement(drawable1);
                    this.effects.addElement(drawable2);
                }
            }
            for (int l1 = 0; l1 < this.effects.size(); l1++) {
                Drawable drawable;
                (drawable = (Drawable)this.effects.elementAt(l1)).update();
                // Particles finish at frame 6 and are removed from the list.
                if (drawable.frame >= 6)
                    this.effects.removeElementAt(l1);
            }
        } else if (this.buffing) {
            if (this.slots[4].template.id == 524 && this.slots[4].upgrade >= 2) {
                Drawable drawable1, drawable2;
                if (this.facing != 1) {
                    drawable1 = new Drawable(this.effectX1, this.effectY1, 1);
                    drawable2 = new Drawable(this.effectX2, this.effectY2, 1);
                } else {
                    drawable1 = new Drawable(this.effectX1, this.effectY1, 1);
                    drawable2 = new Drawable(this.effectX2, this.effectY2, 1);
                }
                // Particles are added only in states 2 and 10, on every third tick.
                if ((this.state2 == 2 || this.state2 == 10) && Game.tick % 3 == 0) {
                    this.effects.addElement(drawable1);
                    this.effects.addElement(drawable2);
                }
            }
            for (int i2 = 0; i2 < this.effects.size(); i2++) {
                Drawable drawable;
                (drawable = (Drawable)this.effects.elementAt(i2)).update();
                if (drawable.frame >= 6)
                    this.effects.removeElementAt(i2);
            }
        }
        // automatic HP recovery below the configured percentage
        if (this.isPlayer)
            if (autoFight && BotConfig.active == null && this.hp < this.baseHp * healPercent / 100 &&
                    System.currentTimeMillis() - this.startMillis > 3000L && this.state2 != 14 && this.state2 != 5 && this.hp > 0)
                if (this.debuffList.size() == 0) {
                    // The scan only checks that some HP item (type 16) at or below hairStyle is in
                    // the bag; useHpPotion takes no index, and the break limits this to one use
                    // per step.
                    for (int i3 = 0; i3 < this.bag.length; i3++) {
                        Item item;
                        if ((item = this.bag[i3]) != null && item.template.type == 16 && item.template.level <= this.hairStyle) {
                            World.useHpPotion();
                            this.startMillis = System.currentTimeMillis();
                            break;
                        }
                    }
                } else {
                    // The loop stops at the first buff whose effect type is 17, and the potion is
                    // used only when the scan reaches the last entry, so a running type-17 buff,
                    // which also adds HP on buff ticks, suppresses it.
                    for (int i4 = 0; i4 < this.debuffList.size() && ((Buff)getInstance().debuffList.elementAt(i4)).template.effectType != 17; i4++) {
                        if (i4 == this.debuffList.size() - 1) {
                            World.useHpPotion();
                            this.startMillis = System.currentTimeMillis();
                        }
                    }
                }
        if (this.isPlayer) {
            if ((autoBuy || BotConfig.active instanceof Condition) && Game.tick % 10 == 0 && !World.busy && this.state2 != 14 && this.state2 != 5 && this.hp > 0) {
                // Under a Condition config the level is 10 when gold2 is at least 9 and 1
                // otherwise; without one, defaultLevel is used. Only items of exactly that level
                // match.
                int potionType = BotConfig.active instanceof Condition ? (this.gold2 >= 9 ? 10 : 1) : defaultLevel;
                if (this.debuffList.size() == 0) {
                    for (int i4 = 0; i4 < this.bag.length; i4++) {
                        Item item;
                        if ((item = this.bag[i4]) != null && item.template.type == 18 && item.template.level == potionType) {
                            // Selects the first matching type-18 item by its bag index; the break
                            // keeps it to one packet per check.
                            PacketSender.getInstance().sendSelectItem(i4);
                            break;
                        }
                    }
                } else {
                    // Same scan as for HP: a buff with effect type 0, which restores both hp and
                    // delay on buff ticks, blocks the purchase.
                    for (int i5 = 0; i5 < this.debuffList.size() && ((Buff)getInstance().debuffList.elementAt(i5)).template.effectType != 0; i5++) {
                        if (i5 == this.debuffList.size() - 1)
                            for (int i6 = 0; i6 < this.bag.length; i6++) {
                                Item item;
                                if ((item = this.bag[i6]) != null && item.template.type == 18 && item.template.level == potionType) {
                                    PacketSender.getInstance().sendSelectItem(i6);
                                    break;
                                }
                            }
                    }
                }
            }
            // cast one type-2 skill whose buff group is not already running
            if (autoLoot && BotConfig.active == null && !TileMap.loading && getInstance().state2 != 14 && getInstance().state2 != 5 && this.hp > 0 && System.currentTimeMillis() - this.cachedTime > 500L) {
                // Skills with info ids 67 to 72 are never cast here, and the break after a cast
                // limits it to one skill per step.
                for (int i3 = 0; i3 < this.equipList.size(); i3++) {
                    int i4 = 0;
                    MapEffect mapEffect;
                    if (((mapEffect = (MapEffect)this.equipList.elementAt(i3)).info.id < 67 || mapEffect.info.id > 72) && mapEffect != null && mapEffect.info.targetType == 2 && !mapEffect.isActive()) {
                        for (int b1 = 0; b1 < this.debuffList.size(); b1++) {
                            Buff buff;
                            if ((buff = (Buff)this.debuffList.elementAt(b1)) != null && buff.template.group == mapEffect.info.buffGroup) {
                                // Marks that a buff of this skill's group is already running, so
                                // the skill is skipped.
                                i4 = 1;
                                break;
                            }
                        }
                        if (i4 == 0) {
                            World.getInstance().useSkill(mapEffect, true);
                            PacketSender.getInstance().sendOwnIndex74();
                            refreshFrame();
                            this.cachedTime = System.currentTimeMillis();
                            break;
                        }
                    }
                }
            }
        }
        // Example: baseMp 200 and energyPercent 25 refill when delay falls below 50; this runs on
        // every fourth tick.
        if (this.isPlayer && autoHeal && BotConfig.active == null && this.delay < this.baseMp * energyPercent / 100 && Game.tick % 4 == 0 && this.state2 != 14 && this.state2 != 5 && this.hp > 0)
            World.useMpPotion();
        Actor actor;
        // dragStartX is used as the id passed to World.findActor; an attack fires once that actor
        // is dead, in state 14 or 5, or autoAttackTarget was set.
        if (this.isPlayer && autoUseItem && this.aiState.id == 6 && dragStartX > 0)
            if (getInstance().state2 != 14 && getInstance().state2 != 5)
                if ((actor = World.findActor(dragStartX)) != null && (actor.hp <= 0 || actor.state2 == 14 || actor.state2 == 5 || autoAttackTarget))
                    for (int i4 = 0; i4 < this.equipList.size(); i4++) {
                        MapEffect mapEffect;
                        // Only the first effect with target type 4 is tried; the break after
                        // either outcome leaves the rest unchecked.
                        if ((mapEffect = (MapEffect)getInstance().equipList.elementAt(i4)) != null && mapEffect.info.targetType == 4) {
                            // The target must lie within the effect's width horizontally and its
                            // height vertically, both strictly.
                            if (TrigMath.abs(this.posX - actor.posX) < mapEffect.getWidth() && TrigMath.abs(this.posY - actor.posY) < mapEffect.getHeight()) {
                                getInstance().activeItem = mapEffect;
                                World.getInstance().attackActor(dragStartX);
                                // Clearing the flag means a manual request leads to a single
                                // attack.
                                autoAttackTarget = false;
                                refreshFrame();
                            } else {
                                ChatLog.add(Strings.outOfRange, 20, Colors.alert);
                            }
                            break;
                        }
                    }
        // apply periodic buff and debuff effects
        if (this.hp > 0) {
            for (int l2 = 0; l2 < this.debuffList.size(); l2++) {
                Buff buff;
                // Effect types 4 and 17 add their amount to hp on buff ticks; type 13 removes 3%
                // of baseHp but never kills; type 7 marks flagDirty; types 0 and 12 fall to the
                // last branch.
                if ((buff = (Buff)this.debuffList.elementAt(l2)).template.effectType != 0 && buff.template.effectType != 12) {
                    if (buff.template.effectType == 4 || buff.template.effectType == 17) {
                        if (Game.buffTick)
                            this.hp += buff.amount;
                    } else if (buff.template.effectType == 13) {
                        if (Game.buffTick) {
                            // Example: baseHp 1000 removes 30 per tick; hp 20 would drop to -10
                            // and is raised to 1.
                            this.hp -= this.baseHp * 3 / 100;
                            if (this.hp <= 0)
                                this.hp = 1;
                        }
                    } else if (buff.template.effectType == 7) {
                        this.flagDirty = true;
                    }
                } else if (Game.buffTick) {
                    // Types 0 and 12 add their amount to both health and energy.
                    this.hp += buff.amount;
                    this.delay += buff.amount;
                }
            }
            // flagDirty was cleared earlier in this step, so the count only grows while a type-7
            // buff is present in every step.
            if (this.flagDirty) {
                this.comboStage++;
            } else {
                this.comboStage = 0;
            }
            if (this.equipHead > 0 && Game.regenTick)
                this.hp += this.equipHead;
            if (this.energyRegen > 0 && Game.regenTick)
                this.delay += this.energyRegen;
            // Caps run after all gains so buffs and regen never push the values past their bases;
            // dead actors skip this whole block.
            if (this.hp > this.baseHp)
                this.hp = this.baseHp;
            if (this.delay > this.baseMp)
                this.delay = this.baseMp;
        }
        if (this.singletonFlag) {
            // The camera leads the actor by lookAhead in its facing direction.
            World.cameraX = this.posX - World.viewOffsetX + World.lookAhead * this.facing;
            World.cameraY = this.posY - World.viewOffsetY;
        }
        this.animTick = (this.animTick + 1) % 100;
        if (this.isPlayer) {
            // A target that is dead or no longer in World.actors is dropped.
            if (this.enemy != null && (this.enemy.dead || !World.actors.contains(this.enemy)))
                this.enemy = null;
            // Keeps the player 10 pixels from either map edge and stops horizontal motion there.
            if (this.posX < 10) {
                this.offsetX = 0;
                this.posX = 10;
            } else if (this.posX > TileMap.width - 10) {
                this.posX = TileMap.width - 10;
                this.offsetX = 0;
            }
            // Runs only while effectOn is false and sets it, so later steps skip this branch until
            // effectOn is cleared; the return also skips the sprite update for this step.
            if (!effectOn && isInSafeZone()) {
                effectOff = true;
                effectOn = true;
                PacketSender.getInstance().sendKeepAlive();
                Game.resetInput();
                Game.resetPointer();
                return;
            }
            // The alert clears 2 seconds after lastDropTime.
            if (this.alerted)
                this.alerted = (System.currentTimeMillis() - this.lastDropTime < 2000L);
            if (this.clearPath)
                this.chatBox = null;
            // A player with a walk target keeps walking until within 10 pixels of it, then the
            // target is cleared.
            if (this.chatBox != null && (this.state2 == 1 || this.state2 == 2)) {
                this.state2 = 2;
                if (this.posX - this.chatBox.x > 0) {
                    this.facing = -1;
                    if (this.posX - this.chatBox.x <= 10)
                        this.chatBox = null;
                } else {
                    this.facing = 1;
                    if (this.posX - this.chatBox.x >= -10)
                        this.chatBox = null;
                }
                if (this.chatBox != null) {
                    this.offsetX = getStandFrame() * this.facing;
                    this.offsetY2 = 0;
                }
            }
            chooseTargets();
            // Every step outside states 1 and 6 restarts the timer and arms the flag; after 500 ms
            // spent in 1 or 6 one position report is forced and the flag is disarmed.
            if (this.state2 == 1 || this.state2 == 6) {
                if (System.currentTimeMillis() - this.lastHitMillis > 500L && this.hasPendingHit) {
                    cameraLocked = true;
                    this.hasPendingHit = false;
                    this.lastHitMillis = System.currentTimeMillis();
                }
            } else {
                this.lastHitMillis = System.currentTimeMillis();
                this.hasPendingHit = true;
            }
        } else {
            // check whether another actor stands too close to this one
            if (Game.tick % 20 == 0 && this.groupId >= 0) {
                this.autoRegen = true;
                for (int l3 = 0; l3 < World.actors.size(); l3++) {
                    Actor actor1 = null;
                    try {
                        actor1 = (Actor)World.actors.elementAt(l3);
                    } catch (Exception exception) {}
                    if (actor1 != null && !actor1.equals(this) && ((actor1.posY == this.posY && TrigMath.abs(actor1.posX - this.posX) < 35) || (this.posY - actor1.posY < 32 && this.posY - actor1.posY > 0 && TrigMath.abs(actor1.posX - this.posX) < 24)))
                        this.autoRegen = false;
                }
            }
            if (this.state2 == 1 || this.state2 == 6) {
                boolean bool1 = false;
                if (this.chatBox != null) {
                    // Within 4 pixels on both axes the actor snaps onto the target; with ground
                    // flag 2 under it, it stands, otherwise it starts falling in state 4.
                    if (absValue(this.chatBox.x - this.posX) < 4 && absValue(this.chatBox.y - this.posY) < 4) {
                        this.posX = this.chatBox.x;
                        this.posY = this.chatBox.y;
                        this.chatBox = null;
                        if ((TileMap.getFlags(this.posX, this.posY) & 0x2) == 2) {
                            resetCounters();
                            Game.getInstance().addDust(-1, this.posX - - 8, this.posY);
                            Game.getInstance().addDust(1, this.posX - 8, this.posY);
                        } else {
                            this.state2 = 4;
                            this.offsetY2 = 0;
                        }
                        // Marks the move as done so the next queued move can be taken in this same
                        // step.
                        bool1 = true;
                    } else if (this.posY == this.chatBox.y) {
                        if (this.posX != this.chatBox.x) {
                            // Halving the gap: from x 0 toward 40 gives 20, 30, 35, 37, and the
                            // 4-pixel snap then finishes the move.
                            this.posX = (this.posX + this.chatBox.x) / 2;
                            this.animFrame = Game.tick % 5 + 2;
                        }
                    } else if (this.posY < this.chatBox.y) {
                        this.animFrame = 12;
                        this.posX = (this.posX + this.chatBox.x) / 2;
                        if (this.offsetY2 < 0)
                            this.offsetY2 = 0;
                        this.posY += this.offsetY2;
                        if ((TileMap.getFlags(this.posX, this.posY) & 0x2) == 2) {
                            Game.getInstance().addDust(-1, this.posX - - 8, this.posY);
                            Game.getInstance().addDust(1, this.posX - 8, this.posY);
                        }
                        this.offsetY2++;
                        if (this.offsetY2 > 16)
                            this.posY = (this.posY + this.chatBox.y) / 2;
                    } else {
                        this.animFrame = 7;
                        this.posX = (this.posX + this.chatBox.x) / 2;
                        this.posY = (this.posY + this.chatBox.y) / 2;
                    }
                } else {
                    bool1 = true;
                }
                // take the next queued move; when too many are queued, jump to the last one
                if (bool1 && this.moveHistory.size() > 0) {
                    // A backlog of more than 5 moves is skipped: the actor jumps to the last
                    // queued spot, the queue is emptied and the step returns before the state
                    // switch and sprite update.
                    if (this.moveHistory.size() > 5) {
                        this.chatBox = (Move)this.moveHistory.lastElement();
                        this.moveHistory.removeElementAt(0);
                        this.posX = this.chatBox.x;
                        this.posY = this.chatBox.y;
                        this.moveHistory.removeAllElements();
                        this.state2 = 6;
                        this.chatBox = null;
                        return;
                    }
                    this.chatBox = (Move)this.moveHistory.firstElement();
                    this.moveHistory.removeElementAt(0);
                    // Type 2 walks at 5 pixels per step, type 3 jumps with vertical speed -10,
                    // type 4 falls; the jump and fall speeds cover a ninth of the gap, for example
                    // 90 pixels gives 10. Other types place the actor at once.
                    if (this.chatBox.type == 2) {
                        this.state2 = 2;
                        if (this.posX - this.chatBox.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.chatBox.x < 0) {
                            this.facing = 1;
                        }
                        this.offsetX = 5 * this.facing;
                        this.offsetY2 = 0;
                    } else if (this.chatBox.type == 3) {
                        this.state2 = 3;
                        Game.getInstance().addDust(-1, this.posX - - 8, this.posY);
                        Game.getInstance().addDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.chatBox.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.chatBox.x < 0) {
                            this.facing = 1;
                        }
                        this.offsetX = absValue(this.posX - this.chatBox.x) / 9 * this.facing;
                        this.offsetY2 = -10;
                    } else if (this.chatBox.type == 4) {
                        this.state2 = 4;
                        if (this.posX - this.chatBox.x > 0) {
                            this.facing = -1;
                        } else if (this.posX - this.chatBox.x < 0) {
                            this.facing = 1;
                        }
                        this.offsetX = absValue(this.posX - this.chatBox.x) / 9 * this.facing;
                        this.offsetY2 = 0;
                    } else {
                        this.posX = this.chatBox.x;
                        this.posY = this.chatBox.y;
                        this.chatBox = null;
                    }
                }
                if (this.state2 == 6) {
                    // Frames 8 to 11 loop until action passes 5, then the idle frame 0 takes over.
                    if (this.animFrame >= 8 && this.animFrame <= 11) {
                        this.animFrame++;
                        this.action++;
                        if (this.animFrame > 11)
                            this.animFrame = 8;
                        if (this.action > 5)
                            this.animFrame = 0;
                    }
                    // On frames 0 and 1 the actor shows frame 1 until action exceeds 6, then 0;
                    // action wraps to 0 after 10.
                    if (this.animFrame <= 1) {
                        this.action++;
                        if (this.action > 6) {
                            this.animFrame = 0;
                        } else {
                            this.animFrame = 1;
                        }
                        if (this.action > 10)
                            this.action = 0;
                    }
                }
                // Idle states record the spot that the walking distance check measures from.
                this.cachedPosX = this.posX;
                this.cachedPosY = this.posY;
                // After 7 seconds without action, a ranged weapon with gold of at least 500 starts
                // blocking, and a melee weapon turns buffing into casting.
                if (System.currentTimeMillis() - this.lastActionTime > 7000L) {
                    if (!this.blocking && hasRangedWeapon() && this.gold >= 500) {
                        this.blocking = true;
                        NetworkSender.attachEffect(60, this, 1);
                    }
                    if (this.buffing && hasMeleeWeapon()) {
                        this.buffing = false;
                        this.casting = true;
                    }
                }
            }
        }
        // Frame 21 is held while the counter runs down, and no state logic runs meanwhile.
        if (this.deathState > 0) {
            this.animFrame = 21;
            this.deathState--;
        } else {
            switch (this.state2) {
                case 1:
                    // Every state but walking clears the alternate form and its timer.
                    this.altForm = false;
                    this.attackTimer = 0;
                    if (this.blocking) {
                        if (this.facing == 1) {
                            this.effectX1 = this.posX + 21 + 4;
                            this.effectY1 = this.posY - 15;
                        } else {
                            this.effectX1 = this.posX - 24 - 4;
                            this.effectY1 = this.posY - 15;
                        }
                    }
                    for (int b = 0; b < this.effects.size(); b++) {
                        Drawable drawable;
                        (drawable = (Drawable)this.effects.elementAt(b)).update();
                        if (drawable.frame >= 6)
                            this.effects.removeElementAt(b);
                    }
                    // Idle stops all motion; action cycles 0 to 30 and the frame is 0 when action
                    // % 15 is below 5, for example action 7 gives frame 1.
                    this.offsetX = 0;
                    this.offsetY2 = 0;
                    this.action++;
                    this.cachedPosX = this.posX;
                    this.cachedPosY = this.posY;
                    if (this.action > 30)
                        this.action = 0;
                    if (this.action % 15 < 5) {
                        this.animFrame = 0;
                    } else {
                        this.animFrame = 1;
                    }
                    updateTerrain();
                    if (System.currentTimeMillis() - this.lastActionTime > 7000L) {
                        if (!this.blocking && hasRangedWeapon() && this.gold >= 500) {
                            this.blocking = true;
                            NetworkSender.attachEffect(60, this, 1);
                        }
                        if (this.buffing && hasMeleeWeapon()) {
                            this.buffing = false;
                            this.casting = true;
                        }
                    }
                    break;
                case 2:
                    // With template 485 at upgrade 4 or more, the alternate form shows for the
                    // first 20 walking steps, then stays off until another state resets the timer.
                    if (this.buffing) {
                        this.attackTimer++;
                        if (this.slots[4].template.id == 485 && this.slots[4].upgrade >= 4)
                            this.altForm = true;
                        if (this.attackTimer > 20)
                            this.altForm = false;
                    }
                    if (this.blocking) {
                        if (this.facing == 1) {
                            if (this.effectFrames[this.comboIndex] == 1737) {
                                this.effectX1 = this.posX + 21 + 4;
                                this.effectY1 = this.posY - 19;
                            } else {
                                this.effectX1 = this.posX + 21 + 4;
                                this.effectY1 = this.posY - 16;
                            }
                        } else if (this.effectFrames[this.comboIndex] == 1737) {
                            this.effectX1 = this.posX - 24 - 4;
                            this.effectY1 = this.posY - 19;
                        } else {
                            this.effectX1 = this.posX - 24 - 4;
                            this.effectY1 = this.posY - 16;
                        }
                    } else if (this.buffing) if (this.facing == 1) {
                        this.effectX1 = this.posX + 15;
                        this.effectX2 = this.posX - 25;
                        this.effectY1 = this.posY;
                        this.effectY2 = this.posY;
                    } else {
                        this.effectX1 = this.posX - 18;
                        this.effectX2 = this.posX + 25;
                        this.effectY1 = this.posY;
                        this.effectY2 = this.posY;
                    }
                    // Gap to the move target before this step's motion, compared after moving to
                    // detect overshoot.
                    int j3 = 0;
                    if (!this.isPlayer && this.chatBox != null)
                        j3 = absValue(this.posX - this.chatBox.x);
                    this.action++;
                    if (this.action >= 10)
                        this.action = 0;
                    // action 0 to 9 maps to frames 2 to 6.
                    this.animFrame = (this.action >> 1) + 2;
                    if ((TileMap.getFlags(this.posX, this.posY - 1) & 0x40) == 64) {
                        // Speed is halved on tiles with flag 64 above the feet; the arithmetic
                        // shift rounds down, so 5 gives 2 and -5 gives -3.
                        this.posX += this.offsetX >> 1;
                    } else {
                        this.posX += this.offsetX;
                    }
                    // walking into a wall either stops the player or, in mode 1, makes it jump
                    if (this.facing == 1) {
                        if (World.mode != 1) {
                            if (TileMap.hasFlag(this.posX + this.frameWidth, this.posY - this.bubbleOffset, 4))
                                if (this.isPlayer) {
                                    this.offsetX = 0;
                                    // The player is placed flush against the tile edge, frameWidth
                                    // pixels short of it.
                                    this.posX = TileMap.tileStart(this.posX + this.frameWidth) - this.frameWidth;
                                } else {
                                    resetToIdle();
                                }
                        } else if (TileMap.hasFlag(this.posX + this.frameWidth, this.posY - this.bubbleOffset, 4))
                            if (this.isPlayer) {
                                // The jump speed is added to the current vertical speed rather
                                // than replacing it.
                                this.state2 = 3;
                                if (this.state2 == 3)
                                    this.offsetY2 -= 10;
                            } else {
                                resetToIdle();
                            }
                    } else if (World.mode != 1) {
                        if (TileMap.hasFlag(this.posX - this.frameWidth - 1, this.posY - this.bubbleOffset, 8))
                            if (this.isPlayer) {
                                this.offsetX = 0;
                                this.posX = TileMap.tileStart(this.posX - this.frameWidth - 1) + TileMap.tileSize + this.frameWidth;
                            } else {
                                resetToIdle();
                            }
                    } else if (TileMap.hasFlag(this.posX - this.frameWidth - 1, this.posY - this.bubbleOffset, 8))
                        if (this.isPlayer) {
                            this.state2 = 3;
                            if (this.state2 == 3)
                                this.offsetY2 -= 10;
                        } else {
                            resetToIdle();
                        }
                    // Walking with a melee weapon turns buffing on and casting off.
                    if (!this.buffing && hasMeleeWeapon()) {
                        this.buffing = true;
                        this.casting = false;
                    }
                    if (!this.blocking && hasRangedWeapon() && this.gold >= 500) {
                        // Uses the larger of the x and y distances from the last idle spot;
                        // blocking starts beyond 150 pixels for the player and 40 for others, and
                        // both scratch fields are zeroed afterwards.
                        this.offsetXA = TrigMath.abs(this.posX - this.cachedPosX);
                        this.guildIndex = TrigMath.abs(this.posY - this.cachedPosY);
                        this.offsetXA = (this.offsetXA > this.guildIndex) ? this.offsetXA : this.guildIndex;
                        if ((this.isPlayer && this.offsetXA > 150) || (!this.isPlayer && this.offsetXA > 40)) {
                            this.blocking = true;
                            NetworkSender.attachEffect(60, this, 1);
                        }
                        this.guildIndex = 0;
                        this.offsetXA = 0;
                    }
                    if (this.isPlayer) {
                        // The player's speed decays by 1 per step; once it reaches zero the
                        // counters are reset.
                        if (this.offsetX > 0) {
                            this.offsetX--;
                        } else if (this.offsetX < 0) {
                            this.offsetX++;
                        } else {
                            resetCounters();
                        }
                    }
                    // Without ground flag 2 under it, a player that has moved since its last
                    // report starts falling with speed 3 in its facing direction; a non-player
                    // goes idle.
                    if ((TileMap.getFlags(this.posX, this.posY) & 0x2) != 2)
                        if (this.isPlayer) {
                            if ((this.posX - this.lastX != 0 || this.posY - this.lastY != 0) && this.isPlayer) {
                                this.animFrame = 7;
                                this.state2 = 4;
                                this.offsetX = 3 * this.facing;
                                this.cachedMp = 0;
                            }
                        } else {
                            resetToIdle();
                        }
                    // A non-player that ended the step farther from its target than it began goes
                    // idle.
                    if (!this.isPlayer && this.chatBox != null && absValue(this.posX - this.chatBox.x) > j3)
                        resetToIdle();
                    if (this.buffing) {
                        if (Game.tick % 5 == 0)
                            NetworkSender.addFacingEffect(120, this.posX - (this.facing << 5), this.posY, 0, (byte)this.facing);
                    } else {
                        Game.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    }
                    updateTerrain();
                    int k3 = this.posX - (this.facing << 4);
                    int l4 = this.posY;
                    // Blocking at upgrade 4 or more adds a weapon-type effect 16 pixels behind
                    // every eighth tick.
                    if (this.blocking && this.slots[4].upgrade >= 4 && getWeaponType() > 0)
                        if (Game.tick % 8 == 0) {
                            if (getWeaponType() == 1) {
                                NetworkSender.addEffect(116, k3, l4, 2);
                            } else if (getWeaponType() == 2) {
                                NetworkSender.addEffect(117, k3, l4, 2);
                            } else if (getWeaponType() == 3) {
                                NetworkSender.addEffect(118, k3, l4, 2);
                            }
                        }
                    break;
                case 3:
                    this.altForm = false;
                    this.attackTimer = 0;
                    if (this.blocking) {
                        if (this.facing == 1) {
                            this.effectX1 = this.posX + 21 + 4;
                            this.effectY1 = this.posY - 30;
                        } else {
                            this.effectX1 = this.posX - 23 - 4;
                            this.effectY1 = this.posY - 30;
                        }
                    }
                    // In world mode 1 a jump always moves 5 pixels per step in the facing
                    // direction.
                    if (World.mode == 1)
                        if (this.facing == 1) {
                            this.offsetX = 5;
                        } else {
                            this.offsetX = -5;
                        }
                    if (hasMeleeWeapon()) {
                        this.buffing = true;
                        this.casting = false;
                    }
                    this.posX += this.offsetX;
                    this.posY += this.offsetY2;
                    // Hitting the top of the map sets vertical speed to -1, which gravity turns to
                    // 0 next, ending the jump.
                    if (this.posY < 0) {
                        this.posY = 0;
                        this.offsetY2 = -1;
                    }
                    // Example: starting at -10 the actor rises 10, 9, down to 1 pixels, 55 in all,
                    // and the speed reaching 0 ends the jump.
                    this.offsetY2++;
                    int k2;
                    // do not overshoot the target x of the current move
                    if (!this.isPlayer && this.chatBox != null) {
                        if ((k2 = this.chatBox.x - this.posX) > 0) {
                            if (this.offsetX > k2)
                                this.offsetX = k2;
                            if (this.offsetX < 0)
                                this.offsetX = k2;
                        } else if (k2 < 0) {
                            if (this.offsetX < k2)
                                this.offsetX = k2;
                            if (this.offsetX > 0)
                                this.offsetX = k2;
                        } else {
                            this.offsetX = k2;
                        }
                    }
                    if (this.action == 0) {
                        this.animFrame = 7;
                    } else {
                        this.animFrame = 23;
                    }
                    // Vertical speeds -3 to 0 pick frames 8 to 11 near the top of the jump.
                    if (this.canTurn) {
                        if (this.offsetY2 == -3) {
                            this.animFrame = 8;
                        } else if (this.offsetY2 == -2) {
                            this.animFrame = 9;
                        } else if (this.offsetY2 == -1) {
                            this.animFrame = 10;
                        } else if (this.offsetY2 == 0) {
                            this.animFrame = 11;
                        }
                    }
                    if (this.facing == 1) {
                        // A wall flag within 12 pixels past the tile's start stops the jump
                        // against it.
                        if ((TileMap.getFlags(this.posX + this.frameWidth, this.posY - 1) & 0x4) == 4 && this.posX <= TileMap.tileStart(this.posX + this.frameWidth) + 12) {
                            this.posX = TileMap.tileStart(this.posX + this.frameWidth) - this.frameWidth;
                            this.offsetX = 0;
                        }
                    } else if ((TileMap.getFlags(this.posX - this.frameWidth, this.posY - 1) & 0x8) == 8 && this.posX >= TileMap.tileStart(this.posX - this.frameWidth) + 12) {
                        this.posX = TileMap.tileStart(this.posX + 24 - this.frameWidth) + this.frameWidth;
                        this.offsetX = 0;
                    }
                    // At the top a player turns to falling with speed 1, and cachedMp records
                    // whether canTurn was set.
                    if (this.offsetY2 == 0) {
                        if (this.isPlayer) {
                            this.groundY = this.posY;
                            this.state2 = 4;
                            this.action = 0;
                            if (this.canTurn) {
                                this.cachedMp = 1;
                            } else {
                                this.cachedMp = 0;
                            }
                            this.offsetY2 = 1;
                        } else {
                            resetToIdle();
                        }
                    }
                    if (this.isPlayer && !effectOn && isInSafeZone()) {
                        effectOn = true;
                        effectOff = true;
                        PacketSender.getInstance().sendKeepAlive();
                        Game.resetInput();
                        Game.resetPointer();
                        // Unlike the check outside the switch, this break only leaves the switch,
                        // so the death spot, teleport and sprite steps still run.
                        break;
                    }
                    if (this.deathTargetY < 0)
                        this.deathTargetY++;
                    // Once higher than baseHeight from the top, a ceiling flag at head height cuts
                    // the jump and starts the fall.
                    if (this.posY > this.baseHeight && TileMap.hasFlag(this.posX, this.posY - this.baseHeight, 8192))
                        if (this.isPlayer) {
                            this.state2 = 4;
                            this.action = 0;
                            this.cachedMp = 0;
                            this.offsetY2 = 1;
                        } else {
                            resetToIdle();
                        }
                    // A non-player that rises above its target's y goes idle.
                    if (!this.isPlayer && this.chatBox != null && this.posY < this.chatBox.y)
                        resetToIdle();
                    break;
                case 4:
                    this.altForm = false;
                    this.attackTimer = 0;
                    if (this.blocking) {
                        if (this.facing == 1) {
                            this.effectX1 = this.posX + 21 + 4;
                            this.effectY1 = this.posY - 19;
                        } else {
                            this.effectX1 = this.posX - 24;
                            this.effectY1 = this.posY - 20;
                        }
                    }
                    updateFalling();
                    break;
                case 5:
                    // death: move towards the recorded spot, then stay in state 14
                    this.altForm = false;
                    this.attackTimer = 0;
                    this.action++;
                    // Each step covers a quarter of the x gap: 100 away moves 25, then 18, then
                    // 14.
                    this.posX += (this.cachedMp - this.posX) / 4;
                    // For the first 7 steps the body rises by 9 down to 3 pixels, 42 in all, then
                    // closes a quarter of the y gap per step.
                    if (this.action > 7) {
                        this.posY += (this.deathTargetY - this.posY) / 4;
                    } else {
                        this.posY += this.action - 10;
                    }
                    // Within 4 pixels in x and 10 in y it snaps onto the spot and rests in state
                    // 14.
                    if (TrigMath.abs(this.cachedMp - this.posX) < 4 && TrigMath.abs(this.deathTargetY - this.posY) < 10) {
                        this.posX = this.cachedMp;
                        this.posY = this.deathTargetY;
                        this.state2 = 14;
                        setHeadPart(60);
                        if (this.isPlayer)
                            World.getInstance().onPlayerDied();
                    }
                    this.animFrame = 21;
                    break;
                case 6:
                    this.altForm = false;
                    this.attackTimer = 0;
                    // Clears the death frame once the death counter has run out.
                    if (this.animFrame == 21 && this.deathState <= 0)
                        this.animFrame = 0;
                    break;
                case 9:
                    this.altForm = false;
                    this.attackTimer = 0;
                    // Knockback moves offsetX times facing sideways while knockbackStep acts as
                    // vertical speed growing by 1 each step.
                    this.posX += this.offsetX * this.facing;
                    this.posY += this.knockbackStep;
                    this.knockbackStep++;
                    if (this.action == 0) {
                        this.animFrame = 7;
                    } else {
                        this.animFrame = 23;
                    }
                    if (this.canTurn) {
                        if (this.knockbackStep == -3) {
                            this.animFrame = 8;
                        } else if (this.knockbackStep == -2) {
                            this.animFrame = 9;
                        } else if (this.knockbackStep == -1) {
                            this.animFrame = 10;
                        } else if (this.knockbackStep == 0) {
                            this.animFrame = 11;
                        }
                    }
                    // When the vertical speed reaches 0 the actor turns idle and the first queued
                    // move is turned into a fall, so the queue must hold at least one move here.
                    if (this.knockbackStep == 0) {
                        this.state2 = 6;
                        ((Move)this.moveHistory.firstElement()).type = 4;
                        this.action = 0;
                        this.offsetY2 = 1;
                    }
                    break;
                case 10:
                    this.altForm = false;
                    this.attackTimer = 0;
                    // Leaving tiles with flag 64 starts a fall.
                    if (!TileMap.hasFlag(this.posX, this.posY, 64))
                        this.state2 = 4;
                    this.action++;
                    if (this.action >= 5)
                        this.action = 0;
                    this.animFrame = this.action + 2;
                    if (this.facing == 1) {
                        if (TileMap.hasFlag(this.posX + this.frameWidth, this.posY - 1, 4)) {
                            this.offsetX = 0;
                            this.posX = TileMap.tileStart(this.posX + this.frameWidth) - this.frameWidth;
                        }
                    } else if (TileMap.hasFlag(this.posX - this.frameWidth - 1, this.posY - 1, 8)) {
                        this.offsetX = 0;
                        this.posX = TileMap.tileStart(this.posX - this.frameWidth - 1) + TileMap.tileSize + this.frameWidth;
                    }
                    this.posX += this.offsetX;
                    if (this.offsetX > 0) {
                        this.offsetX--;
                    } else if (this.offsetX < 0) {
                        this.offsetX++;
                    } else if (this.posX - this.lastX != 0) {
                        if (this.isPlayer && System.currentTimeMillis() - (this.createdTime + attackDelayBase) >= 0L)
                            cameraLocked = true;
                        this.state2 = 11;
                    }
                    Game.getInstance();
                    Game.addSplash(this.posX, this.posY);
                    Game.getInstance().addDust(this.facing, this.posX - (this.facing << 3), this.posY);
                    break;
                case 11:
                    this.altForm = false;
                    this.attackTimer = 0;
                    updateDrop();
                    break;
                case 12:
                    this.altForm = false;
                    this.attackTimer = 0;
                    updateWalking();
                    break;
                case 13:
                    this.altForm = false;
                    this.attackTimer = 0;
                    break;
                case 14:
                    this.altForm = false;
                    this.attackTimer = 0;
                    break;
            }
        }
        // a recorded death position starts the death animation
        if (this.cachedStr != 0 || this.cachedAgi != 0) {
            // x comes from cachedStr and y from cachedAgi; both are zeroed below so this runs
            // once, and a spot of exactly (0, 0) cannot be recorded.
            short v = this.cachedAgi;
            short u = this.cachedStr;
            if (this.isPlayer) {
                effectOff = true;
                // The player's death clears allyGroupId on every actor in the world.
                for (int l5 = 0; l5 < World.actors.size(); l5++)
                    ((Actor)World.actors.elementAt(l5)).allyGroupId = -9999;
            }
            this.state2 = 5;
            this.cachedMp = u;
            this.deathTargetY = v;
            this.action = 0;
            this.hp = 0;
            this.enemyGroupId = -9999;
            this.allyGroupId = -9999;
            this.cachedStr = 0;
            this.cachedAgi = 0;
        }
        // delayed teleport: hotkeys[0] counts frames, hotkeys[1] and hotkeys[2] hold the destination
        if (this.hotkeys != null)
            if (this.hotkeys[0] == 0) {
                // The first call counts to 1 and plays effect 60; calls continue counting up to
                // 10, and the eleventh call performs the jump.
                this.hotkeys[0] = (short)(this.hotkeys[0] + 1);
                NetworkSender.attachEffect(60, this, 1);
            } else if (this.hotkeys[0] < 10) {
                this.hotkeys[0] = (short)(this.hotkeys[0] + 1);
            } else {
                this.posX = this.hotkeys[1];
                this.posY = this.hotkeys[2];
                this.hotkeys = null;
                NetworkSender.attachEffect(60, this, 1);
                // After arriving, a player without ground flag 2 under it starts falling and gets
                // skill template 38 at level 1; on the ground it gets level 0.
                if (this.isPlayer)
                    if ((TileMap.getFlags(this.posX, this.posY) & 0x2) != 2) {
                        this.state2 = 4;
                        getInstance().applySkill(World.skillTemplates[38], 1);
                    } else {
                        getInstance().applySkill(World.skillTemplates[38], 0);
                    }
            }
        // A non-player with nothing queued and no target returns to its saved spot when both
        // coordinates are nonzero, and a living one goes idle.
        if (!this.isPlayer && this.moveHistory.size() == 0 && this.savedX != 0 && this.savedY != 0 && this.chatBox == null) {
            if (this.savedX != this.posX)
                this.posX = this.savedX;
            if (this.savedY != this.posY)
                this.posY = this.savedY;
            if (this.hp > 0)
                this.state2 = 6;
        }
        // Cycles 0 to 5 over six steps.
        this.cachedAttack++;
        if (this.cachedAttack > 5)
            this.cachedAttack = 0;
        recoverFromStall();
        // The sprite is chosen from the state this step ended in.
        super.updateSprite((byte)0, this.state2);
    }
}
