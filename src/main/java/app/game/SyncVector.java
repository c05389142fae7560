/*
 * Vector subclass whose six element methods are final synchronized calls to the parent. Subclasses
 * cannot override them, and each call holds the vector's lock.
 */
package app.game;

import java.util.Vector;

public final class SyncVector extends Vector {

    public final synchronized void addElement(Object element) {
        super.addElement(element);
    }

    public final synchronized Object elementAt(int position) {
        return super.elementAt(position);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    public final synchronized boolean removeElement(Object element) {
        return super.removeElement(element);
    }

    public final synchronized void insertElementAt(Object element, int position) {
        super.insertElementAt(element, position);
    }

    public final synchronized void removeElementAt(int position) {
        super.removeElementAt(position);
    }
}
