/*
 * Runs an arena bout against the opponent named in Config as a three-stage state machine, advanced
 * by act() once per tick. In stage 0 it walks to the configured arena map, stands on sprite 0 and
 * sends a challenge when the opponent is present. In stage 1 it waits on map 110, standing on
 * sprite 0 and resending the registration value. In stage 2 on map 111 it waits out a start delay,
 * then keeps casting the current effect's skill at the opponent. The stage is held in two static
 * flags, so every instance shares it.
 */
package game2;

/**
 * Task tự động lôi đài.
 */
public class AutoArenaTask extends BotBase {
    /**
     * Together with phaseTwo this encodes the stage. Both false is stage 0, only phaseOne is stage
     * 1, and both true is stage 2. With only phaseTwo set, act() returns at once on every tick.
     */
    private static boolean phaseOne;
    private static boolean phaseTwo;
    /**
     * Set when stage 2 starts or ends. Stage 2 does not attack until 59 s have passed since this
     * time.
     */
    private long phaseStartTime;
    private long lastChallengeTime;
    /**
     * Limits the registration send on map 110 to once every 3 s.
     */
    private long lastNotifyTime = 0L;
    /**
     * Limits followTarget calls to one every 1.5 s.
     */
    private long lastMoveTime;
    /**
     * Time stage 1 was entered. After 30 s on a map other than 110 or 111, the task falls back to
     * stage 0.
     */
    private long phaseTimeout;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        phaseOne = false;
        phaseTwo = false;
    }

    @Override
    public final void reset() {
        super.reset();
        phaseOne = false;
        phaseTwo = false;
    }

    @Override
    protected void act() {
        // While running, leaving map 111 calls end(true); the tick does nothing else.
        if (isRunning()) {
            if (GameState.currentMap != 111) {
                end(true);
            }
            return;
        }

        if (phaseOne || phaseTwo)
          { if (!phaseOne || phaseTwo) { // Giai đoạn 2: đang đánh - theo dõi đối thủ
            if (!phaseOne || !phaseTwo) return;
            if (GameState.currentMap != 111) {
              phaseOne = false; phaseTwo = false;
              phaseStartTime = System.currentTimeMillis(); Delay.sleep(2000);
              return;
            } if (System.currentTimeMillis() - phaseStartTime<59000) return;
            Player2 target = null;
            for (int j = 0; j < World.characters.size(); ++j) {
              Player2 p = (Player2) World.characters.elementAt(j);
              if (p.displayName.equals(Config.opponentName)) { target = p; break; }
            } if (target == null) {
              // rem is the current time in whole seconds. Remaining time is countdown minus the
              // seconds elapsed since countdownStart. Example: countdown 60, countdownStart 1000
              // and rem 1065 give -5, so the task returns to stage 0.
              int rem = (int)(System.currentTimeMillis()/1000);
              if (World.current().countdown - (rem - World.current().countdownStart) <= 0) {
                phaseOne = false;phaseTwo=false;phaseStartTime=System.currentTimeMillis();Delay.sleep(2000);
              } return;
            } if (BotBase.currentEffect == null) return; int hp = target.hp;
            if (hp <= 0) return;
            MapEffect me = BotBase.currentEffect; Player2 self = Player2.getInstance();
            // Type 2 effects are sent with the player's own index rather than a target list, so no
            // approach is made for them.
            if (me.info.type == 2) {
              ActionSender.getInstance().sendIntOpMinus62(
                me.info.skillId
              );
              ActionSender.getInstance().sendOwnIndex74();
            } else {
              if (me.info.type == 1 || me.info.type == 3) {
                // Example: an effect width of 100 makes the player follow once the horizontal gap
                // exceeds 130.
                if (Math.abs(self.posX-target.posX) > me.width+30
                    || Math.abs(self.posY-target.posY) > me.height+30) {
                  if (System.currentTimeMillis()-lastMoveTime > 1500) {
                    BotBase.followTarget(target);
                    lastMoveTime = System.currentTimeMillis();
                  }
                }
              } itemList.removeAllElements();
              objectList.removeAllElements(); objectList.addElement(target);
              ActionSender.getInstance().sendIntOpMinus62(
                me.info.skillId
              );
              ActionSender.getInstance().sendItemsAndObjects(
                itemList, objectList, 2
              );
            } if (System.currentTimeMillis() - me.startTime >= me.duration + 50) { me.startTime = System.currentTimeMillis(); me.flashing = true;
              if (!BotConfig.skipEffects) {
                Player2.getInstance().findItem(World.skillData[me.info.skillId], 0);
              }
            }
            lastUpdateTime = System.currentTimeMillis(); return;
          }
          // Giai đoạn 1: đang chờ trận đấu
          if (GameState.currentMap == 111) { phaseOne = true; phaseTwo = true;
            phaseStartTime = System.currentTimeMillis(); return;
          } if (GameState.currentMap == 110) {
            MonsterSprite square = World.getSprite(0);
            // The player must stand exactly on sprite 0's position; otherwise it scrolls there and
            // retries.
            if (Player2.getInstance().posX == square.posX && Player2.getInstance().posY == square.posY) {
              if (System.currentTimeMillis() - lastNotifyTime >= 3000) {
                // Sends op 3 with registerValue as text, then waits 3 s.
                ActionSender.getInstance().sendShortString((short)3, String.valueOf(Config.registerValue));
                GameCanvas.closeInput(); Delay.sleep(3000); lastNotifyTime = (System.currentTimeMillis());
              }
            }
            else { Player2.scrollTo(square.posX, square.posY); Delay.sleep(1000); lastNotifyTime = (System.currentTimeMillis()); }
            return;
          } if (System.currentTimeMillis() - phaseTimeout > 30000) {
            phaseOne = false; phaseTwo = false; return;
          } return; }

        // Giai đoạn 0: đi đến chỗ đăng ký và thách đấu
        if (GameState.currentMap == 110) { phaseOne = true; phaseTwo = false;
          phaseTimeout = System.currentTimeMillis(); return;
        } if (GameState.currentMap == Config.arenaMap && GameState.currentSubMap == Config.arenaSubMap) {
          MonsterSprite square = World.getSprite(0); Player2 self = Player2.getInstance();
          if (self.posX == square.posX && self.posY == square.posY) {
            for (int n = 0; n < World.characters.size(); ++n) {
              Player2 player = (Player2)World.characters.elementAt(n);
              // Within 5 s of the last challenge, continue skips sending but keeps scanning. After
              // a send, the tick returns.
              if (Config.opponentName.equals(player.displayName)) { if (System.currentTimeMillis() - lastChallengeTime<5000) continue;
                ActionSender.getInstance().sendShortString((short)2, Config.opponentName);
                GameCanvas.closeInput(); lastChallengeTime=System.currentTimeMillis(); return;
              }
            } return;
          }
          else { Player2.scrollTo(square.posX, square.posY); Delay.sleep(1000); return; }
        } if ((GameState.currentMap==111) || (GameState.currentMap==129) || (GameState.currentMap==149)) {
          Delay.sleep(1000); handlePanel(); return;
        } walkTo(Config.arenaMap, Config.arenaSubMap, -1, -1); return;
    }

    @Override
    public String toString() {
        return "Auto win lôi đài";
    }

    /**
     * Clears the stage flags the same way reset() does, but without calling super.reset().
     */
    public static void clears() {
        phaseOne = false;
        phaseTwo = false;
    }
}
