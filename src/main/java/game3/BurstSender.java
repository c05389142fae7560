package game3;

public final class BurstSender implements Runnable {
   private final int repeatCount;
   private final int targetX;
   private final int targetY;

   BurstSender(int repeatCount, int targetX, int targetY) {
      this.repeatCount = repeatCount;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   @Override
   public final void run() {
      Assets.prepare(33);
      ActionSender.getInstance().sendShortOnly(33);

      for(int i = 0; i < this.repeatCount; ++i) {
         ActionSender.getInstance().sendThreeBytes(33, this.targetX, this.targetY);

         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
         }
      }

   }
}
