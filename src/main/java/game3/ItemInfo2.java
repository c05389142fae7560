/*
 * Data record for one item entry that stores category, col, row, title, text, count and price
 * exactly as the constructor receives them; the byte category is widened into an int field.
 */
package game3;

public final class ItemInfo2 {

    public int category;
    public int col;
    public int row;
    public String title;
    public String text;
    public int count;
    public int price;

    public ItemInfo2(byte category, int col, int row, String title, String text, int count, int price) {
        this.col = col;
        this.row = row;
        this.category = category;
        this.title = title;
        this.text = text;
        this.count = count;
        this.price = price;
    }

}
