/*
 * Hashtable subclass whose put, get, remove and clear are synchronized overrides that delegate to
 * super. Hashtable already locks on the instance, so the locking stays on the same object.
 */
package game3;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {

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
