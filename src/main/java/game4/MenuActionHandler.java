/*
 * Dispatches button actions by numeric id through one shared instance, which the Buttons built by
 * createItem() call back. Id 93 opens an input dialog whose button carries id 94, and id 94 reads
 * and stores the next-map delay. Other ids quit the app, reset the language and game state, or
 * just close the dialog.
 */
package game4;

public final class MenuActionHandler implements CommandListener2 {
    private static MenuActionHandler instance;

    static {
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new MenuActionHandler();
    }

    public static MenuActionHandler getInstance() {
        return instance;
    }

    /**
     * Reuses the canvas's single message dialog and puts the given button in the center slot.
     */
    public static void showMessage(String msg, Button button) {
        GameCanvas.messageDialog.setup(msg, null, button, null);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    public static Button createItem(String title, int actionId) {
        return new Button(title, instance, actionId, null);
    }

    void refresh() {
    }

    @Override
    public final void onEvent(int id, Object selector) {
        // Ids not listed here are ignored.
        switch (id) {
            case 93:
                GameCanvas.inputDialog.showInput(
                    "T\u1ed1c \u0111\u1ed9 next map (millisecond)",
                    new Button("\u0110\u1eb7t", this, 94, null),
                    1);
                // Fills the field with the current delay, so confirming without an edit keeps the
                // same value.
                GameCanvas.inputDialog.textInput.setText(String.valueOf(Config.sleepMillis));
                return;
            case 94:
                // Non-numeric input leaves sleep at its old value, and zero or negative values are
                // dropped, so only a positive number is stored and persisted under nmSleep.
                long sleep = Config.sleepMillis;
                try {
                    sleep = Long.parseLong(GameCanvas.inputDialog.textInput.getText());
                } catch (NumberFormatException e) {
                }
                if (sleep > 0L) {
                    Config.sleepMillis = sleep;
                    SettingStore.putString("nmSleep", String.valueOf(Config.sleepMillis));
                }
                GameCanvas.closeDialog();
                return;
            // Closes the connection and stops the screen before quitting. The selector's string
            // form is passed to AppMain.quit, and that form is "null" when the selector is null.
            case 100:
                GameCanvas.closeDialog();
                ConnectionFactory.getInstance().close();
                GameCanvas.screen.stop();
                AppMain.quit(String.valueOf(selector));
                AppMain.midlet.notifyDestroyed();
                return;
            // The language is reset to 0, with a single settings save, only when the stored index
            // differs; the state and the menu are refreshed either way.
            case 101:
                GameCanvas.currentDialog = null;
                if (SettingStore.getInt("indLanguage") != 0) {
                    ErrorCodes.language = 0;
                    SettingStore.putInt("indLanguage", 0);
                    ErrorCodes.reset();
                    SettingStore.save();
                }
                GameCanvas.resetState();
                GameCanvas.menu.refresh();
                return;
            case 999:
                GameCanvas.closeDialog();
                return;
        }
    }

	public static void clears() {
		instance = null;
	}
}
