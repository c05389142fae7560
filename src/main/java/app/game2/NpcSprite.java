/*
 * Draws a non-player character from its MonsterInfo template. In update it picks an attached
 * effect animation when this NPC matches the player's current target or combo stage. Template ids
 * 13, 31 and 27 draw as single images. Other templates are built from three part tables indexed by
 * the frameOffsets of the current frame. templates must be filled before any NpcSprite is
 * constructed.
 */
package app.game2;

public final class NpcSprite extends Char {
	static {
		Static.regClass(58);
		cinitclone();
	}

	public NpcSprite(int mode, int posX, int posY, int id) {


		this.posX = posX;
		this.posY = posY;
		this.mode = mode;
		// id indexes the shared templates array directly; an id outside it throws.
		monsterInfo = templates[id];
	}

	public static void initStaticData() {

		int i = 0;
		// Clears the effect state of every entry in npcList; each entry is cast to NpcSprite.
		while (i < GameState.npcList.size()) {
			NpcSprite npc = (NpcSprite) GameState.npcList.elementAt(i);
			npc.activeCs = null;
			npc.effectFrame2 = -1;
			++i;
		}

		return;
	}

	@Override
	public final void update() {
		if (activeCs == null) {
			// Maps animState.stage to an NPC template id. Stages 1 and 2 point to id 9, stages 3
			// and 4 to id 10, and stages 5 and 6 to id 11. Entry 0 is never read because stage
			// must be above 0.
			byte[] targetFrameComboMap = new byte[] { -1, 9, 9, 10, 10, 11, 11 };
			if (Char.getInstance().comboCount >= 9
					&& Char.getInstance().comboCount <= 10
					&& Char.getInstance().animState.stage > 0
					&& targetFrameComboMap[Char.getInstance().animState.stage] == monsterInfo.id) {
				// In the combo branch, a player with a statSet only gets effect 62, and only on
				// the last step of its steps; other steps leave no effect. A player without a
				// statSet gets effect 57.
				if (Char.getInstance().statSet != null) {
					if (Char.getInstance().statSet != null
							&& (Char.getInstance().statSet.step + 1 == Char
									.getInstance().statSet.steps.length)) {
						activeCs = GameState.effects[62];
						effectFrame2 = 0;
					}
				} else {
					activeCs = GameState.effects[57];
					effectFrame2 = 0;
				}
			} else {
				GameState.getInstance();
				// Outside the combo window, the NPC id reported by GameState decides the match. A
				// matching NPC gets effect 62 on the player's last statSet step and effect 57
				// otherwise, including when there is no statSet.
				byte targetFrame = GameState.currentNpcId();
				if (Char.getInstance().statSet == null && targetFrame == monsterInfo.id) {
					activeCs = GameState.effects[57];
					effectFrame2 = 0;
				} else if (Char.getInstance().statSet != null
						&& targetFrame == monsterInfo.id) {
					if (Char.getInstance().statSet.step + 1 == Char.getInstance().statSet.steps.length) {
						activeCs = GameState.effects[62];
					} else {
						activeCs = GameState.effects[57];
					}
					effectFrame2 = 0;
				}
			}
		}
		super.update();
		return;
	}

