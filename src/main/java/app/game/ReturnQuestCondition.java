/*
 * A condition that records the actor's level2 at construction and is satisfied once level2 rises
 * above it. Incoming bytes are ignored.
 */
package app.game;

public final class ReturnQuestCondition extends Condition {
   private int startValue;

   public final void handle(Actor actor, byte first, byte second) {
   }

   public final boolean isSatisfied(Actor actor) {
      if (actor.level2 > this.startValue) {
         return true;
      }
      return false;
   }

   public final String toString() {
      return "Trả NV";
   }

   public ReturnQuestCondition() {
      this.startValue = Actor.getInstance().level2;
   }
}
