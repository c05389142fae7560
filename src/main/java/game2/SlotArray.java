/*
 * Allocates a Cell array whose length depends on size: 0 gives 8 slots, 1 gives 18, 2 gives 10 and
 * 3 gives 2. Each element starts null. Any other size leaves slots null.
 */
package game2;

public final class SlotArray {

    public Cell[] slots;

    public SlotArray(int size) {
        if (size == 0) {
            slots = new Cell[8];
        }
        if (size == 1) {
            slots = new Cell[18];
        }
        if (size == 2) {
            slots = new Cell[10];
        }
        if (size == 3) {
            slots = new Cell[2];
        }
    }
}
