/*
 * Actor holds one character's position, per-tick velocity (offsetX, offsetY2), state code (state2)
 * and skill animation state, and its private update methods move it against TileMap tile flags:
 * walking, falling, dropping and a stall check for non-players. A skill starts through
 * playAnimation or setAnimation, which store the effect and reset the frame counters.
 * updateSpecialState ends the effect once its frames run out or its target object reaches status
 * 0. At the frame index length minus length/3 it calls findTargets, which fills hitList and, for
 * the player, sends the chosen targets through PacketSender. refreshFrame swaps activeItem and
 * activeEquip, at most once per 500 ms.
 */
package game2;

/**
 * Extends Sprite. Most fields are public and are read and written directly by other code, so these
 * methods change shared state in place.
 */
public class Actor extends Sprite {
    public Actor leader;
    public Actor partner;

    public boolean active;
    public boolean dead;
    public boolean active2;
    /**
     * Starts as 5, a code that updateSpecialState skips and that findTargets excludes from
     * targets, together with 14 and 15.
     */
    public SpeechBubble state;
    public long elapsed;
    private int cachedPosY;
    public int posX = 24;
    public int posY = 24;
    /**
     * offsetX and offsetY2 are per-tick velocities added to posX and posY by the update methods; a
     * positive offsetY2 moves the actor down.
     */
    public int offsetX;
    public int offsetY2;
    public int action;
    private int actionTicks;
    private int cachedMp;
    public int state2 = 5;
    /**
     * Used as a sign: 1 or -1 scales velocities and picks which side of this actor a target must
     * be on.
     */
    public int facing = 1;
    public int charId;
    public int job;
    public int appearanceId;
    public int hat;
    public int gold2;
    public int delay;
    public int hp;
    private int groundY;
    public long elapsedTicks;
    public int defense;
    public int equipRing;
    public int equipNeck;
    public int equipBelt;
    public int cooldown;
    public int equipEarring;
    public int castDelay;
    public int statValue;
    /**
     * Holds four entries; nothing in the methods here reads it.
     */
    public int hotbar[] = new int[4];
    /**
     * Height above the feet at which updateWalking probes for tile flag 8192.
     */
    public int baseHeight = 32;
    /**
     * Half-width used to probe the wall tile just ahead of the actor's feet.
     */
    private int frameWidth = 11;
    /**
     * Vertical offset for the wall probe in updateWalking, so the wall is tested above the feet
     * rather than at the floor.
     */
    private int bubbleOffset = 16;
    public boolean isPlayer;
    public int animFrame;
    public boolean skillAnim = false;
    public boolean dmgAnim = false;
    public MapEffect activeItem;
    public Item[] slots = new Item[5];
    public byte team;
    public MapObject shopWindow;
    public Actor enemy;
    public MapObject[] additionalMonsters;
    public Actor[] additionalPlayers;
    /**
     * -9999 marks "unset"; findTargets compares accId and groupId with charId only when they are
     * >= 0.
     */
    public int accId = -9999;
    public int groupId = -9999;
    public boolean captured;
    private long lastDropTime;
    public int savedX;
    public int savedY;
    /**
     * Cleared by recoverFromStall together with chatBox, so a repositioned actor does not keep
     * walking toward old points.
     */
    public SyncVector moveHistory = new SyncVector();
    public boolean alerted;
    /**
     * Used as a movement target: updateFalling clamps horizontal speed toward chatBox.x and stops
     * the fall once posY passes chatBox.y.
     */
    public Move chatBox;
    private int lastPosX;
    private int cachedSize;
    /**
     * Counts consecutive ticks in which recoverFromStall sees a stuck non-player.
     */
    private int hitTicks;
    /**
     * Timestamp for the 500 ms throttle in refreshFrame.
     */
    private long lastCheckTime;
    public short mpBarLength;
    public short expBarLength;
    public short bootId;
    public int idleFrame2 = -1;
    private int buffIndex;
    private int debuffIndex;
    private int partIdxB;
    private int loopCount;
    private int offsetXA;
    private int bankIndex;
    private int lastFrame;
    private int guildIndex;
    private int blockTicks;
    private int offsetYC;
    private Animation layerA = null;
    private Animation layerB = null;
    private Animation layerC = null;
    public Bubble dialog = null;
    public ItemGroup effect;
    /**
     * Built by findTargets, with object targets first and actor targets after them;
     * updateSpecialState drops it when the target object reaches status 0.
     */
    public Effect[] hitList;
    /**
     * 0 selects effect.primaryFrames; any other value selects effect.secondaryFrames.
     */
    private int animSide;
    public MapEffect activeEquip;
    public boolean hasGuild;

