package app.game2;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
    private final String address;
    private final String message;
    private final String recipient;
    private final Button onSent;
    private final Button onError;

    public static void send(String message, String address, Button onSent, Button onError) {
        // address is used both to open the connection and as the logged recipient. Sending runs on
        // its own thread so a blocking send does not hold up the caller.
        new Thread(new SmsSender(address, message, address, onSent, onError)).start();
    }

    private SmsSender(String address, String message, String recipient, Button onSent, Button onError) {
        this.address = address;
        this.message = message;
        this.recipient = recipient;
        this.onSent = onSent;
        this.onError = onError;
    }

    @Override
    public final void run() {
        try {
            MessageConnection connection;
            // "text" is the MessageConnection text-message type.
            TextMessage textMessage = (TextMessage) (connection = (MessageConnection) Connector.open(this.address)).newMessage("text");
            textMessage.setAddress(this.address);
            textMessage.setPayloadText(this.message);
            connection.send(textMessage);
            System.out.println(new StringBuilder("SMS data: ").append(this.message).append(", to: ").append(this.recipient).toString());
            // onSent fires only after send returns. Any exception, including from open, fires
            // onError instead.
            this.onSent.trigger();
        } catch (Exception e) {
            this.onError.trigger();
        }
    }
}
