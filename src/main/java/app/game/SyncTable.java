/*
 * Hashtable whose put, get, remove and clear are overridden as final synchronized methods that
 * delegate to Hashtable, so subclasses cannot change them.
 */
package app.game;

import java.util.Hashtable;

public final class SyncTable extends Hashtable {
  @Override
  public final synchronized Object put(Object key, Object value) {
    return super.put(key, value);
  }

  @Override
  public final synchronized void clear() {
    super.clear();
  }

  @Override
  public final synchronized Object remove(Object key) {
    return super.remove(key);
  }

  @Override
  public final synchronized Object get(Object key) {
    return super.get(key);
  }
}
