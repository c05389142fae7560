/*
 * Cache entry pairing an image with its last-use and creation times and a small reference count.
 */
package app.game2;

import javax.microedition.lcdui.Image;

public final class CachedImage {
	public Image image;
	public long lastUsed;
	public long createdTime;
	public byte refCount;

	public CachedImage() {
		image = null;
		lastUsed = 0L;
		createdTime = System.currentTimeMillis();
	}
}
