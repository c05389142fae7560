/*
 * parseLines turns newline-separated records of comma-separated fields into display lines, which
 * it collects in result. Each line is name, category, amount and a fourth field. The category
 * picks a tag and one of Point2.labels, and labels[0] joins the thousands-formatted third field to
 * the fourth.
 */
package game4;

public final class ItemParser {
	public String name = "";
	public int type;
	public int width;
	public int height;
	public int amount;
	public int price;
	public int slot;
	public int index;
	public int cost;
	public String label = "";
	public String hint = "";
	public String result = "";
	public String tooltip = "";
	public int level;
	public int rank;
	public Item[] rows;

	public ItemParser() {
		new SynchronizedVector();
	}

	public final void parseLines(String content) {
		String[] lines = Utils.splitString(content, "\n");
		// Cleared on each call, so result holds only the last content parsed.
		this.result = "";

		try {
			for (int n = 0; n < lines.length; ++n) {
				String line = lines[n].trim();
				if (!line.equals("")) {
					// An exception from any step, such as a missing field or a non-numeric
					// category, drops just that line and keeps the lines already built.
					try {
						String[] parts = Utils.splitString(line, ",");
						String entry = parts[0];
						int category = Integer.parseInt(parts[1]);
						// For "Sword,0,12000,3" the entry is "c0Sword", then labels[1], then the
						// formatted 12000, then labels[0] and 3; categories 1, 3 and 4 get tag c1,
						// 2 and 5 get c2, and categories 0 and 4 put no space before their label.
						if (category == 0) {
							entry = "c0" + entry + Point2.labels[1] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						} else if (category == 1) {
							entry = "c1" + entry + " " + Point2.labels[2] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						} else if (category == 2) {
							entry = "c2" + entry + " " + Point2.labels[3] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						} else if (category == 3) {
							entry = "c1" + entry + " " + Point2.labels[4] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						} else if (category == 4) {
							entry = "c1" + entry + Point2.labels[5] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						} else if (category == 5) {
							entry = "c2" + entry + " " + Point2.labels[6] + " "
									+ Utils.formatThousands(parts[2])
									+ " "
									+ Point2.labels[0]
									+ " " + parts[3];
						}

						// A category outside 0 to 5 leaves the bare name as its entry.
						this.result = this.result + entry + "\n";
					} catch (Exception ex) {
						;
					}
				}
			}
		} catch (Exception ex) {
			;
		}

	}
}
