/*
 * Holds a player character's position, animation state, equipment slots and per-frame counters,
 * and draws that character each frame through drawCharacter. The draw picks one branch in this
 * order: state 14, dead, attacking, blocking, then plain layered drawing. Inside each branch it
 * picks sprite ids from the item in slots[4], its tier, the state and facing2. Clock.tick decides
 * which of two or four alternating sprites appears, while stepIndex, attackFrame and blockFrame
 * are advanced by the draw itself, so each call moves those animations one step. Layer positions
 * come from the static frameOffsets table plus per-slot offsets of the SlotTable entries looked up
 * in World.itemDefs. Any exception thrown while drawing is caught and ignored, which stops that
 * frame's drawing at the point of failure.
 */
package f;

public class Player extends Entity {
   public Player companion;
   public boolean hidden;
   public boolean dead2;
   /**
    * Row selector for the 3-by-3 region cut from World.sheet in the blocking draw of item 443 at
    * tier 3 and up. The source y is cooldown * 3, so 0 reads rows 0 to 2 and 2 reads rows 6 to 8.
    */
   private int cooldown = 0;
   public long lastMoveTime;
   /**
    * drawCharacter uses this only as the x coordinate of the mirrored item-485 or item-524 sprite,
    * drawn in state 14 on a ladder or when chargeReleased is set; lastStuckY is the matching y.
    */
   private int curHp;
   private int lastStuckY;
   /**
    * Anchor point for every layer, starting at (24, 24); each sprite offset in drawCharacter is
    * added to or subtracted from posX and posY.
    */
   public int posX = 24;
   public int posY = 24;
   /**
    * Animation state read throughout drawCharacter. 14 takes its own branch, the pairs 1/6 and
    * 2/10 share timing and sprites, and 3 and 4 pick their own poses; it starts at 5.
    */
   public int state = 5;
   /**
    * 1 draws unmirrored. The value is also multiplied into horizontal shifts such as shiftX and
    * bodyShiftX, so facing2 of 1 in state 3 gives shiftX = -5.
    */
   public int facing2 = 1;
   /**
    * Passed to getItemAt to get the fallback head table when the looked-up one is too short or any
    * of its images is not loaded yet.
    */
   public int attackBonus;
   public int defenseBonus;
   public int animTick;
   public int extraSlot;
   public int hpMax;
   public int mapLevel;
   public int zoneX;
   public int frameCount;
   public int extent;
   /**
    * While dead, the alternating sprite pair 18 pixels above posY is drawn only if this is set.
    */
   public boolean hasHealthBar;
   /**
    * First index into frameOffsets; it selects the offset rows used for the head, torso, legs and
    * weapon layers.
    */
   public int animState;
   /**
    * Tested before blocking, so when both flags are set the attacking branch runs and no blocking
    * sprites are drawn.
    */
   public boolean attacking = false;
   public boolean blocking = false;
   /**
    * In the plain branch, makes drawCharacter draw the item-485 or item-524 sprite at (curHp,
    * lastStuckY) before the body layers.
    */
   public boolean chargeReleased;
   /**
    * In the attacking branch for item 485 at tier 2 and up, facing 1, switches the body to sprite
    * 2057 and moves both overlay sprites 3 pixels left and 1 pixel up.
    */
   private boolean flagged;
   /**
    * drawCharacter reads index 11: when that entry is filled, its def index replaces the head
    * table and is stored in headId.
    */
   public Item[] equipment;
   /**
    * Five entries. drawCharacter reads slots[4] to choose attack, block, ladder and charge sprites
    * from its def.id and tier, so that entry must be non-null when those branches run; otherwise
    * the outer catch drops the rest of the frame.
    */
   public Item[] slots = new Item[5];
   /**
    * Current frame in the array from getSkillAnimationFrames, advanced at a state-dependent tick
    * rate and wrapped to 0 at the array's length.
    */
   public int stepIndex;
   /**
    * Index shared by the hair frames and by the weapon frames from getSetEffectIds. Both increment
    * it, so when both arrays exist it moves two steps in one call.
    */
   private int attackFrame;
   /**
    * Advanced once per blocking draw and wrapped at the length of getFlagEffectIds.
    */
   private int blockFrame;
   public boolean dead;
   /**
    * Static table indexed [animState][layer][field]. Layers 0 to 3 pair with the head, torso, legs
    * and weapon tables. Field 0 picks the slot in that table, field 1 is an x offset (added
    * unmirrored, subtracted mirrored), and field 2 is subtracted from posY.
    */
   public static int[][][] frameOffsets;
   /**
    * When set, sprite 290 is drawn at the anchor after every other layer, so it sits on top.
    */
   public boolean showOverlay;
   /**
    * Index into World.itemDefs for the head layer; overwritten from equipment[11] when that entry
    * is filled.
    */
   public short headId;
   /**
    * Index into World.itemDefs for the torso layer, and the switch key of getSpriteHeight.
    */
   public short lastTorsoId;
   /**
    * Index into World.itemDefs for the legs layer.
    */
   public short frameDelayA;
   /**
    * Index into World.itemDefs for the weapon layer drawn behind the body.
    */
   public short effectTimer;
   private int fallTicks;
   /**
    * Extra x shift, multiplied by facing2, for the getFlagEffectIdsOr sprite; cooldownB is its
    * extra y. Both start at 0.
    */
   private int cooldownA = 0;
   private int cooldownB = 0;
   /**
    * Extra x shift, multiplied by facing2, for the selectFrame sprite; adjustY is its extra y.
    * Both start at 0.
    */
   private int adjustX = 0;
   private int adjustY = 0;
   /**
    * Step 0 to 3 set by the blocking branch from Clock.tick. It indexes the four-entry shield,
    * glow and castFrames tables and picks between two sprites in states 1 and 6. It keeps its last
    * value between calls.
    */
   private int cooldownE = 0;
   /**
    * Four body sprites for states 2 and 10 of the item-443 block below tier 3, indexed by
    * cooldownE.
    */
   private int[] castFrames = new int[]{1715, 1737, 1714, 1738};

