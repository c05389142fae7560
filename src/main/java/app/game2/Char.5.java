/*
 * Draws one battle character each frame by stacking sprite frames through Drawer, and picks a
 * small set of body-height values by the lightY id. drawSprite first resolves four ItemDefs from
 * the short ids headId, lightY, kind and cameraX. It then chooses one of several layouts. These
 * are a fixed pose in mode 14, a frozen pose, a special attacking or casting pose keyed on the
 * item in slot 4, or a layered pose built from the frameOffsets table. Per-call counters such as
 * bodyFrame, comboTimer and castFrame are stepped while drawing, so calling drawSprite also moves
 * the animation forward.
 */
package app.game2;

public class Char extends BattleEntity {

    /**
     * Shared offset table indexed as [frameIndex][layer][field]. Layer 0 pairs with the def from
     * headId, 1 with lightY, 2 with kind and 3 with cameraX. Field 0 picks the part within that
     * def, field 1 is added to x, and field 2 is subtracted from y.
     */
    public static int[][][] frameOffsets;

    /**
     * When true, drawSprite finishes by drawing frame 290 at posX,posY over everything else it
     * drew this call.
     */
    public boolean dimmed;

    /**
     * Only index 11 is read here; a non-null entry there replaces the head def and rewrites
     * headId.
     */
    public Item[] equipment;

    /**
     * When set and mode is not 14, the character shows only a two-frame idle blink, and only if
     * isPlayer is true.
     */
    public boolean frozen;
    public Char next;

    /**
     * Index into GameData.itemDefs for layer 0; drawSprite can overwrite it from equipment[11].
     */
    public short headId;
    /**
     * Index into GameData.itemDefs for layer 1; it also selects the value getBodyHeight returns.
     */
    public short lightY;
    /**
     * Index into GameData.itemDefs for layer 2.
     */
    public short kind;
    /**
     * Index into GameData.itemDefs for layer 3, the part drawn first in the layered and casting
     * poses.
     */
    public short cameraX;

    private int effectFrame = 0;
    public long lastTime;

    public long nextTime;
    /**
     * fadeIn and fadeStep are multiplied by facing and added to the x of the resolveCode and
     * resolveFrame layers; fadeOut and blinkTimer are added to their y.
     */
    private int fadeIn = 0;
    private int fadeOut = 0;
    private int fadeStep = 0;
    private int blinkTimer = 0;
    /**
     * Anchor point that every character layer is offset from; the badge markers use badgeX and
     * badgeY instead.
     */
    public int posX = 24;
    public int posY = 24;
    /**
     * Selects the pose family in drawSprite, where 1/6, 2/10, 3, 4 and 14 are handled. The default
     * 5 matches none of the tick-gated cases, so weapon frames stay still until the mode changes.
     */
    public int mode = 5;
    /**
     * A value of 1 takes the unmirrored branches; any other value takes the branches whose fifth
     * drawFrame argument is 2 and whose horizontal offsets change sign.
     */
    public int facing = 1;
    public boolean attacking = false;
    public boolean attackDone;
    /**
     * Checked only when attacking is false, so attacking takes priority over casting.
     */
    public boolean casting = false;
    public int chargeLevel;
    public int comboCount;
    public int actionTicks;

    /**
     * Index 0..3 into the four-entry pose arrays in the casting branch; it is kept as a field, so
     * it holds its last value between calls.
     */
    private int poseVariant = 0;
    /**
     * Row of frameOffsets used for the layered pose and the weapon part; the resolveCode layer
     * always reads row 0 instead.
     */
    public int frameIndex;
    /**
     * Index into the array from getWeaponAnimIds, stepped on tick intervals and wrapped to 0 at
     * the array length.
     */
    public int bodyFrame;
    /**
     * Index shared by the head animation array and the badge effect array, stepped once per call
     * for each one that is non-null.
     */
    private int comboTimer;
    private int castFrame;
    public int ringId;
    public int cloakId;
    public int gloveId;
    public int bonusSlotA;
    public int bonusSlotB;
    public int frameCount;
    public boolean isPlayer;

    public boolean active;
    private boolean compact;

