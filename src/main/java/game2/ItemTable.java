/*
 * Holds a set of public fields and turns comma-separated history text into display lines.
 * parseLines rebuilds output from scratch: each non-empty line "name,mode,amount,extra" becomes a
 * prefix chosen by mode, then the name, a history word for that mode, the amount with thousands
 * grouping, historyWords[0] and the last field, ending in a newline.
 */
package game2;

public final class ItemTable {
	public int level;
	public int slot;
	public int amount;
	public String label="";
	public int index;
	public int rank;
	public int mode;
	public Item[] entries;
	public int kind;
	public String output;
	public int value;
	public int count;
	public String description="";
	public String note;
	public int total;
	public String detail="";

	public ItemTable() {
		this.output="";
		this.note="";
		new SyncVector();
	}

	public final void parseLines(final String text) {
		final String[] lines=Utils.split(text,"\n");
		this.output="";
		try {
			for (int i=0; i<lines.length; ++i) {
				final String line=lines[i].trim();
				if (!line.equals("")) {
					// A line that fails, such as one with a non-number mode or too few fields, is
					// dropped and the remaining lines still parse.
					try {
						String fieldA;
						final String[] data=Utils.split(line,",");
						String[] s2;
						fieldA=(s2=data)[0];
						final int mode=Integer.parseInt(s2[1]);
						// Modes 1, 3 and 4 share prefix "c1", 2 and 5 share "c2"; modes 0 and 4
						// put no space before their word. Example: "Bob,1,5000,3" becomes "c1Bob "
						// + historyWords[2] + " " + the grouped 5000 + " " + historyWords[0] + "
						// 3".
						if (mode==0) {
							fieldA=String.valueOf("c0")+fieldA;
							fieldA=String.valueOf(fieldA)+Strings.historyWords[1]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						else if (mode==1) {
							fieldA=String.valueOf("c1")+fieldA;
							fieldA=String.valueOf(fieldA)+" "+Strings.historyWords[2]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						else if (mode==2) {
							fieldA=String.valueOf("c2")+fieldA;
							fieldA=String.valueOf(fieldA)+" "+Strings.historyWords[3]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						else if (mode==3) {
							fieldA=String.valueOf("c1")+fieldA;
							fieldA=String.valueOf(fieldA)+" "+Strings.historyWords[4]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						else if (mode==4) {
							fieldA=String.valueOf("c1")+fieldA;
							fieldA=String.valueOf(fieldA)+Strings.historyWords[5]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						else if (mode==5) {
							fieldA=String.valueOf("c2")+fieldA;
							fieldA=String.valueOf(fieldA)+" "+Strings.historyWords[6]+" "+Utils.formatThousands(data[2])+" "+Strings.historyWords[0]+" "+data[3];
						}
						// A mode outside 0 to 5 is still added, as the bare name.
						this.output=String.valueOf(this.output)+fieldA+"\n";
					}
					catch (Exception ex) {}
				}
			}
		}
		catch (Exception ex2) {}
	}
}
