/*
 * Holds one character's position, velocity, animation and combat state and advances it tick by
 * tick against a tile grid that GameConfig exposes as per-position flag bits. The movement
 * routines read bit 2 as standing ground, bit 4 as stopping motion toward larger x and bit 8
 * toward smaller x, and bits 64, 2048 and 8192 as special tiles; they hand control to each other
 * by writing the numeric mode field. Combat runs through shared fields: startSkill or beginGroup
 * loads an ItemGroup frame sequence into mapView, and updateCombatFrame compares graphicIndex
 * against that sequence. About two thirds of the way through, updateCombatFrame calls
 * buildHitQueue, which fills hitQueue with HitSplat entries, draws a ChainEffect and, for the
 * player, reports the targets through PacketSender. syncSkillSlot keeps currentAttack and
 * dialogView in step with the server, throttled by a timestamp.
 */
package app.game2;

public class Char extends Entity2{
    public Char prev;
    public Char next;
    public boolean dead;
    public boolean active;
    public SpeechBubble chat;
    public long endTime;
    private int badgeY;
    /**
     * Starts 24 px in from the map's top-left corner, the row height the code hard-codes in its
     * checks; y grows downward, as falling increases posY and the top clamp is at 0.
     */
    public int posX = 24;
    public int posY = 24;
    public int moveX;
    public int moveY;
    public int animFrame;
    private int gridX;
    private int cooldownTimer;
    /**
     * Numeric state selector: combat ignores modes 5 and 14, and the target scan also skips 15. A
     * new character starts in 5, the same value updateFall sets when health drops to zero.
     */
    public int mode = 5;
    /**
     * Compared with 1 and -1 and used as a sign: it multiplies sideways speed and selects which
     * side is probed for walls and which half-plane counts as in front in buildHitQueue.
     */
    public int facing = 1;
    public int cooldown;
    public int chargeLevel;
    public int comboCount;
    public int bodyIndex;
    public int curHealth;
    public int damage;
    public int health;
    /**
     * Lowest landing row for updateWalk: 0 means land on any ground, otherwise rows whose top lies
     * above this y are fallen through. The player's landing clears it.
     */
    private int groundY;
    public long expTotal;
    public int defenseBonus;
    public int killCount;
    public int craftLevel;
    public int fishLevel;
    public int bounceCount;
    public int airTime;
    public int cookLevel;
    public int damageTaken;
    public int[] equipSlots = new int[4];
    /**
     * Distance above the feet at which updateMovement looks for a bit-8192 tile; that check only
     * runs once posY exceeds this, so the probe y stays at 1 or more.
     */
    public int height = 32;
    /**
     * Horizontal distance from posX at which wall tiles are probed, and by which posX is set back
     * from a blocking tile.
     */
    private int hairStyle = 11;
    /**
     * Vertical offset above the feet for the wall probe in updateMovement.
     */
    private int hairColor = 16;
    public boolean isPlayer;
    public int frameIndex;
    public boolean attacking;
    public boolean casting;
    public SkillSlot currentAttack;
    /**
     * Index 4 is the slot the weapon checks at the end of the class read.
     */
    public Item[] slots = new Item[5];
    public byte team;
    public Monster targetItem;
    public Char target;
    /**
     * Target lists supplied for a non-player; buildHitQueue turns them into hitQueue and then
     * nulls them, so each list feeds one hit.
     */
    public Monster[] nearItems;
    public Char[] nearChars;
    /**
     * Negative values turn off the buildHitQueue rule that lets a char whose cooldown equals one
     * of these be hit regardless of team.
     */
    public int lastHitX = -9999;
    public int lastHitY = -9999;
    public boolean frozen;
    private long lastDamageTime;
    public int mapWidth;
    public int mapHeight;
    public SyncVector mapObjects = new SyncVector();
    public boolean invulnerable;
    /**
     * Walk target for a non-player: updateWalk clamps sideways speed so posX reaches its posX
     * without overshoot, and stops once posY passes below its posY. checkStuck clears it whenever
     * it moves the char.
     */
    public Point3 gfxCache;
    private int logCount;
    private int logLevel;
    /**
     * Counts consecutive checkStuck ticks that look stuck; recovery starts on the second.
     */
    private int lastDir;
    /**
     * Time of the last syncSkillSlot pass that ran, the base of its 500 ms throttle.
     */
    private long lastPaintTime;
    public short lightY;
    public short kind;
    public short cameraX;
    public int effectFrame2 = -1;
    /**
     * Position in the current frame sequence; updateCombatFrame ends the group once this reaches
     * the sequence length and fires the hit at length - length/3.
     */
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
    private Animation graphic1;
    private Animation graphic2;
    private Animation graphic3;
    public Module01 inputBox;
    public ItemGroup mapView;
    /**
     * Built by buildHitQueue, monsters first then chars; dropped when a group is cancelled because
     * its target monster reached state 0.
     */
    public HitSplat[] hitQueue;
    /**
     * Selects the sequence: 0 uses the group's primary frames, any other value the secondary ones.
     */
    private int spriteCount;
    public SkillSlot dialogView;
    public boolean isLocked;

