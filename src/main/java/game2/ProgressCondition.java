/*
 * Condition that holds once the actor's gold2 rises above the value it had when the condition was
 * built.
 */
package game2;

public final class ProgressCondition extends Condition {
   private int startProgress = Actor.getInstance().gold2;

   @Override
   public final boolean check(Actor myActor) {
      return myActor.gold2 > this.startProgress;
   }

   public final void apply(Actor myActor, byte stat, byte value) {
   }

   @Override
   public final String toString() {
      return "Trả NV";
   }
}
