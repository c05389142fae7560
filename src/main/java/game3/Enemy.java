/*
 * Draws a non-player entity whose look comes from a descriptor picked by type id out of the static
 * infos table. tick picks an effect animation once, until initDefaults clears it, from the
 * player's job level, appearance, stage progress or the pending type in Assets. drawActor renders
 * the entity in one of three ways: the inherited Player way when faction is non-zero, a fixed
 * sprite for types 13, 31 and 27, or a three-layer body from slot tables that is mirrored by
 * facing. The layered body also gets the effect animation and a name label, with a marker when the
 * entity is the player's target.
 */
package game3;

/**
 * Non-player entity drawn from an {@link EnemyInfo} descriptor.
 */
public final class Enemy extends Player {

    /** Cached descriptor used when rendering the enemy. */
    /** The player whose target this enemy is. */
    public Player owner;
    public EnemyInfo info;

    /** Descriptor table indexed by type id. */
    public static EnemyInfo[] infos;

    static {
        // Registers the class under id 58 before the static reset hook runs.
        Static.regClass(58);
        cinitclone();
    }

    /**
     * typeId indexes infos directly, so infos must be loaded and hold that index; an empty slot
     * leaves info null, and drawActor then draws no body.
     */
    public Enemy(int mode, int x, int y, int typeId) {
        super();
        this.posX = x;
        this.posY = y;
        this.mode = mode;
        this.info = infos[typeId];
    }

    /**
     * Clears the effect animation of every entity in the entity list.
     */
    public static void initDefaults() {
        // Every element of Assets.enemies is cast to Enemy, so the list must hold only Enemy
        // objects. Clearing the effect lets the next tick choose again.
        for (int i = 0; i < Assets.enemies.size(); ++i) {
            Enemy entity = (Enemy) Assets.enemies.elementAt(i);
            entity.effectSprite2 = null;
            entity.effectIndex2 = -1;
        }

    }

    /**
     * Picks the effect animation shown over this entity when its type matches
     * the type the player is currently working on.
     */
    public final void tick() {
        // The choice is made only while no effect is set, so a chosen effect stays until
        // initDefaults clears it.
        if (this.effectSprite2 == null) {
            // Maps the player's appearance index to the matching entity type id.
            byte[] appearanceToEnemyType = new byte[]{-1, 9, 9, 10, 10, 11, 11};

            // Applies only while the player's jobLevel is 9 or 10 and the player's appearance
            // maps to this enemy's type.
            boolean eligibleForCelebration = Player.getInstance().jobLevel >= 9
                    && Player.getInstance().jobLevel <= 10
                    && Player.getInstance().appearance2.id > 0
                    && appearanceToEnemyType[Player.getInstance().appearance2.id] == this.info.typeId;

            // Example: jobLevel 9 with appearance id 3 maps to type 10, so only enemies of type 10
            // qualify; ids 1–2 map to 9 and 5–6 map to 11.
            if (eligibleForCelebration) {
                // With a stage in progress, effect 62 is set only on its last entry, e.g. index 2
                // of 3 entries; on earlier entries nothing is set, so the test runs again next
                // tick. With no stage, effect 57 is shown.
                if (Player.getInstance().currentStage != null) {
                    if (Player.getInstance().currentStage != null
                            && Player.getInstance().currentStage.index + 1
                            == Player.getInstance().currentStage.entries.length) {
                        this.effectSprite2 = Assets.effectSprites[62];
                        this.effectIndex2 = 0;
                    }
                } else {
                    this.effectSprite2 = Assets.effectSprites[57];
                    this.effectIndex2 = 0;
                }
            } else {
                // Otherwise the type pending in Assets decides. With no stage it gives effect 57;
                // with a stage it gives 62 on the last entry and 57 before that. A non-matching
                // type leaves the effect unset.
                Assets.getInstance();
                byte pendingType = Assets.getPendingType();
                if (Player.getInstance().currentStage == null && pendingType == this.info.typeId) {
                    this.effectSprite2 = Assets.effectSprites[57];
                    this.effectIndex2 = 0;
                } else if (Player.getInstance().currentStage != null && pendingType == this.info.typeId) {
                    if (Player.getInstance().currentStage.index + 1 == Player.getInstance().currentStage.entries.length) {
                        this.effectSprite2 = Assets.effectSprites[62];
                    } else {
                        this.effectSprite2 = Assets.effectSprites[57];
                    }

                    this.effectIndex2 = 0;
                }
            }
        }

        // Animation selection runs before the inherited tick.
        super.tick();
    }