    /**
     * Non-player recovery when movement stalls. A tick counts as stuck when frameIndex is 12 but
     * posX and posY equal logCount and logLevel, or when frameIndex is 0 over a tile without bit
     * 2; any other tick resets the count.
     */
    private void checkStuck() {
        if (this.isPlayer)
            return;

        if (this.frameIndex == 12 && this.logCount == this.posX && this.logLevel == this.posY)
            this.lastDir++;
        else if (this.frameIndex == 0 && (GameConfig.tileAt(this.posX, this.posY) & 2) != 2)
            this.lastDir++;
        else
            this.lastDir = 0;

        // Recovery needs two stuck ticks in a row; a single one only bumps the counter.
        if (this.lastDir <= 1)
            return;

        // Samples the column under the char every 24 px across 150 px, so at most seven rows (posY
        // to posY + 144), and acts on the first one without bit 2; if all of them have it, nothing
        // changes.
        for (int scanY = this.posY; scanY < this.posY + 150; scanY += 24)
            if ((GameConfig.tileAt(this.posX, scanY) & 2) != 2) {
                int rise;
                // rise is the y one row below the top of that open row. If it is more than 24 px
                // down, the char moves half the way this tick, e.g. rise 60 px below posY moves it
                // 30 px; otherwise it is placed at rise with motion and counters cleared and mode
                // 1.
                if ((rise = GameConfig.rowTop(scanY) + 24) - this.posY > 24) {
                    this.posY += (rise - this.posY) / 2;
                    // Frame 12 is not forced while an attack or cast is animating.
                    if (!this.attacking && !this.casting)
                        this.frameIndex = 12;
                    // Queued map objects and the walk target are dropped in both branches, so the
                    // char does not resume walking toward a point chosen before the move.
                    this.mapObjects.removeAllElements();
                    this.gfxCache = null;
                } else {
                    this.mode = 1;
                    this.mapObjects.removeAllElements();
                    this.gfxCache = null;
                    this.moveX = 0;
                    this.moveY = 0;
                    this.animFrame = 0;
                    this.gridX = 0;
                    this.cooldownTimer = 0;
                    this.lastDir = 0;
                    this.mapWidth = 0;
                    this.mapHeight = 0;
                    this.posY = rise;
                }

                // badgeY follows the new posY after either kind of move.
                this.badgeY = this.posY;
                return;
            }
    }

    /**
     * Called per tick while a skill group may be active; it never advances graphicIndex itself, it
     * only ends the group and fires the hit at the right index.
     */
    private void updateCombatFrame() {
        if (this.mode == 14 || this.mode == 5) {
            return;
        }

        // A target monster reaching state 0 mid-skill cancels the group. A non-player on bit-2
        // ground goes back through resetState, otherwise it enters mode 6; the target, inputBox
        // and hitQueue are dropped too, and with mapView null the frame lookup below returns
        // early.
        if (mapView != null && targetItem != null && targetItem.state == 0) {
            if (!this.isPlayer) {
                if ((GameConfig.tileAt(this.posX, this.posY) & 2) == 2)
                    this.resetState();
                else {
                    this.mode = 6;
                }
            }

            graphicIndex = 0;
            mapView = null;
            graphic3 = null;
            graphic2 = null;
            graphic1 = null;
            frame1 = frame2 = frame3 = 0;
            targetItem = null;
            inputBox = null;
            hitQueue = null;
        }

        // Normal end of a sequence, once graphicIndex has run past the last frame and no inputBox
        // is pending. Unlike the cancel above, targetItem and hitQueue are kept.
        if (mapView != null && inputBox == null && graphicIndex >= currentFrames().length) {
            if (!this.isPlayer) {
                if ((GameConfig.tileAt(this.posX, this.posY) & 2) == 2)
                    this.resetState();
                else {
                    this.mode = 6;
                }
            }

            graphicIndex = 0;
            mapView = null;
            graphic3 = null;
            graphic2 = null;
            graphic1 = null;
            frame1 = frame2 = frame3 = 0;
            inputBox = null;
        }

        SeqFrame[] frames;
        if ((frames = currentFrames()) == null)
            return;

        // The hit fires on the tick graphicIndex equals length - length/3, e.g. 6 for 9 frames and
        // 7 for 10. Player skills of range 2 send a self packet instead of building a hit queue;
        // buildHitQueue also returns early for them.
        if (isPlayer && currentAttack.template.range == 2) {
            if (graphicIndex == frames.length - (frames.length / 3)) {
                PacketSender.getInstance().sendPlayerSelf();
                this.syncSkillSlot();
            }
        } else if ((targetItem != null || !this.isPlayer && target != null
                    || this.isPlayer && target != null && Char.canAttack(target))
                    && inputBox == null && graphicIndex == frames.length - (frames.length / 3)) {
            // Needs a target: any monster, any char for a non-player, or for the player a char
            // that canAttack accepts; nothing fires while inputBox is set.
            this.buildHitQueue();

            if (this.isPlayer) {
                this.syncSkillSlot();
            }
        }
    }

