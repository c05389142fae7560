package game3;

/**
 * The login screen: the account name and the password, and the command that logs in.
 */
public final class LoginScreen extends Screen2 {
    public final void onTick() {
        handleInput();
    }

    public final void paint(ScaledGraphics g) {
        Config.drawBackground(g);
        super.paint(g);
    }
}
