package game3;

public final class ActionDispatcher implements Listener {
   private static ActionDispatcher instance;

   static {
      Static.regClass(28);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new ActionDispatcher();
   }

   public static ActionDispatcher getInstance() {
      return instance;
   }

   void onInit() {
   }

   public static void showDialog(String message, Button button) {
      Config.textDialog.setMessage(message, null, button, null);
      Config.currentDialog = Config.textDialog;
   }

   public static Button createButton(String label, int action) {
      return new Button(label, instance, action, null);
   }

   @Override
   public final void onEvent(int action, Object data) {
      switch (action) {
         case 93:
            Config.inputDialog.show("T\u1ed1c \u0111\u1ed9 next map (millisecond)", new Button("\u0110\u1eb7t", this, 94, null), 1);
            Config.inputDialog.textField.setText(String.valueOf(NetworkConfig.nextMapDelay));
            return;
         case 94: {
            long delay = NetworkConfig.nextMapDelay;
            try {
               delay = Long.parseLong(Config.inputDialog.textField.getText());
            } catch (NumberFormatException e) {
            }

            if (delay > 0L) {
               NetworkConfig.nextMapDelay = delay;
               Settings.putString("nmSleep", String.valueOf(NetworkConfig.nextMapDelay));
            }

            Config.closeDialog();
            return;
         }
         case 100:
            Config.closeDialog();
            Resources.getInstance().release();
            Config.session.close();
            MathIo.openUrl(String.valueOf(data));
            AppMain.midlet.notifyDestroyed();
            return;
         case 101:
            Config.currentDialog = null;
            if (Settings.getInt("indLanguage") != 0) {
               Strings.language = 0;
               Settings.putInt("indLanguage", 0);
               Strings.load();
               Settings.save();
            }

            Config.resetScreens();
            Config.loginScreen.show();
            return;
         case 88827:
            // the SMS went out: only its result is shown
            showDialog(Strings.smsSent, createButton(Strings.closeLabel, 999));
            return;
         case 88828:
            showDialog(Strings.smsFailed, createButton(Strings.closeLabel, 999));
            return;
         case 999:
            Config.closeDialog();
            break;
         default:
            break;
      }
   }

   public static void clears() {
      instance = null;
   }
}
