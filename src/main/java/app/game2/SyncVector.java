/*
 * Vector whose add, get, insert and remove calls each hold this object's lock while delegating to
 * Vector. Members not overridden here, such as size, keep Vector's behavior, so a size check
 * followed by elementAt is two separate locked calls.
 */
package app.game2;

import java.util.Vector;

public final class SyncVector extends Vector {
	@Override
	public final synchronized void addElement(Object obj) {
		super.addElement(obj);
	}

	@Override
	public final synchronized Object elementAt(int i) {
		return super.elementAt(i);
	}

	@Override
	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}

	@Override
	public final synchronized boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}

	@Override
	public final synchronized void insertElementAt(Object obj, int i) {
		super.insertElementAt(obj, i);
	}

	@Override
	public final synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}
}
