package game3;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class MathUtil {
   // Sine of 0..90 degrees, scaled by 1024
   private static short[] sineTable;
   /**
    * cos(d) is stored as sineTable[90-d]. buildTables fills it, so it only exists after that call.
    */
   private static short[] cosineTable;
   /**
    * Tangent scaled by 1024. At 90 degrees the cosine is 0, so that entry is Integer.MAX_VALUE.
    */
   private static int[] tangentTable;
   private static Random random;

   /**
    * Half-open test: x in [left, left+width), y in [top, top+height).
    */
   public static boolean inRect(int var1, int var2, int var3, int var4, int var5, int var6) {
      return var1 >= var3 && var1 < var3 + var5 && var2 >= var4 && var2 < var4 + var6;
   }

   /**
    * Returns null when the resource is not found.
    */
   public static DataInputStream openResource(String var0) {
      DataInputStream var1 = null;
      InputStream var2;
      if((var2 = (new String()).getClass().getResourceAsStream(var0)) != null) {
         var1 = new DataInputStream(var2);
      }

      return var1;
   }

   /**
    * Remaining seconds are (start + duration - now) / 1000; zero or less gives "". Shows the two
    * largest units with the second padded: 90061 gives "1d01h", 3725 gives "1h02m", 125 gives
    * "2m05s", 7 gives "07s". A zero second unit is dropped only for days and hours ("1d").
    */
   public static String formatCountdown(long var0, int var2) {
      String var3 = "";
      long var4;
      if((var4 = (var0 + (long)var2 - System.currentTimeMillis()) / 1000L) <= 0L) {
         return "";
      } else {
         var0 = 0L;
         var2 = 0;
         int var6 = (int)(var4 / 60L);
         int var7 = (int)var4;
         if(var4 >= 86400L) {
            var0 = var4 / 86400L;
            var2 = (int)(var4 % 86400L / 3600L);
         } else if(var4 >= 3600L) {
            var2 = (int)(var4 / 3600L);
            var6 = (int)(var4 % 3600L / 60L);
         } else if(var4 >= 60L) {
            var7 = (int)(var4 % 60L);
         } else {
            var7 = (int)var4;
         }

         if(var0 > 0L) {
            if(var0 >= 10L) {
               if(var2 < 1) {
                  var3 = String.valueOf(var0) + "d";
               } else if(var2 < 10) {
                  var3 = String.valueOf(var0) + "d0" + var2 + "h";
               } else {
                  var3 = String.valueOf(var0) + "d" + var2 + "h";
               }
            } else if(var0 < 10L) {
               if(var2 < 1) {
                  var3 = String.valueOf(var0) + "d";
               } else if(var2 < 10) {
                  var3 = String.valueOf(var0) + "d0" + var2 + "h";
               } else {
                  var3 = String.valueOf(var0) + "d" + var2 + "h";
               }
            }
         } else if(var2 > 0) {
            if(var2 >= 10) {
               if(var6 < 1) {
                  var3 = String.valueOf(var2) + "h";
               } else if(var6 < 10) {
                  var3 = String.valueOf(var2) + "h0" + var6 + "m";
               } else {
                  var3 = String.valueOf(var2) + "h" + var6 + "m";
               }
            } else if(var2 < 10) {
               if(var6 < 1) {
                  var3 = String.valueOf(var2) + "h";
               } else if(var6 < 10) {
                  var3 = String.valueOf(var2) + "h0" + var6 + "m";
               } else {
                  var3 = String.valueOf(var2) + "h" + var6 + "m";
               }
            }
         } else if(var6 > 0) {
            if(var6 >= 10) {
               if(var7 >= 10) {
                  var3 = String.valueOf(var6) + "m" + var7 + "s";
               } else if(var7 < 10) {
                  var3 = String.valueOf(var6) + "m0" + var7 + "s";
               }
            } else if(var6 < 10) {
               if(var7 >= 10) {
                  var3 = String.valueOf(var6) + "m" + var7 + "s";
               } else if(var7 < 10) {
                  var3 = String.valueOf(var6) + "m0" + var7 + "s";
               }
            }
         } else if(var7 < 10) {
            var3 = "0" + var7 + "s";
         } else {
            var3 = var7 + "s";
         }

         return var3;
      }
   }

   // Finds the first angle whose scaled tangent reaches |dy / dx|, then maps it to its quadrant
   public static final int atan2Degrees(int var0, int var1) {
      // var0 is dx and var1 is dy. With dx 0 the result is 90 for positive dy and 270 otherwise,
      // including dy 0.
      if(var0 == 0) {
         return var1 > 0?90:270;
      } else {
         int var2 = Math.abs((var1 << 10) / var0);
         int var4;
         int var5 = 0;

         while(true) {
            if(var5 > 90) {
               var4 = 0;
               break;
            }

            // Takes the first degree whose tangent reaches the ratio, so results round up. Entry
            // 90 is MAX_VALUE, so the search ends by 90.
            if(tangentTable[var5] >= var2) {
               var4 = var5;
               break;
            }

            ++var5;
         }

         // Folds the first-quadrant angle into the quadrant of (dx, dy), counterclockwise from +x.
         if(var1 >= 0 && var0 < 0) {
            var4 = 180 - var4;
         }

         if(var1 < 0 && var0 < 0) {
            var4 += 180;
         }

         if(var1 < 0 && var0 >= 0) {
            var4 = 360 - var4;
         }

         return var4;
      }
   }

   /**
    * Needs sineTable from cinitclone. Must run before cos or atan2Degrees. For 45 degrees: (724 <<
    * 10) / 724 = 1024.
    */
   public static void buildTables() {
      cosineTable = new short[91];
      tangentTable = new int[91];

      for(int var0 = 0; var0 <= 90; ++var0) {
         cosineTable[var0] = sineTable[90 - var0];
         if(cosineTable[var0] == 0) {
            tangentTable[var0] = Integer.MAX_VALUE;
         } else {
            tangentTable[var0] = (sineTable[var0] << 10) / cosineTable[var0];
         }
      }

   }

   /**
    * Min is inclusive and max exclusive. Random.nextInt throws when max is not greater than min.
    */
   public static int randomRange(int var0, int var1) {
      return var0 + random.nextInt(var1 - var0);
   }

   public static int randomInt(int var0) {
      return random.nextInt(var0);
   }

   public static int abs(int var0) {
      return var0 > 0?var0:-var0;
   }

   /**
    * Folds any quadrant onto the 0-90 table; the result is scaled by 1024, e.g. sin(30) = 512 and
    * sin(270) = -1024.
    */
   public static final int sin(int var0) {
      int var1;
      if((var1 = normalizeAngle(var0)) >= 0 && var1 < 90) {
         return sineTable[var1];
      } else if(var1 >= 90 && var1 < 180) {
         return sineTable[180 - var1];
      } else {
         return var1 >= 180 && var1 < 270?-sineTable[var1 - 180]:-sineTable[360 - var1];
      }
   }

   /**
    * cos(60) reads cosineTable[60], which is sineTable[30], giving 512.
    */
   public static final int cos(int var0) {
      int var1;
      if((var1 = normalizeAngle(var0)) >= 0 && var1 < 90) {
         return cosineTable[var1];
      } else if(var1 >= 90 && var1 < 180) {
         return -cosineTable[180 - var1];
      } else {
         return var1 >= 180 && var1 < 270?-cosineTable[var1 - 180]:cosineTable[360 - var1];
      }
   }

   /**
    * Applies only one wrap, so only inputs from -360 to 719 land in 0..359.
    */
   public static final int normalizeAngle(int var0) {
      if(var0 >= 360) {
         var0 -= 360;
      }

      if(var0 < 0) {
         var0 += 360;
      }

      return var0;
   }

   // Integer square root of the squared distance, by Newton iteration
   public static int distance(int var0, int var1, int var2, int var3) {
      int var4;
      if((var4 = (var0 - var2) * (var0 - var2) + (var1 - var3) * (var1 - var3)) <= 0) {
         return 0;
      } else {
         int var6 = (var4 + 1) / 2;

         int var5;
         do {
            var5 = var6;
         } while((var6 = (var6 + var4 / var6) / 2) < var5);

         return var5;
      }
   }

   /**
    * Same Newton loop as distance, so isqrt(25) is 5.
    */
   public static int isqrt(int var0) {
      if(var0 <= 0) {
         return 0;
      } else {
         int var3 = (var0 + 1) / 2;
         while(true) {
            int var2 = (var3 + var0 / var3) / 2;
            int var1;
            if(var2 >= var3) {
               var1 = var3;
               return var1;
            }
            var3 = var2;
         }
      }
   }

   /**
    * Recursive; var2 is this piece's index, so callers pass 0. The array is sized by the last
    * piece. "a,b,,c" on "," gives {"a","b","","c"}, and a trailing separator adds a trailing "".
    */
   public static String[] splitString(String var0, String var1, int var2) {
      String var5;
      String[] var3;
      int var6;
      if((var6 = var0.indexOf(var1)) >= 0) {
         var3 = splitString(var0.substring(var6 + var1.length()), var1, var2 + 1);
         var5 = var0.substring(0, var6);
      } else {
         var3 = new String[var2 + 1];
         var5 = var0.substring(0, var0.length());
      }

      var3[var2] = var5;
      return var3;
   }

   /**
    * Undoes any translation and resets the clip to the full screen, clearing clips left by
    * drawLabeledPanel.
    */
   public static void translateView(ScaledGraphics var0) {
      var0.translate(-var0.getOffsetX(), -var0.getOffsetY());
      var0.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }

   /**
    * Server times use the fixed GMT+7 zone, whatever the device zone.
    */
   public static Calendar getServerCalendar() {
      return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
   }

   /**
    * After this, sin, cos, atan2Degrees and the random helpers throw NullPointerException until
    * cinitclone and buildTables run again.
    */
   public static void clears() {
      sineTable = null;
      cosineTable = null;
      tangentTable = null;
      random = null;
   }

   public static void cinitclone() {
      // 91 entries, one per whole degree from 0 to 90, indexed directly by sin.
      short[] var0 = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
      sineTable = var0;
      random = new Random();
   }

   static {
      // Static init runs only cinitclone; the cosine and tangent tables still need buildTables.
      Static.regClass(62);
      cinitclone();
   }
}
