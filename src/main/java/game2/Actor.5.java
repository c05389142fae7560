/*
 * Draws one battle actor per call by layering sprites for its part sets, an optional mount or
 * vehicle, gear-dependent extras and a final overlay. draw first looks up four ItemDef sprite sets
 * in World.itemDefs, lets equipment slot 11 override the head set, and falls back to pickSprite
 * when head frames are missing or unloaded. It then branches on action, hidden, mounted,
 * altMounted and direction, with gear[4]'s type id and level choosing sprite ids. The counters
 * skillFrame, gearFrame, helmFrame and walkStep are stepped inside draw from Game.frameCount, so
 * each call both paints and advances animation state. The static poseOffsets table supplies frame
 * indices and offsets per pose and part slot, and getBodyHeight turns mpBarLength into the height
 * used to place the rider's top sprite.
 */
package game2;

/**
 * Holds position, pose, facing, gear and animation state for the private draw routine. draw writes
 * only equipFlags, skillFrame, gearFrame, helmFrame and walkStep; every other field is read as
 * input.
 */
public class Actor extends BattleEntity {
   public Actor linked;
   public boolean selected;
   /**
    * Multiplied by 3 to form the third argument of every drawRegion call on World.effectImage;
    * starts at 0.
    */
   private int effectFrame = 0;
   public long startTime;
   public long endTime;
   /**
    * Anchor for the gear-dependent sprites drawn in action 14 and when showEffect is set; separate
    * from x and y, and not assigned in draw.
    */
   private int cachedPosX;
   private int cachedPosY;
   /**
    * Base anchor for every part: pose and frame x offsets are added to x (subtracted when
    * direction is not 1), and pose y offsets are subtracted from y.
    */
   public int x = 24;
   public int y = 24;
   /**
    * Chooses the drawing path. 14 has its own path; 1/6 and 2/10 set the bob and walk rhythms; 3
    * and 4 pick dedicated mount sprites. The initial 5 matches none of these tests, so bob and
    * lift stay 0 and most mount sprites are skipped.
    */
   public int action = 5;
   /**
    * Only the value 1 is tested. 1 draws with transform argument 0 and added x offsets; any other
    * value uses argument 2 with negated offsets. direction also scales shiftX, riderShiftX and the
    * part and top x offsets.
    */
   public int direction = 1;
   /**
    * Passed to pickSprite when the head set must fall back to a default.
    */
   public int bodyType;
   public int amount;
   public int capacity;
   public int rank;
   public int tier;
   public int grade;
   public int weight;
   public int stage;
   public int count;
   /**
    * Read only while hidden; draws a marker 18 above y.
    */
   public boolean showMarker;
   /**
    * First index into poseOffsets for unmounted parts and the skill test; rider heads in the mount
    * branches always read pose 0.
    */
   public int pose;
   /**
    * Tested before altMounted, so when both are set only the mounted path draws.
    */
   public boolean mounted = false;
   public boolean altMounted = false;
   public boolean showEffect;
   /**
    * In the mounted gear 485 level-2+ path, replaces the bobbing mount sprite with 2057. With
    * direction 1 it also moves the rider 3 in x and 1 in y; the other facing has no such shift.
    */
   private boolean altPose;
   /**
    * Only slot 11 is read, so the array needs at least 12 entries when non-null; that item's
    * appearance replaces the head set.
    */
   public Item[] equipment;
   /**
    * draw reads only gear[4]: its type id (443, 485, 523 or 524) and level select mount, vehicle
    * and effect sprites; other ids draw no mount.
    */
   public Item[] gear = new Item[5];
   /**
    * Index into the array from getSkillFrames; steps at an action-dependent rate and wraps to 0 at
    * that array's length.
    */
   public int skillFrame;
   /**
    * Shared index into the weapon array and, on one gear 524 path, the armor array.
    */
   private int gearFrame;
   /**
    * Cycles through getHelmFrames' array in the altMounted path.
    */
   private int helmFrame;
   public boolean hidden;
   /**
    * Indexed [pose][slot][field]. draw reads slot 0 with the head set, 1 with body, 2 with lower
    * and 3 with back. Field 0 is the frame index into that set's frames, field 1 an x offset,
    * field 2 a y offset subtracted from y.
    */
   public static int[][][] poseOffsets;
   public boolean showOverlay;
   /**
    * Index into World.itemDefs for the head set; overwritten by the appearance of equipment slot
    * 11 when that slot is filled.
    */
   public short equipFlags;
   /**
    * Index for the body set and the key that getBodyHeight switches on.
    */
   public short mpBarLength;
   /**
    * Index into World.itemDefs for the lower set.
    */
   public short expBarLength;
   /**
    * Index into World.itemDefs for the back set, drawn first among parts and behind the altMounted
    * vehicle.
    */
   public short bootId;
   private int idleTicks;
   /**
    * Part and top offsets are added to the rider's pickCode and selectFrame sprites in the mount
    * paths; the x values are multiplied by direction. All start at 0 and draw never changes them.
    */
   private int partOffsetX = 0;
   private int partOffsetY = 0;
   private int topOffsetX = 0;
   private int topOffsetY = 0;
   /**
    * Index 0 to 3 into the four-entry vehicle, walkFrames and effect-y arrays; set from
    * Game.frameCount in the altMounted path.
    */
   private int walkStep = 0;
   /**
    * Walking sprites for gear 443 below level 3, chosen by walkStep.
    */
   private int[] walkFrames = new int[]{1715, 1737, 1714, 1738};

