/*
 * Runs one frame of logic for a character, shared by the local player (isPlayer) and every other
 * character, which sit in a prev/next linked list. update() first reports the player's moved
 * position to the server and places the attached overheadB monster. It then ages trail effects,
 * runs the static auto options (item use, skills, targeting) and applies buff and regeneration
 * ticks. Next it splits by role: the player clamps to the map and walks to a clicked point, while
 * others check spacing and follow points queued in mapObjects. A mode switch then moves and
 * animates the character, and pending offsets, freeze timers and settling run before the result
 * goes to the base class through setState.
 */
package app.game2;

public class Char extends Entity2 {

	// ── Linked list ──────────────────────────────────────────────────────
	public Char prev;
	public Char next;
	public boolean hidden;
	public boolean dead;
	public boolean active;
	/**
	 * Cycles 0..5, advanced once at the end of every update.
	 */
	private int effectFrame = 0;
	/**
	 * Counts frames spent attacking in mode 2; every other mode resets it, and past 20 it clears
	 * compact.
	 */
	private int actionTimer2 = 0;

	public long lastActionTime;
	public CharInfo info;
	public long expAmount;
	public long expTotal;

	// Position where the character last stood still
	private int badgeX;
	private int badgeY;

	public int posX = 24;
	public int posY = 24;
	public int moveX;
	public int moveY;
	public int animFrame;

	// Target position of the mode 5 movement (also used as a flag while jumping or falling)
	private int slideX;
	private int slideY;

	// ── State machine ────────────────────────────────────────────────────
	public int mode = 5;
	/**
	 * Always +1 or -1 and multiplies speeds and effect offsets, so +1 moves toward larger x.
	 */
	public int facing = 1;
	public int cooldown;
	public int killCount;
	public int comboCount;
	public int craftLevel;
	public int level;
	public int mana;
	public int maxMana;

	// ── Health ───────────────────────────────────────────────────────────
	public int health;
	public int maxHealth;
	/**
	 * Records posY at the top of a jump.
	 */
	private int groundY;
	public int healthRegen;
	public int manaRegen;

	public long endTime;
	public int hitCount;
	public int strength;
	public int dexterity;
	public int vitality;
	public int intellect;
	public int evasion;
	public int accuracy;
	public int critical;
	public int resistance;
	public int[] extraStats = new int[4];

	public int height = 32;
	/**
	 * hairStyle is the horizontal distance and hairColor the upward distance used for the wall
	 * probes in modes 2, 3 and 10.
	 */
	private int hairStyle = 11;
	private int hairColor = 16;
	public boolean canTurn = true;
	private boolean followCamera;
	public boolean isPlayer;
	public int frameIndex;
	private int animSpeed;
	public boolean attacking = false;
	public boolean casting = false;
	public boolean attackDone;
	private boolean compact;
	public Category animState;

	public SyncVector carriedItems = new SyncVector();
	public SyncVector activeItems = new SyncVector();
	private SyncVector effects = new SyncVector();
	public SkillSlot currentAttack;

	private boolean canSpawn = true;
	public Item[] inventory;
	public Item[] slots = new Item[5];
	public short shapeA;
	public Monster overheadB;
	public Char target;
	public short[] freezeTimers;
	/**
	 * -9999 marks "no last hit"; it is restored when a pending target position is consumed.
	 */
	public int lastHitX = -9999;
	public int lastHitY = -9999;
	/**
	 * Counts down every second frame, and jumps straight to 0 when it reaches 30 or 60.
	 */
	public byte p1;

	// ── Auto logic ───────────────────────────────────────────────────────
	public static boolean autoSaveFlag;
	public static boolean autoBankFlag;
	public static boolean autoAttack;
	public static boolean autoCollect;
	public static boolean autoSkill;
	public static boolean forceSupportCast;
	/**
	 * A percentage of maxHealth: with 30 and maxHealth 1000, auto item use triggers below 300.
	 */
	public static int eatThreshold;
	/**
	 * A percentage of maxMana that triggers autoTarget when mana falls below it.
	 */
	public static int runThreshold;
	public static int castSkillId;
	public static int blockState;
	/**
	 * Character id passed to GameWorld.findChar and castOn for support casts.
	 */
	public static int skillLevelH;

	private long lastAutoAction = 0L;
	private long invulnerableStart;
	public long lastLoginTime;
	/**
	 * Vertical speed for mode 9; grows by 1 per frame, and mode 9 ends when it reaches 0.
	 */
	private int fallSpeed;
	public int lastSyncX;
	public int lastSyncY;
	public int mapWidth;
	public int mapHeight;
	public SyncVector mapObjects = new SyncVector();
	public static boolean clientDebug;
	public static boolean flagAutoCamera;
	public boolean clearPath;
	public boolean invulnerable;
	public Point3 gfxCache;
	/**
	 * Counts consecutive frames in which a type-7 buff is active; any frame without one resets it.
	 */
	private int airFrames = 0;
	private boolean inCombat;
	public long loginClock = System.currentTimeMillis();
	/**
	 * Taken from the slot-4 item's entries each frame; casting needs it at 500 or more.
	 */
	public int idleTicks = 0;
	private long lastMoveTime;
	private static boolean flagMoving;
	private int logCount;
	private int logLevel;
	/**
	 * Timestamp of the last frame outside modes 1 and 6; flushNow arms a one-time resend.
	 */
	private long bufferSize = 0L;
	private boolean flushNow = false;
	private long createdTime;
	private static short mapIndex;
	public short headId;
	private int hitDistance;
	private int phase;
	private int deltaY;
	public Module01 inputBox = null;
	private byte deathState;
	private int poseVariant = 0;
	/**
	 * Only compared against 1737 to choose how high the cast trail sits.
	 */
	private int[] weaponFrames = { 1715, 1737, 1714, 1738 };
	public short offsetX;
	public short offsetY;

