package game3;

/**
 * The chat log: the last lines of chat and game news. Each line is shown over the world for its
 * duration in frames, and stays in the log after that.
 */
public final class ChatLog {
    /** How many lines the log keeps. */
    private static final int SIZE = 20;
    public static ObjectList lines;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void add(String text) {
        // Shows the line for 60 frames.
        add(text, 60, Colors.normal);
    }

    /**
     * Appends the line and drops the oldest once more than SIZE are kept, so the 21st line removes
     * index 0. A duration of 0 or less keeps the line in the log but never shows it.
     */
    public static void add(String text, int duration, Colors font) {
        lines.addElement(new Message(text, font, duration));
        if (lines.size() > SIZE) {
            lines.removeElementAt(0);
        }
    }

    /** Counts down the shown lines. */
    public static void update() {
        for (int i = 0; i < lines.size(); i++) {
            Message line = (Message) lines.elementAt(i);
            // Stops at 0, so a line that has timed out stays in the log at 0 and is no longer
            // drawn.
            if (line.duration > 0) {
                line.duration--;
            }
        }
    }

    /** Draws the lines still shown, newest at the bottom, above the soft-key bar. */
    public static void draw(ScaledGraphics g) {
        // Starts 4 above the soft-key bar and moves up by each shown line's height before drawing
        // it, so the newest line sits lowest.
        int y = Config.screenHeight - Screen2.menuHeight - 4;
        for (int i = lines.size() - 1; i >= 0; i--) {
            Message line = (Message) lines.elementAt(i);
            if (line.duration > 0) {
                y -= line.font.getHeight();
                line.font.drawString(g, line.text, 4, y, 0, Colors.borderFont);
            }
        }
    }

    public static void cinitclone() {
        lines = new ObjectList();
    }

    public static void clears() {
        lines = null;
    }
}
