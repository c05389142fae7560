package game3;

public class Player extends Entity {

    public Player follower;
    public boolean blinking, dead;
    private int frameIndex = 0;
    public long timestamp, timer;
    /**
     * Position where the shield sprite is drawn in mode 14 and in the idle pose, independent of
     * posX and posY.
     */
    private int lastX, lastSlotY;

    /**
     * Default mode 5 matches none of the walk or bob modes, so walkFrame and animOffset stay put
     * until the mode changes.
     */
    public int posX = 24, posY = 24, mode = 5, facing = 1;

    public int ammo3, animTimer, ammo4, helmIndex, shieldIndex, bodyIndex;
    public int legIndex, capeIndex, bootsIndex;
    public boolean isPlayer;
    public int animIndex;

    public boolean attacking = false, blocking = false;
    public boolean idle;
    private boolean compact;

    public Item[] equipItems;

    /**
     * Slot 4 is read for the weapon or shield template id whenever attacking, blocking, idle or
     * mode 14 applies. It must be non-null then, or the catch ends the frame.
     */
    public Item[] equipment = new Item[5];
    public int walkFrame;
    private int weaponFrame;
    private int blockFrame;
    public boolean dying;
    /**
     * This table is shared by all players and indexed [animIndex][layer 0..3][field 0..2]. Field 0
     * selects a frame in the layer's SlotTable, field 1 is added to x, and field 2 is subtracted
     * from y.
     */
    public static int[][][] layerOffsets;

    public boolean showBadge;

    /**
     * headId, idleFrames, bodyId and hurtFrames index Assets.slotTables for the body, legs, hands
     * and feet layers in that order. idleFrames also selects the sprite height in getSpriteHeight.
     */
    public short headId = 0;
    public short idleFrames = 0;

    public short bodyId = 0;
    public short hurtFrames = 0;

    private int baseOffset;

    private int hatOffsetX = 0;
    private int hatOffsetY = 0;
    private int offsetX = 0;
    private int offsetY = 0;

    private int blockVariant = 0;

    /**
     * Indexed by blockVariant (0..3) for template 443 below level 3 in modes 2 and 10.
     */
    private int[] blockSprites = new int[]{1715, 1737, 1714, 1738};