	// Positions of the trail effects
	private int cooldownA;
	private int cooldownB;
	private int cooldownC;
	private int cooldownD;

	public void update() {

		// Position at the start of the frame, before any movement.
		logCount = posX;
		logLevel = posY;

		// Only a living player reports its position; flagMoving can also be raised by mode 10 or
		// the idle flush below. When clientDebug is set the send is skipped, but the sync fields
		// still update.
		if (isPlayer && health > 0) {
			int dx = GameMath.abs(lastSyncX - posX);
			int dy = GameMath.abs(lastSyncY - posY);
			if (dx > 0 || dy > 0)
				flagMoving = true;
			if (flagMoving) {
				flagMoving = false;
				if (!clientDebug)
					NetClient.getInstance().sendViewport(posX, posY);
				lastMoveTime = System.currentTimeMillis();
				lastSyncX = posX;
				lastSyncY = posY;
			}
		}

		if (overheadB != null) {
			if (overheadB.kind == 122 || overheadB.kind == 70 || (overheadB.getWeapon() != null && overheadB.getWeapon().kind == 1)) {
				if (overheadB.state != 3) {
					// frameCount % 6 is 0..5, so the x offset swings from +18 down to -12 in steps
					// of 6; the y target is 60 px above.
					overheadB.targetX = posX + (3 - GameView.frameCount % 6) * 6;
					overheadB.targetY = posY - 60;
					int gdx = overheadB.targetX - overheadB.offsetX;
					int gdy = overheadB.targetY - overheadB.offsetY;
					// Offsets move a tenth of the gap, and only when that gap exceeds 50 px.
					if (gdx > 50 || gdx < -50) {
						overheadB.offsetX += gdx / 10;
					}
					if (gdy > 50 || gdy < -50) {
						overheadB.offsetY += gdy / 10;
					}
				}
			} else {
				if (overheadB.state != 3) {
					// The monster is placed 20 px behind the character: +20 when facing -1, -20
					// when facing +1.
					if (facing == -1) {
						overheadB.targetX = posX + 20;
						overheadB.targetY = posY;
						overheadB.facing = facing;
						overheadB.offsetY = posY - 20;
					} else {
						overheadB.targetX = posX - 20;
						overheadB.targetY = posY;
						overheadB.facing = facing;
						overheadB.offsetY = posY - 20;
					}
					int gdx = overheadB.targetX - overheadB.offsetX;
					int gdy = overheadB.targetY - overheadB.offsetY;
					// A gap of 80 moves 8 px, while a gap of 30 closes at once.
					if (gdx > 50 || gdx < -50) {
						overheadB.offsetX += gdx / 10;
					} else {
						overheadB.offsetX += gdx;
					}
					if (gdy > 50 || gdy < -50) {
						overheadB.offsetY += gdy / 10;
					}
				}
			}
			overheadB.update();
		}

		inCombat = false;
		// Decrements on even frames only, so p1 falls at half the frame rate.
		if (p1 > 0 && (GameView.frameCount % 2 == 0)) {
			p1--;

			if (p1 == 30 || p1 == 60)
				p1 = 0;
		}

		if (currentAttack != null && (currentAttack.template.kind == 77 || currentAttack.template.kind == 73))
			clearSkillTargets();

		clearSkillTargets();

		if (overheadB != null)
			overheadB.update();

		if (inputBox != null) {
			inputBox.update();
		}

		// The last slot-4 entry whose target kind is 66 supplies idleTicks; below 500 any cast in
		// progress stops.
		if (slots[4] != null) {
			if (slots[4].entries != null) {
				for (int i = 0; i < slots[4].entries.size(); i++) {
					Skill ib = (Skill) slots[4].entries.elementAt(i);
					if (ib.target.kind == 66) {
						idleTicks = ib.kind;
					}
				}
			}
		}

		if (casting && idleTicks < 500) {
			casting = false;
		}

		if (casting) {
			// Cast trail: slot-4 item kind 443 with count 2 or more adds two effects 4 and 1 px
			// ahead of cooldownA, on the side given by facing.
			if (slots[4].def.kind == 443 && slots[4].count >= 2) {

				if (weaponFrames[1] == 1737) {
					cooldownB -= 5;
				}

				Effect e;
				Effect e2;
				if (facing != 1) {
					e = new Effect(cooldownA - 4, cooldownB, 0);
					e2 = new Effect(cooldownA - 1, cooldownB, 0);
				} else {
					e = new Effect(cooldownA + 4, cooldownB, 0);
					e2 = new Effect(cooldownA + 1, cooldownB, 0);
				}
				if (mode != 1 || mode != 6) {
					effects.addElement(e);
					effects.addElement(e2);
				}

			}
			// Effects are updated and dropped once their age reaches 6.
			for (int i = 0; i < effects.size(); i++) {
				Effect tmr = (Effect) effects.elementAt(i);
				tmr.update();
				if (tmr.age >= 6) {
					effects.removeElementAt(i);
				}
			}
		} else if (attacking) {
			// Attack trail: kind 524 with count 2 or more adds effects at A/B and C/D, every third
			// frame, only in modes 2 and 10.
			if (slots[4].def.kind == 524 && slots[4].count >= 2) {

				Effect e;
				Effect e2;
				if (facing != 1) {
					e = new Effect(cooldownA, cooldownB, 1);
					e2 = new Effect(cooldownC, cooldownD, 1);
				} else {
					e = new Effect(cooldownA, cooldownB, 1);
					e2 = new Effect(cooldownC, cooldownD, 1);
				}
				if ((mode == 2 || mode == 10) && GameView.frameCount % 3 == 0) {
					effects.addElement(e);
					effects.addElement(e2);
				}
			}
			for (int i = 0; i < effects.size(); i++) {
				Effect trm = (Effect) effects.elementAt(i);
				trm.update();
				if (trm.age >= 6) {
					effects.removeElementAt(i);
				}
			}
		}

		// Auto-use a healing item when health drops below the threshold
		if (isPlayer && autoSaveFlag && Selection.target == null && health < (maxHealth * eatThreshold) / 100 && System.currentTimeMillis() - loginClock > 3000L && mode != 14 && mode != 5 && health > 0) {

			// Also requires more than 3 s since loginClock, which each use resets, so at most one
			// use per 3 s. With no buffs, the first category-16 item at or below level triggers
			// pickItem.
			if (activeItems.size() == 0) {
				for (int i = 0; i < inventory.length; i++) {
					Item f;

					if ((f = inventory[i]) != null && f.def.category == 16 && f.def.level <= level) {
						GameWorld.pickItem();
						loginClock = System.currentTimeMillis();
						break;
					}

				}

			} else {

				// With buffs, pickItem runs only when the loop reaches the last buff without
				// meeting effect type 17.
				for (int i = 0; i < activeItems.size(); i++) {
					Buff b = (Buff) getInstance().activeItems.elementAt(i);
					if (b.effect.type == 17) {
						break;
					}

					if (i == activeItems.size() - 1) {
						GameWorld.pickItem();
						loginClock = System.currentTimeMillis();
					}

				}

			}
		}

		if (isPlayer && (autoAttack || Selection.target instanceof Condition) && GameView.frameCount % 10 == 0 && !GameWorld.paused && mode != 14 && mode != 5 && health > 0) {

			// With a Condition target the id is 10 once comboCount reaches 9, otherwise 1; without
			// one it is castSkillId.
			int skillID = Selection.target instanceof Condition ? comboCount >= 9 ? 10 : 1 : castSkillId;

			if (activeItems.size() == 0) {
				for (int i = 0; i < inventory.length; i++) {
					Item f;

					// Uses the first category-18 item whose level equals that id, sending its
					// inventory index; this runs only every 10th frame.
					if ((f = inventory[i]) != null && f.def.category == 18 && f.def.level == skillID) {
						NetClient.getInstance().sendInventoryUse(i);
						break;
					}

				}

			} else {

				// With buffs present, the item is used only when no buff has effect type 0.
				for (int i = 0; i < activeItems.size(); i++) {
					Buff b = (Buff) getInstance().activeItems.elementAt(i);
					if (b.effect.type == 0) {
						break;
					}

					if (i == activeItems.size() - 1) {
						for (int k = 0; k < inventory.length; k++) {
							Item f;

							if ((f = inventory[k]) != null && f.def.category == 18 && f.def.level == skillID) {
								NetClient.getInstance().sendInventoryUse(k);
								break;
							}

						}

					}

				}

			}

		}

		// At most once per 500 ms, casts the first carried skill of range 2 that is not cooling
		// down, has a kind outside 67..72 and has no active buff in its group. Movement then stops
		// and the loop ends.
		if (isPlayer && autoCollect && Selection.target == null && !TileMap.noClip && getInstance().mode != 14 && getInstance().mode != 5 && health > 0 && (System.currentTimeMillis() - lastAutoAction) > 500L) {
			for (int i = 0; i < carriedItems.size(); i++) {
				boolean isBuff = false;
				SkillSlot ib;

				if (((ib = (SkillSlot) carriedItems.elementAt(i)).template.kind < 67 || ib.template.kind > 72) && ib != null && ib.template.range == 2 && !ib.isCoolingDown()) {
					for (int e = 0; e < activeItems.size(); e++) {
						Buff b = (Buff) activeItems.elementAt(e);
						if (b != null && b.effect.group == ib.template.id) {
							isBuff = true;
							break;
						}

					}

					if (!isBuff) {
						GameWorld.getUi().useSkill(ib, true);

						NetClient.getInstance().sendPlayerSelf();
						stopMove();
						lastAutoAction = System.currentTimeMillis();
						break;
					}

				}

			}

		}

		// Every 4th frame, mana below runThreshold percent triggers autoTarget.
		if (isPlayer && autoBankFlag && Selection.target == null && mana < (maxMana * runThreshold) / 100 && GameView.frameCount % 4 == 0 && mode != 14 && mode != 5 && health > 0) {
			GameWorld.autoTarget();

		}

		Char woc;

		// When skillLevelH names a character that is dead, in mode 14 or 5, or forceSupportCast is
		// set, only the first carried range-4 skill is tried.
		if (isPlayer && autoSkill && animState.id == 6 && skillLevelH > 0 && getInstance().mode != 14 && getInstance().mode != 5 && (woc = GameWorld.findChar(skillLevelH)) != null && (woc.health <= 0 || woc.mode == 14 || woc.mode == 5 || forceSupportCast)) {

			for (int i = 0; i < carriedItems.size(); i++) {
				SkillSlot ib;

				if ((ib = (SkillSlot) getInstance().carriedItems.elementAt(i)) != null && ib.template.range == 4) {
					// The target must lie within the skill's width and height box around this
					// character; otherwise the too-far text is shown instead.
					if (GameMath.abs(posX - woc.posX) < (ib).getWidth() && GameMath.abs(posY - woc.posY) < (ib).getHeight()) {
						getInstance().currentAttack = (ib);
						GameWorld.getUi().castOn(skillLevelH);
						forceSupportCast = false;
						stopMove();
					} else {
						Module21.show(Texts.targetTooFar, 20, Fonts.normal);
					}
					break;

				}

			}

		}

		// Buff ticks, gated by hpDrain and run only while alive: types 0 and 12 add value to
		// health and mana, 4 and 17 add to health only, 13 drains health, 7 marks combat.
		if (health > 0) {
			for (int i = 0; i < activeItems.size(); i++) {
				Buff b = (Buff) activeItems.elementAt(i);
				if (b.effect.type != 0 && b.effect.type != 12) {
					if (b.effect.type == 4 || b.effect.type == 17) {

						if (GameView.hpDrain) {
							health += b.value;
						}
					} else if (b.effect.type == 13) {
						if (GameView.hpDrain) {
							// 3% of maxHealth: with 500 it drains 15, and health 10 ends at 1
							// rather than -5.
							health -= (3 * maxHealth) / 100;

							if (health <= 0)
								health = 1;
						}
					} else if (b.effect.type == 7) {
						inCombat = true;
					}
				} else {
					if (GameView.hpDrain) {
						health += b.value;
						mana += b.value;
					}
				}
			}

			if (inCombat) {
				airFrames++;
			} else {
				airFrames = 0;
			}

			if (healthRegen > 0 && GameView.regenOn) {
				health += healthRegen;
			}
			if (manaRegen > 0 && GameView.regenOn) {
				mana += manaRegen;
			}
			// The caps run after every buff and regen addition, so one frame can never leave
			// health or mana above its maximum.
			if (health > maxHealth)
				health = maxHealth;
			if (mana > maxMana)
				mana = maxMana;

		}

		if (followCamera) {
			// The camera leads by scrollWidth in the facing direction.
			GameWorld.cameraX = posX - GameWorld.offsetX + GameWorld.scrollWidth * facing;
			GameWorld.cameraY = posY - GameWorld.offsetY;
		}
		// Wraps within 0..99.
		animSpeed = (animSpeed + 1) % 100;
		if (isPlayer) {
			if (target != null && (target.dead || !GameWorld.chars.contains(target))) {
				target = null;
			}

			// Keeps x within [10, mapCols - 10] and stops horizontal motion at either edge.
			if (posX < 10) {
				moveX = 0;
				posX = 10;
			} else if (posX > TileMap.mapCols - 10) {
				posX = TileMap.mapCols - 10;
				moveX = 0;
			}

			// Setting clientDebug keeps this from running twice; the early return skips the rest
			// of the frame after the view resets.
			if (!clientDebug && isInsideZone()) {
				flagAutoCamera = true;
				clientDebug = true;
				NetClient.getInstance().sendHeartbeat();
				GameView.saveState();
				GameView.reset();
				return;
			}

			if (invulnerable) {
				// Lasts 2000 ms from invulnerableStart.
				invulnerable = (System.currentTimeMillis() - invulnerableStart < 2000L);
			}
			if (clearPath) {
				gfxCache = null;
			}
			// Walks to the point in gfxCache, dropping it within 10 px: at posX 200 and point 195
			// the gap is 5, so facing becomes -1 and the point is cleared.
			if (gfxCache != null && (mode == 1 || mode == 2)) {
				mode = 2;

				if (posX - gfxCache.posX > 0) {
					facing = -1;
					if (posX - gfxCache.posX <= 10) {
						gfxCache = null;
					}
				} else {
					facing = 1;
					if (posX - gfxCache.posX >= -10) {
						gfxCache = null;
					}
				}

				if (gfxCache != null) {
					// The speed comes from getAttack, with its sign taken from facing.
					moveX = getAttack() * facing;
					moveY = 0;
				}

			}
			updateTarget();

			// Leaving modes 1 and 6 arms flushNow; after 500 ms back in them, flagMoving is set
			// once so the next frame resends the position.
			if (mode != 1 && mode != 6) {
				bufferSize = System.currentTimeMillis();
				flushNow = true;
			} else if (System.currentTimeMillis() - bufferSize > 500L && flushNow) {
				flagMoving = true;
				flushNow = false;
				bufferSize = System.currentTimeMillis();
			}

		} else {
			// Every 20th frame canSpawn is rebuilt: it is false if another character is on the
			// same row within 35 px, or 1..31 px above and within 24 px horizontally.
			if (GameView.frameCount % 20 == 0 && cooldown >= 0) {
				canSpawn = true;

				for (int i = 0; i < GameWorld.chars.size(); i++) {
					Char wo = null;
					// A failed lookup leaves wo null, and that entry is skipped.
					try {
						wo = (Char) GameWorld.chars.elementAt(i);
					} catch (Exception e) {
					}
					if (wo != null && !wo.equals(this)) {
						if (wo.posY == posY && GameMath.abs(wo.posX - posX) < 35 || posY - wo.posY < 32 && posY - wo.posY > 0 && GameMath.abs(wo.posX - posX) < 24) {
							canSpawn = false;
						}
					}
				}
			}

			// Follow the queued path points
			if (mode == 1 || mode == 6) {
				// activated means the next queued point may be taken: either no point is held or
				// the held one was just reached.
				boolean activated = false;
				if (gfxCache != null) {
					// Within 4 px on both axes the character snaps to the point, then lands if the
					// tile has flag 2 or falls in mode 4 otherwise.
					if (absDiff(gfxCache.posX - posX) < 4 && absDiff(gfxCache.posY - posY) < 4) {
						posX = gfxCache.posX;
						posY = gfxCache.posY;

						gfxCache = null;
						if ((TileMap.getTileFlags(posX, posY) & 2) == 2) {
							resetState();
							GameView.getCanvas().addEffect(-1, posX + 8, posY);
							GameView.getCanvas().addEffect(1, posX - 8, posY);
						} else {
							mode = 4;
							moveY = 0;
						}

						activated = true;
					} else {
						if (posY == gfxCache.posY) {

							if (posX != gfxCache.posX) {
								// Each frame halves the horizontal gap: from 100 toward 140 it
								// moves to 120.
								posX = (posX + gfxCache.posX) / 2;
								frameIndex = (GameView.frameCount % 5) + 2;
							}

						} else if (posY < gfxCache.posY) {

							// A point with larger y makes the character drop faster each frame;
							// once moveY passes 16 the vertical gap halves instead.
							frameIndex = 12;

							posX = (posX + gfxCache.posX) / 2;
							if (moveY < 0) {
								moveY = 0;
							}

							posY += moveY;
							if ((TileMap.getTileFlags(posX, posY) & 2) == 2) {
								GameView.getCanvas().addEffect(-1, posX + 8, posY);
								GameView.getCanvas().addEffect(1, posX - 8, posY);
							}
							moveY++;

							if (moveY > 16) {
								posY = (posY + gfxCache.posY) / 2;
							}

						} else {
							frameIndex = 7;
							posX = (posX + gfxCache.posX) / 2;
							posY = (posY + gfxCache.posY) / 2;

						}

					}
				} else {
					activated = true;
				}

				if (activated && mapObjects.size() > 0) {
					// Too far behind: jump straight to the last queued point
					if (mapObjects.size() > 5) {
						// With more than five points pending, it jumps to the last one, empties
						// the queue, enters mode 6 and ends the frame.
						gfxCache = (Point3) mapObjects.lastElement();
						mapObjects.removeElementAt(0);
						posX = gfxCache.posX;
						posY = gfxCache.posY;
						mapObjects.removeAllElements();
						mode = 6;

						gfxCache = null;
						return;
					}
					gfxCache = (Point3) mapObjects.firstElement();
					mapObjects.removeElementAt(0);

					// posZ picks how to reach the point: 2 walks at 5 px per frame, 3 jumps with
					// moveY -10, 4 falls, and any other value snaps.
					if (gfxCache.posZ == 2) {
						mode = 2;

						if (posX - gfxCache.posX > 0) {
							facing = -1;
						} else if (posX - gfxCache.posX < 0) {
							facing = 1;
						}
						moveX = 5 * facing;
						moveY = 0;
					} else if (gfxCache.posZ == 3) {
						mode = 3;
						GameView.getCanvas().addEffect(-1, posX + 8, posY);
						GameView.getCanvas().addEffect(1, posX - 8, posY);

						if (posX - gfxCache.posX > 0) {
							facing = -1;
						} else if (posX - gfxCache.posX < 0) {
							facing = 1;
						}

						// The horizontal speed is a ninth of the distance: 90 px away gives 10 per
						// frame.
						moveX = (absDiff(posX - gfxCache.posX) / 9) * facing;
						moveY = -10;

					} else if (gfxCache.posZ == 4) {
						mode = 4;
						if (posX - gfxCache.posX > 0) {
							facing = -1;
						} else if (posX - gfxCache.posX < 0) {
							facing = 1;
						}
						moveX = (absDiff(posX - gfxCache.posX) / 9) * facing;
						moveY = 0;

					} else {
						posX = gfxCache.posX;
						posY = gfxCache.posY;

						gfxCache = null;
					}

				}

				if (mode == 6) {
					// Frames 8..11 cycle until animFrame passes 5; frames 0 and 1 show 1 while
					// animFrame is 6 or less, and animFrame wraps after 10.
					if (frameIndex >= 8 && frameIndex <= 11) {
						frameIndex++;
						animFrame++;
						if (frameIndex > 11) {
							frameIndex = 8;
						}
						if (animFrame > 5) {
							frameIndex = 0;
						}
					}
					if (frameIndex <= 1) {
						animFrame++;
						if (animFrame > 6) {
							frameIndex = 0;
						} else {
							frameIndex = 1;
						}

						if (animFrame > 10) {
							animFrame = 0;
						}
					}
				}
				badgeX = posX;
				badgeY = posY;

				// Only after 7 s from lastLoginTime; casting still needs idleTicks of 500 or more.
				if (System.currentTimeMillis() - lastLoginTime > 7000L) {
					if (!casting && canStartCast() && idleTicks >= 500) {
						casting = true;
						Fx.send(60, this, 1);
					}

					if (attacking && canStartAttack()) {
						attacking = false;
						attackDone = true;
					}
				}

			}
		}

		// While deathState counts down, frame 21 is shown and the mode switch is skipped.
		if (deathState > 0) {
			frameIndex = 21;
			deathState--;
		} else {
			switch (mode) {

			case 1:
				compact = false;
				actionTimer2 = 0;
				if (casting) {
					if (facing == 1) {
						cooldownA = posX + 21 + 4;
						cooldownB = posY - 15;
					} else {
						cooldownA = posX - 24 - 4;
						cooldownB = posY - 15;
					}
				}

				for (int i = 0; i < effects.size(); i++) {
					Effect efe = (Effect) effects.elementAt(i);
					efe.update();
					if (efe.age >= 6) {
						effects.removeElementAt(i);
					}
				}
				moveX = 0;
				moveY = 0;
				// animFrame cycles 0..30; frame 0 shows for the first 5 of each 15 frames.
				animFrame++;
				badgeX = posX;
				badgeY = posY;
				if (animFrame > 30) {
					animFrame = 0;
				}
				if (animFrame % 15 < 5) {
					frameIndex = 0;
				} else {
					frameIndex = 1;
				}
				updateTimers();

				if (System.currentTimeMillis() - lastLoginTime > 7000L) {
					if (!casting && canStartCast() && idleTicks >= 500) {
						casting = true;
						Fx.send(60, this, 1);
					}

					if (attacking && canStartAttack()) {
						attacking = false;
						attackDone = true;
					}
				}
				break;

			// ---- Walk on ground (mode 2) ----
			case 2: {
				if (attacking) {
					actionTimer2++;
					// compact needs slot-4 kind 485 with count 4 or more, and lasts only the first
					// 20 attacking frames.
					if (slots[4].def.kind == 485 && slots[4].count >= 4) {
						compact = true;
					}

					if (actionTimer2 > 20) {
						compact = false;
					}
				}

				if (casting) {
					if (facing == 1) {
						// The 1737 pose raises the cast anchor 3 px more.
						if (weaponFrames[poseVariant] == 1737) {
							cooldownA = posX + 21 + 4;
							cooldownB = posY - 19;
						} else {
							cooldownA = posX + 21 + 4;
							cooldownB = posY - 16;
						}

					} else {
						if (weaponFrames[poseVariant] == 1737) {
							cooldownA = posX - 24 - 4;
							cooldownB = posY - 19;
						} else {
							cooldownA = posX - 24 - 4;
							cooldownB = posY - 16;
						}
					}

				} else if (attacking) {
					if (facing == 1) {
						cooldownA = posX + 15;
						cooldownC = posX - 25;
						cooldownB = posY;
						cooldownD = posY;
					} else {
						cooldownA = posX - 18;
						cooldownC = posX + 25;
						cooldownB = posY;
						cooldownD = posY;
					}
				}

				int iadx = 0;
				// Distance to the path point before moving, so the check further down can see
				// whether this step moved away.
				if (!isPlayer && gfxCache != null) {
					iadx = absDiff(posX - gfxCache.posX);
				}
				animFrame++;
				if (animFrame >= 10) {
					animFrame = 0;
				}
				// animFrame 0..9 maps to frames 2..6.
				frameIndex = (animFrame >> 1) + 2;

				// Tile flag 64 halves the walking speed
				if ((TileMap.getTileFlags(posX, posY - 1) & 64) == 64) {
					posX += (moveX >> 1);

				} else {
					posX += moveX;
				}

				if (facing == 1) {
					if (GameWorld.blockState != 1) {
						// Probes hairStyle px ahead and hairColor px up; flag 4 blocks rightward
						// motion and flag 8 leftward. When blocked, a player stops flush with the
						// tile edge and others turn around.
						if (TileMap.hasFlag(posX + hairStyle, posY - hairColor, 4)) {
							if (isPlayer) {
								moveX = 0;
								posX = TileMap.snapX(posX + hairStyle) - hairStyle;
							} else {
								reverseDirection();
							}
						}
					} else {
						// With blockState 1 a blocked player hops instead, entering mode 3 with 10
						// px more upward speed.
						if (TileMap.hasFlag(posX + hairStyle, posY - hairColor, 4)) {
							if (isPlayer) {
								mode = 3;
								if (mode == 3) {
									moveY -= 10;
								}
							} else {
								reverseDirection();
							}
						}
					}

				} else {
					if (GameWorld.blockState != 1) {
						if (TileMap.hasFlag(posX - hairStyle - 1, posY - hairColor, 8)) {
							if (isPlayer) {
								moveX = 0;
								posX = TileMap.snapX(posX - hairStyle - 1) + TileMap.tileSize + hairStyle;
							} else {
								reverseDirection();
							}

						}
					} else {
						if (TileMap.hasFlag(posX - hairStyle - 1, posY - hairColor, 8)) {
							if (isPlayer) {
								mode = 3;
								if (mode == 3) {
									moveY -= 10;
								}
							} else {
								reverseDirection();
							}
						}
					}
				}

				if (!attacking && canStartAttack()) {
					attacking = true;
					attackDone = false;
				}

				if (!casting && canStartCast() && idleTicks >= 500) {
					// Uses the larger axis distance from the badge point: offsets of 160 and 20
					// give 160, which starts a cast for a player (over 150) but needs only over 40
					// for others.
					hitDistance = GameMath.abs(posX - badgeX);
					deltaY = GameMath.abs(posY - badgeY);
					hitDistance = hitDistance > deltaY ? hitDistance : deltaY;

					if (isPlayer && hitDistance > 150 || !isPlayer && hitDistance > 40) {

						casting = true;
						Fx.send(60, this, 1);
					}
					deltaY = 0;
					hitDistance = 0;
				}

				if (isPlayer) {
					// Player friction: moveX steps 1 toward 0 per frame, and at 0 resetState runs.
					if (moveX > 0) {
						--moveX;
					} else if (moveX < 0) {
						++moveX;
					} else {
						resetState();
					}
				}

				// With no flag 2 underfoot, a player that moved since the last sync falls in mode
				// 4; others turn.
				if ((TileMap.getTileFlags(posX, posY) & 2) != 2) {
					if (isPlayer) {
						if ((posX - lastSyncX != 0 || posY - lastSyncY != 0) && isPlayer) {
							frameIndex = 7;
							mode = 4;
							moveX = 3 * facing;
							slideX = 0;
						}
					} else {
						reverseDirection();
					}
				}

				// Turns a non-player whose step increased its distance to the path point.
				if (!isPlayer && gfxCache != null && absDiff(posX - gfxCache.posX) > iadx) {
					reverseDirection();
				}

				if (attacking) {
					if ((GameView.frameCount % 5 == 0)) {

						// facing << 5 places the attack effect 32 px behind, sent every 5th frame;
						// without an attack, a ground effect goes 8 px behind.
						Fx.send(120, (posX - (facing << 5)), posY, 0, (byte) facing);
					}
				} else {
					GameView.getCanvas().addEffect(facing, posX - (facing << 3), posY);
				}
				updateTimers();

				int cX = posX - (facing << 4);
				int cY = posY;
				// Every 8th frame a defense of 1, 2 or 3 sends effect 116, 117 or 118 16 px
				// behind.
				if (casting && slots[4].count >= 4 && getDefense() > 0) {
					if (GameView.frameCount % 8 == 0) {
						if (getDefense() == 1) {
							Fx.send(116, cX, cY, 2);
						} else if (getDefense() == 2) {
							Fx.send(117, cX, cY, 2);

						} else if (getDefense() == 3) {
							Fx.send(118, cX, cY, 2);

						}
					}

				}

				break;
			}

			// ---- Jump (mode 3) ----
			case 3:

				compact = false;
				actionTimer2 = 0;

				if (casting) {

					if (facing == 1) {
						cooldownA = posX + 21 + 4;
						cooldownB = posY - 30;

					} else {
						cooldownA = posX - 23 - 4;
						cooldownB = posY - 30;
					}

				}

				// blockState 1 forces a horizontal speed of 5 in the facing direction.
				if (GameWorld.blockState == 1) {
					if (facing == 1) {
						moveX = 5;
					} else {
						moveX = -5;
					}
				}

				if (canStartAttack()) {
					attacking = true;
					attackDone = false;
				}
				posX += moveX;
				posY += moveY;
				// Keeps y at 0 or more, and moveY -1 becomes 0 after the increment below.
				if (posY < 0) {
					posY = 0;
					moveY = -1;
				}
				moveY++;

				// Do not overshoot the next path point horizontally
				if (!isPlayer && gfxCache != null) {

					// Clamps moveX to the remaining gap and never lets it point away: gx 7 with
					// moveX 10 gives 7, and moveX -3 with gx 7 gives 7.
					int gx = gfxCache.posX - posX;

					if (gx > 0) {
						if (moveX > gx) {
							moveX = gx;
						}
						if (moveX < 0) {
							moveX = gx;
						}
					} else if (gx < 0) {
						if (moveX < gx) {
							moveX = gx;
						}
						if (moveX > 0) {
							moveX = gx;
						}
					} else {
						moveX = gx;
					}

				}

				if (animFrame == 0) {
					frameIndex = 7;
				} else {
					frameIndex = 23;
				}

				if (canTurn) {
					// moveY -3..0 near the top of the arc selects frames 8..11.
					if (moveY == -3) {
						frameIndex = 8;
					} else if (moveY == -2) {
						frameIndex = 9;
					} else if (moveY == -1) {
						frameIndex = 10;
					} else if (moveY == 0) {
						frameIndex = 11;
					}
				}

				if (facing == 1) {

					if ((TileMap.getTileFlags(posX + hairStyle, posY - 1) & 4) == 4) {
						// The wall snap applies only within 12 px of the tile.
						if (posX <= TileMap.snapX(posX + hairStyle) + 12) {
							posX = TileMap.snapX(posX + hairStyle) - hairStyle;
							moveX = 0;
						}
					}
				} else {
					if ((TileMap.getTileFlags(posX - hairStyle, posY - 1) & 8) == 8) {
						if (posX >= TileMap.snapX(posX - hairStyle) + 12) {
							posX = TileMap.snapX(posX + 24 - hairStyle) + hairStyle;
							moveX = 0;
						}
					}
				}
				// Top of the jump reached: start falling
				if (moveY == 0) {
					// A player begins falling with moveY 1 and records groundY; others turn
					// instead.
					if (isPlayer) {
						groundY = posY;
						mode = 4;
						animFrame = 0;
						if (canTurn) {
							slideX = 1;
						} else {
							slideX = 0;
						}
						moveY = 1;
					} else {
						reverseDirection();
					}

				}

				if (isPlayer && !clientDebug && isInsideZone()) {

					clientDebug = true;

					flagAutoCamera = true;
					NetClient.getInstance().sendHeartbeat();
					GameView.saveState();
					GameView.reset();
					break;
				}

				// slideY, when negative, counts back up toward 0.
				if (slideY < 0) {
					slideY++;
				}

				if (posY > height) {

					// Flag 8192 at head height, height px above the feet, ends upward motion.
					if (TileMap.hasFlag(posX, posY - height, 8192)) {

						if (isPlayer) {
							mode = 4;
							animFrame = 0;
							slideX = 0;
							moveY = 1;
						} else {
							reverseDirection();
						}
					}
				}
				// A non-player that rose above its path point turns.
				if (!isPlayer && gfxCache != null) {
					if (posY < gfxCache.posY) {
						reverseDirection();
					}
				}

				break;

			case 4:

				compact = false;
				actionTimer2 = 0;

				if (casting) {

					if (facing == 1) {
						cooldownA = posX + 21 + 4;
						cooldownB = posY - 19;
					} else {
						cooldownA = posX - 24;
						cooldownB = posY - 20;
					}

				}
				updateStand();
				break;

			// ---- Move towards (slideX, slideY), then switch to mode 14 ----
			case 5:

				compact = false;
				actionTimer2 = 0;
				{
					animFrame++;
					// x closes a quarter of the gap each frame. For the first 7 frames y moves by
					// animFrame - 10 (-9 up to -3, always up), and after that it closes a quarter
					// of the gap.
					posX += (slideX - posX) / 4;
					if (animFrame > 7) {
						posY += (slideY - posY) / 4;
					} else {
						posY += animFrame - 10;
					}
					// Within 4 px in x and 10 px in y the move snaps to the target, sets mode 14
					// and sprite 60, and a player's UI is told.
					if (GameMath.abs(slideX - posX) < 4 && GameMath.abs(slideY - posY) < 10) {
						posX = slideX;
						posY = slideY;
						mode = 14;
						setSprite(60);
						if (isPlayer) {
							GameWorld.getUi().finishMove();
						}
					}
					frameIndex = 21;
				}
				break;

			case 6:
				compact = false;
				actionTimer2 = 0;
				if (frameIndex == 21 && deathState <= 0) {
					frameIndex = 0;
				}
				break;

			case 9:

				compact = false;
				actionTimer2 = 0;
				// x moves by moveX in the facing direction and y by fallSpeed; when fallSpeed
				// reaches 0, mode 6 begins and the first queued point is marked posZ 4, which
				// needs a point in mapObjects.
				posX += ((moveX * facing));
				posY += (fallSpeed);
				fallSpeed++;
				if (animFrame == 0) {
					frameIndex = 7;
				} else {
					frameIndex = 23;
				}

				if (canTurn) {
					if (fallSpeed == -3) {
						frameIndex = 8;
					} else if (fallSpeed == -2) {
						frameIndex = 9;
					} else if (fallSpeed == -1) {
						frameIndex = 10;
					} else if (fallSpeed == 0) {
						frameIndex = 11;
					}
				}

				if (fallSpeed == 0) {
					mode = 6;
					((Point3) mapObjects.firstElement()).posZ = 4;
					animFrame = 0;
					moveY = 1;
				}

				break;

			case 10:

				compact = false;
				actionTimer2 = 0;
				// Without flag 64 underfoot, mode 10 gives way to mode 4.
				if (!TileMap.hasFlag(posX, posY, 64)) {
					mode = 4;
				}

				animFrame++;
				if (animFrame >= 5) {
					animFrame = 0;
				}
				frameIndex = animFrame + 2;

				if (facing == 1) {
					if (TileMap.hasFlag(posX + hairStyle, posY - 1, 4)) {
						moveX = 0;
						posX = TileMap.snapX(posX + hairStyle) - hairStyle;
					}
				} else {
					if (TileMap.hasFlag(posX - hairStyle - 1, posY - 1, 8)) {
						moveX = 0;
						posX = TileMap.snapX(posX - hairStyle - 1) + TileMap.tileSize + hairStyle;
					}
				}

				posX += moveX;

				// Friction as in mode 2. Once stopped after moving since the sync, mode 11 starts,
				// and a player flags a resend once createdTime + mapIndex has passed.
				if (moveX > 0) {
					--moveX;
				} else if (moveX < 0) {
					++moveX;
				} else if (posX - lastSyncX != 0) {
					if (isPlayer && System.currentTimeMillis() - (createdTime + mapIndex) >= 0L) {
						flagMoving = true;
					}
					mode = 11;
				}

				GameView.getCanvas();
				// Centers the camera on the character.
				GameView.setCamera(posX, posY);
				GameView.getCanvas().addEffect(facing, posX - (facing << 3), posY);

				break;

			case 11:

				compact = false;
				actionTimer2 = 0;
				updateFall();
				break;

			case 12:
				compact = false;
				actionTimer2 = 0;
				updateHurt();
				break;

			case 13:
				compact = false;
				actionTimer2 = 0;
				break;

			case 14:
				compact = false;
				actionTimer2 = 0;
				break;

			default:
				break;
			}
		}

		// A pending target position starts the mode 5 movement and zeroes health
		if (offsetX != 0 || offsetY != 0) {
			// offsetX becomes slideX and offsetY becomes slideY; the local names do not match
			// their contents.
			short npcState = offsetY;
			short yOffset = offsetX;

			if (isPlayer) {
				flagAutoCamera = true;
				for (int i = 0; i < GameWorld.chars.size(); i++) {
					Char wo = (Char) GameWorld.chars.elementAt(i);
					wo.lastHitY = -9999;
				}
			}

			mode = 5;
			slideX = yOffset;
			slideY = npcState;
			animFrame = 0;
			health = 0;
			lastHitX = -9999;
			lastHitY = -9999;
			offsetX = 0;
			offsetY = 0;
		}

		// freezeTimers: [0] tick counter, [1] and [2] position to move to
		if (freezeTimers != null) {
			// Sends effect 60 on the first tick and counts to 10. Then it moves to [1],[2], clears
			// the timers, sends the effect again and gives a player message 38, with 1 and mode 4
			// when off a flag-2 tile.
			if (freezeTimers[0] == 0) {
				freezeTimers[0]++;
				Fx.send(60, this, 1);
			} else if (freezeTimers[0] < 10) {
				freezeTimers[0]++;
			} else {
				posX = freezeTimers[1];
				posY = freezeTimers[2];

				freezeTimers = null;

				Fx.send(60, this, 1);

				if (isPlayer) {
					if ((TileMap.getTileFlags(posX, posY) & 2) != 2) {

						mode = 4;
						getInstance().sendSomething(GameWorld.messages[38], 1);

					} else {
						getInstance().sendSomething(GameWorld.messages[38], 0);
					}

				}

			}
		}

		// A non-player with no queued or held point and a nonzero stored position snaps there, and
		// enters mode 6 if alive.
		if (!isPlayer && mapObjects.size() == 0 && mapWidth != 0 && mapHeight != 0 && gfxCache == null) {
			if (mapWidth != posX) {
				posX = mapWidth;
			}
			if (mapHeight != posY) {
				posY = mapHeight;
			}
			if (health > 0) {
				mode = 6;
			}
		}
		effectFrame++;
		if (effectFrame > 5) {
			effectFrame = 0;
		}

		// Display state updates only after every movement step, then the mode is handed to the
		// base class.
		updateDisplay();
		super.setState((byte) 0, mode);
	}
}
