/*
 * Plain record of one entry: its name, kind, size, level, label, data list and row and column
 * position. The constructor fills every field from its arguments and stamps createdAt with the
 * current time.
 */
package game3;

public final class ServerEntry {
	public String name = "";
	public byte kind;
	public short sizeX;
	public short sizeY;
	public int level = -1;
	public String label = "";
	public ObjectList data = new ObjectList();
	public int rowIndex = -1;
	public int colIndex = -1;
	public long createdAt = 0L;

	public ServerEntry(String name, byte kind, short sizeX, short sizeY,
	                   int level, String label, ObjectList data, int rowIndex,
	                   int colIndex) {
		this.name = name;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.level = level;
		this.label = label;
		this.data = data;
		this.rowIndex = rowIndex;
		this.colIndex = colIndex;
		this.createdAt = System.currentTimeMillis();
		this.kind = kind;
	}
}
