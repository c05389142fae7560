/*
 * Advances one game tick for a player, either the one that reports its own position to the server
 * (hasHealthBar set) or another player replayed from received path nodes. updatePlayer first saves
 * the old position and resends it when it drifted. It then steers the follower and runs the
 * automatic potion, buff, skill and ultimate helpers, which read static settings shared by every
 * Player instance. Next it applies active effects and regeneration and clamps hp and mp. After
 * that it either handles bounds, waypoints and targeting for the reporting player, or steps a
 * remote player along its messageQueue of PathNodes. A switch on state then moves the body for
 * idle, walk, jump, fall, death and the other states. The tick ends with the queued death
 * position, the delayed teleport in pathCells, checkStuck and super.updateAnimation, so movement
 * is settled before the animation is chosen.
 */
package game4;

/**
 * One class serves both the reporting player and remote ones; hasHealthBar picks the branch in
 * most of updatePlayer, and state holds the movement mode (1 to 14) that the closing switch
 * dispatches on.
 */
public class Player extends Entity {
    public Player leader;
    public Player companion;
    public boolean selected;
    public boolean dead2;
    public boolean locked;
    /**
     * Counts 0 to 5, wrapping at the end of every updatePlayer call.
     */
    private int cooldown = 0;
    /**
     * Counts state-2 ticks while attacking; every other handled state resets it to 0, and above 20
     * it clears flagged.
     */
    private int attackTicks = 0;
    public long facing;
    public Body body;
    public long lastUpdateTime;
    public long lastUpdateTime2;
    /**
     * Holds an X position rather than hit points here: it is set from posX in idle and remote
     * handling, and state 2 measures the hazard distance from it.
     */
    private int curHp;
    /**
     * Y counterpart of curHp, used as the vertical baseline for the same distance check.
     */
    private int lastStuckY;
    public int posX = 24;
    public int posY = 24;
    public int velX;
    public int velY;
    public int animFrame3;
    private int animFrame2;
    private int animSpeed;
    /**
     * Starts at 5, the death glide, which ends by switching to 14 once the body reaches
     * (animFrame2, animSpeed).
     */
    public int state = 5;
    /**
     * Set only to 1 or -1 in updatePlayer and used as a sign for velocities and spawn offsets; 1
     * faces right (positive X).
     */
    public int facing2 = 1;
    public int animTick;
    public int attackBonus;
    public int defenseBonus;
    public int armor;
    public int clearance;
    public int mp;
    public int maxMp;
    /**
     * Capped at hueIndex after effects and regeneration.
     */
    public int hp;
    /**
     * Serves as the hp ceiling and as the base for the auto-heal percentage and the 3% drain
     * effect.
     */
    public int hueIndex;
    private int fallStartY;
    /**
     * Added to hp on each Clock.regenTick while positive.
     */
    public int coins;
    /**
     * Added to mp on each Clock.regenTick while positive.
     */
    public int gold;
    public long experience;
    public int attackCooldown;
    public int castCooldown;
    public int damage;
    public int hitCount;
    public int animFrame;
    public int destX;
    public int chunkY;
    public int jumpBonus;
    public int dropRate;
    public int[] cooldowns = new int[4];
    /**
     * Head offset for the ceiling probe (tile flag 8192) during a jump.
     */
    public int jumpHeight = 32;
    /**
     * Horizontal distance from posX to the side wall probes.
     */
    private int bodyHalfWidth = 11;
    /**
     * Height above the feet at which walking wall probes are taken.
     */
    private int bodyHeight = 16;
    /**
     * When true, jump and scripted-fall frames 8 to 11 are chosen from the vertical speed values
     * -3 to 0.
     */
    public boolean autoAim = true;
    private boolean cameraLocked;
    public boolean hasHealthBar;
    public int animState;
    private int blinkTimer;
    public boolean attacking = false;
    public boolean blocking = false;
    public boolean chargeReleased;
    private boolean flagged;
    public ItemCategory actionState;
    /**
     * Holds SkillSlot entries scanned by the auto-skill and auto-ultimate helpers.
     */
    public SynchronizedVector activeSkills = new SynchronizedVector();
    /**
     * Holds ItemSlot entries whose effect.type drives healing, draining, blinking and potion
     * suppression.
     */
    public SynchronizedVector activeEffects = new SynchronizedVector();
    /**
     * Projectile trail pieces; each is updated once per pass and removed when its frame reaches 6.
     */
    private SynchronizedVector bufferList = new SynchronizedVector();
    public SkillSlot activeAction;
    private boolean isActive = true;
    public Item[] bagItems;
    /**
     * Five equipment entries; index 4 supplies the template id, upgrade level and options read in
     * updatePlayer.
     */
    public Item[] slots = new Item[5];
    public short colorTop;
    public Enemy follower;
    public Player target;
    public short[] pathCells;
    /**
     * -9999 acts as the unset value and is restored when the death sequence starts.
     */
    public int lastMapX = -9999;
    public int guildTargetId = -9999;
    public byte chatTimer;
    public static boolean autoHeal;
    public static boolean autoMana;
    public static boolean autoBuff;
    public static boolean autoSkill;
    public static boolean autoUltimate;
    public static boolean autoPlay;
    public static int autoHealPercent;
    public static int autoManaPercent;
    public static int autoBuffLevel;
    public static int autoItemLevel;
    public static int autoTargetId;
    private long lastSaveTime = 0L;
    private long deathTime;
    public long lastDamageTime;
    private int fallSteps;
    public int cursorX;
    public int cursorY;
    public int bounceCount;
    public int cursorH;
    /**
     * PathNodes queued for a remote player; it is consumed one node at a time, or jumped to the
     * last node when more than 5 are waiting.
     */
    public SynchronizedVector messageQueue = new SynchronizedVector();
    public static boolean debugDraw;
    public static boolean exitRequested;
    public boolean clearWaypoints;
    public boolean attacking2;
    /**
     * Current PathNode waypoint; null means no node is being approached.
     */
    public PathNode animator;
    private int blinkCount = 0;
    private boolean blinking;
    /**
     * Reused as the time of the last automatic HP potion; the heal helper waits 3000 ms after it.
     */
    public long spawnTime = System.currentTimeMillis();
    public int tickCount = 0;
    private long lastAttackTime;
    /**
     * Static, so one flag is shared by all Player instances; whichever reporting player updates
     * next sends its position and clears it.
     */
    private static boolean positionDirty;
    private int lastPosX;
    private int lastPosY;
    private long lastEventTime = 0L;
    private boolean isTeleporting = false;
    private long lastBlockTime;
    /**
     * Added to lastBlockTime to decide when state 10 may request a position resend.
     */
    private static short blockCooldown;
    public short appearanceSeed;
    private int hitTicks;
    private int moveDistance;
    private int recoilDelta;
    public Effect chatBubble = null;
    private byte hurtTicks;
    private int cooldownE = 0;
    /**
     * Four frame values indexed by cooldownE; only a comparison with 1737 is made, and it picks
     * the projectile Y offset.
     */
    private int[] castFrames = {1715, 1737, 1714, 1738};
    /**
     * A nonzero lastOriginX or lastOriginY starts the death glide toward that point; (0,0) means
     * no death is pending.
     */
    public short lastOriginX;
    public short lastOriginY;
    /**
     * Spawn points for trail projectiles, recomputed by the state handlers in states 1 to 4.
     */
    private int projectileX;
    private int projectileY;
    private int projectileX2;
    private int projectileY2;

