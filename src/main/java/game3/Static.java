/*
 * Maps small integer class ids to the static cinitclone and clears hooks of the game's classes.
 * Each class registers its id through regClass from its own static initializer, as SpeechBubble
 * (15), ChatInput (16) and LanguageTicker (17) do. Every Static instance hands that one shared
 * registry to its Stack base. cinitclones and clears turn an id back into a call on the matching
 * class. Both switches list the same ids, so a new class has to be added to both.
 */
package game3;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack
{
    /**
     * One registry is shared by all instances and filled in class-loading order, so it holds ids
     * only of classes already loaded. Calling regClass twice with one id adds it twice.
     */
    private static Vector registry = new Vector();
    public Static()
    {
        // The shared Vector itself is passed to Stack, not a new one per instance.
        super(registry);
    }
    public static void regClass(int id)
    {
        // Ids are boxed as Integer because a Vector holds only objects.
        registry.addElement(new Integer(id));
    }
    /**
     * Runs the cinitclone hook of the class with this id. Ids without a case, such as 4, 7 to 11
     * or 64, do nothing.
     */
    public final void cinitclones(int id)
    {
        switch(id)
        {
            case 1:
                ChatMenu.cinitclone();
                break;
            case 2:
                Sound.cinitclone();
                break;
            case 3:
                AutoPotion.cinitclone();
                break;
            case 5:
                AutoPkBot.cinitclone();
                break;
            case 6:
                Keys.cinitclone();
                break;
            case 12:
                AutoCombiner.cinitclone();
                break;
            case 13:
                AutoArenaWin.cinitclone();
                break;
            case 14:
                Player.cinitclone();
                break;
            case 15:
                // The hooks for 15, 16 and 17 have empty bodies, so these calls change nothing.
                SpeechBubble.cinitclone();
                break;
            case 16:
                ChatInput.cinitclone();
                break;
            case 17:
                LanguageTicker.cinitclone();
                break;
            case 18:
                ServerSelectScreen.cinitclone();
                break;
            case 19:
                CharCreateScreen.cinitclone();
                break;
            case 20:
                TouchController.cinitclone();
                break;
            case 21:
                ChatLog.cinitclone();
                break;
            case 25:
                Ticker.cinitclone();
                break;
            case 27:
                FeatureFlags.cinitclone();
                break;
            case 28:
                ActionDispatcher.cinitclone();
                break;
            case 30:
                Screen.cinitclone();
                break;
            case 33:
                HomingMissile.cinitclone();
                break;
            case 34:
                NetworkConfig.cinitclone();
                break;
            case 35:
                GameLoop.cinitclone();
                break;
            case 36:
                Buff.cinitclone();
                break;
            case 37:
                Entity.cinitclone();
                break;
            case 39:
                Config.cinitclone();
                break;
            case 40:
                AppMain.cinitclone();
                break;
            case 41:
                Assets.cinitclone();
                break;
            case 42:
                ItemTable.cinitclone();
                break;
            case 44:
                GroupFilter.cinitclone();
                break;
            case 49:
                ArenaConfig.cinitclone();
                break;
            case 50:
                Environment.cinitclone();
                break;
            case 51:
                Colors.cinitclone();
                break;
            case 52:
                ScaledGraphics.cinitclone();
                break;
            case 53:
                Actor.cinitclone();
                break;
            case 54:
                GameCanvas.cinitclone();
                break;
            case 55:
                Screen2.cinitclone();
                break;
            case 56:
                SplashScreen.cinitclone();
                break;
            case 57:
                MathIo.cinitclone();
                break;
            case 58:
                Enemy.cinitclone();
                break;
            case 59:
                Drawing.cinitclone();
                break;
            case 60:
                Delay.cinitclone();
                break;
            case 61:
                Constants.cinitclone();
                break;
            case 62:
                MathUtil.cinitclone();
                break;
            case 63:
                Settings.cinitclone();
                break;
            case 65:
                Protocol.cinitclone();
                break;
            case 66:
                ActionSender.cinitclone();
                break;
            case 67:
                Manager.cinitclone();
                break;
            case 68:
                TemplateRegistry.cinitclone();
                break;
            case 69:
                Sprites.cinitclone();
                break;
            case 70:
                Strings.cinitclone();
                break;
            case 71:
                SettingsPanel.cinitclone();
                break;
            case 72:
                GameMode.cinitclone();
                break;
            case 73:
                AutoHdBot.cinitclone();
                break;
            case 74:
                FilterSettings.cinitclone();
                break;
        }
    }

    /**
     * Runs the clears hook of the class with this id, resetting its static state. Ids without a
     * case are ignored, as in cinitclones.
     */
    public final void clears(int id)
    {
        switch(id)
        {
            case 1:
                ChatMenu.clears();
                break;
            case 2:
                Sound.clears();
                break;
            case 3:
                AutoPotion.clears();
                break;
            case 5:
                AutoPkBot.clears();
                break;
            case 6:
                Keys.clears();
                break;
            case 12:
                AutoCombiner.clears();
                break;
            case 13:
                AutoArenaWin.clears();
                break;
            case 14:
                Player.clears();
                break;
            case 15:
                // Drops the current page chain. Bubbles already on screen stay until their own
                // update removes them.
                SpeechBubble.clears();
                break;
            case 16:
                // Drops the chat singleton, so the next getInstance builds a new text field with
                // no callback.
                ChatInput.clears();
                break;
            case 17:
                // Resets LanguageTicker's tick count, so it waits through its ticks again before
                // choosing the first screen.
                LanguageTicker.clears();
                break;
            case 18:
                ServerSelectScreen.clears();
                break;
            case 19:
                CharCreateScreen.clears();
                break;
            case 20:
                TouchController.clears();
                break;
            case 21:
                ChatLog.clears();
                break;
            case 25:
                Ticker.clears();
                break;
            case 27:
                FeatureFlags.clears();
                break;
            case 28:
                ActionDispatcher.clears();
                break;
            case 30:
                Screen.clears();
                break;
            case 33:
                HomingMissile.clears();
                break;
            case 34:
                NetworkConfig.clears();
                break;
            case 35:
                GameLoop.clears();
                break;
            case 36:
                Buff.clears();
                break;
            case 37:
                Entity.clears();
                break;
            case 39:
                Config.clears();
                break;
            case 40:
                AppMain.clears();
                break;
            case 41:
                Assets.clears();
                break;
            case 42:
                ItemTable.clears();
                break;
            case 44:
                GroupFilter.clears();
                break;
            case 49:
                ArenaConfig.clears();
                break;
            case 50:
                Environment.clears();
                break;
            case 51:
                Colors.clears();
                break;
            case 52:
                ScaledGraphics.clears();
                break;
            case 53:
                Actor.clears();
                break;
            case 54:
                GameCanvas.clears();
                break;
            case 55:
                Screen2.clears();
                break;
            case 56:
                SplashScreen.clears();
                break;
            case 57:
                MathIo.clears();
                break;
            case 58:
                Enemy.clears();
                break;
            case 59:
                Drawing.clears();
                break;
            case 60:
                Delay.clears();
                break;
            case 61:
                Constants.clears();
                break;
            case 62:
                MathUtil.clears();
                break;
            case 63:
                Settings.clears();
                break;
            case 65:
                Protocol.clears();
                break;
            case 66:
                ActionSender.clears();
                break;
            case 67:
                Manager.clears();
                break;
            case 68:
                TemplateRegistry.clears();
                break;
            case 69:
                Sprites.clears();
                break;
            case 70:
                Strings.clears();
                break;
            case 71:
                SettingsPanel.clears();
                break;
            case 72:
                GameMode.clears();
                break;
            case 73:
                AutoHdBot.clears();
                break;
            case 74:
                FilterSettings.clears();
                break;
        }
    }
}
