package game3;

/**
 * A character in the world. The same class drives the controlled player (isPlayer true) and other
 * characters, whose hit lists come from pendingItems and pendingPlayers instead of being gathered
 * locally.
 */
public class Player extends Entity {
  public Player follower;
  public Player leader;
  public boolean dead;
  public boolean elevation;
  public boolean hasSwitched;
  public SpeechBubble stats;
  public long timer;
  private int lastSlotY;
  public int posX = 24;
  public int posY = 24;
  public int moveDx;
  public int moveDy;
  public int frameCount;
  private int climbTimer;
  private int lastStep;
  public int mode = 5;
  public int facing = 1;
  public int classCode;
  public int bodyType;
  public int maxHp;
  public int maxMp;
  public int level;
  public int mp;
  public int hp;
  private int ladderTimer;
  public long lastActionTime;
  public int attackPower;
  public int defense;
  public int agility;
  public int intelligence;
  public int armor;
  public int ammo2;
  public int ammo3;
  public int dashTimer;
  public int[] cooldowns = new int[4];
  public int climbLimit = 32;
  private int handOffsetX = 11;
  private int bubbleOffset = 16;
  public boolean isPlayer;
  public int animIndex;
  public boolean attacking = false;
  public boolean blocking = false;
  public CooldownTimer activeItem;
  public Item[] equipment = new Item[5];
  public byte faction;
  public Actor grabbedItem;
  public Player attackTarget;
  public Actor[] pendingItems;
  public Player[] pendingPlayers;
  public int attackerIdA = -9999;
  public int attackerIdB = -9999;
  public boolean dying;
  private long lastAlertTime;
  public int lastSyncX;
  public int lastSyncY;
  public ObjectList history = new ObjectList();
  public boolean blinking;
  public Step destination;
  private int prevPosX;
  private int prevPosY;
  private int lastDirection;
  private long lastSoundTime;
  public short idleFrames;
  public short bodyId;
  public short hurtFrames;
  public int effectIndex = -1;
  private int frameCounter;
  private int frameCounterA;
  private int frameCounterB;
  private int frameCounterC;
  private int distanceX;
  private int dropFrame;
  private int baseOffset;
  private int blockFrame2;
  private int offsetE;
  private int flashFrame;
  private Effect attackFx = null, hitFx = null, deathFx = null;
  public ChatMenu chatMenu = null;
  public ItemGroup activeMenu;
  public PendingHit[] hitCandidates;
  private int moveVariant;
  public CooldownTimer queuedAnim;
  public boolean forceAnim;

  // Moves a non-player character that keeps standing still or off the floor onto the nearest floor below.
  private void checkStuck() {
    if(isPlayer)
      return;
    // lastDirection counts consecutive stuck ticks: animIndex 12 with posX and posY unchanged
    // since prevPosX and prevPosY, or animIndex 0 on a tile without flag bit 2. Any other tick
    // resets it to zero.
    if(animIndex==12 && prevPosX == posX && prevPosY == posY)
      lastDirection++;
    else if(animIndex==0 && (GameMode.tileFlags(posX, posY)&2)!=2)
      lastDirection++;
    else
      lastDirection=0;
    // Two stuck ticks in a row are needed before the character is moved.
    if(lastDirection>1) {
      // Scans down in 24-pixel rows, testing posY through posY+144 (seven rows) at most.
      for(int i=posY; i<posY+150; i+=24) {
        if((GameMode.tileFlags(posX, i)&2)!=2) {
          int y=GameMode.floorAt(i);
          y+=24;
          // A target more than one row away is reached in halves, e.g. posY 100 and y 172 give
          // posY 136, with the falling pose kept. A closer target is snapped to and all movement
          // state is cleared.
          if(y-posY>24) {
            posY+=(y-posY)/2;
            if(!attacking && !blocking)
              animIndex=12;
            history.removeAllElements();
            destination=null;
          } else {
            mode=1;
            history.removeAllElements();
            destination=null;
            moveDx=0;
            moveDy=0;
            frameCount=0;
            climbTimer=0;
            lastStep=0;
            lastDirection=0;
            lastSyncX=0;
            lastSyncY=0;
            posY=y;
          }
          // lastSlotY records the new y after either branch.
          lastSlotY = posY;
          return;
        }
      }
    }
  }

