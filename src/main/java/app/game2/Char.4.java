/*
 * Draws one character per paint: its ground layer, body sprite, name and status icons, a health
 * bar when it is the current target, and a skill sequence that plays one entry per paint alongside
 * up to three effect animations. Skill playback state (mapView, graphicIndex, the three graphic
 * slots with their offsets and frame counters) is kept in fields and moves forward only when
 * drawEntity runs, so painting also steps the animation. Queued hit splats take effect once on
 * their mob or character target and then animate until their frames run out. While isVisible() is
 * false, the skill state is cleared instead of drawn.
 */
package app.game2;

/**
 * Per-character render and combat state, read by the paint methods below and by the health bar,
 * name and icon helpers they call.
 */
public class Char extends Entity2 {
	public Char prev;
	public Char next;
	public boolean hidden;
	public boolean dead;
	public boolean active;
	public long lastActionTime;
	public SpeechBubble chat;
	public long expAmount;
	public long endTime;
	public int posX;
	public int posY;
	public int moveX;
	public int moveY;
	public int mode;
	public int facing;
	public int cooldown;
	public int chargeLevel;
	public int bodyIndex;
	public int actionTicks;
	public int curHealth;
	public int health;
	public int maxHealth;
	public int damageTaken;
	public int bonusSlotC;
	public int bonusSlotA;
	public int bonusSlotB;
	public String name;
	public String chatText;
	public byte chatColor;
	public int height;
	private int hairColor;
	public boolean isPlayer;
	public int frameIndex;
	public boolean attacking;
	public boolean casting;
	public Category animState;
	/**
	 * Painted in order by drawEntity, except while mode is 1 or 6.
	 */
	private SyncVector effects;
	private boolean canSpawn;
	/**
	 * Slot 12 is the weapon for player characters in getWeaponAnimIds.
	 */
	public Item[] equipment;
	/**
	 * Slot 4 must be non-null whenever attacking is true, because getAttackSpecialIds reads it in
	 * that case.
	 */
	public Item[] slots;
	public byte team;
	public Monster targetItem;
	public Monster overheadB;
	public NpcSprite targetNpc;
	public Char target;
	public Dialogue dialogue;
	/**
	 * A positive first entry limits drawEntity to the ground layer.
	 */
	public short[] freezeTimers;
	/**
	 * Starts at -9999; a positive value selects icon 1116 when no curse, hit or team icon applies.
	 */
	public int lastHitX;
	/**
	 * A value of zero or more selects icon 1122, and it is checked before the team icons.
	 */
	public int lastHitY;
	/**
	 * The ranges 1-29, 31-59 and 61-89 each pick a different icon above the name.
	 */
	public byte curseTimer;
	public boolean frozen;
	public static boolean clientDebug;
	private int airFrames;
	private boolean inCombat;
	public short weaponType;
	/**
	 * Frame index into focusCs, where -1 means no overlay is playing; effectFrame2 works the same
	 * way for activeCs.
	 */
	private int focusSlot;
	public int effectFrame2;
	private Animation focusCs;
	public Animation activeCs;
	public Module01 inputBox;
	public ItemGroup mapView;
	/**
	 * Entries are set to null once their animation has finished.
	 */
	public HitSplat[] hitQueue;
	private byte deathState;
	/**
	 * Position in the current skill sequence; setting it to the sequence length ends playback.
	 */
	private int graphicIndex;
	private int frame1;
	private int frame2;
	private int frame3;
	/**
	 * X offset of effect slot 1, where zero means it has not yet been read from a sequence frame;
	 * phase does the same job for slot 3.
	 */
	private int hitDistance;
	private int offset2X;
	private int offset2Y;
	private int phase;
	private int deltaY;
	private int offset3Y;
	private Animation graphic1;
	private Animation graphic2;
	private Animation graphic3;

	{
		// Runs before any constructor body. Mode 5 makes drawHealthBar draw an empty bar, and
		// weaponType, focusSlot and effectFrame2 start at -1, meaning none.
		canSpawn = true;
		effects = new SyncVector();
		attacking = false;
		casting = false;
		chatText = "";
		posX = 24;
		posY = 24;
		mode = 5;
		facing = 1;
		height = 32;
		hairColor = 16;
		lastHitX = -9999;
		lastHitY = -9999;
		airFrames = 0;
		weaponType = -1;
		focusSlot = -1;
		effectFrame2 = -1;
		inputBox = null;
		graphic1 = null;
		graphic2 = null;
		graphic3 = null;
		this.slots = new Item[5];
	}

