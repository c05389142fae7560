/*
 * Per-type data that Enemy reads: type id, drawn name and three slot-table indices.
 */
package game3;

public final class EnemyInfo {
	public int typeId;
	public String imageName;
	public int part1Index;
	public int part3Index;
	public int part2Index;
	public String[][] labels;
}
