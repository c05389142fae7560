/*
 * Holds one loaded image with its load time, expiry time and priority byte.
 */
import javax.microedition.lcdui.Image;

public final class CachedImage {
   public Image image = null;
   public long expireTime = 0L;
   public long loadTime = System.currentTimeMillis();
   public byte priority;
}
