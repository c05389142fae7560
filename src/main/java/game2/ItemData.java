/*
 * Copies an item's hit offsets from one of three World array pairs, checking kinds A, B and C in
 * that order, and uses zero offsets for any other kind. The frame is read from World.frames for
 * every item.
 */
package game2;

public class ItemData {

    int frame;
    int hitX;
    int hitY;

    public ItemData(Item item) {
        if (item.isKindA()) {
            hitX = World.hitXA[item.index];
            hitY = World.hitYA[item.index];
        } else if (item.isKindB()) {
            hitX = World.hitXB[item.index];
            hitY = World.hitYB[item.index];
        } else if (item.isKindC()) {
            hitX = World.hitXC[item.index];
            hitY = World.hitYC[item.index];
        } else {
            hitY = hitX = 0;
        }
        frame = World.frames[item.index];
    }
}
