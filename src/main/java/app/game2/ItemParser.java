/*
 * Turns newline-separated comma records into display text in parsedText. The numeric second field
 * of each record picks a prefix code and label, and the record's fields are joined around them.
 * The constructor sets only the string fields, to empty strings.
 */
package app.game2;

public final class ItemParser {
	public String title;
	public int level;
	public String subtitle;
	public String hint;
	public String parsedText;
	public int cost;
	public int damage;
	public int speed;
	public int maxHealth;
	public int rank;
	public int armor;
	public int range;
	public int quantity;
	public Item[] items;
	public String tag;
	public int index;

	public ItemParser() {
		this.title = "";
		this.subtitle = "";
		this.parsedText = "";
		this.hint = "";
		this.tag = "";

		new SyncVector();
	}

	public final void parseItems(String s) {
		String[] rows = Util.splitString(s, "\n");
		// Reset on every call, so parsedText holds only the latest input's lines.
		this.parsedText = "";
		try {

			for (int i = 0; i < rows.length; i++) {
				String row;
				// Rows are trimmed first, so blank or whitespace-only rows add nothing.
				if (!(row = rows[i].trim()).equals("")) {
					// A bad row, such as one with a non-numeric category or too few fields, throws
					// here and is silently dropped while later rows still run.
					try {
						String[] fields = Util.splitString(row, ",");
						String typeId = fields[0];

						int categoryId;
						String line;
						// A category outside 0 to 5 needs only two fields and yields the bare type
						// id.
						if ((categoryId = Integer.parseInt(fields[1])) == 0) {

							// For example, "7,0,1500,3" gives "c07", then labels[1] with no space
							// before it, then the formatted 1500, labels[0] and "3".
							line = "c0" + typeId + Strings.labels[1]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else if (categoryId == 1) {

							line = "c1" + typeId + " " + Strings.labels[2]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else if (categoryId == 2) {

							line = "c2" + typeId + " " + Strings.labels[3]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else if (categoryId == 3) {

							line = "c1" + typeId + " " + Strings.labels[4]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else if (categoryId == 4) {

							line = "c1" + typeId + Strings.labels[5]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else if (categoryId == 5) {

							line = "c2" + typeId + " " + Strings.labels[6]
									+ " "
									+ Util.formatThousands(fields[2])
									+ " " + Strings.labels[0] + " "
									+ fields[3];
						} else
							line = typeId;

						// Every kept row ends in a newline, so non-empty output has a trailing
						// one.
						this.parsedText = this.parsedText + line + "\n";
					} catch (Exception ex) {
					}
				}
			}
			return;
		} catch (Exception ex) {
		}
	}
}
