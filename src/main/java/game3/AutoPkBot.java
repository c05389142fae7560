/*
 * Keeps the player parked at a saved map, zone and position and sends hit lists of nearby
 * faction-3 players. setup loads the saved spot from NetworkConfig and fills defaults when it is
 * unset. Each act tick first travels to the map, then walks back to the saved coordinates. Only
 * when standing exactly there does it scan Assets.players every 300 ms, then save NetworkConfig
 * and post a chat line every 30 seconds.
 */
package game3;

public final class AutoPkBot extends Sound
{
    private long lastTick;
    private static long lastSearchTime;

    public final void setup() 
    {
        super.begin();
        
        // If any saved value is -1, state, x and y fall back to 70, 1500 and 528; savedSub is used
        // as is.
        if (NetworkConfig.savedState == -1 || NetworkConfig.savedX == -1 || NetworkConfig.savedY == -1)
        {
            NetworkConfig.savedState = 70;
            NetworkConfig.savedX = 1500;
            NetworkConfig.savedY = 528;
        }

        this.state = NetworkConfig.savedState;
        this.subState = NetworkConfig.savedSub;
        this.ready = GameMode.isAnyZone( this.state );
        selectSlot( -1 );
    }

    @Override
    protected final void act() 
    {
        if (isStopped())
        {
            setStopped( true );
            waitFor( 1500L );
            return;
        }
        
        if ( this.state != GameMode.mapId || this.subState != GameMode.zone )
        {
            navigate( this.state, this.subState, targetX, this.targetY );
            return;
        }
        
        if ( Player.getInstance().posX != NetworkConfig.savedX || Player.getInstance().posY != NetworkConfig.savedY )
        {
            // With -1 coordinates the current position becomes the saved spot, so the next tick
            // passes this check.
            if ( NetworkConfig.savedX != -1 && NetworkConfig.savedY != -1 )
            {
                Player.scrollTo( NetworkConfig.savedX, NetworkConfig.savedY );
            }
            else
            {
                NetworkConfig.savedX = Player.getInstance().posX;
                NetworkConfig.savedY = Player.getInstance().posY;
            }

            waitFor( 500L );
            return;
        }

        // search PK targets
        if (System.currentTimeMillis() - lastSearchTime >= 300)
        {
            ObjectList targetPlayers = new ObjectList();
            Player enemy;

            for (int i = 0; i < Assets.players.size(); ++i)
            {
                enemy = (Player)Assets.players.elementAt( i );

                // Targets need hp above 0, faction 3 and at most 50 on each axis. The list grows
                // while its size is at most anchorZ, so anchorZ 2 allows three entries. Each
                // addition sends the whole list so far with mode 2.
                if (enemy.hp > 0 && enemy.faction == 3 &&
                    Math.abs( Player.getInstance().posX - enemy.posX ) <= 50 &&
                    Math.abs( Player.getInstance().posY - enemy.posY ) <= 50 && targetPlayers.size() <= skill.anchorZ)
                {
                    targetPlayers.addElement( enemy );

                    if (enemy.hp > 0 && enemy.faction == 3 && Math.abs( Player.getInstance().posX - enemy.posX ) <= 50)
                    {
                        ActionSender.getInstance().sendListPair( new ObjectList(), targetPlayers, 2 );
                        // lastSearchTime only moves when something was sent, so an empty scan
                        // repeats next tick.
                        lastSearchTime = System.currentTimeMillis();
                    }
                }
            }
        }

        // Saved on every tick that gets this far.
        NetworkConfig.save();

        if (System.currentTimeMillis() - this.lastTick >= 30000L)
        {
            NetworkConfig.chat.say( "chao e. a dung day tu chieu" );
            this.lastTick = System.currentTimeMillis();
        }
    }
    
    @Override
    public final String toString()
    {
        return "Auto \u0111\u00e1nh pk";
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() {
        lastSearchTime = 0L;
    }
    
    static {
        Static.regClass( 5 );
        cinitclone();
    }
}
