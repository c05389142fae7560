/*
 * Background reconnect loop. Each pass resets state, closes the connection, sleeps 5 s, reconnects
 * to the stored host and port, then logs in and sends ServerSelectScreen.selectedName, with waits
 * between steps.
 */
package game3;

public final class ReconnectTask implements Runnable {
   private Manager loader;

   ReconnectTask(Manager manager) {
      this.loader = manager;
   }

   @Override
   public final void run() {
      // Repeats while Manager.reconnecting stays set and the login screen is not current; an
      // interruption is printed and the condition checked again.
      do {
         try {
            Config.resetState();
            this.loader.close();
            Thread.sleep(5000L);
            this.loader.connect(Manager.host, Manager.port);
            AppMain.currentServer = Manager.currentServer;
            ActionSender.getInstance().sendLogin(Protocol.username, Protocol.password, "1.8.0");
            Manager.waitFor(10000L);
            ActionSender.getInstance().sendChatText(ServerSelectScreen.selectedName);
            Manager.waitFor(5000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      } while(Manager.reconnecting && Config.currentScreen != Config.loginScreen);

   }
}
