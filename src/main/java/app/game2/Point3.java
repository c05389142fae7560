package app.game2;

public final class Point3 {
	public Point3(int x, int y, int z) {

		posX = x;
		posY = y;
		posZ = z;
	}

	/**
	 * The two-coordinate form leaves posZ at 0.
	 */
	public Point3(int x, int y) {

		posX = x;
		posY = y;
	}

	public int posX;
	public int posY;
	public int posZ;
}
