package game3;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;

/**
 * Math, stream and string helpers.
 */
public final class MathIo {
    private static Random random;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        random = new Random();
    }

    /**
     * Returns a uniform random integer within the range [0, bound).
     */
    public static int randomInt(int bound) {
        // bound must be positive; Random.nextInt throws otherwise.
        return random.nextInt(bound);
    }

    /**
     * Returns a random offset within the range [-7, 7).
     */
    public static int randomJitter() {
        return -7 + random.nextInt(14);
    }

    /**
     * Reads a length-prefixed byte array from the packet's stream.
     */
    public static byte[] readPrefixedBytes(Packet packet) {
        try {
            // Any read failure, including a stream too short for the length prefix, yields null.
            return readBytes(packet, null, packet.getReader().readInt());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a length-prefixed byte array from the packet's stream.
     */
    public static byte[] readPrefixedBytesFrom(Packet packet) {
        try {
            return readBytes(packet, null, packet.getReader().readInt());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a length-prefixed byte array from a raw {@link DataInputStream}.
     */
    public static byte[] readPrefixedBytesStream(DataInputStream stream) {
        try {
            return readBytes(null, stream, stream.readInt());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads {@code length} bytes in chunks so memory grows only with the data
     * actually received; returns null if the length is negative or the data
     * ends early.
     */
    private static byte[] readBytes(Packet packet, DataInputStream stream, int length) throws Exception {
        // A length of 0 skips the loop and returns an empty array.
        if (length < 0) {
            return null;
        }

        // Buffers are capped at 4096 bytes, so a large claimed length is not allocated up front. A
        // length of 10000 is read through buffers of 4096, 4096 and then 1808.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 4096));
        byte[] chunk = new byte[Math.min(length, 4096)];
        while (out.size() < length) {
            int wanted = Math.min(chunk.length, length - out.size());
            byte[] part = wanted == chunk.length ? chunk : new byte[wanted];
            int read = packet != null ? packet.getReader().read(part) : stream.read(part);
            // A read of 0 or -1 counts as end of data; the bytes collected so far are discarded.
            if (read <= 0) {
                return null;
            }
            out.write(part, 0, read);
        }

        return out.toByteArray();
    }

    /**
     * Replaces every occurrence of {@code oldToken} with {@code newToken}.
     */
    public static String replaceAll(String text, String oldToken, String newToken) {
        StringBuffer builder = new StringBuffer();

        int index;
        // oldToken must be non-empty, because indexOf("") always returns 0 and this loop would
        // never end.
        while ((index = text.indexOf(oldToken)) != -1) {
            builder.append(text.substring(0, index) + newToken);
            text = text.substring(index + oldToken.length());
        }

        builder.append(text);
        return builder.toString();
    }

    /**
     * Returns the provided string with dot separators inserted between each
     * group of three digits.
     */
    public static String formatThousands(String text) {
        String formatted = "";
        String sign = "";
        if (text.equals("")) {
            return formatted;
        } else {
            if (text.charAt(0) == '-') {
                sign = "-";
                text = text.substring(1);
            }

            // Walks from the rightmost digit and puts a dot before every third one, so "-1234567"
            // becomes "-1.234.567". Every character is grouped, not only digits.
            for (int i = text.length() - 1; i >= 0; --i) {
                if ((text.length() - 1 - i) % 3 == 0 && text.length() - 1 - i > 0) {
                    formatted = text.charAt(i) + "." + formatted;
                } else {
                    formatted = text.charAt(i) + formatted;
                }
            }

            return sign + formatted;
        }
    }

    /**
     * Sends an SMS through {@link SmsSender}.
     */
    public static void sendSms(String destination, short port) {
        Button okButton = new Button("", Config.getButtonStyle(), 88827, null);
        Button cancelButton = new Button("", Config.getButtonStyle(), 88828, null);
        SmsSender.send(destination, "sms://" + port, okButton, cancelButton);
    }

    /**
     * Opens a URL through the platform, then closes the MIDlet.
     */
    public static void openUrl(String url) {
        // notifyDestroyed runs in finally, so the MIDlet exits whether or not the request
        // succeeded.
        try {
            AppMain.midlet.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMain.midlet.notifyDestroyed();
        }

    }

    /**
     * Formats a duration in seconds as days and hours, hours and minutes, or
     * mm:ss.
     */
    public static String formatTime(int totalSeconds) {
        int seconds = totalSeconds;
        int minutes = 0;
        int hours = 0;
        int days = 0;

        // Each unit carries over only when strictly above its limit. 125 gives "02:05", 3725 gives
        // "1h2'" and 90061 gives "1d1h".
        if (totalSeconds > 60) {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }

        if (minutes > 60) {
            hours = minutes / 60;
            minutes %= 60;
        }

        if (hours > 24) {
            days = hours / 24;
            hours %= 24;
        }

        String result = "";
        if (days > 0) {
            result = result + days;
            result = result + "d";
            result = result + hours + "h";
        } else if (hours > 0) {
            result = result + hours;
            result = result + "h";
            result = result + minutes + "'";
        } else {
            if (minutes > 9) {
                result = result + minutes;
            } else {
                result = result + "0" + minutes;
            }

            result = result + ":";
            if (seconds > 9) {
                result = result + seconds;
            } else {
                result = result + "0" + seconds;
            }
        }

        return result;
    }

    /**
     * Splits a string on every occurrence of the delimiter.
     */
    public static String[] splitString(String text, String delimiter) {
        ObjectList parts = new ObjectList();

        int index;
        // delimiter must be non-empty or the loop never ends. The result always has at least one
        // element: "a,,b" gives a, empty, b, and "" gives a single empty string.
        while ((index = text.indexOf(delimiter)) >= 0) {
            parts.addElement(text.substring(0, index));
            text = text.substring(index + delimiter.length());
        }

        parts.addElement(text);
        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for (int i = 0; i < parts.size(); ++i) {
                result[i] = (String) parts.elementAt(i);
            }

            return result;
        } else {
            return result;
        }
    }

    public static void clears() {
        random = null;
    }
}