    // Draws the character layers for the current mode and equipment; any failure skips the rest of the frame.
    private void drawCharacter(ScaledGraphics gfx) {
        // Layers drawn before an exception stay on screen, so a failure part way through leaves a
        // partial figure, and the badge, drawn last, is lost too.
        try {
            SlotTable body = Assets.slotTables[headId];
            SlotTable legs = Assets.slotTables[idleFrames];
            SlotTable hands = Assets.slotTables[bodyId];
            SlotTable feet = Assets.slotTables[hurtFrames];

            // When slot 11 holds an item, its skinIndex replaces the body table and is written
            // back to headId, so later frames start from that skin even after the item is removed.
            // A non-null equipItems must have at least 12 entries.
            if (equipItems != null && equipItems[11] != null) {
                body = Assets.slotTables[equipItems[11].template.skinIndex];
                headId = equipItems[11].template.skinIndex;
            }

            // A body table is used only if it has at least 8 frames and every frame is non-null
            // with its sprite loaded. Otherwise pickBody(ammo3) supplies one. headId is not
            // changed by this fallback.
            if (body.frames != null && body.frames.length >= 8) {
                for (int i = 0; i < body.frames.length; i++) {
                    if (body.frames[i] != null && Sprites.isLoaded(body.frames[i].spriteId)) {
                    } else {
                        body = pickBody(ammo3);
                        break;
                    }
                }
            } else {
                body = pickBody(ammo3);
            }

            // A body frame whose sprite id is 4 or less turns off the walk-step sprites for this
            // frame, because steps is then null.
            boolean boneHead = body.frames[layerOffsets[animIndex][0][0]].spriteId <= 4;
            int[] steps = boneHead ? null : (boneHead ? null : getSpellModelIds());
            // walkFrame advances every 10 frames in modes 1 and 6, every 2 in modes 2 and 10, and
            // every 3 in modes 3 and 4. It wraps at steps.length. With 4 steps in mode 2, a full
            // cycle takes 8 frames. This runs before the mode checks, so it also advances in mode
            // 14 and while dying. The default mode 5 never advances it.
            if (((mode == 1 || mode == 6) && Config.frameCount % 10 == 0
                    || (mode == 2 || mode == 10) && Config.frameCount % 2 == 0
                    || Config.frameCount % 3 == 0 && (mode == 4 || mode == 3)) && steps != null) {
                this.walkFrame++;
                if (this.walkFrame >= steps.length) {
                    this.walkFrame = 0;
                }
            }

            int animOffset;
            int penX;
            // Mode 14 draws only the shield at the stored lastX/lastSlotY, when isBlocking is
            // true, and sprite 1040 at the player position. None of the body layers are drawn.
            if (mode == 14) {
                if (this.isBlocking()) {
                    if (equipment[4].template.id == 485) {
                        if (equipment[4].level < 2) {
                            Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                        } else {
                            // 1799 + 1 + 263 = 2063. The idle pose uses the same id at level 2 and
                            // above.
                            Sprites.draw(gfx, 1799 + 1 + 263, lastX, lastSlotY, 2, 33);
                        }
                    } else if (equipment[4].template.id == 524) {
                        if (equipment[4].level < 2) {
                            Sprites.draw(gfx, 2064, lastX, lastSlotY, 2, 33);
                        } else {
                            Sprites.draw(gfx, 2068, lastX, lastSlotY, 2, 33);
                        }
                    }
                }
                Sprites.draw(gfx, 1040, posX, posY, 0, 33);
            } else if (this.dying) {
                // A dying entity that is not a player draws nothing.
                if (this.isPlayer) {
                    // Sprite 1196 replaces 1195 when frameCount % 50 is 48, which is one frame in
                    // every 50.
                    if (Config.frameCount % 50 == 48 || Config.frameCount % 50 == 90) {
                        Sprites.draw(gfx, 1195 + 1, posX, posY - 18, 0, 3);
                    } else {
                        Sprites.draw(gfx, 1195, posX, posY - 18, 0, 3);
                    }
                }
            } else {
                animOffset = 0;
                penX = 0;
                // weaponFrame is one shared counter. The helm list wraps it here, and the 524
                // branches at level 2 and above advance and wrap it again against the armour list.
                // The armour list length therefore bounds the index used in those branches.
                int[] helmSprites = getHelmModelIds();

                if (helmSprites != null) {
                    this.weaponFrame++;
                    if (this.weaponFrame >= helmSprites.length) {
                        this.weaponFrame = 0;
                    }
                }

                int lastHeadIndex;
                if (attacking) {
                    if (equipment[4].template.id == 485) {
                        if (equipment[4].level < 2) {
                            if (mode == 1 || mode == 6) {
                                // The head bobs down 1 pixel when frameCount % 20 is in 13..19,
                                // which is 7 of every 20 frames. In modes 2 and 10 it bobs when
                                // frameCount % 6 is 4 or 5, which is 2 of every 6 frames.
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1711, posX, posY + 2, 0, 33);
                                } else {
                                    Sprites.draw(gfx, 1709 + (animOffset == 0 ? 0 : 1), posX, posY, 0, 33);
                                }
                                // The head y always uses pose 0 of layerOffsets, not animIndex, so
                                // it does not follow the body animation. The y of resolveFrame
                                // comes from the height of the sprite chosen by getSpriteHeight.
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1711, posX, posY + 2, 2, 33);
                                } else {
                                    Sprites.draw(gfx, 1709 + (animOffset == 0 ? 0 : 1), posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else {
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2057, posX, posY + 2, 0, 33);
                                } else if (!compact) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                } else {
                                    Sprites.draw(gfx, 2057, posX, posY, 0, 33);
                                }
                                if (mode == 2) {
                                    if (helmSprites != null) {
                                        // The helm sprite is drawn 25 pixels behind the body in
                                        // mode 2, mirrored for the other facing.
                                        Sprites.draw(gfx, helmSprites[this.weaponFrame], posX - 25, posY - 2, 0, 33);
                                    }
                                }
                                if (!compact) {
                                    Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                    Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                                } else {
                                    // In this facing, compact shifts both head layers 3 pixels
                                    // left and 1 pixel up, and the weapon base becomes 2057.
                                    Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing - 3, posY - 1 - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                    Sprites.draw(gfx, resolveFrame(), posX - 3 + offsetX * facing, posY - 1 - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                                }
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2057, posX, posY + 2, 2, 33);
                                } else if (!compact) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                } else {
                                    Sprites.draw(gfx, 2057, posX, posY, 2, 33);
                                }
                                if (mode == 2) {
                                    if (helmSprites != null) {
                                        Sprites.draw(gfx, helmSprites[this.weaponFrame], posX + 25, posY - 2, 2, 33);
                                    }
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        }
                    } else if (equipment[4].template.id == 524) {
                        if (equipment[4].level < 2) {
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2066, posX, posY + 2, 0, 33);
                                } else {
                                    Sprites.draw(gfx, animOffset == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2066, posX, posY + 2, 2, 33);
                                } else {
                                    Sprites.draw(gfx, animOffset == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else if (equipment[4].level >= 2 && equipment[4].level < 4) {
                            int[] armourSprites = getArmourModelIdsA();
                            if (armourSprites != null) {
                                this.weaponFrame++;
                                if (this.weaponFrame >= armourSprites.length) {
                                    this.weaponFrame = 0;
                                }
                            }
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 2, 33);
                                }
                                if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        } else {
                            int[] armourSprites = getArmourModelIdsA();
                            if (armourSprites != null) {
                                this.weaponFrame++;
                                if (this.weaponFrame >= armourSprites.length) {
                                    this.weaponFrame = 0;
                                }
                            }
                            if (mode == 1 || mode == 6) {
                                animOffset = Config.frameCount % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {
                                animOffset = Config.frameCount % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {
                                penX = -5 * facing;
                            }
                            if (facing == 1) {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 0, 33);
                                    // armourSprites is indexed without a null check. A null list
                                    // throws here, and the catch ends the frame.
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 13, posY - 17, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 24, posY + 2, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 15, posY, 0, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 27, posY, 0, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 0, 33);
                            } else {
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2070, posX, posY + 2, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 12, posY - 17, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 25, posY + 3, 2, 33);
                                }
                                if (mode == 4) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, animOffset == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX - 15, posY, 2, 33);
                                    Sprites.draw(gfx, armourSprites[this.weaponFrame], posX + 27, posY, 2, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 + animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 8 + animOffset + offsetY, 2, 33);
                            }
                        }
                    }
                } else if (blocking) {
                    int[] blockSteps = getArmourModelIdsB();
                    if (blockSteps != null) {
                        this.blockFrame++;
                        if (this.blockFrame >= blockSteps.length) {
                            this.blockFrame = 0;
                        }
                    }
                    // blockVariant always stays in 0..3 because it indexes the four-entry sprite
                    // and y tables below. It is a field, so in modes other than 1, 2, 6 and 10 the
                    // value from an earlier frame is reused.
                    if (mode == 1 || mode == 6) {
                        this.blockVariant = Config.frameCount % 20 > 12 ? 1 : 0;
                        // Blocking formulas subtract animOffset, so storing -blockVariant moves
                        // the head 1 pixel down on the later frames of each 20-frame cycle.
                        animOffset = -this.blockVariant;
                    } else if (mode == 2 || mode == 10) {
                        // Worked cycle of frameCount % 12: 0..3 gives variant 0 and lift 0, 4..6
                        // gives 1 and 2, 7..9 gives 2 and 4, and 10..11 gives 3 and 2. The body
                        // rises by the lift, since it is drawn at posY - animOffset.
                        if (Config.frameCount % 12 <= 3) {
                            this.blockVariant = 0;
                            animOffset = 0;
                        } else if (Config.frameCount % 12 <= 6) {
                            this.blockVariant = 1;
                            animOffset = 2;
                        } else if (Config.frameCount % 12 <= 9) {
                            this.blockVariant = 2;
                            animOffset = 4;
                        } else {
                            this.blockVariant = 3;
                            animOffset = 2;
                        }
                    }
                    int[] blockSpritesA = new int[]{2050, 2053, 2049, 2052};
                    int[] blockSpritesB = new int[]{2075, 2078, 2074, 2079};
                    // These are per-variant sparkle y positions for modes 2 and 10, in the same
                    // order as the sprite tables above. The facing-1 and other-facing tables
                    // differ only in the last entry.
                    int[] blockSpritesYA = new int[]{posY - 22, posY - 23, posY - 22, posY - 23};
                    int[] blockSpritesYB = new int[]{posY - 22, posY - 23, posY - 22, posY - 22};
                    // In mode 3, lastHeadIndex raises both head layers 5 pixels and the head
                    // shifts 5 pixels instead of 3 against the facing direction.
                    if (mode == 3) {
                        penX = -5 * facing;
                        lastHeadIndex = 5;
                    } else {
                        penX = -3 * facing;
                        lastHeadIndex = 0;
                    }
                    // When blocking, the feet layer is drawn first and 10 pixels higher than in
                    // the walking layout, so the shield sprite covers it.
                    if (equipment[4].template.id == 523) {
                        if (facing == 1) {
                            Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX + layerOffsets[animIndex][3][1] + feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                            if (mode == 3) {
                                Sprites.draw(gfx, 2051, posX, posY, 0, 33);
                            } else if (mode == 4) {
                                Sprites.draw(gfx, 2052, posX, posY, 0, 33);
                            } else if (mode == 1 || mode == 6) {
                                Sprites.draw(gfx, blockVariant == 0 ? 2047 : 2048, posX, posY, 0, 33);
                            } else if (mode == 2 || mode == 10) {
                                Sprites.draw(gfx, blockSpritesA[blockVariant], posX, posY - animOffset, 0, 33);
                            }
                            Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                            Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                        } else {
                            Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX - layerOffsets[animIndex][3][1] - feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                            if (mode == 3) {
                                Sprites.draw(gfx, 2051, posX, posY, 2, 33);
                            } else if (mode == 4) {
                                Sprites.draw(gfx, 2052, posX, posY, 2, 33);
                            } else if (mode == 1 || mode == 6) {
                                Sprites.draw(gfx, blockVariant == 0 ? 2047 : 2048, posX, posY, 2, 33);
                            } else if (mode == 2 || mode == 10) {
                                Sprites.draw(gfx, blockSpritesA[blockVariant], posX, posY - animOffset, 2, 33);
                            }
                            Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                            Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);
                        }
                    } else if (equipment[4].template.id == 443) {
                        // Levels 3 and above switch to the 2072..2079 sprite set and add the
                        // sparkle overlay.
                        if (equipment[4].level < 3) {
                            if (facing == 1) {
                                Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX + layerOffsets[animIndex][3][1] + feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1716, posX, posY, 0, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 1717, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSprites[blockVariant], posX, posY - animOffset, 0, 33);
                                }

                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                            } else {
                                Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX - layerOffsets[animIndex][3][1] - feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 1716, posX, posY, 2, 33);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 1717, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSprites[blockVariant], posX, posY - animOffset, 2, 33);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);
                            }

                        } else {
                            if (facing == 1) {
                                Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX + layerOffsets[animIndex][3][1] + feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2077, posX, posY, 0, 33);
                                    // sparkleImage is cut into 3x3 cells stacked vertically, so
                                    // frameIndex n reads the rows starting at y = 3n.
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 2076, posX, posY, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSpritesB[blockVariant], posX, posY - animOffset, 0, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX + 21, blockSpritesYA[blockVariant], 0);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 0, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 0, 33);
                            } else {
                                Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX - layerOffsets[animIndex][3][1] - feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY - 10, 2, 24);
                                if (mode == 3) {
                                    Sprites.draw(gfx, 2077, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (mode == 4) {
                                    Sprites.draw(gfx, 2076, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (mode == 1 || mode == 6) {
                                    Sprites.draw(gfx, blockVariant == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (mode == 2 || mode == 10) {
                                    Sprites.draw(gfx, blockSpritesB[blockVariant], posX, posY - animOffset, 2, 33);
                                    gfx.drawRegion(Assets.sparkleImage, 0, frameIndex * 3, 3, 3, 0, posX - 24, blockSpritesYB[blockVariant], 0);
                                }
                                Sprites.draw(gfx, resolveCode(), posX + penX + hatOffsetX * facing, posY - layerOffsets[0][0][2] + body.frames[layerOffsets[0][0][0]].offsetY - 12 - lastHeadIndex - animOffset + hatOffsetY, 2, 17);
                                Sprites.draw(gfx, resolveFrame(), posX + penX + offsetX * facing, posY - Sprites.getHeight(getSpriteHeight()) - 9 - lastHeadIndex - animOffset + offsetY, 2, 33);

                            }
                        }
                    }
                } else if (facing == 1) {
                    // Reaching this branch already means attacking and blocking are false, so only
                    // idle decides whether the stored shield is drawn.
                    if (idle && !attacking && !blocking) {
                        if (equipment[4].template.id == 485) {
                            if (equipment[4].level <= 1) {
                                Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2063, lastX, lastSlotY, 2, 33);
                            }
                        } else if (equipment[4].template.id == 524) {
                            if (equipment[4].level <= 1) {
                                Sprites.draw(gfx, 2067, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2071, lastX, lastSlotY, 2, 33);
                            }
                        }
                    }
                    // Step sprite x offsets per walkFrame are -14, -22, -25 and then -22 for any
                    // later frame. The other facing uses -7 for all frames.
                    if (steps != null) {
                        if (this.walkFrame == 0) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 14, posY - 18, 0, 20);
                        } else if (this.walkFrame == 1) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 22, posY - 18, 0, 20);
                        } else if (this.walkFrame == 2) {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 25, posY - 18, 0, 20);
                        } else {
                            Sprites.draw(gfx, steps[this.walkFrame], posX - 22, posY - 18, 0, 20);
                        }
                    }
                    // Draw order sets overlap: feet, legs, the back sprite, body, hands, then the
                    // front sprites, each on top of the one before. Each layer uses
                    // layerOffsets[animIndex][layer] as {frame index, x offset, y offset}. Layer 0
                    // is body, 1 legs, 2 hands and 3 feet.
                    Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX + layerOffsets[animIndex][3][1] + feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY, 0, 0);
                    Sprites.draw(gfx, legs.frames[layerOffsets[animIndex][1][0]].spriteId, posX + layerOffsets[animIndex][1][1] + legs.frames[layerOffsets[animIndex][1][0]].offsetX, posY - layerOffsets[animIndex][1][2] + legs.frames[layerOffsets[animIndex][1][0]].offsetY, 0, 0);
                    // Mode 2 skips the back sprite and draws drawCentered after the body instead.
                    if (mode != 2) {
                        drawSprite(gfx, posX + 7, posY - 2);
                    }
                    Sprites.draw(gfx, body.frames[layerOffsets[animIndex][0][0]].spriteId, posX + layerOffsets[animIndex][0][1] + body.frames[layerOffsets[animIndex][0][0]].offsetX, posY - layerOffsets[animIndex][0][2] + body.frames[layerOffsets[animIndex][0][0]].offsetY, 0, 0);
                    Sprites.draw(gfx, hands.frames[layerOffsets[animIndex][2][0]].spriteId, posX + layerOffsets[animIndex][2][1] + hands.frames[layerOffsets[animIndex][2][0]].offsetX, posY - layerOffsets[animIndex][2][2] + hands.frames[layerOffsets[animIndex][2][0]].offsetY, 0, 0);
                    if (mode == 2) {
                        drawCentered(gfx, posX - 14, posY - 2);
                        drawExtra(gfx, posX + 7, posY - 1);
                    } else {
                        drawSprite(gfx, posX - 7, posY - 2);
                        drawExtra(gfx, posX + 11, posY - 2);
                    }
                } else {
                    if (idle && !attacking && !blocking) {
                        if (equipment[4].template.id == 485) {
                            if (equipment[4].level <= 0) {
                                Sprites.draw(gfx, 1799 + 1, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2063, lastX, lastSlotY, 2, 33);
                            }
                        } else if (equipment[4].template.id == 524) {
                            if (equipment[4].level <= 0) {
                                Sprites.draw(gfx, 2067, lastX, lastSlotY, 2, 33);
                            } else {
                                Sprites.draw(gfx, 2071, lastX, lastSlotY, 2, 33);
                            }
                        }
                    }
                    if (steps != null) {
                        Sprites.draw(gfx, steps[this.walkFrame], posX - 7, posY - 18, 2, 20);
                    }
                    // In the other facing, x offsets are subtracted instead of added and flag 2 is
                    // passed, mirroring the layout around posX.
                    Sprites.draw(gfx, feet.frames[layerOffsets[animIndex][3][0]].spriteId, posX - layerOffsets[animIndex][3][1] - feet.frames[layerOffsets[animIndex][3][0]].offsetX, posY - layerOffsets[animIndex][3][2] + feet.frames[layerOffsets[animIndex][3][0]].offsetY, 2, 24);
                    Sprites.draw(gfx, legs.frames[layerOffsets[animIndex][1][0]].spriteId, posX - layerOffsets[animIndex][1][1] - legs.frames[layerOffsets[animIndex][1][0]].offsetX, posY - layerOffsets[animIndex][1][2] + legs.frames[layerOffsets[animIndex][1][0]].offsetY, 2, 24);
                    if (mode != 2) {
                        drawSprite(gfx, posX - 7, posY - 2);
                    }
                    Sprites.draw(gfx, body.frames[layerOffsets[animIndex][0][0]].spriteId, posX - layerOffsets[animIndex][0][1] - body.frames[layerOffsets[animIndex][0][0]].offsetX, posY - layerOffsets[animIndex][0][2] + body.frames[layerOffsets[animIndex][0][0]].offsetY, 2, 24);
                    Sprites.draw(gfx, hands.frames[layerOffsets[animIndex][2][0]].spriteId, posX - layerOffsets[animIndex][2][1] - hands.frames[layerOffsets[animIndex][2][0]].offsetX, posY - layerOffsets[animIndex][2][2] + hands.frames[layerOffsets[animIndex][2][0]].offsetY, 2, 24);
                    if (mode == 2) {
                        drawCentered(gfx, posX + 14, posY - 2);
                        drawExtra(gfx, posX - 3, posY - 2);
                    } else {
                        drawSprite(gfx, posX + 5, posY - 2);
                        drawExtra(gfx, posX - 7, posY - 2);
                    }
                }
            }
            // The badge is drawn last so it sits above every layer.
            if (!showBadge) {
                return;
            }
            Sprites.draw(gfx, 290, posX, posY, 0, 33);
        } catch (Exception ex) {
        }

    }

    // Sprite whose height places the head layer for the current leg set.
    private int getSpriteHeight() {
        // Any idleFrames value not listed falls back to 26, the same sprite as case 0.
        switch (idleFrames) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;
            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;
            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;
            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
            default:
                return 26;
        }
    }

}
