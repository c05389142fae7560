/*
 * Allocates an empty slot array sized by the sprite code: 0 gives 8, 1 gives 18, 2 gives 10 and 3
 * gives 2. Any other code leaves slots null.
 */
package game4;

public final class SlotTable {

    public Slot2[] slots;

    public SlotTable(int sprite) {
        if (sprite == 0)
            slots = new Slot2[8];
        if (sprite == 1)
            slots = new Slot2[18];
        if (sprite == 2)
            slots = new Slot2[10];
        if (sprite == 3)
            slots = new Slot2[2];
    }
}