    /**
     * Reconciles currentAttack with dialogView and sends the skill kind to the server whenever it
     * switches currentAttack.
     */
    public final void syncSkillSlot() {
        // runs at most once every 500 ms
        if (System.currentTimeMillis() - lastPaintTime > 500) {
            // If a slot is remembered and the current attack's template range is not 1, the
            // remembered slot becomes current again.
            if (dialogView != null && currentAttack.template.range != 1 && dialogView != null) {
                currentAttack = dialogView;

                PacketSender.getInstance().sendSkillUse(currentAttack.template.kind);
            }

            // While locked, the remembered slot is put back regardless of range; when unlocked and
            // GameState.skillMode is not 1, the current attack is remembered instead.
            if (isLocked) {
                if (dialogView != null) {
                    currentAttack = dialogView;

                    PacketSender.getInstance().sendSkillUse(currentAttack.template.kind);
                }
            } else {
                if (GameState.skillMode != 1) {
                    dialogView = currentAttack;
                }
            }

            // The stamp is only taken on a pass that ran, so calls inside the window do nothing
            // and do not extend it.
            lastPaintTime = System.currentTimeMillis();
        }
    }

    /**
     * Per-tick physics: probes walls and ceiling, applies the velocity, then decides between
     * staying grounded, rising, falling and the special tiles.
     */
    private void updateMovement() {
        animFrame++;

        // Blocking probe 11 px ahead and 16 px above the feet; only sideways speed is zeroed, the
        // position is not pushed back.
        if (this.facing == 1) {
            if ((GameConfig.tileAt(this.posX + this.hairStyle, this.posY - this.hairColor) & 4) == 4) {
                this.moveX = 0;
            }
        } else if ((GameConfig.tileAt(this.posX - this.hairStyle, this.posY - this.hairColor) & 8) == 8) {
            this.moveX = 0;
        }

        // A bit-8192 tile 32 px above the feet: without ground under the feet the char starts
        // falling in mode 4 from moveY 1, with ground it is snapped to the row top.
        if (this.posY > this.height) {
            if (GameConfig.hasTile(this.posX, this.posY - this.height, 8192)) {
                if (!GameConfig.hasTile(this.posX, this.posY, 2)) {
                    this.mode = 4;
                    this.animFrame = 0;
                    this.gridX = 0;
                    this.moveY = 1;
                } else {
                    this.posY = GameConfig.rowTop(this.posY);
                }
            }
        }

        this.posX += this.moveX;
        this.posY += this.moveY;

        // Clamps at the top edge and drops vertical speed, so a jump that reaches y 0 stops there.
        if (this.posY < 0) {
            this.moveY = 0;
            this.posY = 0;
        }

        // Grounded with no bit 2 underneath means walking off an edge: mode 4 with half of
        // getHeadOffset() as sideways speed in the facing direction, e.g. 6 while facing -1 gives
        // -3.
        if (this.moveY == 0) {
            if ((GameConfig.tileAt(this.posX, this.posY) & 2) != 2) {
                this.mode = 4;
                this.moveX = (this.getHeadOffset() >> 1) * this.facing;
                this.gridX = 0;
                this.animFrame = 0;
            }
        } else if (this.moveY < 0) {
            // Rising: speed moves one step toward zero per tick and skips from 0 straight to 1, so
            // -2, -1 is followed by 1 and no tick has moveY 0, which the branch above reads as
            // grounded.
            ++this.moveY;
            if (this.moveY == 0) {
                this.moveY = 1;
            }
        } else {
            // Falling speed grows by one only on every fifth animFrame and is then capped at 3 px
            // per tick, so the limit of 20 has no effect here.
            if (this.moveY < 20 && this.animFrame % 5 == 0) {
                ++this.moveY;
            }

            if (this.moveY > 3) {
                this.moveY = 3;
            }

            // Lands when the tile 3 px below has bit 2 and the feet have not passed its aligned y;
            // both speeds stop and the feet snap to it.
            if ((GameConfig.tileAt(this.posX, this.posY + 3) & 2) == 2 && this.posY <= GameConfig.alignTile(this.posY + 3)) {
                this.moveY = 0;
                this.moveX = 0;
                this.posY = GameConfig.alignTile(this.posY + 3);
            }

            // Flag 64 entered deeper than 8 px into the tile leaves the char in mode 10, at row
            // top + 12. It returns before friction is applied.
            if (GameConfig.hasTile(this.posX, this.posY, 64) && this.posY % GameConfig.tileSize > 8) {
                this.mode = 10;
                // Sideways speed becomes 2 px in the facing direction; fall speed, at most 3 here,
                // shifts down to 0.
                this.moveX = this.facing << 1;
                this.moveY >>= 2;
                this.posY = GameConfig.rowTop(this.posY) + 12;
                return;
            }

            // A bit-2048 tile gives mode 11 and, like the flag-64 case, skips friction.
            if (GameConfig.hasTile(this.posX, this.posY, 2048)) {
                this.mode = 11;
                return;
            }
        }

        // Friction: sideways speed moves one step toward zero per tick, e.g. 3, 2, 1, 0.
        if (this.moveX > 0) {
            --this.moveX;
        } else if (this.moveX < 0) {
            ++this.moveX;
        }
    }

