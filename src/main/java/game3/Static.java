package game3;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack
{
    private static Vector registry = new Vector();
    public Static()
    {
        super(registry);
    }
    public static void regClass(int id)
    {
        registry.addElement(new Integer(id));
    }
    public final void cinitclones(int id)
    {
        switch(id)
        {
            case 0:
                Module00.cinitclone();
                break;
            case 1:
                ChatMenu.cinitclone();
                break;
            case 2:
                Sound.cinitclone();
                break;
            case 3:
                AutoPotion.cinitclone();
                break;
            case 4:
                Module04.cinitclone();
                break;
            case 5:
                AutoPkBot.cinitclone();
                break;
            case 6:
                Module06.cinitclone();
                break;
            case 7:
                Module07.cinitclone();
                break;
            case 8:
                Module08.cinitclone();
                break;
            case 9:
                Module09.cinitclone();
                break;
            case 10:
                Module10.cinitclone();
                break;
            case 11:
                Module11.cinitclone();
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
            case 22:
                Module22.cinitclone();
                break;
            case 23:
                Module23.cinitclone();
                break;
            case 24:
                Module24.cinitclone();
                break;
            case 25:
                Ticker.cinitclone();
                break;
            case 26:
                Module26.cinitclone();
                break;
            case 27:
                FeatureFlags.cinitclone();
                break;
            case 28:
                ActionDispatcher.cinitclone();
                break;
            case 29:
                Module29.cinitclone();
                break;
            case 30:
                Screen.cinitclone();
                break;
            case 31:
                Module31.cinitclone();
                break;
            case 32:
                Module32.cinitclone();
                break;
            case 33:
                Module33.cinitclone();
                break;
            case 34:
                NetworkConfig.cinitclone();
                break;
            case 35:
                Module35.cinitclone();
                break;
            case 36:
                Module36.cinitclone();
                break;
            case 37:
                Module37.cinitclone();
                break;
            case 38:
                Module38.cinitclone();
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
            case 43:
                Module43.cinitclone();
                break;
            case 44:
                Module44.cinitclone();
                break;
            case 45:
                Module45.cinitclone();
                break;
            case 46:
                Module46.cinitclone();
                break;
            case 47:
                Module47.cinitclone();
                break;
            case 48:
                Module48.cinitclone();
                break;
            case 49:
                Module49.cinitclone();
                break;
            case 50:
                Module50.cinitclone();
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
                HudDraw.cinitclone();
                break;
            case 60:
                Module60.cinitclone();
                break;
            case 61:
                Module61.cinitclone();
                break;
            case 62:
                MathUtil.cinitclone();
                break;
            case 63:
                Settings.cinitclone();
                break;
            case 64:
                Module64.cinitclone();
                break;
            case 65:
                Module65.cinitclone();
                break;
            case 66:
                PacketSender.cinitclone();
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
            case 75:
                Module75.cinitclone();
                break;
        }
    }

    public final void clears(int id)
    {
        switch(id)
        {
            case 0:
                Module00.clears();
                break;
            case 1:
                ChatMenu.clears();
                break;
            case 2:
                Sound.clears();
                break;
            case 3:
                AutoPotion.clears();
                break;
            case 4:
                Module04.clears();
                break;
            case 5:
                AutoPkBot.clears();
                break;
            case 6:
                Module06.clears();
                break;
            case 7:
                Module07.clears();
                break;
            case 8:
                Module08.clears();
                break;
            case 9:
                Module09.clears();
                break;
            case 10:
                Module10.clears();
                break;
            case 11:
                Module11.clears();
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
                SpeechBubble.clears();
                break;
            case 16:
                ChatInput.clears();
                break;
            case 17:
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
            case 22:
                Module22.clears();
                break;
            case 23:
                Module23.clears();
                break;
            case 24:
                Module24.clears();
                break;
            case 25:
                Ticker.clears();
                break;
            case 26:
                Module26.clears();
                break;
            case 27:
                FeatureFlags.clears();
                break;
            case 28:
                ActionDispatcher.clears();
                break;
            case 29:
                Module29.clears();
                break;
            case 30:
                Screen.clears();
                break;
            case 31:
                Module31.clears();
                break;
            case 32:
                Module32.clears();
                break;
            case 33:
                Module33.clears();
                break;
            case 34:
                NetworkConfig.clears();
                break;
            case 35:
                Module35.clears();
                break;
            case 36:
                Module36.clears();
                break;
            case 37:
                Module37.clears();
                break;
            case 38:
                Module38.clears();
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
            case 43:
                Module43.clears();
                break;
            case 44:
                Module44.clears();
                break;
            case 45:
                Module45.clears();
                break;
            case 46:
                Module46.clears();
                break;
            case 47:
                Module47.clears();
                break;
            case 48:
                Module48.clears();
                break;
            case 49:
                Module49.clears();
                break;
            case 50:
                Module50.clears();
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
                HudDraw.clears();
                break;
            case 60:
                Module60.clears();
                break;
            case 61:
                Module61.clears();
                break;
            case 62:
                MathUtil.clears();
                break;
            case 63:
                Settings.clears();
                break;
            case 64:
                Module64.clears();
                break;
            case 65:
                Module65.clears();
                break;
            case 66:
                PacketSender.clears();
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
            case 75:
                Module75.clears();
                break;
        }
    }
}
