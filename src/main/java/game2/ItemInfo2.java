package game2;

/**
 * ItemInfo2 — dữ liệu hiển thị: loại, toạ độ, tiêu đề, nội dung và hai giá trị số.
 */
public final class ItemInfo2
{
    /**
     * The first parameter, kind, is stored in type, and px, py are stored as x, y. Keep this in
     * mind when reordering arguments.
     */
    public ItemInfo2(byte kind, int px, int py, String title, String body, int val, int cnt)
    {
        x = px;
        y = py;
        type = kind;
        this.title = title;
        text = body;
        value = val;
        count = cnt;
    }

    public int x;
    public int y;
    public String title;
    public String text;
    public int type;
    public int value;
    public int count;
}
