/*
 * Hashtable whose put, get, remove and clear are final and synchronized on the table. Hashtable's
 * own versions already lock the same instance, and inherited methods keep Hashtable's behaviour.
 */
package game2;

import java.util.Hashtable;

/**
 * SyncHashtable — Hashtable với put/get/remove/clear được đồng bộ hoá.
 */
public final class SyncHashtable extends Hashtable
{
    public SyncHashtable()
    {
    }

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
