package game2;

/**
 * ItemGroup — hai mảng SkillFrame cùng một số đếm.
 */
public final class ItemGroup
{
    public ItemGroup()
    {
    }

    public SkillFrame[] primary;
    public SkillFrame[] secondary;
    /**
     * count is stored apart from the arrays; nothing here keeps it equal to their lengths.
     */
    public int count;
}
