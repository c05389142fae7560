/*
 * A label with a column and row, plus a selection flag starting false.
 */
package game4;

public final class LabeledCoord {
	public short col;
	public short row;
	public String label;
	public boolean selected = false;

	public LabeledCoord(String label, short col, short row) {
		this.col = col;
		this.row = row;
		this.label = label;
	}
}
