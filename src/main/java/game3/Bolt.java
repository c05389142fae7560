package game3;

/**
 * A spark left behind by a weapon (Player.effects2): kind 0 beside a block, kind 1 on the hit
 * points of an attack. It rises and shrinks for six updates; the owner drops it once age
 * reaches 6.
 */
public final class Bolt {
    /** Colours by kind: pale blue for a block, orange for an attack. */
    private static final int[] COLOURS = {0xA0E0FF, 0xFFB040};

    private int x;
    private int y;
    private final int kind;
    public int age;

    public Bolt(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public final void update() {
        ++age;
        // 2 px up each update, 12 px over the six it is drawn.
        y -= 2;
        // Block sparks drift outward, one pixel per update, away from the block point.
        if (kind == 0) {
            // Even ages step right and odd ages left, so x swings by one pixel around where it
            // started.
            x += (age & 1) == 0 ? 1 : -1;
        }
    }

    /** A square of 3 pixels at first, 1 from age 4; nothing once age reaches 6. */
    public final void draw(ScaledGraphics g) {
        if (age >= 6) {
            return;
        }
        // Ages 0 and 1 give 3 px, 2 and 3 give 2 px, 4 and 5 give 1 px.
        int size = age < 2 ? 3 : age < 4 ? 2 : 1;
        // An unknown kind gets the block colour.
        g.setColor(COLOURS[kind >= 0 && kind < COLOURS.length ? kind : 0]);
        // Centred on (x, y): a 3 px square starts 1 px up and to the left.
        g.fillRect(x - size / 2, y - size / 2, size, size);
    }
}
