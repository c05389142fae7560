/*
 * Shots kept in Effect.active that steer toward a target on each update, turning at most 15
 * degrees per step, until they are within 16 pixels on both axes or their age passes 60. Mode 0
 * chases an actor and, on arrival, calls takeDamage with the stored reward, scale, special flag
 * and kind. Mode 1 flies to a MapMarker and sets its selected flag. The level, the bolt trail
 * list, paletteIndex and the direction tables are static, so every projectile shares them. clears
 * nulls those tables, and cinitclone must run again before any projectile updates or draws.
 */
package app.game;

import java.util.Vector;

public final class Projectile extends Effect {
	private int heading;
	private int velocityX;
	private int velocityY;
	/**
	 * The homing branch raises this by 1024 per update while it is below 8192.
	 */
	private short speed = 256;
	private int posX;
	private int posY;
	private int age;
	private int reward;
	private int rewardScale;
	private int mode;
	private Actor targetActor;
	private MapMarker targetPoint;
	private boolean special;
	private int kind;
	private int spawnIndex = 1;
	static {
		// Registers class id 33 and builds the tables when the class loads.
		Static.regClass(33);
		cinitclone();
	}

	public static void cinitclone() {
		initTables();
	}

	private static void initTables() {
		effects = new Vector();
		paletteIndex = 0;
		// frame row for each direction sector
		frameOffsets = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
		// draw mode for each direction sector
		palettes = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
		// angle limits of the direction sectors
		sectorBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
	}

	private void setHeading(int heading) {
		this.heading = heading;
		// Each velocity component is speed times MathUtil's cosine or sine of the heading, shifted
		// right by 10 bits.
		velocityX = this.speed * MathUtil.cos(heading) >> 10;
		this.velocityY = this.speed * MathUtil.sin(heading) >> 10;
	}

	public static void spawnWeapon(int posX, int posY, boolean special, short level, int kind, int reward,
								   int rewardScale, Actor target) {
		// Because level is static, the most recent spawn decides the bolt type and the image size
		// for every live projectile.
		Projectile.level = level;
		Effect.active.addElement(new Projectile(posX, posY, special, kind, reward, rewardScale, target));
	}

	public static void spawnTurretShot(int posX, int posY, MapMarker targetPoint) {
		Effect.active.addElement(new Projectile(posX, posY, targetPoint));
	}

	private Projectile(int posX, int posY, boolean special, int kind, int reward, int rewardScale, Actor target) {
		this.mode = 0;
		this.posX = posX;
		this.posY = posY;
		this.special = special;
		this.kind = kind;
		this.reward = reward;
		this.rewardScale = rewardScale;
		targetActor = target;

		if (special) {
			setHeading(90 * spawnIndex);
			spawnIndex++;

			if (spawnIndex > 3) {
				spawnIndex = 1;
			}

		} else {
			// Non-special shots start at heading 240 when they spawn to the right of the target,
			// and at 300 otherwise.
			if (posX > target.posX) {
				setHeading(240);
			} else {
				setHeading(300);
			}
		}

	}

	private Projectile(int posX, int posY, MapMarker targetPoint) {
		this.mode = 1;
		this.posX = posX;
		this.posY = posY;
		this.targetPoint = targetPoint;
		if (posX > targetPoint.tileX) {
			setHeading(240);
		} else {
			setHeading(300);
		}

		speed = 256;
		heading = 180;
		velocityX = this.speed * MathUtil.cos(heading) >> 10;
		velocityY = this.speed * MathUtil.sin(heading) >> 10;
	}

	private int frameOffset = 0;
	private int sectorIndex;


