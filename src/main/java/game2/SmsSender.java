/*
 * Sends a text SMS on its own thread and reports the outcome by performing one of two buttons.
 * send starts the thread, and run opens a message connection, builds and sends a text message,
 * logs it and performs the success button. Any exception, including one thrown by the success
 * action itself, performs the failure button instead.
 */
package game2;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
   private final String address;
   private final String text;
   private final String recipient;
   private final Button onSuccess;
   private final Button onFailure;

   /**
    * The recipient is passed as both the connection address and the recipient, so it is the
    * address used to open the connection and to address the message.
    */
   public static void send(String text, String recipient, Button onSuccess, Button onFailure) {
      (new Thread(new SmsSender(recipient, text, recipient, onSuccess, onFailure))).start();
   }

   private SmsSender(String address, String text, String recipient, Button onSuccess, Button onFailure) {
      this.address = address;
      this.text = text;
      this.recipient = recipient;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   @Override
   public final void run() {
      try {
         MessageConnection conn = (MessageConnection)Connector.open(this.address);
         TextMessage msg = (TextMessage)conn.newMessage("text");
         msg.setAddress(this.address);
         msg.setPayloadText(this.text);
         conn.send(msg);
         System.out.println("SMS data: " + this.text + ", to: " + this.recipient);
         this.onSuccess.perform();
      } catch (Exception e) {
         this.onFailure.perform();
      }
   }
}
