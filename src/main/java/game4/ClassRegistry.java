/*
 * A static registry of class ids, plus two dispatch tables that map each id to a class's
 * cinitclone or clears static method. regClass appends an Integer to a shared static Vector, which
 * every ClassRegistry instance passes to the lib.Stack constructor. Classes register their own id
 * from their static initializer; ChatPanel registers 16 and LanguageRefresher registers 17,
 * matching their cases below. cinitclones(i) and clears(i) run the method for id i, and an id
 * outside 0 to 75 matches no case and does nothing. Both switches list the same class under each
 * id, so a class given a new id needs a case in both.
 */
package game4;

import java.util.Vector;

import lib.Stack;

public final class ClassRegistry extends Stack {
	/**
	 * Filled as classes run their static initializers, so its order follows loading order, not id
	 * order.
	 */
	private static Vector staticvector = new Vector();

	public ClassRegistry() {
		// Every instance wraps this same Vector, so all of them see every id registered so far.
		super(staticvector);
	}

	public static void regClass(int id) {
		staticvector.addElement(new Integer(id));
	}

	/**
	 * Runs the given class's cinitclone; the ones shown for ChatPanel and LanguageRefresher have
	 * empty bodies, so ids 16 and 17 do nothing here.
	 */
	public final void cinitclones(int constructorIndex) {
		switch(constructorIndex) {
        case 0: {
            Tooltip.cinitclone();
            break;
        }
        case 1: {
            Effect.cinitclone();
            break;
        }
        case 2: {
            AutoTask.cinitclone();
            break;
        }
        case 3: {
            AutoPotion.cinitclone();
            break;
        }
        case 4: {
            Chatter.cinitclone();
            break;
        }
        case 5: {
            AutoPkBot.cinitclone();
            break;
        }
        case 6: {
            Keys.cinitclone();
            break;
        }
        case 7: {
            Limits.cinitclone();
            break;
        }
        case 8: {
            Inventory.cinitclone();
            break;
        }
        case 9: {
            Sidebar.cinitclone();
            break;
        }
        case 10: {
            Hud.cinitclone();
            break;
        }
        case 11: {
            Minimap.cinitclone();
            break;
        }
        case 12: {
            ItemMerger.cinitclone();
            break;
        }
        case 13: {
            AutoArena.cinitclone();
            break;
        }
        case 14: {
            Player.cinitclone();
            break;
        }
        case 15: {
            Body.cinitclone();
            break;
        }
        case 16: {
            ChatPanel.cinitclone();
            break;
        }
        case 17: {
            LanguageRefresher.cinitclone();
            break;
        }
        case 18: {
            MainMenuScreen.cinitclone();
            break;
        }
        case 19: {
            CharCreateScreen.cinitclone();
            break;
        }
        case 20: {
            JoystickControl.cinitclone();
            break;
        }
        case 21: {
            Chat.cinitclone();
            break;
        }
        case 22: {
            Cursor.cinitclone();
            break;
        }
        case 23: {
            Timer.cinitclone();
            break;
        }
        case 24: {
            Resources.cinitclone();
            break;
        }
        case 25: {
            MessageBanner.cinitclone();
            break;
        }
        case 26: {
            HelpScreen.cinitclone();
            break;
        }
        case 27: {
            AudioFlags.cinitclone();
            break;
        }
        case 28: {
            MenuActionHandler.cinitclone();
            break;
        }
        case 29: {
            Tooltips.cinitclone();
            break;
        }
        case 30: {
            Helper.cinitclone();
            break;
        }
        case 31: {
            Loader.cinitclone();
            break;
        }
        case 32: {
            Screen.cinitclone();
            break;
        }
        case 33: {
            Cache.cinitclone();
            break;
        }
        case 34: {
            Config.cinitclone();
            break;
        }
        case 35: {
            GameLoop.cinitclone();
            break;
        }
        case 36: {
            ItemSlot.cinitclone();
            break;
        }
        case 37: {
            Sprite.cinitclone();
            break;
        }
        case 38: {
            Shop.cinitclone();
            break;
        }
        case 39: {
            Clock.cinitclone();
            break;
        }
        case 40: {
            AppMain.cinitclone();
            break;
        }
        case 41: {
            World.cinitclone();
            break;
        }
        case 42: {
            Trade.cinitclone();
            break;
        }
        case 43: {
            Quest.cinitclone();
            break;
        }
        case 44: {
            Bank.cinitclone();
            break;
        }
        case 45: {
            Guild.cinitclone();
            break;
        }
        case 46: {
            Mail.cinitclone();
            break;
        }
        case 47: {
            Market.cinitclone();
            break;
        }
        case 48: {
            Pet.cinitclone();
            break;
        }
        case 49: {
            Settings.cinitclone();
            break;
        }
        case 50: {
            CaveSettingsForm.cinitclone();
            break;
        }
        case 51: {
            Colors.cinitclone();
            break;
        }
        case 52: {
            ScaledGraphics.cinitclone();
            break;
        }
        case 53: {
            Enemy.cinitclone();
            break;
        }
        case 54: {
            GameCanvas.cinitclone();
            break;
        }
        case 55: {
            Menu.cinitclone();
            break;
        }
        case 56: {
            SplashScreen.cinitclone();
            break;
        }
        case 57: {
            Utils.cinitclone();
            break;
        }
        case 58: {
            MonsterSprite.cinitclone();
            break;
        }
        case 59: {
            Panels.cinitclone();
            break;
        }
        case 60: {
            Delay.cinitclone();
            break;
        }
        case 61: {
            Constants.cinitclone();
            break;
        }
        case 62: {
            Trig.cinitclone();
            break;
        }
        case 63: {
            SettingStore.cinitclone();
            break;
        }
        case 64: {
            Music.cinitclone();
            break;
        }
        case 65: {
            Protocol.cinitclone();
            break;
        }
        case 66: {
            PacketSender2.cinitclone();
            break;
        }
        case 67: {
            ConnectionFactory.cinitclone();
            break;
        }
        case 68: {
            SkillRegistry.cinitclone();
            break;
        }
        case 69: {
            Renderer.cinitclone();
            break;
        }
        case 70: {
            Point2.cinitclone();
            break;
        }
        case 71: {
            OptionMenu.cinitclone();
            break;
        }
        case 72: {
            Flags.cinitclone();
            break;
        }
        case 73: {
        	AutoHdBot.cinitclone();
            break;
        }
        case 74: {
        	ItemFilterForm.cinitclone();
    		break;
    	}
        case 75: {
        	Ticker.cinitclone();
    		break;
    	}
        
        }
	}

