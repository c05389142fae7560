/*
 * Registry of class ids with dispatch to each class's reset hooks. Each registered class calls
 * regClass with its fixed id from its static initializer, so the shared vector collects ids in
 * class-load order, and the constructor hands it to the Stack superclass. cinitclones and clears
 * map an id from 0 to 75 to the matching class's cinitclone or clears; any other id does nothing.
 * The ids in both switches must match the numbers passed to regClass, e.g. SpeechBubble uses 15,
 * ChatBox 16 and LanguageSelector 17.
 */
package game2;

import java.util.Vector;

import c.SpeechBubble;
import lib.Stack;

public final class Static extends Stack
{
	/**
	 * Ids of every class registered so far, in registration order.
	 */
	private static Vector staticvector;

	static {
		// Calling regClass first runs this initializer, so the vector exists before the first id
		// is added.
		Static.staticvector=new Vector();
	}

	/**
	 * Passes the shared id vector to the Stack constructor.
	 */
	public Static() {
		super(Static.staticvector);
	}

	/**
	 * Nothing checks for duplicates; registering an id twice adds it twice.
	 */
	public static void regClass(final int i) {
		Static.staticvector.addElement(new Integer(i));
	}

	/**
	 * Adding a class takes a new regClass number plus a case here and in clears; a class without a
	 * case is never reached by its id.
	 */
	public final void cinitclones(final int ref) {
		switch (ref) {
			case  0: {  Module0.cinitclone(); return; }
			case  1: {  Bubble.cinitclone(); return; }
			case  2: {  BotBase.cinitclone(); return; }
			case  3: {  AutoItemTask.cinitclone(); return; }
			case  4: {  Module4.cinitclone(); return; }
			case  5: {  AutoPk.cinitclone(); return; }
			case  6: {  Keys.cinitclone(); return; }
			case  7: {  Limits.cinitclone(); return; }
			case  8: {  Module8.cinitclone(); return; }
			case  9: {  Module9.cinitclone(); return; }
			case 10: {  Module10.cinitclone(); return; }
			case 11: {  Module11.cinitclone(); return; }
			case 12: {  AutoCombat.cinitclone(); return; }
			case 13: {  AutoArenaTask.cinitclone(); return; }
			case 14: {  Actor.cinitclone(); return; }
			// SpeechBubble, ChatBox and LanguageSelector have empty cinitclone bodies, so these
			// three cases have no effect.
			case 15: {  SpeechBubble.cinitclone(); return; }
			case 16: {  ChatBox.cinitclone(); return; }
			case 17: {  LanguageSelector.cinitclone(); return; }
			case 18: {  ServerListScreen.cinitclone(); return; }
			case 19: {  CharCreateScreen.cinitclone(); return; }
			case 20: {  DragSteering.cinitclone(); return; }
			case 21: {  ChatLog.cinitclone(); return; }
			case 22: {  Module22.cinitclone(); return; }
			case 23: {  Module23.cinitclone(); return; }
			case 24: {  Resources.cinitclone(); return; }
			case 25: {  ToastManager.cinitclone(); return; }
			case 26: {  HelpScreen.cinitclone(); return; }
			case 27: {  SoundState.cinitclone(); return; }
			case 28: {  MenuHandler.cinitclone(); return; }
			case 29: {  Module29.cinitclone(); return; }
			case 30: {  Ui.cinitclone(); return; }
			case 31: {  Module31.cinitclone(); return; }
			case 32: {  Module32.cinitclone(); return; }
			case 33: {  Module33.cinitclone(); return; }
			case 34: {  BotConfig.cinitclone(); return; }
			case 35: {  GameLoop.cinitclone(); return; }
			case 36: {  Buff.cinitclone(); return; }
			case 37: {  Entity.cinitclone(); return; }
			case 38: {  Module38.cinitclone(); return; }
			case 39: {  Game.cinitclone(); return; }
			case 40: {  App.cinitclone(); return; }
			case 41: {  World.cinitclone(); return; }
			case 42: {  ItemDb.cinitclone(); return; }
			case 43: {  Module43.cinitclone(); return; }
			case 44: {  GroupFilter.cinitclone(); return; }
			case 45: {  Module45.cinitclone(); return; }
			case 46: {  Module46.cinitclone(); return; }
			case 47: {  Module47.cinitclone(); return; }
			case 48: {  Module48.cinitclone(); return; }
			case 49: {  Config.cinitclone(); return; }
			case 50: {  Environment.cinitclone(); return; }
			case 51: {  Fonts.cinitclone(); return; }
			case 52: {  ScaledGraphics.cinitclone(); return; }
			case 53: {  MapObject.cinitclone(); return; }
			case 54: {  GameCanvas.cinitclone(); return; }
			case 55: {  GameScreen.cinitclone(); return; }
			case 56: {  SplashScreen.cinitclone(); return; }
			case 57: {  Utils.cinitclone(); return; }
			case 58: {  MonsterActor.cinitclone(); return; }
			case 59: {  PanelRenderer.cinitclone(); return; }
			case 60: {  TextNormalizer.cinitclone(); return; }
			case 61: {  Constants.cinitclone(); return; }
			case 62: {  GameMath.cinitclone(); return; }
			case 63: {  SettingsStore.cinitclone(); return; }
			case 64: {  Module64.cinitclone(); return; }
			case 65: {  Protocol.cinitclone(); return; }
			case 66: {  PacketSender.cinitclone(); return; }
			case 67: {  ConnectionFactory.cinitclone(); return; }
			case 68: {  EffectRegistry.cinitclone(); return; }
			case 69: {  Drawer.cinitclone(); return; }
			case 70: {  Strings.cinitclone(); return; }
			case 71: {  OptionMenu.cinitclone(); return; }
			case 72: {  TileMap.cinitclone(); return; }
			case 73: {  AutoHd9x.cinitclone(); return; }
			case 74: {  FilterSettingsForm.cinitclone(); return; }
			case 75: {  Module75.cinitclone(); return; }
		}
	}

