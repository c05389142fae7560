/*
 * Static helpers: random numbers, length-prefixed byte reads from packets or streams, string
 * splitting and replacement, number and time formatting, and platform SMS and URL requests. The
 * Random is created in the static initializer and cleared by clears(), after which the random
 * methods fail until cinitclone() runs again.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

public final class MiscUtil {
   private static Random random;

   static {
      Static.regClass(57);
      cinitclone();
   }

   public static void cinitclone() {
      random = new Random();
   }

   public static int randomInt(int n) {
      return random.nextInt(n);
   }

   public static int randomJitter() {
      // Returns a value from -7 to 6 inclusive, since nextInt(14) yields 0 to 13.
      return -7 + random.nextInt(14);
   }

   /**
    * Returns null instead of throwing on any read error, including a negative length or an early
    * end of stream.
    */
   public static byte[] readPrefixedBytes(Packet pkt) {
      try {
         return readLengthPrefixed(pkt.getInput());
      } catch (Exception e) {
         return null;
      }
   }

   public static byte[] readPrefixedBlock(Packet pkt) {
      try {
         return readLengthPrefixed(pkt.getInput());
      } catch (Exception e) {
         return null;
      }
   }

   public static byte[] readPrefixedBytes(DataInputStream in) {
      try {
         return readLengthPrefixed(in);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Reads a 4-byte big-endian length, then that many bytes in chunks of at most 4096, so a large
    * declared length is not allocated up front. Example: length 10000 reads chunks of up to 4096
    * until 10000 bytes are collected; length 0 returns an empty array.
    */
   private static byte[] readLengthPrefixed(DataInputStream in) throws IOException {
      int length = in.readInt();
      if(length < 0) {
         throw new IOException();
      }

      int chunkSize = Math.min(length, 4096);
      ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
      byte[] chunk = new byte[chunkSize];
      int remaining = length;
      while(remaining > 0) {
         // read may return fewer bytes than asked, so remaining drops by the actual count.
         int n = in.read(chunk, 0, Math.min(remaining, chunkSize));
         if(n < 0) {
            throw new EOFException();
         }
         out.write(chunk, 0, n);
         remaining -= n;
      }

      return out.toByteArray();
   }

   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer result = new StringBuffer();

      int pos;
      // Example: replaceAll("a-b-c", "-", "+") gives "a+b+c".
      while((pos = text.indexOf(target)) != -1) {
         result.append(text.substring(0, pos) + replacement);
         text = text.substring(pos + target.length());
      }

      result.append(text);
      return result.toString();
   }

   public static String formatThousands(String num) {
      String tmp = "";
      String prefix = "";
      if(num.equals("")) {
         return tmp;
      } else {
         if(num.charAt(0) == '-') {
            prefix = "-";
            num = num.substring(1);
         }

         for(int i = num.length() - 1; i >= 0; --i) {
            // Puts a dot before each group of three digits counted from the right; "-1234567"
            // becomes "-1.234.567".
            if((num.length() - 1 - i) % 3 == 0 && num.length() - 1 - i > 0) {
               tmp = num.charAt(i) + "." + tmp;
            } else {
               tmp = num.charAt(i) + tmp;
            }
         }
         return prefix + tmp;
      }
   }

   public static void sendSms(String msg, short port) {
      SmsSender.sendSms(msg,
    		  "sms://" + port,
    		  new Button("", GameCanvas.getActionHandler(), 88827, null),
    		  new Button("", GameCanvas.getActionHandler(), 88828, null));
   }

   public static void openUrl(String url) {
      try {
         MainMidlet.midlet.platformRequest(url);
      } catch (Exception e) {
    	  e.printStackTrace();
    	  return;
      } finally {
         // The midlet is asked to exit whether or not the request succeeded, since finally runs on
         // both paths.
         MainMidlet.midlet.notifyDestroyed();
      }
   }

   /**
    * Takes seconds. From one day up it shows days and hours (93600 gives "1d2h"); from one hour,
    * hours and minutes with an apostrophe (3725 gives "1h2'"); below that, zero-padded mm:ss (65
    * gives "01:05").
    */
   public static String formatDuration(int time) {
      int mins = 0;
      if(time >= 60) {
         mins = time / 60;
         time %= 60;
      }

      int hours = 0;
      if(mins >= 60) {
         hours = mins / 60;
         mins %= 60;
      }

      int days = 0;
      if(hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      String res = "";
      if(days > 0) {
         res = res + days;
         res = res + "d";
         res = res + hours + "h";
         return res;
      } else if(hours > 0) {
         res = res + hours;
         res = res + "h";
         res = res + mins + "\'";
         return res;
      } else {
         if(mins > 9) {
            res = res + mins;
         } else {
            res = res + "0" + mins;
         }

         res = res + ":";
         if(time > 9) {
            res = res + time;
         } else {
            res = res + "0" + time;
         }

         return res;
      }
   }

   /**
    * Splits on each occurrence of delimiter and keeps empty pieces; "a,,b" gives three elements,
    * and text without the delimiter gives a one-element array.
    */
   public static String[] splitString(String str, String delimiter) {
      String[] string = null;
      SyncVector res = new SyncVector();

      int delPos;
      String strNew;
      for(delPos = str.indexOf(delimiter); delPos >= 0; str = strNew) {
         strNew = str.substring(delPos + delimiter.length());
         res.addElement(str.substring(0, delPos));
         delPos = strNew.indexOf(delimiter);
      }

      res.addElement(str);
      string = new String[res.size()];
      if(res.size() > 0) {
         for(int index = 0; index < res.size(); ++index) {
            string[index] = (String)res.elementAt(index);
         }
      }

      return string;
   }

   public static void clears() {
	   random = null;
   }
}
