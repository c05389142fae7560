package game2;

/**
 * Auto HD 9x - Tự động chạy HD 9x
 * Nếu ở trong nhóm thì tất cả thành viên phải sẵn sàng mới được chạy.
 */
public class AutoHd9x extends BotBase {
  /** Thời điểm hiển thị thông báo chờ lần cuối (mỗi 10s) */
  private long lastWaitMsgTime;

  /** Vector quái được chọn cho tấn công AOE */
  private static ObjectVector selectedMobs;

  /** Giai đoạn hiện tại (198, 199 hoặc 200) */
  private int phase;

  /** Giai đoạn phụ (subgroup) hiện tại */
  private int subPhase;

  /** Cờ đánh dấu đã hoàn thành từng giai đoạn */
  private boolean[] phaseDone;

  /** Danh sách quái theo từng map */
  public static ObjectVector[] monsterLists;

  static {
    Static.regClass(73);
    cinitclone();
  }

  public static void cinitclone() {
    selectedMobs = new ObjectVector();
    // monsterLists is indexed by TileMap.currentMap, so map ids must be below 1000. Every slot is
    // filled so containsMob never reads a null list.
    monsterLists = new ObjectVector[1000];
    
    for (int i = 0; i < monsterLists.length; i++) {
      monsterLists[i] = new ObjectVector();
    }
  }

  /** Thời điểm cả nhóm sẵn sàng gần nhất */
  static long lastResetTime;

  /** Khởi tạo bot: set map mặc định, giai đoạn, cờ và tạo lại danh sách quái */
  public void init() {
    super.resetState();
    
    // On a loaded map the bot keeps the current map, and stateId stays as resetState left it.
    // Otherwise both come from Environment.
    if (TileMap.isLoaded(TileMap.currentMap)) {
      mapId = TileMap.currentMap;
      mapReady = TileMap.isLoaded(mapId);
    } else {
      mapId = Environment.defaultMap;
      stateId = Environment.defaultState;
    }
    
    // phaseDone is indexed by phase - 198, so phases 198, 199 and 200 use slots 0, 1 and 2.
    phase = 199;
    subPhase = 0;
    phaseDone = new boolean[3];
    
    // Recreating the lists forgets every mob stored from an earlier run.
    for (int i = 0; i < monsterLists.length; i++) {
      monsterLists[i] = new ObjectVector();
    }
  }

  /** Trả về ngưỡng mức cho map hiện tại (35/71/100) */
  private int thresholdForMode() {
    // This returns the lowest dragStartY accepted on the current map. Any other map gives 0, so
    // update accepts every value from 0 to 100 there.
    switch (TileMap.currentMap) {
      case 157:
        return 35;
      case 158:
        return 71;
      case 159:
        return 100;
      default:
        return 0;
    }
  }

  /** Chọn map đích tương ứng với mức hiện tại */
  private int modeForLevel() {
    // The ranges are 35–70 to 158, 71–99 to 159, and exactly 100 to 157. For example, 70 gives 158
    // and 71 gives 159. Anything below 35 or above 100 gives 0.
    if (Actor.dragStartY >= 35 && Actor.dragStartY < 71) {
      return 158;
    }
    if (Actor.dragStartY >= 71 && Actor.dragStartY < 100) {
      return 159;
    }
    if (Actor.dragStartY == 100) {
      return 157;
    }
    return 0;
  }

  /** Kiểm tra quái đã tồn tại trong danh sách của map hiện tại */
  boolean containsMob(MapMob mob) {
    // Kiểm tra danh sách có phần tử không
    if (monsterLists[TileMap.currentMap].size() > 0) {
      // Mobs match by position only. A different mob on a stored spot counts as stored, and a
      // stored mob that has moved no longer matches.
      for (int i = 0; i < monsterLists[TileMap.currentMap].size(); i++) {
        MapMob storedMob = (MapMob) monsterLists[TileMap.currentMap].elementAt(i);
        
        // So sánh tọa độ X, Y
        if (mob.posX == storedMob.posX && mob.posY == storedMob.posY) {
          return true;
        }
      }
      
      return false;
    } else {
      return false;
    }
  }

