/*
 * Builds a label by replacing "#" in type.prefix with value and caches it on the first call. Codes
 * 62, 64 and 70 divide by 1000 first, so 1500 prints as 1.5.
 */
package game3;

public final class ValueLabel {

    public int value;
    public TypeInfo type;

    private String cachedLabel;

    public final String getLabel() {
        // After the first call, changes to value or type do not change the returned label.
        if (cachedLabel == null) {
            if (type.code == 62 || type.code == 64 || type.code == 70) {
                float f = (float) value / 1000.0F;
                cachedLabel = MathIo.replaceAll(type.prefix, "#", String.valueOf(f));
            } else {
                cachedLabel = MathIo.replaceAll(type.prefix, "#", String.valueOf(value));
            }
        }
        return cachedLabel;
    }

}
