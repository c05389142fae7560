package lib;

import java.util.Vector;

/**
 * Holds the ids of the classes that registered themselves, and resets their statics through the
 * registry's switches.
 */
public abstract class Stack {
    /**
     * Integer ids in the order the classes registered; reset walks it forwards to clear and
     * backwards to set up.
     */
    private final Vector ids;

    protected Stack(Vector ids) {
        this.ids = ids;
    }

    public abstract void cinitclones(int id);

    public abstract void clears(int id);

    /**
     * Clears every registered class, then sets each one's statics up again. A class registers
     * before its set-up touches the classes it needs, which register after it: the set-up runs in
     * the reverse order, so those come first.
     */
    public final void reset() {
        // Every class is cleared before any is set up again, so no set-up reads another class's
        // old statics.
        for (int i = 0; i < this.ids.size(); i++) {
            clears(((Integer) this.ids.elementAt(i)).intValue());
        }
        for (int i = this.ids.size() - 1; i >= 0; i--) {
            cinitclones(((Integer) this.ids.elementAt(i)).intValue());
        }
    }
}
