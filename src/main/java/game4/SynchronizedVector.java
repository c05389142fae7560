package game4;

import java.util.Vector;

/**
 * Vector kế thừa với các method được đồng bộ hóa (synchronized).
 */
public final class SynchronizedVector extends Vector {
    // Đồng bộ hóa addElement
    @Override
    public final synchronized void addElement(Object obj) {
        super.addElement(obj);
    }

    // Đồng bộ hóa elementAt
    @Override
    public final synchronized Object elementAt(int index) {
        // Each call locks on its own. A size() check followed by elementAt() is not atomic, so
        // another thread can remove elements in between.
        return super.elementAt(index);
    }

    // Đồng bộ hóa removeAllElements
    @Override
    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    // Đồng bộ hóa removeElement
    @Override
    public final synchronized boolean removeElement(Object obj) {
        return super.removeElement(obj);
    }

    // Đồng bộ hóa insertElementAt
    @Override
    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    // Đồng bộ hóa removeElementAt
    @Override
    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
