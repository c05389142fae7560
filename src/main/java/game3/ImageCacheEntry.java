/*
 * Record pairing an image with a kind byte and millisecond creation and last-access times.
 */
package game3;

import javax.microedition.lcdui.Image;

public final class ImageCacheEntry {
    public Image image = null;
    public long lastAccess = 0L;
    public long created = System.currentTimeMillis();
    public byte kind;
}
