package sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * STAND-IN, not a real SMS connection: the host's messaging API opens no sms:// connection, so
 * lib.Connector hands out this one. It sends nothing anywhere. Each text message it is given is
 * appended as one line "NUMBER<TAB>TEXT" (UTF-8) to the file named by the system property
 * sms.record (default target/sms.txt), so a run can read what would have been sent. A message
 * to an empty number is refused with an IOException, as a failed send would be. It receives
 * nothing.
 */
public final class StandInMessageConnection implements MessageConnection {
    public Message newMessage(String type) {
        return newMessage(type, null);
    }

    public Message newMessage(String type, String address) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(Message message) {
        // Always 1 in this stub, whatever the text length; the WMA method counts the segments a
        // message needs and gives 0 when it cannot be sent.
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("the stand-in receives nothing");
    }

    public void setMessageListener(MessageListener listener) {
    }

    /** Records the message, or refuses it when its number is empty. */
    public void send(Message message) throws IOException {
        String number = number(message.getAddress());
        if (number.length() == 0) {
            throw new IOException("no number to send to");
        }
        String text = message instanceof TextMessage ? ((TextMessage) message).getPayloadText() : "";
        String line = number + "\t" + (text == null ? "" : text) + "\n";
        synchronized (StandInMessageConnection.class) {
            // the one-argument getProperty: the emulator's class loader knows no other
            String record = System.getProperty("sms.record");
            OutputStream out = new FileOutputStream(record != null ? record : "target/sms.txt", true);
            try {
                out.write(line.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
    }

    public void close() {
    }

    /** The number of an address "sms://NUMBER[:PORT]"; "" when there is none. */
    static String number(String address) {
        if (address == null) {
            return "";
        }
        String number = address.startsWith("sms://") ? address.substring(6) : address;
        int port = number.indexOf(':');
        return (port >= 0 ? number.substring(0, port) : number).trim();
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return this.timestamp;
        }

        public String getPayloadText() {
            return this.text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