   /**
    * Paints the actor for the current frame back to front, so each later sprite lands over earlier
    * ones, and steps its animation counters. equipFlags, mpBarLength, expBarLength and bootId must
    * each index a World.itemDefs entry with frames.
    */
   private void draw(ScaledGraphics g) {
      try {
         // Short fields used as indices: a negative or too-large value throws here, so nothing is
         // drawn for this call.
         ItemDef headDef = World.itemDefs[this.equipFlags];
         ItemDef bodyDef = World.itemDefs[this.mpBarLength];
         ItemDef lowerDef = World.itemDefs[this.expBarLength];
         ItemDef backDef = World.itemDefs[this.bootId];
         // Writing appearance back to equipFlags makes the next call's first lookup use the same
         // set, even if slot 11 is later emptied.
         if(this.equipment != null && this.equipment[11] != null) {
            headDef = World.itemDefs[this.equipment[11].type.appearance];
            this.equipFlags = this.equipment[11].type.appearance;
         }

         // fall back to the default sprite set when frames are missing or not loaded
         boolean useDefault = true;
         // Fewer than 8 frames counts as incomplete. Otherwise the loop clears useDefault on each
         // pass and breaks with it true at the first null or unloaded frame. The result is false
         // only when every frame exists and Draw.isLoaded accepts each image.
         if(headDef.frames == null || headDef.frames.length < 8) {
            useDefault = true;
         } else {
            for(int index = 0; index < headDef.frames.length; ++index) {
               if(headDef.frames[index] == null || !Draw.isLoaded(headDef.frames[index].imageId)) {
                  useDefault = true;
                  break;
               }

               useDefault = false;
            }
         }

         // Only the head set is replaced; body, lower and back sets are used as looked up.
         if(useDefault) {
            headDef = pickSprite(this.bodyType);
         }

         int[] skillFrames = null;
         // Skill frames are fetched only when the head frame for the current pose has an image id
         // above 4. Otherwise skillFrames stays null, and the skill overlay is neither advanced
         // nor drawn.
         if(headDef.frames[poseOffsets[this.pose][0][0]].imageId <= 4) {
            skillFrames = null;
         } else {
            skillFrames = this.getSkillFrames();
         }

         // skillFrame steps every 10th frame for actions 1 and 6, every 2nd for 2 and 10, and
         // every 3rd for 3 and 4. For example, frameCount 30 with action 1 gives 30 % 10 == 0, so
         // it advances, and a 4-entry array wraps from 3 to 0. Other actions freeze it.
         if(((this.action == 1 || this.action == 6) && Game.frameCount % 10 == 0 || (this.action == 2 || this.action == 10) && Game.frameCount % 2 == 0 || Game.frameCount % 3 == 0 && (this.action == 4 || this.action == 3)) && skillFrames != null) {
            ++this.skillFrame;
            if(this.skillFrame >= skillFrames.length) {
               this.skillFrame = 0;
            }
         }

         // Action 14 always draws sprite 1040 at x, y. When hasMeleeWeapon holds, a gear sprite is
         // first drawn at cachedPosX/Y with transform argument 2. Only ids 485 and 524 add one,
         // chosen by level below 2 or not.
         if(this.action == 14) {
            if(this.hasMeleeWeapon()) {
               if(this.gear[4].type.id == 485) {
                  if(this.gear[4].level < 2) {
                     Draw.drawSprite(g, 1800, this.cachedPosX, this.cachedPosY, 2, 33);
                  } else {
                     Draw.drawSprite(g, 2063, this.cachedPosX, this.cachedPosY, 2, 33);
                  }
               } else if(this.gear[4].type.id == 524) {
                  if(this.gear[4].level < 2) {
                     Draw.drawSprite(g, 2064, this.cachedPosX, this.cachedPosY, 2, 33);
                  } else {
                     Draw.drawSprite(g, 2068, this.cachedPosX, this.cachedPosY, 2, 33);
                  }
               }
            }

            Draw.drawSprite(g, 1040, this.x, this.y, 0, 33);
         } else if(this.hidden) {
            if(this.showMarker) {
               // Sprite 1196 is used when frameCount % 50 equals one of the tested values, and
               // 1195 on every other frame.
               if(Game.frameCount % 50 == 48 || Game.frameCount % 50 == 90) {
                  Draw.drawSprite(g, 1196, this.x, this.y - 18, 0, 3);
               } else {
                  Draw.drawSprite(g, 1195, this.x, this.y - 18, 0, 3);
               }
            }
         } else {
            // Per-call offsets: shiftX moves the rider sideways, bob is added to the mounted
            // rider's y, and raise and lift are subtracted from the altMounted rider's y.
            int shiftX = 0;
            int bob = 0;
            int raise = 0;
            int lift = 0;
            int[] weaponFrames;
            // gearFrame advances on every call that gets a weapon array, in every branch below,
            // and wraps at that array's length before any use.
            if((weaponFrames = this.getWeaponFrames()) != null) {
               ++this.gearFrame;
               if(this.gearFrame >= weaponFrames.length) {
                  this.gearFrame = 0;
               }
            }

            // Mounted path: gear[4] ids 485 and 524 pick the mount sprites. The mount is drawn
            // first, then pickCode's sprite with last argument 17, then selectFrame's sprite. Any
            // other id draws nothing here.
            if(this.mounted) {
               if(this.gear[4].type.id == 485) {
                  if(this.gear[4].level < 2) {
                     // For actions 1/6, frameCount % 20 > 12 gives bob 1 on residues 13 to 19, 7
                     // frames of 20. For 2/10, % 6 > 3 gives 1 on residues 4 and 5, 2 of 6. Other
                     // actions keep bob 0.
                     if(this.action == 1 || this.action == 6) {
                        bob = Game.frameCount % 20 > 12?1:0;
                     } else if(this.action == 2 || this.action == 10) {
                        bob = Game.frameCount % 6 > 3?1:0;
                     }

                     // Action 3 moves the rider 5 against the facing: -5 with direction 1, +5 with
                     // direction -1.
                     if(this.action == 3) {
                        shiftX = -5 * this.direction;
                     }

                     // Facing 1 passes transform argument 0 and the other branch 2; mount and
                     // rider coordinates are otherwise the same apart from direction-scaled terms.
                     if(this.direction == 1) {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 1711, this.x, this.y + 2, 0, 33);
                        } else {
                           Draw.drawSprite(g, bob == 0?1709:1710, this.x, this.y, 0, 33);
                        }

                        // Rider y uses pose 0 and the head frame's offsetY, minus 12, plus bob and
                        // partOffsetY. Example: y 24, pose y offset 10, offsetY 2, bob 1 and
                        // partOffsetY 0 give 24 - 10 + 2 - 12 + 1 = 5.
                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                        // The top sprite sits imageHeight(getBodyHeight()) + 8 above y, so a
                        // larger value from getBodyHeight raises it. bob and topOffsetY apply as
                        // for the head.
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                     } else {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 1711, this.x, this.y + 2, 2, 33);
                        } else {
                           Draw.drawSprite(g, bob == 0?1709:1710, this.x, this.y, 2, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 2, 33);
                     }
                  } else {
                     // Same rhythm as the level-below-2 path, written with inverted tests.
                     if(this.action != 1 && this.action != 6) {
                        if(this.action == 2 || this.action == 10) {
                           bob = Game.frameCount % 6 > 3?1:0;
                        }
                     } else {
                        bob = Game.frameCount % 20 > 12?1:0;
                     }

                     if(this.action == 3) {
                        shiftX = -5 * this.direction;
                     }

                     if(this.direction == 1) {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2057, this.x, this.y + 2, 0, 33);
                        } else {
                           // altPose swaps the bobbing pair 2056/2055 for the fixed sprite 2057.
                           if(!this.altPose) {
                              Draw.drawSprite(g, bob == 0?2056:2055, this.x, this.y, 0, 33);
                           } else {
                              Draw.drawSprite(g, 2057, this.x, this.y, 0, 33);
                           }

                           // For action 2, weapon frames go at x - 25 here and x + 25 in the other
                           // facing, indexed by the gearFrame already wrapped above.
                           if(this.action == 2 && weaponFrames != null) {
                              Draw.drawSprite(g, weaponFrames[this.gearFrame], this.x - 25, this.y - 2, 0, 33);
                           }
                        }

                        if(!this.altPose) {
                           Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                           Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                        } else {
                           // altPose offsets both rider sprites by -3 in x and -1 in y.
                           Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction - 3, this.y - 1 - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                           Draw.drawSprite(g, this.selectFrame(), this.x - 3 + this.topOffsetX * this.direction, this.y - 1 - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                        }
                     } else {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2057, this.x, this.y + 2, 2, 33);
                        } else {
                           if(!this.altPose) {
                              Draw.drawSprite(g, bob == 0?2056:2055, this.x, this.y, 2, 33);
                           } else {
                              Draw.drawSprite(g, 2057, this.x, this.y, 2, 33);
                           }

                           if(this.action == 2 && weaponFrames != null) {
                              Draw.drawSprite(g, weaponFrames[this.gearFrame], this.x + 25, this.y - 2, 2, 33);
                           }
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 2, 33);
                     }
                  }
               } else if(this.gear[4].type.id == 524) {
                  // Gear 524 by level: below 2 uses sprites 2064 to 2066 with no armor. The next
                  // test is reached only at level 2 or more, so its true case means level 4 or
                  // more and adds armor frames. Levels 2 and 3 fall to the last branch, which
                  // draws the 2068 to 2070 mount alone.
                  if(this.gear[4].level < 2) {
                     if(this.action == 1 || this.action == 6) {
                        bob = Game.frameCount % 20 > 12?1:0;
                     } else if(this.action == 2 || this.action == 10) {
                        bob = Game.frameCount % 6 > 3?1:0;
                     }

                     if(this.action == 3) {
                        shiftX = -5 * this.direction;
                     }

                     if(this.direction == 1) {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2066, this.x, this.y + 2, 0, 33);
                        } else {
                           Draw.drawSprite(g, bob == 0?2064:2065, this.x, this.y, 0, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                     } else {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2066, this.x, this.y + 2, 2, 33);
                        } else {
                           Draw.drawSprite(g, bob == 0?2064:2065, this.x, this.y, 2, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 2, 33);
                     }
                  } else if(this.gear[4].level < 2 || this.gear[4].level >= 4) {
                     int[] armorFrames;
                     // gearFrame is stepped again here against the armor array, so when both
                     // arrays exist it moves twice per call. The wrap here keeps it below
                     // armorFrames' length for the indexing that follows.
                     if((armorFrames = this.getArmorFrames()) != null) {
                        ++this.gearFrame;
                        if(this.gearFrame >= armorFrames.length) {
                           this.gearFrame = 0;
                        }
                     }

                     if(this.action != 1 && this.action != 6) {
                        if(this.action == 2 || this.action == 10) {
                           bob = Game.frameCount % 6 > 3?1:0;
                        }
                     } else {
                        bob = Game.frameCount % 20 > 12?1:0;
                     }

                     if(this.action == 3) {
                        shiftX = -5 * this.direction;
                     }

                     if(this.direction == 1) {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2070, this.x, this.y + 2, 0, 33);
                           // Action 3 places the two armor frames at (+13, -17) and (-24, +2) from
                           // x, y; actions 4, 1/6 and 2/10 use (+15, 0) and (-27, 0). Other
                           // actions draw no mount or armor but still draw the rider.
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 13, this.y - 17, 0, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 24, this.y + 2, 0, 33);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 15, this.y, 0, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 27, this.y, 0, 33);
                        } else if(this.action != 2 && this.action != 10) {
                           if(this.action == 1 || this.action == 6) {
                              Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                              Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 15, this.y, 0, 33);
                              Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 27, this.y, 0, 33);
                           }
                        } else {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 15, this.y, 0, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 27, this.y, 0, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                     } else {
                        // The other facing does not simply negate offsets: action 3 uses (-12,
                        // -17) and (+25, +3). The action 3 test is a separate if, but 3 matches
                        // nothing in the chain after it.
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2070, this.x, this.y + 2, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 12, this.y - 17, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 25, this.y + 3, 2, 33);
                        }

                        if(this.action == 4) {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 15, this.y, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 27, this.y, 2, 33);
                        } else if(this.action != 2 && this.action != 10) {
                           if(this.action == 1 || this.action == 6) {
                              Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                              Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 15, this.y, 2, 33);
                              Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 27, this.y, 2, 33);
                           }
                        } else {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x - 15, this.y, 2, 33);
                           Draw.drawSprite(g, armorFrames[this.gearFrame], this.x + 27, this.y, 2, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 2, 33);
                     }
                  } else {
                     // Levels 2 and 3: same timing and mount sprites, and no armor frames are
                     // drawn, though gearFrame still steps against armorFrames.
                     int[] armorFrames;
                     if((armorFrames = this.getArmorFrames()) != null) {
                        ++this.gearFrame;
                        if(this.gearFrame >= armorFrames.length) {
                           this.gearFrame = 0;
                        }
                     }

                     if(this.action == 1 || this.action == 6) {
                        bob = Game.frameCount % 20 > 12?1:0;
                     } else if(this.action == 2 || this.action == 10) {
                        bob = Game.frameCount % 6 > 3?1:0;
                     }

                     if(this.action == 3) {
                        shiftX = -5 * this.direction;
                     }

                     if(this.direction == 1) {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2070, this.x, this.y + 2, 0, 33);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                        } else if(this.action != 2 && this.action != 10) {
                           if(this.action == 1 || this.action == 6) {
                              Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                           }
                        } else {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 0, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 0, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 0, 33);
                     } else {
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2070, this.x, this.y + 2, 2, 33);
                        }

                        if(this.action == 4) {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                        } else if(this.action != 2 && this.action != 10) {
                           if(this.action == 1 || this.action == 6) {
                              Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                           }
                        } else {
                           Draw.drawSprite(g, bob == 0?2068:2069, this.x, this.y, 2, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + shiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 + bob + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 8 + bob + this.topOffsetY, 2, 33);
                     }
                  }
               }
            } else {
               // altMounted path, reached only when mounted is false. gear[4] ids 523 and 443 draw
               // the back part, then a vehicle, then the rider; any other id draws nothing.
               if(this.altMounted) {
                  int[] helmFrames;
                  if((helmFrames = this.getHelmFrames()) != null) {
                     ++this.helmFrame;
                     if(this.helmFrame >= helmFrames.length) {
                        this.helmFrame = 0;
                     }
                  }

                  int[] vehicleFramesAlt;
                  int[] vehicleFrames;
                  // For actions 2/10, walkStep and lift follow frameCount % 12: 0-3 give step 0,
                  // lift 0; 4-6 give 1, 2; 7-9 give 2, 4; 10-11 give 3, 2. For example, frameCount
                  // 20 gives 20 % 12 = 8, so step 2, and vehicle and rider move 4 in y.
                  if(this.action != 1 && this.action != 6) {
                     if(this.action == 2 || this.action == 10) {
                        if(Game.frameCount % 12 <= 3) {
                           this.walkStep = 0;
                        } else if(Game.frameCount % 12 <= 6) {
                           this.walkStep = 1;
                           lift = 2;
                        } else if(Game.frameCount % 12 <= 9) {
                           this.walkStep = 2;
                           lift = 4;
                        } else {
                           this.walkStep = 3;
                           lift = 2;
                        }
                     }
                  } else {
                     // Actions 1/6 alternate walkStep 0 and 1 and set lift to -walkStep; because
                     // lift is subtracted, step 1 adds 1 to the rider's y. Other actions keep the
                     // previous walkStep with lift 0.
                     this.walkStep = Game.frameCount % 20 > 12?1:0;
                     lift = -this.walkStep;
                  }

                  // Four-entry arrays indexed by walkStep: vehicle sprites for 523, the alternate
                  // set for 443 level 3+, and effect y values for facing 1 and for the other
                  // facing.
                  vehicleFrames = new int[]{2050, 2053, 2049, 2052};
                  vehicleFramesAlt = new int[]{2075, 2078, 2074, 2079};
                  int[] effectYRight = new int[]{this.y - 22, this.y - 23, this.y - 22, this.y - 23};
                  int[] effectYLeft = new int[]{this.y - 22, this.y - 23, this.y - 22, this.y - 22};
                  int riderShiftX;
                  // Action 3 shifts the rider 5 against the facing and raises it by 5; every other
                  // action shifts by 3 with no raise.
                  if(this.action == 3) {
                     riderShiftX = -5 * this.direction;
                     raise = 5;
                  } else {
                     riderShiftX = -3 * this.direction;
                  }

                  if(this.gear[4].type.id == 523) {
                     if(this.direction == 1) {
                        // The back part is drawn before the vehicle with an extra -10 on y. The
                        // facing-1 call adds pose and frame x offsets with last arguments 0, 0;
                        // the other facing subtracts them with 2, 24.
                        Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x + poseOffsets[this.pose][3][1] + backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 0, 0);
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2051, this.x, this.y, 0, 33);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, 2052, this.x, this.y, 0, 33);
                        } else if(this.action != 1 && this.action != 6) {
                           if(this.action == 2 || this.action == 10) {
                              Draw.drawSprite(g, vehicleFrames[this.walkStep], this.x, this.y - lift, 0, 33);
                           }
                        } else {
                           Draw.drawSprite(g, this.walkStep == 0?2047:2048, this.x, this.y, 0, 33);
                        }

                        // Rider sprites use riderShiftX and subtract raise and lift; the top
                        // sprite sits 9 above the body image height, against 8 when mounted.
                        Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 0, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 0, 33);
                     } else {
                        Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x - poseOffsets[this.pose][3][1] - backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 2, 24);
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2051, this.x, this.y, 2, 33);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, 2052, this.x, this.y, 2, 33);
                        } else if(this.action != 1 && this.action != 6) {
                           if(this.action == 2 || this.action == 10) {
                              Draw.drawSprite(g, vehicleFrames[this.walkStep], this.x, this.y - lift, 2, 33);
                           }
                        } else {
                           Draw.drawSprite(g, this.walkStep == 0?2047:2048, this.x, this.y, 2, 33);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 2, 33);
                     }
                  } else if(this.gear[4].type.id == 443) {
                     // Gear 443 below level 3 uses sprites 1712 to 1717 and walkFrames. Level 3
                     // and above uses 2072 to 2077 with vehicleFramesAlt, plus an effectImage
                     // region beside the vehicle.
                     if(this.gear[4].level < 3) {
                        if(this.direction == 1) {
                           Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x + poseOffsets[this.pose][3][1] + backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 0, 0);
                           if(this.action == 3) {
                              Draw.drawSprite(g, 1716, this.x, this.y, 0, 33);
                           } else if(this.action == 4) {
                              Draw.drawSprite(g, 1717, this.x, this.y, 0, 33);
                           } else if(this.action != 1 && this.action != 6) {
                              if(this.action == 2 || this.action == 10) {
                                 // walkFrames has four entries, matching the walkStep range 0 to 3
                                 // set for actions 2 and 10.
                                 Draw.drawSprite(g, this.walkFrames[this.walkStep], this.x, this.y - lift, 0, 33);
                              }
                           } else {
                              Draw.drawSprite(g, this.walkStep == 0?1712:1713, this.x, this.y, 0, 33);
                           }

                           Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 0, 17);
                           Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 0, 33);
                        } else {
                           Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x - poseOffsets[this.pose][3][1] - backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 2, 24);
                           if(this.action == 3) {
                              Draw.drawSprite(g, 1716, this.x, this.y, 2, 33);
                           } else if(this.action == 4) {
                              Draw.drawSprite(g, 1717, this.x, this.y, 2, 33);
                           } else if(this.action != 1 && this.action != 6) {
                              if(this.action == 2 || this.action == 10) {
                                 Draw.drawSprite(g, this.walkFrames[this.walkStep], this.x, this.y - lift, 2, 33);
                              }
                           } else {
                              Draw.drawSprite(g, this.walkStep == 0?1712:1713, this.x, this.y, 2, 33);
                           }

                           Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 2, 17);
                           Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 2, 33);
                        }
                     } else if(this.direction == 1) {
                        Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x + poseOffsets[this.pose][3][1] + backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 0, 0);
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2077, this.x, this.y, 0, 33);
                           // The effect region follows the vehicle at a fixed offset per action;
                           // while walking, its y comes from effectYRight by walkStep.
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x + 21, this.y - 30, 0);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, 2076, this.x, this.y, 0, 33);
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x + 21, this.y - 19, 0);
                        } else if(this.action != 1 && this.action != 6) {
                           if(this.action == 2 || this.action == 10) {
                              Draw.drawSprite(g, vehicleFramesAlt[this.walkStep], this.x, this.y - lift, 0, 33);
                              g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x + 21, effectYRight[this.walkStep], 0);
                           }
                        } else {
                           Draw.drawSprite(g, this.walkStep == 0?2073:2072, this.x, this.y, 0, 33);
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x + 21, this.y - 19, 0);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 0, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 0, 33);
                     } else {
                        Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x - poseOffsets[this.pose][3][1] - backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY - 10, 2, 24);
                        if(this.action == 3) {
                           Draw.drawSprite(g, 2077, this.x, this.y, 2, 33);
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x - 23, this.y - 30, 0);
                        } else if(this.action == 4) {
                           Draw.drawSprite(g, 2076, this.x, this.y, 2, 33);
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x - 24, this.y - 20, 0);
                        } else if(this.action != 1 && this.action != 6) {
                           if(this.action == 2 || this.action == 10) {
                              Draw.drawSprite(g, vehicleFramesAlt[this.walkStep], this.x, this.y - lift, 2, 33);
                              // The other facing uses x - 24 (x - 23 for action 3) and
                              // effectYLeft, whose last entry is y - 22 where effectYRight has y -
                              // 23.
                              g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x - 24, effectYLeft[this.walkStep], 0);
                           }
                        } else {
                           Draw.drawSprite(g, this.walkStep == 0?2073:2072, this.x, this.y, 2, 33);
                           g.drawRegion(World.effectImage, 0, this.effectFrame * 3, 3, 3, 0, this.x - 24, this.y - 20, 0);
                        }

                        Draw.drawSprite(g, this.pickCode(), this.x + riderShiftX + this.partOffsetX * this.direction, this.y - poseOffsets[0][0][2] + headDef.frames[poseOffsets[0][0][0]].offsetY - 12 - raise - lift + this.partOffsetY, 2, 17);
                        Draw.drawSprite(g, this.selectFrame(), this.x + riderShiftX + this.topOffsetX * this.direction, this.y - Draw.imageHeight(this.getBodyHeight()) - 9 - raise - lift + this.topOffsetY, 2, 33);
                     }
                  }
               } else if(this.direction == 1) {
                  // The gear-effect sprite at cachedPosX/Y is drawn before every body part, so the
                  // parts cover it; ids 485 and 524 choose between two sprites by level up to 1 or
                  // above.
                  if(this.showEffect && !this.mounted && !this.altMounted) {
                     if(this.gear[4].type.id == 485) {
                        if(this.gear[4].level <= 1) {
                           Draw.drawSprite(g, 1800, this.cachedPosX, this.cachedPosY, 2, 33);
                        } else {
                           Draw.drawSprite(g, 2063, this.cachedPosX, this.cachedPosY, 2, 33);
                        }
                     } else if(this.gear[4].type.id == 524) {
                        if(this.gear[4].level <= 1) {
                           Draw.drawSprite(g, 2067, this.cachedPosX, this.cachedPosY, 2, 33);
                        } else {
                           Draw.drawSprite(g, 2071, this.cachedPosX, this.cachedPosY, 2, 33);
                        }
                     }
                  }

                  // The skill overlay's x offset depends on the frame: -14 for frame 0, -25 for
                  // frame 2, -22 otherwise, always 18 above y. The other facing uses a single -7.
                  if(skillFrames != null) {
                     if(this.skillFrame == 0) {
                        Draw.drawSprite(g, skillFrames[this.skillFrame], this.x - 14, this.y - 18, 0, 20);
                     } else if(this.skillFrame != 1) {
                        if(this.skillFrame == 2) {
                           Draw.drawSprite(g, skillFrames[this.skillFrame], this.x - 25, this.y - 18, 0, 20);
                        } else {
                           Draw.drawSprite(g, skillFrames[this.skillFrame], this.x - 22, this.y - 18, 0, 20);
                        }
                     } else {
                        Draw.drawSprite(g, skillFrames[this.skillFrame], this.x - 22, this.y - 18, 0, 20);
                     }
                  }

                  // Part order is back (slot 3), body (slot 1), hand, head (slot 0), lower (slot
                  // 2), then held item or hand and accessory. Each part's x is x plus the pose x
                  // offset plus the frame offsetX, e.g. 24 + 3 + (-2) = 25.
                  Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x + poseOffsets[this.pose][3][1] + backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY, 0, 0);
                  Draw.drawSprite(g, bodyDef.frames[poseOffsets[this.pose][1][0]].imageId, this.x + poseOffsets[this.pose][1][1] + bodyDef.frames[poseOffsets[this.pose][1][0]].offsetX, this.y - poseOffsets[this.pose][1][2] + bodyDef.frames[poseOffsets[this.pose][1][0]].offsetY, 0, 0);
                  // Action 2 skips this first hand and instead draws the held item after the lower
                  // part.
                  if(this.action != 2) {
                     drawHand(g, this.x + 7, this.y - 2);
                  }

                  Draw.drawSprite(g, headDef.frames[poseOffsets[this.pose][0][0]].imageId, this.x + poseOffsets[this.pose][0][1] + headDef.frames[poseOffsets[this.pose][0][0]].offsetX, this.y - poseOffsets[this.pose][0][2] + headDef.frames[poseOffsets[this.pose][0][0]].offsetY, 0, 0);
                  Draw.drawSprite(g, lowerDef.frames[poseOffsets[this.pose][2][0]].imageId, this.x + poseOffsets[this.pose][2][1] + lowerDef.frames[poseOffsets[this.pose][2][0]].offsetX, this.y - poseOffsets[this.pose][2][2] + lowerDef.frames[poseOffsets[this.pose][2][0]].offsetY, 0, 0);
                  // Hand, held item and accessory use fixed offsets from x, y and ignore
                  // poseOffsets.
                  if(this.action == 2) {
                     drawHeldItem(g, this.x - 14, this.y - 2);
                     drawAccessory(g, this.x + 7, this.y - 1);
                  } else {
                     drawHand(g, this.x - 7, this.y - 2);
                     drawAccessory(g, this.x + 11, this.y - 2);
                  }
               } else {
                  if(this.showEffect && !this.mounted && !this.altMounted) {
                     if(this.gear[4].type.id == 485) {
                        if(this.gear[4].level <= 1) {
                           Draw.drawSprite(g, 1800, this.cachedPosX, this.cachedPosY, 2, 33);
                        } else {
                           Draw.drawSprite(g, 2063, this.cachedPosX, this.cachedPosY, 2, 33);
                        }
                     } else if(this.gear[4].type.id == 524) {
                        if(this.gear[4].level <= 1) {
                           Draw.drawSprite(g, 2067, this.cachedPosX, this.cachedPosY, 2, 33);
                        } else {
                           Draw.drawSprite(g, 2071, this.cachedPosX, this.cachedPosY, 2, 33);
                        }
                     }
                  }

                  if(skillFrames != null) {
                     Draw.drawSprite(g, skillFrames[this.skillFrame], this.x - 7, this.y - 18, 2, 20);
                  }

                  // The other facing subtracts both the pose x offset and the frame offsetX, so
                  // the earlier example gives 24 - 3 + 2 = 23. Every part here passes 2 and 24 as
                  // its last two arguments.
                  Draw.drawSprite(g, backDef.frames[poseOffsets[this.pose][3][0]].imageId, this.x - poseOffsets[this.pose][3][1] - backDef.frames[poseOffsets[this.pose][3][0]].offsetX, this.y - poseOffsets[this.pose][3][2] + backDef.frames[poseOffsets[this.pose][3][0]].offsetY, 2, 24);
                  Draw.drawSprite(g, bodyDef.frames[poseOffsets[this.pose][1][0]].imageId, this.x - poseOffsets[this.pose][1][1] - bodyDef.frames[poseOffsets[this.pose][1][0]].offsetX, this.y - poseOffsets[this.pose][1][2] + bodyDef.frames[poseOffsets[this.pose][1][0]].offsetY, 2, 24);
                  if(this.action != 2) {
                     drawHand(g, this.x - 7, this.y - 2);
                  }

                  Draw.drawSprite(g, headDef.frames[poseOffsets[this.pose][0][0]].imageId, this.x - poseOffsets[this.pose][0][1] - headDef.frames[poseOffsets[this.pose][0][0]].offsetX, this.y - poseOffsets[this.pose][0][2] + headDef.frames[poseOffsets[this.pose][0][0]].offsetY, 2, 24);
                  Draw.drawSprite(g, lowerDef.frames[poseOffsets[this.pose][2][0]].imageId, this.x - poseOffsets[this.pose][2][1] - lowerDef.frames[poseOffsets[this.pose][2][0]].offsetX, this.y - poseOffsets[this.pose][2][2] + lowerDef.frames[poseOffsets[this.pose][2][0]].offsetY, 2, 24);
                  if(this.action == 2) {
                     drawHeldItem(g, this.x + 14, this.y - 2);
                     drawAccessory(g, this.x - 3, this.y - 2);
                  } else {
                     drawHand(g, this.x + 5, this.y - 2);
                     drawAccessory(g, this.x - 7, this.y - 2);
                  }
               }
            }
         }

         // Sprite 290 is drawn last over whichever branch ran, including hidden actors and action
         // 14.
         if(!this.showOverlay) {
            return;
         }

         Draw.drawSprite(g, 290, this.x, this.y, 0, 33);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Maps mpBarLength to the value draw passes to Draw.imageHeight when placing the rider's top
    * sprite. Seventeen cases return their own value, e.g. 4 gives 58 and 157 gives 1519. Case 0,
    * the listed cases grouped with default, and any unlisted value, including negatives and 156,
    * return 26.
    */
   private int getBodyHeight() {
      switch(this.mpBarLength) {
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
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 107:
      case 108:
      case 109:
      case 110:
      case 111:
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
      case 118:
      case 119:
      case 120:
      case 121:
      case 122:
      case 123:
      case 124:
      case 125:
      case 126:
      case 127:
      case 128:
      case 129:
      case 130:
      case 131:
      case 132:
      case 133:
      case 134:
      case 135:
      case 136:
      case 137:
      case 138:
      case 139:
      case 140:
      case 141:
      case 143:
      case 144:
      case 145:
      case 146:
      case 147:
      case 148:
      case 149:
      case 150:
      case 151:
      case 152:
      case 153:
      case 154:
      // The cases listed just above share the default body, so they behave exactly like any
      // unlisted value.
      default:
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
      }
   }
}