    /**
     * Stops all motion in mode 6; the non-player landings in updateWalk use it where the player's
     * use resetState.
     */
    private void resetMotion() {
        this.mode = 6;
        this.moveX = 0;
        this.moveY = 0;
        this.gridX = 0;
        this.animFrame = 0;
    }

    /**
     * Negates input of zero or below; Integer.MIN_VALUE has no positive counterpart, so negating
     * it overflows and it comes back unchanged.
     */
    private static int abs(int value) {
        return (value > 0 ? value : -value);
    }

    /**
     * Per-tick update under full gravity: unlike updateMovement, fall speed grows by one every
     * tick up to 20, landing needs more than 4 px per tick, and a non-player steers toward
     * gfxCache.
     */
    private void updateWalk() {
        // Within 4 px of the map bottom the char is reset and stopped instead of being moved
        // further.
        if (this.posY + 4 >= GameConfig.mapPixelHeight) {
            this.resetState();
            this.moveY = 0;
            this.moveX = 0;
        } else {
            // Resting exactly on a row boundary over ground ends the update for the player. A
            // non-player is stopped and spawnDust is called with -1 at posX + 8 and 1 at posX - 8,
            // but it carries on through the method with zero speed, so frameIndex is set to 12
            // right after.
            if (this.posY % 24 == 0 && (GameConfig.tileAt(this.posX, this.posY) & 2) == 2) {
                if (this.isPlayer) {
                    this.moveY = 0;
                    this.moveX = 0;
                    this.gridX = 0;
                    this.animFrame = 0;

                    this.resetState();
                    return;
                } else {
                    this.resetMotion();
                    this.frameIndex = 0;
                    EffectLayer.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                    EffectLayer.getInstance().spawnDust(1, this.posX - 8, this.posY);
                }
            }

            this.frameIndex = 12;
            this.posX += this.moveX;

            // Clamps the next step so a non-player neither overshoots nor backs away from
            // gfxCache.posX: with posX 100 and target 105, moveX 8 becomes 5 and a negative moveX
            // also becomes 5; at the target it becomes 0.
            if (!this.isPlayer && this.gfxCache != null) {
                int dist;
                if ((dist = this.gfxCache.posX - this.posX) > 0) {
                    if (this.moveX > dist) {
                        this.moveX = dist;
                    }

                    if (this.moveX < 0) {
                        this.moveX = dist;
                    }
                } else if (dist < 0) {
                    if (this.moveX < dist) {
                        this.moveX = dist;
                    }

                    if (this.moveX > 0) {
                        this.moveX = dist;
                    }
                } else {
                    this.moveX = dist;
                }
            }

            this.posY += this.moveY;

            if (this.moveY < 20) {
                ++this.moveY;
            }

            // Wall probe 1 px above the feet; when posX is within 12 px of the blocking tile's
            // aligned edge, posX is set back out of the tile and sideways speed stops.
            if (this.facing == 1) {
                if ((GameConfig.tileAt(this.posX + this.hairStyle, this.posY - 1) & 4) == 4 && this.posX <= GameConfig.alignTile(this.posX + this.hairStyle) + 12) {
                    this.posX = GameConfig.alignTile(this.posX + this.hairStyle) - this.hairStyle;
                    this.moveX = 0;
                }
            } else if ((GameConfig.tileAt(this.posX - this.hairStyle, this.posY - 1) & 8) == 8 && this.posX >= GameConfig.alignTile(this.posX - this.hairStyle) + 12) {
                this.posX = GameConfig.alignTile(this.posX + 24 - this.hairStyle) + this.hairStyle;
                this.moveX = 0;
            }

            // Landing needs more than 4 px per tick of fall and, when groundY is set, a row at or
            // below groundY, so slow contacts and higher platforms are passed through. Both kinds
            // of char snap to the aligned y 3 px below and spawn dust on either side; a non-player
            // also gets frame 0.
            if (this.moveY > 4 && (this.groundY == 0 || this.groundY <= GameConfig.rowTop(this.posY + 3)) && (GameConfig.tileAt(this.posX, this.posY + 3) & 2) == 2) {
                if (this.isPlayer) {
                    this.groundY = 0;
                    this.moveY = 0;
                    this.moveX = 0;
                    this.gridX = 0;
                    this.animFrame = 0;
                    this.posY = GameConfig.alignTile(this.posY + 3);

                    this.resetState();

                    EffectLayer.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                    EffectLayer.getInstance().spawnDust(1, this.posX - 8, this.posY);
                } else {
                    this.resetMotion();
                    this.posY = GameConfig.alignTile(this.posY + 3);
                    this.frameIndex = 0;
                    EffectLayer.getInstance().spawnDust(-1, this.posX - -8, this.posY);
                    EffectLayer.getInstance().spawnDust(1, this.posX - 8, this.posY);
                }
            } else {
                // While gridX is 1 the frame follows moveY: 3 gives 11, 2 gives 8, 1 gives 9, 0
                // gives 10; other speeds keep the 12 set above.
                if (this.gridX == 1) {
                    if (this.moveY == 3)
                        this.frameIndex = 11;
                    else if (this.moveY == 2)
                        this.frameIndex = 8;
                    else if (this.moveY == 1)
                        this.frameIndex = 9;
                    else if (this.moveY == 0)
                        this.frameIndex = 10;
                } else {
                    this.frameIndex = 12;
                }

                // The flag-64 entry here needs more than 6 px per tick of fall, and unlike
                // updateMovement the method carries on afterwards, so the non-player checks below
                // still run.
                if (this.moveY > 6 && GameConfig.hasTile(this.posX, this.posY, 64) && this.posY % GameConfig.tileSize > 8) {
                    this.posY = GameConfig.rowTop(this.posY) + 8;
                    this.mode = 10;
                    this.moveX = this.facing << 1;
                    this.moveY >>= 2;
                    this.posY = GameConfig.rowTop(this.posY) + 12;
                }

                if (!this.isPlayer) {
                    if ((GameConfig.tileAt(this.posX, this.posY + 1) & 2) == 2) {
                        this.frameIndex = 0;
                    }

                    // A non-player that drops below its walk target's y stops there through
                    // resetMotion.
                    if (this.gfxCache != null && this.posY > this.gfxCache.posY) {
                        this.resetMotion();
                    }
                }
            }
        }
    }

