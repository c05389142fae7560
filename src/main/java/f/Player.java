/*
 * Moves a player each tick through walking, falling and rising branches that read tile flags from
 * Flags and step posX and posY by velX and velY. It also runs skill scripts whose frame arrays
 * come from skillScript. drawAt, called directly or through startScript (which first applies the
 * cooldown and cost when hidden is set), installs a script and zeroes its counters.
 * updateAnimState then ends the script when its frames run out or buffA's state is 0, and calls
 * collectCollisions at the frame two thirds of the way in. collectCollisions scans World.players
 * and World.enemies when hidden is set, or consumes the nearbyEnemies and nearbyPlayers arrays
 * otherwise, then shows a chain effect between the hits.
 */
package f;

/**
 * A player character: walking, jumping and falling physics, skill scripts and the collection
 * of the enemies and players hit by a skill.
 */
public class Player extends Actor {
	public Player owner;
	public Player partner;
	public boolean isVisible;
	public boolean isSelected;
	public boolean isMoving;
	public Profile profile;
	public long spawnTime;
	/**
	 * Set by checkStuck to the posY it settled on.
	 */
	private int lastStuckY;
	/**
	 * posX and posY start at 24, the same step checkStuck and fall use for tile rows.
	 */
	public int posX = 24;
	public int posY = 24;
	public int velX;
	public int velY;
	public int animFrame3;
	private int animFrame2;
	private int animFrame1;
	/**
	 * Starts at 5; updateAnimState returns at once while state is 14 or 5, and rise sets 5
	 * together with hp 0.
	 */
	public int state = 5;
	/**
	 * Used as 1 or -1: it signs velX, selects the wall flag tested in walk and fall, and limits
	 * collectCollisions to targets on that side of posX.
	 */
	public int facing2 = 1;
	public int health;
	public int appearance;
	public int score;
	public int rank;
	public int power;
	public int damage;
	public int hp;
	private int cachedLevel;
	public long lastActionTime;
	public int maxHp;
	public int maxMp;
	public int attack;
	public int defense;
	public int speed;
	public int crit;
	public int dodge;
	public int accuracy;
	public int[] slots = new int[4];
	/**
	 * walk probes this many pixels above posY for flag 8192, but only while posY is larger than
	 * it.
	 */
	public int jumpHeight = 32;
	/**
	 * wallOffsetX and wallOffsetY give the point beside the feet where walk and fall test flag 4
	 * when facing2 is 1, and flag 8 otherwise.
	 */
	private int wallOffsetX = 11;
	private int wallOffsetY = 16;
	public boolean hidden;
	public int animState;
	public boolean onMount = false;
	public boolean isFrozen = false;
	public Skill activeAction;
	public ItemSlot[] equipment = new ItemSlot[5];
	public byte colorSkin;
	public Enemy buffA;
	public Player target;
	public Enemy[] nearbyEnemies;
	public Player[] nearbyPlayers;
	/**
	 * Starting at -9999 keeps these negative, which switches off their match against other.health
	 * in collectCollisions.
	 */
	public int lastMapX = -9999;
	public int guildTargetId = -9999;
	public boolean dead;
	private long deathTime;
	public int pathX;
	public int pathY;
	public SynchronizedVector pathQueue = new SynchronizedVector();
	public boolean attacking2;
	public Waypoint animator;
	private int lastX;
	private int lastY;
	private int stuckTicks;
	private long lastUpdateTime;
	public short idleFrame;
	public short runFrame;
	public short effectTimer;
	public int selectedIndex = -1;
	/**
	 * Position in the current frame array; updateAnimState ends the script once it reaches the
	 * array length.
	 */
	private int scriptIndex;
	private int climbTicks;
	private int skillDrawIndexB;
	private int scriptDelay;
	private int hitTicks;
	private int jumpTicks;
	private int fallTicks;
	private int recoilDelta;
	private int skillOffsetE;
	private int idleTicks2;
	private AnimationFrame skillEffectA = null;
	private AnimationFrame skillEffectA2 = null;
	private AnimationFrame skillEffectB = null;
	public ChatBubble chatBubble = null;
	/**
	 * Null when no script runs; drawAt sets it and updateAnimState clears it.
	 */
	public ItemGroup skillScript;
	public Collision[] collisions;
	/**
	 * Selects the frame array: 0 means primaryItems, any other value secondaryItems; drawAt sets
	 * it from its index.
	 */
	private int idleTicks;
	public Skill activeMovement;
	public boolean isBlocked;

