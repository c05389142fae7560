/*
 * Cache slot for one image: it starts with no image and zero last access, and stamps its creation
 * time.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ImageCacheEntry {
    public Image image;
    public long lastAccess;
    public long createdAt;
    public byte flags;

    public ImageCacheEntry() {
        image = null;
        lastAccess = 0L;
        createdAt = System.currentTimeMillis();
    }
}
