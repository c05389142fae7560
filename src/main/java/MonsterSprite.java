/**
 * Monster drawn from three template parts (head, body, leg), or from one fixed image for template
 * types 13, 31 and 27. updateAnimation picks marker effect 57 or 62 from World.effects when the
 * monster matches the player's mission stage or quest monster type. drawSprite hands drawing to
 * Player2 when status is nonzero, draws the cycling effect, and writes the name above the monster,
 * set higher when it is the player's target.
 */
public final class MonsterSprite extends Player2 {

	/**
	 * Shared template table indexed by the id passed to the constructor; cleared by clears().
	 */
	public static MonsterTemplate[] templates;
	public MonsterTemplate monsterInfo;

	static {
		Static.regClass(58);
		cinitclone();
	}

	public MonsterSprite(int type, int x, int y, int id) {
		this.x = x;
		this.y = y;
		this.type = type;
		monsterInfo = templates[id];
	}

	/**
	 * Clears the marker effect on each monster in World.monsters so updateAnimation chooses it
	 * again on its next call.
	 */
	public static void resetTargets() {
		for (int i = 0; i < World.monsters.size(); ++i) {
			MonsterSprite monster;
			(monster = (MonsterSprite) World.monsters.elementAt(i)).effect = null;
			monster.effectFrame = -1;
		}
	}

	@Override
	public final void updateAnimation() {
		if (effect == null) {
			// Maps mission stages 1 to 6 to a monster type; index 0 is unused because the check
			// below requires stage > 0.
			byte[] levelTable = { -1, 9, 9, 10, 10, 11, 11 };

			// In player modes 9 and 10, a stage target with no current task gets effect 57, and
			// one whose task is on its last step gets 62.
			if (getMyPlayer().mode >= 9 && getMyPlayer().mode <= 10 && getMyPlayer().mission.stage > 0 && levelTable[getMyPlayer().mission.stage] == monsterInfo.typeId) {
				if (getMyPlayer().currentTask != null) {
					if (getMyPlayer().currentTask != null && getMyPlayer().currentTask.index + 1 == getMyPlayer().currentTask.steps.length) {
						effect = World.effects[62];
						effectFrame = 0;
					}
				} else {
					effect = World.effects[57];
					effectFrame = 0;
				}
			} else {
				World.getInstance();
				// Otherwise the quest monster type decides the marker, and here a task not yet on
				// its last step also gets 57.
				byte targetId = World.questMonsterType();
				if (getMyPlayer().currentTask == null && targetId == monsterInfo.typeId) {
					effect = World.effects[57];
					effectFrame = 0;
				} else if (getMyPlayer().currentTask != null && targetId == monsterInfo.typeId) {
					if (getMyPlayer().currentTask.index + 1 == getMyPlayer().currentTask.steps.length) {
						effect = World.effects[62];
					} else {
						effect = World.effects[57];
					}
					effectFrame = 0;
				}
			}
		}

		super.updateAnimation();
	}

