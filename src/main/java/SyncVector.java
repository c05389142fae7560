/*
 * Vector whose add, read, insert and remove methods shown here are synchronized on the vector
 * itself. Other inherited methods such as size keep Vector's own behaviour, so size followed by
 * elementAt is two separate locked calls.
 */
import java.util.Vector;

public final class SyncVector extends Vector {
   public final synchronized void addElement(Object element) {
      super.addElement(element);
   }

   public final synchronized Object elementAt(int index) {
      return super.elementAt(index);
   }

   public final synchronized void removeAllElements() {
      super.removeAllElements();
   }

   public final synchronized boolean removeElement(Object element) {
      return super.removeElement(element);
   }

   public final synchronized void insertElementAt(Object element, int index) {
      super.insertElementAt(element, index);
   }

   public final synchronized void removeElementAt(int index) {
      super.removeElementAt(index);
   }
}
