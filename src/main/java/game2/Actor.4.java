/*
 * Draws an actor each frame. render layers the back image, the overhead labels, the body, any
 * running skill's overlay animations, hit effects, two timed effect animations, a combo icon, the
 * bubble, the effect list and the front image, in that order. A skill plays one entry of
 * frameEntries() per render call, indexed by buffIndex. Each entry can start up to three overlay
 * animations, and each overlay keeps its own frame counter and x/y offsets in private fields.
 * drawOverhead stacks name, health bar, group label, chat text and an icon upward from posY by
 * adding to a running height.
 */
package game2;

public class Actor extends Sprite {
    public Actor owner;
    public Actor partner;
    public boolean active;
    public boolean hidden;
    public boolean locked;
    public long lastUpdate;
    public ActorData data;
    public long startTime;
    public long endTime;
    /**
     * Anchor point for everything drawn: body, overlays and effects are placed relative to it, and
     * overhead labels are drawn upward from posY.
     */
    public int posX = 24;
    public int posY = 24;
    public int destX;
    public int destY;
	/**
	 * render skips everything but the back and front images when this is 15, the health bar is
	 * forced empty at 5 or 14, and the effects list is skipped at 1 or 6.
	 */
	public int state = 5;
    /**
     * A value of 1 draws skill overlays unmirrored with x offsets added; any other value mirrors
     * them with flag 2 and subtracts the x offsets.
     */
    public int facing = 1;
    public int groupId;
	public int userActionRow;
    public int actionColumn;
    public int level;
    public int exp;
	public int hp;
    public int baseHp;
    public int mp;
    public int baseMp;
    public int attack;
    public int defense;
    public String displayName;
    public String chatText = "";
    public byte chatType;
    public int baseHeight = 32;
    /**
     * Vertical distance above posY at which the combo icon is drawn.
     */
    private int bubbleOffset = 16;
	public boolean isPlayer;
    public int animFrame;
    public boolean buffing = false;
    public boolean blocking = false;
    public ItemInfo aiState;
    /**
     * Drawn in insertion order each frame, with each element cast to Drawable, unless state is 1
     * or 6.
     */
    private SyncVector effects = new SyncVector();
	private boolean autoRegen = true;
    public Item[] equipment;
    public Item[] slots = new Item[5];
	public byte team;
    public MapObject shopWindow;
    public MapObject bubble;
    public MonsterActor chatWindow;
    public Actor enemy;
    public Marker targetMarker;
    public static boolean effectOn;
    /**
     * Picks which combo icon render draws while flagDirty is set.
     */
    private int comboStage = 0;
    private boolean flagDirty;
    /**
     * Used by getSkillFrames as the key for non-player actors; -1 makes it return null.
     */
    public short actionId = -1;
    public int effectFrameB = -1;
    /**
     * Frame index into currentMap; -1 means no animation is running.
     */
    private int effectFrameA = -1;
    public Animation currentSkill;
    private int loopCount;
    private int lastFrame;
    private int offsetYC;
    private int partIdxB;
    private int bankIndex;
    private int blockTicks;
    private int offsetXA;
    private int guildIndex;
    private int debuffIndex;
    private int buffIndex;
    /**
     * Three overlay slots. layerA uses debuffIndex as its frame and offsetXA/guildIndex as its x/y
     * offset. layerB uses partIdxB, bankIndex and blockTicks. layerC uses loopCount, lastFrame and
     * offsetYC.
     */
    private Animation layerA = null;
    private Animation layerB = null;
    private Animation layerC = null;
    public Bubble dialog = null;
    public ItemGroup effect;
    /**
     * Each entry is drawn on its target or actor every frame and set to null after its last
     * animation frame.
     */
    public Effect[] hitList;
    
