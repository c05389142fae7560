/*
 * Builds a text record by wrapping the title and description into lines at width 155, each with
 * its own font. Kind, options, item ids and flags are kept as given, with the byte kind widened to
 * int.
 */
package app.game2;

public final class TextEntry
{
  public int kind;
  public String[] options;
  public String[] titles;
  public String[] descriptions;
  public short[] itemIds;
  public short flags;

  public TextEntry(byte kind, String title, String description, String[] options, short[] itemIds, short flags)
  {
    this.kind = kind;
    titles = Fonts.titleFont.wrap(title, 155);
    descriptions = Fonts.descriptionFont.wrap(description, 155);
    this.options = options;
    this.itemIds = itemIds;
    this.flags = flags;
  }

}
