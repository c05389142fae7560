/**
 * A named tile position with a selection flag. Every field is set by the constructor except
 * selected, which starts false.
 */
public final class MapMarker {

	public short tileX;
	public short tileY;
	public String name;
	public boolean selected = false;

	public MapMarker(String name, short x, short y) {
		tileX = x;
		tileY = y;
		this.name = name;
	}
}
