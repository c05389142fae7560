/*
 * Keeps a registry of numeric class ids and routes each id to a per-class static setup or reset
 * method. Classes call regClass from their static initializers, as SpeechBubble does with 15, so
 * an id enters the shared vector only once that class has been loaded. The constructor hands that
 * vector to the Stack superclass. cinitclones and clears then map an id to the matching class's
 * static method through two switches that list the same ids. Ids with no case are ignored by both.
 */
package app.game2;

import java.util.Vector;

import app.game.SpeechBubble;
import lib.Stack;

public final class Static extends Stack {

    /**
     * Registered ids in registration order, as Integer objects, shared by every Static instance.
     */
    private static Vector staticvector = new Vector();

    /**
     * Every instance receives this same vector object, so ids registered before or after
     * construction all land in one vector.
     */
    public Static() {
        super(staticvector);
    }

    /**
     * Appends without checking, so registering an id twice stores it twice. Ids are expected to
     * match the switch cases below, which cover every value from 0 to 75.
     */
    public static void regClass(int i) {
        // The id is boxed in an Integer because a Vector holds only objects.
        staticvector.addElement(new Integer(i));
    }

    /**
     * Runs the static setup hook of the class registered under id i. Each id from 0 to 75 has
     * exactly one case, and every case returns right after its single call, so no case falls
     * through into the next.
     */
    public final void cinitclones(int i) {
        switch (i) {
        // Case labels follow no numeric order. A switch selects by value, so a new id can go
        // anywhere in the list, as long as its label is not repeated, which Java does not allow.
        case 22:
            Module22.cinitclone();
            return;

        case 28:
            MenuController.cinitclone();
            return;

        case 66:
            PacketSender.cinitclone();
            return;

        case 75:
            Module75.cinitclone();
            return;

        case 11:
            Module11.cinitclone();
            return;

        case 65:
            Module65.cinitclone();
            return;

        case 10:
            Module10.cinitclone();
            return;

        // Ids 18, 19 and 20 call initStatics instead of cinitclone, so a new case must name
        // whichever setup method its class actually has.
        case 18:
            ServerListScreen.initStatics();
            return;

        case 64:
            Module64.cinitclone();
            return;

        case 35:
            GameLoop.cinitclone();
            return;

        case 6:
            Module06.cinitclone();
            return;

        case 58:
            NpcSprite.cinitclone();
            return;

        case 4:
            Module04.cinitclone();
            return;

        case 62:
            MathUtil.cinitclone();
            return;

        case 67:
            Connection.cinitclone();
            return;

        case 74:
            FilterSettings.cinitclone();
            return;

        case 25:
            ToastManager.cinitclone();
            return;

        case 51:
            Fonts.cinitclone();
            return;

        case 61:
            Module61.cinitclone();
            return;

        case 12:
            AutoMerge.cinitclone();
            return;

        case 40:
            AppMain.cinitclone();
            return;

        // Id 0 is an ordinary entry with its own case, not a marker for "no class".
        case 0:
            Module00.cinitclone();
            return;

        case 33:
            HomingMissile.cinitclone();
            return;

        case 71:
            TextField2.cinitclone();
            return;

        case 39:
            // Config also supplies screenWidth, which SpeechBubble.create reads when choosing a
            // bubble width.
            Config.cinitclone();
            return;

        case 73:
            AutoHd9xTask.cinitclone();
            return;

        case 14:
            Char.cinitclone();
            return;

        case 19:
            CharCreateScreen.initStatics();
            return;

        case 63:
            Settings2.cinitclone();
            return;

        case 2:
            AutoTask.cinitclone();
            return;

        case 59:
            UiPainter.cinitclone();
            return;

        case 54:
            GameCanvas.cinitclone();
            return;

        case 46:
            Module46.cinitclone();
            return;

        case 16:
            ChatInput.cinitclone();
            return;

        case 50:
            Module50.cinitclone();
            return;

        case 60:
            Module60.cinitclone();
            return;

        case 20:
            SwipeController.initStatics();
            return;

        case 43:
            Module43.cinitclone();
            return;

        case 7:
            Module07.cinitclone();
            return;

        case 49:
            Module49.cinitclone();
            return;

        // Effect, id 37, is the base class SpeechBubble extends. Its hook runs only for 37 and is
        // not triggered by passing 15.
        case 37:
            Effect.cinitclone();
            return;

        case 13:
            AutoArena.cinitclone();
            return;

        case 69:
            DrawUtil.cinitclone();
            return;

        case 3:
            AutoItem.cinitclone();
            return;

        case 36:
            Effect2.cinitclone();
            return;

        case 70:
            Strings.cinitclone();
            return;

        case 53:
            Monster.cinitclone();
            return;

        case 8:
            Module08.cinitclone();
            return;

        case 57:
            Util.cinitclone();
            return;

        case 44:
            Module44.cinitclone();
            return;

        case 27:
            Settings.cinitclone();
            return;

        case 52:
            ScaledGraphics.cinitclone();
            return;

        case 29:
            Module29.cinitclone();
            return;

        case 23:
            Module23.cinitclone();
            return;

        case 34:
            BotConfig.cinitclone();
            return;

        case 5:
            AutoPkTask.cinitclone();
            return;

        case 21:
            Module21.cinitclone();
            return;

        case 26:
            Module26.cinitclone();
            return;

        case 45:
            Module45.cinitclone();
            return;

        case 9:
            Module09.cinitclone();
            return;

        // SpeechBubble registers 15 in its static block; its cinitclone body is empty, so this
        // call changes nothing.
        case 15:
            SpeechBubble.cinitclone();
            return;

        case 56:
            SplashScreen.cinitclone();
            return;

        case 68:
            SkillRegistry.cinitclone();
            return;

        case 41:
            GameState.cinitclone();
            return;

        case 17:
            LanguageSwitcher.cinitclone();
            return;

        case 24:
            Module24.cinitclone();
            return;

        case 47:
            Module47.cinitclone();
            return;

        case 31:
            Module31.cinitclone();
            return;

        case 38:
            Module38.cinitclone();
            return;

        case 48:
            Module48.cinitclone();
            return;

        case 55:
            GameScreen.cinitclone();
            return;

        case 30:
            Module30.cinitclone();
            return;

        case 1:
            Module01.cinitclone();
            return;

        case 42:
            ItemData.cinitclone();
            return;

        case 32:
            Module32.cinitclone();
            return;

        case 72:
            Module72.cinitclone();
            return;

        // Any id outside 0 to 75, including a negative one, lands here and returns without an
        // error.
        default:
            return;
        }
    }

