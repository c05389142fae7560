package game3;

// An actor that is the controllable player character or another player
public class Player extends Entity {
  public Player partner;

  public Player follower;

  public boolean blinking;

  public boolean dead;

  public boolean elevation;

  private int frameIndex = 0;

  private int attackTimer = 0;

  public long timestamp;

  public Profile profile;

  public long lastAttackTime;

  public long timer;

  private int lastX;

  private int lastSlotY;

  public int posX = 24;

  public int posY = 24;

  public int moveDx;

  public int moveDy;

  public int frameCount;

  private int targetX;

  private int targetY;

  public int mode = 5;

  public int facing = 1;

  public int classCode;

  public int ammo3;

  public int jobLevel;

  public int ammo4;

  public int level;

  public int mp;

  public int maxMp;

  public int hp;

  public int maxHp;

  private int ladderTimer;

  public int hpRegen;

  public int mpRegen;

  public long exp;

  public int experience;

  public int defense;

  public int ammo2;

  public int agility;

  public int intelligence;

  public int lookTimer;

  public int bonusPoints;

  public int skillPoints;

  public int extraStat;

  public int[] cooldowns = new int[4];

  public int climbLimit = 32;

  private int handOffsetX = 11;

  private int bubbleOffset = 16;

  public boolean useAnimSet = true;

  private boolean followCamera;

  public boolean isPlayer;

  public int animIndex;

  private int tickCounter;

  public boolean attacking = false;

  public boolean blocking = false;

  public boolean idle;

  private boolean compact;

  public ItemInfo appearance2;

  public ObjectList skills = new ObjectList();

  public ObjectList effects = new ObjectList();

  private ObjectList effects2 = new ObjectList();

  public CooldownTimer activeItem;

  private boolean canChat = true;

  public Item[] bagItems;

  public Item[] equipment = new Item[5];

  public short appearance;

  public SpeechBubble stats;

  public Player attackTarget;

  // Pending teleport: [ticks waited, x, y]
  public short[] teleportState;

  public int attackerIdA = -9999;

  public int attackerIdB = -9999;

  public byte emoteTimer;

  public static boolean autoPickup;

  public static boolean autoBuffs;

  public static boolean autoPotion;

  public static boolean autoUseItems;

  public static boolean autoTarget;

  public static boolean retarget;

  public static int hpThreshold;

  public static int mpThreshold;

  public static int potionLevel;

  public static int autoValue;

  public static int targetId;

  private long lastPickupTime = 0L;

  private long lastAlertTime;

  public long attackTime;

  private int knockbackStep;

  public int lastSyncX;

  public int lastSyncY;

  public int moveAccumX;

  public int moveAccumY;

  public ObjectList history = new ObjectList();

  public static boolean debugMode;

  public static boolean needsReset;

  public boolean clearWaypoints;

  public boolean hasSwitched;

  public Step destination;

  private int flashCounter = 0;

  private boolean flashing;

  public long lastAutoUseTime = System.currentTimeMillis();

  public int coinCount = 0;

  private long lastMoveTime;

  private static boolean positionDirty;

  private int prevPosX;

  private int prevPosY;

  private long lastActionTime = 0L;

  private boolean actionFlag = false;

  private long cooldownBase;

  private static short cooldownMs;

  public short spriteId;

  private int distanceX;

  private int baseOffset;

  private int blockFrame2;

  public ChatMenu chatMenu = null;

  private byte hitFlash;

  private int blockVariant = 0;

  /**
   * Indexed by blockVariant. Entry 1737 raises the block point while walking.
   */
  private int[] blockSprites = { 1715, 1737, 1714, 1738 };

  public short blockedA;

  public short blockedB;

  private int hitX1;

  private int hitY1;

  private int hitX2;

  private int hitY2;

