/*
 * Builds display keys by substituting a reference's index into its type's name template, with
 * thousandths formatting for three type ids.
 */
package game4;

public final class ItemRef {
    public int index;
    public ItemType type;
    private String key;

    /**
     * Lazily fills "#" in the type name and caches the result, so later type changes are ignored.
     * For type ids 62, 64 and 70, index 1500 becomes "1.5"; otherwise it stays "1500".
     */
    public final String getKey() {
        if (this.key == null) {
            if (this.type.typeId != 62 && this.type.typeId != 64 && this.type.typeId != 70) {
                this.key = Utils.replaceAll(this.type.typeName, "#", String.valueOf(this.index));
            } else {
                float value = this.index / 1000.0F;
                this.key = Utils.replaceAll(this.type.typeName, "#", String.valueOf(value));
            }
        }
        return this.key;
    }
}
