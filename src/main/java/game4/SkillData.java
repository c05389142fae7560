/*
 * Stores a skill entry with its name and text pre-wrapped for display, plus its id arrays.
 */
package game4;

public final class SkillData {
    public int id;
    public String[] names;
    public String[] texts;
    public String[] ids;
    public short[] shorts;
    public short extra;

    /**
     * Both strings are wrapped to 155-pixel lines using two different fonts. The byte id is
     * widened to int.
     */
    public SkillData(byte id, String name, String text, String[] ids, short[] skillIds, short extra) {
        this.id = id;
        this.names = Colors.tier4.wrapText(name, 155);
        this.texts = Colors.detail.wrapText(text, 155);
        this.ids = ids;
        this.shorts = skillIds;
        this.extra = extra;
    }
}
