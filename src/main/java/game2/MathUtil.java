/*
 * Provides integer-only maths and small helpers. Angles are whole degrees, and sin and cos return
 * values scaled by 1024, read from 0..90 degree tables. atan2 finds an angle by searching a
 * tangent table. Loading the class runs cinitclone, which fills sinTable and random; buildTables
 * must then run before cos or atan2, because it derives cosTable and tanTable from sinTable.
 * clears nulls all four statics, so afterwards both setup steps are needed again.
 */
package game2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class MathUtil {

    private static short[] sinTable;
    /**
     * cosTable mirrors sinTable and is null until buildTables runs.
     */
    private static short[] cosTable;

    /**
     * tanTable holds the tangent scaled by 1024 for 0..90 degrees and is filled by buildTables.
     */
    private static int[] tanTable;
    private static Random random;

    static {
        Static.regClass(62);
        // Runs once at class load, so sin, randomInt and randomInRange work without any explicit
        // setup call.
        cinitclone();
    }

    public static void cinitclone() {

        // sine of 0..90 degrees, scaled by 1024
        final short[] _sin = new short[91];

        _sin[1] = 18;

        _sin[2] = 36;

        _sin[3] = 54;

        _sin[4] = 71;

        _sin[5] = 89;

        _sin[6] = 107;

        _sin[7] = 125;

        _sin[8] = 143;

        _sin[9] = 160;

        _sin[10] = 178;

        _sin[11] = 195;

        _sin[12] = 213;

        _sin[13] = 230;

        _sin[14] = 248;

        _sin[15] = 265;

        _sin[16] = 282;

        _sin[17] = 299;

        _sin[18] = 316;

        _sin[19] = 333;

        _sin[20] = 350;

        _sin[21] = 367;

        _sin[22] = 384;

        _sin[23] = 400;

        _sin[24] = 416;

        _sin[25] = 433;

        _sin[26] = 449;

        _sin[27] = 465;

        _sin[28] = 481;

        _sin[29] = 496;

        _sin[30] = 512;

        _sin[31] = 527;

        _sin[32] = 543;

        _sin[33] = 558;

        _sin[34] = 573;

        _sin[35] = 587;

        _sin[36] = 602;

        _sin[37] = 616;

        _sin[38] = 630;

        _sin[39] = 644;

        _sin[40] = 658;

        _sin[41] = 672;

        _sin[42] = 685;

        _sin[43] = 698;

        _sin[44] = 711;

        _sin[45] = 724;

        _sin[46] = 737;

        _sin[47] = 749;

        _sin[48] = 761;

        _sin[49] = 773;

        _sin[50] = 784;

        _sin[51] = 796;

        _sin[52] = 807;

        _sin[53] = 818;

        _sin[54] = 828;

        _sin[55] = 839;

        _sin[56] = 849;

        _sin[57] = 859;

        _sin[58] = 868;

        _sin[59] = 878;

        _sin[60] = 887;

        _sin[61] = 896;

        _sin[62] = 904;

        _sin[63] = 912;

        _sin[64] = 920;

        _sin[65] = 928;

        _sin[66] = 935;

        _sin[67] = 943;

        _sin[68] = 949;

        _sin[69] = 956;

        _sin[70] = 962;

        _sin[71] = 968;

        _sin[72] = 974;

        _sin[73] = 979;

        _sin[74] = 984;

        _sin[75] = 989;

        _sin[76] = 994;

        _sin[77] = 998;

        _sin[78] = 1002;

        _sin[79] = 1005;

        _sin[80] = 1008;

        _sin[81] = 1011;

        _sin[82] = 1014;

        _sin[83] = 1016;

        _sin[84] = 1018;

        _sin[85] = 1020;

        _sin[86] = 1022;

        _sin[87] = 1023;

        _sin[88] = 1023;

        _sin[89] = 1024;

        _sin[90] = 1024;

        sinTable = _sin;
        random = new Random();
    }

    /**
     * Builds cosTable by reading sinTable backwards, so cosTable[30] = sinTable[60] = 887. Builds
     * tanTable as sin * 1024 / cos, which gives 724 * 1024 / 724 = 1024 at 45 degrees.
     */
    public static void buildTables() {
        cosTable = new short[91];
        tanTable = new int[91];

        for (int i = 0; i <= 90; ++i) {
            cosTable[i] = sinTable[90 - i];
            // tangent scaled by 1024
            if (cosTable[i] == 0) {
                // cosTable[90] is sinTable[0], which is 0, so 90 degrees gets Integer.MAX_VALUE
                // instead of a division by zero.
                tanTable[i] = Integer.MAX_VALUE;
            } else {
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
            }
        }
    }

    /**
     * Folds the angle into 0..90 degrees. For 150, sinTable[180 - 150] = sinTable[30] = 512. For
     * -30, the angle normalizes to 330 and the last branch returns -sinTable[30] = -512.
     */
    public static final int sin(int deg) {
        int deg_360;

        if ((deg_360 = normalizeAngle(deg)) >= 0 && deg_360 < 90) {
            return sinTable[deg_360];
        }
        if (deg_360 >= 90 && deg_360 < 180) {
            return sinTable[180 - deg_360];
        }
        if (deg_360 >= 180 && deg_360 < 270) {
            return -sinTable[deg_360 - 180];
        }
        return -sinTable[360 - deg_360];
    }

    /**
     * Uses the same quadrant folding as sin, with the signs of cosine. For 120, it returns
     * -cosTable[60] = -sinTable[30] = -512. Needs buildTables to have run.
     */
    public static final int cos(int deg) {
        int deg_360;

        if ((deg_360 = normalizeAngle(deg)) >= 0 && deg_360 < 90) {
            return cosTable[deg_360];
        }
        if (deg_360 >= 90 && deg_360 < 180) {
            return -cosTable[180 - deg_360];
        }
        if (deg_360 >= 180 && deg_360 < 270) {
            return -cosTable[deg_360 - 180];
        }
        return cosTable[360 - deg_360];
    }

    /**
     * Takes x first and returns whole degrees in 0..359. When x is 0, any y that is not positive,
     * including 0, yields 270.
     */
    public static final int atan2(int x, int y) {
        int ratio;
        int deg = 0;

        if (x == 0)
            return y > 0 ? 90 : 270;

        ratio = Math.abs((y << 10) / x);

        // Picks the first degree whose scaled tangent reaches the ratio. For x = 10 and y = 10 the
        // ratio is 1024, and tanTable[45] is 1024, so the result is 45. Ratios above tanTable[89]
        // stop at 90, because tanTable[90] is Integer.MAX_VALUE.
        for (int deg_current = 0; deg_current <= 90; ++deg_current) {
            if (tanTable[deg_current] >= ratio) {
                deg = deg_current;
                break;
            }
        }

        // Maps the first-quadrant angle by the signs of x and y. From 45, x = -10 with y = 10
        // gives 135, x = -10 with y = -10 gives 225, and x = 10 with y = -10 gives 315.
        if (y >= 0 && x < 0) {
            deg = 180 - deg;
        }
        if (y < 0 && x < 0) {
            deg += 180;
        }
        if (y < 0 && x >= 0) {
            deg = 360 - deg;
        }
        return deg;
    }

    /**
     * Shifts by 360 at most once, so only inputs from -360 to 719 land in 0..359. For example, 400
     * becomes 40 and -30 becomes 330.
     */
    public static final int normalizeAngle(int deg) {
        if (deg >= 360) {
            deg -= 360;
        }
        if (deg < 0) {
            deg += 360;
        }
        return deg;
    }

    /**
     * min is inclusive and max is exclusive. max must exceed min, because Random.nextInt rejects a
     * bound that is not positive.
     */
    public static int randomInRange(int min, int max) {
        return min + random.nextInt(max - min);
    }

    // integer square root of the squared distance, by Newton's method
    public static int distance(int x1, int y1, int x2, int y2) {
        int sum;
        // Coincident points return 0 here, which also keeps the Newton loop from dividing by zero.
        if ((sum = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0) {
            return 0;
        }
        int increment = (sum + 1) / 2;
        int result;
        do {
            result = increment;
            // For points 3 and 4 apart, sum is 25: the guess goes 13, then 7, then 5, and 5 is
            // returned.
            increment = (result + sum / result) / 2;
        } while (increment < result);

        return result;
    }

    public static int randomInt(int max) {
        return random.nextInt(max);
    }
    
    /**
     * Like Math.abs, this returns Integer.MIN_VALUE unchanged, because its negation overflows.
     */
    public static int abs(int x) {
        return x > 0 ? x : -x;
    }

    /**
     * Undoes any translation and resets the clip to the full screen; no pixels are drawn.
     */
    public static void clearScreen(ScaledGraphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }

    /**
     * Splits recursively, with count as the index of the current piece, so callers pass 0. The
     * array is allocated at the deepest call, sized by the number of delimiters found. For "a,b,c"
     * with "," the result is {"a","b","c"}; a trailing delimiter, as in "a,", yields a final empty
     * string.
     */
    public static String[] splitString(String text, String delimiter, int count) {
        int index;
        String[] ret;
        if ((index = text.indexOf(delimiter)) >= 0) {
            ret = splitString(text.substring(index + delimiter.length()), delimiter, count + 1);
        } else {
            ret = new String[count + 1];
            index = text.length();
        }
        ret[count] = text.substring(0, index);
        return ret;
    }

    // remaining time until time + factor, formatted like "2d05h", "3h10m" or "07s"
    public static String formatCountdown(long time, int factor) {
        String prefix = "";
        // time and factor are in milliseconds. The remainder is whole seconds, and anything under
        // one second returns an empty string.
        time = (time + factor - System.currentTimeMillis()) / 1000L;

        if (time <= 0L)
            return "";

        long days = 0L;
        long hours = 0L;
        long minutes = time / 60L;
        long seconds = time;

        // Keeps the two largest units. 90000 s gives days 1, hours 1, shown as "1d01h". 3725 s
        // gives hours 1, minutes 2, shown as "1h02m". 125 s gives "2m05s", and 7 s gives "07s".
        // The smaller unit is zero-padded below 10 and left out entirely when it is 0 in the day
        // and hour cases.
        if (time >= 86400L) {
            days = time / 86400L;
            hours = time % 86400L / 3600L;
        } else if (time >= 3600L) {
            hours = time / 3600L;
            minutes = time % 3600L / 60L;
        } else if (time >= 60L) {
            seconds = time % 60L;
        } else {
            seconds = time;
        }

        if (days > 0L) {
            if (days >= 10L) {
                if (hours < 1L) {
                    prefix = new StringBuilder(String.valueOf(days)).append("d").toString();
                } else if (hours < 10L) {
                    prefix = new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString();
                } else {
                    prefix = new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString();
                }
            } else if (days >= 10L) {
                return prefix;
            } else if (hours < 1L) {
                prefix = new StringBuilder(String.valueOf(days)).append("d").toString();
            } else if (hours < 10L) {
                prefix = new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString();
            } else {
                prefix = new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString();
            }

        } else if (hours > 0L) {
            if (hours >= 10L) {
                if (minutes < 1L) {
                    prefix = new StringBuilder(String.valueOf(hours)).append("h").toString();
                } else if (minutes < 10L) {
                    prefix = new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString();
                } else {
                    prefix = new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString();
                }
            } else if (hours >= 10L) {
                return prefix;
            } else if (minutes < 1L) {
                prefix = new StringBuilder(String.valueOf(hours)).append("h").toString();
            } else if (minutes < 10L) {
                prefix = new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString();
            } else {
                prefix = new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString();
            }
        } else if (minutes > 0L) {
            if (minutes >= 10L) {
                if (seconds >= 10L) {
                    prefix = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
                } else if (seconds >= 10L) {
                    return prefix;
                } else {
                    prefix = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
                }
            } else if (minutes >= 10L) {
                return prefix;
            } else if (seconds >= 10L) {
                prefix = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
            } else if (seconds >= 10L) {
                return prefix;
            } else {
                prefix = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
            }

        } else if (seconds < 10L) {
            prefix = new StringBuilder("0").append(seconds).append("s").toString();
        } else {
            prefix = new StringBuilder(String.valueOf(seconds)).append("s").toString();
        }

        return prefix;
    }

    /**
     * Loads through String's Class, so a path starting with "/" is read from the classpath root.
     * Returns null when no resource is found.
     */
    public static DataInputStream openResource(String path) {
        DataInputStream dis = null;
        InputStream openResource;
        if ((openResource = "".getClass().getResourceAsStream(path)) != null) {
            dis = new DataInputStream(openResource);
        }
        return dis;
    }

    /**
     * Uses half-open bounds: a point at rx + rw or at ry + rh is outside.
     */
    public static boolean inRect(int px, int py, int rx, int ry, int rw, int rh) {
        if (px >= rx && px < rx + rw && py >= ry && py < ry + rh) {
            return true;
        }
        return false;
    }

    /**
     * Returns the floor of the square root by Newton's method. For 10, the guesses go 5, then 3,
     * then 3 again, so 3 is returned.
     */
    public static int sqrt(int val) {
        if (val <= 0) {
            return 0;
        }
        int increment = (val + 1) / 2;
        int result;
        do {
            result = increment;
            increment = (result + val / result) / 2;
        } while (increment < result);

        return result;
    }

    public static Calendar getGmt7Calendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }
    
    /**
     * Afterwards sin, cos, atan2 and the random helpers fail until cinitclone and buildTables run
     * again.
     */
    public static void clears() {
        sinTable = null;
        cosTable = null;
        tanTable = null;
        random = null;
    }
}
