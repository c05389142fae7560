/*
 * Data holder for one sprite or animation definition: images, frames, sounds, a tile grid and raw
 * data, plus small type, layer and state codes. flags starts at 0.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class SpriteDef {

    public byte flags = 0;
    public String name;
    public byte typeId;
    public Image[] images;
    public SpriteFrame[] frames;
    public int duration;
    public SpriteSound[] sounds;
    public byte[][] tiles;
    public short frameCount;
    public byte[] data;
    public byte layer;
    public byte state;

    public SpriteDef() {
    }
}
