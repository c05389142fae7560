/*
 * Integer math and small helpers. Angles are whole degrees, and sine and cosine come back scaled
 * by 1024 from a 91-entry first-quadrant sine table that cinitclone fills. The cosine table and
 * the tangent ratios used by atan2 are derived from it only when buildCosTables runs, so that call
 * must come before cos or atan2. clears nulls every table and the shared Random, and the lookups
 * then throw NullPointerException until cinitclone and buildCosTables run again.
 */
package app.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class MathUtil {

    private static short[] sinTable;
    private static short[] cosTable;
    private static int[] tanRatios;
    private static Random random;

    /**
     * Needs sinTable filled. Cosine of d is read as sine of 90 - d, and tanRatios[d] =
     * sin*1024/cos rises with d; at d 45 it is 724*1024/724 = 1024. Only d 90 has a zero cosine,
     * so it gets Integer.MAX_VALUE, which makes atan2's search stop by 90.
     */
    public static void buildCosTables() {

        cosTable = new short[91];
        tanRatios = new int[91];

        for (int i = 0; i <= 90; ++i) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0) {
                tanRatios[i] = Integer.MAX_VALUE;
            } else {
                tanRatios[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    /**
     * Folds the normalized angle into 0..90: 90..179 reads 180 - a, 180..269 negates the entry at
     * a - 180, and 270..359 negates the entry at 360 - a. For 210 this returns -sinTable[30] =
     * -512.
     */
    public static final int sin(int angle) {
        int res;
        if ((res = normalizeAngle(angle)) >= 0 && res < 90) {
            return sinTable[res];
        } else if (res >= 90 && res < 180) {
            return sinTable[180 - res];
        } else {
            return res >= 180 && res < 270 ? -sinTable[res - 180] : -sinTable[360 - res];
        }
    }

    /**
     * Same folding with cosine signs, negative from 90 to 269. For 120 it returns -cosTable[60],
     * which is -sinTable[30] = -512.
     */
    public static final int cos(int angle) {
        int res;
        if ((res = normalizeAngle(angle)) >= 0 && res < 90) {
            return cosTable[res];
        } else if (res >= 90 && res < 180) {
            return -cosTable[180 - res];
        } else {
            return res >= 180 && res < 270 ? -cosTable[res - 180] : (int) cosTable[360 - res];
        }
    }

    /**
     * Returns degrees for the vector (x, y). When x is 0 the result is 90 for positive y and 270
     * otherwise, including at 0,0. Otherwise it takes the first degree whose tangent ratio reaches
     * |y*1024/x|, so results round up. For (10, 10) the ratio 1024 is first reached at 45, and
     * (-10, 10) maps to 135. A |y| above 2097151 overflows the shift.
     */
    public static final int atan2(int x, int y) {
        if (x == 0) {
            return y > 0 ? 90 : 270;
        } else {

            int ratio, i;
            // tangent scaled by 1024, looked up in the first quadrant
            ratio = Math.abs((y << 10) / x);

            int res = 0;
            for (i = 0; i <= 90; ++i) {

                if (tanRatios[i] >= ratio) {
                    res = i;
                    break;
                }
            }

            // Moves the first-quadrant angle into the vector's quadrant. A negative y with a ratio
            // of 0 gives 360, not 0.
            if (y >= 0 && x < 0) {
                res = 180 - res;
            }
            if (y < 0 && x < 0) {
                res += 180;
            }
            if (y < 0 && x >= 0) {
                res = 360 - res;
            }

            return res;
        }
    }

    /**
     * Adds or subtracts 360 only once, so only inputs from -360 to 719 land in 0..359; for example
     * -30 gives 330.
     */
    public static final int normalizeAngle(int n) {
        if (n >= 360) {
            n -= 360;
        }

        if (n < 0) {
            n += 360;
        }

        return n;
    }

    /**
     * Uniform from min inclusive to max exclusive; max must exceed min or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static int randomRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * Integer Newton iteration that stops once the guess no longer falls, giving the root rounded
     * down. Example: (0,0) to (3,4) gives 25, then guesses 13, 7 and 5, returning 5. Coordinate
     * differences above 46340 overflow the square.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int distSq = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        if (distSq <= 0) {
            return 0;
        }

        int guess = (distSq + 1) / 2;
        int prev;
        do {
            prev = guess;
            guess = (guess + distSq / guess) / 2;
        } while (guess < prev);

        return prev;
    }

    /**
     * Returns 0..n-1; n must be positive.
     */
    public static int randomInt(int n) {
        return random.nextInt(n);
    }

    /**
     * Integer.MIN_VALUE comes back unchanged because its negation overflows.
     */
    public static int abs(int n) {
        return n > 0 ? n : -n;
    }

    /**
     * Undoes any translation by moving back by the current origin, then clips to the full screen.
     * This also clears a clip left by drawBannerWithText.
     */
    public static void translateToOrigin(ScaledGraphics g) {
        g.translate(-g.getOriginX(), -g.getOriginY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Recurses once per delimiter and allocates the array at the deepest call, where the piece
     * count is known. Each level fills its own slot on the way back, so callers pass start 0. For
     * ("a,b", ",", 0) the call on "b" at 1 allocates 2 and stores "b", and the outer call stores
     * "a". Empty pieces are kept, and the delimiter must be non-empty or the recursion never ends.
     */
    public static String[] splitString(String s, String delimiter, int start) {
        String[] result;
        int delimiterIndex;
        if ((delimiterIndex = s.indexOf(delimiter)) >= 0) {
            result = splitString(s.substring(delimiterIndex + delimiter.length()), delimiter, start + 1);
        } else {
            result = new String[start + 1];
            delimiterIndex = s.length();
        }

        result[start] = s.substring(0, delimiterIndex);
        return result;
    }

    /**
     * Formats the time left until endTime + duration milliseconds as at most two units, with the
     * smaller one zero-padded. A zero smaller unit is dropped after days or hours but kept after
     * minutes. 90061 s gives 1d01h, 3725 s gives 1h02m, 120 s gives 2m00s and 7 s gives 07s. The
     * result is empty when less than one whole second remains.
     */
    public static String formatCountdown(long endTime, int duration) {
        String returnText = "";
        long totalSeconds;
        if ((totalSeconds = (endTime + duration - System.currentTimeMillis()) / 1000L) <= 0L) {
            return "";
        }
        long days = 0L;
        long hours = 0L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds;
        if (totalSeconds >= 86400L) {
            days = totalSeconds / 86400L;
            hours = totalSeconds % 86400L / 3600L;
        } else if (totalSeconds >= 3600L) {
            hours = totalSeconds / 3600L;
            minutes = totalSeconds % 3600L / 60L;
        } else if (totalSeconds >= 60L) {
            seconds = totalSeconds % 60L;
        } else {
            seconds = totalSeconds;
        }

        if (days > 0L) {
            if (days >= 10L) {
                returnText = hours < 1L ? new StringBuilder(String.valueOf(days)).append("d").toString() : (hours < 10L ? new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString() : new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString());
            } else if (days < 10L) {
                returnText = hours < 1L ? new StringBuilder(String.valueOf(days)).append("d").toString() : (hours < 10L ? new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString() : new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString());
            }
        } else if (hours > 0L) {
            if (hours >= 10L) {
                returnText = minutes < 1L ? new StringBuilder(String.valueOf(hours)).append("h").toString() : (minutes < 10L ? new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString() : new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString());
            } else if (hours < 10L) {
                returnText = minutes < 1L ? new StringBuilder(String.valueOf(hours)).append("h").toString() : (minutes < 10L ? new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString() : new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString());
            }
        } else if (minutes > 0L) {
            if (minutes >= 10L) {
                if (seconds >= 10L) {
                    returnText = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
                } else if (seconds < 10L) {
                    returnText = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
                }
            } else if (minutes < 10L) {
                if (seconds >= 10L) {
                    returnText = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
                } else if (seconds < 10L) {
                    returnText = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
                }
            }
        } else {
            returnText = seconds < 10L ? new StringBuilder("0").append(seconds).append("s").toString() : new StringBuilder(String.valueOf(seconds)).append("s").toString();
        }

        return returnText;
    }

    /**
     * Resolves the name through String's Class using Class.getResourceAsStream rules, so a name
     * without a leading slash is relative to java.lang. Returns null when the resource is absent;
     * the caller owns the stream.
     */
    public static DataInputStream openResource(String resourceName) {
        DataInputStream result = null;
        InputStream input;
        if ((input = "".getClass().getResourceAsStream(resourceName)) != null) {
            result = new DataInputStream(input);
        }

        return result;
    }

    /**
     * Left and top edges count as inside, right and bottom do not; x 10 with width 5 accepts 10 to
     * 14.
     */
    public static boolean isInside(int pointX, int pointY, int x, int y, int width, int height) {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }

    /**
     * Same iteration as distance. Example: 25 gives guesses 13, 7 and 5.
     */
    public static int sqrt(int n) {
        // Zero or negative input returns 0 instead of entering the division loop.
        if (n <= 0) {
            return 0;
        }

        int i = (n + 1) / 2;
        int prev;
        do {
            prev = i;
            i = (i + n / i) / 2;
        } while (i < prev);

        return prev;
    }

    /**
     * Uses a fixed GMT+7 zone, so date and hour fields are the same whatever the device's own zone
     * is.
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }

    public static void clears() {
        sinTable = null;
        cosTable = null;
        tanRatios = null;
        random = null;
    }

    static {
        // Registers the class with Static under id 62, then fills the sine table and Random; the
        // cosine and tangent tables are left to buildCosTables.
        Static.regClass(62);
        cinitclone();
    }

    /**
     * Index 0 keeps the array default of 0, entries 89 and 90 are both 1024, and each call
     * replaces the shared Random with a new one.
     */
    public static void cinitclone() {
        // sine of 0..90 degrees, scaled by 1024
        sinTable = new short[91];
        sinTable[1] = 18;
        sinTable[2] = 36;
        sinTable[3] = 54;
        sinTable[4] = 71;
        sinTable[5] = 89;
        sinTable[6] = 107;
        sinTable[7] = 125;
        sinTable[8] = 143;
        sinTable[9] = 160;
        sinTable[10] = 178;
        sinTable[11] = 195;
        sinTable[12] = 213;
        sinTable[13] = 230;
        sinTable[14] = 248;
        sinTable[15] = 265;
        sinTable[16] = 282;
        sinTable[17] = 299;
        sinTable[18] = 316;
        sinTable[19] = 333;
        sinTable[20] = 350;
        sinTable[21] = 367;
        sinTable[22] = 384;
        sinTable[23] = 400;
        sinTable[24] = 416;
        sinTable[25] = 433;
        sinTable[26] = 449;
        sinTable[27] = 465;
        sinTable[28] = 481;
        sinTable[29] = 496;
        sinTable[30] = 512;
        sinTable[31] = 527;
        sinTable[32] = 543;
        sinTable[33] = 558;
        sinTable[34] = 573;
        sinTable[35] = 587;
        sinTable[36] = 602;
        sinTable[37] = 616;
        sinTable[38] = 630;
        sinTable[39] = 644;
        sinTable[40] = 658;
        sinTable[41] = 672;
        sinTable[42] = 685;
        sinTable[43] = 698;
        sinTable[44] = 711;
        sinTable[45] = 724;
        sinTable[46] = 737;
        sinTable[47] = 749;
        sinTable[48] = 761;
        sinTable[49] = 773;
        sinTable[50] = 784;
        sinTable[51] = 796;
        sinTable[52] = 807;
        sinTable[53] = 818;
        sinTable[54] = 828;
        sinTable[55] = 839;
        sinTable[56] = 849;
        sinTable[57] = 859;
        sinTable[58] = 868;
        sinTable[59] = 878;
        sinTable[60] = 887;
        sinTable[61] = 896;
        sinTable[62] = 904;
        sinTable[63] = 912;
        sinTable[64] = 920;
        sinTable[65] = 928;
        sinTable[66] = 935;
        sinTable[67] = 943;
        sinTable[68] = 949;
        sinTable[69] = 956;
        sinTable[70] = 962;
        sinTable[71] = 968;
        sinTable[72] = 974;
        sinTable[73] = 979;
        sinTable[74] = 984;
        sinTable[75] = 989;
        sinTable[76] = 994;
        sinTable[77] = 998;
        sinTable[78] = 1002;
        sinTable[79] = 1005;
        sinTable[80] = 1008;
        sinTable[81] = 1011;
        sinTable[82] = 1014;
        sinTable[83] = 1016;
        sinTable[84] = 1018;
        sinTable[85] = 1020;
        sinTable[86] = 1022;
        sinTable[87] = 1023;
        sinTable[88] = 1023;
        sinTable[89] = 1024;
        sinTable[90] = 1024;
        random = new Random();
    }
}