  /** Kiểm tra hiệu ứng có phải là skill đặc biệt (ID 67–72) */
  boolean isSpecialSkill(MapEffect effect) {
    if (effect.info.id >= 67 && effect.info.id <= 72) {
      return true;
    } else {
      return false;
    }
  }

  /** Chọn quái trong map và tấn công */
  void attackNearby() {
    Actor actor = Actor.getInstance();
    
    // Lấy quái đang chọn
    MapMob mob = Actor.getInstance().shopWindow;
    
    // Chọn quái mới nếu quái đang chọn không hợp lệ hoặc quá 5s không attack
    if (mob == null || mob.kind == 0 || mob.dead || 
        containsMob(mob) || System.currentTimeMillis() - lastActionTime > 5000L) {
      
      // Lấy quái hợp lệ đầu tiên
      for (int i = 0; i < World.monsters.size(); i++) {
        // The first usable mob in World.monsters order wins. If none qualifies, the previous
        // selection is kept even when it is stale.
        MapMob candidate = (MapMob) World.monsters.elementAt(i);
        
        if (candidate != null && candidate.kind != 0 && candidate.kind != 1 && !candidate.dead && 
            candidate.group != 199 && candidate.group != 200 && candidate.group != 198 && !containsMob(candidate)) {
          mob = candidate;
          break;
        }
      }
    }
    
    // Nothing is cast without a base skill. buffToCast falls back to it when no buff qualifies.
    if (skill != null) {
      MapEffect buffToCast = skill;
      
      // Chọn buff/skill khác khi autoLoot bật
      if (skill.isActive() && Actor.autoLoot) {
        // Tìm buff/skill đã hồi xong
        for (int i = 0; i < actor.buffList.size(); i++) {
          MapEffect buff;
          // A buff counts as ready 300 ms before its cooldown ends.
          if ((buff = (MapEffect) actor.buffList.elementAt(i)) != null && 
              System.currentTimeMillis() - buff.startTime >= buff.duration - 300L) {
            if (buff.info.kind == 2) {
              // Time is taken in whole seconds, because the debuff check below compares remaining
              // duration against 2.
              int currentTime = (int) (System.currentTimeMillis() / 1000L);
              // Kiểm tra điều kiện bỏ qua các loại buff
              if ((Actor.dialogOpen || buff.info.id != 31) && 
                  (buff.info.id != 15 || !Actor.minimapVisible || 
                      (actor.hp < actor.baseHp * Actor.healPercent / 100 && actor.active)) && 
                  (buff.info.id != 6 || actor.active)) {
                boolean canCast = true;
                
                // Bỏ qua khi hiệu ứng cùng nhóm còn hiệu lực
                for (int j = 0; j < actor.debuffList.size(); j++) {
                  Buff debuff;
                  // The buff is held back while a debuff of its group, or for id 58 any kind-7
                  // debuff, has at least 2 s left.
                  if ((debuff = (Buff) actor.debuffList.elementAt(j)) != null && 
                      (debuff.info.group == buff.info.group || 
                       buff.info.id == 58 && debuff.info.kind == 7) && 
                      debuff.duration - (currentTime - debuff.startTime) >= 2) {
                    canCast = false;
                    break;
                  }
                }
                
                if (canCast) {
                  // Only the first qualifying buff is taken, so buffList order sets the priority.
                  buffToCast = buff;
                  waitMillis(500L);
                  break;
                }
              }
            } else if (!(buff.info.kind == 3 && mob != null && mob.subGroup == 0 && mob.hp > mob.maxHp / 2
                ? buff.info.id == 4 && (!Actor.minimapVisible ||
                    actor.hp >= actor.baseHp * Actor.healPercent / 100)
                : buff.info.id != 7 && buff.info.id != 16 && buff.info.id != 25 &&
                    buff.info.id != 34 && buff.info.id != 43 ||
                    mob == null || mob.subGroup == 0 && mob.hp < mob.maxHp / 2 ||
                    (buff.info.id == 7 || buff.info.id == 16) && mob.slowed ||
                    (buff.info.id == 25 || buff.info.id == 34) && !mob.burned ||
                    buff.info.id == 43 && !mob.stunned)) {
              buffToCast = buff;
              waitMillis(500L);
              break;
            }
          }
        }
      }
      
      if (mob != null) {
        // Dừng khi mob đã chết hoặc nằm trong containsMob
        if (mob.dead || containsMob(mob)) {
          mob = null;
          Actor.getInstance().shopWindow = null;
          return;
        }
        
        // Di chuyển đến gần mob để attack
        if (Math.abs(Actor.getInstance().posX - mob.posX) > buffToCast.width ||
            Math.abs(Actor.getInstance().posY - mob.posY) > buffToCast.height) {
          // Moving closer does not end the tick. The cast below still runs this tick.
          moveToMob(mob);
        }
      }
      
      // Kind 2 is cast on self through sendOwnIndex74. Ids 67–72 are never cast by this branch.
      if (buffToCast.info.kind == 2) {
        // Xử lý buff không phải special skill
        if (!isSpecialSkill(buffToCast)) {
          // While still cooling down, the effect is only marked flashing and nothing is sent.
          if (System.currentTimeMillis() - buffToCast.startTime >= buffToCast.duration) {
            buffToCast.startTime = System.currentTimeMillis();
            PacketSender.getInstance().sendShortOp41(buffToCast.info.id);
            PacketSender.getInstance().sendOwnIndex74();
            
            // Đặt animation
            if (!BotConfig.skipAnimation) {
              actor.setAnimation(World.animations[buffToCast.info.id], 0);
            }
          } else {
            buffToCast.flashing = true;
          }
        }
      } else {
        // Xóa selectedMobs và thêm mob chính
        selectedMobs.removeAllElements();
        if (mob == null) {
          return;
        }
        // The main mob always goes first. Others must lie within ±100 in x and ±50 in y of it. A
        // mob at (400,300) accepts x 300–500 and y 250–350, up to buffToCast.depth entries in
        // total.
        selectedMobs.addElement(mob);
        
        // Thêm mob gần với mob chính để tấn công nhóm
        for (int i = 0; i < World.monsters.size() && selectedMobs.size() < buffToCast.depth; i++) {
          MapMob nearbyMob;
          if ((nearbyMob = (MapMob) World.monsters.elementAt(i)).kind != 0 && nearbyMob.kind != 1 && 
              !nearbyMob.equals(mob) && 
              mob.posX - 100 <= nearbyMob.posX && nearbyMob.posX <= mob.posX + 100 && 
              mob.posY - 50 <= nearbyMob.posY && nearbyMob.posY <= mob.posY + 50 && !nearbyMob.dead && 
              nearbyMob.group != 199 && nearbyMob.group != 200 && nearbyMob.group != 198 && !containsMob(nearbyMob)) {
            selectedMobs.addElement(nearbyMob);
          }
        }
        
        // Gửi gói tấn công nhóm
        if (selectedMobs.size() > 0) {
          if (System.currentTimeMillis() - buffToCast.startTime >= buffToCast.duration) {
            // startTime is set before sending, so the cooldown starts even if sending fails.
            buffToCast.startTime = System.currentTimeMillis();
            PacketSender.getInstance().sendShortOp41(buffToCast.info.id);
            PacketSender.getInstance().sendItemsAndObjects(selectedMobs, new ObjectVector(), 1);
            
            // Đặt animation tấn công
            if (!BotConfig.skipAnimation) {
              Actor.getInstance().setAnimation(World.animations[buffToCast.info.id], 0);
            }
          } else {
            buffToCast.flashing = true;
          }
        }
      }
    }
  }