    /**
     * Mirror of cinitclones that calls each class's clears reset, with a case for the same ids 0
     * to 75. Here ids 18, 19 and 20 also call clears. A class added to only one of the two
     * switches has the other hook skipped silently.
     */
    public final void clears(int i) {
        switch (i) {
        case 22:
            Module22.clears();
            return;

        case 28:
            MenuController.clears();
            return;

        case 66:
            PacketSender.clears();
            return;

        case 75:
            Module75.clears();
            return;

        case 11:
            Module11.clears();
            return;

        case 65:
            Module65.clears();
            return;

        case 10:
            Module10.clears();
            return;

        // Unlike in cinitclones, ServerListScreen is reset through clears here, not initStatics.
        case 18:
            ServerListScreen.clears();
            return;

        case 64:
            Module64.clears();
            return;

        case 35:
            GameLoop.clears();
            return;

        case 6:
            Module06.clears();
            return;

        case 58:
            NpcSprite.clears();
            return;

        case 4:
            Module04.clears();
            return;

        case 62:
            MathUtil.clears();
            return;

        case 67:
            Connection.clears();
            return;

        case 74:
            FilterSettings.clears();
            return;

        case 25:
            ToastManager.clears();
            return;

        case 51:
            Fonts.clears();
            return;

        case 61:
            Module61.clears();
            return;

        case 12:
            AutoMerge.clears();
            return;

        case 40:
            AppMain.clears();
            return;

        case 0:
            Module00.clears();
            return;

        case 33:
            HomingMissile.clears();
            return;

        case 71:
            TextField2.clears();
            return;

        case 39:
            Config.clears();
            return;

        case 73:
            AutoHd9xTask.clears();
            return;

        case 14:
            Char.clears();
            return;

        case 19:
            CharCreateScreen.clears();
            return;

        case 63:
            Settings2.clears();
            return;

        case 2:
            AutoTask.clears();
            return;

        case 59:
            UiPainter.clears();
            return;

        case 54:
            GameCanvas.clears();
            return;

        case 46:
            Module46.clears();
            return;

        case 16:
            ChatInput.clears();
            return;

        case 50:
            Module50.clears();
            return;

        case 60:
            Module60.clears();
            return;

        case 20:
            SwipeController.clears();
            return;

        case 43:
            Module43.clears();
            return;

        case 7:
            Module07.clears();
            return;

        case 49:
            Module49.clears();
            return;

        case 37:
            // Effect's reset for id 37; SpeechBubble's reset runs only through its own case for
            // 15.
            Effect.clears();
            return;

        case 13:
            AutoArena.clears();
            return;

        case 69:
            DrawUtil.clears();
            return;

        case 3:
            AutoItem.clears();
            return;

        case 36:
            Effect2.clears();
            return;

        case 70:
            Strings.clears();
            return;

        case 53:
            Monster.clears();
            return;

        case 8:
            Module08.clears();
            return;

        case 57:
            Util.clears();
            return;

        case 44:
            Module44.clears();
            return;

        case 27:
            Settings.clears();
            return;

        case 52:
            ScaledGraphics.clears();
            return;

        case 29:
            Module29.clears();
            return;

        case 23:
            Module23.clears();
            return;

        case 34:
            BotConfig.clears();
            return;

        case 5:
            AutoPkTask.clears();
            return;

        case 21:
            Module21.clears();
            return;

        case 26:
            Module26.clears();
            return;

        case 45:
            Module45.clears();
            return;

        case 9:
            Module09.clears();
            return;

        // For 15 this sets SpeechBubble.current to null, dropping the bubble being paged; bubbles
        // already shown stay in the effect list.
        case 15:
            SpeechBubble.clears();
            return;

        case 56:
            SplashScreen.clears();
            return;

        case 68:
            SkillRegistry.clears();
            return;

        case 41:
            GameState.clears();
            return;

        case 17:
            LanguageSwitcher.clears();
            return;

        case 24:
            Module24.clears();
            return;

        case 47:
            Module47.clears();
            return;

        case 31:
            Module31.clears();
            return;

        case 38:
            Module38.clears();
            return;

        case 48:
            Module48.clears();
            return;

        case 55:
            GameScreen.clears();
            return;

        case 30:
            Module30.clears();
            return;

        case 1:
            Module01.clears();
            return;

        case 42:
            ItemData.clears();
            return;

        case 32:
            Module32.clears();
            return;

        case 72:
            Module72.clears();
            return;

        // Unknown ids are ignored here too, so an id missing from either switch fails without any
        // sign.
        default:
            return;
        }
    }
}