  private void updateAction() {
    // Modes 14 and 5 run no action.
    if(mode==14 || mode==5)
      return;
    // The action ends early once the grabbed actor's state reaches 0. A non-player character then
    // resets on a flag-2 tile and goes to mode 6 otherwise.
    if (activeMenu!=null && grabbedItem!=null) {
      if (grabbedItem.state==0) {
        if(!isPlayer) {
          if ( (GameMode.tileFlags(posX, posY)&2)==2)
            resetAction();
          else
            mode=6;
        }
        frameCounter = 0;
        activeMenu = null;
        deathFx = null;
        hitFx = null;
        attackFx = null;
        frameCounterC = 0;
        frameCounterB = 0;
        frameCounterA = 0;
        grabbedItem=null;
        hitCandidates = null;
        chatMenu = null;
      }
    }
    // While chatMenu is set, the action stays alive even after its last frame.
    if (activeMenu!=null && chatMenu==null) {
      if (frameCounter>=currentFrames().length) {
        if (!isPlayer) {
          if ( (GameMode.tileFlags(posX, posY)&2)==2)
            resetAction();
          else
            mode=6;
        }
        frameCounter = 0;
        activeMenu = null;
        deathFx = null;
        hitFx = null;
        attackFx = null;
        frameCounterC = 0;
        frameCounterB = 0;
        frameCounterA = 0;
        chatMenu = null;
      }
    }
    Frame[] mf = currentFrames();
    if (mf!=null) {
      // For a player, activeItem must be non-null here.
      if(isPlayer && activeItem.template.attack==2) {
        // Hits fire once, at the frame two thirds through the animation. For example, 9 frames
        // give frame 6 and 10 frames give 10-3=7.
        if(frameCounter==mf.length-mf.length/3) {
          PacketSender.getInstance().sendPlayerId();
          syncAnimation();
          return;
        }
      } else if(((grabbedItem != null || (!isPlayer && attackTarget!=null)) ||
                 (isPlayer && attackTarget!=null && canAttack(attackTarget)))  && chatMenu==null) {
        if (frameCounter==mf.length-mf.length/3) {
          gatherTargets();
          if(isPlayer) {
            syncAnimation();
          }
        }
      }
    }
  }

  // Throttled to once every 500 ms.
  public final void syncAnimation() {
    // A call within 500 ms of the last accepted one does nothing at all.
    if(System.currentTimeMillis()-lastSoundTime>500L) {
      if(queuedAnim!=null && activeItem.template.attack != 1 && queuedAnim!=null) {
        activeItem=queuedAnim;
        PacketSender.getInstance().sendShortValue(activeItem.template.kind);
      }
      // With forceAnim, the queued item is always applied. Otherwise, unless World.brState is 1,
      // the current item is queued for a later call.
      if(forceAnim) {
        if(queuedAnim!=null) {
          activeItem=queuedAnim;
          PacketSender.getInstance().sendShortValue(activeItem.template.kind);
        }
      } else if(World.brState!=1) {
        queuedAnim=activeItem;
      }
      lastSoundTime=System.currentTimeMillis();
    }

  }

