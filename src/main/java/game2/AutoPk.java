package game2;

/**
 * Bot tự động đánh player đối phương khi trong chế độ PK
 */
public final class AutoPk extends BotBase {
  /**
   * Thời điểm chat lần cuối (mỗi 30s)
   */
  private long lastChatTime;

  static {
    Static.regClass(5);
    cinitclone();
  }

  /**
   * Khởi tạo bot
   */
  public final void init() {
    super.resetState();
    
    // If any of the three target values is still -1, all three are replaced by the fixed defaults.
    // A half-set target therefore never survives init.
    if (BotConfig.targetMap == -1 || BotConfig.targetX == -1 || BotConfig.targetY == -1) {
      BotConfig.targetMap = 70;
      BotConfig.targetX = 1500;
      BotConfig.targetY = 528;
    }
    
    // mapId and stateId are copied only here, so later changes to BotConfig.targetMap or
    // targetState apply only on the next init.
    mapId = BotConfig.targetMap;
    stateId = BotConfig.targetState;
    mapReady = TileMap.isLoaded(BotConfig.targetMap);
  }

  /**
   * Thời điểm quét đối thủ lần cuối
   */
  private static long lastScanTime;

  /**
   * Cập nhật trạng thái bot
   */
  @Override
  protected final void update() {
    // Dừng bot khi đang bị chặn
    if (isBlocked()) {
      // While blocked, the bot marks itself stopped and backs off 1.5 s per tick instead of moving
      // or attacking.
      setStopped(true);
      waitMillis(1500L);
      return;
    }

    // Kiểm tra đã ở map và trạng thái mục tiêu chưa
    if (mapId != TileMap.currentMap || stateId != TileMap.currentState) {
      // Chuyển đến map mục tiêu
      navigate(this.mapId, this.stateId, stepX, stepY);
    } else {
      // Kiểm tra đã đến vị trí mục tiêu chưa
      if (Actor.getInstance().posX != BotConfig.targetX ||
          Actor.getInstance().posY != BotConfig.targetY) {
        // Đi đến vị trí đã lưu hoặc lưu vị trí hiện tại
        if (BotConfig.targetX != -1 && BotConfig.targetY != -1) {
          Actor.scrollTo(BotConfig.targetX, BotConfig.targetY);
        } else {
          // A -1 coordinate is replaced by the current position, so the next tick passes the exact
          // position check.
          BotConfig.targetX = Actor.getInstance().posX;
          BotConfig.targetY = Actor.getInstance().posY;
        }
        
        // The bot waits 500 ms per tick until it stands exactly on the target. Even a one-pixel
        // offset keeps it here.
        waitMillis(500L);
        return;
      }

      // Quét người chơi mỗi 300ms
      if (System.currentTimeMillis() - lastScanTime >= 300L) {
        // Danh sách đối thủ trong tầm đánh
        ObjectVector players = new ObjectVector();
        
        // The list can reach skill.depth + 1 players, because the size is checked with <= before
        // adding. With depth 2 that is up to 3 players.
        for (int i = 0; i < World.players.size(); ++i) {
          Actor player;
          // Thêm vào mục tiêu nếu còn sống, đối phương, trong vùng tấn công
          if ((player = (Actor) World.players.elementAt(i)).hp > 0 && player.team == 3 &&
              Math.abs(Actor.getInstance().posX - player.posX) <= 50 &&
              Math.abs(Actor.getInstance().posY - player.posY) <= 50 &&
              players.size() <= skill.depth) {
            players.addElement(player);

            // Kiểm tra dữ liệu đối thủ hợp lệ
            if (player.hp > 0 && player.team == 3 && Math.abs(Actor.getInstance().posX - player.posX) <= 50) {
              // Gửi gói tấn công và lưu thời gian quét
              PacketSender.getInstance().sendItemsAndObjects(new ObjectVector(), players, 2);
              lastScanTime = System.currentTimeMillis();
            }
          }
        }
      }

      // Lưu cập nhật cài đặt bot
      BotConfig.save();
      
      // Gửi tin nhắn chat mỗi 30 giây
      if (System.currentTimeMillis() - lastChatTime >= 30000L) {
        // This runs only while standing on the target. lastChatTime starts at 0, so the first tick
        // there chats at once.
        BotConfig.chat.say("chao e. a dung day tu chieu");
        lastChatTime = System.currentTimeMillis();
      }
    }
  }

  /**
   * Tên bot hiển thị
   */
  @Override
  public final String toString() {
    return "Auto đánh pk";
  }

  public static void cinitclone() {
  }

  public static void clears() {
    // Only the static scan time is reset. lastChatTime belongs to each instance.
    lastScanTime = 0;
  }
}
