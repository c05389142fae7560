package game2;

/**
 * ItemKey — giá trị gắn với một ItemType; tên hiển thị được tạo một lần rồi lưu lại.
 */
public final class ItemKey
{
    /** Lấy tên hiển thị: thay "#" trong mẫu của type bằng giá trị. */
    public final String getName()
    {
        // The name is built on the first call and cached, so later changes to type or code do not
        // show up.
        if (cachedName == null) {
            // These kinds show code divided by 1000; code 1500 shows as 1.5.
            if (type.kind == 0x3e || type.kind == 0x40 || type.kind == 0x46) {
                // Float display mode for types 62, 64, 70
                float val = (float)code / 1000F;
                cachedName = Utils.replaceAll(type.prefix, "#", String.valueOf(val));
            } else {
                cachedName = Utils.replaceAll(type.prefix, "#", String.valueOf(code));
            }
        }
        return cachedName;
    }

    public ItemType type;
    public int code;
    private String cachedName;


    public ItemKey()
    {
    }
}