  public void tick() {
    // The previous position is captured before any movement this tick.
    prevPosX = this.posX;
    prevPosY = this.posY;

    if (this.isPlayer && this.hp > 0) {
      int dx = MathUtil.abs(this.lastSyncX - this.posX);
      int dy = MathUtil.abs(this.lastSyncY - this.posY);
      if (dx > 0 || dy > 0) positionDirty = true;

      // positionDirty is static and shared by every Player. Modes 10 and 1/6 can set it too, but
      // only the local player sends and clears it. After a send, lastSync holds the sent position,
      // so there is no resend until the player moves.
      if (positionDirty) {
        positionDirty = false;
        // In debugMode nothing is sent, but the sync fields still advance.
        if (!debugMode) {
          GameService.getInstance().sendViewPosition(this.posX, this.posY);
        }
        this.lastMoveTime = System.currentTimeMillis();
        this.lastSyncX = this.posX;
        this.lastSyncY = this.posY;
      }
    }
    if (this.stats != null) {
      // While speaking, the bubble sits 60 px above the head. It sways with frameCounter % 6:
      // offsets 18, 12, 6, 0, -6, -12.
      if (this.stats.type == 122 || this.stats.type == 70 || this.stats.getCurrentMove() != null && this.stats.getCurrentMove().state == 1) {
        if (this.stats.kind != 3) {
          this.stats.targetX = this.posX + (3 - Config.frameCounter % 6) * 6;
          this.stats.targetY = this.posY - 60;
          int xs = this.stats.targetX - this.stats.curX;
          int ys = this.stats.targetY - this.stats.curY;
          // It catches up by a tenth of the gap, and only when the gap exceeds 50 px. For example,
          // xs = 80 moves it 8.
          if (xs > 50 || xs < -50) {
            this.stats.curX += xs / 10;
          }
          if (ys > 50 || ys < -50) {
            this.stats.curY += ys / 10;
          }
        }
        this.stats.update();
      } else {
        if (this.stats.kind != 3) {
          // Facing left puts the bubble 20 px to the right, trailing behind the player. Within 50
          // px the x snaps straight to the target.
          if (this.facing == -1) {
            this.stats.targetX = this.posX + 20;
            this.stats.targetY = this.posY;
            this.stats.facing = this.facing;
            this.stats.curY = this.posY - 20;
          } else {
            this.stats.targetX = this.posX - 20;
            this.stats.targetY = this.posY;
            this.stats.facing = this.facing;
            this.stats.curY = this.posY - 20;
          }
          int xs = this.stats.targetX - this.stats.curX;
          int ys = this.stats.targetY - this.stats.curY;
          if (xs > 50 || xs < -50) {
            this.stats.curX += xs / 10;
          } else {
            this.stats.curX += xs;
          }
          if (ys > 50 || ys < -50) {
            this.stats.curY += ys / 10;
          }
        }
        this.stats.update();
      }
    }
    this.flashing = false;
    // The timer counts down every other frame and jumps to 0 on reaching 60 or 30. A timer started
    // at 90 ends after 30 decrements.
    if (this.emoteTimer > 0 && Config.frameCounter % 2 == 0) {
      this.emoteTimer--;
      if (this.emoteTimer == 30 || this.emoteTimer == 60) this.emoteTimer = 0;
    }

    // Items with template code 77 or 73 run updateAction twice this tick.
    if (this.activeItem != null) {
      if (this.activeItem.template.code == 77 || this.activeItem.template.code == 73) this.updateAction();
    }
    this.updateAction();
    if (this.stats != null) this.stats.update();
    if (this.chatMenu != null) this.chatMenu.update();

    // coinCount comes from the last slot of equipment[4] holding item id 66. If no such slot
    // exists, the old value is kept.
    for (int i = 0; this.equipment[4] != null && this.equipment[4].slots != null && i < this.equipment[4].slots.size(); i++) {
      ItemSlot slot = (ItemSlot) this.equipment[4].slots.elementAt(i);
      if (slot.item.id == 66) {
        this.coinCount = slot.count;
      }
    }
    // Blocking needs at least 500 coins and ends as soon as coinCount drops below that.
    if (this.blocking && this.coinCount < 500) this.blocking = false;
    if (this.blocking) {
      // Def 443 with two or more uses emits a bolt pair beside the block point, except in modes 1
      // and 6.
      if (this.equipment[4].def.id == 443 && this.equipment[4].uses >= 2) {
        if (this.blockSprites[1] == 1737) this.hitY1 -= 5;
        Bolt b = null, b2 = null;
        if (this.facing != 1) {
          b = new Bolt(this.hitX1 - 4, this.hitY1, 0);
          b2 = new Bolt(this.hitX1 - 1, this.hitY1, 0);
        } else {
          b = new Bolt(this.hitX1 + 4, this.hitY1, 0);
          b2 = new Bolt(this.hitX1 + 1, this.hitY1, 0);
        }
        if (mode != 1 && mode != 6) {
          this.effects2.addElement(b);
          this.effects2.addElement(b2);
        }
      }

      // Bolts are dropped once their age reaches 6.
      for (int i = 0; i < this.effects2.size(); i++) {
        Bolt b;
        b = (Bolt) this.effects2.elementAt(i);
        b.update();
        if (b.age >= 6) this.effects2.removeElementAt(i);
      }
    } else if (this.attacking) {
      // Def 524 with two or more uses emits bolts at both hit points every third frame, but only
      // while in mode 2 or 10.
      if (this.equipment[4].def.id == 524 && this.equipment[4].uses >= 2) {
        Bolt b, b2;
        if (this.facing != 1) {
          b = new Bolt(this.hitX1, this.hitY1, 1);
          b2 = new Bolt(this.hitX2, this.hitY2, 1);
        } else {
          b = new Bolt(this.hitX1, this.hitY1, 1);
          b2 = new Bolt(this.hitX2, this.hitY2, 1);
        }
        if (mode == 2 || mode == 10) if (Config.frameCounter % 3 == 0) {
          this.effects2.addElement(b);
          this.effects2.addElement(b2);
        }
      }
      for (int i = 0; i < this.effects2.size(); i++) {
        Bolt b;
        b = (Bolt) this.effects2.elementAt(i);
        b.update();
        if (b.age >= 6) this.effects2.removeElementAt(i);
      }
    }

    // The trailing else belongs to the effects.size() check, so all the outer gates still apply to
    // it. With no effects, a bag item of category 16 at or below the player's level is needed.
    // With effects, pickup fires only if no buff has category 17. The hp test multiplies before
    // dividing, so maxHp 400 with hpThreshold 30 triggers below 120. It fires at most once per
    // 3000 ms.
    if (this.isPlayer && autoPickup) if (ScreenManager.condition == null && this.hp < this.maxHp * hpThreshold / 100 && System.currentTimeMillis() - this.lastAutoUseTime > 3000L) if (this.mode != 14 && this.mode != 5 && this.hp > 0) if (this.effects.size() == 0) {
      for (int i = 0; i < this.bagItems.length; i++) {
        Item item = this.bagItems[i];
        if (item != null && item.def.category == 16) if (item.def.requiredLevel <= this.level) {
          GameScreen.tryAutoPickup();
          this.lastAutoUseTime = System.currentTimeMillis();
          break;
        }
      }
    } else {
      for (int j = 0; j < this.effects.size(); j++) {
        Buff buff = (Buff) this.getInstance().effects.elementAt(j);
        if (buff.def.category != 17) {
          if (j == this.effects.size() - 1) {
            GameScreen.tryAutoPickup();
            this.lastAutoUseTime = System.currentTimeMillis();
          }
        } else {
          break;
        }
      }
    }

    // This runs on every tenth frame, not while paused or dying. Under a Condition screen the
    // potion level is 10 from job level 9 up, otherwise 1. Only a category-18 item whose
    // requiredLevel equals that level is used.
    if (this.isPlayer && (autoPotion || ScreenManager.condition instanceof Condition) && Config.frameCounter % 10 == 0 && !GameScreen.paused) if (this.mode != 14 && this.mode != 5 && this.hp > 0) {
      int id = potionLevel;
      if (ScreenManager.condition instanceof Condition) {
        id = this.jobLevel >= 9 ? 10 : 1;
      }
      if (this.effects.size() == 0) {
        for (int i = 0; i < this.bagItems.length; i++) {
          Item item = this.bagItems[i];
          if (item != null && item.def.category == 18 && item.def.requiredLevel == id) {
            GameService.getInstance().sendUseSlot(i);
            break;
          }
        }
      } else {
        // With effects active, a potion is used only if no buff has category 0.
        for (int j = 0; j < this.effects.size(); j++) {
          Buff buff = (Buff) this.getInstance().effects.elementAt(j);
          if (buff.def.category != 0) {
            if (j == this.effects.size() - 1) {
              for (int i = 0; i < this.bagItems.length; i++) {
                Item item = this.bagItems[i];
                if (item != null && item.def.category == 18 && item.def.requiredLevel == id) {
                  GameService.getInstance().sendUseSlot(i);
                  break;
                }
              }
            }
          } else {
            break;
          }
        }
      }
    }

    // This casts one kind-2 skill whose buff isn't already on the player, at most every 500 ms.
    // Template codes 67 to 72 are skipped.
    if (this.isPlayer && autoUseItems) if (ScreenManager.condition == null && !GameMode.menuOpen && this.getInstance().mode != 14 && this.getInstance().mode != 5 && this.hp > 0) if (System.currentTimeMillis() - this.lastPickupTime > 500L) {
      for (int i = 0; i < this.skills.size(); i++) {
        int found = 0;
        CooldownTimer skill = (CooldownTimer) this.skills.elementAt(i);
        if (skill.template.code >= 67 && skill.template.code <= 72) continue;
        if (skill != null && skill.template.kind == 2 && !skill.isActive()) {
          for (int i2 = 0; i2 < this.effects.size(); i2++) {
            Buff b = (Buff) this.effects.elementAt(i2);
            if (b != null && b.def.id == skill.template.id) {
              found = 1;
              break;
            }
          }
          if (found == 0) {
            GameScreen.ui().activate(skill, true);
            GameService.getInstance().sendPlayerId();
            this.syncAnimation();
            this.lastPickupTime = System.currentTimeMillis();
            break;
          }
        }
      }
    }

    // The check runs every fourth frame while mp is below mpThreshold percent of maxMp.
    if (this.isPlayer && autoBuffs) if (ScreenManager.condition == null && this.mp < this.maxMp * mpThreshold / 100) {
      if (Config.frameCounter % 4 == 0) {
        if (this.mode != 14 && this.mode != 5 && this.hp > 0) GameScreen.checkAutoPotion();
      }
    }

    Player p = null;
    // Only the first kind-4 skill is tried, whether in range or not. It retargets when the target
    // is dead or dying, or when retarget is set.
    if (this.isPlayer && autoTarget && this.appearance2.id == 6 && targetId > 0) {
      if (this.getInstance().mode != 14 && this.getInstance().mode != 5) {
        p = GameScreen.findPlayer(targetId);
        if (p != null && (p.hp <= 0 || p.mode == 14 || p.mode == 5 || retarget)) {
          for (int i = 0; i < this.skills.size(); i++) {
            CooldownTimer skill = (CooldownTimer) this.getInstance().skills.elementAt(i);
            if (skill != null && skill.template.kind == 4) {
              if (MathUtil.abs(this.posX - p.posX) >= skill.getAnchorX() || MathUtil.abs(this.posY - p.posY) >= skill.getAnchorY()) {
                ChatLog.addMessage(ErrorCodes.outOfRange, 20, Colors.WARNING);
              } else {
                this.getInstance().activeItem = skill;
                GameScreen.ui().pickTarget(targetId);
                retarget = false;
                this.syncAnimation();
              }
              break;
            }
          }
        }
      }
    }
    // Buffs and regen apply only while alive. The clamp to maxHp and maxMp comes last, so any
    // overshoot from buffs and regen is trimmed.
    if (this.hp > 0) {
      for (int i = 0; i < this.effects.size(); i++) {
        Buff f = (Buff) this.effects.elementAt(i);
        if (f.def.category == 0 || f.def.category == 12) {
          if (Config.effectsOn) {
            this.hp += f.value;
            this.mp += f.value;
          }
        } else if (f.def.category == 4 || f.def.category == 17) {
          if (Config.effectsOn) this.hp += f.value;
        } else if (f.def.category == 13) {
          // Category 13 drains 3% of maxHp per tick, rounded down, but never below 1 hp. With
          // maxHp 250 that is 7 per tick.
          if (Config.effectsOn) {
            this.hp -= this.maxHp * 3 / 100;
            if (this.hp <= 0) this.hp = 1;
          }
        } else if (f.def.category == 7) {
          flashing = true;
        }
      }
      // flashCounter counts consecutive ticks with a category-7 buff, since flashing is reset near
      // the start of every tick.
      if (flashing) flashCounter++;
      else flashCounter = 0;
      if (this.hpRegen > 0) if (Config.regenOn) this.hp = this.hp + this.hpRegen;
      if (this.mpRegen > 0) if (Config.regenOn) this.mp = this.mp + this.mpRegen;
      if (this.hp > this.maxHp) this.hp = this.maxHp;
      if (this.mp > this.maxMp) this.mp = this.maxMp;
    }
    if (this.followCamera) {
      // The camera leads by cameraScale in the facing direction.
      GameScreen.cameraX = this.posX - GameScreen.cameraOffsetX + (GameScreen.cameraScale * this.facing);
      GameScreen.cameraY = this.posY - GameScreen.cameraOffsetY;
    }
    // tickCounter wraps at 100.
    this.tickCounter = (this.tickCounter + 1) % 100;
    if (this.isPlayer) {
      if (this.attackTarget != null) {
        // The target is dropped once dead or no longer listed.
        if (this.attackTarget.dead || !GameScreen.players.contains(this.attackTarget)) this.attackTarget = null;
      }
      // The player is kept within 10 px of either map edge, and horizontal speed is cut at the
      // edge.
      if (this.posX < 10) {
        this.moveDx = 0;
        this.posX = 10;
      } else if (this.posX > GameMode.mapWidth - 10) {
        this.posX = GameMode.mapWidth - 10;
        this.moveDx = 0;
      }
      // Entering the safe zone saves and clears state and returns before the rest of the tick.
      // Setting debugMode keeps this from firing again until debugMode is cleared.
      if (!debugMode) if (isInSafeZone()) {
        needsReset = true;
        debugMode = true;
        GameService.getInstance().sendPing();
        Config.saveState();
        Config.clearState();
        return;
      }
      // hasSwitched stays true only within 2000 ms of lastAlertTime.
      if (this.hasSwitched) this.hasSwitched = System.currentTimeMillis() - this.lastAlertTime < 2000L;
      if (this.clearWaypoints) this.destination = null;
      // Click-to-walk is done once within 10 px of the target x. It only runs in modes 1 or 2 and
      // forces walking.
      if (this.destination != null) if (this.mode == 1 || this.mode == 2) {
        this.mode = 2;
        if (this.posX - this.destination.x > 0) {
          this.facing = -1;
          if (this.posX - this.destination.x <= 10) {
            this.destination = null;
          }
        } else {
          this.facing = 1;
          if (this.posX - this.destination.x >= -10) {
            this.destination = null;
          }
        }
        if (this.destination != null) {
          this.moveDx = getBodyHeight() * this.facing;
          this.moveDy = 0;
        }
      }
      this.useDoors();
      // After 500 ms back in mode 1 or 6 following any other mode, one extra position send is
      // forced.
      if (this.mode != 1 && this.mode != 6) {
        this.lastActionTime = System.currentTimeMillis();
        this.actionFlag = true;
      } else if (System.currentTimeMillis() - this.lastActionTime > 500L && this.actionFlag) {
        positionDirty = true;
        this.actionFlag = false;
        this.lastActionTime = System.currentTimeMillis();
      }
    } else {
      // Every 20 frames canChat is rechecked. It becomes false if another player is on the same
      // row within 35 px, or 1 to 31 px above this one and within 24 px horizontally.
      if (Config.frameCounter % 20 == 0) {
        if (this.classCode >= 0) {
          this.canChat = true;
          for (int i = 0; i < GameScreen.players.size(); i++) {
            p = null;
            // A failed lookup leaves p null, and that entry is skipped.
            try {
              p = (Player) GameScreen.players.elementAt(i);
            } catch (Exception exception) {
            }
            if (p != null && !p.equals(this)) {
              if (p.posY == this.posY && MathUtil.abs(p.posX - this.posX) < 35) {
                this.canChat = false;
              } else if (this.posY - p.posY < 32 && this.posY - p.posY > 0) {
                if (MathUtil.abs(p.posX - this.posX) < 24) this.canChat = false;
              }
            }
          }
        }
      }
      if (this.mode == 1 || this.mode == 6) {
        boolean arrived = false;
        if (this.destination != null) {
          // Within 4 px on both axes the player snaps to the step. Without tile flag 2 underneath,
          // it continues in mode 4.
          if (abs(this.destination.x - this.posX) < 4 && abs(this.destination.y - this.posY) < 4) {
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.destination = null;
            if ((GameMode.tileFlags(this.posX, this.posY) & 2) == 2) {
              this.resetAction();
              // posX - -8 is posX + 8. The two spawns flank the player by 8 px.
              Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
              Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            } else {
              this.mode = 4;
              this.moveDy = 0;
            }
            arrived = true;
          } else if (this.posY == this.destination.y) {
            if (this.posX != this.destination.x) {
              // Each tick halves the remaining x gap: 40, 20, 10, 5. The 4 px snap then finishes
              // the move.
              this.posX = (this.posX + this.destination.x) / 2;
              this.animIndex = Config.frameCounter % 5 + 2;
            }
          } else if (this.posY < this.destination.y) {
            this.animIndex = 12;
            this.posX = (this.posX + this.destination.x) / 2;
            if (this.moveDy < 0) this.moveDy = 0;
            this.posY += this.moveDy;
            if ((GameMode.tileFlags(this.posX, this.posY) & 2) == 2) {
              Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
              Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            }
            this.moveDy++;
            if (this.moveDy > 16) this.posY = (this.posY + this.destination.y) / 2;
          } else {
            this.animIndex = 7;
            this.posX = (this.posX + this.destination.x) / 2;
            this.posY = (this.posY + this.destination.y) / 2;
          }
        } else {
          arrived = true;
        }
        if (arrived && this.history.size() > 0) {
          // Too far behind: jump straight to the newest step
          if (this.history.size() > 5) {
            this.destination = (Step) this.history.lastElement();
            this.history.removeElementAt(0);
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.history.removeAllElements();
            this.mode = 6;
            this.destination = null;
            return;
          }
          this.destination = (Step) this.history.firstElement();
          this.history.removeElementAt(0);
          // Kind 2 walks at 5 px per tick. Kinds 3 and 4 cover the x gap in about nine ticks, so
          // 90 px gives moveDx 10. Kind 3 also starts with moveDy -10. Any other kind teleports.
          if (this.destination.kind == 2) {
            this.mode = 2;
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = 5 * this.facing;
            this.moveDy = 0;
          } else if (this.destination.kind == 3) {
            this.mode = 3;
            Config.getMapLayer().spawn(-1, this.posX - -8, this.posY);
            Config.getMapLayer().spawn(1, this.posX - 8, this.posY);
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = abs(this.posX - this.destination.x) / 9 * this.facing;
            this.moveDy = -10;
          } else if (this.destination.kind == 4) {
            this.mode = 4;
            if (this.posX - this.destination.x > 0) {
              this.facing = -1;
            } else if (this.posX - this.destination.x < 0) {
              this.facing = 1;
            }
            this.moveDx = abs(this.posX - this.destination.x) / 9 * this.facing;
            this.moveDy = 0;
          } else {
            this.posX = this.destination.x;
            this.posY = this.destination.y;
            this.destination = null;
          }
        }
        // In mode 6 the frames 8 to 11 loop until frameCount passes 5. In each 11-tick cycle,
        // ticks 1 to 6 show frame 1 and the rest frame 0.
        if (this.mode == 6) {
          if (this.animIndex >= 8 && this.animIndex <= 11) {
            this.animIndex++;
            this.frameCount++;
            if (this.animIndex > 11) this.animIndex = 8;
            if (this.frameCount > 5) this.animIndex = 0;
          }
          if (this.animIndex <= 1) {
            this.frameCount++;
            if (this.frameCount > 6) this.animIndex = 0;
            else this.animIndex = 1;
            if (this.frameCount > 10) this.frameCount = 0;
          }
        }
        this.lastX = this.posX;
        this.lastSlotY = this.posY;
        // Seven seconds after attackTime, a remote player may start blocking, which again needs
        // 500 coins.
        if (System.currentTimeMillis() - this.attackTime > 7000L) {
          if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
            this.blocking = true;
            Effects.send(60, this, 1);
          }
          if (this.attacking) if (this.isBlocking()) {
            this.attacking = false;
            this.idle = true;
          }
        }
      }
    }
    // While hitFlash counts down, the mode switch is skipped, so the player neither moves nor
    // animates otherwise.
    if (this.hitFlash > 0) {
      this.animIndex = 21;
      this.hitFlash--;
    } else {
      switch (this.mode) {
        case 1:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 15;
            } else {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 15;
            }
          }

