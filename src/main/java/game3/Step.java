package game3;

public final class Step {
	/**
	 * The third value is kept as kind.
	 */
	public Step(int x, int y, int z) {

		this.x = x;
		this.y = y;
		this.kind = z;
	}

	/**
	 * The two-coordinate form leaves kind at 0.
	 */
	public Step(int x, int y) {

		this.x = x;
		this.y = y;
	}

	public int x;
	public int y;
	public int kind;
}
