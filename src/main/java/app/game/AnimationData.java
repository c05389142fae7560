/*
 * Plain data holder for one animation entry: classification bytes, a name, duration, price,
 * images, frame and effect arrays and raw byte tables.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class AnimationData {
    public byte level;
    public byte kind;
    public byte subKind;
    public byte status = 0;
    public String name;
    public short duration;
    public int price;
    public Image[] images;
    public FrameData[] frames;
    public EffectData[] effects;
    public byte[] data;
    public byte[][] dataTable;
}
