/**
 * Runnable that uses the given item up to total times while the World screen is shown, waiting
 * Constants.actionDelay between uses and stopping early once current HP is 0 or less.
 */
public class RepeatTask implements Runnable{
   int count;
   Item task;
   private long lastTime;
   private int total;
   
   public RepeatTask(Item task, int total) {
      this.count = 0;
      this.task = task;
      this.total = total;
   }

   public void run() {
      while (count < total && GameCanvas.currentScreen instanceof World) {
    	  if(Player2.currentHp() <= 0) return;
	      if(System.currentTimeMillis() - lastTime < Constants.actionDelay)continue;
	      ActionSender.getInstance().useItem(this.task.id);
	      count++;
	      Delay.sleep(Constants.actionDelay);
	      lastTime = System.currentTimeMillis();
      }
   }
}
