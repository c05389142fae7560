/*
 * Vector subclass that redeclares its add, read, insert and remove methods as final synchronized
 * overrides that only delegate to Vector. Other inherited methods, such as size, keep Vector's own
 * behaviour.
 */
package game3;

import java.util.Vector;

/**
 * Vector with synchronized element access.
 */
public final class ObjectList extends Vector {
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
