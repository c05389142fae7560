/*
 * Plain holder for a notice's id, title and body text.
 */
package game3;

public final class Notice {
   public int id;
   public String title;
   public String body;
}
