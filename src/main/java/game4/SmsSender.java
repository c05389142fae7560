/*
 * A static entry point starts a new thread whose run() opens a message connection to the
 * destination, sends the text payload and logs it. It then performs the success button, or the
 * failure button if anything throws.
 */
package game4;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

/** Quick text message sender with callbacks for success/failure. */
public final class SmsSender implements Runnable {
    private final String address;
    private final String text;
    private final String recipient;
    private final Button onSuccess;
    private final Button onFailure;

    /**
     * The destination string serves as both the connection address and the message address; the
     * recipient field only feeds the log line.
     */
    public static void sendSms(String msg, String to, Button success, Button fail) {
        Thread thread = new Thread(new SmsSender(to, msg, to, success, fail));
        thread.start();
    }

    private SmsSender(String to, String msg, String originAddress, Button success, Button fail) {
        this.address = to;
        this.text = msg;
        this.recipient = originAddress;
        this.onSuccess = success;
        this.onFailure = fail;
    }

    @Override
    public final void run() {
        try {
            MessageConnection conn = (MessageConnection) Connector.open(this.address);
            TextMessage textMsg = (TextMessage) conn.newMessage("text");
            textMsg.setAddress(this.address);
            textMsg.setPayloadText(this.text);
            conn.send(textMsg);
            System.out.println(new StringBuilder("SMS data: ").append(this.text).append(", to: ").append(this.recipient).toString());
            // onSuccess runs only after send returns. Because an exception thrown by
            // onSuccess.perform is caught too, onFailure can then run after a successful send.
            this.onSuccess.perform();
        } catch (Exception e) {
            this.onFailure.perform();
        }
    }
}
