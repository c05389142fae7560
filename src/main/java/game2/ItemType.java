package game2;

/**
 * ItemType — loại giá trị; prefix là mẫu hiển thị với "#" được thay bằng giá trị thực tế.
 */
public final class ItemType
{
    /**
     * ItemKey.getName replaces every "#" here with the value.
     */
    public String prefix;
    public int kind;

    public ItemType()
    {
    }
}