   // facing2 == 1 draws sprites as they are; any other facing draws them mirrored
   private void drawCharacter(ScaledGraphics g) {
      // Every lookup below indexes arrays and dereferences slots without checks; any exception
      // skips the remaining draws of this frame, including the overlay.
      try {
         // The four short ids select the head, torso, legs and weapon tables; frameOffsets layers
         // 0 to 3 later index into these in that order.
         SlotTable head = World.itemDefs[this.headId];
         SlotTable torso = World.itemDefs[this.lastTorsoId];
         SlotTable legs = World.itemDefs[this.frameDelayA];
         SlotTable weapon = World.itemDefs[this.effectTimer];
         // A filled equipment[11] replaces the head table, and its index is written back to headId
         // so that later frames use it even before this check runs again.
         if (this.equipment != null && this.equipment[11] != null) {
            head = World.itemDefs[this.equipment[11].def.index];
            this.headId = this.equipment[11].def.index;
         }

         // The head table is accepted only if it has at least 8 slots and every slot is non-null
         // with a loaded image. For example, a 6-slot table or one unloaded image sends the code
         // to getItemAt(attackBonus).
         if (head.slots != null && head.slots.length >= 8) {
            for(int index = 0; index < head.slots.length; ++index) {
               if (head.slots[index] == null || !Renderer.isLoaded(head.slots[index].imageId)) {
                  head = getItemAt(this.attackBonus);
                  break;
               }
            }
         } else {
            head = getItemAt(this.attackBonus);
         }

         // Both arms of the ternary test the same image id, so the result is null when the head
         // slot picked by frameOffsets[animState][0][0] has an image id of 4 or less, and
         // otherwise the array from getSkillAnimationFrames.
         int[] skillAnimFrames = head.slots[frameOffsets[this.animState][0][0]].imageId <= 4
            ? null
            : (
               head.slots[frameOffsets[this.animState][0][0]].imageId <= 4 ? null : this.getSkillAnimationFrames()
            );
         // The step rate depends on state: every 10th tick for 1 and 6, every 2nd for 2 and 10,
         // every 3rd for 3 and 4, and never for other states. For example, state 1 at tick 30
         // advances, and at tick 31 does not.
         if ((
               (this.state == 1 || this.state == 6) && Clock.tick % 10 == 0
                  || (this.state == 2 || this.state == 10) && Clock.tick % 2 == 0
                  || Clock.tick % 3 == 0 && (this.state == 4 || this.state == 3)
            )
            && skillAnimFrames != null) {
            ++this.stepIndex;
            // Wraps so that skillAnimFrames[stepIndex] stays in range; with a 3-frame array,
            // stepIndex runs 0, 1, 2, 0.
            if (this.stepIndex >= skillAnimFrames.length) {
               this.stepIndex = 0;
            }
         }

         // State 14 draws only sprite 1040 at the anchor, plus the mirrored item sprite at (curHp,
         // lastStuckY) when isOnLadder holds; none of the layered body is drawn.
         if (this.state == 14) {
            if (this.isOnLadder()) {
               // Tier below 2 and tier 2 and up pick different sprites for item 485; item 524 does
               // the same below. Any other slots[4] id draws nothing here.
               if (this.slots[4].def.id == 485) {
                  if (this.slots[4].tier < 2) {
                     Renderer.drawSprite(g, 1800, this.curHp, this.lastStuckY, 2, 33);
                  } else {
                     Renderer.drawSprite(g, 2063, this.curHp, this.lastStuckY, 2, 33);
                  }
               } else if (this.slots[4].def.id == 524) {
                  if (this.slots[4].tier < 2) {
                     Renderer.drawSprite(g, 2064, this.curHp, this.lastStuckY, 2, 33);
                  } else {
                     Renderer.drawSprite(g, 2068, this.curHp, this.lastStuckY, 2, 33);
                  }
               }
            }

            Renderer.drawSprite(g, 1040, this.posX, this.posY, 0, 33);
         } else if (this.dead) {
            if (this.hasHealthBar) {
               // For a non-negative tick, tick % 50 runs 0 to 49, so only remainder 48 gives the
               // second sprite, for example at tick 148; every other tick shows 1195.
               if (Clock.tick % 50 != 48 && Clock.tick % 50 != 90) {
                  Renderer.drawSprite(g, 1195, this.posX, this.posY - 18, 0, 3);
               } else {
                  Renderer.drawSprite(g, 1196, this.posX, this.posY - 18, 0, 3);
               }
            }
         } else {
            // Per-call offsets. bobY is a 0-or-1 walk bob, liftY raises the body while blocking,
            // shiftX moves the overlay sprites in state 3, and crouchY lowers them in the blocking
            // state 3.
            int bobY = 0;
            int liftY = 0;
            int shiftX = 0;
            int crouchY = 0;
            int[] hairFrames;
            // A non-null hair array advances attackFrame every call and wraps it at that array's
            // length; the frame is drawn only in state 2 of the item-485 tier 2 attack.
            if ((hairFrames = this.getHairFrames()) != null) {
               ++this.attackFrame;
               if (this.attackFrame >= hairFrames.length) {
                  this.attackFrame = 0;
               }
            }

            if (this.attacking) {
               // Attack drawing splits on the id of slots[4]: 485 and 524 each have tier bands
               // with their own body sprites. Any other id draws nothing in this branch.
               if (this.slots[4].def.id == 485) {
                  if (this.slots[4].tier < 2) {
                     // States 1 and 6 bob on 7 of every 20 ticks (tick % 20 of 13 to 19), states 2
                     // and 10 on 2 of every 6 (tick % 6 of 4 or 5), and other states stay at 0.
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           bobY = Clock.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        bobY = Clock.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        shiftX = -5 * this.facing2;
                     }

                     // Each facing draws the same three layers in the same order: body pose, then
                     // the getFlagEffectIdsOr sprite, then the selectFrame sprite. Only the mirror
                     // flag 0 or 2 differs between the two arms.
                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 1711, this.posX, this.posY + 2, 0, 33);
                        } else {
                           Renderer.drawSprite(g, bobY == 0 ? 1709 : 1710, this.posX, this.posY, 0, 33);
                        }

                        // The overlay's y is derived from the head slot that frameOffsets[0][0]
                        // picks. For example, posY 24, field 2 of 10, slot yOffset 2, bobY 1 and
                        // cooldownB 0 give 24 - 10 + 2 - 12 + 1 + 0 = 5.
                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           0,
                           17
                        );
                        // Vertical place comes from Renderer.getFrameWidth of getSpriteHeight(),
                        // so the torso id held in lastTorsoId moves this sprite up or down.
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           0,
                           33
                        );
                     } else {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 1711, this.posX, this.posY + 2, 2, 33);
                        } else {
                           Renderer.drawSprite(g, bobY == 0 ? 1709 : 1710, this.posX, this.posY, 2, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           2,
                           33
                        );
                     }
                  } else {
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           bobY = Clock.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        bobY = Clock.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        shiftX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2057, this.posX, this.posY + 2, 0, 33);
                        } else if (!this.flagged) {
                           Renderer.drawSprite(g, bobY == 0 ? 2056 : 2055, this.posX, this.posY, 0, 33);
                        } else {
                           Renderer.drawSprite(g, 2057, this.posX, this.posY, 0, 33);
                        }

                        // The hair frame is drawn 25 pixels behind the anchor, on the left here
                        // and on the right in the mirrored arm, using attackFrame as advanced
                        // earlier in this call.
                        if (this.state == 2 && hairFrames != null) {
                           Renderer.drawSprite(g, hairFrames[this.attackFrame], this.posX - 25, this.posY - 2, 0, 33);
                        }

                        if (!this.flagged) {
                           Renderer.drawSprite(
                              g,
                              this.getFlagEffectIdsOr(),
                              this.posX + shiftX + this.cooldownA * this.facing2,
                              this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                              0,
                              17
                           );
                           Renderer.drawSprite(
                              g,
                              this.selectFrame(),
                              this.posX + this.adjustX * this.facing2,
                              this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                              0,
                              33
                           );
                        } else {
                           // The flagged variant moves both sprites by -3 in x and -1 in y
                           // relative to the unflagged draw just above.
                           Renderer.drawSprite(
                              g,
                              this.getFlagEffectIdsOr(),
                              this.posX + shiftX + this.cooldownA * this.facing2 - 3,
                              this.posY - 1 - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                              0,
                              17
                           );
                           Renderer.drawSprite(
                              g,
                              this.selectFrame(),
                              this.posX - 3 + this.adjustX * this.facing2,
                              this.posY - 1 - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                              0,
                              33
                           );
                        }
                     } else {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2057, this.posX, this.posY + 2, 2, 33);
                        } else if (!this.flagged) {
                           Renderer.drawSprite(g, bobY == 0 ? 2056 : 2055, this.posX, this.posY, 2, 33);
                        } else {
                           Renderer.drawSprite(g, 2057, this.posX, this.posY, 2, 33);
                        }

                        if (this.state == 2 && hairFrames != null) {
                           Renderer.drawSprite(g, hairFrames[this.attackFrame], this.posX + 25, this.posY - 2, 2, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           2,
                           33
                        );
                     }
                  }
               } else if (this.slots[4].def.id == 524) {
                  // For item 524, tier below 2 uses sprites 2064 to 2066. Because tier below 2 is
                  // caught here, the next test only passes for tier 4 and up, and tiers 2 and 3
                  // fall to the final else.
                  if (this.slots[4].tier < 2) {
                     if (this.state != 1 && this.state != 6) {
                        if (this.state == 2 || this.state == 10) {
                           bobY = Clock.tick % 6 > 3 ? 1 : 0;
                        }
                     } else {
                        bobY = Clock.tick % 20 > 12 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        shiftX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2066, this.posX, this.posY + 2, 0, 33);
                        } else {
                           Renderer.drawSprite(g, bobY == 0 ? 2064 : 2065, this.posX, this.posY, 0, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           0,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           0,
                           33
                        );
                     } else {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2066, this.posX, this.posY + 2, 2, 33);
                        } else {
                           Renderer.drawSprite(g, bobY == 0 ? 2064 : 2065, this.posX, this.posY, 2, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           2,
                           33
                        );
                     }
                  } else if (this.slots[4].tier < 2 || this.slots[4].tier >= 4) {
                     // Tier 4 and up also draws two copies of the current getSetEffectIds frame on
                     // either side of the body. This advances attackFrame again, after the
                     // hair-frame step earlier in this call.
                     int[] weaponFrames;
                     if ((weaponFrames = this.getSetEffectIds()) != null) {
                        ++this.attackFrame;
                        if (this.attackFrame >= weaponFrames.length) {
                           this.attackFrame = 0;
                        }
                     }

                     // Same bob timing as the other attack branches: tick % 20 above 12 for states
                     // 1 and 6, and tick % 6 above 3 for states 2 and 10.
                     if (this.state == 1 || this.state == 6) {
                        bobY = Clock.tick % 20 > 12 ? 1 : 0;
                     } else if (this.state == 2 || this.state == 10) {
                        bobY = Clock.tick % 6 > 3 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        shiftX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        // State 3 puts the two weapon copies at (+13, -17) and (-24, +2). States
                        // 4, 2/10 and 1/6 all use (+15, 0) and (-27, 0) with the bobbing body
                        // pose.
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2070, this.posX, this.posY + 2, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 13, this.posY - 17, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 24, this.posY + 2, 0, 33);
                        } else if (this.state == 4) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 15, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 27, this.posY, 0, 33);
                        } else if (this.state == 2 || this.state == 10) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 15, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 27, this.posY, 0, 33);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 15, this.posY, 0, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 27, this.posY, 0, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           0,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           0,
                           33
                        );
                     } else {
                        // The mirrored arm negates the side offsets (-12 and +25 for state 3, -15
                        // and +27 otherwise). Its state 3 test stands apart from the chain that
                        // follows.
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2070, this.posX, this.posY + 2, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 12, this.posY - 17, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 25, this.posY + 3, 2, 33);
                        }

                        if (this.state == 4) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 15, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 27, this.posY, 2, 33);
                        } else if (this.state == 2 || this.state == 10) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 15, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 27, this.posY, 2, 33);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX - 15, this.posY, 2, 33);
                           Renderer.drawSprite(g, weaponFrames[this.attackFrame], this.posX + 27, this.posY, 2, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           2,
                           33
                        );
                     }
                  } else {
                     // Tiers 2 and 3 of item 524 advance attackFrame but draw no weapon copies;
                     // only the body pose, the overlay and the selectFrame sprite appear.
                     int[] weaponFrames;
                     if ((weaponFrames = this.getSetEffectIds()) != null) {
                        ++this.attackFrame;
                        if (this.attackFrame >= weaponFrames.length) {
                           this.attackFrame = 0;
                        }
                     }

                     if (this.state == 1 || this.state == 6) {
                        bobY = Clock.tick % 20 > 12 ? 1 : 0;
                     } else if (this.state == 2 || this.state == 10) {
                        bobY = Clock.tick % 6 > 3 ? 1 : 0;
                     }

                     if (this.state == 3) {
                        shiftX = -5 * this.facing2;
                     }

                     if (this.facing2 == 1) {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2070, this.posX, this.posY + 2, 0, 33);
                        } else if (this.state == 4) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                        } else if (this.state == 2 || this.state == 10) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 0, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           0,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           0,
                           33
                        );
                     } else {
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2070, this.posX, this.posY + 2, 2, 33);
                        }

                        if (this.state == 4) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                        } else if (this.state == 2 || this.state == 10) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, bobY == 0 ? 2068 : 2069, this.posX, this.posY, 2, 33);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + shiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 + bobY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 8 + bobY + this.adjustY,
                           2,
                           33
                        );
                     }
                  }
               }
            } else if (this.blocking) {
               // Blocking layers: weapon sprite, body pose chosen by state and cooldownE, then the
               // two overlay sprites. All are shifted by bodyShiftX, and the overlay also by liftY
               // and crouchY.
               int[] weaponFrames;
               if ((weaponFrames = this.getFlagEffectIds()) != null) {
                  ++this.blockFrame;
                  if (this.blockFrame >= weaponFrames.length) {
                     this.blockFrame = 0;
                  }
               }

               // States 1 and 6 give cooldownE 0 or 1 and liftY 0 or -1. Since sprites are placed
               // at posY - liftY, a liftY of -1 draws the overlays one pixel lower.
               if (this.state == 1 || this.state == 6) {
                  this.cooldownE = Clock.tick % 20 > 12 ? 1 : 0;
                  liftY = -this.cooldownE;
               } else if (this.state == 2 || this.state == 10) {
                  // States 2 and 10 step through four phases of tick % 12: 0-3 gives (0, 0), 4-6
                  // gives (1, 2), 7-9 gives (2, 4), and 10-11 gives (3, 2) as (cooldownE, liftY).
                  // For example, tick 20 has remainder 8, so cooldownE is 2 and liftY is 4.
                  if (Clock.tick % 12 <= 3) {
                     this.cooldownE = 0;
                  } else if (Clock.tick % 12 <= 6) {
                     this.cooldownE = 1;
                     liftY = 2;
                  } else if (Clock.tick % 12 <= 9) {
                     this.cooldownE = 2;
                     liftY = 4;
                  } else {
                     this.cooldownE = 3;
                     liftY = 2;
                  }
               }

               // Each of these four-entry tables is indexed by cooldownE, which the step above
               // keeps within 0 to 3 in states 2 and 10, the only states that read them.
               int[] shieldFrames = new int[]{2050, 2053, 2049, 2052};
               int[] glowFrames = new int[]{2075, 2078, 2074, 2079};
               // Y positions for the 3-by-3 sheet region in states 2 and 10 for the unmirrored and
               // mirrored arms; they differ only at cooldownE 3 (posY - 23 against posY - 22).
               int[] glowYRight = new int[]{this.posY - 22, this.posY - 23, this.posY - 22, this.posY - 23};
               int[] glowYLeft = new int[]{this.posY - 22, this.posY - 23, this.posY - 22, this.posY - 22};
               int bodyShiftX;
               // State 3 moves the body 5 pixels against the facing and lowers the overlays by 5;
               // other states move it 3 pixels. For example, facing2 1 in state 4 gives bodyShiftX
               // -3.
               if (this.state == 3) {
                  bodyShiftX = -5 * this.facing2;
                  crouchY = 5;
               } else {
                  bodyShiftX = -3 * this.facing2;
               }

               // Blocking sprites depend on the slots[4] id: 523 uses the 2047 to 2053 set, and
               // 443 splits on tier 3 and up. Any other id draws nothing in this branch.
               if (this.slots[4].def.id == 523) {
                  if (this.facing2 == 1) {
                     // The weapon sprite goes first, so the body pose and overlays drawn after it
                     // cover it. It sits 10 pixels higher than in the plain branch.
                     Renderer.drawSprite(
                        g,
                        weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                        this.posX + frameOffsets[this.animState][3][1] + weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                        this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                        0,
                        0
                     );
                     // States 3 and 4 use fixed poses, states 1 and 6 alternate two poses by
                     // cooldownE, and states 2 and 10 take shieldFrames[cooldownE], raised by
                     // liftY.
                     if (this.state == 3) {
                        Renderer.drawSprite(g, 2051, this.posX, this.posY, 0, 33);
                     } else if (this.state == 4) {
                        Renderer.drawSprite(g, 2052, this.posX, this.posY, 0, 33);
                     } else if (this.state == 1 || this.state == 6) {
                        Renderer.drawSprite(g, this.cooldownE == 0 ? 2047 : 2048, this.posX, this.posY, 0, 33);
                     } else if (this.state == 2 || this.state == 10) {
                        Renderer.drawSprite(g, shieldFrames[this.cooldownE], this.posX, this.posY - liftY, 0, 33);
                     }

                     Renderer.drawSprite(
                        g,
                        this.getFlagEffectIdsOr(),
                        this.posX + bodyShiftX + this.cooldownA * this.facing2,
                        this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                        0,
                        17
                     );
                     Renderer.drawSprite(
                        g,
                        this.selectFrame(),
                        this.posX + bodyShiftX + this.adjustX * this.facing2,
                        this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                        0,
                        33
                     );
                  } else {
                     // Mirrored placement subtracts both the frameOffsets x and the slot xOffset,
                     // and passes 24 as the last argument instead of 0.
                     Renderer.drawSprite(
                        g,
                        weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                        this.posX - frameOffsets[this.animState][3][1] - weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                        this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                        2,
                        24
                     );
                     if (this.state == 3) {
                        Renderer.drawSprite(g, 2051, this.posX, this.posY, 2, 33);
                     } else if (this.state == 4) {
                        Renderer.drawSprite(g, 2052, this.posX, this.posY, 2, 33);
                     } else if (this.state == 1 || this.state == 6) {
                        Renderer.drawSprite(g, this.cooldownE == 0 ? 2047 : 2048, this.posX, this.posY, 2, 33);
                     } else if (this.state == 2 || this.state == 10) {
                        Renderer.drawSprite(g, shieldFrames[this.cooldownE], this.posX, this.posY - liftY, 2, 33);
                     }

                     Renderer.drawSprite(
                        g,
                        this.getFlagEffectIdsOr(),
                        this.posX + bodyShiftX + this.cooldownA * this.facing2,
                        this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                        2,
                        17
                     );
                     Renderer.drawSprite(
                        g,
                        this.selectFrame(),
                        this.posX + bodyShiftX + this.adjustX * this.facing2,
                        this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                        2,
                        33
                     );
                  }
               } else if (this.slots[4].def.id == 443) {
                  // Item 443 at tier 3 and up adds a 3-by-3 region from World.sheet beside the
                  // body. Its source row comes from cooldown and its screen position from the
                  // state.
                  if (this.slots[4].tier >= 3) {
                     if (this.facing2 == 1) {
                        Renderer.drawSprite(
                           g,
                           weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                           this.posX + frameOffsets[this.animState][3][1] + weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                           this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                           0,
                           0
                        );
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2077, this.posX, this.posY, 0, 33);
                           // Source rectangle (0, cooldown * 3) of size 3 by 3 is drawn at posX +
                           // 21. The y depends on state, 30 above posY in state 3 and 19 above in
                           // states 4, 1 and 6.
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX + 21, this.posY - 30, 0);
                        } else if (this.state == 4) {
                           Renderer.drawSprite(g, 2076, this.posX, this.posY, 0, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX + 21, this.posY - 19, 0);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, this.cooldownE == 0 ? 2073 : 2072, this.posX, this.posY, 0, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX + 21, this.posY - 19, 0);
                        } else if (this.state == 2 || this.state == 10) {
                           // States 2 and 10 take both the body glow sprite and the region's y
                           // from cooldownE, so the two rise and fall together.
                           Renderer.drawSprite(g, glowFrames[this.cooldownE], this.posX, this.posY - liftY, 0, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX + 21, glowYRight[this.cooldownE], 0);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + bodyShiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                           0,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + bodyShiftX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                           0,
                           33
                        );
                     } else {
                        Renderer.drawSprite(
                           g,
                           weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                           this.posX - frameOffsets[this.animState][3][1] - weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                           this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                           2,
                           24
                        );
                        if (this.state == 3) {
                           Renderer.drawSprite(g, 2077, this.posX, this.posY, 2, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX - 23, this.posY - 30, 0);
                        } else if (this.state == 4) {
                           Renderer.drawSprite(g, 2076, this.posX, this.posY, 2, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX - 24, this.posY - 20, 0);
                        } else if (this.state == 1 || this.state == 6) {
                           Renderer.drawSprite(g, this.cooldownE == 0 ? 2073 : 2072, this.posX, this.posY, 2, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX - 24, this.posY - 20, 0);
                        } else if (this.state == 2 || this.state == 10) {
                           Renderer.drawSprite(g, glowFrames[this.cooldownE], this.posX, this.posY - liftY, 2, 33);
                           g.drawRegion(World.sheet, 0, this.cooldown * 3, 3, 3, 0, this.posX - 24, glowYLeft[this.cooldownE], 0);
                        }

                        Renderer.drawSprite(
                           g,
                           this.getFlagEffectIdsOr(),
                           this.posX + bodyShiftX + this.cooldownA * this.facing2,
                           this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                           2,
                           17
                        );
                        Renderer.drawSprite(
                           g,
                           this.selectFrame(),
                           this.posX + bodyShiftX + this.adjustX * this.facing2,
                           this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                           2,
                           33
                        );
                     }
                  } else if (this.facing2 == 1) {
                     // Item 443 below tier 3 uses the 1712 to 1717 poses and castFrames, with no
                     // sheet region.
                     Renderer.drawSprite(
                        g,
                        weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                        this.posX + frameOffsets[this.animState][3][1] + weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                        this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                        0,
                        0
                     );
                     if (this.state == 3) {
                        Renderer.drawSprite(g, 1716, this.posX, this.posY, 0, 33);
                     } else if (this.state == 4) {
                        Renderer.drawSprite(g, 1717, this.posX, this.posY, 0, 33);
                     } else if (this.state == 1 || this.state == 6) {
                        Renderer.drawSprite(g, this.cooldownE == 0 ? 1712 : 1713, this.posX, this.posY, 0, 33);
                     } else if (this.state == 2 || this.state == 10) {
                        Renderer.drawSprite(g, this.castFrames[this.cooldownE], this.posX, this.posY - liftY, 0, 33);
                     }

                     Renderer.drawSprite(
                        g,
                        this.getFlagEffectIdsOr(),
                        this.posX + bodyShiftX + this.cooldownA * this.facing2,
                        this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                        0,
                        17
                     );
                     Renderer.drawSprite(
                        g,
                        this.selectFrame(),
                        this.posX + bodyShiftX + this.adjustX * this.facing2,
                        this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                        0,
                        33
                     );
                  } else {
                     Renderer.drawSprite(
                        g,
                        weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                        this.posX - frameOffsets[this.animState][3][1] - weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                        this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset - 10,
                        2,
                        24
                     );
                     if (this.state == 3) {
                        Renderer.drawSprite(g, 1716, this.posX, this.posY, 2, 33);
                     } else if (this.state == 4) {
                        Renderer.drawSprite(g, 1717, this.posX, this.posY, 2, 33);
                     } else if (this.state == 1 || this.state == 6) {
                        Renderer.drawSprite(g, this.cooldownE == 0 ? 1712 : 1713, this.posX, this.posY, 2, 33);
                     } else if (this.state == 2 || this.state == 10) {
                        Renderer.drawSprite(g, this.castFrames[this.cooldownE], this.posX, this.posY - liftY, 2, 33);
                     }

                     Renderer.drawSprite(
                        g,
                        this.getFlagEffectIdsOr(),
                        this.posX + bodyShiftX + this.cooldownA * this.facing2,
                        this.posY - frameOffsets[0][0][2] + head.slots[frameOffsets[0][0][0]].yOffset - 12 - crouchY - liftY + this.cooldownB,
                        2,
                        17
                     );
                     Renderer.drawSprite(
                        g,
                        this.selectFrame(),
                        this.posX + bodyShiftX + this.adjustX * this.facing2,
                        this.posY - Renderer.getFrameWidth(this.getSpriteHeight()) - 9 - crouchY - liftY + this.adjustY,
                        2,
                        33
                     );
                  }
               }
            } else if (this.facing2 == 1) {
               // The item sprite for a released charge is drawn before the body, at (curHp,
               // lastStuckY) rather than the anchor, and always mirrored; tier 1 or below and tier
               // 2 and up pick different sprites.
               if (this.chargeReleased && !this.attacking && !this.blocking) {
                  if (this.slots[4].def.id == 485) {
                     if (this.slots[4].tier <= 1) {
                        Renderer.drawSprite(g, 1800, this.curHp, this.lastStuckY, 2, 33);
                     } else {
                        Renderer.drawSprite(g, 2063, this.curHp, this.lastStuckY, 2, 33);
                     }
                  } else if (this.slots[4].def.id == 524) {
                     if (this.slots[4].tier <= 1) {
                        Renderer.drawSprite(g, 2067, this.curHp, this.lastStuckY, 2, 33);
                     } else {
                        Renderer.drawSprite(g, 2071, this.curHp, this.lastStuckY, 2, 33);
                     }
                  }
               }

               // The skill frame's x depends on which frame is shown: 0 sits 14 pixels left, 2
               // sits 25 left, and every other index sits 22 left.
               if (skillAnimFrames != null) {
                  if (this.stepIndex == 0) {
                     Renderer.drawSprite(g, skillAnimFrames[this.stepIndex], this.posX - 14, this.posY - 18, 0, 20);
                  } else if (this.stepIndex != 1 && this.stepIndex == 2) {
                     Renderer.drawSprite(g, skillAnimFrames[this.stepIndex], this.posX - 25, this.posY - 18, 0, 20);
                  } else {
                     Renderer.drawSprite(g, skillAnimFrames[this.stepIndex], this.posX - 22, this.posY - 18, 0, 20);
                  }
               }

               // Plain layering order is weapon, torso, head and legs, each placed by its
               // frameOffsets row plus that slot's own offsets, so later layers cover earlier
               // ones.
               Renderer.drawSprite(
                  g,
                  weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                  this.posX + frameOffsets[this.animState][3][1] + weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                  this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset,
                  0,
                  0
               );
               Renderer.drawSprite(
                  g,
                  torso.slots[frameOffsets[this.animState][1][0]].imageId,
                  this.posX + frameOffsets[this.animState][1][1] + torso.slots[frameOffsets[this.animState][1][0]].xOffset,
                  this.posY - frameOffsets[this.animState][1][2] + torso.slots[frameOffsets[this.animState][1][0]].yOffset,
                  0,
                  0
               );
               // Outside state 2, applyUpdateAt runs between torso and head, and again after the
               // legs at a second position. State 2 replaces that pair with drawFacing and
               // drawExtra.
               if (this.state != 2) {
                  this.applyUpdateAt(g, this.posX + 7, this.posY - 2);
               }

               Renderer.drawSprite(
                  g,
                  head.slots[frameOffsets[this.animState][0][0]].imageId,
                  this.posX + frameOffsets[this.animState][0][1] + head.slots[frameOffsets[this.animState][0][0]].xOffset,
                  this.posY - frameOffsets[this.animState][0][2] + head.slots[frameOffsets[this.animState][0][0]].yOffset,
                  0,
                  0
               );
               Renderer.drawSprite(
                  g,
                  legs.slots[frameOffsets[this.animState][2][0]].imageId,
                  this.posX + frameOffsets[this.animState][2][1] + legs.slots[frameOffsets[this.animState][2][0]].xOffset,
                  this.posY - frameOffsets[this.animState][2][2] + legs.slots[frameOffsets[this.animState][2][0]].yOffset,
                  0,
                  0
               );
               // State 2 draws drawFacing 14 pixels left and drawExtra 7 right. Other states draw
               // applyUpdateAt 7 left and drawExtra 11 right.
               if (this.state == 2) {
                  this.drawFacing(g, this.posX - 14, this.posY - 2);
                  this.drawExtra(g, this.posX + 7, this.posY - 1);
               } else {
                  this.applyUpdateAt(g, this.posX - 7, this.posY - 2);
                  this.drawExtra(g, this.posX + 11, this.posY - 2);
               }
            } else {
               if (this.chargeReleased && !this.attacking && !this.blocking) {
                  if (this.slots[4].def.id == 485) {
                     if (this.slots[4].tier <= 1) {
                        Renderer.drawSprite(g, 1800, this.curHp, this.lastStuckY, 2, 33);
                     } else {
                        Renderer.drawSprite(g, 2063, this.curHp, this.lastStuckY, 2, 33);
                     }
                  } else if (this.slots[4].def.id == 524) {
                     if (this.slots[4].tier <= 1) {
                        Renderer.drawSprite(g, 2067, this.curHp, this.lastStuckY, 2, 33);
                     } else {
                        Renderer.drawSprite(g, 2071, this.curHp, this.lastStuckY, 2, 33);
                     }
                  }
               }

               // The mirrored arm draws every skill frame at one fixed x, 7 pixels left of the
               // anchor.
               if (skillAnimFrames != null) {
                  Renderer.drawSprite(g, skillAnimFrames[this.stepIndex], this.posX - 7, this.posY - 18, 2, 20);
               }

               // Mirrored layers subtract the frameOffsets x and slot xOffset instead of adding
               // them, so the body reflects about posX; y is placed the same way as in the other
               // arm.
               Renderer.drawSprite(
                  g,
                  weapon.slots[frameOffsets[this.animState][3][0]].imageId,
                  this.posX - frameOffsets[this.animState][3][1] - weapon.slots[frameOffsets[this.animState][3][0]].xOffset,
                  this.posY - frameOffsets[this.animState][3][2] + weapon.slots[frameOffsets[this.animState][3][0]].yOffset,
                  2,
                  24
               );
               Renderer.drawSprite(
                  g,
                  torso.slots[frameOffsets[this.animState][1][0]].imageId,
                  this.posX - frameOffsets[this.animState][1][1] - torso.slots[frameOffsets[this.animState][1][0]].xOffset,
                  this.posY - frameOffsets[this.animState][1][2] + torso.slots[frameOffsets[this.animState][1][0]].yOffset,
                  2,
                  24
               );
               if (this.state != 2) {
                  this.applyUpdateAt(g, this.posX - 7, this.posY - 2);
               }

               Renderer.drawSprite(
                  g,
                  head.slots[frameOffsets[this.animState][0][0]].imageId,
                  this.posX - frameOffsets[this.animState][0][1] - head.slots[frameOffsets[this.animState][0][0]].xOffset,
                  this.posY - frameOffsets[this.animState][0][2] + head.slots[frameOffsets[this.animState][0][0]].yOffset,
                  2,
                  24
               );
               Renderer.drawSprite(
                  g,
                  legs.slots[frameOffsets[this.animState][2][0]].imageId,
                  this.posX - frameOffsets[this.animState][2][1] - legs.slots[frameOffsets[this.animState][2][0]].xOffset,
                  this.posY - frameOffsets[this.animState][2][2] + legs.slots[frameOffsets[this.animState][2][0]].yOffset,
                  2,
                  24
               );
               // Mirrored positions of the trailing calls: drawFacing at +14 and drawExtra at -3
               // in state 2; otherwise applyUpdateAt at +5 and drawExtra at -7.
               if (this.state == 2) {
                  this.drawFacing(g, this.posX + 14, this.posY - 2);
                  this.drawExtra(g, this.posX - 3, this.posY - 2);
               } else {
                  this.applyUpdateAt(g, this.posX + 5, this.posY - 2);
                  this.drawExtra(g, this.posX - 7, this.posY - 2);
               }
            }
         }

         // Drawn after every branch, so it covers the whole character; an exception earlier in the
         // frame skips it.
         if (this.showOverlay) {
            Renderer.drawSprite(g, 290, this.posX, this.posY, 0, 33);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Maps lastTorsoId to the value handed to Renderer.getFrameWidth when placing the selectFrame
    * sprite vertically. For example, lastTorsoId 9 returns 123 and lastTorsoId 142 returns 1360.
    */
   private int getSpriteHeight() {
      switch(this.lastTorsoId) {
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
         // Any id not listed, including negative ones, gets the same 26 as id 0.
         default:
            return 26;
      }
   }
}
