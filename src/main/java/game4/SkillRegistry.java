/*
 * Maps boxed Short ids to Skill objects in one shared synchronized table.
 */
package game4;

public final class SkillRegistry {

    private static SyncTable registry;

static {Static.regClass(68);cinitclone();}public static void cinitclone(){registry=new SyncTable();}

    public static void register(Skill s) {
        // Registering the same id again replaces the earlier skill.
        registry.put(new Short(s.id), s);
    }

    public static Skill find(short id) {
        // Returns null for an unknown id. After clears, cinitclone must run before this is used.
        return (Skill) registry.get(new Short(id));
    }

    public static void clears() {
        registry = null;
    }
}
