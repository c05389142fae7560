package app.game;

public final class ServerEntry {

	public short tileX, tileY;
	public String name;
	public boolean checked = false;

	public ServerEntry(String name, short tileX, short tileY) {
		this.tileX = tileX;
		this.tileY = tileY;
		this.name = name;
	}
}
