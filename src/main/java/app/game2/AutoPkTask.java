package app.game2;

/**
 * Holds a configured spot on the PK map, sends nearby team-3 players to the server in batches,
 * runs auto support and repeats a chat line. Travels to the target map and zone first when
 * elsewhere.
 */
public final class AutoPkTask extends AutoTask
{

    private long lastChatTime;
    /**
     * Static, so every instance shares one 300 ms scan throttle; clears() resets it.
     */
    private static long lastScanTime = 0L;

    public AutoPkTask()
    {
    }

    public final void init()
    {
        super.reset();
        // If any one of map or coordinates is unset (-1), all three fall back together to map 70
        // at (1500, 528), so a partial setting is never mixed with the defaults.
        if(BotConfig.pkMapId == -1 || BotConfig.pkX == -1 || BotConfig.pkY == -1)
        {
            BotConfig.pkMapId = 70;
            BotConfig.pkX = 1500;
            BotConfig.pkY = 528;
        }
        targetMapId = BotConfig.pkMapId;
        targetZoneId = BotConfig.pkZoneId;
        // Recorded for the base task, and only true when the PK map is an event map.
        ignoreZone = GameConfig.isEventMap(BotConfig.pkMapId);
    }

    @Override
    protected final void tick()
    {
        // After handling an interrupt, the next tick waits 1.5 s.
        if(isInterrupted())
        {
            handleInterrupt(true);
            delay(1500L);
            return;
        }
        if(targetMapId == GameConfig.currentMapId && targetZoneId == GameConfig.currentZoneId)
        {
            // Walk to the configured spot first
            if(Char.getInstance().posX != BotConfig.pkX || Char.getInstance().posY != BotConfig.pkY)
            {
                // If the spot was set back to -1 after init, the current position becomes the spot
                // instead of walking anywhere.
                if(BotConfig.pkX != -1 && BotConfig.pkY != -1)
                    Char.scrollTo(BotConfig.pkX, BotConfig.pkY);
                else
                {
                    BotConfig.pkX = Char.getInstance().posX;
                    BotConfig.pkY = Char.getInstance().posY;
                }
                delay(500L);
                return;
            }
            // Scan for enemies nearby periodically (300ms throttle)
            if(System.currentTimeMillis() - lastScanTime >= 300L)
            {
                // Enemies must be alive, on team 3 and within 50 units on both axes. Each match
                // sends the list gathered so far with kind 2 and restarts the throttle.
                SyncVector targets = new SyncVector();
                for(int i = 0; i < GameState.players.size(); i++)
                {
                    Char enemy;
                    if((enemy = (Char)GameState.players.elementAt(i)).health > 0 && enemy.team == 3 && Math.abs(Char.getInstance().posX - enemy.posX) <= 50 && Math.abs(Char.getInstance().posY - enemy.posY) <= 50 && targets.size() <= currentSkill.maxTargets)
                    {
                        targets.addElement(enemy);
                        if(enemy.health > 0 && enemy.team == 3 && Math.abs(Char.getInstance().posX - enemy.posX) <= 50)
                        {
                            PacketSender.getInstance().sendObjectsAndUnits(new SyncVector(), targets, 2);
                            lastScanTime = System.currentTimeMillis();
                        }
                    }
                }
            }
            BotConfig.runAutoSupport();
            // The chat line goes out at most once every 30 s.
            if(System.currentTimeMillis() - lastChatTime >= 30000L)
            {
                BotConfig.chat.say("chao e. a dung day tu chieu");
                lastChatTime = System.currentTimeMillis();
            }
        } else
        {
            goTo(targetMapId, targetZoneId, targetX, targetY);
        }
    }

    @Override
    public final String toString()
    {
        return "Auto \u0111\u00e1nh pk";
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // A zero time lets the next tick scan at once.
        lastScanTime = 0L;
    }

    static 
    {
        Static.regClass(5);
        cinitclone();
    }
}
