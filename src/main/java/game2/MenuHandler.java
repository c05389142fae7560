/*
 * Shared command listener for menu and dialog buttons: createButton wires each button to the
 * single instance, and handleEvent dispatches on the action id. Ids 93 and 94 form a two-step
 * flow: 93 opens an input dialog prefilled with the next-map delay, and 94 stores the parsed
 * value. 100 closes the connection and ends the app, 101 resets the language to 0 and returns to
 * the main screen, and 999 only closes the dialog.
 */
package game2;

public final class MenuHandler implements CommandListener2 {
   private static MenuHandler instance;

   public static MenuHandler getInstance() {
      return instance;
   }

   /**
    * Reuses the shared message box with the back button in the centre slot and no side buttons,
    * and makes it the active dialog.
    */
   public static void openMenu(String title, Button backButton) {
      Game.messageBox.setContent(title, (Button)null, backButton, null);
      Game.currentDialog = Game.messageBox;
   }

   /**
    * Buttons made here report to the shared instance, which is null after clears() until
    * cinitclone() runs again.
    */
   public static Button createButton(String label, int actionId) {
      return new Button(label, instance, actionId, null);
   }

   void onReset() {
   }

   @Override
   public final void handleEvent(int actionId, Object data) {
      switch(actionId) {
      case 93:
         Game.inputDialog.show("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
         Game.inputDialog.textField.setText(String.valueOf(BotConfig.nextMapSleep));
         break;
      case 94:
         // Starts from the current delay, so non-numeric input leaves it unchanged; zero and
         // negative values are not stored either, e.g. "-5" parses but is dropped.
         long newSleep = BotConfig.nextMapSleep;

         try {
            newSleep = Long.parseLong(Game.inputDialog.textField.getText());
         } catch (NumberFormatException e) {
         }

         if(newSleep > 0L) {
            BotConfig.nextMapSleep = newSleep;
            SettingsStore.putString("nmSleep", String.valueOf(BotConfig.nextMapSleep));
         }

         Game.closeDialog();
         break;
      // The connection is closed before the game loop stops, and the data object is turned into
      // text as the exit message before the app is destroyed.
      case 100:
         Game.closeDialog();
         ConnectionFactory.getInstance().close();
         Game.instance.stop();
         App.setExitMessage(String.valueOf(data));
         App.midlet.notifyDestroyed();
         break;
      case 101:
         Game.currentDialog = null;
         // Settings are rewritten and strings reloaded only when the stored language is not
         // already 0.
         if(SettingsStore.getInt("indLanguage") != 0) {
            Strings.language = 0;
            SettingsStore.putInt("indLanguage", 0);
            Strings.load();
            SettingsStore.save();
         }

         Game.resetScreens();
         Game.mainScreen.show();
         break;
      case 999:
         Game.closeDialog();
      }

   }

   static {
      // Registers the class under id 28 and builds the instance; clears() and cinitclone() let it
      // be dropped and recreated.
      Static.regClass(28);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new MenuHandler();
   }

   public static void clears() {
      instance = null;
   }
}
