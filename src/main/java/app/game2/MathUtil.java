package app.game2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Integer trigonometry in whole degrees scaled by 1024: sin(30) is 512, sin(210) is -512, cos(120)
 * is -512. Also holds random, parsing and time helpers. The static initializer fills only sinTable
 * and rng, so cos and atan2Deg need buildTables first.
 */
public final class MathUtil
{

/** Sine lookup table: sin[k] for k=0..90 degrees (values scaled by 1024). */
private static short[] sinTable;
/** Cosine lookup table: cos[k] = sinTable[90-k]; filled by buildTables(). */
private static short[] cosTable;
/** Tangent lookup table: tan[k] = (sin[k]<<10)/cos[k] (fixed-point scaled). */
private static int[] tanTable;
/** Shared random number generator. */
private static Random rng;

/**
 * Builds the cosine and tangent tables from the sine table.
 * Must be called once before cos() or atan2Deg() are used.
 */
public static void buildTables()
{
    // Allocate cosine table (0-90 inclusive = 91 entries)
    cosTable = new short[91];
    // Allocate tangent table
    tanTable = new int[91];
    // For k=45, sin and cos are both 724, so the tangent entry is (724<<10)/724 = 1024.
    for (int k = 0; k <= 90; k++)
    {
        // cos(k) = sin(90-k) by identity
        cosTable[k] = sinTable[90 - k];
        // tan(k) = sin(k)/cos(k) as fixed-point: shift left 10 for precision
        if (cosTable[k] == 0)
        {
            // Tangent of 90 degrees is mathematically infinite
            tanTable[k] = Integer.MAX_VALUE;
        }
        else
        {
            // Fixed-point division: (sin<<10) / cos
            tanTable[k] = (sinTable[k] << 10) / cosTable[k];
        }
    }
}

/**
 * Returns sin(angleDegrees) scaled by 1024. Handles negative angles.
 *
 * @param angle angle in integer degrees
 * @return sin(angle) * 1024
 */
public static final int sin(int angle)
{
    // Normalize to [0, 360)
    angle = normalizeAngle(angle);
    // Use table lookup depending on the quadrant
    if (angle >= 0 && angle < 90)
    {
        // Q1: positive rising
        return sinTable[angle];
    }
    else if (angle >= 90 && angle < 180)
    {
        // Q2: positive falling (mirror of Q1)
        return sinTable[180 - angle];
    }
    else if (angle >= 180 && angle < 270)
    {
        // Q3: negative rising (negate Q1)
        return -sinTable[angle - 180];
    }
    else
    {
        // Q4: negative falling (negate Q1 mirrored)
        return -sinTable[360 - angle];
    }
}

/**
 * Returns cos(angleDegrees) scaled by 1024. Handles negative angles.
 *
 * @param angle angle in integer degrees
 * @return cos(angle) * 1024
 */
public static final int cos(int angle)
{
    // Normalize to [0, 360)
    angle = normalizeAngle(angle);
    // Use cosine table depending on the quadrant
    if (angle >= 0 && angle < 90)
    {
        // Q1: use cosTable directly
        return (int) cosTable[angle];
    }
    else if (angle >= 90 && angle < 180)
    {
        // Q2: negate cos(180-angle) — negative cosine
        return -cosTable[180 - angle];
    }
    else if (angle >= 180 && angle < 270)
    {
        // Q3: negate cos(angle-180) — negative cosine
        return -cosTable[angle - 180];
    }
    else
    {
        // Q4: positive cosine mirrored
        return cosTable[360 - angle];
    }
}

/**
 * Computes the arctangent of (y/x) and returns the angle in degrees [0, 360].
 * Uses a linear search over the tangent table. Handles x=0 (vertical line).
 *
 * @param x horizontal component (denominator)
 * @param y vertical component (numerator)
 * @return angle in degrees
 */
public static final int atan2Deg(int x, int y)
{
    // Returns 90 for positive y and 270 otherwise, including y=0.
    if (x == 0)
    {
        // Vertical line: atan2 = 90 or 270 degrees
        return y > 0 ? 90 : 270;
    }
    // Compute |y/x| in fixed-point (shift 10 bits)
    int ratio = Math.abs((y << 10) / x);
    // Linear search through tanTable to find angle (0-90°)
    int angle;
    // ratio is |y/x| scaled by 1024, and y must stay within about ±2,000,000 so that y<<10 does
    // not overflow. The search takes the first angle whose tangent reaches the ratio, rounding up.
    // x=10, y=10 gives ratio 1024 and angle 45.
    for (angle = 0; angle <= 90; angle++)
    {
        // Stop when we find the table entry >= our ratio
        if (tanTable[angle] >= ratio)
        {
            break;
        }
    }
    if (angle > 90)
    {
        // No table entry reached the ratio
        angle = 0;
    }
    // Adjust angle based on quadrant
    if (y >= 0 && x < 0)
    {
        // Q2: angle measured from 180
        angle = 180 - angle;
    }
    // Quadrant examples: (-10,10) gives 135, (-10,-10) gives 225, (10,-10) gives 315. A negative y
    // with a zero reference angle returns 360, not 0.
    if (y < 0 && x < 0)
    {
        // Q3: angle measured from 180
        angle += 180;
    }
    if (y < 0 && x >= 0)
    {
        // Q4: angle = 360 - reference angle
        angle = 360 - angle;
    }
    return angle;
}

/**
 * Brings an angle one full turn towards the range [0, 360) degrees.
 * Subtracts 360 once if too large, adds 360 once if negative.
 *
 * @param angle angle in degrees
 * @return adjusted angle
 */
public static final int normalizeAngle(int angle)
{
    // Only one turn is added or removed, so the result is in [0,360) only for inputs in
    // [-360,720). For example, 725 gives 365 and -400 gives -40, which sin and cos would then use
    // as out-of-range table indexes.
    if (angle >= 360)
    {
        // Subtract full rotation if too large
        angle -= 360;
    }
    if (angle < 0)
    {
        // Add full rotation if negative
        angle += 360;
    }
    return angle;
}

/**
 * Returns a pseudo-random integer in [min, max).
 * Uses the shared rng instance.
 *
 * @param min inclusive lower bound
 * @param max exclusive upper bound
 * @return random int in [min, max)
 */
public static int randomRange(int min, int max)
{
    // nextInt(range) gives [0, range), then add min
    return min + rng.nextInt(max - min);
}

/**
 * Computes the integer Euclidean distance between two 2D points.
 * Uses an integer square root approximation.
 *
 * @param x1 first point X
 * @param y1 first point Y
 * @param x2 second point X
 * @param y2 second point Y
 * @return integer distance
 */
public static int distance(int x1, int y1, int x2, int y2)
{
    // Squared distance before rooting
    int distSq = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
    // Coordinate differences must stay below about 32768 per axis or distSq overflows. Equal
    // points return 0 here.
    if (distSq <= 0)
    {
        return 0;
    }
    // Newton–Raphson integer square root: iterate until the guess stops falling
    int guess = (distSq + 1) / 2;
    while (true)
    {
        // Each step is a truncated (guess + n/guess)/2. For n=100 the guesses are 50, 26, 14, 10,
        // 10, returning 10.
        int nextGuess = (guess + distSq / guess) / 2;
        if (nextGuess >= guess)
        {
            return guess;
        }
        guess = nextGuess;
    }
}

/**
 * Returns a pseudo-random integer in [0, low).
 * Uses the shared rng instance.
 *
 * @param low exclusive upper bound
 * @return random int in [0, low)
 */
public static int randomInt(int low)
{
    // low must be positive or Random.nextInt throws IllegalArgumentException. randomRange has the
    // same rule for max - min.
    return rng.nextInt(low);
}

/**
 * Returns the absolute value of v.
 *
 * @param v input value
 * @return |v|
 */
public static int abs(int v)
{
    // Integer.MIN_VALUE has no positive counterpart, so it comes back unchanged.
    return v > 0 ? v : -v;
}

/**
 * Translates the graphics context by the negative of its current offset so that
 * all subsequent coordinates are in screen space.
 * Also resets the clip rect to the full canvas.
 *
 * @param g the graphics context to reset to screen coordinates
 */
public static void applyViewOffset(Graphics2 g)
{
    // Undo current offset back to screen origin
    g.translate(-g.getOffsetX(), -g.getOffsetY());
    // Set clip to full canvas
    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
}

/**
 * Splits a string by a delimiter and returns an array of token strings.
 * Recursive implementation: caller starts with startIndex=0.
 *
 * @param str      input string
 * @param sep      delimiter substring
 * @param startIndex starting array index (accumulates during recursion)
 * @return array of tokens split by sep
 */
public static String[] splitString(String str, String sep, int startIndex)
{
    // Recursion goes one level per separator. The deepest call allocates the array and each level
    // fills its slot on the way back. "a,b,,c" with "," gives {"a","b","","c"}, and a trailing
    // separator adds a final empty token. sep must not be empty, since indexOf("") is 0 and the
    // recursion would never end.
    int pos = str.indexOf(sep);
    String[] result;
    if (pos >= 0)
    {
        // Delimiter found: recurse on the remainder after the delimiter
        result = splitString(str.substring(pos + sep.length()), sep, startIndex + 1);
    }
    else
    {
        // No more delimiters: create a new array sized for all tokens
        // startIndex + 1 entries needed (indices 0..startIndex)
        result = new String[startIndex + 1];
        // The remaining whole string is the last token
        pos = str.length();
    }
    // Store the token preceding the delimiter at the current slot
    result[startIndex] = str.substring(0, pos);
    return result;
}

/**
 * Formats the remaining time from now until the given epoch time (milliseconds)
 * into a compact string like "2h30m" or "5d12h".
 * Uses progressive unit selection: days, then hours, then minutes, then seconds.
 *
 * @param endTimeMs   end timestamp in milliseconds since epoch
 * @param offsetMs    offset added to endTimeMs before computing
 * @return formatted remaining-time string, or empty string if time has passed
 */
public static String formatRemaining(long endTimeMs, int offsetMs)
{
    String result = "";
    // Compute remaining seconds
    long remaining = (endTimeMs + (long) offsetMs - System.currentTimeMillis()) / 1000L;
    // Time is truncated to whole seconds, so less than one second left also gives "".
    if (remaining <= 0L)
    {
        // Already expired; no display
        return result;
    }
    // Extract units progressively: days → hours → minutes → seconds
    long days = 0L;
    long hours = 0L;
    long minutes = remaining / 60L;
    long seconds = remaining;
    // At most two units are shown, the second zero-padded to two digits: 9000 s gives "2h30m",
    // 90061 s "1d01h", 125 s "2m05s", 7 s "07s". After days or hours a zero second unit is
    // dropped, e.g. 86400 s gives "1d". Below an hour, minutes come from the initial remaining/60.
    if (remaining >= 86400L)
    {
        // >= 1 day: extract days and leftover hours
        days = remaining / 86400L;
        hours = remaining % 86400L / 3600L;
    }
    else if (remaining >= 3600L)
    {
        // >= 1 hour: extract hours and leftover minutes
        hours = remaining / 3600L;
        minutes = remaining % 3600L / 60L;
    }
    else if (remaining >= 60L)
    {
        // >= 1 minute: extract minutes and seconds
        seconds = remaining % 60L;
    }
    if (days > 0L)
    {
        // Include hours suffix only if hours >= 1
        if (days >= 10L)
        {
            result = hours < 1L ? new StringBuilder(String.valueOf(days)).append("d").toString()
                : (hours < 10L
                ? new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString()
                : new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString());
        }
        else if (days < 10L)
        {
            result = hours < 1L ? new StringBuilder(String.valueOf(days)).append("d").toString()
                : (hours < 10L
                ? new StringBuilder(String.valueOf(days)).append("d0").append(hours).append("h").toString()
                : new StringBuilder(String.valueOf(days)).append("d").append(hours).append("h").toString());
        }
    }
    else if (hours > 0L)
    {
        if (hours >= 10L)
        {
            result = minutes < 1L ? new StringBuilder(String.valueOf(hours)).append("h").toString()
                : (minutes < 10L
                ? new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString()
                : new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString());
        }
        else if (hours < 10L)
        {
            result = minutes < 1L ? new StringBuilder(String.valueOf(hours)).append("h").toString()
                : (minutes < 10L
                ? new StringBuilder(String.valueOf(hours)).append("h0").append(minutes).append("m").toString()
                : new StringBuilder(String.valueOf(hours)).append("h").append(minutes).append("m").toString());
        }
    }
    else if (minutes > 0L)
    {
        if (minutes >= 10L)
        {
            if (seconds >= 10L)
            {
                result = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
            }
            else if (seconds < 10L)
            {
                result = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
            }
        }
        else if (minutes < 10L)
        {
            if (seconds >= 10L)
            {
                result = new StringBuilder(String.valueOf(minutes)).append("m").append(seconds).append("s").toString();
            }
            else if (seconds < 10L)
            {
                result = new StringBuilder(String.valueOf(minutes)).append("m0").append(seconds).append("s").toString();
            }
        }
    }
    else
    {
        // Only seconds remaining: "42s" or "05s"
        result = seconds < 10L ? new StringBuilder("0").append(seconds).append("s").toString()
            : new StringBuilder(String.valueOf(seconds)).append("s").toString();
    }
    return result;
}

/**
 * Opens a bundled resource file as a DataInputStream.
 * Returns null if the resource is not found.
 *
 * @param filename the resource path
 * @return DataInputStream for reading binary resource, or null if not found
 */
public static DataInputStream openResource(String filename)
{
    // Names without a leading '/' resolve against the package of String, so resource paths should
    // be absolute.
    DataInputStream dis = null;
    InputStream is;
    // Load via the String class
    if ((is = (new String()).getClass().getResourceAsStream(filename)) != null)
    {
        dis = new DataInputStream(is);
    }
    return dis;
}

/**
 * Tests whether point (px, py) lies within the rectangle defined by (rx, ry, rw, rh).
 *
 * @param px point X
 * @param py point Y
 * @param rx rectangle left edge
 * @param ry rectangle top edge
 * @param rw rectangle width
 * @param rh rectangle height
 * @return true if (px, py) is inside the rectangle
 */
public static boolean inRect(int px, int py, int rx, int ry, int rw, int rh)
{
    // Right and bottom edges are excluded: (10,10) lies outside a 10x10 rectangle at (0,0).
    return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
}

/**
 * Computes the integer square root of n, rounded down, using the Newton–Raphson method.
 * Returns 0 for n <= 0.
 *
 * @param n input value
 * @return sqrt(n), rounded down
 */
public static int sqrt(int n)
{
    if (n <= 0)
    {
        return 0;
    }
    // Initial guess: (n+1)/2
    int guess = (n + 1) / 2;
    while (true)
    {
        // Newton–Raphson update: (guess + n/guess) / 2
        int nextGuess = (guess + n / guess) / 2;
        if (nextGuess >= guess)
        {
            return guess;
        }
        guess = nextGuess;
    }
}

/**
 * Returns a Calendar instance set to GMT+7.
 *
 * @return Calendar in GMT+7
 */
public static Calendar getGmt7Calendar()
{
    // A new Calendar is created on each call, so changes to one are not seen by later callers.
    return Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
}

/**
 * Releases the lookup tables and the random number generator.
 */
public static void clears()
{
    // After this, sin, cos, atan2Deg and the random helpers fail until cinitclone and buildTables
    // run again. cinitclone alone does not rebuild cosTable or tanTable.
    sinTable = null;
    cosTable = null;
    tanTable = null;
    rng = null;
}

static
{
    Static.regClass(62);
    cinitclone();
}

/**
 * Fills the sine table and creates the random number generator.
 */
public static void cinitclone()
{
    // Sine lookup table for 0-90 degrees (scaled ×1024)
    sinTable = new short[]
    {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160,   // 0-9
        178, 195, 213, 230, 248, 265, 282, 299, 316, 333, // 10-19
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496, // 20-29
        512, 527, 543, 558, 573, 587, 602, 616, 630, 644, // 30-39
        658, 672, 685, 698, 711, 724, 737, 749, 761, 773, // 40-49
        784, 796, 807, 818, 828, 839, 849, 859, 868, 878, // 50-59
        887, 896, 904, 912, 920, 928, 935, 943, 949, 956, // 60-69
        962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, // 70-79
        1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, // 80-89
        1024 // 90
    };
    // The default Random constructor picks its own seed, so sequences differ between runs.
    rng = new Random();
}

}
