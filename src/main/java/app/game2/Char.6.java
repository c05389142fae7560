/*
 * Holds the state of one character and, through updateTarget, picks one focus among four kinds of
 * candidate: monsters, NPC sprites, other characters and dialogue entries, all taken from
 * GameState's lists. Each kind is searched inside its own box around the position returned by
 * getInstance(). Distance is the larger of the x and y gaps, and the nearest candidate of each
 * kind is recorded in a four-slot array. The kind with the smallest distance wins, and
 * clearTargetsExcept empties the other three references. A held target that is still in range ends
 * the search early, while isNearPlayer is a separate camera-view test for another character.
 */
package app.game2;

public class Char extends Entity2 {
	public Char prev;
	public Char next;
	public boolean hidden;
	public boolean dead;
	public boolean active;
	private int effectFrame = 0;
	public Stats chat;
	public long startTime;
	public long lastTime;
	public int posX = 24;
	public int posY = 24;
	public int animFrame;
	public int mode = 5;
	public int heading = 1;
	public int cooldown;
	public int playFrame;
	public int hp;
	public int maxhp;
	public int ep;
	public int charID;
	public long actionTime;
	public int playRes;
	public int bounceCount;
	public int playPause;
	public int level;
	public int damage;
	/**
	 * animState.type sets how far above the player the monster search reaches (types 0, 1, 3 and
	 * 5). On map 111 it also decides the same-team character rule (type 6).
	 */
	public ItemGroup animState;
	/**
	 * Compared with monster template ids and with other characters' team to exclude candidates;
	 * the monster skip lists check values 4 and 5.
	 */
	public byte team;
	/**
	 * The four target slots filled by updateTarget, matching bestDist slots 0 to 3 in the order
	 * monster, NPC, character, dialogue; clearTargetsExcept keeps only the winning slot's field.
	 */
	public Monster targetItem;
	public NpcSprite targetNpc;
	public Char target;
	public Dialogue dialogue;
	public boolean frozen;
	/**
	 * The auto flags narrow which dialogue entries qualify. With none set, any entry in range
	 * counts; otherwise buy admits info type 19, sell admits types 16 and 17, cast admits type 26,
	 * and skill and mine use the info's own tests. autoDropFlag admits nothing by itself, but it
	 * still counts as a set flag.
	 */
	public static boolean autoBuyFlag;
	public static boolean autoSellFlag;
	public static boolean autoCastFlag;
	public static boolean autoSkillFlag;
	public static boolean autoMineFlag;
	public static boolean autoDropFlag;
	public static boolean flagTransparent;
	public static int blockState;
	public static int bankDelay;
	private static Char instance;
	private int lastDir;
	private int phase;
	/**
	 * When set, updateTarget drops a target in mode 15 or frozen, keeps any held target still
	 * inside the camera area, and clears this flag once no held target is.
	 */
	public static boolean flagRoof;
	/**
	 * A nonzero value on this object blocks all character targeting, because the character filters
	 * test this object's offsets, not the candidate's.
	 */
	public short offsetX;
	public short offsetY;

