package game3;

/**
 * A monster on the map, what the bots hunt. id is its number on the map, the one attack packets
 * name it by; typeId is its kind, an index into templates. state 0 is dead and 1 dying: neither
 * can be attacked. rank is 0 for a common monster, 1 for an elite, 2 for a leader; active marks a
 * boss. affected, weakened and exposed are the effects some skills leave on it (a skill that sets
 * one is not cast again while it holds).
 */
public class Actor extends Entity {
    /** The monsters' kinds, by typeId. */
    public static Template[] templates;

    public int id;
    public int typeId;
    public int state;
    public int posX;
    public int posY;
    public int hp;
    public int maxHp;
    public int rank;
    public boolean active;
    public boolean marked;
    public boolean affected;
    public boolean weakened;
    public boolean exposed;
    /** Who owns the monster: 3 for one that belongs to the battle mode's side. */
    public int ownerType;
    public int height;
    /** The player who hit it last, and the frames it still shows the hit. */
    public Player lastAttacker;
    public int hitFrames;
    /** A pet that follows a player walks toward (targetX, targetY), facing as its owner. */
    public int targetX;
    public int targetY;
    public int facing;

    static {
        Static.regClass(53);
        cinitclone();
    }

    /** Its kind's template, or null for a kind not known. */
    public final Template getCurrentMove() {
        // Any typeId outside the table gives null instead of throwing; until the table is filled
        // it is empty, so every kind gives null.
        return this.typeId >= 0 && this.typeId < templates.length ? templates[this.typeId] : null;
    }

    /** Shows the hit for the next 5 frames. */
    public final void markHit() {
        this.hitFrames = 5;
    }

    /** Without art a monster shows as its hp bar, white while it shows a hit. */
    public void render(ScaledGraphics g) {
        // A dead monster draws nothing; a dying one (state 1) still shows its bar.
        if (this.state == 0) {
            return;
        }
        g.setColor(this.hitFrames > 0 ? 0xffffff : 0xd02020);
        // The full bar is 20 px wide: hp 50 of maxHp 200 draws 5 px, and maxHp 0 draws a bar of
        // width 0.
        g.fillRect(this.posX - 10, this.posY - 30, this.maxHp > 0 ? 20 * this.hp / this.maxHp : 0, 3);
    }

    public void update() {
        // Counts down to 0 and stays there until the next markHit.
        if (this.hitFrames > 0) {
            this.hitFrames--;
        }
    }

    public static void cinitclone() {
        // Empty, not null, so getCurrentMove works before the server sends any kinds.
        templates = new Template[0];
    }

    public static void clears() {
        // cinitclone has to run again before getCurrentMove is used.
        templates = null;
    }

    /**
     * A kind of monster.
     */
    public static final class Template {
        public String name;
        /** How the kind moves: 1 flies. */
        public int state;
    }
}
