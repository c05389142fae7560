/*
 * Hashtable whose put, get, remove and clear are final synchronized overrides that delegate to the
 * parent; SkillRegistry uses it as its id map.
 */
package app.game2;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable
{
  @Override
  public final synchronized Object put(Object key, Object value)
  {
    return super.put(key, value);
  }

  @Override
  public final synchronized void clear()
  {
    super.clear();
  }

  @Override
  public final synchronized Object remove(Object key)
  {
    return super.remove(key);
  }

  @Override
  public final synchronized Object get(Object key)
  {
    return super.get(key);
  }
}
