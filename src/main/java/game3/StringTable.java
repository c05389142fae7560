/*
 * Holds one text entry. At construction the name and the description are split for width 155 by
 * each font's splitToWidth, using a different font for each; kind, hints, codes and flags are
 * stored as given.
 */
package game3;

public final class StringTable {

    public int kind;
    public short[] codes;
    public String[] names;
    public String[] descriptions;
    public String[] hints;
    public short flags;

    public StringTable(byte kind, String nameText, String descriptionText, String[] hints, short[] codes, short flags) {
        this.kind = kind;
        names = Colors.stepFont5.splitToWidth(nameText, 155);
        descriptions = Colors.descriptionFont.splitToWidth(descriptionText, 155);
        this.hints = hints;
        this.codes = codes;
        this.flags = flags;
    }

}