    public final void drawActor(ScaledGraphics g) {
        // Mode 15 hides the entity completely.
        if (this.isOnScreen() && this.mode != 15) {
            if (this.faction != 0) {
                super.drawActor(g);
            } else if (this.info != null) {
                // Types 13, 31 and 27 each draw one fixed sprite, with marker 988 above it when
                // this entity is the player's target. Type 13 also shows the current zone number
                // above itself.
                if (this.info.typeId == 13) {
                    if (Player.getInstance().targetEnemy != null && Player.getInstance().targetEnemy.equals(this)) {
                        Sprites.draw(g, 988, this.posX, this.posY - this.climbLimit - 1, 0, 33);
                    }

                    Sprites.draw(g, 1060, this.posX, this.posY, 0, 33);
                    Colors.labelFont.drawString(g, String.valueOf(GameMode.zone), this.posX,
                            this.posY - 10 - 2 - Colors.bodyFont.getHeight(), 2);
                } else if (this.info.typeId == 31) {
                    if (Player.getInstance().targetEnemy != null && Player.getInstance().targetEnemy.equals(this)) {
                        Sprites.draw(g, 988, this.posX, this.posY - this.climbLimit - 1, 0, 33);
                    }

                    Sprites.draw(g, 1291, this.posX, this.posY, 0, 33);
                } else if (this.info.typeId == 27) {
                    if (Player.getInstance().targetEnemy != null && Player.getInstance().targetEnemy.equals(this)) {
                        Sprites.draw(g, 988, this.posX, this.posY - this.climbLimit - 1, 0, 33);
                    }

                    Sprites.draw(g, 1224, this.posX, this.posY, 0, 33);
                } else {
                    // Each descriptor part index selects a slot table.
                    // layerOffsets[animIndex][layer] holds the slot index, then the x offset, then
                    // the y offset, and the slot adds its own frame offsets. When facing is 1 the
                    // x offsets are added with draw arguments 0,0. Any other facing subtracts them
                    // and passes 2,24, so the body is laid out mirrored.
                    SlotTable left = Assets.slotTables[this.info.part1Index];
                    SlotTable right = Assets.slotTables[this.info.part2Index];
                    SlotTable back = Assets.slotTables[this.info.part3Index];
                    if (this.facing == 1) {
                        Sprites.draw(g,
                                left.slots[Player.layerOffsets[this.animIndex][0][0]].frameId,
                                this.posX + Player.layerOffsets[this.animIndex][0][1]
                                        + left.slots[Player.layerOffsets[this.animIndex][0][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][0][2]
                                        + left.slots[Player.layerOffsets[this.animIndex][0][0]].offsetY, 0, 0);
                        Sprites.draw(g,
                                right.slots[Player.layerOffsets[this.animIndex][1][0]].frameId,
                                this.posX + Player.layerOffsets[this.animIndex][1][1]
                                        + right.slots[Player.layerOffsets[this.animIndex][1][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][1][2]
                                        + right.slots[Player.layerOffsets[this.animIndex][1][0]].offsetY, 0, 0);
                        Sprites.draw(g,
                                back.slots[Player.layerOffsets[this.animIndex][2][0]].frameId,
                                this.posX + Player.layerOffsets[this.animIndex][2][1]
                                        + back.slots[Player.layerOffsets[this.animIndex][2][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][2][2]
                                        + back.slots[Player.layerOffsets[this.animIndex][2][0]].offsetY, 0, 0);
                    } else {
                        Sprites.draw(g,
                                left.slots[Player.layerOffsets[this.animIndex][0][0]].frameId,
                                this.posX - Player.layerOffsets[this.animIndex][0][1]
                                        - left.slots[Player.layerOffsets[this.animIndex][0][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][0][2]
                                        + left.slots[Player.layerOffsets[this.animIndex][0][0]].offsetY, 2, 24);
                        Sprites.draw(g,
                                right.slots[Player.layerOffsets[this.animIndex][1][0]].frameId,
                                this.posX - Player.layerOffsets[this.animIndex][1][1]
                                        - right.slots[Player.layerOffsets[this.animIndex][1][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][1][2]
                                        + right.slots[Player.layerOffsets[this.animIndex][1][0]].offsetY, 2, 24);
                        Sprites.draw(g,
                                back.slots[Player.layerOffsets[this.animIndex][2][0]].frameId,
                                this.posX - Player.layerOffsets[this.animIndex][2][1]
                                        - back.slots[Player.layerOffsets[this.animIndex][2][0]].offsetX,
                                this.posY - Player.layerOffsets[this.animIndex][2][2]
                                        + back.slots[Player.layerOffsets[this.animIndex][2][0]].offsetY, 2, 24);
                    }

                    // The effect advances one frame on every even frameCount and wraps to 0, so a
                    // 4-frame effect cycles every 8 frames.
                    if (this.effectIndex2 >= 0 && this.effectSprite2 != null && this.faction == 0) {
                        Sprites.draw(g,
                                this.effectSprite2.frames[this.effectIndex2].frameId,
                                this.posX + this.effectSprite2.frames[this.effectIndex2].offsetX,
                                this.posY + this.effectSprite2.frames[this.effectIndex2].offsetY,
                                0, 3);
                        if (Config.frameCount % 2 == 0) {
                            ++this.effectIndex2;
                            if (this.effectIndex2 >= this.effectSprite2.frames.length) {
                                this.effectIndex2 = 0;
                            }
                        }
                    }

                    // When this is the player's target, the name is raised 4 pixels higher (−7
                    // instead of −3) to make room for marker 988 above the body.
                    if (Player.getInstance().targetEnemy != null && Player.getInstance().targetEnemy.equals(this)) {
                        Colors.smallFont.drawString(g, this.info.imageName, this.posX,
                                this.posY - this.climbLimit - Colors.bodyFont.getHeight() - 7, 2,
                                Colors.textColor);
                        Sprites.draw(g, 988, this.posX, this.posY - this.climbLimit - 2, 0, 33);
                    } else {
                        Colors.smallFont.drawString(g, this.info.imageName, this.posX,
                                this.posY - this.climbLimit - 3 - Colors.bodyFont.getHeight(), 2,
                                Colors.textColor);
                    }
                }
            }
        }
    }

    public static void cinitclone() {
    }

    /**
     * Drops the descriptor table; it must be filled again before any Enemy is constructed.
     */
    public static void clears() {
        infos = null;
    }
}
