package game3;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
   private final String address;
   private final String text;
   private final String recipient;
   private final Button onSuccess;
   private final Button onFailure;

   public static void send(String text, String address, Button onSuccess, Button onFailure) {
      (new Thread(new SmsSender(address, text, address, onSuccess, onFailure))).start();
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
         MessageConnection connection;
         TextMessage message = (TextMessage)(connection = (MessageConnection)Connector.open(this.address)).newMessage("text");
         message.setAddress(this.address);
         message.setPayloadText(this.text);
         connection.send(message);
         System.out.println(new StringBuilder("SMS data: ").append(this.text).append(", to: ").append(this.recipient).toString());
         this.onSuccess.perform();
      } catch (Exception e) {
         this.onFailure.perform();
      }
   }
}
