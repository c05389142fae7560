/*
 * Begins action 33 and sends its short command once. It then sends the three-byte action with the
 * given pair count times, pausing 20 ms between sends; a zero count sends only the short command.
 */
package app.game;

final class RepeatedActionTask implements Runnable {
   private final int count;
   private final int primary;
   private final int secondary;

   public final void run() {
      GameData.beginAction(33);
      ServerMessenger.getInstance().sendShortCommandB(33);

      for(int i = 0; i < this.count; ++i) {
         ServerMessenger.getInstance().sendThreeByteAction(33, this.primary, this.secondary);

         try {
            Thread.sleep(20L);
         } catch (InterruptedException e) {
            ;
         }
      }

   }

   RepeatedActionTask(int count, int primary, int secondary) {
      this.count = count;
      this.primary = primary;
      this.secondary = secondary;
   }
}