    /**
     * Free fall: speed grows by one on every even EffectLayer.tick up to 20, with frame 7
     * throughout.
     */
    private void updateFall() {
        this.posY += this.moveY;

        if (this.moveY < 20 && EffectLayer.tick % 2 == 0) {
            ++this.moveY;
        }

        this.frameIndex = 7;

        // Leaving the map bottom kills the char (health 0, mode 5) before any tile is checked;
        // ground lands it at the aligned y; a bit-2048 tile counts only when the spot is not
        // ground and also kills, where updateMovement gives mode 11 for the same bit.
        if (this.posY >= GameConfig.mapPixelHeight) {
            this.health = 0;
            this.mode = 5;
        } else if (GameConfig.hasTile(this.posX, this.posY, 2)) {
            this.resetState();
            this.moveY = 0;
            this.moveX = 0;
            this.gridX = 0;
            this.animFrame = 0;
            this.posY = GameConfig.alignTile(this.posY);
        } else if (GameConfig.hasTile(this.posX, this.posY, 2048)) {
            this.health = 0;
            this.mode = 5;
        }
    }

    /**
     * Resets cameraX to 15 and re-derives kind and lightY from chargeLevel; resetCameraX does only
     * the first step.
     */
    public final void refreshVisuals() {
        this.cameraX = (short)15;
        updateKind();
        updateLight();
    }