  private void updateWalking() {
    frameCount++ ;
    // The wall probe sits handOffsetX (11) ahead of and bubbleOffset (16) above the feet. Flag 4
    // blocks rightward movement and flag 8 blocks leftward movement.
    if (facing==1) {
      if ( (GameMode.tileFlags(posX+handOffsetX, posY-bubbleOffset)&4)==4) {
        moveDx=0;
      }
    } else {
      if ( (GameMode.tileFlags(posX-handOffsetX, posY-bubbleOffset)&8)==8) {
        moveDx=0;
      }
    }
    // The posY > climbLimit guard keeps the probe's y at or above zero.
    if(posY > climbLimit && GameMode.isBlocked(posX, posY-climbLimit, 8192)) {
      if(!GameMode.isBlocked(posX, posY, 2)) {
        mode = 4;
        frameCount = 0;
        climbTimer = 0;
        moveDy = 1;
      } else
        posY = GameMode.floorAt(posY);
    }
    posX+=moveDx;
    posY+=moveDy;
    if (posY<0) {
      moveDy=0;
      posY=0;
    }
    if (moveDy==0) {
      if ( (GameMode.tileFlags(posX, posY)&2)!=2) {
        mode=4;
        // Walking off a tile without flag 2 switches to mode 4, with a sideways push of half the
        // body height toward facing.
        moveDx=(getBodyHeight()>>1)*facing;
        climbTimer=0;
        frameCount=0;
      }
    } else if(moveDy<0) {
      // Upward speed decays by 1 per tick and jumps from -1 straight to 1. It never reaches 0, so
      // the apex is not mistaken for standing on ground.
      moveDy++;
      if(moveDy==0)
        moveDy=1;
    } else {
      // Falling speed grows by 1 every fifth frame and is capped at 3.
      if (moveDy <20 && frameCount%5==0)
        moveDy++;
      if (moveDy >3)
        moveDy=3;
      if((GameMode.tileFlags(posX, posY+3)&2)==2 && posY <= GameMode.ceilingAt(posY+3)) {
        moveDy=0;
        moveDx=0;
        posY=GameMode.ceilingAt(posY+3);
      }
      if (GameMode.isBlocked(posX, posY, 64) && posY % GameMode.tileSize > 8) {
        mode=10;
        moveDx=(facing << 1);
        moveDy=moveDy>>2;
        posY=GameMode.floorAt(posY)+12;
        mode = 11;
        return;
      }
      if (GameMode.isBlocked(posX, posY, 2048)) {
        mode=11;
        return;
      }
    }
    // Horizontal speed moves one step toward zero on every tick.
    if(moveDx>0)
      moveDx--;
    else if(moveDx<0)
      moveDx++;
  }

  private void enterFall() {
    mode=6;
    moveDx=0;
    moveDy=0;
    climbTimer=0;
    frameCount=0;
  }

  private static int abs(int a) {
    if(a>0)
      return a;
    else
      return -a;
  }