	public void render(ScaledGraphics graphics) {
		// Off screen, a running skill is cancelled by jumping buffIndex to the end and clearing
		// the effect, hit list and both timed animations, so the actor does not resume mid-skill
		// on returning.
		if (!isOnScreen()) { // Not on screen?
			if (effect != null) { // End the character effect
				buffIndex = frameEntries().length;
				effect = null;
				hitList = null;
				currentMap = null;
				currentSkill = null;
				effectFrameA = -1;
				effectFrameB = -1;
			}
			
			return;
		}
		
		drawBack(graphics, posX, posY);
		
		// A positive first hotkey suppresses the overhead labels and the body in the same way
		// state 15 does.
		if (state != 15 && (hotkeys == null || hotkeys[0] <= 0)) {
			drawOverhead(graphics);
			// One skill entry is consumed per call and buffIndex advances after drawing, so a
			// skill with 6 entries lasts six frames; after that the else branch draws the plain
			// body.
			if (effect != null && buffIndex < frameEntries().length) {
				try {
					SkillFrame[] ffs = frameEntries();
					animFrame = ffs[buffIndex].frame;
					// Overlay ids are 1-based into World.animations, and 0 means the entry starts
					// nothing. Starting an overlay resets its counters, which replaces any overlay
					// still playing in that slot.
					if (ffs[buffIndex].layerA != 0) {
						layerA = World.animations[ffs[buffIndex].layerA - 1];
						guildIndex = 0;
						offsetXA = 0;
						debuffIndex = 0;
					}

					if (ffs[buffIndex].layerB != 0) {
						layerB = World.animations[ffs[buffIndex].layerB - 1];
						blockTicks = 0;
						bankIndex = 0;
						partIdxB = 0;
					}

					if (ffs[buffIndex].layerC != 0) {
						layerC = World.animations[ffs[buffIndex].layerC - 1];
						offsetYC = 0;
						lastFrame = 0;
						loopCount = 0;
					}

					// Bubble ids are also 1-based. An entry that names one replaces dialog, placed
					// at the entry's unmirrored offset from the anchor with a life of 10.
					if (ffs != null && ffs[buffIndex] != null && ffs[buffIndex].bubbleId != 0) {
						dialog = new Bubble(this, World.bubbleTemplates[ffs[buffIndex].bubbleId - 1]);
						dialog.life = 10;
						dialog.x = posX + ffs[buffIndex].bubbleX;
						dialog.y = posY + ffs[buffIndex].bubbleY;
					}
					
					// The body is drawn before the overlays so the overlays appear on top of it.
					draw(graphics);
					if (facing == 1) {
						if (layerA != null) {
							// Offsets are read from the current entry only while zero, so they are
							// taken on the first frame that has a nonzero value. For example,
							// layerAX 10 and layerAY -20 with a frame dx 3 and dy 4 draw at
							// posX+13, posY-16.
							if (offsetXA == 0) offsetXA = ffs[buffIndex].layerAX;
							if (guildIndex == 0) guildIndex = ffs[buffIndex].layerAY;
							Draw.drawImage(graphics, layerA.frames[debuffIndex].imageId,
									posX + offsetXA + layerA.frames[debuffIndex].dx, posY + guildIndex
											+ layerA.frames[debuffIndex].dy, 0, 3);
							
							// After the last frame the slot and its counters are cleared, so a
							// later entry can start it fresh.
							if (++debuffIndex >= layerA.frames.length) {
								layerA = null;
								guildIndex = 0;
								offsetXA = 0;
								debuffIndex = 0;
							}
						}
						
						if (layerB != null) {
							if (bankIndex == 0) bankIndex = ffs[buffIndex].layerBX;
							if (blockTicks == 0) blockTicks = ffs[buffIndex].layerBY;
							Draw.drawImage(graphics, layerB.frames[partIdxB].imageId,
									posX + bankIndex + layerB.frames[partIdxB].dx, posY + blockTicks
											+ layerB.frames[partIdxB].dy, 0, 3);
							
							if (++partIdxB >= layerB.frames.length) {
								layerB = null;
								blockTicks = 0;
								bankIndex = 0;
								partIdxB = 0;
							}
						}
						
						if (layerC != null) {
							if (lastFrame == 0) lastFrame = ffs[buffIndex].layerCX;
							if (offsetYC == 0) offsetYC = ffs[buffIndex].layerCY;
							Draw.drawImage(graphics, layerC.frames[loopCount].imageId, posX + lastFrame
									+ layerC.frames[loopCount].dx, posY + offsetYC + layerC.frames[loopCount].dy, 0, 3);
							loopCount++;
							if (layerC.frames != null && loopCount >= layerC.frames.length) {
								layerC = null;
								offsetYC = 0;
								lastFrame = 0;
								loopCount = 0;
							}
						}
					} else {
						if (layerA != null) {
							if (offsetXA == 0) offsetXA = ffs[buffIndex].layerAX;
							if (guildIndex == 0) guildIndex = ffs[buffIndex].layerAY;
							Draw.drawImage(graphics, layerA.frames[debuffIndex].imageId,
									posX - offsetXA - layerA.frames[debuffIndex].dx, posY + guildIndex
											+ layerA.frames[debuffIndex].dy, 2, 3);
							
							if (++debuffIndex >= layerA.frames.length) {
								layerA = null;
								debuffIndex = 0;
								offsetXA = 0;
								guildIndex = 0;
							}
						}
						
						if (layerB != null) {
							if (bankIndex == 0) bankIndex = ffs[buffIndex].layerBX;
							if (blockTicks == 0) blockTicks = ffs[buffIndex].layerBY;
							Draw.drawImage(graphics, layerB.frames[partIdxB].imageId,
									posX - bankIndex - layerB.frames[partIdxB].dx, posY + blockTicks
											+ layerB.frames[partIdxB].dy, 2, 3);
							
							if (++partIdxB >= layerB.frames.length) {
								layerB = null;
								partIdxB = 0;
								bankIndex = 0;
								blockTicks = 0;
							}
						}
						
						if (layerC != null) {
							if (lastFrame == 0) lastFrame = ffs[buffIndex].layerCX;
							if (offsetYC == 0) offsetYC = ffs[buffIndex].layerCY;
							Draw.drawImage(graphics, layerC.frames[loopCount].imageId, posX - lastFrame
									- layerC.frames[loopCount].dx, posY + offsetYC + layerC.frames[loopCount].dy, 2, 3);
							
							loopCount++;
							if (layerC.frames != null && loopCount >= layerC.frames.length) {
								layerC = null;
								loopCount = 0;
								lastFrame = 0;
								offsetYC = 0;
							}
						}
					}
					
					buffIndex++;
				} catch (Exception e1) {
					System.out.println("loi paint charskill");
				}
			} else {
				draw(graphics); // Draw character
			}
			
			if (dialog != null) dialog.draw(graphics); // Draw skill bubble
			// The started flag makes the first-frame side effects of each hit run once. The image
			// is then drawn and the frame advanced on every call.
			if (hitList != null) {
				try {
					for (int i = 0; i < hitList.length; i++) {
						if (hitList[i] != null) {
							if (hitList[i].target != null) {
								if (!hitList[i].started) {
									// Target hits activate the target and record this actor as its
									// attacker. Player actors also play a sound.
									hitList[i].target.activate();
									hitList[i].target.attacker = this;
									
									if (isPlayer) {
										getInstance();
										getInstance();
										Sound.play(11);
									}
									
									if (hitList[i].target.kind != 98
											&& hitList[i].target.kind != 99) {
										// The hit effect is centred at half the target's height.
										// For example, a height of 40 puts it 20 px above
										// target.y. Kinds 98 and 99 get no effect.
										World.addHitEffect(
												hitList[i].target.x,
												hitList[i].target.y
														- (hitList[i].target.height >> 1),
												facing); // Add hit effect
									}
									
									hitList[i].started = true;
								}
								
								Draw.drawImage(graphics, hitList[i].currentImage(),
										hitList[i].target.x, hitList[i].target.y, 0, 33);
							} else if (hitList[i].actor != null) {
								if (!hitList[i].started) {
									// Actor hits with a non-negative groupId set deathState 4 and
									// head part 49 before the effect is added.
									if (hitList[i].actor.groupId >= 0) {
										hitList[i].actor.deathState = 4;
										hitList[i].actor.setHeadPart(49);
									}
									
									World.addHitEffect(hitList[i].actor.posX,
											hitList[i].actor.posY
													- (hitList[i].actor.baseHeight >> 1),
											facing); // Add hit effect
									hitList[i].started = true;
								}
								
								Draw.drawImage(graphics, hitList[i].currentImage(),
										hitList[i].actor.posX, hitList[i].actor.posY, 0,
										33);
							}
							
							// Exceptions in this loop are swallowed, so one bad entry stops the
							// remaining entries only for this frame.
							hitList[i].frame += 1;
							if (hitList[i].frame >= hitList[i].animation.frames.length) {
								hitList[i] = null;
							}
						}
					}
				} catch (Exception e) {
				}
			}
			
			if (effectFrameA >= 0 && currentMap != null) {
				Draw.drawImage(graphics, currentMap.frames[effectFrameA].imageId, posX
						+ currentMap.frames[effectFrameA].dx, posY
						+ currentMap.frames[effectFrameA].dy, 0, 3);

				// The timed animations advance only on even ticks, so each frame shows for two
				// ticks; the index returns to -1 and the animation to null after the last frame.
				if (Game.tick % 2 == 0) {
					effectFrameA++;
					if (effectFrameA >= currentMap.frames.length) {
						effectFrameA = -1;
						currentMap = null;
					}
				}
			}

			if (effectFrameB >= 0 && currentSkill != null) {
				Draw.drawImage(graphics, currentSkill.frames[effectFrameB].imageId, posX + currentSkill.frames[effectFrameB].dx, posY
						+ currentSkill.frames[effectFrameB].dy, 0, 3);
				
				if (Game.tick % 2 == 0) {
					effectFrameB++;
					if (effectFrameB >= currentSkill.frames.length) {
						effectFrameB = -1;
						currentSkill = null;
					}
				}
			}

			// comboStage 0–1, 2–3 and 4–7 each pick a fixed icon. 8 or more alternates between two
			// icons on even and odd ticks.
			if (flagDirty) {
				if (comboStage < 2) {
					Draw.drawImage(graphics, 1366, posX, posY - bubbleOffset, 0, 3);
				} else if (comboStage < 4) {
					Draw.drawImage(graphics, 1367, posX, posY - bubbleOffset, 0, 3);
				} else if (comboStage < 8) {
					Draw.drawImage(graphics, 1368, posX, posY - bubbleOffset, 0, 3);
				} else {
					if (Game.tick % 2 == 0) {
						Draw.drawImage(graphics, 1369, posX, posY - bubbleOffset, 0, 3);
					} else {
						Draw.drawImage(graphics, 1370, posX, posY - bubbleOffset, 0, 3);
					}
				}
			}

			// Draw bubble
			try {
				if (bubble != null) {
					bubble.draw(graphics);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			if (state != 1 && state != 6) {
				for (int i = 0; i < effects.size(); i++) {
					((Drawable) effects.elementAt(i)).draw(graphics);
				}
			}
			
			drawFront(graphics, posX, posY);
		}
	}
	
	public final void drawHealthBar(ScaledGraphics graphics, int x, int y) {
		// The bar is 26 px wide. For example, hp 50 of baseHp 200 fills 50*26/200 = 6 px. Any
		// other state gets at least 2 px, and a result over 26 (hp above baseHp) is drawn empty.
		int fillWidth = hp * 26 / baseHp;
		
		if (state == 5 || state == 14) {
			fillWidth = 0;
        } else if (fillWidth < 2) {
            fillWidth = 2;
        }
		
		if (fillWidth > 26) {
			fillWidth = 0;
		}
		
		// White background first, then the fill in the name color, then a black outline over both.
		graphics.setColor(0xffffff);
		graphics.fillRect(x, y, 26, 4);
		graphics.setColor(getNameColor());
		graphics.fillRect(x, y, fillWidth, 4);
		graphics.setColor(0);
		graphics.drawRect(x, y, 26, 4);
	}
	
	private int[] weaponBuffIds() {
		int ids[] = null;
		// Returns three ids only while buffing with slot 4 holding template 485 at level 3 or
		// more, otherwise null. slots[4] must be non-null whenever buffing is true.
		if ((!buffing) || (slots[4].template.id != 485 || slots[4].level < 3))
            ;
        else
            ids = new int[] { 2094, 2095, 2096 };
        return ids;
	}
	
	/**
	 * Returns four ids while buffing, otherwise null.
	 */
	private int[] buffingIds() {
		int ids[] = null;
		if (!buffing) // normal
            ;
        else
            ids = new int[] { 2082, 2083, 2084, 2089 };
        return ids;
	}

	private int[] blockingIds() {
		int ids[] = null;
        if (!blocking)
            ;
        else
            ids = new int[] { 2085, 2086, 2087, 2088 };
        return ids;
	}
	
    private Animation currentMap;
    private byte deathState;
    public short[] hotkeys;

	public final int[] getSkillFrames() { // Return character's skill
        int skill[] = null;
        short k = -1;
        // Players key on the template id of equipment slot 12, so equipment must be non-null for
        // them; other actors key on actionId.
        if (isPlayer) {
        	if (equipment[12] != null) {
        		k = equipment[12].template.id;
        	}
        } else {
        	k = actionId;
        }
        
        if (k == -1)
        	return null;
        
        // Keys 420, 421 and 422 each map to four frames whose last repeats the second, so the
        // sequence goes 1-2-3-2. Blocking or buffing selects the alternate set, and any other key
        // returns null.
        if (k == 420) {
        	if (!blocking && !buffing) {
        		skill = new int[] { 1635, 1636, 1637, 1636 };
        	} else {
        		skill = new int[] { 2029, 2030, 2031, 2030 };
        	}
        } else if (k == 421){
        	if (!blocking && !buffing) {
        		skill = new int[] { 1652, 1653, 1654, 1653 };
        	} else {
        		skill = new int[] { 2035, 2036, 2037, 2036 };
        	}
        } else if (k == 422){
        	if (!blocking && !buffing) {
        		skill = new int[] { 1655, 1656, 1657, 1656 };
        	} else {
        		skill = new int[] { 2032, 2033, 2034, 2033 };
        	}
        }
        
        return skill;	
	}

    public int enemyGroupId = -9999;
    public int allyGroupId = -9999;
    public byte actionState;
    public boolean captured;

    public final int getNameColor() {
        int color = 9145227;
        // aiState must be non-null. Ids 1–6 map in pairs to red, blue and green, and any other id
        // keeps the default value.
        if (aiState.id == 1 || aiState.id == 2) { // Red
			color = 0xFF0000;
		} else if (aiState.id == 3 || aiState.id == 4) { // Blue
			color = 0x0080FF;
		} else if (aiState.id == 5 || aiState.id == 6) { // Green
			color = 0x719563;
		}

		return color;
	}
	
	public final void drawName(ScaledGraphics graphics) { // Draw character name to the screen
		if (isOnScreen()) {
			// When this actor is the current instance's enemy, the name is lifted 10 px instead of
			// 5 above the title-font line.
			if (getInstance().enemy == null
					|| !getInstance().enemy.equals(this)) {
				Colors.labelFont.drawString(graphics, displayName, posX, posY
						- baseHeight - Colors.titleFont.getHeight() - 5, 2, Colors.outlineColor);
			} else if (getInstance().enemy != null
					&& getInstance().enemy.equals(this)) {
				Colors.labelFont.drawString(graphics, displayName, posX, posY
						- baseHeight - Colors.titleFont.getHeight() - 10, 2, Colors.outlineColor);
			}
		}
	}
	
	public final void drawOverhead(ScaledGraphics graphics) {
		// Running height above posY, starting at baseHeight+5 and raised 15 more while blocking or
		// buffing. For example, baseHeight 32 while buffing gives 52.
		int height = baseHeight + 5
				+ (!blocking && !buffing ? 0 : 15);
		
		// A captured non-player gets no overhead drawing at all.
		if (captured && !isPlayer) {
			return;
		} else {
			boolean drawName = false;
			
			// Draw character name
			if (isPlayer) {
				World.getInstance();
				// Outside screen mode 1, a player's name shows only when no chat window, enemy,
				// shop window or target marker is set. In mode 1 a side label is drawn instead,
				// and drawName stays false so chat is not shown.
				if (World.screenMode != 1) {
					if (chatWindow == null && enemy == null && shopWindow == null && targetMarker == null) {
						drawName = true;
						
						height += Colors.lineFont.getHeight();
						if (!active) {
							Colors.nameFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
						} else {
							Colors.activeFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
						}
						
						height++;
					}
				} else {
					if (World.getInstance().sideFlag) {
						height += Colors.lineFont.getHeight();
						Colors.labelFont.drawString(graphics, Strings.otherSideLabel, posX, posY - height, 2, Colors.outlineColor);
					} else {
						height += Colors.lineFont.getHeight();
						Colors.labelFont.drawString(graphics, Strings.sideLabel, posX, posY - height, 2, Colors.outlineColor);
					}
					
					height++;
				}
			} else if (getInstance().enemy != null && getInstance().enemy.equals(this)) {
				drawName = true;
				
				height += 5;
				drawHealthBar(graphics, posX - 13, posY - height);
				
				height += Colors.lineFont.getHeight();
				if (!active) {
					Colors.nameFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
				} else {
					Colors.activeFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
				}
				
				height++;
			} else if (autoRegen) {
				drawName = true;
				height += Colors.lineFont.getHeight();
				
				if (!active) {
					Colors.nameFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
				} else {
					Colors.activeFont.drawString(graphics, displayName, posX, posY - height, 2, Colors.outlineColor);
				}
				
				height++;
			}
			
			// Draw group label
			if (groupId == -getInstance().groupId) {
				height += Colors.lineFont.getHeight();
				Colors.labelFont.drawString(graphics, (new StringBuilder(String.valueOf(Strings.groupPrefix))).append(" ").append(getInstance().displayName).append(" ").append(Strings.groupSuffix).toString(), posX, posY - height, 2, Colors.outlineColor);
				height++;
			}
			
			// Draw chat text
			if (!chatText.equals("") && drawName) {
				height += Colors.lineFont.getHeight() - 1;
				
				int indent = 0;
				if (chatType > 0) indent = 5;
				Colors.activeFont.drawString(graphics, chatText, posX + indent, posY - height, 2, Colors.chatColor);
				
				if (chatType == 3) {
					Draw.drawImage(graphics, 1215,
							posX
									- (Colors.activeFont.getWidth(chatText) / 2 + (7 - indent)),
							(posY - height) + 1, 0, 17);
				} else if (chatType == 4) {
					Draw.drawImage(graphics, 1216,
							posX
									- (Colors.activeFont.getWidth(chatText) / 2 + (7 - indent)),
							(posY - height) + 1, 0, 17);
				} else if (chatType == 2) {
					Draw.drawImage(graphics, 1217,
							posX
									- (Colors.activeFont.getWidth(chatText) / 2 + (7 - indent)),
							(posY - height) + 1, 0, 17);
				}
				
				height++;
			}
			
			// Draw character's action icon
			if (actionState > 0 && actionState < 30) {
				int y = height + Draw.imageInfo[1117][4];
				Draw.drawImage(graphics, 1117, posX, posY - y, 0,
						17);
			} else if (actionState > 30 && actionState < 60) {
				int y = height + Draw.imageInfo[1117][4];
				Draw.drawImage(graphics, 1126, posX, posY - y, 0,
						17);
			} else if (actionState > 60 && actionState < 90) {
				int y = height + Draw.imageInfo[1117][4];
				Draw.drawImage(graphics, 1118, posX, posY - y, 0,
						17);
			} else if (groupId >= 0) {
				if (allyGroupId >= 0) {
					int y = height + Draw.imageInfo[1122][4];
					Draw.drawImage(graphics, 1122, posX, posY - y, 0,
							17);
				} else if (team == 3) {
					int y = height + Draw.imageInfo[1121][4];
					Draw.drawImage(graphics, 1121, posX, posY - y, 0,
							17);
				} else if (team == 2) {
					int y = height + Draw.imageInfo[1124][4];
					Draw.drawImage(graphics, 1124, posX, posY - y, 0,
							17);
				} else if (team == 1) {
					int y = height + Draw.imageInfo[1123][4];
					Draw.drawImage(graphics, 1123, posX, posY - y, 0,
							17);
				} else if (team == 4) {
					int y = height + Draw.imageInfo[1240][4];
					Draw.drawImage(graphics, 1240, posX, posY - y, 0,
							17);
				} else if (team == 5) {
					int y = height + Draw.imageInfo[1241][4];
					Draw.drawImage(graphics, 1241, posX, posY - y, 0,
							17);
				} else if (enemyGroupId > 0) {
					int y = height + Draw.imageInfo[1116][4];
					Draw.drawImage(graphics, 1116, posX, posY - y, 0,
							17);
				}
			}
		}
	}
}