          for (int i = 0; i < this.effects2.size(); i++) {
            Bolt b;
            b = (Bolt) this.effects2.elementAt(i);
            b.update();
            if (b.age >= 6) this.effects2.removeElementAt(i);
          }

          this.moveDx = 0;
          this.moveDy = 0;
          this.frameCount++;
          this.lastX = this.posX;
          this.lastSlotY = this.posY;
          // frameCount runs 0 to 30. Frame 0 shows for the first 5 of every 15 ticks.
          if (this.frameCount > 30) this.frameCount = 0;
          if (this.frameCount % 15 < 5) this.animIndex = 0;
          else this.animIndex = 1;
          this.updateWalking();
          if (System.currentTimeMillis() - this.attackTime > 7000L) {
            if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
              this.blocking = true;
              Effects.send(60, this, 1);
            }
            if (this.attacking) if (this.isBlocking()) {
              this.attacking = false;
              this.idle = true;
            }
          }
          break;

        case 2:
          if (this.attacking) {
            this.attackTimer++;
            // Def 485 with four or more uses sets compact during each attack's first 20 ticks.
            if (this.equipment[4].def.id == 485 && this.equipment[4].uses >= 4) this.compact = true;
            if (this.attackTimer > 20) this.compact = false;
          }
          if (this.blocking) {
            if (this.facing == 1) {
              if (this.blockSprites[this.blockVariant] == 1737) {
                this.hitX1 = this.posX + 21 + 4;
                this.hitY1 = this.posY - 19;
              } else {
                this.hitX1 = this.posX + 21 + 4;
                this.hitY1 = this.posY - 16;
              }
            } else if (this.blockSprites[this.blockVariant] == 1737) {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 19;
            } else {
              this.hitX1 = this.posX - 24 - 4;
              this.hitY1 = this.posY - 16;
            }
          } else if (this.attacking) if (this.facing == 1) {
            this.hitX1 = this.posX + 15;
            this.hitX2 = this.posX - 25;
            this.hitY1 = this.posY;
            this.hitY2 = this.posY;
          } else {
            this.hitX1 = this.posX - 18;
            this.hitX2 = this.posX + 25;
            this.hitY1 = this.posY;
            this.hitY2 = this.posY;
          }

          // This local posX shadows the field. It holds a remote player's horizontal distance to
          // its destination before this tick's move, so the check further down can detect the step
          // that carries it farther away.
          int posX = 0;
          if (!this.isPlayer) if (this.destination != null) {
            posX = abs(this.posX - this.destination.x);
          }
          this.frameCount++;
          if (this.frameCount >= 10) this.frameCount = 0;
          // frameCount cycles 0 to 9, giving walk frames 2 to 6.
          this.animIndex = (this.frameCount >> 1) + 2;
          // Tile flag 64 halves speed with an arithmetic shift: 7 becomes 3 and -7 becomes -4.
          if ((GameMode.tileFlags(this.posX, this.posY - 1) & 64) == 64) this.posX = this.posX + (this.moveDx >> 1);
          else this.posX = this.posX + this.moveDx;

          if (this.facing == 1) {
            if (GameScreen.mapMode != 1) {
              if (GameMode.isBlocked(this.posX + this.handOffsetX, this.posY - this.bubbleOffset, 4)) {
                if (this.isPlayer) {
                  this.moveDx = 0;
                  // The x is snapped so the hand offset lands on the tile edge.
                  this.posX = GameMode.mapEdgeX(this.posX + this.handOffsetX) - this.handOffsetX;
                } else this.enterFall();
              }
            } else if (GameMode.isBlocked(this.posX + this.handOffsetX, this.posY - this.bubbleOffset, 4)) if (this.isPlayer) {
              this.mode = 3;
              if (this.mode == 3) {
                this.moveDy -= 10;
              }
            } else this.enterFall();
          } else if (GameScreen.mapMode != 1) {
            if (GameMode.isBlocked(this.posX - this.handOffsetX - 1, this.posY - this.bubbleOffset, 8)) {
              if (this.isPlayer) {
                this.moveDx = 0;
                this.posX = GameMode.mapEdgeX(this.posX - this.handOffsetX - 1) + GameMode.tileSize + this.handOffsetX;
              } else this.enterFall();
            }
          } else if (GameMode.isBlocked(this.posX - this.handOffsetX - 1, this.posY - this.bubbleOffset, 8)) {
            if (this.isPlayer) {
              this.mode = 3;
              if (this.mode == 3) {
                this.moveDy -= 10;
              }
            } else {
              this.enterFall();
            }
          }
          if (!this.attacking) if (this.isBlocking()) {
            this.attacking = true;
            this.idle = false;
          }
          if (!this.blocking) if (this.isAttacking()) if (this.coinCount >= 500) {
            this.distanceX = MathUtil.abs(this.posX - this.lastX);
            this.blockFrame2 = MathUtil.abs(this.posY - this.lastSlotY);
            this.distanceX = this.distanceX > this.blockFrame2 ? this.distanceX : this.blockFrame2;
            // Blocking starts after moving more than 150 px (local) or 40 px (remote) since lastX
            // or lastSlotY, measured on the larger axis.
            if (this.isPlayer && this.distanceX > 150 || !this.isPlayer && this.distanceX > 40) {
              this.blocking = true;
              Effects.send(60, this, 1);
            }
            this.blockFrame2 = 0;
            this.distanceX = 0;
          }
          // The local player slows by 1 per tick and resets its action once stopped.
          if (this.isPlayer) {
            if (this.moveDx > 0) this.moveDx--;
            else if (this.moveDx < 0) this.moveDx++;
            else this.resetAction();
          }

          // Without tile flag 2 underneath, the local player falls only if it has moved since the
          // last sync. A remote player falls at once.
          if ((GameMode.tileFlags(this.posX, this.posY) & 2) != 2) {
            if (this.isPlayer) {
              if (this.posX - this.lastSyncX != 0 || this.posY - this.lastSyncY != 0) {
                if (this.isPlayer) {
                  this.animIndex = 7;
                  this.mode = 4;
                  this.moveDx = 3 * this.facing;
                  this.targetX = 0;
                }
              }
            } else this.enterFall();
          }

          // A remote player whose distance to the destination grew this tick has passed it and is
          // sent into a fall.
          if (!this.isPlayer) if (this.destination != null) if (abs(this.posX - this.destination.x) > posX) {
            this.enterFall();
          }

          if (this.attacking) {
            // facing << 5 puts the trail 32 px behind the player, and << 3 puts it 8 px behind.
            if (Config.frameCounter % 5 == 0) Effects.send(120, this.posX - (this.facing << 5), this.posY, 0, (byte) this.facing);
          } else {
            Config.getMapLayer().spawn(this.facing, this.posX - (this.facing << 3), this.posY);
          }
          this.updateWalking();
          int posX2 = this.posX - (this.facing << 4);
          int posY2 = this.posY;
          // Stance effects need blocking, four or more uses and every eighth frame. Stances 1, 2
          // and 3 map to effects 116, 117 and 118.
          if (!this.blocking) break;
          if (this.equipment[4].uses < 4 || this.getStance() <= 0) break;
          if (Config.frameCounter % 8 != 0) break;
          if (this.getStance() == 1) {
            Effects.send(116, posX2, posY2, 2);
            break;
          }
          if (this.getStance() == 2) {
            Effects.send(117, posX2, posY2, 2);
            break;
          }
          if (this.getStance() != 3) break;
          Effects.send(118, posX2, posY2, 2);
          break;

        case 3:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 30;
            } else {
              this.hitX1 = this.posX - 23 - 4;
              this.hitY1 = this.posY - 30;
            }
          }
          // In mapMode 1, jumps keep a fixed 5 px horizontal speed.
          if (GameScreen.mapMode == 1) {
            if (this.facing == 1) this.moveDx = 5;
            else this.moveDx = -5;
          }
          if (this.isBlocking()) {
            this.attacking = true;
            this.idle = false;
          }
          this.posX += this.moveDx;
          this.posY += this.moveDy;
          // Hitting y 0 clamps the position and sets moveDy to -1. The gravity step below then
          // brings it to 0.
          if (this.posY < 0) {
            this.posY = 0;
            this.moveDy = -1;
          }
          this.moveDy++;
          // A remote jump's moveDx is capped at the remaining x gap and turned toward it, so the
          // jump never passes destination.x.
          if (!this.isPlayer) if (this.destination != null) {
            int xdiff;
            if ((xdiff = this.destination.x - this.posX) > 0) {
              if (this.moveDx > xdiff) this.moveDx = xdiff;
              if (this.moveDx < 0) this.moveDx = xdiff;
            } else if (xdiff < 0) {
              if (this.moveDx < xdiff) this.moveDx = xdiff;
              if (this.moveDx > 0) this.moveDx = xdiff;
            } else this.moveDx = xdiff;
          }
          if (this.frameCount == 0) this.animIndex = 7;
          else this.animIndex = 23;
          if (this.useAnimSet) {
            // moveDy values -3 to 0 pick jump frames 8 to 11 near the apex.
            if (this.moveDy == -3) this.animIndex = 8;
            else if (this.moveDy == -2) this.animIndex = 9;
            else if (this.moveDy == -1) this.animIndex = 10;
            else if (this.moveDy == 0) this.animIndex = 11;
          }
          if (this.facing == 1) {
            if ((GameMode.tileFlags(this.posX + this.handOffsetX, this.posY - 1) & 4) == 4) {
              if (this.posX <= GameMode.mapEdgeX(this.posX + this.handOffsetX) + 12) {
                this.posX = GameMode.mapEdgeX(this.posX + this.handOffsetX) - this.handOffsetX;
                this.moveDx = 0;
              }
            }
          } else if ((GameMode.tileFlags(this.posX - this.handOffsetX, this.posY - 1) & 8) == 8) {
            if (this.posX >= GameMode.mapEdgeX(this.posX - this.handOffsetX) + 12) {
              this.posX = GameMode.mapEdgeX(this.posX + 24 - this.handOffsetX) + this.handOffsetX;
              this.moveDx = 0;
            }
          }

          // At the apex the local player switches to mode 4 and records the apex y in ladderTimer.
          // A remote player falls.
          if (this.moveDy == 0) if (this.isPlayer) {
            this.ladderTimer = this.posY;
            this.mode = 4;
            this.frameCount = 0;
            if (this.useAnimSet) this.targetX = 1;
            else this.targetX = 0;
            this.moveDy = 1;
          } else this.enterFall();

          if (this.isPlayer && !debugMode && isInSafeZone()) {
            debugMode = true;
            needsReset = true;
            GameService.getInstance().sendPing();
            Config.saveState();
            Config.clearState();
            break;
          }
          if (this.targetY < 0) this.targetY++;
          // If blocked by flag 8192 at climbLimit above the feet, the jump ends early.
          if (this.posY > this.climbLimit) if (GameMode.isBlocked(this.posX, this.posY - this.climbLimit, 8192)) if (this.isPlayer) {
            this.mode = 4;
            this.frameCount = 0;
            this.targetX = 0;
            this.moveDy = 1;
          } else this.enterFall();
          if (this.isPlayer) break;
          if (this.destination == null) break;
          if (this.posY >= this.destination.y) break;
          this.enterFall();
          break;

        case 4:
          this.compact = false;
          this.attackTimer = 0;
          if (this.blocking) {
            if (this.facing == 1) {
              this.hitX1 = this.posX + 21 + 4;
              this.hitY1 = this.posY - 19;
            } else {
              this.hitX1 = this.posX - 24;
              this.hitY1 = this.posY - 20;
            }
          }

          this.updateDescent();

          break;

        case 5:
          // Dying: glide toward (targetX, targetY)
          this.compact = false;
          this.attackTimer = 0;
          this.frameCount++;
          // x closes a quarter of the gap each tick. For frames 1 to 7, y moves by frameCount - 10
          // (-9 up to -3) before its quarter-gap glide starts.
          this.posX += (this.targetX - this.posX) / 4;
          if (this.frameCount > 7) {
            this.posY += (this.targetY - this.posY) / 4;
          } else {
            this.posY += this.frameCount - 10;
          }
          // The glide finishes within 4 px on x and 10 px on y. It then snaps, enters mode 14 with
          // a 60 countdown, and notifies the UI for the local player.
          if (MathUtil.abs(this.targetX - this.posX) < 4 && MathUtil.abs(this.targetY - this.posY) < 10) {
            this.posX = this.targetX;
            this.posY = this.targetY;
            this.mode = 14;
            this.startCountdown(60);
            if (this.isPlayer) {
              GameScreen.ui().onDeath();
            }
          }
          this.animIndex = 21;
          break;

        case 6:
          this.compact = false;
          this.attackTimer = 0;
          // This clears a hit frame left over once hitFlash has run out.
          if (this.animIndex == 21 && this.hitFlash <= 0) {
            this.animIndex = 0;
          }
          break;

        case 9:
          this.compact = false;
          this.attackTimer = 0;
          this.posX += this.moveDx * this.facing;
          this.posY += this.knockbackStep;
          this.knockbackStep++;
          if (this.frameCount == 0) this.animIndex = 7;
          else this.animIndex = 23;
          if (this.useAnimSet) {
            if (this.knockbackStep == -3) this.animIndex = 8;
            else if (this.knockbackStep == -2) this.animIndex = 9;
            else if (this.knockbackStep == -1) this.animIndex = 10;
            else if (this.knockbackStep == 0) this.animIndex = 11;
          }

          // knockbackStep grows by 1 per tick. When it reaches 0 the player lands in mode 6.
          if (this.knockbackStep == 0) {
            this.mode = 6;
            ((Step) this.history.firstElement()).kind = 4;
            this.frameCount = 0;
            this.moveDy = 1;
          }
          break;

        case 10:
          this.compact = false;
          this.attackTimer = 0;

          // The player leaves the slide as soon as flag 64 no longer blocks.
          if (!GameMode.isBlocked(this.posX, this.posY, 64)) {
            this.mode = 4;
          }
          this.frameCount++;
          if (this.frameCount >= 5) {
            this.frameCount = 0;
          }
          this.animIndex = this.frameCount + 2;

          if (this.facing == 1) {
            if (GameMode.isBlocked(this.posX + this.handOffsetX, this.posY - 1, 4)) {
              this.moveDx = 0;
              this.posX = GameMode.mapEdgeX(this.posX + this.handOffsetX) - this.handOffsetX;
            }
          } else if (GameMode.isBlocked(this.posX - this.handOffsetX - 1, this.posY - 1, 8)) {
            this.moveDx = 0;
            this.posX = GameMode.mapEdgeX(this.posX - this.handOffsetX - 1) + GameMode.tileSize + this.handOffsetX;
          }

          this.posX = this.posX + this.moveDx;
          if (this.moveDx > 0) {
            this.moveDx--;
          } else if (this.moveDx < 0) {
            this.moveDx++;
          } else if (this.posX - this.lastSyncX != 0) {
            if (this.isPlayer) {
              if (System.currentTimeMillis() - (this.cooldownBase + cooldownMs) >= 0) {
                positionDirty = true;
              }
            }
            this.mode = 11;
          }
          Config.getMapLayer();
          Config.markTile(this.posX, this.posY);
          Config.getMapLayer().spawn(this.facing, this.posX - (this.facing << 3), this.posY);
          break;

        case 11:
          this.compact = false;
          this.attackTimer = 0;
          this.updateAirborne();

          break;

        case 12:
          this.compact = false;
          this.attackTimer = 0;
          this.updateSpecialState();
          break;

        case 13:
          this.compact = false;
          this.attackTimer = 0;
          break;

        case 14:
          this.compact = false;
          this.attackTimer = 0;
          break;

        default:
          break;
      }
    }
    // A non-zero blockedA or blockedB marks a death. The player glides in mode 5 toward (blockedA,
    // blockedB) with hp forced to 0. Both attacker ids go back to -9999, their initial value.
    if (this.blockedA != 0 || this.blockedB != 0) {
      short y = this.blockedB;
      short x = this.blockedA;
      // The local player's death also clears attackerIdB on every player in the list.
      if (this.isPlayer) {
        needsReset = true;
        for (int i = 0; i < GameScreen.players.size(); i++) {
          ((Player) GameScreen.players.elementAt(i)).attackerIdB = -9999;
        }
      }

      this.mode = 5;
      this.targetX = x;
      this.targetY = y;
      this.frameCount = 0;
      this.hp = 0;
      this.attackerIdA = -9999;
      this.attackerIdB = -9999;
      this.blockedA = 0;
      this.blockedB = 0;
    }

    if (teleportState != null) {
      // The teleport plays effect 60, waits until the counter reaches 10, then moves. The local
      // player then begins a move with 1 when it lands off tile flag 2, otherwise 0.
      if (teleportState[0] == 0) {
        teleportState[0]++;
        Effects.send(60, this, 1);
      } else if (teleportState[0] < 10) {
        teleportState[0]++;
      } else {
        this.posX = teleportState[1];
        this.posY = teleportState[2];
        teleportState = null;
        Effects.send(60, this, 1);

        if (this.isPlayer) {
          if ((GameMode.tileFlags(this.posX, this.posY) & 2) != 2) {
            this.mode = 4;
            this.getInstance().beginMove(GameScreen.itemDefs[38], 1);
          } else {
            this.getInstance().beginMove(GameScreen.itemDefs[38], 0);
          }
        }
      }
    }
    if (!this.isPlayer) {
      if (this.history.size() == 0) {
        // Both accumulators must be non-zero. A synced position with x or y equal to 0 is
        // therefore never applied.
        if (this.moveAccumX != 0 && this.moveAccumY != 0) {
          if (this.destination == null) {
            if (this.moveAccumX != this.posX) this.posX = this.moveAccumX;
            if (this.moveAccumY != this.posY) this.posY = this.moveAccumY;
            if (this.hp > 0) {
              this.mode = 6;
            }
          }
        }
      }
    }

    // frameIndex cycles 0 to 5.
    this.frameIndex++;
    if (this.frameIndex > 5) this.frameIndex = 0;
    this.finishTick();

    // The base tick runs last so that it sees this tick's final mode.
    super.tick((byte) 0, this.mode);
  }
}
