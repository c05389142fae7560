/*
 * Mutable record holding an int type and sender and text strings, all unset until assigned.
 */
package app.game;

public final class Message {

    public int type;
    public String sender;
    public String text;
}