    /**
     * Runs only for non-players. A tick counts as stuck when animFrame is 12 and the position
     * equals lastPosX/cachedSize, or when animFrame is 0 over a tile without flag 2. Two such
     * ticks in a row start a downward scan.
     */
    private void recoverFromStall() {
        if (!isPlayer) {
            if (animFrame == 12 && lastPosX == posX && cachedSize == posY)
				this.hitTicks++;
            else if (animFrame == 0 && (TileMap.getTileType(posX, posY) & 2) != 2)
				this.hitTicks++;
            else this.hitTicks = 0;

            if (this.hitTicks > 1) {
				// Probes 7 points (posY, posY+24 ... posY+144) and acts on the first whose tile
				// lacks flag 2; if every probe has flag 2, nothing changes.
				for (int y = posY; y < posY + 150; y += 24) {
					if ((TileMap.getTileType(posX, y) & 2) == 2) continue;

					int newGround = TileMap.tileFloor(y) + 24;
					// A gap larger than one tile is closed in halves over later ticks. For
					// example, posY 100 and newGround 168 give a gap of 68, so posY becomes 134.
					if (newGround - posY > 24) {
						posY += (newGround - posY) / 2;
                        if (!skillAnim && !dmgAnim) animFrame = 12;
						moveHistory.removeAllElements();
						chatBox = null;
					} else {
						// The gap is within one tile, so the actor snaps to newGround with all
						// motion, counters and saved points cleared.
						state2 = 1;
						moveHistory.removeAllElements();
						chatBox = null;
						offsetX = 0;
						offsetY2 = 0;
						action = 0;
						actionTicks = 0;
						cachedMp = 0;
						this.hitTicks = 0;
						savedX = 0;
						savedY = 0;
						posY = newGround;
					}

					// cachedPosY is refreshed only on this path, and the return stops the scan
					// after the first match.
					cachedPosY = posY;
					return;
				}
			}
		}
	}

    private void updateSpecialState() {
        // Skipped entirely while state2 is 14 or 5.
        if (state2 != 14 && state2 != 5) {
            // The target object reached status 0, so the skill is cancelled. A non-player goes
            // through resetCounters if it stands on a flag-2 tile, otherwise it is put in state 6
            // so it falls.
            if (effect != null && shopWindow != null && shopWindow.status == 0) {
                if (!isPlayer) {
                    if ((TileMap.getTileType(posX, posY) & 2) == 2) resetCounters();
                    else state2 = 6;
                }

                buffIndex = 0;
                effect = null;
                layerC = null;
                layerB = null;
                layerA = null;
                loopCount = 0;
                partIdxB = 0;
                debuffIndex = 0;
                shopWindow = null;
                hitList = null;
                dialog = null;
            }

            // This is the normal end of the animation, once buffIndex has passed the last frame.
            // Unlike the block above, it keeps shopWindow and hitList.
            if (effect != null && dialog == null && buffIndex >= currentFrames().length) {
                if (!isPlayer) {
                    if ((TileMap.getTileType(posX, posY) & 2) == 2) resetCounters();
                    else state2 = 6;
                }

                buffIndex = 0;
                effect = null;
                layerC = null;
                layerB = null;
                layerA = null;
                loopCount = 0;
                partIdxB = 0;
                debuffIndex = 0;
                dialog = null;
            }

            AnimFrame[] frames = currentFrames();
            if (frames != null) {
                if (isPlayer && activeItem.info.type == 2) {
                    // Fires once, on the frame at length - length/3. With 9 frames that is index
                    // 6; with 10 frames it is index 7. For the player this branch needs activeItem
                    // to be non-null.
                    if (buffIndex == frames.length - frames.length / 3) {
                        PacketSender.getInstance().sendOwnIndex74();
                        refreshFrame();
                    }
                } else if ((shopWindow != null || !isPlayer && enemy != null) || isPlayer && enemy != null && canAttack(enemy)) {
                    // A pending dialog suppresses the hit on this frame.
                    if (dialog == null) if (buffIndex == frames.length - frames.length / 3) {
                        findTargets();
                        if (isPlayer) refreshFrame();
                    }
                }
            }
        }
	}