    /**
     * Must run once per tick; later steps read velocities and states set by earlier steps, and two
     * early returns skip the state switch and the animation update.
     */
    public void updatePlayer() {
        // Stores the position from before this tick's movement.
        this.lastPosX = this.posX;
        this.lastPosY = this.posY;

        if (this.hasHealthBar && this.hp > 0) {
            int tx = this.posX;
            int dx = Trig.abs(this.cursorX - tx);
            int ty = this.posY;
            int dy = Trig.abs(this.cursorY - ty);
            // cursorX and cursorY hold the last position sent, so any difference marks the player
            // as moved. For example, posX 100 and cursorX 97 give dx 3, the position is sent, and
            // cursorX becomes 100.
            if (dx > 0 || dy > 0) {
                positionDirty = true;
            }
            if (positionDirty) {
                positionDirty = false;
                // While debugDraw is set the cursor is still refreshed, but no position packet is
                // sent.
                if (!Player.debugDraw) {
                    PacketSender2.getInstance().sendPosition(this.posX, this.posY);
                }
                this.lastAttackTime = System.currentTimeMillis();
                this.cursorX = this.posX;
                this.cursorY = this.posY;
            }
        }

        // keep the follower close to the player
        if (this.follower != null) {

            // Followers other than templates 122 and 70, whose template is missing or has a
            // moveType other than 1, trail 20 pixels behind the player. For example, a player
            // facing -1 at posX 300 gives targetX 320.
            if (this.follower.templateId != 122 && this.follower.templateId != 70 && (this.follower.getTemplate() == null || this.follower.getTemplate().moveType != 1)) {
                if (this.follower.status != 3) {

                    if (this.facing2 == -1) {
                        this.follower.targetX = this.posX + 20;
                        this.follower.targetY = this.posY;
                        this.follower.facing = this.facing2;
                        // Y is placed 20 pixels above the player every tick, so dyTarget below
                        // comes out as 20 and the vertical catch-up step does not apply in this
                        // branch.
                        this.follower.y = this.posY - 20;
                    } else {
                        this.follower.targetX = this.posX - 20;
                        this.follower.targetY = this.posY;
                        this.follower.facing = this.facing2;
                        this.follower.y = this.posY - 20;
                    }

                    int dxTarget = this.follower.targetX - this.follower.x;
                    int dyTarget = this.follower.targetY - this.follower.y;

                    // Gaps over 50 pixels are closed by a tenth per tick and smaller gaps at once.
                    // A gap of 200 moves the follower 20; a gap of 30 moves it 30.
                    if (dxTarget > 50 || dxTarget < -50) {
                        this.follower.x += dxTarget / 10;
                    } else {
                        this.follower.x += dxTarget;
                    }

                    if (dyTarget > 50 || dyTarget < -50) {
                        this.follower.y += dyTarget / 10;
                    }

                }
                this.follower.update();
            } else {
                if (this.follower.status != 3) {
                    // The offset (3 - tick % 6) * 6 sways between 18 and -12 pixels; at tick % 6
                    // == 0 it is +18, at 5 it is -12. Only gaps over 50 are closed, by a tenth, so
                    // a nearby hovering follower keeps its place.
                    this.follower.targetX = this.posX + (3 - Clock.tick % 6) * 6;
                    this.follower.targetY = this.posY - 60;

                    int dxTarget = this.follower.targetX - this.follower.x;
                    int dyTarget = this.follower.targetY - this.follower.y;
                    if (dxTarget > 50 || dxTarget < -50) {
                        this.follower.x += dxTarget / 10;
                    }

                    if (dyTarget > 50 || dyTarget < -50) {
                        this.follower.y += dyTarget / 10;
                    }
                }
                this.follower.update();
            }
        }

        // Cleared every tick and set again only by an active type-7 effect; blinkCount then counts
        // consecutive blinking ticks.
        this.blinking = false;

        // Counts down on even ticks only; reaching 30 or 60 clears it to 0. A timer set to 90
        // therefore ends after 30 decrements, about 60 ticks.
        if (this.chatTimer > 0 && Clock.tick % 2 == 0) {
            this.chatTimer--;
            if (this.chatTimer == 30 || this.chatTimer == 60) {
                this.chatTimer = 0;
            }
        }

        // Skills 77 and 73 get an extra updateAnimState call, so their animation advances twice
        // this tick.
        if (this.activeAction != null && (this.activeAction.skill.id == 77 || this.activeAction.skill.id == 73)) {
            this.updateAnimState();
        }

        this.updateAnimState();

        if (this.follower != null) {
            this.follower.update();
        }

        if (this.chatBubble != null) {
            this.chatBubble.update();
        }

        // The value of option id 66 on slot 4 becomes tickCount; tickCount of 500 or more is
        // needed for blocking.
        if (this.slots[4] != null && this.slots[4].options != null) {
            for (int i = 0; i < this.slots[4].options.size(); i++) {
                Slot slot;
                if ((slot = (Slot) this.slots[4].options.elementAt(i)).option.id == 66) {
                    this.tickCount = slot.value;
                }
            }
        }

        // Blocking ends as soon as tickCount falls below 500.
        if (this.blocking && this.tickCount < 500) {
            this.blocking = false;
        }

        // With slot 4 at template 443 and upgrade 2 or more, two pieces spawn each tick, 4 and 1
        // pixels ahead of the stored spawn point on the facing side.
        if (this.blocking) {
            if (this.slots[4].template.id == 443 && this.slots[4].upgrade >= 2) {
                // Raises this tick's spawn point by 5; the state handlers below recompute
                // projectileY before the next tick.
                if (this.castFrames[1] == 1737) {
                    this.projectileY -= 5;
                }

                Projectile projectile1;
                Projectile projectile2;
                if (this.facing2 != 1) {
                    projectile1 = new Projectile(this.projectileX - 4, this.projectileY, 0);
                    projectile2 = new Projectile(this.projectileX - 1, this.projectileY, 0);
                } else {
                    projectile1 = new Projectile(this.projectileX + 4, this.projectileY, 0);
                    projectile2 = new Projectile(this.projectileX + 1, this.projectileY, 0);
                }

                if (this.state != 1 || this.state != 6) {
                    this.bufferList.addElement(projectile1);
                    this.bufferList.addElement(projectile2);
                }
            }

            // Pieces reaching frame 6 are dropped so the list does not grow while blocking
            // continues.
            for (int i = 0; i < this.bufferList.size(); i++) {
                Projectile projectile1;
                (projectile1 = (Projectile) this.bufferList.elementAt(i)).update();
                if (projectile1.frame >= 6) {
                    this.bufferList.removeElementAt(i);
                }
            }
        } else if (this.attacking) {
            // With slot 4 at template 524 and upgrade 2 or more, two type-1 pieces are built at
            // the two stored spawn points. They are kept only on every third tick in state 2 or
            // 10.
            if (this.slots[4].template.id == 524 && this.slots[4].upgrade >= 2) {
                Projectile projectile1;
                Projectile projectile2;
                if (this.facing2 != 1) {
                    projectile1 = new Projectile(this.projectileX, this.projectileY, 1);
                    projectile2 = new Projectile(this.projectileX2, this.projectileY2, 1);
                } else {
                    projectile1 = new Projectile(this.projectileX, this.projectileY, 1);
                    projectile2 = new Projectile(this.projectileX2, this.projectileY2, 1);
                }

                if ((this.state == 2 || this.state == 10) && Clock.tick % 3 == 0) {
                    this.bufferList.addElement(projectile1);
                    this.bufferList.addElement(projectile2);
                }

            }

            // Same aging pass as the blocking branch: update each piece and drop it at frame 6.
            for (int i = 0; i < this.bufferList.size(); i++) {
                Projectile projectile1;
                (projectile1 = (Projectile) this.bufferList.elementAt(i)).update();
                if (projectile1.frame >= 6) {
                    this.bufferList.removeElementAt(i);
                }
            }
        }

        // automatic HP potion below the configured percentage
        if (this.hasHealthBar && autoHeal && Config.current == null && this.hp < this.hueIndex * autoHealPercent / 100 && System.currentTimeMillis() - this.spawnTime > 3000L && this.state != 14 && this.state != 5 && this.hp > 0) {

            // The threshold is hueIndex * autoHealPercent / 100; with hueIndex 1000 and 30
            // percent, a potion is used below 300 hp, at most once per 3000 ms. With no active
            // effects, a type-16 bag item at or below clearance must exist before
            // World.useHpPotion is called.
            if (this.activeEffects.size() == 0) {
                for (int i = 0; i < this.bagItems.length; i++) {
                    Item item;
                    if ((item = this.bagItems[i]) != null && item.template.type == 16 && item.template.level <= this.clearance) {
                        World.useHpPotion();
                        this.spawnTime = System.currentTimeMillis();
                        break;
                    }
                }
            } else {
                // The loop keeps going only while effects are not type 17; if it reaches the last
                // index without meeting one, a potion is used. With 3 effects and no type 17, the
                // potion fires at i = 2; any type-17 effect suppresses it.
                for (int i = 0; i < this.activeEffects.size() && ((ItemSlot) Player.getInstance().activeEffects.elementAt(i)).effect.type != 17; i++) {
                    if (i == this.activeEffects.size() - 1) {
                        World.useHpPotion();
                        this.spawnTime = System.currentTimeMillis();
                    }
                }
            }
        }

        // Runs every 10th tick when auto-buff is on or Config.current is a Monster, and not while
        // the world is loading or the player is dead or dying.
        if (this.hasHealthBar && (Player.autoBuff || Config.current instanceof Monster) && Clock.tick % 10 == 0
                && !World.loading
                && this.state != 14 && this.state != 5 && this.hp > 0) {

            // Monster mode uses buff level 10 when defenseBonus is at least 9, otherwise 1; in any
            // other mode it uses the configured autoBuffLevel.
            int i = Config.current instanceof Monster ? ((this.defenseBonus >= 9 ? 10 : 1)) : Player.autoBuffLevel;

            // The first type-18 bag item of exactly that level is used by its bag index, and the
            // scan stops there.
            if (this.activeEffects.size() == 0) {
                for (int idx2 = 0; idx2 < this.bagItems.length; idx2++) {
                    Item item;
                    if ((item = this.bagItems[idx2]) != null && item.template.type == 18 && item.template.level == i) {
                        PacketSender2.getInstance().sendUseItem(idx2);
                        break;
                    }
                }
            } else {

                // Same scan as the heal: the buff is used only if no active effect has type 0
                // before the last index is reached.
                for (int idx2 = 0; idx2 < this.activeEffects.size() && ((ItemSlot) Player.getInstance().activeEffects.elementAt(idx2)).effect.type != 0; idx2++) {
                    if (idx2 == this.activeEffects.size() - 1) {
                        for (int idx3 = 0; idx3 < this.bagItems.length; idx3++) {
                            Item item;
                            if ((item = this.bagItems[idx3]) != null && item.template.type == 18 && item.template.level == i) {
                                PacketSender2.getInstance().sendUseItem(idx3);
                                break;
                            }
                        }

                    }
                }
            }

        }

        // cast self buffs whose effect is not active yet
        if (this.hasHealthBar && autoSkill && Config.current == null && !GameState.blocked && Player.getInstance().state != 14 && Player.getInstance().state != 5 && this.hp > 0 && System.currentTimeMillis() - this.lastSaveTime > 500L) {
            // Casts at most one buff per pass and waits 500 ms between casts through lastSaveTime.
            // It skips skill ids 67 to 72, non-type-2 skills and skills still cooling down.
            for (int i = 0; i < this.activeSkills.size(); i++) {
                int idx2 = 0;
                SkillSlot skillSlot;
                if (((skillSlot = (SkillSlot) this.activeSkills.elementAt(i)).skill.id < 67 || skillSlot.skill.id > 72) && skillSlot != null && skillSlot.skill.type == 2 && !skillSlot.isCoolingDown()) {

                    // idx2 serves as a found flag: an active effect whose id equals the skill's
                    // effectId means the buff is already running.
                    for (int idx3 = 0; idx3 < this.activeEffects.size(); idx3++) {
                        ItemSlot itemSlot;
                        if ((itemSlot = (ItemSlot) this.activeEffects.elementAt(idx3)) != null && itemSlot.effect.id == skillSlot.skill.effectId) {
                            idx2 = 1;
                            break;
                        }
                    }

                    if (idx2 == 0) {
                        // The order is to select the skill, send the packet, run afterSkillCast,
                        // then stamp the time; the break leaves the remaining skills for later
                        // passes.
                        World.getController().selectSkill(skillSlot, true);
                        PacketSender2.getInstance().sendPlayerIndex();
                        this.afterSkillCast();
                        this.lastSaveTime = System.currentTimeMillis();
                        break;
                    }

                }
            }
        }

        // Checked every 4th tick. With maxMp 500 and 40 percent, a mana potion is used while mp is
        // below 200.
        if (this.hasHealthBar && autoMana && Config.current == null && this.mp < this.maxMp * autoManaPercent / 100 && Clock.tick % 4 == 0 && this.state != 14 && this.state != 5 && this.hp > 0) {
            World.useMpPotion();
        }

        Player other1;
        // Fires only when actionState.type is 6, a target id is set, and that target is dead, in
        // state 14 or 5, or autoPlay is on.
        if (this.hasHealthBar && autoUltimate && this.actionState.type == 6 && autoTargetId > 0 && Player.getInstance().state != 14
                && Player.getInstance().state != 5 && (other1 = World.findPlayer(autoTargetId)) != null
                && (other1.hp <= 0 || other1.state == 14 || other1.state == 5 || autoPlay)) {
            // Only the first type-4 skill is considered, because the break follows both the cast
            // and the out-of-range message.
            for (int i = 0; i < this.activeSkills.size(); i++) {
                SkillSlot skillSlot;
                if ((skillSlot = (SkillSlot) Player.getInstance().activeSkills.elementAt(i)) != null && skillSlot.skill.type == 4) {
                    // The target must be strictly inside the skill's X and Y ranges; a successful
                    // cast clears autoPlay.
                    if (Trig.abs(this.posX - other1.posX) < skillSlot.getRangeX() && Trig.abs(this.posY - other1.posY) < skillSlot.getRangeY()) {
                        Player.getInstance().activeAction = skillSlot;
                        World.getController().useSkillOn(autoTargetId);
                        autoPlay = false;
                        this.afterSkillCast();
                    } else {
                        Chat.show(ErrorCodes.outOfRange, 20, Font.alert);
                    }
                    break;
                }
            }
        }

        // Effects apply only while alive. Types 0 and 12 add their amount to hp and mp, types 4
        // and 17 to hp only, all on Clock.effectTick.
        if (this.hp > 0) {
            for (int i = 0; i < this.activeEffects.size(); i++) {
                ItemSlot itemSlot;
                if ((itemSlot = (ItemSlot) this.activeEffects.elementAt(i)).effect.type == 0 || itemSlot.effect.type == 12) {
                    if (Clock.effectTick) {
                        this.hp += itemSlot.amount;
                        this.mp += itemSlot.amount;
                    }
                } else if (itemSlot.effect.type != 4 && itemSlot.effect.type != 17) {
                    // Type 13 drains 3% of hueIndex per effect tick but cannot kill; with hueIndex
                    // 1000 it removes 30, and a result of 0 or below becomes 1.
                    if (itemSlot.effect.type == 13) {
                        if (Clock.effectTick) {
                            this.hp -= this.hueIndex * 3 / 100;
                            if (this.hp <= 0) {
                                this.hp = 1;
                            }
                        }
                    } else if (itemSlot.effect.type == 7) {
                        this.blinking = true;
                    }
                } else if (Clock.effectTick) {
                    this.hp += itemSlot.amount;
                }
            }

            if (this.blinking) {
                this.blinkCount++;
            } else {
                this.blinkCount = 0;
            }

            if (this.coins > 0 && Clock.regenTick) {
                this.hp += this.coins;
            }

            if (this.gold > 0 && Clock.regenTick) {
                this.mp += this.gold;
            }

            // The clamps run after every addition of this tick, so effects and regeneration can
            // overshoot but never stay above hueIndex or maxMp.
            if (this.hp > this.hueIndex) {
                this.hp = this.hueIndex;
            }

            if (this.mp > this.maxMp) {
                this.mp = this.maxMp;
            }
        }

        // The camera centres on the player and shifts by lookAhead toward the facing side.
        if (this.cameraLocked) {
            World.cameraX = this.posX - World.halfScreenWidth + World.lookAhead * this.facing2;
            World.cameraY = this.posY - World.halfScreenHeight;
        }
        // Cycles 0 to 99.
        this.blinkTimer = (this.blinkTimer + 1) % 100;

        if (this.hasHealthBar) {

            // The target is dropped once it is flagged dead2 or is no longer in World.players.
            if (this.target != null && (this.target.dead2 || !World.players.contains(this.target))) {
                this.target = null;
            }

            // Keeps posX within [10, mapWidth - 10] and stops horizontal motion at either edge.
            if (this.posX < 10) {
                this.velX = 0;
                this.posX = 10;
            } else if (this.posX > GameState.mapWidth - 10) {
                this.posX = GameState.mapWidth - 10;
                this.velX = 0;
            }

            // When isInsideRegion is true, the flags are set, a heartbeat is sent and the clock is
            // halted and reset; the method returns before the state switch and animation run.
            if (!Player.debugDraw && this.isInsideRegion()) {
                Player.exitRequested = true;
                Player.debugDraw = true;
                PacketSender2.getInstance().sendHeartbeat();
                Clock.halt();
                Clock.reset();
                return;
            }

            // Once set, attacking2 stays true only while less than 2000 ms have passed since
            // deathTime.
            if (this.attacking2) {
                this.attacking2 = System.currentTimeMillis() - this.deathTime < 2000L;
            }

            if (this.clearWaypoints) {
                this.animator = null;
            }

            // While idle or walking toward a waypoint the player faces it and walks at
            // getMoveSpeed. Within 10 pixels the waypoint is cleared; for example, posX 200 toward
            // x 195 gives a gap of 5 and clears it.
            if (this.animator != null && (this.state == 1 || this.state == 2)) {
                this.state = 2;
                if (this.posX - this.animator.x > 0) {
                    this.facing2 = -1;
                    if (this.posX - this.animator.x <= 10) {
                        this.animator = null;
                    }
                } else {
                    this.facing2 = 1;
                    if (this.posX - this.animator.x >= -10) {
                        this.animator = null;
                    }
                }

                if (this.animator != null) {
                    this.velX = this.getMoveSpeed() * this.facing2;
                    this.velY = 0;
                }
            }

            this.chooseTarget();

            // Any state other than 1 or 6 refreshes the timestamp. After standing for more than
            // 500 ms following movement, positionDirty is raised once so the settled position is
            // resent.
            if (this.state != 1 && this.state != 6) {
                this.lastEventTime = System.currentTimeMillis();
                this.isTeleporting = true;
            } else if (System.currentTimeMillis() - this.lastEventTime > 500L && this.isTeleporting) {
                positionDirty = true;
                this.isTeleporting = false;
                this.lastEventTime = System.currentTimeMillis();
            }
        } else {
            // Every 20th tick isActive is recomputed for a remote player. It becomes false if
            // another player stands on the same Y within 35 pixels, or 1 to 31 pixels above within
            // 24 pixels horizontally.
            if (Clock.tick % 20 == 0 && this.animTick >= 0) {
                this.isActive = true;

                for (int i = 0; i < World.players.size(); i++) {
                    Player other2 = null;
                    // A failed elementAt leaves other2 null, so a list that shrinks during the
                    // loop is skipped rather than stopping the tick.
                    try {
                        other2 = (Player) World.players.elementAt(i);
                    } catch (Exception e) {
                    }

                    if (other2 != null && !other2.equals(this) && (other2.posY == this.posY && (Trig.abs(other2.posX - this.posX) < 35)
                            || this.posY - other2.posY < 32 && this.posY - other2.posY > 0 && Trig.abs(other2.posX - this.posX) < 24)) {
                        this.isActive = false;

                    }
                }
            }

            // other players follow the path nodes received for them
            if (this.state == 1 || this.state == 6) {
                // Set to 1 when the current node is finished or absent, which allows the next
                // queued node to be taken.
                int i = 0;
                if (this.animator != null) {
                    // Within 4 on both axes the player snaps onto the node. Ground (tile flag 2)
                    // then resets the attack state with dust; otherwise the player enters falling
                    // state 4.
                    if (negate(this.animator.x - this.posX) < 4 && negate(this.animator.y - this.posY) < 4) {
                        this.posX = this.animator.x;
                        this.posY = this.animator.y;
                        this.animator = null;

                        if ((GameState.tileAt(this.posX, this.posY) & 2) == 2) {
                            this.resetAttackState();
                            Clock.getInstance().addDust(-1, this.posX + 8, this.posY);
                            Clock.getInstance().addDust(1, this.posX - 8, this.posY);
                        } else {
                            this.state = 4;
                            this.velY = 0;
                        }

                        i = 1;
                    } else if (this.posY == this.animator.y) {
                        if (this.posX != this.animator.x) {
                            this.posX = (this.posX + this.animator.x) / 2;
                            this.animState = Clock.tick % 5 + 2;
                        }
                    } else if (this.posY < this.animator.y) {
                        this.animState = 12;
                        this.posX = (this.posX + this.animator.x) / 2;
                        if (this.velY < 0) {
                            this.velY = 0;
                        }

                        this.posY += this.velY;

                        if ((GameState.tileAt(this.posX, this.posY) & 2) == 2) {
                            Clock.getInstance().addDust(-1, this.posX + 8, this.posY);
                            Clock.getInstance().addDust(1, this.posX - 8, this.posY);
                        }

                        this.velY++;
                        if (this.velY > 16) {
                            this.posY = (this.posY + this.animator.y) / 2;
                        }
                    } else {
                        // For a node above, both axes halve toward it with jump frame 7.
                        this.animState = 7;
                        this.posX = (this.posX + this.animator.x) / 2;
                        this.posY = (this.posY + this.animator.y) / 2;
                    }
                } else {
                    i = 1;
                }

                if (i != 0 && this.messageQueue.size() > 0) {
                    // More than 5 pending nodes means the replay has fallen behind. The player
                    // jumps to the last node, the queue is cleared, state becomes 6 and the tick
                    // ends early.
                    if (this.messageQueue.size() > 5) {
                        this.animator = (PathNode) this.messageQueue.lastElement();
                        this.messageQueue.removeElementAt(0);
                        this.posX = this.animator.x;
                        this.posY = this.animator.y;
                        this.messageQueue.removeAllElements();
                        this.state = 6;
                        this.animator = null;
                        return;
                    }

                    this.animator = (PathNode) this.messageQueue.firstElement();
                    this.messageQueue.removeElementAt(0);
                    // Node types are 2 for walk at speed 5, 3 for jump with velY -10, 4 for fall,
                    // and any other for an instant move. Jump and fall take a ninth of the gap as
                    // speed, so a 90-pixel gap gives velX 10 toward the node.
                    if (this.animator.type == 2) {
                        this.state = 2;
                        if (this.posX - this.animator.x > 0) {
                            this.facing2 = -1;
                        } else if (this.posX - this.animator.x < 0) {
                            this.facing2 = 1;
                        }

                        this.velX = 5 * this.facing2;
                        this.velY = 0;
                    } else if (this.animator.type == 3) {
                        this.state = 3;
                        Clock.getInstance().addDust(-1, this.posX + 8, this.posY);
                        Clock.getInstance().addDust(1, this.posX - 8, this.posY);
                        if (this.posX - this.animator.x > 0) {
                            this.facing2 = -1;
                        } else if (this.posX - this.animator.x < 0) {
                            this.facing2 = 1;
                        }

                        this.velX = (negate(this.posX - this.animator.x) / 9) * this.facing2;
                        this.velY = -10;
                    } else if (this.animator.type == 4) {
                        this.state = 4;
                        if (this.posX - this.animator.x > 0) {
                            this.facing2 = -1;
                        } else if (this.posX - this.animator.x < 0) {
                            this.facing2 = 1;
                        }

                        this.velX = (negate(this.posX - this.animator.x) / 9) * this.facing2;
                        this.velY = 0;
                    } else {
                        this.posX = this.animator.x;
                        this.posY = this.animator.y;
                        this.animator = null;
                    }
                }

                if (this.state == 6) {
                    // Remote jump frames 8 to 11 keep cycling until animFrame3 passes 5, then drop
                    // to idle frame 0.
                    if (this.animState >= 8 && this.animState <= 11) {
                        this.animState++;
                        this.animFrame3++;
                        if (this.animState > 11) {
                            this.animState = 8;
                        }

                        if (this.animFrame3 > 5) {
                            this.animState = 0;
                        }
                    }

                    // The idle cycle runs animFrame3 from 0 to 10: frame 1 through count 6, frame
                    // 0 from 7 to 10, then it wraps.
                    if (this.animState <= 1) {
                        this.animFrame3++;
                        if (this.animFrame3 > 6) {
                            this.animState = 0;
                        } else {
                            this.animState = 1;
                        }

                        if (this.animFrame3 > 10) {
                            this.animFrame3 = 0;
                        }
                    }
                }

                // Resets the baseline the hazard distance is measured from.
                this.curHp = this.posX;
                this.lastStuckY = this.posY;
                // After 7000 ms without damage, standing on a hazard with tickCount of 500 or more
                // starts blocking and attaches effect 60. Being on a ladder ends attacking and
                // sets chargeReleased.
                if (System.currentTimeMillis() - this.lastDamageTime > 7000L) {
                    if (!this.blocking && this.isOnHazard() && this.tickCount >= 500) {
                        this.blocking = true;
                        PacketSender.attachEffect(60, this, 1);
                    }
                    if (this.attacking && this.isOnLadder()) {
                        this.attacking = false;
                        this.chargeReleased = true;
                    }
                }

            }
        }

        // While hurtTicks remain, the hurt frame 21 is shown and the whole state switch is skipped
        // for this tick.
        if (this.hurtTicks > 0) {
            this.animState = 21;
            this.hurtTicks--;
        } else {
            switch (this.state) {
                // Idle: the player is held in place, trail pieces age, and the baseline is reset
                // every tick.
                case 1: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    if (this.blocking) {
                        if (this.facing2 == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 15;
                        } else {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 15;
                        }
                    }

                    Player other = this;
                    for (int i = 0; i < other.bufferList.size(); i++) {
                        Projectile projectile1;
                        (projectile1 = (Projectile) other.bufferList.elementAt(i)).update();
                        if (projectile1.frame >= 6) {
                            other.bufferList.removeElementAt(i);
                        }

                    }

                    other.velX = 0;
                    other.velY = 0;

                    // animFrame3 runs 0 to 30, and frame 0 shows for the first 5 counts of each
                    // 15. At a count of 17, 17 % 15 = 2 gives frame 0.
                    other.animFrame3++;
                    other.curHp = other.posX;
                    other.lastStuckY = other.posY;
                    if (other.animFrame3 > 30) {
                        other.animFrame3 = 0;
                    }

                    if (other.animFrame3 % 15 < 5) {
                        other.animState = 0;
                    } else {
                        other.animState = 1;
                    }

                    other.pushNearbyTiles();

                    if (System.currentTimeMillis() - other.lastDamageTime > 7000L) {
                        if (!other.blocking && other.isOnHazard() && other.tickCount >= 500) {
                            other.blocking = true;
                            PacketSender.attachEffect(60, other, 1);
                        }
                        if (other.attacking && other.isOnLadder()) {
                            other.attacking = false;
                            other.chargeReleased = true;
                        }
                    }
                    break;
                }
                case 2: {
                    if (this.attacking) {
                        // The flag check runs before the limit, so with slot 4 at template 485 and
                        // upgrade 4 or more, flagged stays true only for the first 20 attack
                        // ticks.
                        this.attackTicks++;
                        if (this.slots[4].template.id == 485 && this.slots[4].upgrade >= 4) {
                            this.flagged = true;
                        }

                        if (this.attackTicks > 20) {
                            this.flagged = false;
                        }
                    }

                    // Spawn points sit 25 pixels ahead on the right or 28 on the left; their
                    // height depends on whether castFrames[cooldownE] is 1737.
                    if (this.blocking) {
                        if (this.facing2 == 1) {
                            if (this.castFrames[this.cooldownE] == 1737) {
                                this.projectileX = this.posX + 21 + 4;
                                this.projectileY = this.posY - 19;
                            } else {
                                this.projectileX = this.posX + 21 + 4;
                                this.projectileY = this.posY - 16;
                            }
                        } else if (this.castFrames[this.cooldownE] == 1737) {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 19;
                        } else {
                            this.projectileX = this.posX - 24 - 4;
                            this.projectileY = this.posY - 16;
                        }
                    } else if (this.attacking) {
                        if (this.facing2 == 1) {
                            this.projectileX = this.posX + 10 + 5;
                            this.projectileX2 = this.posX - 10 - 15;
                            this.projectileY = this.posY;
                            this.projectileY2 = this.posY;
                        } else {
                            this.projectileX = this.posX - 10 - 8;
                            this.projectileX2 = this.posX + 10 + 15;
                            this.projectileY = this.posY;
                            this.projectileY2 = this.posY;
                        }
                    }

                    // Records the remote player's distance to the node before moving, so an
                    // overshoot can be detected after moving.
                    int distBefore = 0;
                    if (!this.hasHealthBar && this.animator != null) {
                        distBefore = negate(this.posX - this.animator.x);
                    }

                    this.animFrame3++;
                    if (this.animFrame3 >= 10) {
                        this.animFrame3 = 0;
                    }

                    // animFrame3 0 to 9 maps to walk frames 2 to 6.
                    this.animState = (this.animFrame3 >> 1) + 2;

                    // half speed on tiles with flag 0x40
                    if ((GameState.tileAt(this.posX, this.posY - 1) & 0x40) == 64) {
                        // The shift rounds toward negative infinity: velX 5 moves 2, while velX -5
                        // moves -3.
                        this.posX += this.velX >> 1;
                    } else {
                        this.posX += this.velX;
                    }

                    // The right probe checks tile flag 4 at the body edge and the left one flag 8
                    // one pixel beyond it. In autoRunMode 1 the reporting player jumps (state 3,
                    // velY -10) instead of stopping; remote players go idle on contact.
                    if (this.facing2 == 1) {
                        if (World.autoRunMode != 1) {
                            if (GameState.tileHas(this.posX + this.bodyHalfWidth, this.posY - this.bodyHeight, 4)) {
                                if (this.hasHealthBar) {
                                    this.velX = 0;
                                    // Stops flush against the wall by placing the body edge on the
                                    // aligned tile boundary.
                                    this.posX = GameState.alignTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                                } else {
                                    this.resetToIdle();
                                }
                            }
                        } else if (GameState.tileHas(this.posX + this.bodyHalfWidth, this.posY - this.bodyHeight, 4)) {
                            if (this.hasHealthBar) {
                                this.state = 3;
                                if (this.state == 3) {
                                    this.velY -= 10;
                                }
                            } else {
                                this.resetToIdle();
                            }
                        }
                    } else if (World.autoRunMode != 1) {
                        if (GameState.tileHas(this.posX - this.bodyHalfWidth - 1, this.posY - this.bodyHeight, 8)) {
                            if (this.hasHealthBar) {
                                this.velX = 0;
                                this.posX = GameState.alignTile(this.posX - this.bodyHalfWidth - 1) + GameState.tileSize + this.bodyHalfWidth;
                            } else {
                                this.resetToIdle();
                            }
                        }
                    } else if (GameState.tileHas(this.posX - this.bodyHalfWidth - 1, this.posY - this.bodyHeight, 8)) {
                        if (this.hasHealthBar) {
                            this.state = 3;
                            if (this.state == 3) {
                                this.velY -= 10;
                            }
                        } else {
                            this.resetToIdle();
                        }
                    }

                    // Stepping onto a ladder while not attacking sets attacking and clears
                    // chargeReleased.
                    if (!this.attacking && this.isOnLadder()) {
                        this.attacking = true;
                        this.chargeReleased = false;
                    }

                    // Takes the larger of the X and Y distances moved since the baseline. Past 150
                    // for the reporting player, or 40 for remote ones, blocking starts; for
                    // example, moving 160 in X and 20 in Y exceeds 150.
                    if (!this.blocking && this.isOnHazard() && this.tickCount >= 500) {
                        this.hitTicks = Trig.abs(this.posX - this.curHp);
                        this.recoilDelta = Trig.abs(this.posY - this.lastStuckY);
                        this.hitTicks = this.hitTicks > this.recoilDelta ? this.hitTicks : this.recoilDelta;
                        if ((this.hasHealthBar && this.hitTicks > 150) || (!this.hasHealthBar && this.hitTicks > 40)) {
                            this.blocking = true;
                            PacketSender.attachEffect(60, this, 1);
                        }

                        this.recoilDelta = 0;
                        this.hitTicks = 0;
                    }

                    // Friction steps velX toward 0 by 1 per tick; at 0 the attack state is reset.
                    if (this.hasHealthBar) {
                        if (this.velX > 0) {
                            this.velX--;
                        } else if (this.velX < 0) {
                            this.velX++;
                        } else {
                            this.resetAttackState();
                        }
                    }

                    // no ground below: start falling
                    if ((GameState.tileAt(this.posX, this.posY) & 2) != 2) {
                        // The fall starts only when the position differs from the last one sent; a
                        // remote player without ground goes idle instead.
                        if (this.hasHealthBar) {
                            if ((this.posX - this.cursorX != 0 || this.posY - this.cursorY != 0) && this.hasHealthBar) {
                                this.animState = 7;
                                this.state = 4;
                                this.velX = 3 * this.facing2;
                                this.animFrame2 = 0;
                            }
                        } else {
                            this.resetToIdle();
                        }
                    }

                    // A remote player that moved farther from its node than before the move has
                    // overshot, and goes idle.
                    if (!this.hasHealthBar && this.animator != null && negate(this.posX - this.animator.x) > distBefore) {
                        this.resetToIdle();
                    }

                    // While attacking, effect 120 spawns every 5th tick 32 pixels behind (facing
                    // shifted by 5); otherwise dust appears 8 pixels behind.
                    if (this.attacking) {
                        if (Clock.tick % 5 == 0) {
                            PacketSender.spawnDirected(120, this.posX - (this.facing2 << 5), this.posY, 0, (byte) this.facing2);
                        }
                    } else {
                        Clock.getInstance().addDust(this.facing2, this.posX - (this.facing2 << 3), this.posY);
                    }

                    this.pushNearbyTiles();
                    // The spell point is 16 pixels behind. While blocking at upgrade 4 or more,
                    // stateGroup 1, 2 or 3 spawns effect 116, 117 or 118 every 8th tick.
                    int spellX = this.posX - (this.facing2 << 4);
                    int spellY = this.posY;

                    if (this.blocking && this.slots[4].upgrade >= 4 && this.getStateGroup() > 0 && Clock.tick % 8 == 0) {
                        if (this.getStateGroup() == 1) {
                            PacketSender.spawn(116, spellX, spellY, 2);
                        } else if (this.getStateGroup() == 2) {
                            PacketSender.spawn(117, spellX, spellY, 2);
                        } else if (this.getStateGroup() == 3) {
                            PacketSender.spawn(118, spellX, spellY, 2);
                        }
                    }
                    break;
                }
                // Jump: position integrates velocity, then gravity adds 1 to velY each tick, so a
                // jump from velY -10 peaks after 10 ticks.
                case 3: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    if (this.blocking) {
                        if (this.facing2 == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 30;
                        } else {
                            this.projectileX = this.posX - 23 - 4;
                            this.projectileY = this.posY - 30;
                        }
                    }

                    // In autoRunMode 1 horizontal speed is forced to 5 toward the facing side.
                    if (World.autoRunMode == 1) {
                        if (this.facing2 == 1) {
                            this.velX = 5;
                        } else {
                            this.velX = -5;
                        }
                    }

                    if (this.isOnLadder()) {
                        this.attacking = true;
                        this.chargeReleased = false;
                    }

                    this.posX += this.velX;
                    this.posY += this.velY;

                    // Hitting the top of the map sets velY to -1, which the gravity step below
                    // turns into 0, ending the climb.
                    if (this.posY < 0) {
                        this.posY = 0;
                        this.velY = -1;
                    }

                    this.velY += 1;
                    // A remote player's speed is capped to the remaining gap, and velocity
                    // pointing away from the node is replaced by the gap itself.
                    if (!this.hasHealthBar && this.animator != null) {
                        int dist;
                        if ((dist = this.animator.x - this.posX) > 0) {
                            if (this.velX > dist) {
                                this.velX = dist;
                            }

                            if (this.velX < 0) {
                                this.velX = dist;
                            }
                        } else if (dist < 0) {
                            if (this.velX < dist) {
                                this.velX = dist;
                            }

                            if (this.velX > 0) {
                                this.velX = dist;
                            }
                        } else {
                            this.velX = dist;
                        }
                    }

                    if (this.animFrame3 == 0) {
                        this.animState = 7;
                    } else {
                        this.animState = 23;
                    }

                    if (this.autoAim) {
                        if (this.velY == -3) {
                            this.animState = 8;
                        } else if (this.velY == -2) {
                            this.animState = 9;
                        } else if (this.velY == -1) {
                            this.animState = 10;
                        } else if (this.velY == 0) {
                            this.animState = 11;
                        }
                    }

                    // In the air, a side wall stops horizontal motion only when the body is within
                    // 12 pixels of the aligned tile boundary.
                    if (this.facing2 == 1) {
                        if ((GameState.tileAt(this.posX + this.bodyHalfWidth, this.posY - 1) & 4) == 4 && this.posX <= GameState.alignTile(this.posX + this.bodyHalfWidth) + 12) {
                            this.posX = GameState.alignTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                            this.velX = 0;
                        }
                    } else {
                        if ((GameState.tileAt(this.posX - this.bodyHalfWidth, this.posY - 1) & 8) == 8 && this.posX >= GameState.alignTile(this.posX - this.bodyHalfWidth) + 12) {
                            this.posX = GameState.alignTile(this.posX + 24 - this.bodyHalfWidth) + this.bodyHalfWidth;
                            this.velX = 0;
                        }
                    }

                    // top of the jump reached
                    if (this.velY == 0) {
                        // Records where the fall begins and hands over to state 4 with velY 1; a
                        // remote player goes idle instead.
                        if (this.hasHealthBar) {
                            this.fallStartY = this.posY;
                            this.state = 4;
                            this.animFrame3 = 0;
                            if (this.autoAim) {
                                this.animFrame2 = 1;
                            } else {
                                this.animFrame2 = 0;
                            }

                            this.velY = 1;
                        } else {
                            this.resetToIdle();
                        }
                    }

                    // Same region check as before, but it breaks out of the switch, so the death,
                    // teleport and animation steps below still run.
                    if (this.hasHealthBar && !Player.debugDraw && this.isInsideRegion()) {
                        Player.debugDraw = true;
                        Player.exitRequested = true;
                        PacketSender2.getInstance().sendHeartbeat();
                        Clock.halt();
                        Clock.reset();
                        break;
                    }

                    if (this.animSpeed < 0) {
                        this.animSpeed++;
                    }

                    // The ceiling probe at head height (tile flag 8192) is taken only when posY
                    // exceeds jumpHeight, which keeps the probed Y positive.
                    if (this.posY > this.jumpHeight && GameState.tileHas(this.posX, this.posY - this.jumpHeight, 8192)) {
                        if (this.hasHealthBar) {
                            this.state = 4;
                            this.animFrame3 = 0;
                            this.animFrame2 = 0;
                            this.velY = 1;
                        } else {
                            this.resetToIdle();
                        }
                    }

                    // A remote player that has risen above its node goes idle.
                    if (!this.hasHealthBar && this.animator != null && this.posY < this.animator.y) {
                        this.resetToIdle();
                    }

                    break;
                }
                case 4: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    if (this.blocking) {
                        if (this.facing2 == 1) {
                            this.projectileX = this.posX + 21 + 4;
                            this.projectileY = this.posY - 19;
                        } else {
                            this.projectileX = this.posX - 24;
                            this.projectileY = this.posY - 20;
                        }
                    }

                    // Falling motion is handled entirely by fall(); only the spawn point is set
                    // here.
                    this.fall();
                    break;
                }
                case 5: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    // Death glide: X closes a quarter of the gap per tick. For the first 7 counts
                    // Y moves by animFrame3 - 10 (-9 up to -3, a hop upward), then it closes a
                    // quarter toward animSpeed.
                    this.animFrame3++;
                    this.posX += (this.animFrame2 - this.posX) / 4;
                    if (this.animFrame3 > 7) {
                        this.posY += (this.animSpeed - this.posY) / 4;
                    } else {
                        this.posY += this.animFrame3 - 10;
                    }

