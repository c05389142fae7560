/*
 * Collects shared helpers: a single Random for range picks, readers for int-length-prefixed byte
 * arrays, string substitution, splitting and thousands grouping, duration formatting, and platform
 * SMS and URL calls. cinitclone creates random from the static initializer, and clears drops it.
 * After clears, the random helpers fail until cinitclone runs again.
 */
package game4;

import java.io.DataInputStream;
import java.util.Random;

public final class Utils {
    private static Random random;

    static {
        Static.regClass(57);
        cinitclone();
    }

    public static void cinitclone() {
        random = new Random();
    }

    public static int randomBelow(int n) {
        // n must be positive, and the result lies in 0..n-1.
        return random.nextInt(n);
    }

    public static int randomJitter() {
        // nextInt(14) gives 0..13, so the result is -7..6.
        return -7 + random.nextInt(14);
    }

    public static byte[] readPrefixedBytes(PacketBuffer buffer) {
        byte[] bytes;
        try {
            // Reads a 4-byte length prefix. A negative length, or one larger than the bytes
            // available, returns null before allocating. For example, a prefix of 5 with 3 bytes
            // left gives null. Any exception, such as end of stream, also gives null.
            int length = buffer.getInput().readInt();
            if (length < 0 || length > buffer.getInput().available()) {
                return null;
            }
            bytes = new byte[length];
            buffer.getInput().read(bytes);
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    public static byte[] readPrefixedPayload(PacketBuffer p) {
        byte[] bytes;
        try {
            // Same length checks and null results as readPrefixedBytes(PacketBuffer).
            int length = p.getInput().readInt();
            if (length < 0 || length > p.getInput().available()) {
                return null;
            }
            bytes = new byte[length];
            p.getInput().read(bytes);
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    public static byte[] readPrefixedBytes(DataInputStream p) {
        byte[] bytes;
        try {
            int length = p.readInt();
            // Same length rules applied directly to a DataInputStream.
            if (length < 0 || length > p.available()) {
                return null;
            }
            bytes = new byte[length];
            p.read(bytes);
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    public static String replaceAll(String text, String from, String to) {
        StringBuffer buf = new StringBuffer();
        int idx;
        String s = text;
        // from must be non-empty, because an empty match sits at 0 on every pass and s never
        // shrinks. Matches are replaced left to right without overlap, so "a-b-c" with "-" to "+"
        // gives "a+b+c".
        while ((idx = s.indexOf(from)) != -1) {
            buf.append(s.substring(0, idx) + to);
            s = s.substring(idx + from.length());
        }
        buf.append(s);
        return buf.toString();
    }

    /**
     * Groups digits in threes from the right with "." and keeps a leading minus: "-1234567" gives
     * "-1.234.567", and "" gives "".
     */
    public static String formatThousands(String input) {
        String out = "";
        String sign = "";
        if (input.equals("")) {
            return out;
        }
        if (input.charAt(0) == '-') {
            sign = "-";
            input = input.substring(1);
        }
        for (int i = input.length() - 1; i >= 0; --i) {
            // The expression measures the distance from the last character. When that distance is
            // a positive multiple of 3, a dot follows the character. For example, "1234" at i=0
            // has distance 3, giving "1." + "234".
            if ((input.length() - 1 - i) % 3 == 0 && input.length() - 1 - i > 0) {
                out = new StringBuilder(String.valueOf(input.charAt(i))).append(".").append(out).toString();
                continue;
            }
            out = new StringBuilder(String.valueOf(input.charAt(i))).append(out).toString();
        }
        out = new StringBuilder(String.valueOf(sign)).append(out).toString();
        return out;
    }

    public static void sendSms(String text, short port) {
        SmsSender.sendSms(text, new StringBuilder("sms://").append(port).toString(),
                new Button("", Clock.getActionHandler(), 88827, null),
                new Button("", Clock.getActionHandler(), 88828, null));
    }

    public static void openUrl(String url) {
        try {
            AppMain.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the application whether or not the platform request throws.
            AppMain.instance.notifyDestroyed();
        }
    }

    /**
     * Splits seconds into days, hours, minutes and seconds and shows the two largest parts. For
     * example, 90061 gives "1d1h", 3725 gives "1h2'" and 65 gives "01:05". Only the mm:ss form
     * zero-pads its parts.
     */
    public static String formatDuration(int time) {
        int minutes = 0;
        if (time >= 60) {
            minutes = time / 60;
            time %= 60;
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
        String str = "";
        if (days > 0) {
            String s = String.valueOf(str);
            str = String.valueOf(s) + days;
            s = String.valueOf(str);
            str = String.valueOf(s) + "d";
            s = String.valueOf(str);
            str = String.valueOf(s) + hours;
            s = String.valueOf(str);
            str = String.valueOf(s) + "h";
        } else if (hours > 0) {
            String s = String.valueOf(str);
            str = String.valueOf(s) + hours;
            s = String.valueOf(str);
            str = String.valueOf(s) + "h";
            s = String.valueOf(str);
            str = String.valueOf(s) + minutes;
            s = String.valueOf(str);
            str = String.valueOf(s) + "'";
        } else {
            // Minutes and seconds below 10 get a leading "0".
            if (minutes > 9) {
                String s = String.valueOf(str);
                str = String.valueOf(s) + minutes;
            } else {
                String s = String.valueOf(str);
                str = String.valueOf(s) + "0";
                s = String.valueOf(str);
                str = String.valueOf(s) + minutes;
            }
            String s = String.valueOf(str);
            str = String.valueOf(s) + ":";
            if (time > 9) {
                s = String.valueOf(str);
                str = String.valueOf(s) + time;
            } else {
                s = String.valueOf(str);
                str = String.valueOf(s) + "0";
                s = String.valueOf(str);
                str = String.valueOf(s) + time;
            }
        }
        return str;
    }

    public static String[] splitString(String input, String delim) {
        // Splits on every occurrence of delim and keeps empty pieces: "a,,b" gives {"a","","b"},
        // and input without delim gives a one-element array. delim must be non-empty, for the same
        // reason as in replaceAll.
        SynchronizedVector vec = new SynchronizedVector();
        String remaining = input;
        int pos = remaining.indexOf(delim);
        while (pos >= 0) {
            vec.addElement(remaining.substring(0, pos));
            remaining = remaining.substring(pos + delim.length());
            pos = remaining.indexOf(delim);
        }
        vec.addElement(remaining);
        String[] result = new String[vec.size()];
        if (vec.size() > 0) {
            for (int i = 0; i < vec.size(); ++i) {
                result[i] = (String) vec.elementAt(i);
            }
            return result;
        }
        return result;
    }

    public static void clears() {
        random = null;
    }
}