	// Lifts the player out of the ground once it has been stuck for more than one tick.
	private void checkStuck() {
		if (!this.hidden) {
			// A tick counts as stuck when animState is 12 and the position has not changed since
			// lastX and lastY, or when animState is 0 and the tile at the feet lacks flag 2; any
			// other tick resets the count.
			if (animState == 12 && lastX == posX && lastY == this.posY) {
				stuckTicks++;
			} else if (animState == 0 && (Flags.getFlags(posX, this.posY) & 2) != 2) {
				stuckTicks++;
			} else {
				stuckTicks = 0;
			}
			// Acts only from the second consecutive stuck tick.
			if (stuckTicks > 1) {
				// Probes downward in 24-pixel steps, seven probes from posY to posY + 144, for the
				// first tile without flag 2; if every probe has the flag, nothing moves.
				for (int probeY = this.posY; probeY < this.posY + 150; probeY += 24) {
					if ((Flags.getFlags(posX, probeY) & 2) != 2) {
						int groundY;
						// groundY lies 24 below that tile's top. A gap over one row moves the
						// player halfway, e.g. posY 100 and groundY 180 give 140, so later ticks
						// close in; otherwise the player snaps to groundY with state 1 and all
						// motion, path and frame state cleared.
						if ((groundY = Flags.tileTop(probeY) + 24) - this.posY > 24) {
							this.posY += (groundY - this.posY) / 2;
							if (!onMount && !isFrozen) {
								animState = 12;
							}
							pathQueue.removeAllElements();
							animator = null;
						} else {
							state = 1;
							pathQueue.removeAllElements();
							animator = null;
							velX = 0;
							velY = 0;
							animFrame3 = 0;
							animFrame2 = 0;
							animFrame1 = 0;
							stuckTicks = 0;
							pathX = 0;
							pathY = 0;
							this.posY = groundY;
						}
						lastStuckY = this.posY;
						return;
					}
				}
				return;
			}
		}
	}

	/**
	 * Returns without work while state is 14 or 5.
	 */
	private void updateAnimState() {
		if (this.state == 14 || this.state == 5) {
			return;
		}
		// A buffA in state 0 ends the script early. When hidden is false the player goes through
		// resetAttackState on a flag-2 tile, or to state 6 otherwise; buffA and collisions are
		// cleared too.
		if (skillScript != null && buffA != null && buffA.state == 0) {
			if (!this.hidden) {
				if ((Flags.getFlags(posX, posY) & 2) == 2) {
					this.resetAttackState();
				} else {
					state = 6;
				}
			}
			scriptIndex = 0;
			skillScript = null;
			skillEffectB = null;
			skillEffectA2 = null;
			skillEffectA = null;
			scriptDelay = 0;
			skillDrawIndexB = 0;
			climbTicks = 0;
			buffA = null;
			collisions = null;
			chatBubble = null;
		}
		// Normal end once scriptIndex passes the last frame with no chat bubble pending; the same
		// reset runs, but buffA and collisions are kept.
		if (skillScript != null && chatBubble == null) {
			Hitbox[] frames = currentScriptFrames();
			if (scriptIndex >= frames.length) {
				if (!this.hidden) {
					if ((Flags.getFlags(posX, posY) & 2) == 2) {
						this.resetAttackState();
					} else {
						state = 6;
					}
				}
				scriptIndex = 0;
				skillScript = null;
				skillEffectB = null;
				skillEffectA2 = null;
				skillEffectA = null;
				scriptDelay = 0;
				skillDrawIndexB = 0;
				climbTicks = 0;
				chatBubble = null;
			}
		}
		Hitbox[] frames;
		if ((frames = currentScriptFrames()) == null) {
			return;
		}
		// When hidden is set and the action type is 2, no hits are collected; at the trigger frame
		// Service is notified and refreshFrame runs.
		if (this.hidden && activeAction.info.type == 2) {
			if (scriptIndex == frames.length - frames.length / 3) {
				Service.getInstance().sendPlayerIndex();
				refreshFrame();
			}
			return;
		}
		// The trigger frame is length - length / 3 in integer division, e.g. 9 frames give 6 and
		// 10 give 7. Hits need buffA, or target when hidden is false, or a target that canAttack
		// accepts when hidden is set.
		if ((buffA != null || !this.hidden && target != null || this.hidden && target != null && canAttack(target))
				&& chatBubble == null
				&& scriptIndex == frames.length - frames.length / 3) {
			collectCollisions();
			if (this.hidden) {
				refreshFrame();
			}
			return;
		}
	}

