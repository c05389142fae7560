/*
 * Plain holder pairing a numeric id with sender and message text.
 */
package app.game2;

public final class ChatLine
{

public int id;
public String sender;
public String message;

}
