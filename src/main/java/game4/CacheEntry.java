/*
 * Holds a cached image with its creation time, last-use time and a byte index.
 */
package game4;

import javax.microedition.lcdui.Image;

public final class CacheEntry {
    public Image image = null;
    public long lastUsed = 0L;
    public long created = System.currentTimeMillis();
    public byte index;
}