	/**
	 * At most once per 500 ms, it restores activeMovement into activeAction and sends its kind
	 * when the action type is not 1 or isBlocked is set. If not blocked and World.inputMode is not
	 * 1, it instead records the current action as activeMovement. lastUpdateTime advances only
	 * when the gate passes.
	 */
	public final void refreshFrame() {
		if (System.currentTimeMillis() - this.lastUpdateTime > 500L) {
			if ((this.activeMovement != null) && (this.activeAction.info.type != 1)) {
				if (this.activeMovement != null) {
					this.activeAction = this.activeMovement;
					Service.getInstance().sendShort41(this.activeAction.info.kind);
				}
			}
			if (this.isBlocked) {
				if (this.activeMovement != null) {
					this.activeAction = this.activeMovement;
					Service.getInstance().sendShort41(this.activeAction.info.kind);
				}
			} else if (World.inputMode != 1) {
				this.activeMovement = this.activeAction;
			}
			this.lastUpdateTime = System.currentTimeMillis();
		}
	}

	/**
	 * One ground tick: stops velX at walls, applies velocity, then picks falling, sliding or
	 * landing from the flags at the new spot. Friction moves velX one step toward zero on every
	 * tick that does not return early.
	 */
	private void walk() {
		animFrame3 += 1;
		if (facing2 == 1) {
			if ((Flags.getFlags(posX + wallOffsetX, posY - wallOffsetY) & 0x4) == 4) {
				velX = 0;
			}
		} else if ((Flags.getFlags(posX - wallOffsetX, posY - wallOffsetY) & 0x8) == 8) {
			velX = 0;
		}
		// Flag 8192 above the feet starts a fall (state 4, velY 1) when the feet lack flag 2;
		// otherwise the player snaps to the tile top.
		if ((posY > jumpHeight) && (Flags.hasFlag(posX, posY - jumpHeight, 8192))) {
			if (!Flags.hasFlag(posX, posY, 2)) {
				state = 4;
				animFrame3 = (animFrame2 = 0);
				velY = 1;
			} else {
				posY = Flags.tileTop(posY);
			}
		}
		posX += velX;
		posY += velY;
		// Clamps at the top edge and zeroes velY.
		if (posY < 0) {
			velY = (posY = 0);
		}
		// Standing on a tile without flag 2 starts a fall with forward speed half of
		// getAnimBase(), signed by facing2, e.g. base 6 facing -1 gives -3.
		if (velY == 0) {
			if ((Flags.getFlags(posX, posY) & 0x2) != 2) {
				state = 4;
				velX = (getAnimBase() >> 1) * facing2;
				animFrame3 = (animFrame2 = 0);
			}
		} else if (velY < 0) {
			velY += 1;
			if (velY == 0) {
				velY = 1;
			}

		} else {
			// Falling: velY grows by one on every fifth frame and is capped at 3.
			if ((velY < 20) && (animFrame3 % 5 == 0)) {
				velY += 1;
			}
			if (velY > 3) {
				velY = 3;
			}

			// Lands when flag 2 lies three pixels below and posY has not passed the aligned row.
			if ((Flags.getFlags(posX, posY + 3) & 0x2) == 2) {
				if (posY <= Flags.tileAlign(posY + 3)) {
					velX = (velY = 0);
					posY = Flags.tileAlign(posY + 3);
				}
			}
			// Flag 64 more than 8 pixels into a tile gives state 10, quarters velY and puts posY
			// 12 below the tile top; flag 2048 gives state 11. Both return before friction.
			if ((Flags.hasFlag(posX, posY, 64)) && (posY % Flags.tileSize > 8)) {
				state = 10;
				velX = facing2 << 1;
				velY >>= 2;
				posY = Flags.tileTop(posY) + 12;
				return;
			}
			if (Flags.hasFlag(posX, posY, 2048)) {
				state = 11;
				return;
			}
		}
		if (velX > 0) {
			velX -= 1;
		} else if (velX < 0) {
			velX += 1;
		}
	}

