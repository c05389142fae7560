package game3;

public class Player extends Entity {

   public Player linkedPlayer;
   public Player pairedPlayer;
   public boolean blinking;
   public boolean marked;
   public boolean locked;
   public long createdAt;
   public Profile profile;
   public long lastActionTime;
   public long lastMoveTime;
   public int posX = 24;
   public int posY = 24;
   public int moveDx;
   public int moveDy;
   public int mode = 5;
   public int facing = 1;
   public int classCode;
   public int ammo3;
   public int animFrame2;
   public int ammo4;
   public int armor;
   public int hp;
   public int maxHp;
   public int attackPower;
   public int rangedPower;
   public int shieldIndex;
   public int bodyIndex;
   public String name;
   public String chatText = "";
   public byte chatType;
   public int climbLimit = 32;
   private int bubbleOffset = 16;
   public boolean isPlayer;
   public int animIndex;
   public boolean attacking = false;
   public boolean blocking = false;
   public Appearance appearance2;
   private ObjectVector effects2 = new ObjectVector();
   private boolean canChat = true;
   public Item[] equipItems;
   public Item[] bodyItems = new Item[5];
   public byte faction;
   public Overlay grabbedItem;
   public Overlay overlayEffect;
   public Menu activeMenu;
   public Player attackTarget;
   public Duel duel;
   public short[] effectTimers;
   /**
    * -9999 marks no attacker. drawLabels tests attackerIdB >= 0 but attackerIdA > 0.
    */
   public int attackerIdA = -9999;
   public int attackerIdB = -9999;
   public byte emoteTimer;
   public boolean dying;
   public static boolean debugMode;
   private int flashCounter = 0;
   private boolean flashing;
   public short animId = -1;
   private int effectIndex = -1;
   public int effectIndex2 = -1;
   private Effect effectSprite;
   public Effect effectSprite2;
   private int frameCounter;
   private int firstEffectFrame;
   private int secondEffectFrame;
   private int thirdEffectFrame;
   private int firstEffectX;
   private int secondEffectX;
   private int thirdEffectX;
   private int firstEffectY;
   private int secondEffectY;
   private int thirdEffectY;
   /**
    * The three skill effect slots each keep their own frame and offsets, and each is cleared when
    * it has played all of its frames.
    */
   private Effect firstEffect = null;
   private Effect secondEffect = null;
   private Effect thirdEffect = null;
   public ChatMenu chatMenu = null;
   public Skill castingSkill;
   public PendingHit[] hitCandidates;
   private byte stateCode;
   
   
   public void drawActor(ScaledGraphics graphics) {
      if(isOnScreen()) {
         drawBody(graphics, this.posX, this.posY);
         // In mode 15, or while effectTimers[0] is positive, only the body is drawn: no labels,
         // skill, hits, effects or shadow.
         if(this.mode != 15 && (this.effectTimers == null || this.effectTimers[0] <= 0)) {
            this.drawLabels(graphics);
            // While a skill is set but frameCounter has run past its frames, the character is
            // drawn normally.
            if(this.castingSkill != null && this.frameCounter < this.currentFrames().length) {
               // play the current frame of the skill being cast
               try {
                  SkillFrame[] frames = this.currentFrames();
                  this.animIndex = frames[this.frameCounter].pose;
                  // Effect numbers in a skill frame are 1-based and 0 means no new effect. A
                  // nonzero value restarts this slot from frame 0, even if an earlier effect in
                  // the slot is still playing.
                  if(frames[this.frameCounter].firstEffect != 0) {
                     this.firstEffect = Assets.effects[frames[this.frameCounter].firstEffect - 1];
                     this.firstEffectY = 0;
                     this.firstEffectX = 0;
                     this.firstEffectFrame = 0;
                  }

                  if(frames[this.frameCounter].secondEffect != 0) {
                     this.secondEffect = Assets.effects[frames[this.frameCounter].secondEffect - 1];
                     this.secondEffectY = 0;
                     this.secondEffectX = 0;
                     this.secondEffectFrame = 0;
                  }

                  if(frames[this.frameCounter].thirdEffect != 0) {
                     this.thirdEffect = Assets.effects[frames[this.frameCounter].thirdEffect - 1];
                     this.thirdEffectY = 0;
                     this.thirdEffectX = 0;
                     this.thirdEffectFrame = 0;
                  }

                  if(frames != null && frames[this.frameCounter] != null && frames[this.frameCounter].extraEffect != 0) {
                     // A nonzero extraEffect (also 1-based) replaces any current chatMenu. Its
                     // position is taken from posX/posY plus the frame offsets, with no mirroring
                     // for facing.
                     this.chatMenu = new ChatMenu(this, Assets.extraEffects[frames[this.frameCounter].extraEffect - 1]);
                     this.chatMenu.duration = 10;
                     this.chatMenu.x = this.posX + frames[this.frameCounter].extraX;
                     this.chatMenu.y = this.posY + frames[this.frameCounter].extraY;
                  }

                  this.drawCharacter(graphics);
                  if(this.facing == 1) {
                     if(this.firstEffect != null) {
                        // An X offset of 0 counts as unset, so it is copied from the current skill
                        // frame and then held while the effect plays on. A real offset of 0 is
                        // re-read from whichever skill frame is current on each draw.
                        if(this.firstEffectX == 0) {
                           this.firstEffectX = frames[this.frameCounter].firstEffectX;
                        }

                        if(this.firstEffectY == 0) {
                           this.firstEffectY = frames[this.frameCounter].firstEffectY;
                        }

                        Sprites.draw(graphics, this.firstEffect.frames[this.firstEffectFrame].imageId, this.posX + this.firstEffectX + this.firstEffect.frames[this.firstEffectFrame].offsetX, this.posY + this.firstEffectY + this.firstEffect.frames[this.firstEffectFrame].offsetY, 0, 3);
                        ++this.firstEffectFrame;
                        if(this.firstEffectFrame >= this.firstEffect.frames.length) {
                           this.firstEffect = null;
                           this.firstEffectY = 0;
                           this.firstEffectX = 0;
                           this.firstEffectFrame = 0;
                        }
                     }

                     if(this.secondEffect != null) {
                        if(this.secondEffectX == 0) {
                           this.secondEffectX = frames[this.frameCounter].secondEffectX;
                        }

                        if(this.secondEffectY == 0) {
                           this.secondEffectY = frames[this.frameCounter].secondEffectY;
                        }

                        Sprites.draw(graphics, this.secondEffect.frames[this.secondEffectFrame].imageId, this.posX + this.secondEffectX + this.secondEffect.frames[this.secondEffectFrame].offsetX, this.posY + this.secondEffectY + this.secondEffect.frames[this.secondEffectFrame].offsetY, 0, 3);
                        ++this.secondEffectFrame;
                        if(this.secondEffectFrame >= this.secondEffect.frames.length) {
                           this.secondEffect = null;
                           this.secondEffectY = 0;
                           this.secondEffectX = 0;
                           this.secondEffectFrame = 0;
                        }
                     }

                     if(this.thirdEffect != null) {
                        if(this.thirdEffectX == 0) {
                           this.thirdEffectX = frames[this.frameCounter].thirdEffectX;
                        }

                        if(this.thirdEffectY == 0) {
                           this.thirdEffectY = frames[this.frameCounter].thirdEffectY;
                        }

                        Sprites.draw(graphics, this.thirdEffect.frames[this.thirdEffectFrame].imageId, this.posX + this.thirdEffectX + this.thirdEffect.frames[this.thirdEffectFrame].offsetX, this.posY + this.thirdEffectY + this.thirdEffect.frames[this.thirdEffectFrame].offsetY, 0, 3);
                        ++this.thirdEffectFrame;
                        if(this.thirdEffect.frames != null && this.thirdEffectFrame >= this.thirdEffect.frames.length) {
                           this.thirdEffect = null;
                           this.thirdEffectY = 0;
                           this.thirdEffectX = 0;
                           this.thirdEffectFrame = 0;
                        }
                     }
                  } else {
                     // For any facing other than 1, the X offsets are subtracted to mirror them
                     // around posX, and the sprite is drawn with transform argument 2 instead of
                     // 0.
                     if(this.firstEffect != null) {
                        if(this.firstEffectX == 0) {
                           this.firstEffectX = frames[this.frameCounter].firstEffectX;
                        }

                        if(this.firstEffectY == 0) {
                           this.firstEffectY = frames[this.frameCounter].firstEffectY;
                        }

                        Sprites.draw(graphics, this.firstEffect.frames[this.firstEffectFrame].imageId, this.posX - this.firstEffectX - this.firstEffect.frames[this.firstEffectFrame].offsetX, this.posY + this.firstEffectY + this.firstEffect.frames[this.firstEffectFrame].offsetY, 2, 3);
                        ++this.firstEffectFrame;
                        if(this.firstEffectFrame >= this.firstEffect.frames.length) {
                           this.firstEffect = null;
                           this.firstEffectFrame = 0;
                           this.firstEffectX = 0;
                           this.firstEffectY = 0;
                        }
                     }

                     if(this.secondEffect != null) {
                        if(this.secondEffectX == 0) {
                           this.secondEffectX = frames[this.frameCounter].secondEffectX;
                        }

                        if(this.secondEffectY == 0) {
                           this.secondEffectY = frames[this.frameCounter].secondEffectY;
                        }

                        Sprites.draw(graphics, this.secondEffect.frames[this.secondEffectFrame].imageId, this.posX - this.secondEffectX - this.secondEffect.frames[this.secondEffectFrame].offsetX, this.posY + this.secondEffectY + this.secondEffect.frames[this.secondEffectFrame].offsetY, 2, 3);
                        ++this.secondEffectFrame;
                        if(this.secondEffectFrame >= this.secondEffect.frames.length) {
                           this.secondEffect = null;
                           this.secondEffectFrame = 0;
                           this.secondEffectX = 0;
                           this.secondEffectY = 0;
                        }
                     }

                     if(this.thirdEffect != null) {
                        if(this.thirdEffectX == 0) {
                           this.thirdEffectX = frames[this.frameCounter].thirdEffectX;
                        }

                        if(this.thirdEffectY == 0) {
                           this.thirdEffectY = frames[this.frameCounter].thirdEffectY;
                        }

                        Sprites.draw(graphics, this.thirdEffect.frames[this.thirdEffectFrame].imageId, this.posX - this.thirdEffectX - this.thirdEffect.frames[this.thirdEffectFrame].offsetX, this.posY + this.thirdEffectY + this.thirdEffect.frames[this.thirdEffectFrame].offsetY, 2, 3);
                        ++this.thirdEffectFrame;
                        if(this.thirdEffect.frames != null && this.thirdEffectFrame >= this.thirdEffect.frames.length) {
                           this.thirdEffect = null;
                           this.thirdEffectFrame = 0;
                           this.thirdEffectX = 0;
                           this.thirdEffectY = 0;
                        }
                     }
                  }

                  // The skill advances one frame per drawActor call. The effectIndex sprites below
                  // step only on even ticks.
                  ++this.frameCounter;
               } catch (Exception e) {
                  System.out.println("loi paint charskill");
               }
            } else {
               this.drawCharacter(graphics);
            }

            if(this.chatMenu != null) {
               this.chatMenu.draw(graphics);
            }

            // Each candidate is applied once: on the first draw it marks the hit and shows the hit
            // effect. It is then drawn every call until its frame passes the effect length, and
            // then its slot is nulled.
            if(this.hitCandidates != null) {
               try {
                  for(int i = 0; i < this.hitCandidates.length; ++i) {
                     if(this.hitCandidates[i] != null) {
                        if(this.hitCandidates[i].monster != null) {
                           if(!this.hitCandidates[i].applied) {
                              this.hitCandidates[i].monster.markHit();
                              this.hitCandidates[i].monster.lastAttacker = this;
                              if(this.isPlayer) {
                                 getInstance();
                                 getInstance();
                                 MathIo.randomInt(11);
                              }

                              // Monsters of typeId 98 and 99 are marked as hit but get no hit
                              // effect.
                              if(this.hitCandidates[i].monster.typeId != 98 && this.hitCandidates[i].monster.typeId != 99) {
                                 // The hit effect is centred half the target's height above its
                                 // base. For example, height 40 puts it 20 above y.
                                 Assets.showHitEffect(this.hitCandidates[i].monster.x, this.hitCandidates[i].monster.y - (this.hitCandidates[i].monster.height >> 1), this.facing);
                              }

                              this.hitCandidates[i].applied = true;
                           }

                           Sprites.draw(graphics, this.hitCandidates[i].currentImage(), this.hitCandidates[i].monster.x, this.hitCandidates[i].monster.y, 0, 33);
                        } else if(this.hitCandidates[i].player != null) {
                           if(!this.hitCandidates[i].applied) {
                              // Only targets with classCode >= 0 get stateCode 4 and
                              // setSource(49). The hit effect below is shown for every player
                              // target.
                              if(this.hitCandidates[i].player.classCode >= 0) {
                                 Player target;
                                 (target = this.hitCandidates[i].player).stateCode = 4;
                                 target.setSource(49);
                              }

                              // climbLimit stands in as the player's height, so the default 32
                              // puts the effect 16 above posY.
                              Assets.showHitEffect(this.hitCandidates[i].player.posX, this.hitCandidates[i].player.posY - (this.hitCandidates[i].player.climbLimit >> 1), this.facing);
                              this.hitCandidates[i].applied = true;
                           }

                           Sprites.draw(graphics, this.hitCandidates[i].currentImage(), this.hitCandidates[i].player.posX, this.hitCandidates[i].player.posY, 0, 33);
                        }

                        ++this.hitCandidates[i].frame;
                        if(this.hitCandidates[i].frame >= this.hitCandidates[i].effect.frames.length) {
                           this.hitCandidates[i] = null;
                        }
                     }
                  }
               } catch (Exception ignored) {
                  ;
               }
            }

            if(this.effectIndex >= 0 && this.effectSprite != null) {
               Sprites.draw(graphics, this.effectSprite.frames[this.effectIndex].imageId, this.posX + this.effectSprite.frames[this.effectIndex].offsetX, this.posY + this.effectSprite.frames[this.effectIndex].offsetY, 0, 3);
               // Stepping only on even ticks keeps each frame up for two ticks. At the end, index
               // -1 and a null sprite both mark the slot as idle.
               if(Config.tick % 2 == 0) {
                  ++this.effectIndex;
                  if(this.effectIndex >= this.effectSprite.frames.length) {
                     this.effectIndex = -1;
                     this.effectSprite = null;
                  }
               }
            }

            if(this.effectIndex2 >= 0 && this.effectSprite2 != null) {
               Sprites.draw(graphics, this.effectSprite2.frames[this.effectIndex2].imageId, this.posX + this.effectSprite2.frames[this.effectIndex2].offsetX, this.posY + this.effectSprite2.frames[this.effectIndex2].offsetY, 0, 3);
               if(Config.tick % 2 == 0) {
                  ++this.effectIndex2;
                  if(this.effectIndex2 >= this.effectSprite2.frames.length) {
                     this.effectIndex2 = -1;
                     this.effectSprite2 = null;
                  }
               }
            }

            // By flashCounter, 0-1 and 2-3 each show one sprite and 4-7 a third. From 8 on, the
            // two last sprites alternate by tick parity. flashCounter is not advanced here.
            if(this.flashing) {
               if(this.flashCounter < 2) {
                  Sprites.draw(graphics, 1366, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(this.flashCounter < 4) {
                  Sprites.draw(graphics, 1367, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(this.flashCounter < 8) {
                  Sprites.draw(graphics, 1368, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else if(Config.tick % 2 == 0) {
                  Sprites.draw(graphics, 1369, this.posX, this.posY - this.bubbleOffset, 0, 3);
               } else {
                  Sprites.draw(graphics, 1370, this.posX, this.posY - this.bubbleOffset, 0, 3);
               }
            }

            try {
               if(this.overlayEffect != null) {
                  this.overlayEffect.draw(graphics);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // Bolts in effects2 are not drawn in modes 1 and 6.
            if(this.mode != 1 && this.mode != 6) {
               for(int i = 0; i < this.effects2.size(); ++i) {
                  ((Bolt)this.effects2.elementAt(i)).draw(graphics);
               }
            }

            drawShadow(graphics, this.posX, this.posY);
         }
      } else if(this.castingSkill != null) {
         // Off screen, a running skill is ended at once. Setting frameCounter to the frame count
         // stops playback, and the hit and effect state is dropped so none of it resumes when the
         // player comes back into view.
         this.frameCounter = this.currentFrames().length;
         this.castingSkill = null;
         this.hitCandidates = null;
         this.effectSprite = null;
         this.effectSprite2 = null;
         this.effectIndex = -1;
         this.effectIndex2 = -1;
      }

   }

   /**
    * Bar width is hp * 26 / maxHp, for example hp 50 of maxHp 200 gives 6. A living actor shows at
    * least 2 even at 0 hp, modes 5 and 14 show none, and hp above maxHp (width over 26) also shows
    * none.
    */
   public final void drawHealthBar(ScaledGraphics graphics, int x, int y) {
      int barWidth;
      if((barWidth = this.hp * 26 / this.maxHp) < 2 && this.mode != 5 && this.mode != 14) {
         barWidth = 2;
      } else if(this.mode == 5 || this.mode == 14) {
         barWidth = 0;
      }

      if(barWidth > 26) {
         barWidth = 0;
      }

      // The order matters: the white 26-wide background goes first, then the coloured fill, then
      // the black outline on top.
      graphics.setColor(16777215);
      graphics.fillRect(x, y, 26, 4);
      graphics.setColor(this.getHealthColour());
      graphics.fillRect(x, y, barWidth, 4);
      graphics.setColor(0);
      graphics.drawRect(x, y, 26, 4);
   }

   private int[] getWeaponModelIds() {
      int[] ids = null;
      // This reads bodyItems[4] whenever attacking, so that slot must be filled then.
      if(this.attacking && this.bodyItems[4].template.id == 485 && this.bodyItems[4].upgrade >= 3) {
         ids = new int[]{2094, 2095, 2096};
      }

      return ids;
   }

   private int[] getArmourModelIdsA() {
      int[] ids = null;
      if(this.attacking) {
         ids = new int[]{2082, 2083, 2084, 2089};
      }

      return ids;
   }

   private int[] getArmourModelIdsB() {
      int[] ids = null;
      if(this.blocking) {
         ids = new int[]{2085, 2086, 2087, 2088};
      }

      return ids;
   }

   /**
    * For a player the model comes from equipItems[12], otherwise from animId. An unknown or unset
    * model returns null.
    */
   public final int[] getSpellModelIds() {
      int[] ids = null;
      short modelId = -1;
      if(this.isPlayer) {
         if(this.equipItems[12] != null) {
            modelId = this.equipItems[12].template.id;
         }
      } else {
         modelId = this.animId;
      }

      if(modelId == -1) {
         return null;
      } else {
         if(modelId == 420) {
            if(!this.blocking && !this.attacking) {
               // Four entries with the middle frame repeated, so cycling them plays 1-2-3-2 and
               // loops smoothly.
               ids = new int[]{1635, 1636, 1637, 1636};
            } else {
               ids = new int[]{2029, 2030, 2031, 2030};
            }
         } else if(modelId == 421) {
            if(!this.blocking && !this.attacking) {
               ids = new int[]{1652, 1653, 1654, 1653};
            } else {
               ids = new int[]{2035, 2036, 2037, 2036};
            }
         } else if(modelId == 422) {
            if(!this.blocking && !this.attacking) {
               ids = new int[]{1655, 1656, 1657, 1656};
            } else {
               ids = new int[]{2032, 2033, 2034, 2033};
            }
         }

         return ids;
      }
   }

   /**
    * Styles 1/2, 3/4 and 5/6 each have their own colour, and every other style uses the default.
    * appearance2 must be non-null.
    */
   public final int getHealthColour() {
      int colour = 9145227;
      if(this.appearance2.style != 1 && this.appearance2.style != 2) {
         if(this.appearance2.style == 3 || this.appearance2.style == 4) {
            colour = 33023;
         }
      } else {
         colour = 16711680;
      }

      if(this.appearance2.style == 5 || this.appearance2.style == 6) {
         colour = 7443811;
      }

      return colour;
   }

   /**
    * The player returned by getInstance() has its current attack target's name drawn 10 above the
    * usual label line instead of 5.
    */
   public final void drawName(ScaledGraphics graphics) {
      if(this.isOnScreen()) {
         if(getInstance().attackTarget == null || !getInstance().attackTarget.equals(this)) {
        	 Colors.labelFont.drawString(graphics, this.name, this.posX, this.posY - this.climbLimit - Colors.titleFont.getHeight() - 5, 2, Colors.nameColor);
        	 return;
         }

         if(getInstance().attackTarget != null && getInstance().attackTarget.equals(this)) {
            Colors.labelFont.drawString(graphics, this.name, this.posX, this.posY - this.climbLimit - Colors.titleFont.getHeight() - 10, 2, Colors.nameColor);
         }
      }

   }

   /**
    * offset grows upward from climbLimit + 5, plus 15 while blocking or attacking. For example, 32
    * gives 37, or 52 when attacking. Each text line adds the line font height and 1 for spacing.
    */
   public final void drawLabels(ScaledGraphics graphics) {
      int offset = this.climbLimit + 5;
      if(!this.blocking && !this.attacking) {
         offset += 0;
      } else {
         offset += 15;
      }

      if(!this.dying || this.isPlayer) {
    	 boolean nameShown = false;
         if(this.isPlayer) {
            Assets.getInstance();
            // In viewMode 1 a player shows the on/off state text instead of the name. nameShown
            // stays false, so chat text is hidden.
            if(Assets.viewMode != 1) {
               // A player's name is hidden while a menu, attack target, grabbed item or duel is
               // active, and chat text is then hidden too.
               if(this.activeMenu == null && this.attackTarget == null && this.grabbedItem == null && this.duel == null) {
                  nameShown = true;
                  offset += Colors.lineFont.getHeight();
                  if(!this.blinking) {
                     Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
                  } else {
                     Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
                  }

                  ++offset;
               }
            } else {
               if(!Assets.getInstance().viewFlag) {
                  offset += Colors.lineFont.getHeight();
                  Colors.labelFont.drawString(graphics, Strings.stateOffText, this.posX, this.posY - offset, 2, Colors.nameColor);
               } else {
                  offset += Colors.lineFont.getHeight();
                  Colors.labelFont.drawString(graphics, Strings.stateOnText, this.posX, this.posY - offset, 2, Colors.nameColor);
               }

               ++offset;
            }
         } else if(getInstance().attackTarget != null && getInstance().attackTarget.equals(this)) {
            nameShown = true;
            offset += 5;
            this.drawHealthBar(graphics, this.posX - 13, this.posY - offset);
            offset += Colors.lineFont.getHeight();
            if(!this.blinking) {
               Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            } else {
               Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            }

            ++offset;
         } else if(this.canChat) {
            nameShown = true;
            offset += Colors.lineFont.getHeight();
            if(!this.blinking) {
               Colors.nameFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            } else {
               Colors.highlightFont.drawString(graphics, this.name, this.posX, this.posY - offset, 2, Colors.nameColor);
            }

            ++offset;
         }

         // The relation label shows when this classCode is the negation of the classCode of the
         // player from getInstance().
         if(this.classCode == -getInstance().classCode) {
            offset += Colors.lineFont.getHeight();
            Colors.labelFont.drawString(graphics, new StringBuilder(String.valueOf(Strings.relationPrefix)).append(" ").append(getInstance().name).append(" ").append(Strings.relationSuffix).toString(), this.posX, this.posY - offset, 2, Colors.nameColor);
            ++offset;
         }

         // Chat text is drawn only above a name line drawn in this call.
         if(!this.chatText.equals("") && nameShown) {
            offset += Colors.lineFont.getHeight() - 1;
            int chatShift = 0;
            // A typed chat (chatType > 0) shifts the text right by 5 to leave room for its icon.
            // The icon sits at posX - (width / 2 + 2), for example 22 left of posX for text 40
            // wide.
            if(this.chatType > 0) {
               chatShift = 5;
            }

            Colors.highlightFont.drawString(graphics, this.chatText, this.posX + chatShift, this.posY - offset, 2, Colors.chatColor);
            if(this.chatType == 3) {
               Sprites.draw(graphics, 1215, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            } else if(this.chatType == 4) {
               Sprites.draw(graphics, 1216, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            } else if(this.chatType == 2) {
               Sprites.draw(graphics, 1217, this.posX - (Colors.highlightFont.stringWidth(this.chatText) / 2 + (7 - chatShift)), this.posY - offset + 1, 0, 17);
            }

            ++offset;
         }

         // Emote windows are 1-29, 31-59 and 61-89. The values 30, 60 and 90 and above show no
         // emote and fall through to the icons below. All three emotes use the height of sprite
         // 1117.
         if(this.emoteTimer > 0 && this.emoteTimer < 30) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1117, this.posX, this.posY - offset, 0, 17);
            return;
         }

         if(this.emoteTimer > 30 && this.emoteTimer < 60) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1126, this.posX, this.posY - offset, 0, 17);
            return;
         }

         if(this.emoteTimer > 60 && this.emoteTimer < 90) {
            offset += Sprites.frameInfo[1117][4];
            Sprites.draw(graphics, 1118, this.posX, this.posY - offset, 0, 17);
            return;
         }

         // At most one icon is drawn, in priority order: emote, attackerIdB, factions 3, 2, 1, 4,
         // 5, then attackerIdA. Only the emote can show when classCode is negative.
         if(this.classCode >= 0) {
            if(this.attackerIdB >= 0) {
               offset += Sprites.frameInfo[1122][4];
               Sprites.draw(graphics, 1122, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 3) {
               offset += Sprites.frameInfo[1121][4];
               Sprites.draw(graphics, 1121, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 2) {
               offset += Sprites.frameInfo[1124][4];
               Sprites.draw(graphics, 1124, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 1) {
               offset += Sprites.frameInfo[1123][4];
               Sprites.draw(graphics, 1123, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 4) {
               offset += Sprites.frameInfo[1240][4];
               Sprites.draw(graphics, 1240, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.faction == 5) {
               offset += Sprites.frameInfo[1241][4];
               Sprites.draw(graphics, 1241, this.posX, this.posY - offset, 0, 17);
               return;
            }

            if(this.attackerIdA > 0) {
               offset += Sprites.frameInfo[1116][4];
               Sprites.draw(graphics, 1116, this.posX, this.posY - offset, 0, 17);
               return;
            }
         }
      }

   }
}