    /**
     * Base frames for the casting pose with slot 4 id 443 below level 3 in modes 2 and 10, indexed
     * by poseVariant.
     */
    private int[] weaponFrames = {1715, 1737, 1714, 1738};

    /**
     * Slot 4 is the one read here; its def.id and level choose the special attacking and casting
     * layouts. A null slot 4 throws into the silent catch.
     */
    public Item[] slots = new Item[5];

    /**
     * Fixed screen position for the marker frames drawn in mode 14 and after attackDone,
     * independent of posX and posY.
     */
    private int badgeX;
    private int badgeY;
    private int phase;

    /**
     * Draws the whole character for the current tick and advances its per-call animation counters
     * as it goes.
     */
    private void drawSprite(ScaledGraphics g) {

        // Any exception, such as a null slot, a null parts array or an index past an array end, is
        // swallowed. The layers already drawn stay on screen and the rest of this call, including
        // the dim overlay, is skipped.
        try {
            // Each of the four ids is used directly as an array index, so an id outside
            // GameData.itemDefs aborts the draw through the catch.
            ItemDef codeDef = GameData.itemDefs[this.headId];
            ItemDef bodyDef = GameData.itemDefs[this.lightY];
            ItemDef legDef = GameData.itemDefs[this.kind];
            ItemDef weaponDef = GameData.itemDefs[this.cameraX];
            // The equipped item's headIndex wins over the stored headId. It is also written back,
            // so the override persists after this call.
            if (equipment != null && equipment[11] != null) {
                codeDef = GameData.itemDefs[equipment[11].def.headIndex];
                headId = equipment[11].def.headIndex;
            }

            // 检查部件是否完备，不完备重新拿一遍
            if (codeDef.parts != null && codeDef.parts.length >= 8) {
                // A single null part or missing frame causes the whole head def to be replaced by
                // itemDefOf(chargeLevel) for this call only. headId is not changed by the
                // fallback.
                for (int n = 0; n < codeDef.parts.length; n++) {
                    if (codeDef.parts[n] != null && Drawer.hasFrame(codeDef.parts[n].spriteId)) continue;

                    codeDef = itemDefOf(chargeLevel);
                    break;
                }
            } else {
                codeDef = itemDefOf(chargeLevel);
            }

            // The weapon animation is used only when the layer-0 part for the current frameIndex
            // has a sprite id above 4. For example, a spriteId of 3 leaves weapon null and skips
            // every weapon draw below.
            int[] weapon = codeDef.parts[frameOffsets[frameIndex][0][0]].spriteId <= 4
                    ? null
                    : (codeDef.parts[frameOffsets[frameIndex][0][0]].spriteId <= 4 ? null : this.getWeaponAnimIds());


            // Under Java precedence this reads as three alternatives. Modes 1/6 step every 10th
            // tick, modes 2/10 every 2nd tick, and modes 3/4 every 3rd tick; any other mode never
            // steps bodyFrame here.
            if ((mode == 1 || mode == 6)
                    && GameCanvas.tick % 10 == 0 || (mode == 2 || mode == 10)

                    && GameCanvas.tick % 2 == 0 || (GameCanvas.tick % 3 == 0 && (mode == 4
                    || mode == 3))) {

                if (weapon != null) {
                    this.bodyFrame++;
                    if (this.bodyFrame >= weapon.length) {
                        this.bodyFrame = 0;
                    }
                }
            }

            // Mode 14 ignores frozen, attacking and casting and always ends with frame 1040 at the
            // anchor.
            if (mode == 14) {
                // The marker appears only while isSkilling() holds and slot 4 is id 485 or 524;
                // level below 2 selects the first frame of each pair.
                if (this.isSkilling()) {
                    if (this.slots[4].def.id == 485) {
                        if (this.slots[4].level < 2) {

                            Drawer.drawFrame(g, 1800, badgeX, badgeY, 2, 33);
                        } else {

                            Drawer.drawFrame(g, 2063, badgeX, badgeY, 2, 33);
                        }
                    } else if (this.slots[4].def.id == 524) {
                        if (this.slots[4].level < 2) {

                            Drawer.drawFrame(g, 2064, badgeX, badgeY, 2, 33);
                        } else {

                            Drawer.drawFrame(g, 2068, badgeX, badgeY, 2, 33);
                        }
                    }
                }

                Drawer.drawFrame(g, 1040, posX, posY, 0, 33);
            } else if (this.frozen) {
                // A frozen non-player draws nothing except the possible dim overlay.
                if (this.isPlayer) {
                    // The alternate frame 1196 is chosen by tick modulo 50, so it shows for one
                    // tick in each 50-tick cycle and 1195 shows otherwise.
                    if (GameCanvas.tick % 50 == 48 || GameCanvas.tick % 50 == 90) {

                        Drawer.drawFrame(g, 1196, posX, posY - 18, 0, 3);
                    } else {

                        Drawer.drawFrame(g, 1195, posX, posY - 18, 0, 3);
                    }
                }
            } else {
                // upUnit is a 0/1 vertical bob and headOffY a horizontal shift for mode 3; both
                // stay 0 when their mode conditions fail.
                int upUnit = 0;
                int upMultiAtk = 0;
                int headOffY = 0;
                int[] attackAnim;


                // The head animation steps once per call, not on tick intervals, and wraps to 0 at
                // its length.
                if ((attackAnim = getHeadAnimIds()) != null) {
                    this.comboTimer++;
                    if (this.comboTimer >= attackAnim.length) {
                        this.comboTimer = 0;
                    }
                }

                // Slot 4 ids 485 and 524 each have their own attacking layout; any other id draws
                // no character layers in this branch.
                if (this.attacking) {
                    if (this.slots[4].def.id == 485) {
                        if (this.slots[4].level < 2) {
                            // In modes 1/6 the bob is 1 for 7 of every 20 ticks (remainders
                            // 13..19), and in modes 2/10 it is 1 for 2 of every 6 ticks. For
                            // example, tick 15 gives 15 % 20 = 15 > 12, so upUnit is 1.
                            if (mode == 1 || mode == 6) {

                                upUnit = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {

                                upUnit = GameCanvas.tick % 6 > 3 ? 1 : 0;
                            }
                            // With facing 1 this shifts the head layer 5 pixels left; other facing
                            // values scale the shift by facing.
                            if (mode == 3) {

                                headOffY = -5 * facing;
                            }

                            // The base frame goes down first, then the resolveCode layer, then the
                            // resolveFrame layer, so the later layers cover the base.
                            if (facing == 1) {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 1711, posX, posY + 2, 0, 33);
                                } else {

                                    Drawer.drawFrame(g, upUnit == 0 ? 1709 : 1710, posX, posY, 0, 33);
                                }

                                // The y is built from frameOffsets row 0 and the head def's part
                                // for that row, raised 12 pixels, then lowered by upUnit and
                                // fadeOut, so the layer bobs with the base frame.
                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                // The body layer sits 8 pixels above the height Drawer.heightOf
                                // returns for getBodyHeight(), so changing lightY moves this layer
                                // vertically.
                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                            } else {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 1711, posX, posY + 2, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, upUnit == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 2, 33);
                            }
                        } else {
                            // Level 2 and above of id 485 uses the 2055..2057 base frames and, for
                            // facing 1, honours the compact flag.
                            if (mode == 1 || mode == 6) {

                                upUnit = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {

                                upUnit = GameCanvas.tick % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {

                                headOffY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (mode == 3) {

                                    // Mode 3 and compact both use the single frame 2057; compact
                                    // replaces the two-frame bob with this still frame.
                                    Drawer.drawFrame(g, 2057, posX, posY + 2, 0, 33);
                                } else if (!this.compact) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                } else {

                                    Drawer.drawFrame(g, 2057, posX, posY, 0, 33);
                                }

                                // The head animation is drawn 25 pixels behind the anchor only in
                                // mode 2, not mode 10, and only when getHeadAnimIds returned an
                                // array.
                                if (mode == 2) {
                                    if (attackAnim != null) {
                                        Drawer.drawFrame(g, attackAnim[this.comboTimer], posX - 25, posY - 2, 0, 33);
                                    }
                                }
                                // compact moves both upper layers 3 pixels left and 1 pixel up.
                                // The mirrored branch below has no compact case and always uses
                                // the full offsets.
                                if (!this.compact) {
                                    Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                    Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                                } else {
                                    Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing - 3, posY - 1 - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                    Drawer.drawFrame(g, resolveFrame(), posX - 3 + fadeStep * facing, posY - 1 - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                                }
                            } else {

                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2057, posX, posY + 2, 2, 33);
                                } else if (!this.compact) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, 2057, posX, posY, 2, 33);
                                }

                                if (mode == 2) {
                                    if (attackAnim != null) {
                                        Drawer.drawFrame(g, attackAnim[this.comboTimer], posX + 25, posY - 2, 2, 33);
                                    }
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 2, 33);
                            }
                        }
                    } else if (this.slots[4].def.id == 524) {
                        // Id 524 splits by level into three tiers: below 2, 2 to 3, and 4 or more.
                        if (this.slots[4].level < 2) {
                            if (mode == 1 || mode == 6) {

                                upUnit = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {

                                upUnit = GameCanvas.tick % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {

                                headOffY = -5 * facing;
                            }

                            if (facing == 1) {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2066, posX, posY + 2, 0, 33);
                                } else {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2064 : 2065, posX, posY, 0, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                            } else {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2066, posX, posY + 2, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 2, 33);
                            }
                        } else if (this.slots[4].level >= 2 && this.slots[4].level < 4) {
                            // badgeAnim advances the same comboTimer as the head animation. When
                            // both arrays exist the index moves twice per call and wraps against
                            // the badge array length.
                            int[] badgeAnim;
                            if ((badgeAnim = getBadgeEffectIds()) != null) {
                                this.comboTimer++;
                                if (this.comboTimer >= badgeAnim.length) {
                                    this.comboTimer = 0;
                                }
                            }
                            // At level 2 and up, modes other than 1/6, 2/10, 3 and 4 draw no base
                            // frame, only the two upper layers.
                            if (mode == 1 || mode == 6) {

                                upUnit = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {

                                upUnit = GameCanvas.tick % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {

                                headOffY = -5 * facing;
                            }

                            // Modes 4, 2/10 and 1/6 share the same two-frame bob between 2068 and
                            // 2069, so only mode 3 looks different at this tier.
                            if (facing == 1) {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2070, posX, posY + 2, 0, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                            } else {
                                // In the mirrored branch mode 3 is tested on its own and the other
                                // modes in a separate chain. Since mode 3 matches none of them,
                                // the result equals a single chain.
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2070, posX, posY + 2, 2, 33);
                                }
                                if (mode == 4) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 2, 33);
                            }
                        } else {
                            // Level 4 and above, and any negative level, land here and add two
                            // badge effect frames around the base. badgeAnim must be non-null for
                            // those draws, or the catch ends the call.
                            int[] badgeAnim;
                            if ((badgeAnim = getBadgeEffectIds()) != null) {
                                this.comboTimer++;
                                if (this.comboTimer >= badgeAnim.length) {
                                    this.comboTimer = 0;
                                }
                            }
                            if (mode == 1 || mode == 6) {

                                upUnit = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            } else if (mode == 2 || mode == 10) {

                                upUnit = GameCanvas.tick % 6 > 3 ? 1 : 0;
                            }
                            if (mode == 3) {

                                headOffY = -5 * facing;
                            }

                            // The flanking effects sit at +15 and -27 pixels from the anchor
                            // (facing 1) in the bobbing modes. In mode 3 they move to +13,-17 and
                            // -24,+2.
                            if (facing == 1) {
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2070, posX, posY + 2, 0, 33);
                                    // Both flanking effects show the same frame, comboTimer, so
                                    // they animate in step.
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 13, posY - 17, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 24, posY + 2, 0, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 15, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 27, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 15, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 27, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 15, posY, 0, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 27, posY, 0, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 0, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 0, 33);
                            } else {
                                // The mirrored offsets are the facing-1 offsets with signs flipped
                                // and small nudges, for example -15 and +27 instead of +15 and
                                // -27.
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2070, posX, posY + 2, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 12, posY - 17, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 25, posY + 3, 2, 33);
                                }
                                if (mode == 4) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 15, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 27, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 15, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 27, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, upUnit == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX - 15, posY, 2, 33);
                                    Drawer.drawFrame(g, badgeAnim[this.comboTimer], posX + 27, posY, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + headOffY + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 + upUnit + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 8 + upUnit + blinkTimer, 2, 33);
                            }
                        }
                    }
                } else {
                    // castFrame steps through getLegAnimIds once per call, independent of the
                    // tick, and wraps at the array length.
                    if (this.casting) {
                        int[] attackMarkX;
                        if ((attackMarkX = getLegAnimIds()) != null) {
                            this.castFrame++;
                            if (this.castFrame >= attackMarkX.length) {
                                this.castFrame = 0;
                            }
                        }
                        // upMultiAtk lifts the upper layers. In modes 1/6 it is -poseVariant, so
                        // the layers drop by 1 when the bob frame shows.
                        if (mode == 1 || mode == 6) {
                            this.poseVariant = GameCanvas.tick % 20 > 12 ? 1 : 0;
                            upMultiAtk = -this.poseVariant;
                        } else if (mode == 2 || mode == 10) {
                            // Modes 2/10 cycle four poses over 12 ticks: remainders 0..3 give pose
                            // 0 with no lift, 4..6 pose 1 lifted 2, 7..9 pose 2 lifted 4, and
                            // 10..11 pose 3 lifted 2. For example, tick 20 gives 20 % 12 = 8, so
                            // pose 2 and a lift of 4.
                            if (GameCanvas.tick % 12 <= 3) {
                                this.poseVariant = 0;
                            } else if (GameCanvas.tick % 12 <= 6) {
                                this.poseVariant = 1;
                                upMultiAtk = 2;
                            } else if (GameCanvas.tick % 12 <= 9) {
                                this.poseVariant = 2;
                                upMultiAtk = 4;
                            } else {
                                this.poseVariant = 3;
                                upMultiAtk = 2;
                            }
                        }
                        // These four-entry arrays are indexed by poseVariant and are read only in
                        // modes 2/10, where the tick buckets keep it in 0..3.
                        int[] normalAttackFrames = {2050, 2053, 2049, 2052};
                        int[] multiAttackFrames = {2075, 2078, 2074, 2079};
                        // Per-pose y for the effect cell, one array per facing. For example, pose
                        // 1 places the cell at posY - 23.
                        int[] singleAttackY = {posY - 22, posY - 23, posY - 22, posY - 23};
                        int[] twoRowAttackY = {posY - 22, posY - 23, posY - 22, posY - 22};
                        // attackAnimSub1 raises the upper layers and attackAnimSub2 shifts them
                        // backward against facing: 0 and -3 normally, 5 and -5 in mode 3.
                        int attackAnimSub1 = 0;
                        int attackAnimSub2 = -3 * facing;
                        if (mode == 3) {
                            attackAnimSub1 = 5;
                            attackAnimSub2 = -5 * facing;
                        }
                        // Casting layouts exist for slot 4 ids 523 and 443 only; any other id
                        // makes this branch draw no character layers.
                        if (this.slots[4].def.id == 523) {
                            if (facing == 1) {

                                // The layer-3 part is drawn first and 10 pixels higher than in the
                                // layered pose, so it sits behind the casting base frame.
                                Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX + frameOffsets[frameIndex][3][1] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2051, posX, posY, 0, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, 2052, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, this.poseVariant == 0 ? 2047 : 2048, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {

                                    // The base frame is raised by upMultiAtk, so it moves together
                                    // with the head and body layers drawn after it.
                                    Drawer.drawFrame(g, normalAttackFrames[this.poseVariant], posX, posY - upMultiAtk, 0, 33);
                                }

                                // The y combines the row-0 offsets with the pose lift:
                                // attackAnimSub1 and upMultiAtk are subtracted, so larger values
                                // move the layer up.
                                Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 0, 17);

                                // This layer uses 9 pixels above the body height instead of the 8
                                // used in the attacking layouts.
                                Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 0, 33);
                            } else {

                                // For the mirrored side, the frameOffsets x and the part offsetX
                                // are subtracted from posX rather than added.
                                Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX - frameOffsets[frameIndex][3][1] - weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 2, 24);
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 2051, posX, posY, 2, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, 2052, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, this.poseVariant == 0 ? 2047 : 2048, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, normalAttackFrames[this.poseVariant], posX, posY - upMultiAtk, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 2, 33);
                            }
                        } else if (this.slots[4].def.id == 443) {

                            // Level 3 and above of id 443 uses the multi-frame pose and adds a
                            // small effect cell from GameData.effectSheet.
                            if (this.slots[4].level >= 3) {
                                if (facing == 1) {

                                    Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX + frameOffsets[frameIndex][3][1] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 0, 0);
                                    if (mode == 3) {

                                        Drawer.drawFrame(g, 2077, posX, posY, 0, 33);
                                        // The cell is 3 by 3 pixels taken from column 0 at y =
                                        // effectFrame * 3. The sheet stacks its frames vertically,
                                        // one every 3 pixels.
                                        g.drawRegion(GameData.effectSheet, 0, (this.effectFrame * 3), 3, 3, 0, posX + 21, posY - 30, 0);
                                    } else if (mode == 4) {

                                        Drawer.drawFrame(g, 2076, posX, posY, 0, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                    } else if (mode == 1 || mode == 6) {

                                        Drawer.drawFrame(g, this.poseVariant == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                    } else if (mode == 2 || mode == 10) {

                                        Drawer.drawFrame(g, multiAttackFrames[this.poseVariant], posX, posY - upMultiAtk, 0, 33);
                                        // In modes 2/10 the cell's y follows the pose from
                                        // singleAttackY, so it tracks the raised body.
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX + 21, singleAttackY[this.poseVariant], 0);
                                    }

                                    Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 0, 17);

                                    Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 0, 33);
                                } else {

                                    Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX - frameOffsets[frameIndex][3][1] - weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 2, 24);
                                    if (mode == 3) {

                                        Drawer.drawFrame(g, 2077, posX, posY, 2, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                    } else if (mode == 4) {

                                        Drawer.drawFrame(g, 2076, posX, posY, 2, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                    } else if (mode == 1 || mode == 6) {

                                        Drawer.drawFrame(g, this.poseVariant == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                    } else if (mode == 2 || mode == 10) {

                                        Drawer.drawFrame(g, multiAttackFrames[this.poseVariant], posX, posY - upMultiAtk, 2, 33);
                                        g.drawRegion(GameData.effectSheet, 0, this.effectFrame * 3, 3, 3, 0, posX - 24, twoRowAttackY[this.poseVariant], 0);
                                    }

                                    Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 2, 17);

                                    Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 2, 33);
                                }
                            } else if (facing == 1) {

                                // Below level 3, id 443 uses the 1712..1717 frames and
                                // weaponFrames, with the same layer order as the higher tier but
                                // no effect cell.
                                Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX + frameOffsets[frameIndex][3][1] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 0, 0);
                                if (mode == 3) {

                                    Drawer.drawFrame(g, 1716, posX, posY, 0, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, 1717, posX, posY, 0, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, this.poseVariant == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                } else if (mode == 2 || mode == 10) {

                                    // weaponFrames is indexed by poseVariant, which is 0..3 in
                                    // modes 2/10.
                                    Drawer.drawFrame(g, this.weaponFrames[this.poseVariant], posX, posY - upMultiAtk, 0, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 0, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 0, 33);
                            } else {

                                Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX - frameOffsets[frameIndex][3][1] - weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY - 10, 2, 24);

                                if (mode == 3) {

                                    Drawer.drawFrame(g, 1716, posX, posY, 2, 33);
                                } else if (mode == 4) {

                                    Drawer.drawFrame(g, 1717, posX, posY, 2, 33);
                                } else if (mode == 1 || mode == 6) {

                                    Drawer.drawFrame(g, this.poseVariant == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                } else if (mode == 2 || mode == 10) {

                                    Drawer.drawFrame(g, this.weaponFrames[this.poseVariant], posX, posY - upMultiAtk, 2, 33);
                                }

                                Drawer.drawFrame(g, resolveCode(), posX + attackAnimSub2 + fadeIn * facing, posY - frameOffsets[0][0][2] + codeDef.parts[frameOffsets[0][0][0]].offsetY - 12 - attackAnimSub1 - upMultiAtk + fadeOut, 2, 17);

                                Drawer.drawFrame(g, resolveFrame(), posX + attackAnimSub2 + fadeStep * facing, posY - Drawer.heightOf(getBodyHeight()) - 9 - attackAnimSub1 - upMultiAtk + blinkTimer, 2, 33);
                            }
                        }
                    } else if (facing == 1) {
                        // In this branch attacking and casting are already false, so the marker
                        // depends only on attackDone and the slot 4 id and level.
                        if (this.attackDone && !this.attacking && !this.casting) {
                            if (this.slots[4].def.id == 485) {
                                if (this.slots[4].level <= 1) {

                                    Drawer.drawFrame(g, 1800, badgeX, badgeY, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, 2063, badgeX, badgeY, 2, 33);
                                }
                            } else if (this.slots[4].def.id == 524) {
                                if (this.slots[4].level <= 1) {

                                    Drawer.drawFrame(g, 2067, badgeX, badgeY, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, 2071, badgeX, badgeY, 2, 33);
                                }
                            }
                        }

                        // The weapon animation x depends on the frame: frame 0 at -14, frame 2 at
                        // -25 and every other frame at -22. The mirrored side uses a single offset
                        // of -7.
                        if (weapon != null) {
                            if (this.bodyFrame == 0) {
                                Drawer.drawFrame(g, weapon[this.bodyFrame], posX - 14, posY - 18, 0, 20);
                            } else if (this.bodyFrame == 2) {
                                Drawer.drawFrame(g, weapon[this.bodyFrame], posX - 25, posY - 18, 0, 20);
                            } else {
                                Drawer.drawFrame(g, weapon[this.bodyFrame], posX - 22, posY - 18, 0, 20);
                            }
                        }


                        // Layered pose order is: layer 3, layer 1, then badge, layer 0, layer 2,
                        // then facing or badge plus shadow, so later layers cover earlier ones.
                        // Each x is posX + frameOffsets x + part offsetX, and each y is posY -
                        // frameOffsets y + part offsetY.
                        Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX + frameOffsets[frameIndex][3][1] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY, 0, 0);


                        Drawer.drawFrame(g, bodyDef.parts[frameOffsets[frameIndex][1][0]].spriteId, posX + frameOffsets[frameIndex][1][1] + bodyDef.parts[frameOffsets[frameIndex][1][0]].offsetX, posY - frameOffsets[frameIndex][1][2] + bodyDef.parts[frameOffsets[frameIndex][1][0]].offsetY, 0, 0);
                        // Outside mode 2 drawBadge runs twice, once here between the layer-1 and
                        // layer-0 parts and again after layer 2 at a different offset.
                        if (mode != 2) {

                            drawBadge(g, posX + 7, posY - 2);
                        }

                        Drawer.drawFrame(g, codeDef.parts[frameOffsets[frameIndex][0][0]].spriteId, posX + frameOffsets[frameIndex][0][1] + codeDef.parts[frameOffsets[frameIndex][0][0]].offsetX, posY - frameOffsets[frameIndex][0][2] + codeDef.parts[frameOffsets[frameIndex][0][0]].offsetY, 0, 0);


                        Drawer.drawFrame(g, legDef.parts[frameOffsets[frameIndex][2][0]].spriteId, posX + frameOffsets[frameIndex][2][1] + legDef.parts[frameOffsets[frameIndex][2][0]].offsetX, posY - frameOffsets[frameIndex][2][2] + legDef.parts[frameOffsets[frameIndex][2][0]].offsetY, 0, 0);

                        // Mode 2 swaps the second badge for drawFacing and moves the shadow 4
                        // pixels left and 1 pixel down.
                        if (mode == 2) {

                            this.drawFacing(g, posX - 14, posY - 2);

                            drawShadow(g, posX + 7, posY - 1);
                        } else {

                            this.drawBadge(g, posX - 7, posY - 2);

                            drawShadow(g, posX + 11, posY - 2);
                        }
                    } else {
                        // The mirrored layered pose repeats the facing-1 order with anchor 24 and
                        // negated horizontal offsets.
                        if (this.attackDone && !this.attacking && !this.casting) {
                            if (this.slots[4].def.id == 485) {
                                if (this.slots[4].level <= 1) {

                                    Drawer.drawFrame(g, 1800, badgeX, badgeY, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, 2063, badgeX, badgeY, 2, 33);
                                }
                            } else if (this.slots[4].def.id == 524) {
                                if (this.slots[4].level <= 1) {

                                    Drawer.drawFrame(g, 2067, badgeX, badgeY, 2, 33);
                                } else {

                                    Drawer.drawFrame(g, 2071, badgeX, badgeY, 2, 33);
                                }
                            }
                        }

                        if (weapon != null) {

                            // Unlike the facing-1 side, the weapon animation here uses one fixed
                            // offset for every frame.
                            Drawer.drawFrame(g, weapon[this.bodyFrame], posX - 7, posY - 18, 2, 20);
                        }

                        Drawer.drawFrame(g, weaponDef.parts[frameOffsets[frameIndex][3][0]].spriteId, posX - frameOffsets[frameIndex][3][1] - weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetX, posY - frameOffsets[frameIndex][3][2] + weaponDef.parts[frameOffsets[frameIndex][3][0]].offsetY, 2, 24);
                        Drawer.drawFrame(g, bodyDef.parts[frameOffsets[frameIndex][1][0]].spriteId, posX - frameOffsets[frameIndex][1][1] - bodyDef.parts[frameOffsets[frameIndex][1][0]].offsetX, posY - frameOffsets[frameIndex][1][2] + bodyDef.parts[frameOffsets[frameIndex][1][0]].offsetY, 2, 24);

                        if (mode != 2) {

                            this.drawBadge(g, posX - 7, posY - 2);
                        }

                        Drawer.drawFrame(g, codeDef.parts[frameOffsets[frameIndex][0][0]].spriteId, posX - frameOffsets[frameIndex][0][1] - codeDef.parts[frameOffsets[frameIndex][0][0]].offsetX, posY - frameOffsets[frameIndex][0][2] + codeDef.parts[frameOffsets[frameIndex][0][0]].offsetY, 2, 24);

                        Drawer.drawFrame(g, legDef.parts[frameOffsets[frameIndex][2][0]].spriteId, posX - frameOffsets[frameIndex][2][1] - legDef.parts[frameOffsets[frameIndex][2][0]].offsetX, posY - frameOffsets[frameIndex][2][2] + legDef.parts[frameOffsets[frameIndex][2][0]].offsetY, 2, 24);

                        // The mirrored mode 2 places drawFacing 14 pixels ahead of the anchor and
                        // the shadow 3 pixels behind it.
                        if (mode == 2) {

                            this.drawFacing(g, posX + 14, posY - 2);

                            drawShadow(g, posX - 3, posY - 2);
                        } else {

                            this.drawBadge(g, posX + 5, posY - 2);

                            drawShadow(g, posX - 7, posY - 2);
                        }
                    }
                }
            }
            // Runs for every layout, including mode 14 and frozen, as long as nothing earlier
            // threw.
            if (this.dimmed) {

                Drawer.drawFrame(g, 290, posX, posY, 0, 33);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the value drawSprite passes to Drawer.heightOf for placing the resolveFrame layer,
     * chosen by lightY.
     */
    private int getBodyHeight() {
        // Only the explicit non-26 cases change the result. For example, lightY 9 returns 123,
        // while lightY 10 or any unlisted value such as 100 falls to 26.
        switch (this.lightY) {
            case 0:
                return 26;
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 20:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
            case 32:
            case 34:
            case 36:
            case 38:
            case 40:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            default:
                return 26;
            // Each case from here on returns its own value; every id before this point, case 0
            // included, returns 26.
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
        }
    }
}