	/**
	 * Uses the same id mapping as cinitclones; the two switches must change together.
	 */
	public final void clears(final int ref) { switch (ref) {
		case  0: {  Module0.clears(); return; }
		case  1: {  Bubble.clears(); return; }
		case  2: {  BotBase.clears(); return; }
		case  3: {  AutoItemTask.clears(); return; }
		case  4: {  Module4.clears(); return; }
		case  5: {  AutoPk.clears(); return; }
		case  6: {  Keys.clears(); return; }
		case  7: {  Limits.clears(); return; }
		case  8: {  Module8.clears(); return; }
		case  9: {  Module9.clears(); return; }
		case 10: {  Module10.clears(); return; }
		case 11: {  Module11.clears(); return; }
		case 12: {  AutoCombat.clears(); return; }
		case 13: {  AutoArenaTask.clears(); return; }
		case 14: {  Actor.clears(); return; }
		// Nulls SpeechBubble.current, dropping any multi-line message in progress.
		case 15: {  SpeechBubble.clears(); return; }
		// Drops the ChatBox singleton, so the next getInstance builds a new one.
		case 16: {  ChatBox.clears(); return; }
		// Sets frameCount back to 0, so the selector waits its frames again before switching.
		case 17: {  LanguageSelector.clears(); return; }
		case 18: {  ServerListScreen.clears(); return; }
		case 19: {  CharCreateScreen.clears(); return; }
		case 20: {  DragSteering.clears(); return; }
		case 21: {  ChatLog.clears(); return; }
		case 22: {  Module22.clears(); return; }
		case 23: {  Module23.clears(); return; }
		case 24: {  Resources.clears(); return; }
		case 25: {  ToastManager.clears(); return; }
		case 26: {  HelpScreen.clears(); return; }
		case 27: {  SoundState.clears(); return; }
		case 28: {  MenuHandler.clears(); return; }
		case 29: {  Module29.clears(); return; }
		case 30: {  Ui.clears(); return; }
		case 31: {  Module31.clears(); return; }
		case 32: {  Module32.clears(); return; }
		case 33: {  Module33.clears(); return; }
		case 34: {  BotConfig.clears(); return; }
		case 35: {  GameLoop.clears(); return; }
		case 36: {  Buff.clears(); return; }
		case 37: {  Entity.clears(); return; }
		case 38: {  Module38.clears(); return; }
		case 39: {  Game.clears(); return; }
		case 40: {  App.clears(); return; }
		case 41: {  World.clears(); return; }
		case 42: {  ItemDb.clears(); return; }
		case 43: {  Module43.clears(); return; }
		case 44: {  GroupFilter.clears(); return; }
		case 45: {  Module45.clears(); return; }
		case 46: {  Module46.clears(); return; }
		case 47: {  Module47.clears(); return; }
		case 48: {  Module48.clears(); return; }
		case 49: {  Config.clears(); return; }
		case 50: {  Environment.clears(); return; }
		case 51: {  Fonts.clears(); return; }
		case 52: {  ScaledGraphics.clears(); return; }
		case 53: {  MapObject.clears(); return; }
		case 54: {  GameCanvas.clears(); return; }
		case 55: {  GameScreen.clears(); return; }
		case 56: {  SplashScreen.clears(); return; }
		case 57: {  Utils.clears(); return; }
		case 58: {  MonsterActor.clears(); return; }
		case 59: {  PanelRenderer.clears(); return; }
		case 60: {  TextNormalizer.clears(); return; }
		case 61: {  Constants.clears(); return; }
		case 62: {  GameMath.clears(); return; }
		case 63: {  SettingsStore.clears(); return; }
		case 64: {  Module64.clears(); return; }
		case 65: {  Protocol.clears(); return; }
		case 66: {  PacketSender.clears(); return; }
		case 67: {  ConnectionFactory.clears(); return; }
		case 68: {  EffectRegistry.clears(); return; }
		case 69: {  Drawer.clears(); return; }
		case 70: {  Strings.clears(); return; }
		case 71: {  OptionMenu.clears(); return; }
		case 72: {  TileMap.clears(); return; }
		case 73: {  AutoHd9x.clears(); return; }
		case 74: {  FilterSettingsForm.clears(); return; }
		case 75: {  Module75.clears(); return; }
	}
	}
}
