package game3;

/**
 * An effect that lasts on a character for a while (the entries of Player.effects), or an option
 * of an item (Item.options). Its times are in whole seconds: it has duration - (now - startTime)
 * seconds left. value is its amount (hp or mp a tick, or the option's parameter); active is 1
 * while an item's option is switched on.
 */
public final class Buff {
    public Template template;
    /**
     * Started at 100 with duration 30, at 120 it has 10 seconds left.
     */
    public int startTime;
    public int duration;
    public int value;
    public int active;

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    /**
     * What kind of effect a Buff is: its id (a skill's effectId names it) and its type.
     */
    public static final class Template {
        public int id;
        public int type;
    }
}
