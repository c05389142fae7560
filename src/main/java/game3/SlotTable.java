/*
 * Holds a Sprite array whose length depends on kind: 8, 18, 10 or 2 for kinds 0 to 3. Any other
 * kind leaves slots null.
 */
package game3;

public final class SlotTable {
   public Sprite[] slots;

   public SlotTable(int kind) {
      if(kind == 0) {
         this.slots = new Sprite[8];
      }

      if(kind == 1) {
         this.slots = new Sprite[18];
      }

      if(kind == 2) {
         this.slots = new Sprite[10];
      }

      if(kind == 3) {
         this.slots = new Sprite[2];
      }

   }
}
