package game3;

public final class MenuEntry {

    public boolean selected = false;

    public String label;

    public short code;

    public short level;

    /**
     * selected starts false.
     */
    public MenuEntry(String label, short code, short level) {
        this.code = code;
        this.level = level;
        this.label = label;
    }
}
