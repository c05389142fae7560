/*
 * Static helpers: random numbers, reading int-length-prefixed byte blocks from packets or streams,
 * string replace and split, number and duration formatting, and SMS or URL requests. The Random is
 * created in cinitclone and set to null by clears. randomInt and randomOffset therefore need
 * cinitclone to have run since the last clears.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class Util {

    private static Random random;
    
    static {
        Static.regClass(57);
        cinitclone();
    }
    public static int randomInt(int n) {
        return Util.random.nextInt(n);
    }
    /**
     * Returns a value from -7 to 6, because nextInt(14) gives 0..13.
     */
    public static int randomOffset() {
        return -7 + Util.random.nextInt(14);
    }
    /**
     * Reads a 4-byte big-endian length, then that many bytes. Any exception gives null.
     * readLengthPrefixed does the same steps.
     */
    public static byte[] readPrefixedBytes(Packet packet) {
        try {
            int length = packet.getDataIn().readInt();
            return readBytes(packet.getDataIn(), length);
        } catch(Exception e) {
            return null;
        }
    }
    public static byte[] readLengthPrefixed(Packet packet) {
        try {
            int length = packet.getDataIn().readInt();
            return readBytes(packet.getDataIn(), length);
        } catch(Exception e) {
            return null;
        }
    }
    public static byte[] readPrefixedBytes(DataInputStream stream) {
        try {
            int length = stream.readInt();
            return readBytes(stream, length);
        } catch(Exception e) {
            return null;
        }
    }
    /**
     * Reads in chunks of at most 4096 bytes, so a large declared length is not allocated up front.
     * For example, length 10000 reads 4096, 4096, then 1808. A negative length throws. If the
     * stream ends early, the shorter array read so far is returned, with no error.
     */
    private static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[Math.min(length, 4096)];
        int total = 0;
        while (total < length) {
            int n = in.read(buffer, 0, Math.min(buffer.length, length - total));
            if (n <= 0) {
                break;
            }
            out.write(buffer, 0, n);
            total += n;
        }
        return out.toByteArray();
    }
    /**
     * Replaces matches left to right without overlap. For example, replaceAll("aXbX", "X", "-")
     * gives "a-b-", and a source without oldStr comes back unchanged.
     */
    public static String replaceAll(String source, String oldStr, String newStr) {
		String buffer = new String();
        int index = 0;
        while((index = source.indexOf(oldStr)) != -1) {
            buffer = new StringBuffer().append(buffer).append(source.substring(0, index)).append(newStr).toString();
            source = source.substring(index + oldStr.length());
        }
        buffer = new StringBuffer().append(buffer).append(source).toString();
        return buffer;
    }
    
    /**
     * Walks the digits from the right and puts a dot before every third one from the end. For
     * example, "-1234567" gives "-1.234.567". The empty string returns "".
     */
    public static String formatThousands(String source) {
        String result = "";
        String mark = "";
        if(source.equals(""))
        return result;
        if(source.charAt(0) == '-') {// negative number
            mark = "-";
            source = source.substring(1);// drop the minus sign
        }
        for(int i = source.length() - 1; i >= 0; i--) {
            if((source.length() - 1 - i) % 3 == 0 && source.length() - 1 - i > 0) // a dot before every group of three digits
				result = new StringBuilder().append(source.charAt(i)).append(".").append(result).toString();
            else
                result = new StringBuilder().append(source.charAt(i)).append(result).toString();
        }
        return new StringBuilder().append(mark).append(result).toString();
    }
    public static void sendSms(String message, short number) {
        // The SMS goes to an sms: address built from number, with two handler buttons carrying the
        // ids 88827 and 88828.
        SmsSender.send(message, new StringBuilder().append("sms://").append(number).toString(), new MenuButton("", Game.getHandler(), 88827, null), new MenuButton("", Game.getHandler(), 88828, null));
    }
    
    /**
     * The midlet is destroyed in finally, so the app exits whether or not the platform request
     * succeeds.
     */
    public static void openUrl(String url) {
        try {
            AppMidlet.instance.platformRequest(url);
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
        AppMidlet.instance.notifyDestroyed();
		}
    }
    public static void cinitclone() {
        Util.random = new Random();
    }
    /**
     * Moves overflow from seconds into minutes, minutes into hours and hours into days, then shows
     * only the two largest units. For example, 90061 gives 1d1h, 3700 gives 1h1', and 75 gives
     * 01:15.
     */
    public static String formatDuration(int s) {// seconds as days, hours, minutes and seconds
        int m = 0;
        if(s >= 60) {
            m = s / 60;
            s %= 60;
        }
        int h = 0;
        if(m >= 60) {
            h = m / 60;
            m %= 60;
        }
        int d = 0;
        if(h >= 24) {
            d = h / 24;
            h %= 24;
        }
        String result = "";
        if(d > 0) {
            result = new StringBuilder().append(result).append(d).toString();
            result = new StringBuilder().append(result).append("d").toString();
            result = new StringBuilder().append(result).append(h).append("h").toString();
        } else if(h > 0) {
            result = new StringBuilder().append(result).append(h).toString();
            result = new StringBuilder().append(result).append("h").toString();
            result = new StringBuilder().append(result).append(m).append("'").toString();
        } else {
            result = m > 9 ? new StringBuilder().append(result).append(m).toString() : new StringBuilder().append(result).append("0").append(m).toString();
            result = new StringBuilder().append(result).append(":").toString();
            result = s > 9 ? new StringBuilder().append(result).append(s).toString() : new StringBuilder().append(result).append("0").append(s).toString();
        }
        return result;
    }
    /**
     * Splits on every occurrence of token and keeps empty pieces. For example, splitString("a,,b",
     * ",") gives "a", "", "b".
     */
    public static String[] splitString(String str, String token) {
        SyncVector elements = new SyncVector();
        int index = str.indexOf(token);
        while(index >= 0) {
            elements.addElement(str.substring(0, index));
            str = str.substring(index + token.length());
            index = str.indexOf(token);
        }
        // The remaining tail is always added, so the result has at least one element, and the size
        // check below always passes.
        elements.addElement(str);
        String[] result = new String[elements.size()];
        if(elements.size() > 0) {
            for(int i = 0; i < elements.size(); i++) {
                result[i] = (String)elements.elementAt(i);
            }
            return result;
        } 
        return result;
    }
    public static void clears() {
        Util.random = null;

    }

}
