package game3;

/**
 * A notice waiting in the ticker's queue: its text, the font it scrolls in and how many frames it
 * holds.
 */
public final class Message {
    public String text;
    public Colors font;
    /**
     * Counted in frames, not milliseconds.
     */
    public int duration;

    public Message(String text, Colors font, int duration) {
        this.text = text;
        this.font = font;
        this.duration = duration;
    }
}
