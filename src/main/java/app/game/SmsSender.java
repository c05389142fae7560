/*
 * Sends a text SMS on a new thread and reports the result by firing one of two buttons. send()
 * uses the destination both as the connection address and as the logged target. run() opens a
 * message connection, builds a text message, sends it, logs it and fires onSuccess; any exception
 * fires onFailure instead.
 */
package app.game;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

// 发送短信
public final class SmsSender implements Runnable
{
   private final String address;
   private final String message;
   private final String target;
   private final MenuButton onSuccess;
   private final MenuButton onFailure;


   public static void send(String data, String to, MenuButton onSuccess, MenuButton onFailure) {
      Thread thread = new Thread(new SmsSender(to, data, to, onSuccess, onFailure));
      thread.start();
   }

   private SmsSender(String address, String message, String target, MenuButton onSuccess, MenuButton onFailure) {
      this.address = address;
      this.message = message;
      this.target = target;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void run() {
      try {
         MessageConnection connection;
         TextMessage sms = (TextMessage)(connection = (MessageConnection)Connector.open(address)).newMessage("text");
         sms.setAddress(address);
         sms.setPayloadText(message);
         connection.send(sms);
         System.out.println(new StringBuilder("SMS data: ").append(message).append(", to: ").append(target).toString());
         // Because this is inside the try, an exception thrown while firing onSuccess also fires
         // onFailure.
         onSuccess.fire();
      } catch (Exception e) {
         this.onFailure.fire();
      }
   }
}