    /**
     * Acts at most once every 500 ms; calls inside that window do nothing, because lastCheckTime
     * is updated only when the body runs.
     */
    public final void refreshFrame() {
		if (System.currentTimeMillis() - lastCheckTime > 500L) {
			// If the current item is not of type 1, the remembered equip is restored and its id is
			// sent to the server.
			if (activeEquip != null && activeItem.info.type != 1 && activeEquip != null) {
				activeItem = activeEquip;
				PacketSender.getInstance().sendShortOp41(activeItem.info.id);
			}

			// With hasGuild set, activeEquip is pushed back into activeItem. Otherwise, outside
			// playMode 1, the current item is remembered as activeEquip.
			if (hasGuild) {
				if (activeEquip != null) {
					activeItem = activeEquip;
					PacketSender.getInstance().sendShortOp41(activeItem.info.id);
				}
			} else if (GameState.playMode != 1) activeEquip = activeItem;

			lastCheckTime = System.currentTimeMillis();
		}
	}

    private void updateWalking() {
        // action counts walking ticks; the fall acceleration below runs only on every fifth one.
        this.action++;
        if (this.facing == 1) {
            // A flag-4 tile ahead on the right, or a flag-8 tile on the left, stops horizontal
            // motion before the move is applied.
            if ((TileMap.getTileType(this.posX + this.frameWidth, this.posY - this.bubbleOffset) & 4) == 4) {
                this.offsetX = 0;
            }
        } else if ((TileMap.getTileType(this.posX - this.frameWidth, this.posY - this.bubbleOffset) & 8) == 8) {
            this.offsetX = 0;
        }
        // A flag-8192 tile at head height either drops the actor into state 4 with downward speed
        // 1, or, when it stands on flag 2, pins posY to TileMap.tileFloor(posY).
        if (this.posY > this.baseHeight && TileMap.hasTileType(this.posX, this.posY - this.baseHeight, 8192)) {
            if (!TileMap.hasTileType(this.posX, this.posY, 2)) {
                this.state2 = 4;
                this.action = 0;
                this.actionTicks = 0;
                this.offsetY2 = 1;
            } else {
                this.posY = TileMap.tileFloor(this.posY);
            }
        }
        this.posX += this.offsetX;
        this.posY += this.offsetY2;
        // Clamps the top edge so posY never goes negative.
        if (this.posY < 0) {
            this.offsetY2 = 0;
            this.posY = 0;
        }
        if (this.offsetY2 == 0) {
            // With no vertical speed and no flag-2 tile underfoot, the actor enters state 4 and
            // carries half of getStandFrame() as forward speed.
            if ((TileMap.getTileType(this.posX, this.posY) & 2) != 2) {
                this.state2 = 4;
                this.offsetX = (this.getStandFrame() >> 1) * this.facing;
                this.actionTicks = 0;
                this.action = 0;
            }
        } else if (this.offsetY2 < 0) {
            // Upward speed decays by one per tick. When it reaches 0 it is set to 1, so a rise
            // turns straight into a descent instead of hovering for a tick.
            ++this.offsetY2;
            if (this.offsetY2 == 0) {
                this.offsetY2 = 1;
            }
        } else {
            // Downward speed grows by 1 every fifth action tick, but the cap below holds it at 3,
            // so any speed above 3 is cut back to 3.
            if (this.offsetY2 < 20 && this.action % 5 == 0) {
                ++this.offsetY2;
            }
            if (this.offsetY2 > 3) {
                this.offsetY2 = 3;
            }
            // Lands when the tile 3 px below is flag 2 and posY has not passed the snapped edge;
            // both velocities are zeroed.
            if ((TileMap.getTileType(this.posX, this.posY + 3) & 2) == 2 && this.posY <= TileMap.tileSnap(this.posY + 3)) {
                this.offsetY2 = 0;
                this.offsetX = 0;
                this.posY = TileMap.tileSnap(this.posY + 3);
            }
            // Enters state 10 only when posY is more than 8 px into a flag-64 tile. Because the
            // speed here is at most 3, offsetY2 >>= 2 leaves 0.
            if (TileMap.hasTileType(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                this.state2 = 10;
                this.offsetX = this.facing << 1;
                this.offsetY2 >>= 2;
                this.posY = TileMap.tileFloor(this.posY) + 12;
                return;
            }
            if (TileMap.hasTileType(this.posX, this.posY, 2048)) {
                this.state2 = 11;
                return;
            }
        }
        // Horizontal speed moves one step toward zero every tick, for example 4 to 3 or -2 to -1.
        if (this.offsetX > 0) {
            --this.offsetX;
        } else if (this.offsetX < 0) {
            ++this.offsetX;
        }
    }

    private void resetToIdle() {
        this.state2 = 6;
        this.offsetX = 0;
        this.offsetY2 = 0;
        this.actionTicks = 0;
        this.action = 0;
    }

    /**
     * Returns the magnitude of x. For Integer.MIN_VALUE, negation overflows and the value comes
     * back unchanged.
     */
    private static int absValue(int x) {
        return x > 0 ? x : -x;
    }

    private void updateFalling() {
        // Within 4 px of the map bottom, the fall ends through resetCounters with zero velocity.
        if (posY + 4 >= TileMap.mapHeight) {
            resetCounters();
            offsetY2 = 0;
            offsetX = 0;
        } else {
            // already standing on ground at a tile boundary
            if (this.posY % 24 == 0 && (TileMap.getTileType(this.posX, this.posY) & 2) == 2) {
                // A player already on ground at a tile boundary stops here. A non-player goes idle
                // and raises dust, then runs the rest of the fall step.
                if (isPlayer) {
                    offsetY2 = 0;
                    offsetX = 0;
                    this.actionTicks = 0;
                    this.action = 0;
                    this.resetCounters();
                    return;
                }
                this.resetToIdle();
                this.animFrame = 0;
                game.getEffects().addDust(-1, posX - -8, posY);
                game.getEffects().addDust(1, posX - 8, posY);
            }
            this.animFrame = 12;
            this.posX += this.offsetX;
            // Non-players with a chatBox target never overshoot or move away from its x. With the
            // target 10 px right, offsetX 15 becomes 10 and offsetX -3 also becomes 10; when
            // already aligned, offsetX becomes 0.
            if (!this.isPlayer && this.chatBox != null) {
                int chatBoxVal = this.chatBox.x - this.posX;
                if (chatBoxVal > 0) {
                    if (this.offsetX > chatBoxVal) {
                        this.offsetX = chatBoxVal;
                    }
                    if (this.offsetX < 0) {
                        this.offsetX = chatBoxVal;
                    }
                } else if (chatBoxVal < 0) {
                    if (this.offsetX < chatBoxVal) {
                        this.offsetX = chatBoxVal;
                    }
                    if (this.offsetX > 0) {
                        this.offsetX = chatBoxVal;
                    }
                } else {
                    this.offsetX = chatBoxVal;
                }
            }
            this.posY += this.offsetY2;
            // Gravity adds 1 per tick, up to a speed of 20 px per tick.
            if (this.offsetY2 < 20) {
                ++this.offsetY2;
            }
            if (this.facing == 1) {
                // Wall contact while falling pushes posX back by frameWidth from the snapped wall
                // edge and zeroes horizontal speed.
                if ((TileMap.getTileType(this.posX + this.frameWidth, this.posY - 1) & 4) == 4 && this.posX <= TileMap.tileSnap(this.posX + this.frameWidth) + 12) {
                    this.posX = TileMap.tileSnap(this.posX + this.frameWidth) - this.frameWidth;
                    this.offsetX = 0;
                }
            } else if ((TileMap.getTileType(this.posX - this.frameWidth, this.posY - 1) & 8) == 8 && this.posX >= TileMap.tileSnap(this.posX - this.frameWidth) + 12) {
                this.posX = TileMap.tileSnap(this.posX + 24 - this.frameWidth) + this.frameWidth;
                this.offsetX = 0;
            }
            // Landing is checked only once downward speed exceeds 4. A nonzero groundY blocks
            // landing on floors above it.
            if (this.offsetY2 > 4) {
                if (this.groundY == 0 || this.groundY <= TileMap.tileFloor(this.posY + 3)) {
                    if ((TileMap.getTileType(this.posX, this.posY + 3) & 2) == 2) {
                        if (isPlayer) {
                            groundY = 0;
                            offsetY2 = 0;
                            offsetX = 0;
                            actionTicks = 0;
                            action = 0;
                            posY = TileMap.tileSnap(posY + 3);
                            resetCounters();
                            game.getEffects().addDust(-1, posX - -8, posY);
                            game.getEffects().addDust(1, posX - 8, posY);
                        } else {
                            this.resetToIdle();
                            this.posY = TileMap.tileSnap(this.posY + 3);
                            this.animFrame = 0;
                            game.getEffects().addDust(-1, posX - -8, posY);
                            game.getEffects().addDust(1, posX - 8, posY);
                        }
                        return;
                    }
                }
            }
            // On the first action tick the speeds 3, 2, 1 and 0 map to frames 11, 8, 9 and 10;
            // after that, frame 12 is used.
            if (this.actionTicks == 1) {
                if (this.offsetY2 == 3) {
                    this.animFrame = 11;
                } else if (this.offsetY2 == 2) {
                    this.animFrame = 8;
                } else if (this.offsetY2 == 1) {
                    this.animFrame = 9;
                } else if (this.offsetY2 == 0) {
                    this.animFrame = 10;
                }
            } else {
                this.animFrame = 12;
            }
            // Entering flag-64 water-like tiles needs speed above 6 and a depth of more than 8 px
            // into the tile. posY ends at tileFloor + 12.
            if (this.offsetY2 > 6 && TileMap.hasTileType(this.posX, this.posY, 64) && this.posY % TileMap.tileSize > 8) {
                this.posY = TileMap.tileFloor(this.posY) + 8;
                this.state2 = 10;
                this.offsetX = this.facing << 1;
                this.offsetY2 >>= 2;
                this.posY = TileMap.tileFloor(this.posY) + 12;
            }
            // The remaining ground and target checks apply to non-players only.
            if (this.isPlayer) return;

            if ((TileMap.getTileType(this.posX, this.posY + 1) & 2) == 2) {
                this.animFrame = 0;
            }

            // A non-player that has fallen below its chatBox target stops and goes idle.
            if (this.chatBox != null && this.posY > this.chatBox.y) {
                this.resetToIdle();
            }
        }
    }

    private void updateDrop() {
        posY += offsetY2;
        // Acceleration applies only on even game ticks, so speed rises half as fast as in
        // updateFalling, still capped at 20.
        if (offsetY2 < 20 && game.tick % 2 == 0) {
            offsetY2++;
        }
        animFrame = 7;
        // Order matters here: leaving the map is tested first and sets hp to 0 and state 5, then
        // flag 2 lands the actor, and flag 2048 also sets hp to 0.
        if (posY >= TileMap.mapHeight) {
            hp = 0;
            state2 = 5;
        } else if (TileMap.hasTileType(posX, posY, 2)) {
            resetCounters();
            offsetY2 = 0;
            offsetX = 0;
            actionTicks = 0;
            action = 0;
            posY = TileMap.tileSnap(posY);
        } else if (TileMap.hasTileType(posX, posY, 2048)) {
            hp = 0;
            state2 = 5;
        }
    }

    public final void refreshTimers() {
        bootId = 15;
        setBlinkTimer();
        setIdleTimer();
    }

    public final void startFlinch() {
        bootId = 15;
    }

    /**
     * Weapon id 0 selects sprites[27]; any other id selects sprites[2]. A missing or too-short
     * sprites array yields null through the catch instead of throwing.
     */
    public static SlotArray pickSprite(int weaponId) {
        try {
            return weaponId == 0 ? GameState.sprites[27] : GameState.sprites[2];
        } catch (Exception e) {
            return null;
        }
    }

    public final void setBlinkTimer() {
        // Only job 0 gets the longer value: 10 here and 9 in setIdleTimer, against 1 and 0 for
        // other jobs.
        if (job == 0) expBarLength = 10;
        else expBarLength = 1;
    }

    public final void setIdleTimer() {
		if (job == 0) {
            mpBarLength = 9;
        } else {
            mpBarLength = 0;
        }
    }

    public final void playAnimation(ItemGroup effect, int side) {
        long now = System.currentTimeMillis();

        // For the player, a skill cannot restart before activeItem.duration ms have passed since
        // its startTime. A refused start only sets flashing.
        if(isPlayer) {
            if (now - activeItem.startTime < activeItem.duration) {
                activeItem.flashing = true;
                return;
            } else {
                activeItem.startTime = now;
                // A successful start lowers delay by activeItem.frame, floored at 0. For example,
                // delay 5 with frame 8 gives 0.
                delay -= activeItem.frame;
                if (delay < 0) delay = 0;
            }
        }

        setAnimation(effect, side);
    }

    /**
     * Resets every frame index, offset and layer so the new effect plays from its first frame. It
     * does not touch hitList, dialog or shopWindow.
     */
    public final void setAnimation(ItemGroup effect, int side) {
        this.effect = effect;
        animSide = side;
        buffIndex = 0;
        offsetYC = 0;
        blockTicks = 0;
        guildIndex = 0;
        lastFrame = 0;
        bankIndex = 0;
        offsetXA = 0;
        loopCount = 0;
        partIdxB = 0;
        debuffIndex = 0;
        layerA = null;
        layerB = null;
        layerC = null;
    }

    // frames of the current effect for the side chosen in setAnimation
    private AnimFrame[] currentFrames() {
        if (effect == null) return null;
        return animSide == 0 ? effect.primaryFrames : effect.secondaryFrames;
    }

    public final void findTargets() {
        try {
            if (isPlayer) {
                // Type-2 items never pick targets; updateSpecialState sends the op-74 packet for
                // them instead.
                if (activeItem.info.type == 2) return;

                if (activeItem.info.id == 42 && !activeItem.isActive()) {
                    alerted = true;
                    lastDropTime = System.currentTimeMillis();
                }

                if (effect != null && (shopWindow != null || enemy != null && canAttack(enemy))) {
                    // When a bot controller is running, target choice is handed to
                    // BotBase.useSkill.
                    if (BotController.current != null) {
                        BotBase.useSkill(effect);
                    } else {
                        int rangeX = activeItem.getWidth();
                        int rangeY = activeItem.getHeight();
                        SyncVector monsters = new SyncVector();
                        SyncVector actors = new SyncVector();
                        int i;
                        // The enemy is always the first actor. More actors and objects are added
                        // while the combined count stays below activeItem.getDepth(). For example,
                        // depth 3 allows the enemy plus two others.
                        if (enemy != null) {
                            actors.addElement(enemy);
                            for (i = 0; i < GameState.actors.size() && monsters.size() + actors.size() < activeItem.getDepth(); i++) {
                                Actor p = (Actor) GameState.actors.elementAt(i);

                                if (p.state2 == 14) continue;
                                if (p.state2 == 5) continue;
                                if (p.state2 == 15) continue;
                                if (p.captured) continue;
                                if (p.equals(enemy)) continue;

                                if (!canAttack(p)) continue;

                                // Candidates must lie within a box of ±rangeX by ±rangeY around
                                // the enemy and on the side of this actor that it faces, or at the
                                // same x.
                                if (enemy.posX - rangeX <= p.posX && p.posX <= enemy.posX + rangeX) {
                                    if (enemy.posY - rangeY <= p.posY && p.posY <= enemy.posY + rangeY) {
                                        if ((facing == -1 && p.posX <= posX)
                                                || (facing == 1 && p.posX >= posX)) actors.addElement(p);
                                    }
                                }
                            }

                            for (i = 0; i < GameState.mapObjects.size() && monsters.size() + actors.size() < activeItem.getDepth(); i++) {
                                MapObject m = (MapObject) GameState.mapObjects.elementAt(i);
                                // Objects with status 0 or 1 are never targeted.
                                if (m.status == 1) continue;
                                if (m.status == 0) continue;
                                if (enemy.posX - rangeX <= m.x && m.x <= enemy.posX + rangeX) {
                                    if (enemy.posY - rangeY <= m.y && m.y <= enemy.posY + rangeY) {
                                        if ((facing == -1 && m.x <= posX) || (facing == 1 && m.x >= posX)) monsters.addElement(m);
                                    }
                                }
                            }
                        } else if (shopWindow != null && shopWindow.status != 1 && shopWindow.status != 0) {
                            monsters.addElement(shopWindow);
                            for (i = 0; i < GameState.mapObjects.size() && monsters.size() + actors.size() < activeItem.getDepth(); i++) {
                                MapObject m = (MapObject) GameState.mapObjects.elementAt(i);
                                if (m.status == 1) continue;
                                if (m.status == 0) continue;
                                if (m.equals(shopWindow)) continue;
                                // Around a target object, other objects are taken from a fixed box
                                // of ±100 px by ±50 px, not from the item's range.
                                if (shopWindow.x - 100 <= m.x && m.x <= shopWindow.x + 100 && shopWindow.y - 50 <= m.y && m.y <= shopWindow.y + 50) monsters.addElement(m);
                            }

                            for (i = 0; i < GameState.actors.size() && monsters.size() + actors.size() < activeItem.getDepth(); i++) {
                                Actor p = (Actor) GameState.actors.elementAt(i);

                                if(p.state2 == 14) continue;
                                if(p.state2 == 5) continue;
                                if(p.state2 == 15) continue;
                                if(p.captured) continue;
                                // Actors near a target object are admitted only when this team/id
                                // condition holds, and then only within the item's range box and
                                // on the facing side.
                                if (team == 4 && p.team == 5 || (team == 5 && p.team == 4 || p.team == 3) || team == 3 || p.team == 1 && team == 1 || accId >= 0 && accId == p.charId || groupId >= 0 && groupId == p.charId) {
                                    if (shopWindow.x - rangeX <= p.posX && p.posX <= shopWindow.x + rangeX && shopWindow.y - rangeY <= p.posY && p.posY <= shopWindow.y + rangeY) {
                                        if ((facing == -1 && p.posX <= posX) || (facing == 1 && p.posX >= posX)) actors.addElement(p);
                                    }
                                }
                            }
                        }

                        // Objects fill the first slots and actors follow. Each entry takes
                        // effectData[effect.count - 1], so effect.count is 1-based; a count of 0
                        // throws and is caught below.
                        hitList = new Effect[monsters.size() + actors.size()];

                        for (i = 0; i < monsters.size(); i++) {
                            hitList[i] = new Effect();
                            hitList[i].data = GameState.effectData[effect.count - 1];
                            hitList[i].targetObject = (MapObject) monsters.elementAt(i);
                        }

                        for (i = 0; i < actors.size(); i++) {
                            hitList[i + monsters.size()] = new Effect();
                            hitList[i + monsters.size()].data = GameState.effectData[effect.count - 1];
                            hitList[i + monsters.size()].targetActor = (Actor) actors.elementAt(i);
                        }

                        if (hitList.length > 1) {
                            Strings origin = new Strings();

                            if (hitList[0].targetObject != null)
                                origin = new Strings(hitList[0].targetObject.x, hitList[0].targetObject.y);
                            else if (hitList[0].targetActor != null)
                                origin = new Strings(hitList[0].targetActor.posX, hitList[0].targetActor.posY);

                            SyncVector points = new SyncVector();
                            // Lines run from the first target to at most six others: the loop
                            // breaks after index 6 has been added.
                            for (i = 1; i < hitList.length; i++) {
                                if (hitList[i].targetObject != null) {
                                    points.addElement(new Strings(hitList[i].targetObject.x, hitList[i].targetObject.y));
                                } else if (hitList[i].targetActor != null) {
                                    points.addElement(new Strings(hitList[i].targetActor.posX, hitList[i].targetActor.posY));
                                }

                                if (i > 5) break;
                            }

                            TargetLines.draw(points, origin, getNameColor());
                        }
                        // The mode sent to the server is 1 for a target object, 2 for an enemy and
                        // 0 otherwise.
                        i = 0;

                        if (shopWindow != null) {
                            i = 1;
                        } else if (enemy != null) i = 2;

                        if (isPlayer) PacketSender.getInstance().sendItemsAndObjects(monsters, actors, i);
                    }
                }
            } else if (effect != null && (shopWindow != null || enemy != null)) {
                // Non-players use target lists already stored in additionalMonsters and
                // additionalPlayers. Each list is nulled after use, so it applies to one hit only.
                if (additionalMonsters != null && additionalPlayers != null) {
                    hitList = new Effect[additionalMonsters.length + additionalPlayers.length];
                    for (int i = 0; i < additionalMonsters.length; i++) {
                        hitList[i] = new Effect();
                        hitList[i].data = GameState.effectData[effect.count - 1];
                        hitList[i].targetObject = additionalMonsters[i];
                    }

                    for (int i = 0; i < additionalPlayers.length; i++) {
                        hitList[i + additionalMonsters.length] = new Effect();
                        hitList[i + additionalMonsters.length].data = GameState.effectData[effect.count - 1];
                        hitList[i + additionalMonsters.length].targetActor = additionalPlayers[i];
                    }

                    additionalMonsters = null;
                    additionalPlayers = null;
                } else if (additionalMonsters != null) {
                    hitList = new Effect[additionalMonsters.length];
                    for (int i = 0; i < additionalMonsters.length; i++) {
                        hitList[i] = new Effect();
                        hitList[i].data = GameState.effectData[effect.count - 1];
                        hitList[i].targetObject = additionalMonsters[i];
                    }
                    additionalMonsters = null;
                } else if (additionalPlayers != null) {
                    hitList = new Effect[additionalPlayers.length];
                    for (int i = 0; i < additionalPlayers.length; i++) {
                        hitList[i] = new Effect();
                        hitList[i].data = GameState.effectData[effect.count - 1];
                        hitList[i].targetActor = additionalPlayers[i];
                    }
                    additionalPlayers = null;
                }

                // Lines are drawn only when there are at least two targets.
                if (hitList.length <= 1 || hitList[0] == null) return;

				Strings origin = new Strings();

				if (hitList[0].targetObject != null) origin = new Strings(hitList[0].targetObject.x, hitList[0].targetObject.y);
                else if (hitList[0].targetActor != null) origin = new Strings(hitList[0].targetActor.posX, hitList[0].targetActor.posY);

				SyncVector monsters = new SyncVector();

				for (int i = 1; i < hitList.length; i++) {
					if (hitList[i].targetObject != null) monsters.addElement(new Strings(hitList[i].targetObject.x, hitList[i].targetObject.y));
					else if (hitList[i].targetActor != null) monsters.addElement(new Strings(hitList[i].targetActor.posX, hitList[i].targetActor.posY));
					if (i > 5) break;
				}

				TargetLines.draw(monsters, origin, getNameColor());
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    public final boolean hasRangedWeapon() {
        // True only when slot 4 holds template 443 or 523; a null slots array, slot or template
        // gives false.
        return slots != null && slots[4] != null && slots[4].template != null && (slots[4].template.id == 443 || slots[4].template.id == 523);
    }

    public final boolean hasMeleeWeapon() {
        return slots != null && slots[4] != null && slots[4].template != null && (slots[4].template.id == 485 || slots[4].template.id == 524);
    }

    public final boolean isOnScreen(){
        // Bounds are inclusive, and 30 extra px are allowed below the bottom edge.
        if (posX >= GameState.cameraX && posX <= GameState.cameraX + GameState.screenWidth) {
            if ((posY >= GameState.cameraY) && posY <= GameState.cameraY + GameState.screenHeight + 30){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