	public void drawEntity(final ScaledGraphics graphics) {
		if (!this.isVisible()) {
			if (this.mapView != null) {
				// Moving graphicIndex to the end marks the sequence as finished, so the skill
				// branch is skipped when the character is visible again.
				this.graphicIndex = this.getSeqFrames().length;
				this.mapView = null;
				this.hitQueue = null;
				this.focusCs = null;
				this.activeCs = null;
				this.focusSlot = -1;
				this.effectFrame2 = -1;
			}
		} else {
			this.drawGround(graphics, this.posX, this.posY);
			// Mode 15 or a running freeze timer draws only the ground layer and skips the name,
			// sprite and all effects.
			if (this.mode == 15 || (this.freezeTimers != null && this.freezeTimers[0] > 0)) {
				return;
			}
			this.drawNameAndIcons(graphics);

			// Step through the skill's frame sequence with up to three attached effects, mirrored when facing left
			if (this.mapView != null && this.graphicIndex < this.getSeqFrames().length) {
				final ScaledGraphics gfx = graphics;
				Char self = this;
				try {
					final SeqFrame[] seqFrames = self.getSeqFrames();
					// Each paint uses one sequence entry. The body frame comes from that entry,
					// and any nonzero effect id (1-based into GameState.animations) restarts that
					// slot with zeroed offsets and frame.
					self.frameIndex = seqFrames[self.graphicIndex].frame;
					if (seqFrames[self.graphicIndex].effect1Id != 0) {
						self.graphic1 = GameState.animations[seqFrames[self.graphicIndex].effect1Id - 1];
						self.deltaY = 0;
						self.hitDistance = 0;
						self.frame1 = 0;
					}
					if (seqFrames[self.graphicIndex].effect2Id != 0) {
						self.graphic2 = GameState.animations[seqFrames[self.graphicIndex].effect2Id - 1];
						self.offset2Y = 0;
						self.offset2X = 0;
						self.frame2 = 0;
					}
					if (seqFrames[self.graphicIndex].effect3Id != 0) {
						self.graphic3 = GameState.animations[seqFrames[self.graphicIndex].effect3Id - 1];
						self.offset3Y = 0;
						self.phase = 0;
						self.frame3 = 0;
					}
					// A nonzero attachedId replaces inputBox with a new module that lasts 10,
					// placed at the character position plus the entry's attached offset.
					if (seqFrames != null && seqFrames[self.graphicIndex] != null
							&& seqFrames[self.graphicIndex].attachedId != 0) {
						self.inputBox = new Module01(self,
								GameState.effectTemplates[seqFrames[self.graphicIndex].attachedId - 1]);
						self.inputBox.duration = 10;
						self.inputBox.x = self.posX + seqFrames[self.graphicIndex].attachedX;
						self.inputBox.y = self.posY + seqFrames[self.graphicIndex].attachedY;
					}
					self.drawSprite(gfx);
					// Facing 1 adds the offsets and draws with anchor 0. Any other facing
					// subtracts the X offsets and uses anchor 2, which mirrors the effect. For
					// example, with posX 100, effect1X 20 and frame dx 5, the effect is drawn at
					// 125 when facing 1 and at 75 otherwise.
					if (self.facing == 1) {
						if (self.graphic1 != null) {
							// Offsets are fixed from the entry that started the effect, but a
							// stored zero is read again on later paints from whichever entry is
							// current.
							if (self.hitDistance == 0) {
								self.hitDistance = seqFrames[self.graphicIndex].effect1X;
							}
							if (self.deltaY == 0) {
								self.deltaY = seqFrames[self.graphicIndex].effect1Y;
							}
							Drawer.drawImage(gfx, self.graphic1.frames[self.frame1].imageId,
									self.posX + self.hitDistance + self.graphic1.frames[self.frame1].dx,
									self.posY + self.deltaY + self.graphic1.frames[self.frame1].dy, 0, 3);
							self.frame1++;
							// After the last frame the slot is cleared, so a later entry can start
							// a new effect in it.
							if (self.frame1 >= self.graphic1.frames.length) {
								self.graphic1 = null;
								self.deltaY = 0;
								self.hitDistance = 0;
								self.frame1 = 0;
							}
						}
						if (self.graphic2 != null) {
							if (self.offset2X == 0) {
								self.offset2X = seqFrames[self.graphicIndex].effect2X;
							}
							if (self.offset2Y == 0) {
								self.offset2Y = seqFrames[self.graphicIndex].effect2Y;
							}
							Drawer.drawImage(gfx, self.graphic2.frames[self.frame2].imageId,
									self.posX + self.offset2X + self.graphic2.frames[self.frame2].dx,
									self.posY + self.offset2Y + self.graphic2.frames[self.frame2].dy, 0, 3);
							self.frame2++;
							if (self.frame2 >= self.graphic2.frames.length) {
								self.graphic2 = null;
								self.offset2Y = 0;
								self.offset2X = 0;
								self.frame2 = 0;
							}
						}
						if (self.graphic3 != null) {
							if (self.phase == 0) {
								self.phase = seqFrames[self.graphicIndex].effect3X;
							}
							if (self.offset3Y == 0) {
								self.offset3Y = seqFrames[self.graphicIndex].effect3Y;
							}
							Drawer.drawImage(gfx, self.graphic3.frames[self.frame3].imageId,
									self.posX + self.phase + self.graphic3.frames[self.frame3].dx,
									self.posY + self.offset3Y + self.graphic3.frames[self.frame3].dy, 0, 3);
							self.frame3++;
							// The extra frames null check appears only in slot 3. Slots 1 and 2
							// read frames.length directly.
							if (self.graphic3.frames != null && self.frame3 >= self.graphic3.frames.length) {
								self.graphic3 = null;
								self.offset3Y = 0;
								self.phase = 0;
								self.frame3 = 0;
							}
						}
					} else {
						if (self.graphic1 != null) {
							if (self.hitDistance == 0) {
								self.hitDistance = seqFrames[self.graphicIndex].effect1X;
							}
							if (self.deltaY == 0) {
								self.deltaY = seqFrames[self.graphicIndex].effect1Y;
							}
							Drawer.drawImage(gfx, self.graphic1.frames[self.frame1].imageId,
									self.posX - self.hitDistance - self.graphic1.frames[self.frame1].dx,
									self.posY + self.deltaY + self.graphic1.frames[self.frame1].dy, 2, 3);
							self.frame1++;
							if (self.frame1 >= self.graphic1.frames.length) {
								self.graphic1 = null;
								self.frame1 = 0;
								self.hitDistance = 0;
								self.deltaY = 0;
							}
						}
						if (self.graphic2 != null) {
							if (self.offset2X == 0) {
								self.offset2X = seqFrames[self.graphicIndex].effect2X;
							}
							if (self.offset2Y == 0) {
								self.offset2Y = seqFrames[self.graphicIndex].effect2Y;
							}
							Drawer.drawImage(gfx, self.graphic2.frames[self.frame2].imageId,
									self.posX - self.offset2X - self.graphic2.frames[self.frame2].dx,
									self.posY + self.offset2Y + self.graphic2.frames[self.frame2].dy, 2, 3);
							self.frame2++;
							if (self.frame2 >= self.graphic2.frames.length) {
								self.graphic2 = null;
								self.frame2 = 0;
								self.offset2X = 0;
								self.offset2Y = 0;
							}
						}
						if (self.graphic3 != null) {
							if (self.phase == 0) {
								self.phase = seqFrames[self.graphicIndex].effect3X;
							}
							if (self.offset3Y == 0) {
								self.offset3Y = seqFrames[self.graphicIndex].effect3Y;
							}
							Drawer.drawImage(gfx, self.graphic3.frames[self.frame3].imageId,
									self.posX - self.phase - self.graphic3.frames[self.frame3].dx,
									self.posY + self.offset3Y + self.graphic3.frames[self.frame3].dy, 2, 3);
							self.frame3++;
							if (self.graphic3.frames != null && self.frame3 >= self.graphic3.frames.length) {
								self.graphic3 = null;
								self.frame3 = 0;
								self.phase = 0;
								self.offset3Y = 0;
							}
						}
					}
					// Moves forward exactly one entry per paint. Once graphicIndex reaches the
					// length, the else branch runs, and effects still mid-animation are no longer
					// drawn.
					self.graphicIndex++;
				} catch (Exception e) {
					// On a failure the message is printed and graphicIndex is not advanced, so the
					// same entry is tried again on the next paint.
					System.out.println("loi paint charskill");
				}
			} else {
				this.drawSprite(graphics);
			}
			if (this.inputBox != null) {
				this.inputBox.paint(graphics);
			}
			if (this.hitQueue != null) {
				try {
					// Each entry applies its hit once, guarded by applied, then draws its current
					// image over the target on every paint.
					for (int i = 0; i < this.hitQueue.length; ++i) {
						if (this.hitQueue[i] != null) {
							if (this.hitQueue[i].targetMob != null) {
								if (!this.hitQueue[i].applied) {
									// Records this character as the attacker and plays feedback 11
									// only for player characters. Mob types 98 and 99 get no hit
									// effect; for other mobs the effect is placed half the mob's
									// height above its position.
									this.hitQueue[i].targetMob.onHit();
									this.hitQueue[i].targetMob.attacker = this;
									if (this.isPlayer) {
										getInstance();
										getInstance();
										HitFeedback.play(11);
									}
									if (this.hitQueue[i].targetMob.typeId != 98
											&& this.hitQueue[i].targetMob.typeId != 99) {
										GameState.addHitEffect(this.hitQueue[i].targetMob.x,
												this.hitQueue[i].targetMob.y
														- (this.hitQueue[i].targetMob.height >> 1),
												this.facing);
									}
									this.hitQueue[i].applied = true;
								}
								Drawer.drawImage(graphics, this.hitQueue[i].currentImage(),
										this.hitQueue[i].targetMob.x, this.hitQueue[i].targetMob.y, 0,
										33);
							} else if (this.hitQueue[i].targetChar != null) {
								if (!this.hitQueue[i].applied) {
									// A character target with cooldown of zero or more gets
									// deathState 4 and sprite 49 before the hit effect is added.
									if (this.hitQueue[i].targetChar.cooldown >= 0) {
										final Char hitChar = this.hitQueue[i].targetChar;
										hitChar.deathState = 4;
										hitChar.setSprite(49);
									}
									GameState.addHitEffect(this.hitQueue[i].targetChar.posX,
											this.hitQueue[i].targetChar.posY
													- (this.hitQueue[i].targetChar.height >> 1),
											this.facing);
									this.hitQueue[i].applied = true;
								}
								Drawer.drawImage(graphics, this.hitQueue[i].currentImage(),
										this.hitQueue[i].targetChar.posX, this.hitQueue[i].targetChar.posY,
										0, 33);
							}
							// The slot is cleared once the frame counter reaches the animation
							// length. For a 4-frame animation that happens on the fourth paint.
							if (++this.hitQueue[i].frame >= this.hitQueue[i].animation.frames.length) {
								this.hitQueue[i] = null;
							}
						}
					}
				} catch (Exception ex) {
				}
			}
			// The focusCs and activeCs overlays advance only on even game ticks, so each frame
			// shows for about two ticks. Reaching the end resets the index to -1 and drops the
			// animation.
			if (this.focusSlot >= 0 && this.focusCs != null) {
				Drawer.drawImage(graphics, this.focusCs.frames[this.focusSlot].imageId,
						this.posX + this.focusCs.frames[this.focusSlot].dx,
						this.posY + this.focusCs.frames[this.focusSlot].dy, 0, 3);
				if (Config.gameTick % 2 == 0) {
					++this.focusSlot;
					if (this.focusSlot >= this.focusCs.frames.length) {
						this.focusSlot = -1;
						this.focusCs = null;
					}
				}
			}
			if (this.effectFrame2 >= 0 && this.activeCs != null) {
				Drawer.drawImage(graphics, this.activeCs.frames[this.effectFrame2].imageId,
						this.posX + this.activeCs.frames[this.effectFrame2].dx,
						this.posY + this.activeCs.frames[this.effectFrame2].dy, 0, 3);
				if (Config.gameTick % 2 == 0) {
					++this.effectFrame2;
					if (this.effectFrame2 >= this.activeCs.frames.length) {
						this.effectFrame2 = -1;
						this.activeCs = null;
					}
				}
			}
			// The image is chosen by airFrames: below 2, below 4, below 8, and after that
			// alternating by tick parity. For example, airFrames 5 draws 1368. It is drawn
			// hairColor pixels above posY (16 by default), and airFrames is not changed here.
			if (this.inCombat) {
				if (this.airFrames < 2) {
					Drawer.drawImage(graphics, 1366, this.posX, this.posY - this.hairColor, 0,
							3);
				} else if (this.airFrames < 4) {
					Drawer.drawImage(graphics, 1367, this.posX, this.posY - this.hairColor, 0,
							3);
				} else if (this.airFrames < 8) {
					Drawer.drawImage(graphics, 1368, this.posX, this.posY - this.hairColor, 0,
							3);
				} else if (Config.gameTick % 2 == 0) {
					Drawer.drawImage(graphics, 1369, this.posX, this.posY - this.hairColor, 0,
							3);
				} else {
					Drawer.drawImage(graphics, 1370, this.posX, this.posY - this.hairColor, 0,
							3);
				}
			}

			// Failures while painting overheadB print a stack trace and do not stop the rest of
			// the paint.
			try {
				if (this.overheadB != null) {
					this.overheadB.paint(graphics);
				}
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
			if (this.mode != 1 && this.mode != 6) {
				for (int i = 0; i < this.effects.size(); ++i) {
					((Effect) this.effects.elementAt(i)).paint(graphics);
				}
			}
			// The overlay goes last, so it sits above every effect drawn before it.
			this.drawOverlay(graphics, this.posX, this.posY);
		}
	}

	/**
	 * Draws a 26-pixel bar. For example, health 50 with maxHealth 100 fills 13 pixels. Modes 5 and
	 * 14 force an empty bar; otherwise at least 2 pixels are filled so a nearly empty bar stays
	 * visible, and a computed fill above 26 draws empty. maxHealth must be non-zero.
	 */
	public final void drawHealthBar(final ScaledGraphics graphics, final int px, final int py) {
		int filled = this.health * 26 / this.maxHealth;
		if (this.mode != 5 && this.mode != 14 && filled < 2) {
			filled = 2;
		} else if (this.mode == 5 || this.mode == 14) {
			filled = 0;
		}
		if (filled > 26) {
			filled = 0;
		}
		graphics.setColor(16777215);
		graphics.fillRect(px, py, 26, 4);
		graphics.setColor(this.getHealthBarColour());
		graphics.fillRect(px, py, filled, 4);
		graphics.setColor(0);
		graphics.drawRect(px, py, 26, 4);
	}

	/**
	 * Returns three ids only while attacking with slot 4 holding template 485 at level 3 or more.
	 * Otherwise it returns null, and slot 4 is not read when not attacking.
	 */
	private int[] getAttackSpecialIds() {
		int[] ids = null;
		if (this.attacking && this.slots[4].template.id == 485 && this.slots[4].level >= 3) {
			ids = new int[]{2094, 2095, 2096};
		}
		return ids;
	}

	/**
	 * Returns four ids only while attacking, else null.
	 */
	private int[] getBodyAnimIds() {
		int[] ids = null;
		if (this.attacking) {
			ids = new int[]{2082, 2083, 2084, 2089};
		}
		return ids;
	}

	/**
	 * Returns four ids only while casting, else null.
	 */
	private int[] getLegAnimIds() {
		int[] ids = null;
		if (this.casting) {
			ids = new int[]{2085, 2086, 2087, 2088};
		}
		return ids;
	}

	/**
	 * Players take the weapon from equipment slot 12 and other characters from weaponType. A value
	 * of -1, or any id other than 420 to 422, yields null. Each list has four ids where the fourth
	 * repeats the second, and casting or attacking switches to a second set.
	 */
	public final int[] getWeaponAnimIds() {
		int[] ids = null;
		short weaponId = -1;
		if (this.isPlayer) {
			if (this.equipment[12] != null) {
				weaponId = this.equipment[12].template.id;
			}
		} else {
			weaponId = this.weaponType;
		}
		if (weaponId == -1) {
			return null;
		}
		if (weaponId == 420) {
			if (!this.casting && !this.attacking) {
				ids = new int[]{1635, 1636, 1637, 1636};
			} else {
				ids = new int[]{2029, 2030, 2031, 2030};
			}
		} else if (weaponId == 421) {
			if (!this.casting && !this.attacking) {
				ids = new int[]{1652, 1653, 1654, 1653};
			} else {
				ids = new int[]{2035, 2036, 2037, 2036};
			}
		} else if (weaponId == 422) {
			if (!this.casting && !this.attacking) {
				ids = new int[]{1655, 1656, 1657, 1656};
			} else {
				ids = new int[]{2032, 2033, 2034, 2033};
			}
		}
		return ids;
	}

	/**
	 * Picks a colour from the pairs of animState.type values 1-2, 3-4 and 5-6, and falls back to
	 * the default for any other type. animState must be non-null.
	 */
	public final int getHealthBarColour() {
		int colour = 9145227;
		if (this.animState.type == 1 || this.animState.type == 2) {
			colour = 16711680;
		} else if (this.animState.type == 3 || this.animState.type == 4) {
			colour = 33023;
		} else if (this.animState.type == 5 || this.animState.type == 6) {
			colour = 7443811;
		}
		return colour;
	}

	/**
	 * When this character is the target of the character from getInstance(), the name is drawn 5
	 * pixels higher than otherwise.
	 */
	public final void drawOverheadName(final ScaledGraphics graphics) {
		if (this.isVisible()) {
			if (Char.getInstance().target == null
					|| !Char.getInstance().target.equals(this)) {
				Fonts.labelFont.drawString(graphics, this.name, this.posX,
						this.posY - this.height - Fonts.overheadFont.getHeight() - 5, 2, Fonts.outlineStyle);
			} else if (Char.getInstance().target != null
					&& Char.getInstance().target.equals(this)) {
				Fonts.labelFont.drawString(graphics, this.name, this.posX,
						this.posY - this.height - Fonts.overheadFont.getHeight() - 10, 2, Fonts.outlineStyle);
			}
		}
	}

	/**
	 * offsetY grows upward from posY. It starts at height plus 5, with 15 more while casting or
	 * attacking, and each drawn line adds the line height plus 1. For example, height 32 when idle
	 * puts the name at 37 plus the line height above posY.
	 */
	public final void drawNameAndIcons(final ScaledGraphics graphics) {
		int offsetY = this.height + 5 + ((!this.casting && !this.attacking) ? 0 : 15);
		// Frozen non-player characters draw no name, chat or icons.
		if (!this.frozen || this.isPlayer) {
			int nameDrawn = 0;
			if (this.isPlayer) {
				GameState.getInstance();
				// Outside viewMode 1, a player shows its name only when it has no target, npc,
				// item or dialogue. In viewMode 1 it shows status text chosen by bankDelay
				// instead, and nameDrawn stays 0, so chat is not drawn.
				if (GameState.viewMode != 1) {
					if (this.targetNpc == null && this.target == null
							&& this.targetItem == null && this.dialogue == null) {
						nameDrawn = 1;
						offsetY += Fonts.lineFont.getHeight();
						if (!this.hidden) {
							Fonts.nameFont.drawString(graphics, this.name, this.posX,
									this.posY - offsetY, 2, Fonts.outlineStyle);
						} else {
							Fonts.altNameFont.drawString(graphics, this.name, this.posX,
									this.posY - offsetY, 2, Fonts.outlineStyle);
						}
						++offsetY;
					}
				} else {
					if (!GameState.getInstance().bankDelay) {
						offsetY += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(graphics, Strings.statusOff, this.posX, this.posY - offsetY, 2,
								Fonts.outlineStyle);
					} else {
						offsetY += Fonts.lineFont.getHeight();
						Fonts.labelFont.drawString(graphics, Strings.statusOn, this.posX, this.posY - offsetY, 2,
								Fonts.outlineStyle);
					}
					++offsetY;
				}
			} else if (Char.getInstance().target != null
					&& Char.getInstance().target.equals(this)) {
				nameDrawn = 1;
				offsetY += 5;
				this.drawHealthBar(graphics, this.posX - 13, this.posY - offsetY);
				offsetY += Fonts.lineFont.getHeight();
				if (!this.hidden) {
					Fonts.nameFont.drawString(graphics, this.name, this.posX, this.posY - offsetY, 2,
							Fonts.outlineStyle);
				} else {
					Fonts.altNameFont.drawString(graphics, this.name, this.posX, this.posY - offsetY, 2,
							Fonts.outlineStyle);
				}
				++offsetY;
			} else if (this.canSpawn) {
				nameDrawn = 1;
				offsetY += Fonts.lineFont.getHeight();
				if (!this.hidden) {
					Fonts.nameFont.drawString(graphics, this.name, this.posX, this.posY - offsetY, 2,
							Fonts.outlineStyle);
				} else {
					Fonts.altNameFont.drawString(graphics, this.name, this.posX, this.posY - offsetY, 2,
							Fonts.outlineStyle);
				}
				++offsetY;
			}
			// This label appears when this cooldown equals the negated cooldown of the
			// getInstance() character, and it shows that character's name.
			if (this.cooldown == -Char.getInstance().cooldown) {
				offsetY += Fonts.lineFont.getHeight();
				Fonts.labelFont.drawString(graphics, Strings.targetPrefix + " " + Char.getInstance().name + " "
						+ Strings.targetSuffix, this.posX, this.posY - offsetY, 2, Fonts.outlineStyle);
				++offsetY;
			}
			// Chat is drawn only above a drawn name. A positive chatColor shifts the text 5 right,
			// and colours 2, 3 and 4 add an icon to its left; for example, text 40 wide with tx 5
			// places the icon at posX minus 22.
			if (!this.chatText.equals("") && nameDrawn != 0) {
				offsetY += Fonts.lineFont.getHeight() - 1;
				int tx = 0;
				if (this.chatColor > 0) {
					tx = 5;
				}
				Fonts.altNameFont.drawString(graphics, this.chatText, this.posX + tx, this.posY - offsetY, 2,
						Fonts.chatStyle);
				if (this.chatColor == 3) {
					Drawer.drawImage(graphics, 1215, this.posX
							- (Fonts.altNameFont.getWidth(this.chatText) / 2 + (7 - tx)),
							this.posY - offsetY + 1, 0, 17);
				} else if (this.chatColor == 4) {
					Drawer.drawImage(graphics, 1216, this.posX
							- (Fonts.altNameFont.getWidth(this.chatText) / 2 + (7 - tx)),
							this.posY - offsetY + 1, 0, 17);
				} else if (this.chatColor == 2) {
					Drawer.drawImage(graphics, 1217, this.posX
							- (Fonts.altNameFont.getWidth(this.chatText) / 2 + (7 - tx)),
							this.posY - offsetY + 1, 0, 17);
				}
				++offsetY;
			}
			// The curse ranges take priority, and all three are lifted by the imageInfo[1117][4]
			// value. Otherwise, when cooldown is zero or more, the order is lastHitY, then teams
			// 3, 2, 1, 4, 5, then lastHitX.
			if (this.curseTimer > 0 && this.curseTimer < 30) {
				final int iconY = offsetY + Drawer.imageInfo[1117][4];
				Drawer.drawImage(graphics, 1117, this.posX, this.posY - iconY, 0, 17);
			} else if (this.curseTimer > 30 && this.curseTimer < 60) {
				final int iconY = offsetY + Drawer.imageInfo[1117][4];
				Drawer.drawImage(graphics, 1126, this.posX, this.posY - iconY, 0, 17);
			} else if (this.curseTimer > 60 && this.curseTimer < 90) {
				final int iconY = offsetY + Drawer.imageInfo[1117][4];
				Drawer.drawImage(graphics, 1118, this.posX, this.posY - iconY, 0, 17);
			} else if (this.cooldown >= 0) {
				if (this.lastHitY >= 0) {
					final int iconY = offsetY + Drawer.imageInfo[1122][4];
					Drawer.drawImage(graphics, 1122, this.posX, this.posY - iconY, 0, 17);
				} else if (this.team == 3) {
					final int iconY = offsetY + Drawer.imageInfo[1121][4];
					Drawer.drawImage(graphics, 1121, this.posX, this.posY - iconY, 0, 17);
				} else if (this.team == 2) {
					final int iconY = offsetY + Drawer.imageInfo[1124][4];
					Drawer.drawImage(graphics, 1124, this.posX, this.posY - iconY, 0, 17);
				} else if (this.team == 1) {
					final int iconY = offsetY + Drawer.imageInfo[1123][4];
					Drawer.drawImage(graphics, 1123, this.posX, this.posY - iconY, 0, 17);
				} else if (this.team == 4) {
					final int iconY = offsetY + Drawer.imageInfo[1240][4];
					Drawer.drawImage(graphics, 1240, this.posX, this.posY - iconY, 0, 17);
				} else if (this.team == 5) {
					final int iconY = offsetY + Drawer.imageInfo[1241][4];
					Drawer.drawImage(graphics, 1241, this.posX, this.posY - iconY, 0, 17);
				} else if (this.lastHitX > 0) {
					final int iconY = offsetY + Drawer.imageInfo[1116][4];
					Drawer.drawImage(graphics, 1116, this.posX, this.posY - iconY, 0, 17);
				}
			}
		}
	}

}
