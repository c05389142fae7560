/*
 * Turns newline-separated text records into display lines. Each line starts with a two-character
 * code, followed by labels from Strings.entryLabels, the amount formatted by
 * MathIo.formatThousands and the record's fourth field.
 */
package game3;

/**
 * Holds listing details; {@link #parseLines} turns comma-separated records
 * into prefixed text lines stored in {@code lines}.
 */
public final class ChatParser
{
    public  String prefix   = "";
    public  int    type;
    public  int    count;
    public  int    level;
    public  int    spacing;
    public  int    flags;
    public  int    width;
    public  int    height;
    public  int    index;
    public  String title    = "";
    public  String subtitle = "";
    public  String lines    = "";
    public  String hint     = "";
    public  int    minValue;
    public  int    maxValue;
    public  Item[] entries;

    public ChatParser()
    {
        new ObjectList();
    }

    /**
     * Rebuilds {@code lines} from one record per line in the form
     * {@code name,kind,amount,extra}; the kind selects prefix and label.
     * Malformed records are skipped.
     */
    public final void parseLines(String text)
    {
        String[] parts = MathIo.splitString(text, "\n");
        // lines is emptied first, so each call replaces earlier output and blank input leaves it
        // empty.
        this.lines = "";

        try
        {
            for (int i = 0; i < parts.length; ++i)
            {
                String line;
                // Lines that are empty after trimming are skipped rather than becoming empty
                // output lines.
                if (!(line = parts[i].trim()).equals(""))
                {
                    try
                    {
                        String[] fields;
                        // A record whose kind is not numeric, or that lacks a field its kind
                        // reads, throws here or below. The inner catch drops it and the other
                        // records are kept.
                        String entry = (fields = MathIo.splitString(line, ","))[0];
                        int kind;
                        // For example, "Bob,1,25000,3" gives "c1Bob", then entryLabels[2], the
                        // formatted 25000, entryLabels[0] and "3", separated by spaces. Kinds 0
                        // and 4 join their label to the name without a space.
                        if ((kind = Integer.parseInt(fields[1])) == 0)
                        {
                            String prefixed = "c0" + entry;
                            entry = prefixed + Strings.entryLabels[1] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }
                        else if (kind == 1)
                        {
                            String prefixed = "c1" + entry;
                            entry = prefixed + " " + Strings.entryLabels[2] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }
                        else if (kind == 2)
                        {
                            String prefixed = "c2" + entry;
                            entry = prefixed + " " + Strings.entryLabels[3] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }
                        else if (kind == 3)
                        {
                            // Kinds 3 and 4 share the c1 code with kind 1, and kind 5 shares c2
                            // with kind 2. Only the label index tells them apart.
                            String prefixed = "c1" + entry;
                            entry = prefixed + " " + Strings.entryLabels[4] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }
                        else if (kind == 4)
                        {
                            String prefixed = "c1" + entry;
                            entry = prefixed + Strings.entryLabels[5] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }
                        else if (kind == 5)
                        {
                            String prefixed = "c2" + entry;
                            entry = prefixed + " " + Strings.entryLabels[6] + " " + MathIo.formatThousands(fields[2]) + " " + Strings.entryLabels[0] + " " + fields[3];
                        }

                        // A kind outside 0 to 5 keeps just the bare name, which is still added as
                        // a line.
                        this.lines = this.lines + entry + "\n";
                    }
                    catch (Exception ex) {}
                }
            }
        }
        catch (Exception ex) {}
    }
}
