/*
 * Holds a Tile array whose length depends on the kind passed in: 8, 18, 10 or 2 for kinds 0 to 3.
 * Any other kind leaves slots null.
 */
package app.game;

public final class ItemDef {

    public Tile[] slots;

    public ItemDef(int i) {
        if (i == 0) {
            this.slots = new Tile[8];
        }
        if (i == 1) {
            this.slots = new Tile[18];
        }
        if (i == 2) {
            this.slots = new Tile[10];
        }
        if (i == 3) {
            this.slots = new Tile[2];
        }
    }
}