	@Override
	public final void update() {
		// Each update adds one Bolt at the current position, typed by level band: above 100 gives
		// 2, 51-100 gives 5, 31-50 gives 4, and 1-30 gives 3; a level of 0 or less adds none.
		if (level > 100) {
			Bolt bolt = new Bolt(posX, posY, 2);
			effects.addElement(bolt);
		} else if (level > 50 && level <= 100) {
			Bolt bolt = new Bolt(posX, posY, 5);
			effects.addElement(bolt);
		} else if (level > 30 && level <= 50) {
			Bolt bolt = new Bolt(posX, posY, 4);
			effects.addElement(bolt);
		} else if (level > 0 && level <= 30) {
			Bolt bolt = new Bolt(posX, posY, 3);
			effects.addElement(bolt);
		}

		if (targetActor != null) {
			int dx = targetActor.posX - posX;
			// The shot aims at a point half the actor's height above its posY.
			int dy = targetActor.posY - (targetActor.height >> 1) - posY;
			++age;
			// keep homing while out of reach and not yet expired
			if ((MathUtil.abs(dx) >= 16 || MathUtil.abs(dy) >= 16) && age <= 60) {
				int angleToTarget;
				// The shot turns only when the target lies within 90 degrees of the heading or is
				// more than 64 pixels away, since 4096 is 64 squared.
				if (Math.abs((angleToTarget = MathUtil.atan2(dx, dy)) - heading) < 90 || dx * dx + dy * dy > 4096) {
					if (Math.abs(angleToTarget - heading) < 15) {
						heading = angleToTarget;
					} else if (angleToTarget - heading >= 0 && angleToTarget - heading < 180 || angleToTarget - heading < -180) {
						heading = MathUtil.normalizeAngle(heading + 15);
					} else {
						heading = MathUtil.normalizeAngle(heading - 15);
					}
				}

				if (speed < 8192) {
					speed += 1024;
				}

				velocityX = speed * MathUtil.cos(heading) >> 10;
				velocityY = speed * MathUtil.sin(heading) >> 10;
				// The step is the remaining distance plus the velocity, shifted right by 10; for
				// example, dx 2048 with velocityX 1024 moves 3 pixels.
				dx += velocityX;
				dx >>= 10;
				posX += dx;
				dy += velocityY;
				dy >>= 10;
				posY += dy;
				angleToTarget = MathUtil.atan2(dx, -dy);
				int sectorIndex = 0;

				int count;
				// This finds the sector that contains the travel angle; the last range, 345-370,
				// wraps to sector 0, which picks the frame row and the draw transform.
				for (count = 0; count < sectorBounds.length - 1; ++count) {
					if (angleToTarget >= sectorBounds[count] && angleToTarget <= sectorBounds[count + 1]) {
						if ((sectorIndex = count) >= 16) {
							sectorIndex = 0;
						}
						break;
					}
				}

				this.frameOffset = frameOffsets[this.sectorIndex = sectorIndex];
				paletteIndex = palettes[this.sectorIndex];
			}
		}

		int dx = 0;
		int dy = 0;
		if (mode != 0) {
			if (mode == 1) {
				dx = targetPoint.tileX - posX;
				dy = targetPoint.tileY - 10 - posY;
				++age;
				// On arrival, or once age passes 60, the marker is flagged and the shot removes
				// itself.
				if (MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16 || age > 60) {
					targetPoint.selected = true;
					Effect.active.removeElement(this);
					return;
				}
			}
		} else {
			dx = targetActor.posX - posX;
			dy = targetActor.posY - 10 - posY;
			++age;
			// While the target's state is 5 or 14, the shot also jumps halfway to the actor on
			// each update.
			if (targetActor.state == 5 || targetActor.state == 14) {
				posX += (targetActor.posX - posX) / 2;
				posY += (targetActor.posY - posY) / 2;
			}

			if (MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16 || age > 60) {
				targetActor.takeDamage(reward, rewardScale, special, kind);
				Effect.active.removeElement(this);
				return;
			}
		}

		int angleToTarget;
		// The same steering is repeated here, but the velocity is left as last computed, so the
		// new heading affects movement only after the homing block recomputes it.
		if (Math.abs((angleToTarget = MathUtil.atan2(dx, dy)) - heading) < 90 || dx * dx + dy * dy > 4096) {
			if (Math.abs(angleToTarget - heading) < 15) {
				heading = angleToTarget;
			} else if (angleToTarget - heading >= 0 && angleToTarget - heading < 180 || angleToTarget - heading < -180) {
				heading = MathUtil.normalizeAngle(heading + 15);
			} else {
				heading = MathUtil.normalizeAngle(heading - 15);
			}
		}

		dx += velocityX;
		dx >>= 10;
		posX += dx;
		dy += velocityY;
		dy >>= 10;
		posY += dy;

		// Bolts are advanced here and dropped once their frame passes 3.
		for (int i = 0; i < effects.size(); ++i) {

			Bolt bolt;
			(bolt = (Bolt) effects.elementAt(i)).update();
			if (bolt.frame > 3) {
				effects.removeElementAt(i);
			}
		}

	}

