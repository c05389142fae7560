/*
 * Position record with kind and state bytes; the constructor narrows x, y and z to short, so
 * values outside -32768..32767 wrap.
 */
package app.game;

public final class Marker {

    public short posZ;
    public short posX;
    public short posY;
    public byte kind;
    public byte state = 0;

    public Marker(int x, int y, int z) {
        this.posZ = (short) z;
        this.posX = (short) x;
        this.posY = (short) y;
    }
}
