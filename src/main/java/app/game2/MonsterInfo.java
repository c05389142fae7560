/*
 * Template record for an NPC. NpcSprite draws its icon text as the name label and uses hp, defense
 * and attack as indexes into GameState.partTables.
 */
package app.game2;

public final class MonsterInfo {
	public MonsterInfo() {
	}

	public String dialogue[][];
	public String icon;
	public int id;
	public int hp;
	public int defense;
	public int attack;

}
