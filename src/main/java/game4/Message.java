/*
 * Plain holder that pairs a kind code with title and text strings.
 */
package game4;

public final class Message {

    public int kind;

    public String title;

    public String text;
}