                    // Within 4 pixels in X and 10 in Y, the body snaps to the spot, takes state 14
                    // and body image 60; only the reporting player notifies the controller.
                    if (Trig.abs(this.animFrame2 - this.posX) < 4 && Trig.abs(this.animSpeed - this.posY) < 10) {

                        this.posX = this.animFrame2;
                        this.posY = this.animSpeed;
                        this.state = 14;
                        this.setBodyImage(60);

                        if (this.hasHealthBar) {
                            World.getController().notifyDeath();
                        }
                    }

                    this.animState = 21;
                    break;
                }
                case 6: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    // Clears a leftover hurt frame once hurtTicks are used up.
                    if (this.animState == 21 && this.hurtTicks <= 0) {
                        this.animState = 0;
                    }

                    break;
                }
                case 9: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    // Scripted motion: X moves by velX times facing and Y by fallSteps, which
                    // grows by 1 per tick. A start of -3 rises 3, 2, 1 before stopping.
                    this.posX += this.velX * this.facing2;
                    this.posY += this.fallSteps;
                    this.fallSteps++;

                    if (this.animFrame3 == 0) {
                        this.animState = 7;
                    } else {
                        this.animState = 23;
                    }

                    if (this.autoAim) {
                        if (this.fallSteps == -3) {
                            this.animState = 8;
                        } else if (this.fallSteps == -2) {
                            this.animState = 9;
                        } else if (this.fallSteps == -1) {
                            this.animState = 10;
                        } else if (this.fallSteps == 0) {
                            this.animState = 11;
                        }
                    }

                    // When fallSteps reaches 0, the first queued node is retyped as 4 so the
                    // replay continues with a fall; this expects messageQueue to hold a node.
                    if (this.fallSteps == 0) {
                        this.state = 6;
                        ((PathNode) this.messageQueue.firstElement()).type = 4;
                        this.animFrame3 = 0;
                        this.velY = 1;
                    }
                    break;
                }
                case 10: {
                    this.flagged = false;
                    this.attackTicks = 0;

                    // Leaving a tile with flag 64 switches to falling.
                    if (!GameState.tileHas(this.posX, this.posY, 64)) {
                        this.state = 4;
                    }

                    this.animFrame3++;
                    if (this.animFrame3 >= 5) {
                        this.animFrame3 = 0;
                    }

                    this.animState = this.animFrame3 + 2;
                    if (this.facing2 == 1) {
                        if (GameState.tileHas(this.posX + this.bodyHalfWidth, this.posY - 1, 4)) {
                            this.velX = 0;
                            this.posX = GameState.alignTile(this.posX + this.bodyHalfWidth) - this.bodyHalfWidth;
                        }
                    } else if (GameState.tileHas(this.posX - this.bodyHalfWidth - 1, this.posY - 1, 8)) {
                        this.velX = 0;
                        this.posX = GameState.alignTile(this.posX - this.bodyHalfWidth - 1) + GameState.tileSize + this.bodyHalfWidth;
                    }

                    this.posX += this.velX;
                    if (this.velX > 0) {
                        this.velX--;
                    } else if (this.velX < 0) {
                        this.velX++;
                    } else if (this.posX - this.cursorX != 0) {
                        if (this.hasHealthBar && System.currentTimeMillis() - (this.lastBlockTime + blockCooldown) >= 0L) {
                            positionDirty = true;
                        }

                        this.state = 11;
                    }

                    Clock.getInstance();
                    // The splash and dust play every tick in this state, whether or not the player
                    // is moving.
                    Clock.splash(this.posX, this.posY);
                    Clock.getInstance().addDust(this.facing2, this.posX - (this.facing2 << 3), this.posY);
                    break;
                }
                case 11:
                    this.flagged = false;
                    this.attackTicks = 0;
                    this.rise();
                    break;
                case 12:
                    this.flagged = false;
                    this.attackTicks = 0;
                    this.walk();
                    break;
                case 13:
                    this.flagged = false;
                    this.attackTicks = 0;
                    break;
                case 14:
                    this.flagged = false;
                    this.attackTicks = 0;
                    break;
                default:
                    break;
            }

        }

        // a death position was received: start the death animation towards it
        if (this.lastOriginX != 0 || this.lastOriginY != 0) {
            short originY = this.lastOriginY;
            short originX = this.lastOriginX;
            // For the reporting player, exitRequested is raised and every player's guildTargetId
            // is reset to the -9999 sentinel.
            if (this.hasHealthBar) {
                Player.exitRequested = true;

                for (int i = 0; i < World.players.size(); i++) {
                    ((Player) World.players.elementAt(i)).guildTargetId = -9999;
                }
            }

            // animFrame2 and animSpeed are reused as the glide destination for state 5. Clearing
            // the origin fields makes this block run once per received death.
            this.state = 5;
            this.animFrame2 = originX;
            this.animSpeed = originY;
            this.animFrame3 = 0;
            this.hp = 0;
            this.lastMapX = -9999;
            this.guildTargetId = -9999;
            this.lastOriginX = 0;
            this.lastOriginY = 0;
        }

        // pathCells holds a tick counter followed by the teleport target
        if (this.pathCells != null) {
            // The counter starts at 0 with effect 60 and counts up to 10; the move happens on the
            // next tick, the 11th since the start. The reporting player then falls if there is no
            // ground and picks the icon variant by that result.
            if (this.pathCells[0] == 0) {
                this.pathCells[0]++;
                PacketSender.attachEffect(60, this, 1);
            } else if (this.pathCells[0] < 10) {
                this.pathCells[0]++;
            } else {
                this.posX = this.pathCells[1];
                this.posY = this.pathCells[2];
                this.pathCells = null;
                PacketSender.attachEffect(60, this, 1);

                if (this.hasHealthBar) {
                    if ((GameState.tileAt(this.posX, this.posY) & 2) != 2) {
                        this.state = 4;
                        getInstance().drawAt(World.icons[38], 1);
                    } else {
                        getInstance().drawAt(World.icons[38], 0);
                    }
                }
            }
        }

        // A remote player with no queued nodes and no current node snaps to the stored bounceCount
        // and cursorH position when both are nonzero, and stands in state 6 if alive.
        if (!this.hasHealthBar) {
            if (this.messageQueue.size() == 0) {
                if (this.bounceCount != 0 && this.cursorH != 0 && this.animator == null) {
                    if (this.bounceCount != this.posX) {
                        this.posX = this.bounceCount;
                    }

                    if (this.cursorH != this.posY) {
                        this.posY = this.cursorH;
                    }

                    if (this.hp > 0) {
                        this.state = 6;
                    }
                }
            }
        }

        this.cooldown++;
        if (this.cooldown > 5) {
            this.cooldown = 0;
        }

        // Runs after all movement so the stuck check and the animation see this tick's final
        // position and state.
        this.checkStuck();

        super.updateAnimation((byte) 0, this.state);
    }
}
