/*
 * Keeps one shared table of TimedEntity objects keyed by boxed itemId. register replaces any entry
 * with the same id, and lookup returns null when none is stored.
 */
package app.game;

public final class EntityRegistry {
  private static SyncTable registry;

  public static void register(TimedEntity entry) {
    registry.put(new Short(entry.itemId), entry);
  }

  public static TimedEntity lookup(short key) {
    return (TimedEntity) registry.get(new Short(key));
  }

  /**
   * Leaves no table, so register and lookup throw NullPointerException until cinitclone builds a
   * new one.
   */
  public static void clears() {
    registry = null;
  }

  static {
    Static.regClass(68);
    cinitclone();
  }

  public static void cinitclone() {
    registry = new SyncTable();
  }
}
