/*
 * Static table of CooldownTimer objects keyed by typeId boxed as a Short. Registering the same
 * typeId again replaces the earlier timer, and find returns null for unknown ids.
 */
package game3;

public final class TemplateRegistry {

    private static SyncHashtable registry;

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void cinitclone() {
        registry = new SyncHashtable();
    }

    public static void register(CooldownTimer timer) {
        registry.put(new Short(timer.typeId), timer);
    }

    public static CooldownTimer find(short id) {
        return (CooldownTimer) registry.get(new Short(id));
    }

    /**
     * Until cinitclone builds a new table, register and find have no table to use.
     */
    public static void clears() {
        registry = null;
    }
}
