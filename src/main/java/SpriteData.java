/*
 * Plain holder for one sprite definition's stats, name, images, parts, animations and raw frame
 * bytes.
 */
import javax.microedition.lcdui.Image;

public final class SpriteData {
   public byte kind;
   public byte level;
   public byte direction;
   public byte flags = 0;
   public short price;
   public int hp;
   public String name;
   public Image[] images;
   public SpritePart[] parts;
   public SpriteAnimation[] animations;
   public byte[] data;
   public byte[][] frames;
}