    public final void resetCameraX() {
        this.cameraX = (short)15;
    }

    /**
     * Table 27 for 0 and table 2 for any other value; if GameState.slotTables is null or too short
     * the lookup throws and null is returned.
     */
    public static SlotTable itemDef(int i) {
        try {
            return i == 0 ? GameState.slotTables[27] : GameState.slotTables[2];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * chargeLevel 0 gives kind 10; any other level, negatives included, gives 1.
     */
    public final void updateKind() {
        if (chargeLevel == 0) {
            kind = 10;
        } else {
            kind = 1;
        }
    }

    /**
     * lightY is 9 at chargeLevel 0 and 0 at any other level.
     */
    public final void updateLight() {
        if (chargeLevel == 0) {
            lightY = 9;
        } else {
            lightY = 0;
        }
    }

    /**
     * Player skills are gated by the slot's cooldown: inside the window the slot is marked
     * flashing and nothing starts. Otherwise the start time is stamped and spriteIndex is taken
     * from damage, floored at 0, e.g. 30 minus 50 gives 0. Non-players start at once.
     */
    public final void startSkill(ItemGroup group, int value) {
        long currentTimeMillis = System.currentTimeMillis();

        if (this.isPlayer) {
            if (currentTimeMillis - this.currentAttack.startTime < this.currentAttack.cooldownMillis) {
                this.currentAttack.flashing = true;
                return;
            } else {
                this.currentAttack.startTime = currentTimeMillis;
                this.damage -= this.currentAttack.spriteIndex;

                if (this.damage < 0)
                    this.damage = 0;
            }
        }

        this.beginGroup(group, value);
    }

    /**
     * Loads a frame group and variant and restarts the sequence: every frame counter and offset
     * goes to 0 and the held Animations are dropped, so a new group never continues from the
     * previous one's position.
     */
    public final void beginGroup(ItemGroup group, int value) {
        mapView = group;
        spriteCount = value;
        graphicIndex = offset3Y = offset2Y = deltaY = phase = offset2X = hitDistance = frame3 = frame2 = frame1 = 0;
        graphic1 = graphic2 = graphic3 = null;
    }

    /**
     * Null while no group is loaded, which updateCombatFrame treats as nothing to do.
     */
    private SeqFrame[] currentFrames() {
        if (mapView == null)
            return null;

        return (spriteCount == 0 ? mapView.primary : mapView.secondary);
    }

    /**
     * Collects everything the current skill hits into hitQueue. The player picks targets from
     * GameState around its main target; a non-player uses the lists already placed in nearItems
     * and nearChars. Any exception inside is printed and not rethrown.
     */
    public final void buildHitQueue() {
        try {
            SyncVector monsters;
            SyncVector chars;

            if (this.isPlayer) {
                if (this.currentAttack.template.range == 2)
                    return;
                // Skill kind 42 makes the player invulnerable when the slot is not cooling down;
                // lastDamageTime records when.
                if (this.currentAttack.template.kind == 42 && !this.currentAttack.isCoolingDown()) {
                    this.invulnerable = true;
                    this.lastDamageTime = System.currentTimeMillis();
                }

                if (this.mapView == null) return;

                if (targetItem != null || (target != null && Char.canAttack(target))) {
                    // With a bot configuration present, AutoTask handles the skill and no queue is
                    // built or sent here.
                    if (BotConfig.current != null) {
                        AutoTask.useSkill(this.mapView);
                        return;
                    }

                    int rangeX;
                    int rangeY;
                    int idx;
                    Monster mon;
                    // rangeX and rangeY are half-widths of a box centred on the main target;
                    // getPadding() caps monsters plus chars, main target included, e.g. 3 means
                    // the target and two more.
                    rangeX = this.currentAttack.getWidth();
                    rangeY = this.currentAttack.getHeight();
                    monsters = new SyncVector();
                    chars = new SyncVector();
                    Char other;

                    // Char target: other chars must pass canAttack, not be in mode 5, 14 or 15,
                    // not be frozen, lie inside the box and on the side this char faces (equal x
                    // counts for either facing); monsters must not be in state 0 or 1 and pass the
                    // same box and side test.
                    if (target != null) {
                        chars.addElement(target);
                        for (idx = 0; idx < GameState.chars.size() && monsters.size() + chars.size() < this.currentAttack.getPadding(); ++idx) {
                            if ((other = (Char) GameState.chars.elementAt(idx)).mode != 14 && other.mode != 5 && other.mode != 15
                                    && !other.frozen && !other.equals(target)) {
                                if (Char.canAttack((Char) GameState.chars.elementAt(idx)) && target.posX - rangeX <= other.posX && other.posX <= target.posX + rangeX
                                    && target.posY - rangeY <= other.posY && other.posY <= target.posY + rangeY
                                    && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                                    chars.addElement(other);
                                }
                            }
                        }

                        for (idx = 0; idx < GameState.monsters.size() && monsters.size() + chars.size() < this.currentAttack.getPadding(); ++idx) {
                            if ((mon = (Monster) GameState.monsters.elementAt(idx)).state != 1 && mon.state != 0
                                    && target.posX - rangeX <= mon.posX && mon.posX <= target.posX + rangeX
                                    && target.posY - rangeY <= mon.posY && mon.posY <= target.posY + rangeY
                                    && (this.facing == -1 && mon.posX <= this.posX || this.facing == 1 && mon.posX >= this.posX)) {
                                monsters.addElement(mon);
                            }
                        }
                    } else if (targetItem != null && targetItem.state != 1 && targetItem.state != 0) {
                        // Monster target, only when it is not in state 0 or 1: further monsters
                        // use a fixed box of 100 px each way in x and 50 in y with no facing test,
                        // while chars use the skill's box and the facing test.
                        monsters.addElement(targetItem);
                        for (idx = 0; idx < GameState.monsters.size() && monsters.size() + chars.size() < this.currentAttack.getPadding(); ++idx) {
                            if ((mon = (Monster) GameState.monsters.elementAt(idx)).state != 1
                                    && mon.state != 0 && !mon.equals(targetItem)
                                    && targetItem.posX - 100 <= mon.posX && mon.posX <= targetItem.posX + 100
                                    && targetItem.posY - 50 <= mon.posY && mon.posY <= targetItem.posY + 50) {
                                monsters.addElement(mon);
                            }
                        }

                        // A char qualifies by team pairing: 4 against 5, anyone when either side
                        // is team 3, both in team 1, or a non-negative lastHitX or lastHitY equal
                        // to its cooldown.
                        for (idx = 0; idx < GameState.chars.size() && monsters.size() + chars.size() < this.currentAttack.getPadding(); ++idx) {
                            if ((other = (Char) GameState.chars.elementAt(idx)).mode != 14 && other.mode != 5 && other.mode != 15
                                    && !other.frozen && ((this.team == 4 && other.team == 5)
                                    || (this.team == 5 && other.team == 4)
                                    || other.team == 3 || this.team == 3
                                    || (other.team == 1 && this.team == 1)
                                    || (this.lastHitX >= 0 && this.lastHitX == other.cooldown)
                                    || (this.lastHitY >= 0 && this.lastHitY == other.cooldown))
                                    && targetItem.posX - rangeX <= other.posX && other.posX <= targetItem.posX + rangeX
                                    && targetItem.posY - rangeY <= other.posY && other.posY <= targetItem.posY + rangeY
                                    && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                                chars.addElement(other);
                            }
                        }
                    }

                    // Monsters fill the front of the queue and chars follow, each with the effect
                    // for mapView.count, which is 1-based: count 1 uses skillEffects[0]. Empty
                    // lists give an empty queue, which is still sent below.
                    this.hitQueue = new HitSplat[monsters.size() + chars.size()];
                    for (idx = 0; idx < monsters.size(); ++idx) {
                        this.hitQueue[idx] = new HitSplat();
                        this.hitQueue[idx].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx].monster = (Monster) monsters.elementAt(idx);
                    }

                    for (idx = 0; idx < chars.size(); ++idx) {
                        this.hitQueue[idx + monsters.size()] = new HitSplat();
                        this.hitQueue[idx + monsters.size()].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx + monsters.size()].character = (Char) chars.elementAt(idx);
                    }

                    // A chain needs at least two entries; the default Strings is replaced by the
                    // first entry's position.
                    if (this.hitQueue.length > 1) {
                        Strings temp;

                        temp = new Strings();

                        if (this.hitQueue[0].monster != null) {
                            temp = new Strings(this.hitQueue[0].monster.posX, this.hitQueue[0].monster.posY);
                        } else if (this.hitQueue[0].character != null) {
                            temp = new Strings(this.hitQueue[0].character.posX, this.hitQueue[0].character.posY);
                        }

                        // links from the first target to at most six further ones
                        SyncVector points = new SyncVector();

                        for (idx = 1; idx < this.hitQueue.length; ++idx) {
                            if (this.hitQueue[idx].monster != null) {
                                points.addElement(new Strings(this.hitQueue[idx].monster.posX, this.hitQueue[idx].monster.posY));
                            } else if (this.hitQueue[idx].character != null) {
                                points.addElement(new Strings(this.hitQueue[idx].character.posX, this.hitQueue[idx].character.posY));
                            }

                            if (idx > 5)
                                break;
                        }

                        ChainEffect.show(points, temp, this.getHealthBarColour());
                    }

                    // Target type sent with the lists: 1 when a monster is targeted, else 2 for a
                    // char, 0 for neither; a monster wins when both are set.
                    idx = 0;
                    if (this.targetItem != null) {
                        idx = 1;
                    } else if (this.target != null) {
                        idx = 2;
                    }

                    if (this.isPlayer) {
                        PacketSender.getInstance().sendObjectsAndUnits(monsters, chars, idx);
                    }
                }
            } else {
                // A non-player does nothing without a loaded group and a target of either kind.
                if (this.mapView == null) {
                    return;
                }

                if (this.targetItem == null && this.target == null) {
                    return;
                }

                // The supplied lists are joined monsters first, as in the player queue, and each
                // is nulled once used. With both null, hitQueue is left as it was.
                if (this.nearItems != null && this.nearChars != null) {
                    this.hitQueue = new HitSplat[this.nearItems.length + this.nearChars.length];

                    int idx;
                    for (idx = 0; idx < this.nearItems.length; ++idx) {
                        this.hitQueue[idx] = new HitSplat();
                        this.hitQueue[idx].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx].monster = this.nearItems[idx];
                    }

                    for (idx = 0; idx < this.nearChars.length; ++idx) {
                        this.hitQueue[idx + this.nearItems.length] = new HitSplat();
                        this.hitQueue[idx + this.nearItems.length].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx + this.nearItems.length].character = this.nearChars[idx];
                    }

                    this.nearItems = null;
                    this.nearChars = null;
                } else if (this.nearItems != null) {
                    this.hitQueue = new HitSplat[this.nearItems.length];
                    for (int idx = 0; idx < this.nearItems.length; ++idx) {
                        this.hitQueue[idx] = new HitSplat();
                        this.hitQueue[idx].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx].monster = this.nearItems[idx];
                    }

                    this.nearItems = null;
                } else if (this.nearChars != null) {
                    this.hitQueue = new HitSplat[this.nearChars.length];

                    for (int idx = 0; idx < this.nearChars.length; ++idx) {
                        this.hitQueue[idx] = new HitSplat();
                        this.hitQueue[idx].effect = GameState.skillEffects[this.mapView.count - 1];
                        this.hitQueue[idx].character = this.nearChars[idx];
                    }

                    this.nearChars = null;
                }