	// Picks the nearest monster, NPC, character or dialogue entry in range as the current target
	private void updateTarget() {
		// A dead character is never kept as the target.
		if (target != null && target.dead) {
			target = null;
		}
		if (flagRoof && target != null && (target.mode == 15 || target.frozen)) {
			target = null;
		}
		// The search runs only on odd frames, and not at all while canAttack(target) returns true,
		// so a usable lock is not replaced.
		if (Config.frameCount % 2 == 0 || canAttack(target)) {
			return;
		}
		// offset raises the top edge of the monster box by 40 pixels, toward smaller y, for
		// animation types 0, 1, 3 and 5 when play mode is not 1.
		int offset = 0;
		if (animState.type == 0 || animState.type == 1 || animState.type == 3 || animState.type == 5) {
			if (GameState.playMode != 1) {
				offset = 40;
			} else {
				offset = 0;
			}
		}
		// -1 in a slot means nothing of that kind was found in this pass.
		int[] bestDist = { -1, -1, -1, -1 };
		// Camera rectangle with a 10-pixel margin at the sides and bottom, and the HUD height
		// taken off the bottom; it serves the flagRoof keep test and dialogue reacquisition.
		int minX = GameState.cameraX - 10;
		int maxX = GameState.cameraX + Config.screenWidth + 10;
		int minY = GameState.cameraY;
		int maxY = GameState.cameraY + Config.screenHeight - GameState.hudHeight + 10;
		if (flagRoof) {
			if (targetItem != null && targetItem.state != 1 && targetItem.state != 8 && targetItem.state != 0 && minX <= targetItem.x && targetItem.x <= maxX && minY <= targetItem.y && targetItem.y <= maxY) {
				return;
			} else if (targetNpc != null && minX <= targetNpc.x && targetNpc.x <= maxX && minY <= targetNpc.y && targetNpc.y <= maxY) {
				return;
			} else if (target != null && minX <= target.posX && target.posX <= maxX && minY <= target.posY && target.posY <= maxY) {
				return;
			} else if (dialogue != null && minX <= dialogue.x && dialogue.x <= maxX && minY <= dialogue.y && dialogue.y <= maxY) {
				return;
			} else {
				flagRoof = false;
			}
		}
		// A fresh dialogue search looks only within 48 pixels on each axis. Distance is the larger
		// gap, so an entry at dx 30, dy 12 scores 30.
		if (dialogue == null) {
			for (int idx = 0; idx < GameState.dialogues.size(); idx++) {
				Dialogue entry = (Dialogue) GameState.dialogues.elementAt(idx);
				int dx = Math.abs(getInstance().posX - entry.x);
				int dy = Math.abs(getInstance().posY - entry.y);
				int dist = dx > dy ? dx : dy;
				if (dx <= 48 && dy <= 48 && (dialogue == null || dist < bestDist[3])) {
					// In filter mode, outside play mode 0, only type-19 entries count, whatever
					// the auto flags say.
					if (GameState.playMode != 0 && GameState.isFilterMode()) {
						if (entry.info.type == 19) {
							// Auto mode keeps no dialogue but still writes the distance to slot 3,
							// which then takes part in the final comparison.
							if (GameState.autoMode) {
								dialogue = null;
							} else {
								dialogue = entry;
							}
							bestDist[3] = dist;
						}
					} else if (!autoBuyFlag && !autoSellFlag && !autoCastFlag && !autoSkillFlag && !autoMineFlag && !autoDropFlag) {
						if (GameState.autoMode) {
							dialogue = null;
						} else {
							dialogue = entry;
						}
						bestDist[3] = dist;
					} else if ((autoBuyFlag && entry.info.type == 19) || (autoSellFlag && (entry.info.type == 16 || entry.info.type == 17)) || (autoCastFlag && entry.info.type == 26) || (autoSkillFlag && entry.info.isSkillItem()) || (autoMineFlag && entry.info.isMineItem())) {
						if (GameState.autoMode) {
							dialogue = null;
						} else {
							dialogue = entry;
						}
						bestDist[3] = dist;
					}
				}
			}
		} else {
			// A held dialogue is kept while it is anywhere in the camera area, and the other three
			// slots are cleared.
			if (minX <= dialogue.x && dialogue.x <= maxX && minY <= dialogue.y && dialogue.y <= maxY) {
				clearTargetsExcept(3);
				return;
			}
			dialogue = null;
			for (int idx = 0; idx < GameState.dialogues.size(); idx++) {
				Dialogue entry = (Dialogue) GameState.dialogues.elementAt(idx);
				int dx = Math.abs(getInstance().posX - entry.x);
				int dy = Math.abs(getInstance().posY - entry.y);
				int dist = dx > dy ? dx : dy;
				// Reacquisition tests the camera rectangle, not the 48-pixel box used when no
				// dialogue was held.
				if (minX <= entry.x && entry.x <= maxX && minY <= entry.y && entry.y <= maxY && (dialogue == null || dist < bestDist[3])) {
					GameState.getSession();
					if (GameState.playMode != 0) {
						GameState.getSession();
						if (GameState.isFilterMode()) {
							if (entry.info.type == 19) {
								if (GameState.autoMode) {
									dialogue = null;
								} else {
									dialogue = entry;
								}
								bestDist[3] = dist;
							}
							// continue skips the auto-flag rules, so filter mode admits only type
							// 19 here as well.
							continue;
						}
					}
					if (!autoBuyFlag && !autoSellFlag && !autoCastFlag && !autoSkillFlag && !autoMineFlag && !autoDropFlag) {
						if (GameState.autoMode) {
							dialogue = null;
						} else {
							dialogue = entry;
						}
						bestDist[3] = dist;
					} else if ((autoBuyFlag && entry.info.type == 19) || (autoSellFlag && (entry.info.type == 16 || entry.info.type == 17)) || (autoCastFlag && entry.info.type == 26) || (autoSkillFlag && entry.info.isSkillItem()) || (autoMineFlag && entry.info.isMineItem())) {
						if (GameState.autoMode) {
							dialogue = null;
						} else {
							dialogue = entry;
						}
						bestDist[3] = dist;
					}
				}
			}
		}
		int bestIndex;
		// Zone type 3 and map 111 take the second branch instead, which has tighter monster boxes,
		// fewer skipped templates and team-based character rules.
		if (GameConfig.zoneType != 3 && GameConfig.mapId != 111) {
			// Monster box is getAttack() plus 10 on each side, getDefense() plus offset above, and
			// getDefense() below capped at 30. For example, posY 100 with defense 50 gives a
			// bottom of 150, capped to 130.
			int left = getInstance().posX - getInstance().getAttack() - 10;
			int right = getInstance().posX + getInstance().getAttack() + 10;
			int top = getInstance().posY - getInstance().getDefense() - offset;
			int bottom;
			if ((bottom = getInstance().posY + getInstance().getDefense()) > getInstance().posY + 30) {
				bottom = getInstance().posY + 30;
			}
			if (targetItem == null) {
				for (int mi = 0; mi < GameState.monsters.size(); mi++) {
					Monster monster = (Monster) GameState.monsters.elementAt(mi);
					int dx = Math.abs(getInstance().posX - monster.x);
					int dy = Math.abs(getInstance().posY - monster.y);
					int dist = dx > dy ? dx : dy;
					// Templates 97, 98 and 167 are skipped for team 4, and 96, 99 and 166 for team
					// 5. Template 202 is always skipped in this branch, as are category-3 monsters
					// in auto mode.
					if ((monster.templateId == 97 && getInstance().team == 4) || (monster.templateId == 96 && getInstance().team == 5) || (monster.templateId == 98 && getInstance().team == 4) || (monster.templateId == 167 && getInstance().team == 4) || (monster.templateId == 99 && getInstance().team == 5) || (monster.templateId == 166 && getInstance().team == 5) || (monster.templateId == 202 && monster.state == 8 && !monster.isActive()) || (GameState.autoMode && monster.category == 3) || monster.templateId == 202) {
						// skip
					} else if (left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom && monster.state != 0 && monster.state != 1 && (targetItem == null || dist < bestDist[0])) {
						targetItem = monster;
						bestDist[0] = dist;
					}
				}
			} else {
				// A held monster is kept while it is inside the box and its state is not 0 or 1;
				// otherwise the list is searched again.
				if (targetItem.state != 1 && targetItem.state != 0 && left <= targetItem.x && targetItem.x <= right && top <= targetItem.y && targetItem.y <= bottom) {
					clearTargetsExcept(0);
					return;
				}
				targetItem = null;
				for (int mi = 0; mi < GameState.monsters.size(); mi++) {
					Monster monster = (Monster) GameState.monsters.elementAt(mi);
					int dx = Math.abs(getInstance().posX - monster.x);
					int dy = Math.abs(getInstance().posY - monster.y);
					int dist = dx > dy ? dx : dy;
					if ((monster.templateId == 97 && getInstance().team == 4) || (monster.templateId == 96 && getInstance().team == 5) || (monster.templateId == 98 && getInstance().team == 4) || (monster.templateId == 167 && getInstance().team == 4) || (monster.templateId == 99 && getInstance().team == 5) || (monster.templateId == 166 && getInstance().team == 5) || (monster.templateId == 202 && monster.state == 8 && !monster.isActive()) || (GameState.autoMode && monster.category == 3) || monster.templateId == 202) {
						// skip
					} else if (left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom && monster.state != 0 && monster.state != 1 && (targetItem == null || dist < bestDist[0])) {
						targetItem = monster;
						bestDist[0] = dist;
					}
				}
			}
			// NPC box is 80 pixels on each side and 30 up or down, while type-13 NPCs use a 20 by
			// 10 box. The keep test below uses the held NPC's type.
			int areaLeft = getInstance().posX - 80;
			int areaRight = getInstance().posX + 80;
			int areaTop = getInstance().posY - 30;
			int areaBottom = getInstance().posY + 30;
			if (targetNpc != null && targetNpc.monsterInfo.type == 13) {
				areaLeft = getInstance().posX - 20;
				areaRight = getInstance().posX + 20;
				areaTop = getInstance().posY - 10;
				areaBottom = getInstance().posY + 10;
			}
			if (targetNpc == null) {
				for (int ni = 0; ni < GameState.npcs.size(); ni++) {
					NpcSprite npc;
					// Zone type 1 excludes every NPC, as does mode 15.
					if ((npc = (NpcSprite) GameState.npcs.elementAt(ni)).mode != 15 && GameConfig.zoneType != 1) {
						int dx = Math.abs(getInstance().posX - npc.x);
						int dy = Math.abs(getInstance().posY - npc.y);
						int dist = dx > dy ? dx : dy;
						areaLeft = getInstance().posX - 80;
						areaRight = getInstance().posX + 80;
						areaTop = getInstance().posY - 30;
						areaBottom = getInstance().posY + 30;
						if (npc.monsterInfo.type == 13) {
							areaLeft = getInstance().posX - 20;
							areaRight = getInstance().posX + 20;
							areaTop = getInstance().posY - 10;
							areaBottom = getInstance().posY + 10;
						}
						if (areaLeft <= npc.x && npc.x <= areaRight && areaTop <= npc.y && npc.y <= areaBottom && (targetNpc == null || dist < bestDist[1])) {
							// In auto mode with play mode 1, the loop stops at the first NPC that
							// passes the box test, before that NPC is recorded.
							if (GameState.autoMode && GameState.playMode == 1) {
								break;
							}
							targetNpc = npc;
							bestDist[1] = dist;
						}
					}
				}
			} else {
				if (areaLeft <= targetNpc.x && targetNpc.x <= areaRight && areaTop <= targetNpc.y && targetNpc.y <= areaBottom) {
					clearTargetsExcept(1);
					return;
				}
				// The NPC slot is emptied through releaseTarget, the same call clearTargetsExcept
				// uses for it, before the list is searched again.
				releaseTarget();
				for (int ni = 0; ni < GameState.npcs.size(); ni++) {
					NpcSprite npc;
					if ((npc = (NpcSprite) GameState.npcs.elementAt(ni)).mode != 15 && GameConfig.zoneType != 1) {
						int dx = Math.abs(getInstance().posX - npc.x);
						int dy = Math.abs(getInstance().posY - npc.y);
						int dist = dx > dy ? dx : dy;
						areaLeft = getInstance().posX - 80;
						areaRight = getInstance().posX + 80;
						areaTop = getInstance().posY - 30;
						areaBottom = getInstance().posY + 30;
						if (npc.monsterInfo.type == 13) {
							areaLeft = getInstance().posX - 20;
							areaRight = getInstance().posX + 20;
							areaTop = getInstance().posY - 10;
							areaBottom = getInstance().posY + 10;
						}
						if (areaLeft <= npc.x && npc.x <= areaRight && areaTop <= npc.y && npc.y <= areaBottom && (targetNpc == null || dist < bestDist[1])) {
							if (GameState.autoMode && GameState.playMode == 1) {
								break;
							}
							targetNpc = npc;
							bestDist[1] = dist;
						}
					}
				}
			}
			// Reset to the 80 by 30 box, since the NPC loop may have left the type-13 values in
			// these variables.
			areaLeft = getInstance().posX - 80;
			areaRight = getInstance().posX + 80;
			areaTop = getInstance().posY - 30;
			areaBottom = getInstance().posY + 30;
			if (target == null) {
				for (int pi = 0; pi < GameState.chars.size(); pi++) {
					Char other;
					// Dead, frozen and mode 5, 14 or 15 characters are excluded. offsetX and
					// offsetY here belong to this object, so any nonzero offset excludes every
					// candidate.
					if (!(other = (Char) GameState.chars.elementAt(pi)).dead && other.mode != 15 && !other.frozen && other.cooldown < -1 && offsetX == 0 && offsetY == 0 && other.mode != 14 && other.mode != 5) {
						int dx = Math.abs(getInstance().posX - other.posX);
						int dy = Math.abs(getInstance().posY - other.posY);
						int dist = dx > dy ? dx : dy;
						if (areaLeft <= other.posX && other.posX <= areaRight && areaTop <= other.posY && other.posY <= areaBottom && (target == null || dist < bestDist[2])) {
							target = other;
							bestDist[2] = dist;
						}
					}
				}
			} else {
				// A held character is kept while it is in the box, not in mode 15 and not frozen.
				if (areaLeft <= target.posX && target.posX <= areaRight && areaTop <= target.posY && target.posY <= areaBottom && target.mode != 15 && !target.frozen) {
					clearTargetsExcept(2);
					return;
				}
				target = null;
				for (int pi = 0; pi < GameState.chars.size(); pi++) {
					Char other;
					if (!(other = (Char) GameState.chars.elementAt(pi)).dead && other.mode != 15 && !other.frozen && other.cooldown < 0 && offsetX == 0 && offsetY == 0 && other.mode != 14 && other.mode != 5) {
						int dx = Math.abs(getInstance().posX - other.posX);
						int dy = Math.abs(getInstance().posY - other.posY);
						int dist = dx > dy ? dx : dy;
						if (areaLeft <= other.posX && other.posX <= areaRight && areaTop <= other.posY && other.posY <= areaBottom && (target == null || dist < bestDist[2])) {
							target = other;
							bestDist[2] = dist;
						}
					}
				}
			}
			// Picks the slot with the smallest recorded distance, skipping -1. Ties go to the
			// lower slot because the test is strict, so {-1, 35, 20, 20} gives slot 2.
			bestIndex = -1;
			for (int bi = 0; bi < 4; bi++) {
				if (bestIndex == -1) {
					if (bestDist[bi] != -1) {
						bestIndex = bi;
					}
				} else if (bestDist[bi] < bestDist[bestIndex] && bestDist[bi] != -1) {
					bestIndex = bi;
				}
			}
			// Each pass that reaches here in auto play mode 1 calls resumeAuto when the session
			// reports it is not running.
			if (GameState.autoMode && GameState.playMode == 1 && !GameState.getSession().running) {
				GameState.resumeAuto();
			}
		} else {
			// This branch's monster box has no extra 10-pixel margin and skips only the
			// team-specific templates, so template 202 and category-3 monsters can be chosen.
			int left = getInstance().posX - getInstance().getAttack();
			int right = getInstance().posX + getInstance().getAttack();
			int top = getInstance().posY - getInstance().getDefense() - offset;
			int bottom;
			if ((bottom = getInstance().posY + getInstance().getDefense()) > getInstance().posY + 30) {
				bottom = getInstance().posY + 30;
			}
			if (targetItem == null) {
				for (int mi = 0; mi < GameState.monsters.size(); mi++) {
					Monster monster = (Monster) GameState.monsters.elementAt(mi);
					int dx = Math.abs(getInstance().posX - monster.x);
					int dy = Math.abs(getInstance().posY - monster.y);
					int dist = dx > dy ? dx : dy;
					if ((monster.templateId == 97 && getInstance().team == 4) || (monster.templateId == 96 && getInstance().team == 5) || (monster.templateId == 98 && getInstance().team == 4) || (monster.templateId == 167 && getInstance().team == 4) || (monster.templateId == 99 && getInstance().team == 5) || (monster.templateId == 166 && getInstance().team == 5)) {
						// skip
					} else if (left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom && monster.state != 0 && monster.state != 1 && (targetItem == null || dist < bestDist[0])) {
						targetItem = monster;
						bestDist[0] = dist;
					}
				}
			} else {
				if (targetItem.state != 1 && targetItem.state != 0 && left <= targetItem.x && targetItem.x <= right && top <= targetItem.y && targetItem.y <= bottom) {
					clearTargetsExcept(0);
					return;
				}
				targetItem = null;
				for (int mi = 0; mi < GameState.monsters.size(); mi++) {
					Monster monster = (Monster) GameState.monsters.elementAt(mi);
					int dx = Math.abs(getInstance().posX - monster.x);
					int dy = Math.abs(getInstance().posY - monster.y);
					int dist = dx > dy ? dx : dy;
					if ((monster.templateId == 97 && getInstance().team == 4) || (monster.templateId == 96 && getInstance().team == 5) || (monster.templateId == 98 && getInstance().team == 4) || (monster.templateId == 167 && getInstance().team == 4) || (monster.templateId == 99 && getInstance().team == 5) || (monster.templateId == 166 && getInstance().team == 5)) {
						// skip
					} else if (left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom && monster.state != 0 && monster.state != 1 && (targetItem == null || dist < bestDist[0])) {
						targetItem = monster;
						bestDist[0] = dist;
					}
				}
			}
			int areaLeft = getInstance().posX - 80;
			int areaRight = getInstance().posX + 80;
			int areaTop = getInstance().posY - 30;
			int areaBottom = getInstance().posY + 30;
			if (targetNpc != null && targetNpc.monsterInfo.type == 13) {
				areaLeft = getInstance().posX - 20;
				areaRight = getInstance().posX + 20;
				areaTop = getInstance().posY - 10;
				areaBottom = getInstance().posY + 10;
			}
			if (targetNpc == null) {
				for (int ni = 0; ni < GameState.npcs.size(); ni++) {
					NpcSprite npc;
					// NPCs are not filtered by zone type here. The per-NPC box is held in locals,
					// so the keep-test area above stays tied to the held NPC.
					if ((npc = (NpcSprite) GameState.npcs.elementAt(ni)).mode != 15) {
						int dx = Math.abs(getInstance().posX - npc.x);
						int dy = Math.abs(getInstance().posY - npc.y);
						int dist = dx > dy ? dx : dy;
						int nLeft = getInstance().posX - 80;
						int nRight = getInstance().posX + 80;
						int nTop = getInstance().posY - 30;
						int nBottom = getInstance().posY + 30;
						if (npc.monsterInfo.type == 13) {
							nLeft = getInstance().posX - 20;
							nRight = getInstance().posX + 20;
							nTop = getInstance().posY - 10;
							nBottom = getInstance().posY + 10;
						}
						if (nLeft <= npc.x && npc.x <= nRight && nTop <= npc.y && npc.y <= nBottom && (targetNpc == null || dist < bestDist[1])) {
							if (GameState.autoMode && GameState.playMode == 1) {
								break;
							}
							targetNpc = npc;
							bestDist[1] = dist;
						}
					}
				}
			} else {
				if (areaLeft <= targetNpc.x && targetNpc.x <= areaRight && areaTop <= targetNpc.y && targetNpc.y <= areaBottom) {
					clearTargetsExcept(1);
					return;
				}
				releaseTarget();
				for (int ni = 0; ni < GameState.npcs.size(); ni++) {
					NpcSprite npc;
					if ((npc = (NpcSprite) GameState.npcs.elementAt(ni)).mode != 15) {
						int dx = Math.abs(getInstance().posX - npc.x);
						int dy = Math.abs(getInstance().posY - npc.y);
						int dist = dx > dy ? dx : dy;
						int nLeft = getInstance().posX - 80;
						int nRight = getInstance().posX + 80;
						int nTop = getInstance().posY - 30;
						int nBottom = getInstance().posY + 30;
						if (npc.monsterInfo.type == 13) {
							nLeft = getInstance().posX - 20;
							nRight = getInstance().posX + 20;
							nTop = getInstance().posY - 10;
							nBottom = getInstance().posY + 10;
						}
						if (nLeft <= npc.x && npc.x <= nRight && nTop <= npc.y && npc.y <= nBottom && (targetNpc == null || dist < bestDist[1])) {
							if (GameState.autoMode && GameState.playMode == 1) {
								break;
							}
							targetNpc = npc;
							bestDist[1] = dist;
						}
					}
				}
			}
			// Character box is 40 pixels on each side and 30 up or down.
			int targetLeft = getInstance().posX - 40;
			int targetRight = getInstance().posX + 40;
			int targetTop = getInstance().posY - 30;
			int targetBottom = getInstance().posY + 30;
			if (target == null) {
				for (int pi = 0; pi < GameState.chars.size(); pi++) {
					Char other;
					// Off map 111, only other-team characters qualify. On map 111, a character
					// with animState type 6 may pick same-team characters only in mode 14 or 5,
					// and other-team ones only outside those modes; other types pick other-team
					// characters outside modes 14 and 5.
					if (!(other = (Char) GameState.chars.elementAt(pi)).dead && (GameConfig.mapId != 111
							? other.mode != 15 && !other.frozen && other.team != instance.team && offsetX == 0 && offsetY == 0 && other.mode != 14 && other.mode != 5
							: other.mode != 15 && !other.frozen && offsetX == 0 && offsetY == 0 && (instance.animState.type == 6
									? instance.team == other.team ? other.mode == 14 || other.mode == 5 : other.mode != 14 && other.mode != 5
									: instance.team != other.team && other.mode != 14 && other.mode != 5))) {
						int dx = Math.abs(getInstance().posX - other.posX);
						int dy = Math.abs(getInstance().posY - other.posY);
						int dist = dx > dy ? dx : dy;
						if (targetLeft <= other.posX && other.posX <= targetRight && targetTop <= other.posY && other.posY <= targetBottom && (target == null || dist < bestDist[2])) {
							target = other;
							bestDist[2] = dist;
						}
					}
				}
			} else {
				// Keeping a held character here also requires it not to be in mode 14 or 5.
				if (targetLeft <= target.posX && target.posX <= targetRight && targetTop <= target.posY && target.posY <= targetBottom && target.mode != 15 && !target.frozen && target.mode != 14 && target.mode != 5) {
					clearTargetsExcept(2);
					return;
				}
				target = null;
				for (int pi = 0; pi < GameState.chars.size(); pi++) {
					Char other;
					if (!(other = (Char) GameState.chars.elementAt(pi)).dead && (GameConfig.mapId != 111
							? other.mode != 15 && !other.frozen && other.team != instance.team && offsetX == 0 && offsetY == 0 && other.mode != 14 && other.mode != 5
							: other.mode != 15 && !other.frozen && offsetX == 0 && offsetY == 0 && (instance.animState.type == 6
									? instance.team == other.team ? other.mode == 14 || other.mode == 5 : other.mode != 14 && other.mode != 5
									: instance.team != other.team && other.mode != 14 && other.mode != 5))) {
						int dx = Math.abs(getInstance().posX - other.posX);
						int dy = Math.abs(getInstance().posY - other.posY);
						int dist = dx > dy ? dx : dy;
						if (targetLeft <= other.posX && other.posX <= targetRight && targetTop <= other.posY && other.posY <= targetBottom && (target == null || dist < bestDist[2])) {
							target = other;
							bestDist[2] = dist;
						}
					}
				}
			}
			bestIndex = -1;
			for (int bi = 0; bi < 4; bi++) {
				if (bestIndex == -1) {
					if (bestDist[bi] != -1) {
						bestIndex = bi;
					}
				} else if (bestDist[bi] < bestDist[bestIndex] && bestDist[bi] != -1) {
					bestIndex = bi;
				}
			}
		}
		// A bestIndex of -1 means no kind produced a candidate, and clearTargetsExcept then
		// changes nothing.
		clearTargetsExcept(bestIndex);
	}