  private void updateAirborne() {
    // Reaching within 4 pixels of bottomY ends the airborne state.
    if(posY+4>=GameMode.bottomY) {
      resetAction();
      moveDy=0;
      moveDx=0;
    } else {
      // A landing is only checked when posY lies exactly on a 24-pixel row boundary.
      if(posY%24==0 && (GameMode.tileFlags(posX, posY)&2)==2) {
        if(isPlayer) {
          moveDy=0;
          moveDx=0;
          climbTimer=0;
          frameCount=0;
          resetAction();
          return;
        } else {
          enterFall();
          animIndex=0;
          LevelMap.getEffects().spawn(-1, posX+8, posY);
          LevelMap.getEffects().spawn(1, posX-8, posY);
        }
      }
      animIndex=12;
      posX+=moveDx;
      // Non-player characters do not overshoot the x of their path step.
      if(!isPlayer && destination!=null) {
        int diff=destination.x - posX;
        if(diff>0) {
          if(moveDx>diff) {
            moveDx=diff;
          }
          if(moveDx<0) {
            moveDx=diff;
          }
        } else if(diff<0) {
          if(moveDx<diff) {
            moveDx=diff;
          }
          if(moveDx>0) {
            moveDx=diff;
          }
        } else
          moveDx=diff;
      }
      posY+=moveDy;
      // Gravity adds 1 per tick, up to a speed of 20.
      if(moveDy<20)
        moveDy++;
      if(facing==1) {
        if((GameMode.tileFlags(posX+handOffsetX, posY-1)&4)==4 && (posX <= GameMode.ceilingAt(posX+handOffsetX)+12)) {
          posX=GameMode.ceilingAt(posX+handOffsetX)-handOffsetX;
          moveDx=0;
        }
      } else {
        if((GameMode.tileFlags(posX-handOffsetX, posY-1)&8)==8 && (posX >= GameMode.ceilingAt(posX-handOffsetX)+12)) {
          posX=GameMode.ceilingAt(posX+24-handOffsetX)+handOffsetX;
          moveDx=0;
        }
      }
      // Landing needs a fall speed above 4. The floor below must also be at or past ladderTimer,
      // unless ladderTimer is 0.
      if(moveDy>4 &&
         (ladderTimer==0 || ladderTimer<=GameMode.floorAt(posY+3))
         && (GameMode.tileFlags(posX, posY+3)&2)==2) {
        if(isPlayer) {
          ladderTimer=0;
          moveDy=0;
          moveDx=0;
          climbTimer=0;
          frameCount=0;
          posY=GameMode.ceilingAt(posY+3);
          resetAction();
          LevelMap.getEffects().spawn(-1, posX+8, posY);
          LevelMap.getEffects().spawn(1, posX-8, posY);
        } else {
          enterFall();
          posY=GameMode.ceilingAt(posY+3);
          animIndex=0;
          LevelMap.getEffects().spawn(-1, posX+8, posY);
          LevelMap.getEffects().spawn(1, posX-8, posY);
        }
      } else {
        // When climbTimer is 1, the pose is picked from the vertical speed, 3 down to 0.
        if(climbTimer==1) {
          if(moveDy==3)
            animIndex=11;
          else if(moveDy==2)
            animIndex=8;
          else if(moveDy==1)
            animIndex=9;
          else if(moveDy==0)
            animIndex=10;
        } else {
          animIndex=12;
        }
        if (moveDy > 6 && GameMode.isBlocked(posX, posY, 64) && posY % GameMode.tileSize > 8) {
          posY = GameMode.floorAt(posY)+8;
          mode = 10;
          moveDx = (facing << 1);
          moveDy = moveDy >> 2;
          posY = GameMode.floorAt(posY) + 12;
        }
        if(!isPlayer) {
          if((GameMode.tileFlags(posX, posY+1)&2)==2) {
            animIndex=0;
          }
          // A non-player character drops into the fall state once it passes below its path step.
          if(destination!=null) {
            if(posY>destination.y)
              enterFall();
          }
        }
      }
    }
  }

  private void updateDescent() {
    posY+=moveDy;
    // Speed grows only on even animation frames, up to 20.
    if(moveDy<20 && LevelMap.animFrame%2==0)
      moveDy++;
    animIndex=7;
    // Passing bottomY or touching flag 2048 kills the character (hp 0, mode 5). Touching flag 2
    // lands it at ceilingAt(posY).
    if(posY>=GameMode.bottomY) {
      hp=0;
      mode=5;
    } else if(GameMode.isBlocked(posX, posY, 2)) {
      resetAction();
      moveDy=0;
      moveDx=0;
      climbTimer=0;
      frameCount=0;
      posY=GameMode.ceilingAt(posY);
    } else if (GameMode.isBlocked(posX, posY, 2048)) {
      hp=0;
      mode=5;
    }
  }

  public final void refreshTimers() {
    // hurtFrames restarts at 15, and both frame ids are re-derived from bodyType.
    hurtFrames=15;
    this.setWalkFrames();
    this.setIdleFrames();
  }

  public final void resetHurtTimer() {
    hurtFrames=15;
  }


  /**
   * Returns null instead of throwing when the itemDefs lookup fails.
   */
  public static ItemDef pickBody(int a) {
    ItemDef def=null;
    try {
      if(a==0)
        def=World.itemDefs[27];
      else
        def=World.itemDefs[2];
    } catch (Exception g) {
      def=null;
    }
    return def;
  }

  public final void setWalkFrames() {
    if (bodyType==0)
      bodyId=10;
    else
      bodyId=1;
  }

