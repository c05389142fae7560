/*
 * One shared listener routes menu and dialog actions by code. 93 opens an input for the next-map
 * delay and 94 stores it. 100 shuts down and exits, 101 resets the language and game state, and
 * 999 closes the dialog. The instance is created at class load and dropped by clears(), so
 * createButton depends on it being set.
 */
package app.game;

public final class MenuHandler implements ActionListener {
   private static MenuHandler instance;

   void init() {
   }

   static {
      Static.regClass(28);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new MenuHandler();
   }

   public static MenuHandler getInstance() {
      return instance;
   }

   public static void showMessage(String text, MenuButton button) {
      Game.messageBox.setMessage(text, (MenuButton)null, button, (MenuButton)null);
      Game.currentDialog = Game.messageBox;
   }

   public static MenuButton createButton(String text, int action) {
      return new MenuButton(text, instance, action, (MenuButton)null);
   }

   public final void onAction(int action, Object arg) {
      switch(action) {
      case 93:
         Game.settingsDialog.open("Tốc độ next map (millisecond)", new MenuButton("Đặt", this, 94, (MenuButton)null), 1);
         Game.settingsDialog.input.setText(String.valueOf(BotConfig.sleepMillis));
         break;
      case 94:
         // Starting from the current delay means non-numeric input keeps the old value. Typing 0
         // or -5 leaves the delay unchanged, while 250 is stored and persisted under nmSleep.
         long value = BotConfig.sleepMillis;

         try {
            value = Long.parseLong(Game.settingsDialog.input.getText());
         } catch (NumberFormatException e) {
         }

         if (value > 0) {
            BotConfig.sleepMillis = value;
            PrefsStore.put("nmSleep", String.valueOf(BotConfig.sleepMillis));
         }

         Game.closeDialog();
         break;
      case 100:
         Game.closeDialog();
         // The network connection and world view are closed first, then the midlet exits with
         // arg's string form and is told it is destroyed.
         Connection.getInstance().close();
         Game.worldView.shutdown();
         AppMidlet.exit(String.valueOf(arg));
         AppMidlet.midlet.notifyDestroyed();
         break;
      case 101:
         Game.currentDialog = null;
         // The language is rewritten and saved only when the stored index is not already 0; the
         // game state is reset either way.
         if (PrefsStore.getInt("indLanguage") != 0) {
            Constants2.language = 0;
            PrefsStore.put("indLanguage", 0);
            Constants2.applyLanguage();
            PrefsStore.save();
         }

         Game.resetState();
         Game.menu.reset();
         break;
      case 999:
         Game.closeDialog();
      }

   }

   public static void clears() {
      instance = null;
   }
}