  /** Tìm boss theo phase/subPhase, attack và chuyển map */
  void attackBoss() {
    MapMob boss;
    
    // Lấy boss đang chọn
    boss = Actor.getInstance().shopWindow;
    
    // Chọn boss mới nếu không hợp lệ hoặc quá 5s không attack
    if (boss == null || boss.kind == 0 || !boss.dead || 
        System.currentTimeMillis() - lastActionTime > 5000L) {
      boss = null;
      
      // Tìm trong World.monsters
      for (int i = 0; i < World.monsters.size(); i++) {
        MapMob candidate;
        if ((candidate = (MapMob) World.monsters.elementAt(i)) != null && 
            candidate.hp > 0 && candidate.kind != 0 && candidate.kind != 1 && 
            candidate.group == this.phase && candidate.subGroup == this.subPhase) {
          boss = candidate;
          break;
        }
      }
      
      // Kiểm tra phase nếu không có boss mới
      if (boss == null && System.currentTimeMillis() - lastActionTime > 1000L && !isPending()) {
        boolean allDead = true;
        
        // Kiểm tra tất cả quái đã chết
        for (int i = 0; i < World.monsters.size(); i++) {
          MapMob m;
          if ((m = (MapMob) World.monsters.elementAt(i)) != null && 
              m.hp > 0 && m.kind != 0 && m.kind != 1) {
            allDead = false;
            break;
          }
        }
        
        // Nếu tất cả quái chết và đã hoàn thành cả 3 phase
        if (allDead) {
          // Phase must be 198–200 here, or the index falls outside the three slots.
          phaseDone[this.phase - 198] = true;
          
          if (phaseDone[0] && phaseDone[1] && phaseDone[2]) {
            World.showMessage("Abcdef");
            return;
          }
        }
        
        // Chuyển sang phase tiếp theo
        switch (this.phase) {
          case 198:
            this.phase = 199;
            mapId = 157;
            
            // subPhase changes only from 0 to 4 on the 198→199 step. Any other value is kept.
            if (this.subPhase == 0) {
              this.subPhase = 4;
            }
            return;
            
          case 199:
            this.phase = 200;
            mapId = 158;
            return;
            
          case 200:
            this.phase = 198;
            mapId = 159;
            return;
            
          default:
            return;
        }
      }
    }
    
    // An attack needs a boss that matches the current phase and subPhase.
    if (skill != null && boss != null && boss.dead && 
        boss.group == this.phase && boss.subGroup == this.subPhase) {
      
      MapEffect selectedSkill = skill;
      
      // Chọn buff/skill khác khi autoLoot bật
      if (skill.isActive() && Actor.autoLoot) {
        
        // Tìm buff/skill đã hồi xong
        for (int i = 0; i < Actor.getInstance().buffList.size(); i++) {
          MapEffect buff;
          if ((buff = (MapEffect) Actor.getInstance().buffList.elementAt(i)) != null && 
              System.currentTimeMillis() - buff.startTime >= buff.duration - 300L) {
            
            if (buff.info.kind == 2) {
              int currentTime = (int) (System.currentTimeMillis() / 1000L);
              
              // Kiểm tra điều kiện bỏ qua các loại buff
              if ((Actor.dialogOpen || buff.info.id != 31) && 
                  (buff.info.id != 15 || !Actor.minimapVisible || 
                      (Actor.getInstance().hp < Actor.getInstance().baseHp * Actor.healPercent / 100 && 
                       Actor.getInstance().active)) && 
                  (buff.info.id != 6 || Actor.getInstance().active)) {
                
                boolean canCast = true;
                
                // Bỏ qua khi hiệu ứng cùng nhóm còn hiệu lực
                for (int j = 0; j < Actor.getInstance().debuffList.size(); j++) {
                  Buff debuff;
                  if ((debuff = (Buff) Actor.getInstance().debuffList.elementAt(j)) != null && 
                      (debuff.info.group == buff.info.group || 
                       buff.info.id == 58 && debuff.info.kind == 7) && 
                      debuff.duration - (currentTime - debuff.startTime) >= 2) {
                    canCast = false;
                    break;
                  }
                }
                
                if (canCast) {
                  selectedSkill = buff;
                  waitMillis(500L);
                  break;
                }
              }
            } else if (!(buff.info.kind == 3 && boss != null && boss.subGroup == 0 && boss.hp > boss.maxHp / 2
                ? buff.info.id == 4 && (!Actor.minimapVisible ||
                    Actor.getInstance().hp >= Actor.getInstance().baseHp * Actor.healPercent / 100)
                : buff.info.id != 7 && buff.info.id != 16 && buff.info.id != 25 &&
                    buff.info.id != 34 && buff.info.id != 43 ||
                    boss == null || boss.subGroup == 0 && boss.hp < boss.maxHp / 2 ||
                    (buff.info.id == 7 || buff.info.id == 16) && boss.slowed ||
                    (buff.info.id == 25 || buff.info.id == 34) && !boss.burned ||
                    buff.info.id == 43 && !boss.stunned)) {
              selectedSkill = buff;
              waitMillis(500L);
              break;
            }
          }
        }
      }
      
      // Di chuyển gần boss nếu cần
      if ((selectedSkill.info.kind == 1 || selectedSkill.info.kind == 3) && 
          (Math.abs(Actor.getInstance().posX - boss.posX) > selectedSkill.width || 
           Math.abs(Actor.getInstance().posY - boss.posY) > selectedSkill.height)) {
        moveToMob(boss);
      }
      
      // Xóa selectedMobs và thêm boss
      selectedMobs.removeAllElements();
      
      if (boss != null) {
        selectedMobs.addElement(boss);
        
        // Thêm nhiều quái gần boss để tấn công nhóm
        for (int i = 0; i < World.monsters.size() && selectedMobs.size() < selectedSkill.depth; i++) {
          MapMob nearbyMob;
          // Unlike attackNearby, this does not skip dead, stored or phase-grouped mobs.
          if ((nearbyMob = (MapMob) World.monsters.elementAt(i)).kind != 0 && 
              nearbyMob.kind != 1 && !nearbyMob.equals(boss) && 
              boss.posX - 100 <= nearbyMob.posX && nearbyMob.posX <= boss.posX + 100 && 
              boss.posY - 50 <= nearbyMob.posY && nearbyMob.posY <= boss.posY + 50) {
            selectedMobs.addElement(nearbyMob);
          }
        }
      }
      
      // Xử lý tấn công theo loại skill
      if (selectedSkill.info.kind == 1 || selectedSkill.info.kind == 3) {
        // Skill tấn công
        if (System.currentTimeMillis() - selectedSkill.startTime >= selectedSkill.duration) {
          PacketSender.getInstance().sendShortOp41(selectedSkill.info.id);
          PacketSender.getInstance().sendItemsAndObjects(selectedMobs, new ObjectVector(), 1);
          
          selectedSkill.startTime = System.currentTimeMillis();
          // Here flashing is set right after a cast. In the buff branch below it is set only while
          // cooling down.
          selectedSkill.flashing = true;
          
          // Đặt animation
          if (!BotConfig.skipAnimation) {
            Actor.getInstance().setAnimation(World.animations[selectedSkill.info.id], 0);
          }
        }
      } else if (selectedSkill.info.kind == 2 && !isSpecialSkill(selectedSkill)) {
        // Skill buff
        if (System.currentTimeMillis() - selectedSkill.startTime >= selectedSkill.duration) {
          selectedSkill.startTime = System.currentTimeMillis();
          PacketSender.getInstance().sendShortOp41(selectedSkill.info.id);
          PacketSender.getInstance().sendOwnIndex74();
          
          // Đặt animation
          if (!BotConfig.skipAnimation) {
            Actor.getInstance().setAnimation(World.animations[selectedSkill.info.id], 0);
          }
        } else {
          selectedSkill.flashing = true;
        }
      }
      
      // Cập nhật thời gian attack
      lastActionTime = System.currentTimeMillis();
    }
  }