	/**
	 * Keeps one slot (0 monster, 1 NPC, 2 character, 3 dialogue) and empties the other three,
	 * always emptying the NPC slot through releaseTarget. Any other value, such as -1, leaves all
	 * four unchanged.
	 */
	private void clearTargetsExcept(int which) {
		if (which == 0) {
			releaseTarget();
			target = null;
			dialogue = null;
		} else if (which == 1) {
			targetItem = null;
			target = null;
			dialogue = null;
		} else if (which == 2) {
			targetItem = null;
			releaseTarget();
			dialogue = null;
		} else if (which == 3) {
			targetItem = null;
			releaseTarget();
			target = null;
		}
	}

	/**
	 * True when the character lies in the visible view: x from cameraX across the screen width,
	 * and y from 10 below cameraY to cameraY plus viewHeight. Characters in mode 15 or frozen
	 * always give false, whatever their position.
	 */
	public static boolean isNearPlayer(Char other) {
		int minX = GameState.cameraX;
		int maxX = GameState.cameraX + Config.screenWidth;
		int minY = GameState.cameraY + 10;
		int maxY = GameState.cameraY + GameState.viewHeight;
		if (other.mode != 15 && !other.frozen && minX <= other.posX && other.posX <= maxX && minY <= other.posY && other.posY <= maxY) {
			return true;
		}
		return false;
	}

}
