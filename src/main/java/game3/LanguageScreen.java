package game3;

/**
 * The screen that picks the language on the first start: its one choice saves language 0 and goes
 * on to the login screen (ActionDispatcher's action 101).
 */
public final class LanguageScreen extends Screen2 {
    public LanguageScreen() {
        // The only choice. Action 101 saves language 0 and opens the login screen.
        this.centerCommand = ActionDispatcher.createButton("Tiếng Việt", 101);
    }

    public final void paint(ScaledGraphics g) {
        Config.drawBackground(g);
        // A 120 by 30 frame centred on the screen.
        Drawing.drawFrame(Config.centerX - 60, Config.centerY - 15, 120, 30, g);
        Colors.titleFont.drawString(g, "Chọn ngôn ngữ", Config.centerX, Config.centerY - 8, 2);
        super.paint(g);
    }
}
