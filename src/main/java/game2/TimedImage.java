/*
 * Cache entry holding an image with its creation time, last-use time and a reference count.
 * createdAt is stamped at construction, and lastUsed starts at 0.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class TimedImage {

    public Image image;
    public long lastUsed;
    public long createdAt;
    public byte refCount;

    public TimedImage() {
        this.image = null;
        this.lastUsed = 0L;
        this.createdAt = System.currentTimeMillis();
    }
}
