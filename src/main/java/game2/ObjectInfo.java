package game2;

/**
 * ObjectInfo — dữ liệu mô tả đối tượng, kèm danh sách SkillSlot.
 */
public final class ObjectInfo
{
    public ObjectInfo()
    {
    }

    /**
     * SkillSlot.render draws this value as the icon id.
     */
    public int speed;
    public String name;
    public int hp;
    public String[] actions;
    public byte kind;
    public int level;
    public SkillSlot[] maps;
}
