/*
 * Builds a display label by replacing every # in the ItemInfo name with the value, caching it on
 * the first call.
 */
package app.game;

public final class KeyedItem {
  public ItemInfo info;
  public int value;
  private String key;

  public final String getKey() {
    // Once cached, later changes to value or info do not change what getKey returns.
    if (this.key == null) {
      // For types 62, 64 and 70 the value is divided by 1000 as a float, so 1500 shows as 1.5 and
      // 2000 as 2.0.
      if (this.info.type != 62 && this.info.type != 64 && this.info.type != 70) {
        this.key = Util.replaceAll(this.info.name, "#", String.valueOf(this.value));
      } else {
        float f = (float)this.value / 1000.0F;
        this.key = Util.replaceAll(this.info.name, "#", String.valueOf(f));
      }
    }

    return this.key;
  }
}
