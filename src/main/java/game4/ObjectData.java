/*
 * Plain data record for an object type: identifying bytes, width, price, name, images, frame and
 * effect data, and raw bytes both flat and split into rows.
 */
package game4;

import javax.microedition.lcdui.Image;

public final class ObjectData {
    public byte type;
    public byte group;
    public byte level;
    public byte flags = 0;
    public short width;
    public int price;
    public String name;
    public Image[] images;
    public FrameData[] frames;
    public EffectData[] effects;
    public byte[] rawData;
    public byte[][] rawRows;
}