                // The same chain drawing as the player path, here only when the first entry
                // exists; chars is reused to hold the point list.
                if (this.hitQueue.length > 1 && this.hitQueue[0] != null) {
                    Strings temp2 = new Strings();
                    if (this.hitQueue[0].monster != null) {
                        temp2 = new Strings(this.hitQueue[0].monster.posX, this.hitQueue[0].monster.posY);
                    } else if (this.hitQueue[0].character != null) {
                        temp2 = new Strings(this.hitQueue[0].character.posX, this.hitQueue[0].character.posY);
                    }

                    chars = new SyncVector();

                    for (int idx2 = 1; idx2 < this.hitQueue.length; ++idx2) {
                        if (this.hitQueue[idx2].monster != null) {
                            chars.addElement(new Strings(this.hitQueue[idx2].monster.posX, this.hitQueue[idx2].monster.posY));
                        } else if (this.hitQueue[idx2].character != null) {
                            chars.addElement(new Strings(this.hitQueue[idx2].character.posX, this.hitQueue[idx2].character.posY));
                        }

                        if (idx2 > 5)
                            break;
                    }

                    ChainEffect.show(chars, temp2, this.getHealthBarColour());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when slot 4 holds an item whose info id is 443 or 523; a missing array, item or
     * info gives false.
     */
    public final boolean hasWeaponTypeA() {
        return this.slots != null && this.slots[4] != null && this.slots[4].info != null && (this.slots[4].info.id == 443 || this.slots[4].info.id == 523);
    }

    /**
     * Same check as hasWeaponTypeA with ids 485 and 524.
     */
    public final boolean hasWeaponTypeB() {
        return this.slots != null && this.slots[4] != null && this.slots[4].info != null && (this.slots[4].info.id == 485 || this.slots[4].info.id == 524);
    }

    /**
     * Inclusive test against the GameState view rectangle, with 30 px of extra room below its
     * bottom edge.
     */
    public final boolean isInBounds() {
        return this.posX >= GameState.viewX && this.posX <= GameState.viewX + GameState.viewWidth && this.posY >= GameState.viewY && this.posY <= GameState.viewY + GameState.viewHeight + 30;
    }

}
