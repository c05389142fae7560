/*
 * Looks up SkillSlot objects by id in a static SyncHashtable keyed by boxed Short. Registering an
 * id again replaces the earlier slot.
 */
package game2;

/**
 * EffectRegistry — bảng tra SkillSlot theo id.
 */
public final class EffectRegistry
{
    public EffectRegistry()
    {
    }

    private static SyncHashtable registry;

    public static void cinitclone()
    {
        registry = new SyncHashtable();
    }

    static
    {
        Static.regClass(68);
        cinitclone();
    }

    public static void register(SkillSlot ds)
    {
        registry.put(new Short(ds.id), ds);
    }

    public static SkillSlot find(short id)
    {
        return (SkillSlot)registry.get(new Short(id));
    }

    public static void clears()
    {
        // After this, register and find need cinitclone to build a new table.
        registry = null;
    }
}
