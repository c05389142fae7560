/*
 * Vector subclass that re-declares the add, lookup, insert and remove methods as final
 * synchronized overrides delegating to Vector. Other methods, such as size, are inherited
 * unchanged. Loops that call size and then elementAt take the lock once per call, not across the
 * whole loop.
 */
package game2;

import java.util.Vector;

public final class SyncVector
        extends Vector {

    public final synchronized void addElement(Object obj) {
        super.addElement(obj);
    }

    public final synchronized Object elementAt(int index) {
        return super.elementAt(index);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    public final synchronized boolean removeElement(Object obj) {
        return super.removeElement(obj);
    }

    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
