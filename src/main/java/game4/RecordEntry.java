/*
 * Plain data record with public fields and a creation time stamp.
 */
package game4;

public final class RecordEntry {

    public String name = "";
    public byte kind;
    public short width;
    public short height;
    public int slot = -1;
    public String description = "";
    public SynchronizedVector stats = new SynchronizedVector();
    public int ownerId = -1;
    public int typeId = -1;
    public long createdTime;

    /**
     * Parameters map to differently named fields: x to slot, price to description, attrs to stats,
     * stock to ownerId and recordId to typeId. createdTime is stamped from the clock.
     */
    public RecordEntry(String name, byte kind, short width, short height,
            int x, String price, SynchronizedVector attrs,
            int stock, int recordId) {
        this.name = name;
        this.width = width;
        this.height = height;
        slot = x;
        description = price;
        stats = attrs;
        ownerId = stock;
        typeId = recordId;
        createdTime = System.currentTimeMillis();
        this.kind = kind;
    }
}
