package game3;

/**
 * What stands on the map: the players, monsters and the speech bubbles over them. sprites holds
 * all that is drawn, active those that act.
 */
public abstract class Entity {
    /**
     * update and render do nothing by default, so a subclass overrides only what it needs.
     */
    public static ObjectList sprites;
    public static ObjectList active;

    static {
        Static.regClass(37);
        cinitclone();
    }

    public void update() {
    }

    public void render(ScaledGraphics g) {
    }

    /** Where a subclass's own tick ends: the frame and the mode it ended in. */
    protected void tick(byte frame, int mode) {
    }

    public static void cinitclone() {
        sprites = new ObjectList();
        active = new ObjectList();
    }

    /**
     * Until cinitclone runs again, adding an effect or entity to these lists fails.
     */
    public static void clears() {
        sprites = null;
        active = null;
    }
}