  /** Kiểm tra tất cả thành viên trong nhóm đã sẵn sàng chưa */
  public static boolean allMembersReady() {
    // There is one flag per buddy. Self is matched by displayName, and any other member counts as
    // ready once World.findPlayer finds them.
    boolean[] readyFlags = new boolean[World.buddies.size()];
    
    // Nếu có nhiều hơn 1 người trong nhóm
    if (World.buddies.size() > 1) {
      for (int i = 0; i < World.buddies.size(); ++i) {
        String buddyName = ((Buddy) World.buddies.elementAt(i)).name;
        
        // Đánh dấu bản thân là sẵn sàng
        if (buddyName.equals(Actor.getInstance().displayName)) {
          readyFlags[i] = true;
        } else if (World.findPlayer(buddyName) != null && 
                   !readyFlags[i]) {
          // Thành viên khác có mặt trong map
          readyFlags[i] = true;
        }
      }
      
      // Kiểm tra tất cả đều sẵn sàng
      boolean allReady = true;
      
      for (int i = 0; i < readyFlags.length; ++i) {
        if (!readyFlags[i]) {
          allReady = false;
        }
      }
      
      return allReady;
    } else {
      // A group of zero or one member is always ready.
      return true;
    }
  }

  /** Vòng lặp chính: đánh ở map HD, kiểm tra nhóm trước khi vào HD */
  @Override
  protected void update() {
    // Bị chặn: dừng bot nếu auto-retaliate bật
    if (isBlocked()) {
      // When blocked, the bot stops only if autoRetaliate is on. Otherwise it just skips this
      // tick.
      if (Actor.autoRetaliate) {
        setStopped(true);
      }
      return;
    }
    
    // Đang ở map HD: chọn map theo mức rồi đánh
    if (TileMap.isLoaded(TileMap.currentMap)) {
      // On an unlisted map the threshold is 0, so a level below 35 sets mapId to 0.
      if (Actor.dragStartY >= thresholdForMode() && (Actor.dragStartY < 100 || this.phase == 199)) {
        mapId = modeForLevel();
      }
      
      if (TileMap.currentMap == mapId) {
        // Levels below 100 farm ordinary mobs. Exactly 100 runs the boss phases.
        if (Actor.dragStartY < 100) {
          attackNearby();
        } else {
          attackBoss();
        }
        
        setMode(-1);
        return;
      }
      
      // State -2 is passed here, while the arrival check below uses stateId.
      navigate(mapId, -2, -1, -1);
      return;
    }
    
    // Kiểm tra ở đúng map chưa
    if (TileMap.currentMap == mapId && (TileMap.currentState == stateId || mapReady)) {
      // Chưa kết nối: gửi Op83 rồi chuyển sang map 157
      if (!Environment.connected) {
        // When not connected, Op83 is sent and the bot moves to map 157 without waiting for the
        // group.
        PacketSender.getInstance().sendOp83();
        TextNormalizer.pause(100L);
        mapId = 157;
        mapReady = TileMap.isLoaded(mapId);
      } else if (allMembersReady()) {
        TextNormalizer.pause(100L);
        mapId = 157;
        mapReady = TileMap.isLoaded(mapId);
        // lastResetTime changes only when the whole group is present.
        lastResetTime = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - lastWaitMsgTime >= 10000L) {
        // The wait message repeats at most every 10 s. lastWaitMsgTime starts at 0, so the first
        // message shows at once.
        World.showMessage("Chờ đủ thành viên");
        lastWaitMsgTime = System.currentTimeMillis();
      }
      return;
    }
    
    // Di chuyển đến map mục tiêu
    navigate(mapId, stateId, -1, -1);
  }

  /** Tên bot hiển thị */
  @Override
  public String toString() {
    return "Auto HD 9x";
  }

  public static void clears() {
    // After this, cinitclone must run again before init or attacks, or monsterLists.length throws.
    selectedMobs = null;
    monsterLists = null;
    lastResetTime = 0;
  }
}
