/*
 * Integer math and small utilities: degree-based sine and cosine from a first-quadrant lookup
 * table, atan2 by searching a tangent table, square roots and distances by Newton's method, random
 * ranges, string splitting, countdown text, resource loading and point-in-rectangle tests. Class
 * load runs cinitclone, which fills sinTable and creates the shared Random. initTrigTables must
 * then run to derive cosTable and tanTable from sinTable before cos or atan2 are used. clears
 * drops all four, after which both setup steps are needed again.
 */
package game4;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public final class Trig {

    /**
     * Folds the angle into the first quadrant. For example, 150 reads sinTable[30], 200 reads
     * sinTable[20] negated, and 300 reads sinTable[60] negated.
     */
    public static final int sin(int i) {
        i = normalizeAngle(i);
        if (i >= 0 && i < 90)
            return sinTable[i];
        if (i >= 90 && i < 180)
            return sinTable[180 - i];
        if (i >= 180 && i < 270)
            return -sinTable[i - 180];
        else
            return -sinTable[360 - i];
    }

    /**
     * Uses the same folding as sin, with the result negative in the second and third quadrants. It
     * reads cosTable, so initTrigTables must have run.
     */
    public static final int cos(int i) {
        i = normalizeAngle(i);
        if (i >= 0 && i < 90)
            return cosTable[i];
        if (i >= 90 && i < 180)
            return -cosTable[180 - i];
        if (i >= 180 && i < 270)
            return -cosTable[i - 180];
        else
            return cosTable[360 - i];
    }

    /**
     * Adds or subtracts 360 at most once: -90 becomes 270 and 450 becomes 90. Only inputs from
     * -360 to 719 land in 0 to 359, and 720 comes back as 360.
     */
    public static final int normalizeAngle(int i) {
        if (i >= 360)
            i -= 360;
        if (i < 0)
            i += 360;
        return i;
    }

    /**
     * Returns a whole-degree angle from 0 to 359 for the vector with x = i and y = j. It compares
     * |j / i| scaled by 1024 against tanTable, takes the first angle whose tangent reaches that
     * value, and then maps that first-quadrant angle into the vector's quadrant.
     */
    public static final int atan2(int i, int j) {
        // A vertical vector has no usable ratio: positive j gives 90, and zero or negative j gives
        // 270, including for the zero vector.
        if (i == 0)
            if (j > 0)
                return 90;
            else
                return 270;
        // Shifting j left by 10 scales the ratio the same way as the tanTable entries. For
        // example, (1, 1) gives k = 1024, and tanTable[45] is the first entry not below it, so the
        // angle is 45.
        int k = Math.abs((j << 10) / i);
        int l = 0;
        // tanTable[90] holds the int maximum, so the search always stops by 90.
        for (int i1 = 0; i1 <= 90; i1++)
            if (tanTable[i1] >= k) {
                l = i1;
                break;
            }

        // Quadrant fix: (-1, 1) gives 180 - 45 = 135, (-1, -1) gives 225, and (1, -1) gives 315.
        if (j >= 0 && i < 0)
            l = 180 - l;
        if (j < 0 && i < 0)
            l += 180;
        if (j < 0 && i >= 0)
            l = 360 - l;
        return l;
    }

    /**
     * Builds the cosine table by reading sinTable backwards, and each tangent as sinTable[i] *
     * 1024 / cosTable[i]. It needs sinTable from cinitclone. At 90 the cosine entry is
     * sinTable[0], which is zero, so that tangent is set to the int maximum instead of dividing.
     */
    public static void initTrigTables() {
        cosTable = new short[91];
        tanTable = new int[91];
        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sinTable[90 - i];
            if (cosTable[i] == 0)
                tanTable[i] = 0x7fffffff;
            else
                tanTable[i] = (sinTable[i] << 10) / cosTable[i];
        }

    }

    /**
     * Returns a uniform value from start inclusive to end exclusive. Random.nextInt throws
     * IllegalArgumentException unless end is greater than start.
     */
    public static int randomRange(int start, int end) {
        return start + random.nextInt(end - start);
    }

    /**
     * Integer distance by Newton's method, rounded down. The iteration stops once the estimate no
     * longer falls.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        int product;
        if ((product = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)) <= 0)
            return 0;
        int estimate = (product + 1) / 2;
        int previous;
        do {
            previous = estimate;
            // For (3,4) to (0,0): product 25, and estimates go 13, 7, 5, returning 5.
            estimate = (estimate + product / estimate) / 2;
        } while (estimate < previous);
        return previous;
    }

    /**
     * Returns a uniform value from 0 inclusive to max exclusive; max must be positive.
     */
    public static int randomInt(int max) {
        return random.nextInt(max);
    }

    public static int abs(int i) {
        return i <= 0 ? -i : i;
    }

    /**
     * Cancels any translation so later drawing uses screen coordinates, and resets the clip to the
     * full screen. This undoes clips such as the one Panels.drawButton leaves behind.
     */
    public static void centerView(ScaledGraphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Clock.screenWidth, Clock.screenHeight);
    }

    /**
     * Splits text on every occurrence of delim by recursing on the rest of the text after each
     * match. count is the number of pieces already taken, so callers pass 0. The innermost call
     * finds no more delimiters and allocates count + 1 slots, and each level fills its own slot on
     * the way back. For example, "a,b,c" with "," recurses on "b,c" and then "c", allocates 3
     * slots and returns a, b, c. Adjacent or trailing delimiters produce empty strings.
     */
    public static String[] splitString(String text, String delim, int count) {
        int len;
        String parts[];
        if ((len = text.indexOf(delim)) >= 0) {
            parts = splitString(text.substring(len + delim.length()), delim, count + 1);
        } else {
            parts = new String[count + 1];
            len = text.length();
        }
        parts[count] = text.substring(0, len);
        return parts;
    }

    /**
     * Formats the time left until endTime plus timeZoneOffset, both in milliseconds, using the two
     * largest units with the second padded to two digits: days and hours, hours and minutes,
     * minutes and seconds, or seconds alone. A zero hour or minute is dropped after days or hours,
     * but zero seconds still show after minutes. Once the moment has passed, the result is an
     * empty string.
     */
    public static String formatCountdown(long endTime, int timeZoneOffset) {
        String result = "";
        long seconds;
        // Counts whole seconds remaining, truncated, so less than one second counts as passed.
        if ((seconds = (endTime + timeZoneOffset - System.currentTimeMillis()) / 1000L) <= 0L)
            return "";
        long days = 0L;
        long hours = 0L;
        long minutes = seconds / 60L;
        long secs = seconds;
        // For example, 90061 seconds gives 1 day and 1 hour, "1d01h". 3725 gives 1 hour and 2
        // minutes, "1h02m". 125 gives 2 minutes and 5 seconds, "2m05s".
        if (seconds >= 86400L) {
            days = seconds / 86400L;
            hours = seconds % 86400L / 3600L;
        } else if (seconds >= 3600L) {
            hours = seconds / 3600L;
            minutes = seconds % 3600L / 60L;
        } else if (seconds >= 60L)
            secs = seconds % 60L;
        else
            secs = seconds;

        String text;
        if (days > 0L) {
            if (days >= 10L) {
                if (hours < 1L)
                    text = (new StringBuilder(String.valueOf(days))).append("d").toString();
                else if (hours < 10L)
                    text = (new StringBuilder(String.valueOf(days))).append("d0").append(hours).append("h").toString();
                else
                    text = (new StringBuilder(String.valueOf(days))).append("d").append(hours).append("h").toString();
            } else {
                if (days >= 10L)
                    return result;
                if (hours < 1L)
                    text = (new StringBuilder(String.valueOf(days))).append("d").toString();
                else if (hours < 10L)
                    text = (new StringBuilder(String.valueOf(days))).append("d0").append(hours).append("h").toString();
                else
                    text = (new StringBuilder(String.valueOf(days))).append("d").append(hours).append("h").toString();
            }
        } else if (hours > 0L) {
            if (hours >= 10L) {
                if (minutes < 1L)
                    text = (new StringBuilder(String.valueOf(hours))).append("h").toString();
                else if (minutes < 10L)
                    text = (new StringBuilder(String.valueOf(hours))).append("h0").append(minutes).append("m").toString();
                else
                    text = (new StringBuilder(String.valueOf(hours))).append("h").append(minutes).append("m").toString();
            } else {
                if (hours >= 10L)
                    return result;
                if (minutes < 1L)
                    text = (new StringBuilder(String.valueOf(hours))).append("h").toString();
                else if (minutes < 10L)
                    text = (new StringBuilder(String.valueOf(hours))).append("h0").append(minutes).append("m").toString();
                else
                    text = (new StringBuilder(String.valueOf(hours))).append("h").append(minutes).append("m").toString();
            }
        } else {
            String minuteText;
            if (minutes > 0L) {
                if (minutes >= 10L) {
                    if (secs >= 10L)
                        minuteText = (new StringBuilder(String.valueOf(minutes))).append("m").append(secs).append("s").toString();
                    else {
                        if (secs >= 10L)
                            return result;
                        minuteText = (new StringBuilder(String.valueOf(minutes))).append("m0").append(secs).append("s").toString();
                    }
                } else {
                    if (minutes >= 10L)
                        return result;
                    if (secs >= 10L)
                        minuteText = (new StringBuilder(String.valueOf(minutes))).append("m").append(secs).append("s").toString();
                    else {
                        if (secs >= 10L)
                            return result;
                        minuteText = (new StringBuilder(String.valueOf(minutes))).append("m0").append(secs).append("s").toString();
                    }
                }
            } else if (secs < 10L) {
                // Under a minute, single-digit seconds get a leading zero, so 7 gives "07s".
                minuteText = (new StringBuilder("0")).append(secs).append("s").toString();
            } else {
                minuteText = (new StringBuilder(String.valueOf(secs))).append("s").toString();
            }
            text = minuteText;
        }
        return text;
    }

    /**
     * Looks the path up through String.class, so a path without a leading slash resolves relative
     * to that class's package. A missing resource returns null instead of throwing.
     */
    public static DataInputStream openResource(String path) {
        DataInputStream dataStream = null;
        InputStream resourceStream;
        if ((resourceStream = "".getClass().getResourceAsStream(path)) != null)
            dataStream = new DataInputStream(resourceStream);
        return dataStream;
    }

    /**
     * Half-open test: the left and top edges count as inside and the right and bottom edges do
     * not. A zero width or height contains nothing.
     */
    public static boolean contains(int pointX, int pointY, int x, int y, int width, int height) {
        if (pointX >= x && pointX < x + width && pointY >= y && pointY < y + height)
            return true;
        return false;
    }

    /**
     * Integer square root, rounded down, using the same Newton step as distance and stopping when
     * the estimate stops falling. For example, 10 gives estimates 5, 3 and then 3 again, returning
     * 3. Zero and negative inputs give 0.
     */
    public static int sqrt(int product) {
        if (product <= 0)
            return 0;
        int estimate = (product + 1) / 2;
        do {
            int previous = estimate;
            estimate = (estimate + product / estimate) / 2;
            if (estimate >= previous)
                return previous;
        } while (true);
    }

    /**
     * Returns a Calendar for the current time in the fixed zone with ID "GMT+7".
     */
    public static Calendar gmtCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
    }

    /**
     * Releases the tables and the Random. Until cinitclone and initTrigTables run again, sin, cos,
     * atan2 and the random helpers fail with NullPointerException.
     */
    public static void clears() {
        sinTable = null;
        cosTable = null;
        tanTable = null;
        random = null;
    }

    /**
     * First-quadrant table with 91 entries for 0 to 90 degrees; sin and cos reach the other
     * quadrants by reflection.
     */
    private static short sinTable[];

    private static short cosTable[];

    /**
     * Tangent for each whole degree, scaled by 1024 as built by initTrigTables, with the int
     * maximum at 90.
     */
    private static int tanTable[];

    private static Random random;

    /**
     * Fills the 91-entry first-quadrant table and creates the shared Random. Index 0 keeps the
     * array default of 0, and the values rise to 1024 at 89 and 90.
     */
    public static void cinitclone() {
        short asinTable[] = new short[91];
        asinTable[1] = 18;
        asinTable[2] = 36;
        asinTable[3] = 54;
        asinTable[4] = 71;
        asinTable[5] = 89;
        asinTable[6] = 107;
        asinTable[7] = 125;
        asinTable[8] = 143;
        asinTable[9] = 160;
        asinTable[10] = 178;
        asinTable[11] = 195;
        asinTable[12] = 213;
        asinTable[13] = 230;
        asinTable[14] = 248;
        asinTable[15] = 265;
        asinTable[16] = 282;
        asinTable[17] = 299;
        asinTable[18] = 316;
        asinTable[19] = 333;
        asinTable[20] = 350;
        asinTable[21] = 367;
        asinTable[22] = 384;
        asinTable[23] = 400;
        asinTable[24] = 416;
        asinTable[25] = 433;
        asinTable[26] = 449;
        asinTable[27] = 465;
        asinTable[28] = 481;
        asinTable[29] = 496;
        asinTable[30] = 512;
        asinTable[31] = 527;
        asinTable[32] = 543;
        asinTable[33] = 558;
        asinTable[34] = 573;
        asinTable[35] = 587;
        asinTable[36] = 602;
        asinTable[37] = 616;
        asinTable[38] = 630;
        asinTable[39] = 644;
        asinTable[40] = 658;
        asinTable[41] = 672;
        asinTable[42] = 685;
        asinTable[43] = 698;
        asinTable[44] = 711;
        asinTable[45] = 724;
        asinTable[46] = 737;
        asinTable[47] = 749;
        asinTable[48] = 761;
        asinTable[49] = 773;
        asinTable[50] = 784;
        asinTable[51] = 796;
        asinTable[52] = 807;
        asinTable[53] = 818;
        asinTable[54] = 828;
        asinTable[55] = 839;
        asinTable[56] = 849;
        asinTable[57] = 859;
        asinTable[58] = 868;
        asinTable[59] = 878;
        asinTable[60] = 887;
        asinTable[61] = 896;
        asinTable[62] = 904;
        asinTable[63] = 912;
        asinTable[64] = 920;
        asinTable[65] = 928;
        asinTable[66] = 935;
        asinTable[67] = 943;
        asinTable[68] = 949;
        asinTable[69] = 956;
        asinTable[70] = 962;
        asinTable[71] = 968;
        asinTable[72] = 974;
        asinTable[73] = 979;
        asinTable[74] = 984;
        asinTable[75] = 989;
        asinTable[76] = 994;
        asinTable[77] = 998;
        asinTable[78] = 1002;
        asinTable[79] = 1005;
        asinTable[80] = 1008;
        asinTable[81] = 1011;
        asinTable[82] = 1014;
        asinTable[83] = 1016;
        asinTable[84] = 1018;
        asinTable[85] = 1020;
        asinTable[86] = 1022;
        asinTable[87] = 1023;
        asinTable[88] = 1023;
        asinTable[89] = 1024;
        asinTable[90] = 1024;
        sinTable = asinTable;
        random = new Random();
    }

    static {
        // Class load runs cinitclone after the Static.regClass call, so sin and the random helpers
        // are ready at once; cos and atan2 still need initTrigTables.
        Static.regClass(62);
        cinitclone();
    }
}
