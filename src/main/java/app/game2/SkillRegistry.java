/*
 * Keeps a static map from skill id to SkillSlot, filled by register and read by find. Registering
 * an id again replaces the earlier slot, and find returns null for unknown ids.
 */
package app.game2;

public final class SkillRegistry
{
  private static SyncHashtable registry;

  static
  {
    Static.regClass(68);
    cinitclone();
  }

  public static void cinitclone()
  {
    registry = new SyncHashtable();
  }

  public static void register(SkillSlot skill)
  {
    // Boxing the id as a Short makes equal ids hash to the same key.
    registry.put(new Short(skill.id), skill);
  }

  public static SkillSlot find(short id)
  {
    return (SkillSlot) registry.get(new Short(id));
  }

  public static void clears()
  {
    registry = null;
  }
}
