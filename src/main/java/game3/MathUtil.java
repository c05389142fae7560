/*
 * Integer math and small utilities: sine, cosine and arctangent in degrees scaled by 1024, integer
 * square roots, random ranges, countdown text, string splitting, resource loading, view reset and
 * a fixed-zone calendar. cinitclone runs when the class loads and installs the sine table and the
 * Random. buildTables must then run before cos or atan2Degrees, because the cosine and tangent
 * tables stay null until it derives them. clears nulls all four fields, so the trig and random
 * methods fail until both setup methods run again.
 */
package game3;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class MathUtil {
   // Sine of 0..90 degrees, scaled by 1024
   private static short[] sineTable;
   private static short[] cosineTable;
   /**
    * Tangent per degree scaled by 1024, with Integer.MAX_VALUE at 90 where the cosine is 0;
    * atan2Degrees scans it.
    */
   private static int[] tangentTable;
   private static Random random;

   /**
    * Half-open test: the right and bottom edges are outside, so left 10 with width 5 accepts x
    * from 10 to 14.
    */
   public static boolean inRect(int x, int y, int left, int top, int width, int height) {
      return x >= left && x < left + width && y >= top && y < top + height;
   }

   /**
    * Returns null when the resource is absent. The path resolves against String's class, so a path
    * without a leading slash is looked up in the java.lang package.
    */
   public static DataInputStream openResource(String path) {
      DataInputStream stream = null;
      InputStream input;
      if((input = (new String()).getClass().getResourceAsStream(path)) != null) {
         stream = new DataInputStream(input);
      }

      return stream;
   }

   /**
    * Formats the seconds left until startOrDays + durationOrHours milliseconds with its two
    * largest units, the smaller one zero-padded to two digits; zero or less gives an empty string.
    * For example, 90061 s gives 1d01h, 3725 s gives 1h02m, 125 s gives 2m05s and 7 s gives 07s.
    */
   public static String formatCountdown(long startOrDays, int durationOrHours) {
      String text = "";
      long remaining;
      if((remaining = (startOrDays + (long)durationOrHours - System.currentTimeMillis()) / 1000L) <= 0L) {
         return "";
      } else {
         // From here on the two parameters hold the day and hour counts.
         startOrDays = 0L;
         durationOrHours = 0;
         // minutes and seconds start as whole totals and are reduced to remainders only in the
         // branches that need them.
         int minutes = (int)(remaining / 60L);
         int seconds = (int)remaining;
         if(remaining >= 86400L) {
            startOrDays = remaining / 86400L;
            durationOrHours = (int)(remaining % 86400L / 3600L);
         } else if(remaining >= 3600L) {
            durationOrHours = (int)(remaining / 3600L);
            minutes = (int)(remaining % 3600L / 60L);
         } else if(remaining >= 60L) {
            seconds = (int)(remaining % 60L);
         } else {
            seconds = (int)remaining;
         }

         if(startOrDays > 0L) {
            if(startOrDays >= 10L) {
               if(durationOrHours < 1) {
                  text = String.valueOf(startOrDays) + "d";
               } else if(durationOrHours < 10) {
                  text = String.valueOf(startOrDays) + "d0" + durationOrHours + "h";
               } else {
                  text = String.valueOf(startOrDays) + "d" + durationOrHours + "h";
               }
            } else if(startOrDays < 10L) {
               if(durationOrHours < 1) {
                  text = String.valueOf(startOrDays) + "d";
               } else if(durationOrHours < 10) {
                  text = String.valueOf(startOrDays) + "d0" + durationOrHours + "h";
               } else {
                  text = String.valueOf(startOrDays) + "d" + durationOrHours + "h";
               }
            }
         } else if(durationOrHours > 0) {
            if(durationOrHours >= 10) {
               if(minutes < 1) {
                  text = String.valueOf(durationOrHours) + "h";
               } else if(minutes < 10) {
                  text = String.valueOf(durationOrHours) + "h0" + minutes + "m";
               } else {
                  text = String.valueOf(durationOrHours) + "h" + minutes + "m";
               }
            } else if(durationOrHours < 10) {
               if(minutes < 1) {
                  text = String.valueOf(durationOrHours) + "h";
               } else if(minutes < 10) {
                  text = String.valueOf(durationOrHours) + "h0" + minutes + "m";
               } else {
                  text = String.valueOf(durationOrHours) + "h" + minutes + "m";
               }
            }
         } else if(minutes > 0) {
            if(minutes >= 10) {
               if(seconds >= 10) {
                  text = String.valueOf(minutes) + "m" + seconds + "s";
               } else if(seconds < 10) {
                  text = String.valueOf(minutes) + "m0" + seconds + "s";
               }
            } else if(minutes < 10) {
               if(seconds >= 10) {
                  text = String.valueOf(minutes) + "m" + seconds + "s";
               } else if(seconds < 10) {
                  text = String.valueOf(minutes) + "m0" + seconds + "s";
               }
            }
         } else if(seconds < 10) {
            text = "0" + seconds + "s";
         } else {
            text = seconds + "s";
         }

         return text;
      }
   }

   // Finds the first angle whose scaled tangent reaches |dy / dx|, then maps it to its quadrant
   public static final int atan2Degrees(int dx, int dy) {
      // The arguments are dx and dy. With dx 0 the result is 90 for positive dy and 270 otherwise,
      // including dy 0.
      if(dx == 0) {
         return dy > 0?90:270;
      } else {
         // The ratio is scaled by 1024 to match tangentTable, so |dy| must stay below 2^21 or the
         // shift overflows. For example, dx -10 and dy 10 give 1024, first reached at 45, which
         // the quadrant step turns into 135.
         int ratio = Math.abs((dy << 10) / dx);
         int angle;
         int degree = 0;

         while(true) {
            if(degree > 90) {
               angle = 0;
               break;
            }

            if(tangentTable[degree] >= ratio) {
               angle = degree;
               break;
            }

            ++degree;
         }

         // Folds the first-quadrant angle into the quadrant given by the signs of dx and dy.
         if(dy >= 0 && dx < 0) {
            angle = 180 - angle;
         }

         if(dy < 0 && dx < 0) {
            angle += 180;
         }

         if(dy < 0 && dx >= 0) {
            angle = 360 - angle;
         }

         return angle;
      }
   }

   public static void buildTables() {
      cosineTable = new short[91];
      tangentTable = new int[91];

      for(int degree = 0; degree <= 90; ++degree) {
         cosineTable[degree] = sineTable[90 - degree];
         if(cosineTable[degree] == 0) {
            tangentTable[degree] = Integer.MAX_VALUE;
         } else {
            // At 45 both sine and cosine are 724, so the tangent is 1024.
            tangentTable[degree] = (sineTable[degree] << 10) / cosineTable[degree];
         }
      }

   }

   /**
    * max is exclusive and must exceed min, since Random.nextInt throws on a bound of zero or less.
    */
   public static int randomRange(int min, int max) {
      return min + random.nextInt(max - min);
   }

   public static int randomInt(int bound) {
      return random.nextInt(bound);
   }

   /**
    * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
    */
   public static int abs(int value) {
      return value > 0?value:-value;
   }

   public static final int sin(int angle) {
      int normalized;
      // Each quadrant mirrors into the 0 to 90 table; sin(210) reads sineTable[30] and returns
      // -512.
      if((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
         return sineTable[normalized];
      } else if(normalized >= 90 && normalized < 180) {
         return sineTable[180 - normalized];
      } else {
         return normalized >= 180 && normalized < 270?-sineTable[normalized - 180]:-sineTable[360 - normalized];
      }
   }

   /**
    * cos(120) reads cosineTable[60] and returns -512.
    */
   public static final int cos(int angle) {
      int normalized;
      if((normalized = normalizeAngle(angle)) >= 0 && normalized < 90) {
         return cosineTable[normalized];
      } else if(normalized >= 90 && normalized < 180) {
         return -cosineTable[180 - normalized];
      } else {
         return normalized >= 180 && normalized < 270?-cosineTable[normalized - 180]:cosineTable[360 - normalized];
      }
   }

   /**
    * Adds or subtracts 360 at most once, so only inputs from -360 to 719 land in the 0 to 359
    * range that sin and cos index with.
    */
   public static final int normalizeAngle(int angle) {
      if(angle >= 360) {
         angle -= 360;
      }

      if(angle < 0) {
         angle += 360;
      }

      return angle;
   }

   // Integer square root of the squared distance, by Newton iteration
   public static int distance(int x1, int y1, int x2, int y2) {
      int sumSquares;
      if((sumSquares = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
         return 0;
      } else {
         int guess = (sumSquares + 1) / 2;

         int previous;
         // Stops when the next estimate no longer shrinks and returns the last one, the floor of
         // the root. From (0,0) to (3,4), 25 goes 13, 7, 5 and then 5 again, giving 5.
         do {
            previous = guess;
         } while((guess = (guess + sumSquares / guess) / 2) < previous);

         return previous;
      }
   }

   /**
    * Same Newton loop as distance on a plain value: 10 goes 5, 3 and then 3 again, giving 3. Zero
    * or a negative value gives 0.
    */
   public static int isqrt(int value) {
      if(value <= 0) {
         return 0;
      } else {
         int guess = (value + 1) / 2;
         while(true) {
            int next = (guess + value / guess) / 2;
            int result;
            if(next >= guess) {
               result = guess;
               return result;
            }
            guess = next;
         }
      }
   }

   /**
    * Recursive; pieceIndex is this piece's index, so callers pass 0. The array is sized by the last
    * piece. "a,b,,c" on "," gives {"a","b","","c"}, and a trailing separator adds a trailing "".
    */
   public static String[] splitString(String text, String separator, int pieceIndex) {
      String piece;
      String[] parts;
      int position;
      if((position = text.indexOf(separator)) >= 0) {
         // Recursing first lets the deepest call, which holds the last piece, size the array;
         // pieces are then stored on the way back. For "a,b" the inner call builds a two-slot
         // array holding "b", and the outer call stores "a".
         parts = splitString(text.substring(position + separator.length()), separator, pieceIndex + 1);
         piece = text.substring(0, position);
      } else {
         parts = new String[pieceIndex + 1];
         piece = text.substring(0, text.length());
      }

      parts[pieceIndex] = piece;
      return parts;
   }

   /**
    * Undoes the current translation and resets the clip to the whole screen, which also clears a
    * clip left by Drawing.drawLabeledPanel.
    */
   public static void translateView(ScaledGraphics g) {
      g.translate(-g.getOffsetX(), -g.getOffsetY());
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }

   /**
    * Always uses GMT+7, whatever the device's own zone.
    */
   public static Calendar getServerCalendar() {
      return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
   }

   public static void clears() {
      sineTable = null;
      cosineTable = null;
      tangentTable = null;
      random = null;
   }

   public static void cinitclone() {
      short[] sines = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
      sineTable = sines;
      random = new Random();
   }

   static {
      Static.regClass(62);
      cinitclone();
   }
}
