/*
 * Mutable cell that pairs a text label with a short column and row, plus a selected flag that
 * starts false.
 */
package game2;

public final class NamedCell {
  public short col;
  public short row;
  public String label;
  public boolean selected = false;
  public NamedCell(String label, short col, short row) {
    this.col = col; this.row = row; this.label = label;
  }
}
