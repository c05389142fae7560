/*
 * Plain holder for a map's kind, size, depth, labels, title and entities.
 */
package app.game;

public final class MapData {
  public byte kind;
  public TimedEntity[] entities;
  public int depth;
  public String[] labels;
  public String title;
  public int width;
  public int height;
}
