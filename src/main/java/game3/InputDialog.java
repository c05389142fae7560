package game3;

/**
 * A dialog that asks for one value: a title, a text field that opens the phone's text box when
 * touched or when the centre key is pressed, the button that takes the value and one that closes
 * the dialog.
 */
public final class InputDialog extends Panel {
    public final SettingsPanel textField = new SettingsPanel();

    /**
     * Opens over the current screen with an empty field, centred with a 30 pixel margin on each
     * side; mode is passed on to the field's input mode.
     */
    public final void show(String title, Button ok, int mode) {
        this.textField.title = title;
        this.textField.setInputMode(mode);
        this.textField.setText("");
        this.textField.x = 30;
        this.textField.y = Config.screenHeight / 2 - 10;
        this.textField.width = Config.screenWidth - 60;
        this.textField.active = true;
        this.leftButton = ok;
        // Action 999 closes the dialog; every show makes a new close button.
        this.rightButton = ActionDispatcher.createButton(Strings.closeLabel, 999);
        Config.currentDialog = this;
    }

    public final void paint(ScaledGraphics g) {
        Drawing.drawFrame(20, Config.screenHeight / 2 - 40, Config.screenWidth - 40, 70, g);
        this.textField.paint(g);
        super.paint(g);
    }

    public final void update() {
        // The key is cleared here, so one press opens the phone's text box only once.
        if (Config.keyPressed[5]) {
            Config.keyPressed[5] = false;
            this.textField.open();
        }
        this.textField.update();
        super.update();
    }
}
