/*
 * Static helpers shared across the game: random numbers, length-prefixed byte reads from packets
 * or streams, string replace and split, number and duration formatting, and launching SMS or a
 * platform URL. The Random is created when the class loads and dropped by clears, so the random
 * helpers need that state in place.
 */
package game2;

import java.io.DataInputStream;
import java.util.Random;

public final class Utils {

    private static Random random;


    static {
        // The class registers id 57 with Static before cinitclone runs.
        Static.regClass(57);
        cinitclone();
    }

    public static int randomBelow(int upperBound) {
        // Returns 0..upperBound-1; upperBound must be positive, or nextInt throws.
        return random.nextInt(upperBound);
    }

    public static int randomOffset() {
        // nextInt(14) gives 0..13, so the result ranges from -7 to 6.
        return -7 + random.nextInt(14);
    }

    public static byte[] readSizedBytes(Packet pkt) {
        try {
            // Reads a 4-byte big-endian length, then that many bytes. A negative length, or one
            // larger than what is available, returns null instead of allocating; for example, 10
            // with only 6 available gives null. Any I/O error also gives null.
            int size = pkt.getInputStream().readInt();
            if (size < 0 || size > pkt.getInputStream().available()) {
                return null;
            }
            byte[] data = new byte[size];
            pkt.getInputStream().read(data);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readSizedBlock(Packet pkt) {
        try {
            // Identical in behaviour to readSizedBytes(Packet).
            int size = pkt.getInputStream().readInt();
            if (size < 0 || size > pkt.getInputStream().available()) {
                return null;
            }
            byte[] data = new byte[size];
            pkt.getInputStream().read(data);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readSizedBytes(DataInputStream stream) {
        try {
            // No range check is done here; a negative length throws NegativeArraySizeException,
            // which is caught and turned into null.
            byte[] data = new byte[stream.readInt()];
            stream.read(data);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static String replaceAll(String text, String search, String replacement) {
        StringBuffer result = new StringBuffer();
        int index;
        // Each match is replaced from left to right, and the replacement is never scanned again.
        // For example, "a-b-c" with "-" and "+" becomes "a+b+c".
        while ((index = text.indexOf(search)) != -1) {
            result.append(new StringBuilder(String.valueOf(text.substring(0, index))).append(replacement).toString());
            text = text.substring(index + search.length());
        }
        result.append(text);
        return result.toString();
    }

    public static String formatThousands(String text) {
        String result = "";
        String prefix = "";
        if (text.equals("")) {
            return result;
        }
        // A leading minus sign is set aside and put back in front at the end.
        if (text.charAt(0) == '-') {
            prefix = "-";
            text = text.substring(1);
        }
        for (int i = text.length() - 1; i >= 0; i--) {
            // text.length() - 1 - i is the digit's distance from the right end. At 3, 6 and so on,
            // a dot follows that digit, so "-1234567" becomes "-1.234.567".
            if (((text.length() - 1 - i) % 3 == 0) && (text.length() - 1 - i > 0)) {
                result = new StringBuilder(String.valueOf(text.charAt(i))).append(".")
                    .append(result).toString();
            } else {
                result = new StringBuilder(String.valueOf(text.charAt(i))).append(result)
                    .toString();
            }
        }
        result = new StringBuilder(String.valueOf(prefix)).append(result).toString();


        return result;
    }

    public static void sendSms(String number, short port) {
        SmsSender.send(number, new StringBuilder("sms://").append(port).toString(), new Button("", Game.getInstance(), 88827, null), new Button("", Game.getInstance(),
                88828, null));
    }

    public static void openUrl(String url) {
        try {
            App.midlet.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The app is destroyed in finally, so it exits whether or not platformRequest
            // succeeded.
            App.midlet.notifyDestroyed();
        }
    }

    public static String formatDuration(int totalSec) {
        int minutes = 0;
        // Seconds carry into minutes, minutes into hours, and hours into days. For example, 90061
        // s becomes 1501 min 1 s, then 25 h 1 min, then 1 d 1 h.
        if (totalSec >= 60) {
            minutes = totalSec / 60;
            totalSec %= 60;
        }
        int hours = 0;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        }
        int days = 0;
        if (hours >= 24) {
            days = hours / 24;
            hours %= 24;
        }
        String result = "";
        // Only the two largest units are shown: 90061 gives "1d1h", 3725 gives "1h2'", and
        // anything under an hour gives zero-padded "mm:ss", so 65 gives "01:05".
        if (days > 0) {
            result = new StringBuilder(String.valueOf(result)).append(days).toString();
            result = new StringBuilder(String.valueOf(result)).append("d").toString();
            result = new StringBuilder(String.valueOf(result)).append(hours).append("h").toString();
        } else if (hours > 0) {
            result = new StringBuilder(String.valueOf(result)).append(hours).toString();
            result = new StringBuilder(String.valueOf(result)).append("h").toString();
            result = new StringBuilder(String.valueOf(result)).append(minutes).append("'").toString();
        } else {
            if (minutes > 9) {
                result = new StringBuilder(String.valueOf(result)).append(minutes).toString();
            } else {
                result = new StringBuilder(String.valueOf(result)).append("0").append(minutes).toString();
            }
            result = new StringBuilder(String.valueOf(result)).append(":").toString();
            if (totalSec > 9) {
                result = new StringBuilder(String.valueOf(result)).append(totalSec).toString();
            } else {
                result = new StringBuilder(String.valueOf(result)).append("0").append(totalSec).toString();
            }
        }
        return result;
    }

    public static String[] splitString(String text, String delimiter) {
        SyncVector tokens = new SyncVector();
        int index = text.indexOf(delimiter);
        // There is always at least one token, and adjacent delimiters give empty tokens. "a,,b"
        // split on "," yields {"a", "", "b"}, and "" yields {""}.
        while (index >= 0) {
            tokens.addElement(text.substring(0, index));
            text = text.substring(index + delimiter.length());
            index = text.indexOf(delimiter);
        }
        tokens.addElement(text);
        String[] result = new String[tokens.size()];
        if (tokens.size() > 0) {
            for (int i = 0; i < tokens.size(); i++) {
                result[i] = (String) tokens.elementAt(i);
            }
        }
        return result;
    }


    public static void cinitclone() {
        random = new Random();
    }


    public static void clears() {
        // After this, randomBelow and randomOffset cannot be used until cinitclone runs again.
        random = null;
    }

}