	private void resetToIdle() {
		// State 6 with all velocity and both walk frame counters zeroed.
		state = 6;
		velY = (velX = animFrame2 = this.animFrame3 = 0);
	}

	private static int negate(int value) {
		// Returns the absolute value; Integer.MIN_VALUE stays negative.
		return value > 0 ? value : -value;
	}

	/**
	 * Airborne tick: ends at the map bottom, lands on flag-2 rows, steers toward animator.x when
	 * hidden is false, accelerates, stops at walls and picks an animState from velY.
	 */
	private void fall() {
		if (posY + 4 >= Flags.mapHeight) {
			this.resetAttackState();
			velY = (velX = 0);
			return;
		}
		// Exactly on a 24-pixel row over flag 2, a hidden player stops and returns. Others go idle
		// with dust 8 pixels either side, but the tick goes on, so animState is then set to 12 and
		// movement still applies.
		if ((posY % 24 == 0) && ((Flags.getFlags(posX, posY) & 0x2) == 2)) {
			if (this.hidden) {
				velX = (velY = 0);
				animFrame3 = (animFrame2 = 0);
				this.resetAttackState();
				return;
			}
			resetToIdle();
			animState = 0;

			Clock.getInstance().spawnDust(-1, posX - -8, posY);
			Clock.getInstance().spawnDust(1, posX - 8, posY);
		}
		animState = 12;
		posX += velX;
		if (!this.hidden) {
			int i;
			// velX is clamped so the next step neither passes animator.x nor points away from it:
			// a gap of 5 turns velX 8 or -2 into 5, and a gap of 0 gives 0.
			if (this.animator != null) {
				if ((i = animator.x - posX) > 0) {
					if (velX > i) {
						velX = i;
					}
					if (velX < 0) {
						velX = i;
					}

				} else if (i < 0) {
					if (velX < i) {
						velX = i;
					}
					if (velX > 0) {
						velX = i;
					}

				} else {
					velX = i;
				}

			}

		}

		posY += velY;
		// Gravity adds one per tick up to 20.
		if (velY < 20) {
			velY += 1;
		}
		// Tests for a wall one pixel above the feet; within 12 pixels of the aligned column the
		// player is placed beside it and velX zeroed.
		if (facing2 == 1) {
			if ((Flags.getFlags(posX + wallOffsetX, posY - 1) & 0x4) == 4) {
				if (posX <= Flags.tileAlign(posX + wallOffsetX) + 12) {
					posX = Flags.tileAlign(posX + wallOffsetX) - wallOffsetX;
					velX = 0;
				}
			}
		} else if ((Flags.getFlags(posX - wallOffsetX, posY - 1) & 0x8) == 8) {
			if (posX >= Flags.tileAlign(posX - wallOffsetX) + 12) {
				posX = Flags.tileAlign(posX + 24 - wallOffsetX) + wallOffsetX;
				velX = 0;
			}
		}
		// Lands only once velY exceeds 4, with flag 2 three pixels below and cachedLevel either 0
		// or no lower than that tile's top.
		if ((velY > 4) && ((cachedLevel == 0) || (cachedLevel <= Flags.tileTop(posY + 3)))
				&& ((Flags.getFlags(posX, posY + 3) & 0x2) == 2)) {
			if (this.hidden) {
				cachedLevel = 0;
				velX = (velY = 0);
				animFrame3 = (animFrame2 = 0);
				posY = Flags.tileAlign(posY + 3);
				this.resetAttackState();

				Clock.getInstance().spawnDust(-1, posX - -8, posY);
				Clock.getInstance().spawnDust(1, posX - 8, posY);
			} else {
				resetToIdle();
				posY = Flags.tileAlign(posY + 3);
				animState = 0;

				Clock.getInstance().spawnDust(-1, posX - -8, posY);
				Clock.getInstance().spawnDust(1, posX - 8, posY);
			}
		} else {
			// Maps velY 3, 2, 1 and 0 to animStates 11, 8, 9 and 10.
			if (animFrame2 == 1) {
				if (velY == 3) {
					animState = 11;
				} else if (velY == 2) {
					animState = 8;
				} else if (velY == 1) {
					animState = 9;
				} else if (velY == 0) {
					animState = 10;
				}
			} else {
				animState = 12;
			}
			// A fast fall (velY over 6) into flag 64 turns into state 10, as in walk.
			if (velY > 6) {
				if ((Flags.hasFlag(posX, posY, 64)) && (posY % Flags.tileSize > 8)) {
					posY = Flags.tileTop(posY) + 8;
					state = 10;
					velX = facing2 << 1;
					velY >>= 2;
					posY = Flags.tileTop(posY) + 12;
				}
			}
			if (!this.hidden) {
				if ((Flags.getFlags(posX, posY + 1) & 0x2) == 2) {
					animState = 0;
				}
				// Dropping below the animator's y ends the fall.
				if ((this.animator != null) && (posY > animator.y)) {
					resetToIdle();
				}
			}
		}
	}

