/*
 * Sprite descriptor holding size bytes, a state starting at 0, duration, flags, name, images,
 * parts, hit boxes and raw frame data.
 */
package game3;

import javax.microedition.lcdui.Image;

public final class SpriteInfo {
    public byte kind;
    public byte width;
    public byte height;
    public byte state = 0;
    public short duration;
    public int flags;
    public String name;
    public Image[] images;
    public SpritePart[] parts;
    public HitBox[] hitBoxes;
    public byte[] data;
    public byte[][] frameData;
}
