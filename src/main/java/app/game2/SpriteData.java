/*
 * Data record for a sprite template. It holds images, frame tables, linked skill and item entries
 * and numeric attributes; state starts at zero.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class SpriteData {
	public SpriteData() {
		state = 0;
	}

	public byte typeId;
	public Image images[];
	public byte subType;
	public byte rank;
	public SkillEntry skills[];
	public ItemEntry items[];
	public int value;
	public byte frames[][];
	public String title;
	public byte state;
	public short power;
	public byte randFrames[];
}
