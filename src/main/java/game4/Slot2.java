/*
 * Data holder: a short id with frame and layer bytes.
 */
package game4;

public final class Slot2 {

    public short id;

    public byte frame;

    public byte layer;
}