	/**
	 * velY grows by one on even Clock frames. Passing mapHeight or meeting flag 2048 sets hp 0 and
	 * state 5, while flag 2 ends the move aligned to the row.
	 */
	private void rise() {
		posY += velY;
		if ((velY < 20) && (Clock.frameCount % 2 == 0)) {
			velY += 1;
		}
		animState = 7;
		if (posY >= Flags.mapHeight) {
			hp = 0;
			state = 5;
		} else if (Flags.hasFlag(posX, posY, 2)) {
			this.resetAttackState();
			velX = (velY = 0);
			posY = Flags.tileAlign(posY);
			animFrame3 = (this.animFrame2 = 0);
		} else if (Flags.hasFlag(posX, posY, 2048)) {
			hp = 0;
			state = 5;
		}
	}

	public final void startCrouch() {
		// Resets effectTimer, then picks frames from appearance: 0 gives run 10 and idle 9, any
		// other value run 1 and idle 0.
		effectTimer = ((short) 15);
		setRunFrames();
		setIdleFrames();
	}

	public final void startWaiting() {
		effectTimer = ((short) 15);
	}

	public static XItem getItemAt(int index) {
		// Index 0 gives World.items[27] and any other index gives World.items[2]; any exception
		// from the lookup gives null.
		try {
			return index == 0 ? World.items[27] : World.items[2];

		} catch (Exception e) {
			return null;
		}
	}

	public final void setRunFrames() {
		if (appearance == 0) {
			this.runFrame = 10;
		} else {
			this.runFrame = 1;
		}
	}

	public final void setIdleFrames() {
		if (appearance == 0) {
			this.idleFrame = 9;
		} else {
			this.idleFrame = 0;
		}
	}

	public final void startScript(ItemGroup script, int index) {
		long now = System.currentTimeMillis();
		// When hidden is set, a call within cooldownMillis of startTime only marks cooling.
		// Otherwise it stamps the time and takes manaCost from damage, floored at 0: damage 30
		// with cost 50 gives 0.
		if (this.hidden) {
			if (now - activeAction.startTime < activeAction.cooldownMillis) {
				this.activeAction.cooling = true;
				return;
			}
			this.activeAction.startTime = now;

			damage -= activeAction.manaCost;
			if (damage < 0) {
				damage = 0;
			}

		}

		this.drawAt(script, index);
	}