	@Override
	public final void drawEntity(ScaledGraphics g) {
		// Nothing is drawn when isMounted is false or mode is 15, so these NPCs are hidden even
		// while update keeps running.
		if (!isMounted() || mode == 15) {
			return;
		}

		// Non-zero teams use the parent class's drawing. The template, the effect overlay and the
		// label below apply only to team 0.
		if (team != 0) {
			super.drawEntity(g);
			return;
		}

		if (monsterInfo == null) {
			return;
		}

		SlotTable ep1;
		SlotTable ep2;
		SlotTable ep3;
		if (monsterInfo.id == 13) {
			// Image 988 is drawn above an NPC when it is the player's current target, in every
			// branch that draws that marker.
			if (Char.getInstance().targetNpc != null && Char.getInstance().targetNpc.equals(this)) {
				Drawer.draw(g, 988, posX, posY - height - 1, 0, 33);
			}

			Drawer.draw(g, 1060, posX, posY, 0, 33);
			// Template 13 also prints the current zone id above itself.
			Fonts.numberFont.drawString(g, String.valueOf(GameConfig.zoneId), posX,
					posY - 10 - 2 - Fonts.baseFont.getHeight(), 2);
			return;
		} else if (monsterInfo.id == 31) {
			if (Char.getInstance().targetNpc != null && Char.getInstance().targetNpc.equals(this)) {
				Drawer.draw(g, 988, posX, posY - height - 1, 0, 33);
			}
			Drawer.draw(g, 1291, posX, posY, 0, 33);
			return;
		} else if (monsterInfo.id == 27) {
			if (Char.getInstance().targetNpc != null && Char.getInstance().targetNpc.equals(this)) {
				Drawer.draw(g, 988, posX, posY - height - 1, 0, 33);
			}
			Drawer.draw(g, 1224, posX, posY, 0, 33);
			return;
		}

		// The hp, defense and attack values choose three part tables. Each
		// frameOffsets[frameIndex][k] holds a slot index into part k, then an x offset, then a y
		// offset.
		ep1 = GameState.partTables[monsterInfo.hp];
		ep2 = GameState.partTables[monsterInfo.defense];
		ep3 = GameState.partTables[monsterInfo.attack];
		// Facing 1 adds the x offsets. Any other facing subtracts both the frame and slot x
		// offsets and passes different draw flags, giving a left-right mirrored pose around posX.
		if (facing == 1) {
			Drawer.draw(g, ep1.slots[frameOffsets[frameIndex][0][0]].imageId,
					posX + frameOffsets[frameIndex][0][1] +
							ep1.slots[frameOffsets[frameIndex][0][0]].dx, posY
							- frameOffsets[frameIndex][0][2] +
							ep1.slots[frameOffsets[frameIndex][0][0]].dy, 0, 0);
			Drawer.draw(
					g,
					ep2.slots[frameOffsets[frameIndex][1][0]].imageId,
					posX + frameOffsets[frameIndex][1][1] +
							ep2.slots[frameOffsets[frameIndex][1][0]].dx, posY
							- frameOffsets[frameIndex][1][2] +
							ep2.slots[frameOffsets[frameIndex][1][0]].dy, 0, 0);
			Drawer.draw(g, ep3.slots[frameOffsets[frameIndex][2][0]].imageId, posX + frameOffsets[frameIndex][2][1] +
							ep3.slots[frameOffsets[frameIndex][2][0]].dx, posY
							- frameOffsets[frameIndex][2][2] +
							ep3.slots[frameOffsets[frameIndex][2][0]].dy, 0, 0);
		} else {
			Drawer.draw(g, ep1.slots[frameOffsets[frameIndex][0][0]].imageId,
					posX - frameOffsets[frameIndex][0][1]
							- ep1.slots[frameOffsets[frameIndex][0][0]].dx, posY
							- frameOffsets[frameIndex][0][2] +
							ep1.slots[frameOffsets[frameIndex][0][0]].dy, 2, 24);
			Drawer.draw(
					g,
					ep2.slots[frameOffsets[frameIndex][1][0]].imageId,
					posX - frameOffsets[frameIndex][1][1] -
							ep2.slots[frameOffsets[frameIndex][1][0]].dx, posY
							- frameOffsets[frameIndex][1][2] +
							ep2.slots[frameOffsets[frameIndex][1][0]].dy, 2, 24);
			Drawer.draw(g, ep3.slots[frameOffsets[frameIndex][2][0]].imageId, posX - frameOffsets[frameIndex][2][1] -
					ep3.slots[frameOffsets[frameIndex][2][0]].dx, posY
							- frameOffsets[frameIndex][2][2] +
							ep3.slots[frameOffsets[frameIndex][2][0]].dy, 2, 24);
		}
		if (effectFrame2 >= 0 && activeCs != null && team == 0) {
			Drawer.draw(g, activeCs.frames[effectFrame2].imageId, posX +
					activeCs.frames[effectFrame2].dx, posY + activeCs.frames[effectFrame2].dy, 0, 3);
			// The effect advances only on even frameCount values, so each effect frame shows for
			// two game frames and then wraps to 0.
			if (Config.frameCount % 2 == 0) {
				++effectFrame2;
				if (effectFrame2 >= activeCs.frames.length) {
					effectFrame2 = 0;
				}
			}
		}

		// A targeted NPC's label sits 4 px higher than an untargeted one's, to make room for the
		// marker. With height 40 and a base font 12 px tall, the label lands at posY-59 instead of
		// posY-55.
		if (Char.getInstance().targetNpc != null && Char.getInstance().targetNpc.equals(this)) {
			Fonts.smallFont.drawString(g, monsterInfo.icon, posX, posY - height -
					Fonts.baseFont.getHeight() - 7, 2, Fonts.outline);
			Drawer.draw(g, 988, posX, posY - height - 2, 0, 33);
			return;
		}
		Fonts.smallFont.drawString(g, monsterInfo.icon, posX, posY - height - 3 -
				Fonts.baseFont.getHeight(), 2, Fonts.outline);
		return;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		templates = null;
	}

	public MonsterInfo monsterInfo;
	public static MonsterInfo[] templates;
}