  public final void setIdleFrames() {
    if (bodyType==0)
      idleFrames=9;
    else
      idleFrames=0;
  }

  public final void tryStartMove(ItemGroup action, int index) {
    long time=System.currentTimeMillis();
    if(isPlayer) {
      // While the item's cooldown (durationMs since startTime) is running, the move is refused and
      // the item is flagged to flash.
      if((time-activeItem.startTime)<activeItem.durationMs) {
        activeItem.flashing=true;
        return;
      }
      activeItem.startTime=time;
      // The item's cost is taken from mp and clamped at 0. The move still starts when mp was too
      // low.
      mp=mp-activeItem.frame;
      if(mp<0) {
        mp=0;
      }
    }
    beginMove(action, index);
  }

  /**
   * Starts an action and clears every per-action counter and effect. Index 0 selects the first
   * frame set; any other index selects the second.
   */
  public final void beginMove(ItemGroup action, int index) {
    activeMenu = action;
    moveVariant = index;
    frameCounter = 0;
    flashFrame = 0;
    offsetE = 0;
    blockFrame2 = 0;
    baseOffset = 0;
    dropFrame = 0;
    distanceX = 0;
    frameCounterC = 0;
    frameCounterB = 0;
    frameCounterA = 0;
    attackFx = null;
    hitFx = null;
    deathFx = null;
  }

  private Frame[] currentFrames() {
    if (activeMenu==null)
      return null;
    return moveVariant == 0 ? activeMenu.first : activeMenu.second;
  }