	public final void drawAt(ItemGroup skill, int index) {
		// Zeroes every per-script counter and effect frame, so each new script starts at frame 0.
		skillScript = skill;
		idleTicks = index;

		scriptIndex = 0;
		idleTicks2 = 0;
		skillOffsetE = 0;
		recoilDelta = 0;
		fallTicks = 0;
		jumpTicks = 0;
		hitTicks = 0;
		scriptDelay = 0;
		skillDrawIndexB = 0;
		climbTicks = 0;

		skillEffectA = null;

		skillEffectA2 = null;

		skillEffectB = null;
	}

	private Hitbox[] currentScriptFrames() {
		if (skillScript == null) {
			return null;
		}
		// A null result makes updateAnimState return early.
		return idleTicks == 0 ? skillScript.primaryItems : skillScript.secondaryItems;
	}

	// Builds the list of enemies and players hit by the current skill and shows the chain effect between them.
	public final void collectCollisions() {

		try {

			// The hidden path finds hits itself and sends them to Service; the other path builds
			// collisions from nearbyEnemies and nearbyPlayers.
			if (this.hidden) {
				if (this.activeAction.info.type == 2) {
					return;
				}
				if ((activeAction.info.kind == 42) && (!activeAction.isCooling())) {
					attacking2 = true;
					deathTime = System.currentTimeMillis();
				}
				if (skillScript != null) {
					if ((buffA != null) || (target != null) && (canAttack(target))) {
						// With a preview active, the script goes to PreviewRunner and no hits are
						// gathered.
						if (SkillPreview.active != null) {
							PreviewRunner.run(skillScript);
							return;
						}

						int rangeX = activeAction.getRangeX();
						int rangeY = activeAction.getRangeY();

						SynchronizedVector enemyHits = new SynchronizedVector();
						SynchronizedVector playerHits = new SynchronizedVector();

						int i;
						// The target comes first, with no cap check. Then players and enemies
						// inside rangeX and rangeY of the target and on the facing side are added
						// while the total is below getPosZ(). Enemies in state 0 or 1, and players
						// that are dead or in state 5, 14 or 15, are skipped.
						if (target != null) {
							playerHits.addElement(target);
							Player other;
							for (i = 0; (i < World.players.size()) && (enemyHits.size()
									+ playerHits.size() < activeAction.getPosZ()); i++) {
								other = (Player) World.players.elementAt(i);
								if ((other.state != 14) && (other.state != 5) && (other.state != 15)
										&& (other.dead != true) && (!other.equals(target))
										&& (canAttack(other)) && (target.posX - rangeX <= other.posX)
										&& (other.posX <= target.posX + rangeX)
										&& (target.posY - rangeY <= other.posY)
										&& (other.posY <= target.posY + rangeY)
										&& (((facing2 == -1) && (other.posX <= posX))
												|| ((facing2 == 1) && (other.posX >= posX)))) {
									playerHits.addElement(other);
								}
							}
							Enemy enemy;
							for (i = 0; (i < World.enemies.size()) && (enemyHits.size()
									+ playerHits.size() < activeAction.getPosZ()); i++) {
								enemy = (Enemy) World.enemies.elementAt(i);
								if ((enemy.state != 1) && (enemy.state != 0)
										&& (target.posX - rangeX <= enemy.x)
										&& (enemy.x <= target.posX + rangeX)
										&& (target.posY - rangeY <= enemy.y)
										&& (enemy.y <= target.posY + rangeY)
										&& (((facing2 == -1) && (enemy.x <= posX))
												|| ((facing2 == 1) && (enemy.x >= posX)))) {
									enemyHits.addElement(enemy);
								}

							}

						} else if (buffA != null && buffA.state != 1 && buffA.state != 0) {
							// buffA comes first, then other live enemies within 100 by 50 pixels
							// of it with no facing test, then qualifying players in range on the
							// facing side, again up to getPosZ().
							enemyHits.addElement(buffA);
							Enemy enemy;
							for (i = 0; (i < World.enemies.size()) && (enemyHits.size()
									+ playerHits.size() < activeAction.getPosZ()); i++) {
								enemy = (Enemy) World.enemies.elementAt(i);
								if ((enemy.state != 1) && (enemy.state != 0) && (!enemy.equals(buffA))
										&& (buffA.x - 100 <= enemy.x) && (enemy.x <= buffA.x + 100)
										&& (buffA.y - 50 <= enemy.y) && (enemy.y <= buffA.y + 50)) {
									enemyHits.addElement(enemy);
								}

							}

							Player other;
							for (i = 0; (i < World.players.size()) && (enemyHits.size()
									+ playerHits.size() < activeAction.getPosZ()); i++) {

								other = (Player) World.players.elementAt(i);
								if ((other.state != 14) && (other.state != 5) && (other.state != 15)
										&& (other.dead != true))

								{
									// A player qualifies when colorSkins are 4 and 5 in either
									// order, either is 3, both are 1, or lastMapX or guildTargetId
									// is non-negative and equals other.health.
									if (((colorSkin == 4) && (other.colorSkin == 5))
											|| ((colorSkin == 5) && (other.colorSkin == 4))
											|| (other.colorSkin == 3) || (colorSkin == 3)
											|| ((other.colorSkin == 1) && (colorSkin == 1))
											|| ((lastMapX >= 0) && (lastMapX == other.health))
											|| ((guildTargetId >= 0) && (guildTargetId == other.health))) {

										if ((buffA.x - rangeX <= other.posX)
												&& (other.posX <= buffA.x + rangeX)
												&& (buffA.y - rangeY <= other.posY)
												&& (other.posY <= buffA.y + rangeY)
												&& (((facing2 == -1) && (other.posX <= posX))
														|| ((facing2 == 1) && (other.posX >= posX))))
											playerHits.addElement(other);
									}
								}
							}
						}
						// Enemies fill the first slots and players follow, each taking effect
						// template skillScript.count - 1, so count must be at least 1.
						collisions = new Collision[enemyHits.size() + playerHits.size()];
						for (i = 0; i < enemyHits.size(); i++) {
							collisions[i] = new Collision();
							collisions[i].effect = World.effectTemplates[skillScript.count - 1];
							collisions[i].enemy = ((Enemy) enemyHits.elementAt(i));
						}
						for (i = 0; i < playerHits.size(); i++) {
							this.collisions[(i + enemyHits.size())] = new Collision();
							collisions[(i + enemyHits.size())].effect = World.effectTemplates[skillScript.count
									- 1];
							collisions[(i + enemyHits.size())].player =
									((Player) playerHits
											.elementAt(i));
						}

						// The first hit is the chain origin, and hits 1 to 6 become chain points;
						// the break after adding j = 6 caps the points at six.
						if (collisions.length > 1) {
							Point2 origin = new Point2();
							if (collisions[0].enemy != null) {
								origin = new Point2(collisions[0].enemy.x, collisions[0].enemy.y);

							} else if (collisions[0].player != null) {
								origin = new Point2(collisions[0].player.posX, collisions[0].player.posY);
							}

							SynchronizedVector points = new SynchronizedVector();
							for (int j = 1; j < collisions.length; j++) {
								if (collisions[j].enemy != null) {
									Point2 point = new Point2(this.collisions[j].enemy.x, collisions[j].enemy.y);
									points.addElement(point);
								} else if (collisions[j].player != null) {
									Point2 point = new Point2(this.collisions[j].player.posX, collisions[j].player.posY);
									points.addElement(point);
								}
								if (j > 5) {
									break;
								}
							}

							ChainEffect.show(points, origin, getNameColor());
						}

						// k names the source for Service: 1 for buffA, 2 for target, 0 for
						// neither.
						int k = 0;

						if (this.buffA != null) {
							k = 1;
						} else if (this.target != null) {
							k = 2;
						}
						if (this.hidden) {
							Service.getInstance().sendEntityList(enemyHits, playerHits, k);
							return;
						}
						return;
					}
				}
			} else {
				// Needs a script and buffA or target. Each nearby array is used once: it is copied
				// into collisions and then set to null.
				if ((skillScript == null) || ((buffA == null) && (target == null))) {
					return;
				}
				if ((nearbyEnemies != null) && (nearbyPlayers != null)) {
					collisions = new Collision[nearbyEnemies.length + nearbyPlayers.length];
					for (int i = 0; i < nearbyEnemies.length; i++) {
						collisions[i] = new Collision();
						collisions[i].effect = World.effectTemplates[skillScript.count - 1];
						collisions[i].enemy = nearbyEnemies[i];
					}
					for (int i = 0; i < nearbyPlayers.length; i++) {
						collisions[(i + nearbyEnemies.length)] = new Collision();
						collisions[(i + nearbyEnemies.length)].effect = World.effectTemplates[skillScript.count - 1];
						collisions[(i + nearbyEnemies.length)].player = nearbyPlayers[i];
					}
					nearbyEnemies = null;
					nearbyPlayers = null;
				} else if (nearbyEnemies != null) {
					collisions = new Collision[nearbyEnemies.length];
					for (int i = 0; i < collisions.length; i++) {
						collisions[i] = new Collision();
						collisions[i].effect = World.effectTemplates[skillScript.count - 1];
						collisions[i].enemy = nearbyEnemies[i];
					}
					nearbyEnemies = null;
				} else if (nearbyPlayers != null) {
					collisions = new Collision[nearbyPlayers.length];
					for (int i = 0; i < collisions.length; i++) {
						collisions[i] = new Collision();
						collisions[i].effect = World.effectTemplates[skillScript.count - 1];
						collisions[i].player = nearbyPlayers[i];
					}

					nearbyPlayers = null;
				}
				// Same chain display as the hidden path, with at most six points.
				if ((collisions.length > 1) && (collisions[0] != null)) {
					Point2 origin = new Point2();
					if (collisions[0].enemy != null) {
						origin = new Point2(collisions[0].enemy.x, collisions[0].enemy.y);

					} else if (collisions[0].player != null) {
						origin = new Point2(collisions[0].player.posX, collisions[0].player.posY);
					}
					SynchronizedVector points = new SynchronizedVector();
					for (int i = 1; i < collisions.length; i++) {
						if (collisions[i].enemy != null) {
							Point2 point = new Point2(collisions[i].enemy.x, collisions[i].enemy.y);
							points.addElement(point);
						} else if (collisions[i].player != null) {
							Point2 point = new Point2(collisions[i].player.posX, collisions[i].player.posY);

							points.addElement(point);
						}
						if (i > 5) {
							break;
						}
					}
					ChainEffect.show(points, origin, getNameColor());

				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so collisions keeps whatever was built
			// before it.
			e.printStackTrace();
		}
	}

	public final boolean isOnHazard() {
		// True when equipment slot 4 holds an item with id 443 or 523.
		if ((equipment != null) && (equipment[4] != null) && (equipment[4].item != null)) {
			if ((equipment[4].item.id == 443) || (equipment[4].item.id == 523)) {
				return true;
			}
		}
		return false;
	}

	public final boolean isOnLadder() {
		// True when equipment slot 4 holds an item with id 485 or 524.
		if ((equipment != null) && (equipment[4] != null) && (equipment[4].item != null)) {
			if ((equipment[4].item.id == 485) || (equipment[4].item.id == 524)) {
				return true;
			}
		}
		return false;
	}

	public final boolean isInView() {
		// Edges count as inside, and the bottom edge allows 30 extra pixels.
		if ((posX >= World.cameraX) && (posX <= World.cameraX + World.screenWidth) && (posY >= World.cameraY)
				&& (posY <= World.cameraY + World.screenHeight + 30)) {
			return true;
		}
		return false;
	}

}
