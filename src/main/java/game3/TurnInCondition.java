package game3;

public final class TurnInCondition extends Condition {
   private int baseline = Player.getInstance().jobLevel;

   @Override
   public final String toString() {
      return "Trả NV";
   }

   @Override
   public final boolean isMet(Player player) {
      return player.jobLevel > this.baseline;
   }

   public final void onTrigger(Player player, byte first, byte second) {
   }
}
