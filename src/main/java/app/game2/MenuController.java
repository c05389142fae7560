package app.game2;

public final class MenuController implements Listener {
    private static MenuController instance;

    static {
        Static.regClass(28);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new MenuController();
    }

    public static MenuController getInstance() {
        return instance;
    }

    /**
     * The option becomes the dialog's only (centre) button.
     */
    public static void showMenu(String menuText, Button option) {
        GameCanvas.messageDialog.setMessage(menuText, (Button) null, option, (Button) null);
        GameCanvas.currentScreen = GameCanvas.messageDialog;
    }

    public static Button createButton(String label, int actionId) {
        // Every such button reports back to the shared instance with actionId as the event code.
        return new Button(label, instance, actionId, null);
    }

    @Override
    public final void handleEvent(int code, Object data) {
        switch (code) {
            case 93:
                GameCanvas.inputDialog.show("T\u1ed1c \u0111\u1ed9 next map (millisecond)",
                        new Button("\u0110\u1eb7t", this, 94, null), 1);
                GameCanvas.inputDialog.inputField.setText(String.valueOf(Config.sleepMillis));
                return;

            // Unparseable input keeps the current value. Only a positive value is stored and
            // persisted under "nmSleep". The menu closes either way.
            case 94: {
                long interval = Config.sleepMillis;
                try {
                    interval = Long.parseLong(GameCanvas.inputDialog.inputField.getText());
                } catch (NumberFormatException ignored) {
                }
                if (interval > 0) {
                    Config.sleepMillis = interval;
                    Settings2.put("nmSleep", String.valueOf(Config.sleepMillis));
                }
                GameCanvas.closeMenu();
                return;
            }

            case 100:
                GameCanvas.closeMenu();
                Connection.getInstance().disconnect();
                GameCanvas.game.stop();
                // String.valueOf turns a null data into the text "null".
                MainMidlet.quit(String.valueOf(data));
                MainMidlet.midlet.notifyDestroyed();
                return;

            case 101:
                GameCanvas.currentScreen = null;
                // Language falls back to index 0 only when the stored index differs. Strings are
                // reloaded and saved before the canvas is reset.
                if (Settings2.getInt("indLanguage") != 0) {
                    Strings.language = 0;
                    Settings2.put("indLanguage", 0);
                    Strings.load();
                    Settings2.save();
                }
                GameCanvas.resetCanvas();
                GameCanvas.gameScreen.reset();
                return;

            case 999:
                GameCanvas.closeMenu();
                return;

            default:
        }
    }

    /**
     * Afterwards getInstance returns null and createButton builds buttons with no listener until
     * cinitclone runs.
     */
    public static void clears() {
        instance = null;
    }

    void onDismiss() {
    }
}
