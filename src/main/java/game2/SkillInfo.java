package game2;

/**
 * SkillInfo — tên và mô tả đã được ngắt dòng sẵn theo độ rộng 155.
 */
public final class SkillInfo
{
    public SkillInfo(byte index, String name, String desc, String effects[], short[] mParam, short cooldown)
    {
        type = index;
        // Name and description are wrapped once here to width 155. The effects and requirements
        // arrays are stored by reference, not copied.
        nameText = Colors.fontWide.wrapText(name, 155);
        descText = Colors.fontMedium.wrapText(desc, 155);
        this.effects = effects;
        requirements = mParam;
        this.cooldown = cooldown;
    }

    public int type;
    public String[] nameText;
    public String[] descText;
    public String[] effects;
    public short[] requirements;
    public short cooldown;
}