  public final void gatherTargets() {
    try {
      // The local player gathers targets itself and sends them. Other characters use the lists
      // received into pendingItems and pendingPlayers.
      if(isPlayer) {
        if(activeItem.template.attack==2) {
          return;
        }
        if(activeItem.template.kind==42 && !activeItem.isActive()) {
          blinking=true;
          lastAlertTime=System.currentTimeMillis();
        }
        // Nothing is gathered without an active menu and a valid target. When a bot config is
        // active, the action is handed to BotBase instead.
        if (activeMenu!=null && (grabbedItem != null || (attackTarget!=null && canAttack(attackTarget)))) {
          if(BotConfig.active!=null) {
            BotBase.start(activeMenu);
            return;
          }
        } else {
          return;
        }
        // The anchor x and y are half the width and height of the box around the primary target.
        // Anchor z caps the total number of targets, primary included.
        int dMinX = activeItem.getAnchorX();
        int dMinY = activeItem.getAnchorY();
        ObjectList npcIds = new ObjectList();
        ObjectList pIds = new ObjectList();
        if (attackTarget != null) {
          // The primary target is always the first entry of its list.
          pIds.addElement(attackTarget);
          for (int i = 0;
               i < World.players.size() &&
               npcIds.size() + pIds.size() < activeItem.getAnchorZ();
               i++) {
            Player other = (Player)World.players.elementAt(i);
            if (other.mode == 14 || other.mode == 5 || other.mode == 15)
              continue;
            if (other.dying)
              continue;
            if (other.equals(attackTarget))
              continue;
            if (!canAttack(other))
              continue;
            if (attackTarget.posX - dMinX > other.posX || other.posX > attackTarget.posX + dMinX)
              continue;
            if (attackTarget.posY - dMinY > other.posY || other.posY > attackTarget.posY + dMinY)
              continue;
            // only targets on the side the player faces
            if (!(facing == -1 && other.posX <= posX || facing == 1 && other.posX >= posX))
              continue;
            pIds.addElement(other);
          }
          for (int i = 0; i < World.monsters.size() && npcIds.size() + pIds.size() < activeItem.getAnchorZ(); i++) {
            Actor monster = (Actor) World.monsters.elementAt(i);
            if(monster.state==1 || monster.state==0)
              continue;
            if (attackTarget.posX - dMinX > monster.posX || monster.posX > attackTarget.posX + dMinX)
              continue;
            if (attackTarget.posY - dMinY > monster.posY || monster.posY > attackTarget.posY + dMinY)
              continue;
            if (!(facing == -1 && monster.posX <= posX || facing == 1 && monster.posX >= posX))
              continue;
            npcIds.addElement(monster);
          }
        } else if (grabbedItem != null && grabbedItem.state != 1 && grabbedItem.state != 0) {
          npcIds.addElement(grabbedItem);
          for (int i = 0; i < World.monsters.size() && npcIds.size() + pIds.size() < activeItem.getAnchorZ(); i++) {
            Actor monster = (Actor) World.monsters.elementAt(i);
            if (monster.state==1 || monster.state==0)
              continue;
            if(monster.equals(grabbedItem))
              continue;
            // Monsters near a grabbed actor use a fixed box of ±100 x and ±50 y instead of the
            // anchor box.
            if (grabbedItem.posX - 100 > monster.posX || monster.posX > grabbedItem.posX + 100)
              continue;
            if (grabbedItem.posY - 50 > monster.posY || monster.posY > grabbedItem.posY + 50)
              continue;
            npcIds.addElement(monster);
          }
          for (int i = 0; i < World.players.size() && npcIds.size()+pIds.size()<activeItem.getAnchorZ(); i++) {
            Player other=(Player) World.players.elementAt(i);
            if (other.mode == 14 || other.mode == 5 || other.mode == 15)
              continue;
            if (other.dying)
              continue;
            // opposing factions, shared faction 1, faction 3, or the player's chosen opponents
            if (!((faction==4 && other.faction==5) ||
                  (faction==5 && other.faction==4) ||
                  other.faction==3 ||
                  faction==3 ||
                  (other.faction==1 && faction==1) ||
                  (attackerIdA >=0 && attackerIdA==other.classCode) ||
                  (attackerIdB >=0 && attackerIdB==other.classCode)))
              continue;
            if (grabbedItem.posX - dMinX > other.posX || other.posX > grabbedItem.posX + dMinX)
              continue;
            if (grabbedItem.posY - dMinY > other.posY || other.posY > grabbedItem.posY + dMinY)
              continue;
            if (!(facing == -1 && other.posX <= posX || facing == 1 && other.posX >= posX))
              continue;
            pIds.addElement(other);
          }
        }
        // Monsters come first, then players. activeMenu.count must be at least 1 for the sprite
        // index.
        hitCandidates = new PendingHit[npcIds.size() + pIds.size()];
        for (int i = 0; i < npcIds.size(); i++) {
          hitCandidates[i] = new PendingHit();
          hitCandidates[i].sprite = World.groupSprites[activeMenu.count -
              1];
          hitCandidates[i].actor = (Actor) npcIds.elementAt(i);
        }
        for (int i = 0; i < pIds.size(); i++) {
          hitCandidates[i + npcIds.size()] = new PendingHit();
          hitCandidates[i + npcIds.size()].sprite = World.groupSprites[
              activeMenu.count - 1];
          hitCandidates[i + npcIds.size()].player = (Player) pIds.elementAt(i);
        }
        // The first candidate is the start point. At most six further points (indices 1 to 6) are
        // shown.
        if(hitCandidates.length>1) {
          Strings startPoint=new Strings();
          if(hitCandidates[0].actor!=null)
            startPoint=new Strings(hitCandidates[0].actor.posX, hitCandidates[0].actor.posY);
          else if(hitCandidates[0].player!=null)
            startPoint=new Strings(hitCandidates[0].player.posX, hitCandidates[0].player.posY);
          ObjectList points=new ObjectList();
          for(int i=1; i<hitCandidates.length; i++) {
            if(hitCandidates[i].actor!=null)
              points.addElement(new Strings(hitCandidates[i].actor.posX, hitCandidates[i].actor.posY));
            else if(hitCandidates[i].player!=null)
              points.addElement(new Strings(hitCandidates[i].player.posX, hitCandidates[i].player.posY));
            if(i>5)
              break;
          }
          Targeting.show(points, startPoint, this.getHealthColour());
        }
        // 1: aimed at a monster, 2: aimed at a player
        int targetIndex = 0;
        if (grabbedItem != null) {
          targetIndex = 1;
        } else if (attackTarget != null) {
          targetIndex = 2;
        }
        if(isPlayer)
          PacketSender.getInstance().sendListPair(npcIds, pIds, targetIndex);
      } else {
        if (activeMenu!=null && (grabbedItem != null || attackTarget!=null)) {
          if(pendingItems!=null && pendingPlayers!=null) {
            hitCandidates = new PendingHit[pendingItems.length + pendingPlayers.length];
            for (int i = 0; i < pendingItems.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = World.groupSprites[activeMenu.count -1];
              hitCandidates[i].actor = pendingItems[i];
            }
            for (int i = 0; i < pendingPlayers.length; i++) {
              hitCandidates[i + pendingItems.length] = new PendingHit();
              hitCandidates[i + pendingItems.length].sprite = World.groupSprites[activeMenu.count - 1];
              hitCandidates[i + pendingItems.length].player = pendingPlayers[i];
            }
            // Pending lists are cleared so that each received list is used once.
            pendingItems=null;
            pendingPlayers=null;
          } else if(pendingItems!=null) {
            hitCandidates = new PendingHit[pendingItems.length];
            for (int i = 0; i < pendingItems.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = World.groupSprites[activeMenu.count -1];
              hitCandidates[i].actor = pendingItems[i];
            }
            pendingItems=null;
          } else if(pendingPlayers!=null) {
            hitCandidates = new PendingHit[pendingPlayers.length];
            for (int i = 0; i < pendingPlayers.length; i++) {
              hitCandidates[i] = new PendingHit();
              hitCandidates[i].sprite = World.groupSprites[activeMenu.count -1];
              hitCandidates[i].player = pendingPlayers[i];
            }
            pendingPlayers=null;
          }


          if(hitCandidates.length>1 && hitCandidates[0]!=null) {
            Strings startPoint=new Strings();
            if(hitCandidates[0].actor!=null)
              startPoint=new Strings(hitCandidates[0].actor.posX, hitCandidates[0].actor.posY);
            else if(hitCandidates[0].player!=null)
              startPoint=new Strings(hitCandidates[0].player.posX, hitCandidates[0].player.posY);
            ObjectList points=new ObjectList();
            for(int i=1; i<hitCandidates.length; i++) {
              if(hitCandidates[i].actor!=null)
                points.addElement(new Strings(hitCandidates[i].actor.posX, hitCandidates[i].actor.posY));
              else if(hitCandidates[i].player!=null)
                points.addElement(new Strings(hitCandidates[i].player.posX, hitCandidates[i].player.posY));
              if(i>5)
                break;
            }
            Targeting.show(points, startPoint, this.getHealthColour());
          }
        } else {
          return;
        }
      }
    } catch(Exception f) {
      // Any exception is printed and not rethrown. hitCandidates may already have been replaced at
      // that point.
      f.printStackTrace();
    }
  }

  public final boolean isAttacking() {
    // True only when equipment slot 4 holds one of the two item kinds listed here.
    if(equipment!=null && equipment[4]!=null && equipment[4].template!=null &&
       (equipment[4].template.kind==443 || equipment[4].template.kind==523)) {
      return true;
    }
    return false;
  }

  public final boolean isBlocking() {
    // True only when equipment slot 4 holds one of the two item kinds listed here.
    if(equipment!=null && equipment[4]!=null && equipment[4].template!=null && (equipment[4].template.kind==485 || equipment[4].template.kind==524)) {
      return true;
    }
    return false;
  }

  public final boolean isOnScreen() {
    // Allows 30 pixels of slack below the screen's bottom edge.
    if(this.posX>=World.mapLeft && this.posX<=World.mapLeft + World.screenWidth &&
       this.posY>=World.mapTop && this.posY<=World.mapTop + World.screenHeight + 30)
      return true;
    return false;
  }
}
