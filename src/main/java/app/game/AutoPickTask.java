/*
 * Bot task that collects items while on the map and zone recorded when it was created, and walks
 * back there when elsewhere. On each tick it first checks BotTask's pending flag and finishes once
 * the world map is shown. Otherwise, if pickup is active, it sends an empty twelve-slot item list
 * and sets pickStage 1. It then polls pickResponse every 100 ms, confirms with the server, sets
 * pickStage 2 and blocks until pickupActive clears.
 */
package app.game;

public class AutoPickTask extends BotTask {
	
    /**
     * Enables the task and captures the current map and zone as the only place where picking runs.
     */
    AutoPickTask()
    {
        super.enable();
    	
        this.targetMap = GameState.mapId;
        targetZone = GameState.zoneId;
    }

    protected void tick() {
        if(BotTask.isPending())
        {
            if(Actor.worldMapShown)
            {
                BotTask.finish(true);
            }
        } 
        else
            // picking only runs on the map and zone the task was created on
            if(targetMap == GameState.mapId && targetZone == GameState.zoneId) 
            {
                if(GameData.pickupActive) 
                {
                    GameData.getInstance().pickIndex = 0;
                    GameData.itemSlots = new Equipment[12];

                    ServerMessenger.getInstance().sendCountedItemList(0, GameData.itemSlots);
                    GameData.getInstance().pickStage = 1;
                    do {
                        
                        // poll until the response flag is set
                        if (GameData.getInstance().pickResponse == 1) {
                            
                            ServerMessenger.getInstance().sendConfirm();
                            GameData.getInstance().pickStage = 2;
                            while(GameData.pickupActive)
                            {
                                Delay.sleep(100L);
                            }
                            return;
                        }
                        Delay.sleep(100L);
                    } while (GameData.pickupActive);
                }
            } 
            else
            {
                moveTo(targetMap, targetZone, -1, -1);
            }
    }

    public String toString()
    {
        return "Auto Nh\u1eadn \u0110\u1ed3";
    }
}
