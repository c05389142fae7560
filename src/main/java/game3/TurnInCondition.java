package game3;

public final class TurnInCondition extends Condition {
   private int baseline = Player.getInstance().animTimer;

   @Override
   public final String toString() {
      return "Trả NV";
   }

   @Override
   public final boolean isMet(Player player) {
      return player.animTimer > this.baseline;
   }

   public final void onTrigger(Player player, byte first, byte second) {
   }
}