	/**
	 * Resets the static state of the class with the given id; for 16, ChatPanel drops its
	 * singleton so the next getInstance builds a new panel.
	 */
	public final void clears(int id) {
		  switch(id) {
	        case 0: {
	            Tooltip.clears();
	            break;
	        }
	        case 1: {
	            Effect.clears();
	            break;
	        }
	        case 2: {
	            AutoTask.clears();
	            break;
	        }
	        case 3: {
	            AutoPotion.clears();
	            break;
	        }
	        case 4: {
	            Chatter.clears();
	            break;
	        }
	        case 5: {
	            AutoPkBot.clears();
	            break;
	        }
	        case 6: {
	            Keys.clears();
	            break;
	        }
	        case 7: {
	            Limits.clears();
	            break;
	        }
	        case 8: {
	            Inventory.clears();
	            break;
	        }
	        case 9: {
	            Sidebar.clears();
	            break;
	        }
	        case 10: {
	            Hud.clears();
	            break;
	        }
	        case 11: {
	            Minimap.clears();
	            break;
	        }
	        case 12: {
	            ItemMerger.clears();
	            break;
	        }
	        case 13: {
	            AutoArena.clears();
	            break;
	        }
	        case 14: {
	            Player.clears();
	            break;
	        }
	        case 15: {
	            Body.clears();
	            break;
	        }
	        case 16: {
	            ChatPanel.clears();
	            break;
	        }
	        case 17: {
	            // Sets LanguageRefresher's frame counter back to 0, so its reload waits again for
	            // the first updates.
	            LanguageRefresher.clears();
	            break;
	        }
	        case 18: {
	            MainMenuScreen.clears();
	            break;
	        }
	        case 19: {
	            CharCreateScreen.clears();
	            break;
	        }
	        case 20: {
	            JoystickControl.clears();
	            break;
	        }
	        case 21: {
	            Chat.clears();
	            break;
	        }
	        case 22: {
	            Cursor.clears();
	            break;
	        }
	        case 23: {
	            Timer.clears();
	            break;
	        }
	        case 24: {
	            Resources.clears();
	            break;
	        }
	        case 25: {
	            MessageBanner.clears();
	            break;
	        }
	        case 26: {
	            HelpScreen.clears();
	            break;
	        }
	        case 27: {
	            AudioFlags.clears();
	            break;
	        }
	        case 28: {
	            MenuActionHandler.clears();
	            break;
	        }
	        case 29: {
	            Tooltips.clears();
	            break;
	        }
	        case 30: {
	            Helper.clears();
	            break;
	        }
	        case 31: {
	            Loader.clears();
	            break;
	        }
	        case 32: {
	            Screen.clears();
	            break;
	        }
	        case 33: {
	            Cache.clears();
	            break;
	        }
	        case 34: {
	            Config.clears();
	            break;
	        }
	        case 35: {
	            GameLoop.clears();
	            break;
	        }
	        case 36: {
	            ItemSlot.clears();
	            break;
	        }
	        case 37: {
	            Sprite.clears();
	            break;
	        }
	        case 38: {
	            Shop.clears();
	            break;
	        }
	        case 39: {
	            Clock.clears();
	            break;
	        }
	        case 40: {
	            AppMain.clears();
	            break;
	        }
	        case 41: {
	            World.clears();
	            break;
	        }
	        case 42: {
	            Trade.clears();
	            break;
	        }
	        case 43: {
	            Quest.clears();
	            break;
	        }
	        case 44: {
	            Bank.clears();
	            break;
	        }
	        case 45: {
	            Guild.clears();
	            break;
	        }
	        case 46: {
	            Mail.clears();
	            break;
	        }
	        case 47: {
	            Market.clears();
	            break;
	        }
	        case 48: {
	            Pet.clears();
	            break;
	        }
	        case 49: {
	            Settings.clears();
	            break;
	        }
	        case 50: {
	            CaveSettingsForm.clears();
	            break;
	        }
	        case 51: {
	            Colors.clears();
	            break;
	        }
	        case 52: {
	            ScaledGraphics.clears();
	            break;
	        }
	        case 53: {
	            Enemy.clears();
	            break;
	        }
	        case 54: {
	            GameCanvas.clears();
	            break;
	        }
	        case 55: {
	            Menu.clears();
	            break;
	        }
	        case 56: {
	            SplashScreen.clears();
	            break;
	        }
	        case 57: {
	            Utils.clears();
	            break;
	        }
	        case 58: {
	            MonsterSprite.clears();
	            break;
	        }
	        case 59: {
	            Panels.clears();
	            break;
	        }
	        case 60: {
	            Delay.clears();
	            break;
	        }
	        case 61: {
	            Constants.clears();
	            break;
	        }
	        case 62: {
	            Trig.clears();
	            break;
	        }
	        case 63: {
	            SettingStore.clears();
	            break;
	        }
	        case 64: {
	            Music.clears();
	            break;
	        }
	        case 65: {
	            Protocol.clears();
	            break;
	        }
	        case 66: {
	            PacketSender2.clears();
	            break;
	        }
	        case 67: {
	            ConnectionFactory.clears();
	            break;
	        }
	        case 68: {
	            SkillRegistry.clears();
	            break;
	        }
	        case 69: {
	            Renderer.clears();
	            break;
	        }
	        case 70: {
	            Point2.clears();
	            break;
	        }
	        case 71: {
	            OptionMenu.clears();
	            break;
	        }
	        case 72: {
	            Flags.clears();
	            break;
	        }
	        case 73: {
	        	AutoHdBot.clears();
	            break;
	        }
	        case 74: {
	        	ItemFilterForm.clears();
	    		break;
	    	}
	        case 75: {
	        	Ticker.clears();
	    		break;
	    	}
	        }
	}

	
}