	@Override
	public final void drawSprite(Graphics2 render) {
		// Type 15 is never drawn; a nonzero status hands drawing to Player2.
		if (isVisible() && type != 15) {
			if (status != 0) {
				super.drawSprite(render);
			} else if (monsterInfo != null) {
				if (monsterInfo.typeId == 13) {
					if (getMyPlayer().target != null && getMyPlayer().target.equals(this)) {
						Drawer.drawImage(render, 988, x, y - height - 1, 0, 33);
					}

					Drawer.drawImage(render, 1060, x, y, 0, 33);
					Font.smallFont.drawString(render, String.valueOf(MapState.zoneId), x, y - 10 - 2 - Font.baseFont.getHeight(), 2);
					return;
				}

				if (monsterInfo.typeId == 31) {
					if (getMyPlayer().target != null && getMyPlayer().target.equals(this)) {
						Drawer.drawImage(render, 988, x, y - height - 1, 0, 33);
					}

					Drawer.drawImage(render, 1291, x, y, 0, 33);
					return;
				}

				if (monsterInfo.typeId == 27) {
					if (getMyPlayer().target != null && getMyPlayer().target.equals(this)) {
						Drawer.drawImage(render, 988, x, y - height - 1, 0, 33);
					}

					Drawer.drawImage(render, 1224, x, y, 0, 33);
					return;
				}

				ItemDef info = World.partDefs[monsterInfo.headId];
				ItemDef info1 = World.partDefs[monsterInfo.bodyId];
				ItemDef info2 = World.partDefs[monsterInfo.legId];

				// partOffsets[frame][p] gives part p's frame index and x and y offsets; facing 1
				// adds the x offsets, otherwise they are negated and different final draw
				// arguments are used.
				if (direction == 1) {
					Drawer.drawImage(render, (info.frames[partOffsets[frame][0][0]]).imageId,
							x + partOffsets[frame][0][1] + info.frames[partOffsets[frame][0][0]].dx, y - partOffsets[frame][0][2] + info.frames[partOffsets[frame][0][0]].dy, 0,
							0);
					Drawer.drawImage(render, (info1.frames[partOffsets[frame][1][0]]).imageId,
							x + partOffsets[frame][1][1] + info1.frames[partOffsets[frame][1][0]].dx, y - partOffsets[frame][1][2] + info1.frames[partOffsets[frame][1][0]].dy, 0,
							0);
					Drawer.drawImage(render, (info2.frames[partOffsets[frame][2][0]]).imageId,
							x + partOffsets[frame][2][1] + info2.frames[partOffsets[frame][2][0]].dx, y - partOffsets[frame][2][2] + info2.frames[partOffsets[frame][2][0]].dy, 0,
							0);
				} else {
					Drawer.drawImage(render, (info.frames[partOffsets[frame][0][0]]).imageId,
							x - partOffsets[frame][0][1] - info.frames[partOffsets[frame][0][0]].dx, y - partOffsets[frame][0][2] + info.frames[partOffsets[frame][0][0]].dy, 2,
							24);
					Drawer.drawImage(render, (info1.frames[partOffsets[frame][1][0]]).imageId,
							x - partOffsets[frame][1][1] - info1.frames[partOffsets[frame][1][0]].dx, y - partOffsets[frame][1][2] + info1.frames[partOffsets[frame][1][0]].dy, 2,
							24);
					Drawer.drawImage(render, (info2.frames[partOffsets[frame][2][0]]).imageId,
							x - partOffsets[frame][2][1] - info2.frames[partOffsets[frame][2][0]].dx, y - partOffsets[frame][2][2] + info2.frames[partOffsets[frame][2][0]].dy, 2,
							24);
				}

				if (effectFrame >= 0 && effect != null && status == 0) {
					Drawer.drawImage(render, (effect.frames[effectFrame]).imageId, x + (effect.frames[effectFrame]).dx, y + (effect.frames[effectFrame]).dy, 0, 3);
					// The effect advances one frame on every second frame count and wraps to 0
					// after its last frame.
					if (GameCanvas.frameCount % 2 == 0) {
						++effectFrame;
						if (effectFrame >= effect.frames.length) {
							effectFrame = 0;
						}
					}
				}

				// The selected target gets marker image 988 and its name drawn 4 pixels higher.
				if (getMyPlayer().target != null && getMyPlayer().target.equals(this)) {
					Font.nameFont.drawString(render, monsterInfo.name, x, y - height - Font.baseFont.getHeight() - 7, 2, Font.outlineFont);
					Drawer.drawImage(render, 988, x, y - height - 2, 0, 33);
				} else {
					Font.nameFont.drawString(render, monsterInfo.name, x, y - height - 3 - Font.baseFont.getHeight(), 2, Font.outlineFont);
				}
			}
		}
	}

	public static void cinitclone() {}

	public static void clears() {
		templates = null;
	}
}
