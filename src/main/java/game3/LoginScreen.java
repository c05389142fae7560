package game3;

/**
 * The login screen: the account name and the password, each a text field, and the command that
 * logs in. Up and down move between the fields; the centre command or a touch edits one.
 */
public final class LoginScreen extends Screen2 implements Listener {
    /**
     * Index 0 is the account name and 1 the password; focus picks one of them.
     */
    final SettingsPanel[] fields = {new SettingsPanel(), new SettingsPanel()};
    private int focus;

    public LoginScreen() {
        String[] titles = {Strings.accountTitle, Strings.passwordTitle};
        for (int i = 0; i < 2; i++) {
            this.fields[i].title = titles[i];
            this.fields[i].x = Config.centerX - 70;
            this.fields[i].y = Config.centerY - 40 + i * 50;
            this.fields[i].width = 140;
            this.fields[i].active = true;
        }
        // The last name used is filled in; it is saved again at each login.
        this.fields[0].setText(Settings.getString("user"));
        this.fields[1].setInputMode(2);
        // Action 1 logs in and action 2 edits the focused field; both arrive in onEvent.
        this.leftCommand = new Button(Strings.loginLabel, this, 1, null);
        this.centerCommand = new Button(Strings.selectLabel, this, 2, null);
    }

    /** Logs in with the typed name and password: the connection opens and the login waits for the key. */
    public final void onEvent(int action, Object arg) {
        // Every action other than 2 logs in.
        if (action == 2) {
            this.fields[this.focus].open();
            return;
        }
        Protocol.username = this.fields[0].getText();
        Protocol.password = this.fields[1].getText();
        // Only the name is saved in settings; the password is not.
        Settings.putString("user", Protocol.username);
        // connect returns at once. The login packet waits in the send queue until the server's key
        // has arrived.
        Config.session.connect();
        ActionSender.getInstance().sendLogin(Protocol.username, Protocol.password, "1.8.0");
        Config.showWaiting(Strings.busyMessage);
    }

    public final void onTick() {
        // Up and down both toggle the focus, since there are only two fields. The keys are cleared
        // so one press moves once.
        if (Config.keyPressed[2] || Config.keyPressed[8]) {
            Config.keyPressed[2] = Config.keyPressed[8] = false;
            this.focus = 1 - this.focus;
        }
        this.fields[0].update();
        this.fields[1].update();
    }

    public final void paint(ScaledGraphics g) {
        Config.drawBackground(g);
        Drawing.drawFrame(Config.centerX - 80, Config.centerY - 70, 160, 120, g);
        this.fields[0].paint(g);
        this.fields[1].paint(g);
        g.setColor(Drawing.highlightColor);
        // The focus frame sits 2 pixels outside the field on every side.
        g.drawRect(this.fields[this.focus].x - 2, this.fields[this.focus].y - 2, this.fields[this.focus].width + 4, this.fields[this.focus].height + 4);
        super.paint(g);
    }
}