	@Override
	public final void draw(ScaledGraphics g) {
		// Non-special shots draw a level-sized region of projectileImage with the shared
		// paletteIndex as transform; above level 100 the row is frameOffset times 23 within 31x23
		// cells.
		if (!special) {
			if (level > 100) {
				g.drawRegion(GameData.projectileImage, 0, this.frameOffset * 23, 31, 23, paletteIndex, posX, posY, 0);
			} else if (level > 50 && level <= 100) {
				g.drawRegion(GameData.projectileImage, 0, 0, 14, 14, paletteIndex, posX, posY, 0);
			} else if (level > 30 && level <= 50) {
				g.drawRegion(GameData.projectileImage, 0, 0, 8, 8, paletteIndex, posX, posY, 0);
			} else if (level > 0 && level <= 30) {
				g.drawRegion(GameData.projectileImage, 0, 0, 8, 8, paletteIndex, posX, posY, 0);
			}

			for (int i = 0; i < effects.size(); ++i) {
				Bolt bs;
				if ((bs = (Bolt) effects.elementAt(i)) != null) {
					bs.draw(g);
				}
			}

			return;
		}

		int step;
		int i;
		if (kind == 114) {
			// Special shots cycle sprites from Game.tick. Kind 114 shows one sprite for the first
			// 4 ticks of each 7-tick period, and the other sprite for the remaining 3.
			if ((step = Game.tick % 7) < 4) {
				DrawUtil.drawSprite(g, 1299, posX, posY, 0, 3);
				return;
			}

			DrawUtil.drawSprite(g, 1307, posX, posY, 0, 3);
			return;
		}

		if (kind == 115) {
			// In a 20-tick period the sprite changes every 4 ticks, and ticks 16-19 draw nothing.
			if ((i = Game.tick % 20) < 4) {
				DrawUtil.drawSprite(g, 1379, posX, posY, 0, 3);
				return;
			}

			if (i < 8) {
				DrawUtil.drawSprite(g, 1380, posX, posY, 0, 3);
				return;
			}

			if (i < 12) {
				DrawUtil.drawSprite(g, 1379, posX, posY, 0, 3);
				return;
			}

			if (i < 16) {
				DrawUtil.drawSprite(g, 1382, posX, posY, 0, 3);
				return;
			}

		} else if (kind == 116) {
			if ((i = Game.tick % 17) < 4) {
				DrawUtil.drawSprite(g, 1399, posX, posY, 0, 3);
				return;
			}

			if (i < 8) {
				DrawUtil.drawSprite(g, 1400, posX, posY, 0, 3);
				return;
			}

			if (i < 12) {
				DrawUtil.drawSprite(g, 1401, posX, posY, 0, 3);
				return;
			}

			if (i < 16) {
				DrawUtil.drawSprite(g, 1402, posX, posY, 0, 3);
				return;
			}

		} else if (kind == 139) {
			if ((i = Game.tick % 20) < 4) {
				DrawUtil.drawSprite(g, 1459, posX, posY, 0, 3);
				return;
			}

			if (i < 8) {
				DrawUtil.drawSprite(g, 1380, posX, posY, 0, 3);
				return;
			}

			if (i < 12) {
				DrawUtil.drawSprite(g, 1461, posX, posY, 0, 3);
				return;
			}

			if (i < 16) {
				DrawUtil.drawSprite(g, 1382, posX, posY, 0, 3);
				return;
			}

		} else if (kind == 144 || kind == 163) {
			if ((i = Game.tick % 20) < 4) {
				DrawUtil.drawSprite(g, 1459, posX, posY, 0, 3);
			} else if (i < 8) {
				DrawUtil.drawSprite(g, 1380, posX, posY, 0, 3);
			} else if (i < 12) {
				DrawUtil.drawSprite(g, 1461, posX, posY, 0, 3);
			} else if (i < 16) {
				DrawUtil.drawSprite(g, 1382, posX, posY, 0, 3);
			}
		}
	}

	private static Vector effects;
	private static int paletteIndex;
	private static byte[] frameOffsets;
	private static int[] palettes;
	private static int[] sectorBounds;
	private static int level;

	/**
	 * Resets all shared static state; effects becomes null, so update and draw fail until
	 * cinitclone rebuilds it.
	 */
	public static void clears() {
		level = 0;
		effects = null;
		paletteIndex = 0;
		frameOffsets = null;
		palettes = null;
		sectorBounds = null;
	}
}
