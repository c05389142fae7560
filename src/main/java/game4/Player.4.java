/*
 * A player entity that queues movement steps as path nodes and draws animated gear overlays.
 * gearFrames picks a five-id frame set from equipment slot 13 when hasHealthBar is set, and from
 * gearId otherwise. It only does so while state is 6, 1, 2, 10 or 11. The drawing methods return
 * early when it gives null. addStep queues a step and sets state to 6, which makes gear drawing
 * eligible.
 */
package game4;

public class Player
	extends Entity {

	private int runFrame = -1;
	public int footStep = -1;

	private void drawFacing(ScaledGraphics g, int x, int y) {
		int[] ids = gearFrames();
		if (ids == null) {
			return;
		}
		int xOffset = facing == 1 ? 6 : 5;
		int yOffset = facing == -1 ? 40 : 36;
		// t runs 0 to 12: 10 to 12 draws ids[0], 7 to 9 ids[1], 4 to 6 ids[2] and 0 to 3 ids[3],
		// so tick 25 gives t 12 and ids[0].
		int t = Clock.tick % 13;
		if (t > 9) {
			Renderer.drawFrame(g, ids[0], x, y, xOffset, yOffset);
		} else if (t > 6) {
			Renderer.drawFrame(g, ids[1], x, y, xOffset, yOffset);
		} else if (t > 3) {
			Renderer.drawFrame(g, ids[2], x, y, xOffset, yOffset);
		} else {
			Renderer.drawFrame(g, ids[3], x, y, xOffset, yOffset);
		}
	}

	private void setBodyImage(int index) {
		runFrame = 0;
		bodyImage = World.frames[index];
	}

	public final void setHeadImage(int index) {
		footStep = 0;
		headImage = World.frames[index];
	}

	public final void drawExtra(ScaledGraphics g, int x, int y) {
		int[] ids = gearFrames();
		if (ids == null) {
			return;
		}
		// The fifth id is drawn 2 pixels left of x, with anchor 0,33.
		Renderer.drawFrame(g, ids[4], x - 2, y, 0, 33);
	}

	public final void applyUpdateAt(ScaledGraphics g, int x, int y) {
		int[] ids = gearFrames();
		if (ids == null) {
			return;
		}
		int t = Clock.tick % 13;
		if (t > 9) {
			Renderer.drawFrame(g, ids[0], x, y, 0, 33);
		} else if (t > 6) {
			// Each phase has its own position offset, so ids[1] sits 2 pixels lower than ids[0].
			Renderer.drawFrame(g, ids[1], x, y + 2, 0, 33);
		} else if (t > 3) {
			Renderer.drawFrame(g, ids[2], x - 2, y + 1, 0, 33);
		} else {
			Renderer.drawFrame(g, ids[3], x - 2, y, 0, 33);
		}
	}

	/**
	 * Returns the index of the first player whose health equals id, or -1 if none matches.
	 */
	public static int indexOfUnit(int id) {
		for (int i = 0; i < World.players.size(); ++i) {
			Player p = (Player) World.players.elementAt(i);
			if (p.health == id) {
				return i;
			}
		}
		return -1;
	}

	public final void addStep(int x, int y) {
		int action = 0;
		int offX = x - posX;
		int offY = y - posY;
		// Action codes: 1 means no move, 2 a horizontal move, 3 a move to smaller y and 4 a move
		// to larger y.
		if (offX == 0 && offY == 0) {
			action = 1;
		} else if (offY == 0) {
			action = 2;
			if (messages.size() > 0) {
				PathNode last = null;
				try {
					last = (PathNode) messages.lastElement();
				} catch (Exception ex) {
				}
				if (last != null && game4.Flags.hasFlag(last.x, last.y, 64)) {
					// With last.y 25 and tileSize 16, y2 is 9, so action becomes 10.
					int y2 = last.y % game4.Flags.tileSize;
					if (y2 > 8) {
						action = 10;
					}
				}
			}
		} else if (offY != 0) {
			if (offY < 0) {
				action = 3;
			}
			if (offY > 0) {
				action = 4;
			}
		}
		int newX = posX + offX;
		int newY = posY + offY;
		messages.addElement(new PathNode(newX, newY, action));
		state = 6;
	}

	// Animation frame ids for the equipped gear in slot 13, or null when none applies
	private int[] gearFrames() {
		if ((state != 6) && (state != 1) && (state != 2)
			&& (state != 10) && (state != 11)) {
			return null;
		}
		if (hasHealthBar) {
			if (equipment[13] != null) {
				if (equipment[13].type.id == 425) {
					return new int[]{1687, 1688, 1689, 1690, 1691};
				}
				if (equipment[13].type.id == 426) {
					return new int[]{1682, 1683, 1684, 1685, 1686};
				}
				if (equipment[13].type.id == 427) {
					return new int[]{1677, 1678, 1679, 1680, 1681};
				}
			}
		} else {
			if (gearId == -1) {
				return null;
			}
			if (gearId == 425) {
				return new int[]{1687, 1688, 1689, 1690, 1691};
			}
			if (gearId == 426) {
				return new int[]{1682, 1683, 1684, 1685, 1686};
			}
			if (gearId == 427) {
				return new int[]{1677, 1678, 1679, 1680, 1681};
			}
		}
		return null;
	}

	public game4.SynchronizedVector messages = new game4.SynchronizedVector();
	public int facing = 1;
	/**
	 * The default 5 is outside gearFrames' states, so no gear draws until the state changes.
	 */
	public int state = 5;
	public int animTimer;
	public int health;
	public game4.Player leader;
	public game4.Player companion;
	public boolean hasHealthBar;
	public long experience;
	public game4.Item[] equipment;
	private game4.Frame bodyImage;
	public game4.Frame headImage;
	public int posX = 24;
	public int posY = 24;
	private int fallTicks;
	public boolean dead;
	public boolean hidden;
	public short gearId = -1;
}
