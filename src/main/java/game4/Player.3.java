/*
 * Picks a sprite frame number for a player from its state, a private flag and a delay counter, and
 * stores an x/y draw offset for the item in the fifth inventory slot. The one method first clears
 * both offset fields, then checks three switch tables in a fixed order: the state-3 table, then
 * the unflagged table, then the flagged table. It returns from inside whichever table it enters.
 * The state-3 table and the flagged table hold the same frames and offsets case for case, so state
 * 3 draws like the flagged case whatever the flag holds. Only item ids 443, 523, 485 and 524 get
 * an offset, and any other id leaves it at (0,0).
 */
package game4;

/**
 * Adds to Entity the state, inventory slots and counters that selectFrame reads, plus the two
 * offset fields it writes.
 */
public class Player extends Entity{
	/**
	 * A new Player starts in state 5, which is not 3, so selectFrame uses one of the
	 * flag-dependent tables until state is set to 3.
	 */
	public int state = 5;
	public int frameCount;
	/**
	 * Chooses between the two tables used outside state 3: false selects the unflagged table
	 * (frames 9, 41, 70 and so on), and true selects the table shared with state 3. Java starts it
	 * at false.
	 */
	private boolean flagged;
	/**
	 * Five entries, all null until filled. selectFrame reads index 4, the last one, and
	 * dereferences slots[4].info.id on every path, including default cases. So slot 4 and its info
	 * must be non-null before the call, or a NullPointerException is thrown.
	 */
	public Item[] slots = new Item[5];
	/**
	 * The switch key in selectFrame. Only exact matches of the listed values pick a case. Any
	 * other value, such as 0, a negative number or a value between listed ones like 2 or 30, goes
	 * to default.
	 */
	public short frameDelayA;
	private int fallTicks;
	/**
	 * Together with adjustY, this is the offset output of selectFrame. It holds whatever the most
	 * recent call chose, and each call overwrites it.
	 */
	private int adjustX = 0;
	private int adjustY = 0;













	// Picks the animation frame for the current delay counter and sets the draw offset of the item held in slot 4.
	private int selectFrame(){
		// The reset matters because each case writes the offsets only when slot 4 holds one of ids
		// 443, 523, 485 or 524. Without it, any other item would keep the offset left by the
		// previous call; with it, that item falls back to (0,0).
		adjustX = 0;
		adjustY = 0;
		// State 3 is tested before flagged, so a player in state 3 always takes this table. Every
		// case here, default included, returns, so control never reaches the later switches.
		if(this.state == 3){
			// Frames returned by this table rise with the delay: 1 gives 13, 3 gives 45, 94 gives
			// 1142, and 206 gives 2459. Default also returns 13, the same frame as delay 1.
			switch(frameDelayA){
			case 1:
				// Ids 443 and 523 get identical offsets in every case of all three tables.
				// Changing one without the other makes the two items draw in different places.
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				adjustX = 4;
				adjustY = -4;
				} else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				adjustX = 4;
				adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -6;
				}
				// The returned frame depends only on the delay and the table, never on the item.
				// The if chain above it only decides the offset.
				return 13;
			case 3:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -6;
				}
				return 45;
			case 5:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 73;
			case 7:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 101;
			// Example: state 3, delay 10 and slot 4 holding id 485 give adjustX -1 and adjustY -4,
			// and the call returns 137. The same call with id 524 gives (-9,-7) and still returns
			// 137.
			case 10:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 137;
			case 18:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 365;
			case 20:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 391;
			case 22:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 417;
			// Delays 29 and 32 shift every listed item further left than the cases around them.
			// For example, 443 goes from x 4 at delay 22 to x 1 here, and 524 goes from -9 to -11.
			case 29:
				if(this.slots[4].info.id == 443){
					adjustX = 1;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 1;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 524){
					adjustX = -11;
					adjustY = -6;
				}
				return 472;
			case 32:
				if(this.slots[4].info.id == 443){
					adjustX = 1;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 1;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 524){
					adjustX = -11;
					adjustY = -6;
				}
				return 506;
			case 34:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 531;
			case 36:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 559;
			case 38:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 798;
			case 42:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 970;
			// Delay 94 returns frame 1142. It gives 443 and 523 an x of 0 and 524 its
			// second-largest left shift, -12.
			case 94:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -12;
					adjustY = -7;
				}
				return 1142;
			case 141:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -7;
				}
				return 1348;
			// At delay 154, ids 443, 523 and 485 get a y of 0 instead of the usual -3 or -4, and
			// 524 gets its largest left shift, -15.
			case 154:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = 0;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = 0;
				} else if(this.slots[4].info.id == 485){
					adjustX = -8;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -15;
					adjustY = -3;
				}
				return 1487;
			case 156:
				if(this.slots[4].info.id == 443){
					adjustX = 1;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 1;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = -4;
					adjustY = -3;
				} else if(this.slots[4].info.id == 524){
					adjustX = -10;
					adjustY = -7;
				}
				return 1507;
			case 157:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 1812;
			case 173:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 1838;
			case 180:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 1959;
			case 183:
				if(this.slots[4].info.id == 443){
					adjustX = 4;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 4;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -7;
				}
				return 1987;
			// Delays 186 and 189 share the same offsets but return different frames, 2117 and
			// 2144.
			case 186:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -6;
					adjustY = -2;
				} else if(this.slots[4].info.id == 524){
					adjustX = -14;
					adjustY = -5;
				}
				return 2117;
			case 189:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -6;
					adjustY = -2;
				} else if(this.slots[4].info.id == 524){
					adjustX = -14;
					adjustY = -5;
				}
				return 2144;
			// Delays 197, 199 and 206 share offsets, for example (-10,-6) for 524, and differ only
			// in the frame returned: 2342, 2373 and 2459.
			case 197:
				if(this.slots[4].info.id == 443){
					adjustX = -1;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -5;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -10;
					adjustY = -6;
				}
				return 2342;
			case 199:
				if(this.slots[4].info.id == 443){
					adjustX = -1;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -5;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -10;
					adjustY = -6;
				}
				return 2373;
			case 206:
				if(this.slots[4].info.id == 443){
					adjustX = -1;
					adjustY = -4;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -1;
					adjustY = -4;
				} else if(this.slots[4].info.id == 485){
					adjustX = -5;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -10;
					adjustY = -6;
				}
				return 2459;
			// Default returns the same frame as delay 1 but with its own offsets. For example, 485
			// gets (0,-4) here, while case 1 gives it (-1,-4).
			default:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -3;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -4;
				} else if(this.slots[4].info.id == 524){
					adjustX = -7;
					adjustY = -6;
				}
				return 13;
			}
		}
		// Reached only when state is not 3. With flagged false this table returns; with flagged
		// true, control skips to the final switch.
		if(!flagged){
			// The unflagged table uses smaller offsets than the flagged one, and frame numbers
			// close to but not equal to it. For example, delay 5 with id 524 gives (-6,-2) and
			// frame 70 here, against (-9,-7) and frame 73 in the flagged table.
			switch(this.frameDelayA){
			case 1:
				if(this.slots[4].info.id == 443){
					adjustX = 2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 523){
					adjustX = 2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					// At delay 1, id 485 gets (0,0), the same offset an item with an unlisted id
					// keeps.
					adjustX = 0;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 9;
			case 3:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -3;
				} else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -3;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -3;
				}
				return 41;
			case 5:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 70;
			case 7:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 97;
			case 10:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 133;
			case 18:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 369;
			case 20:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 395;
			case 22:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 421;
			// Worked trace: state 5, flagged false, delay 29 and id 524 land here and produce
			// adjustX -6, adjustY -2, returning 468. With flagged set to true, the same player
			// skips this table and gets (-11,-6) and frame 472 from the final switch.
			case 29:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 468;
			case 32:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 502;
			case 34:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 540;
			case 36:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 555;
			case 38:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 794;
			case 42:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 966;
			case 94:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 1139;
			case 141:
				if(this.slots[4].info.id == 443){
					adjustX = -2;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -3;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -7;
					adjustY = -1;
				}
				return 1343;
			// Delay 154 gives 485 a y of +1, and delay 156 gives it +2. These are the only
			// positive y offsets in any table.
			case 154:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = 0;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = 0;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = 1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -3;
					adjustY = -1;
				}
				return 1479;
			// At delay 156, 443 and 523 get (3,-2) and 524 gets (-3,0), while 485 gets the (0,2)
			// offset noted above.
			case 156:
				if(this.slots[4].info.id == 443){
					adjustX = 3;
					adjustY = -2;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 3;
					adjustY = -2;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = 2;
				} else if(this.slots[4].info.id == 524){
					adjustX = -3;
					adjustY = 0;
				}
				return 1502;
			case 157:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 1808;
			case 173:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 1834;
			case 180:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 1955;
			case 183:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -1;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -6;
					adjustY = -2;
				}
				return 1983;
			// In this table, delays 186 and 189 have the same offsets and both return frame 2135,
			// so the two delays draw identically here.
			case 186:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -2;
				}
				return 2135;
			case 189:
				if(this.slots[4].info.id == 443){
					adjustX = 0;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 0;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = -2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 524){
					adjustX = -8;
					adjustY = -2;
				}
				return 2135;
			// At delays 197 and 199, every listed item gets a y of 0 or -1, and the two cases
			// differ only in the frame returned.
			case 197:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = 0;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = 0;
				} else if(this.slots[4].info.id == 485){
					adjustX = -4;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -1;
				}
				return 2337;
			case 199:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = 0;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = 0;
				} else if(this.slots[4].info.id == 485){
					adjustX = -4;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -1;
				}
				return 2363;
			// Delay 206 matches delays 197 and 199 except for id 524, which gets x -9 instead of
			// -5, and the frame returned is 2456.
			case 206:
				if(this.slots[4].info.id == 443){
					adjustX = -3;
					adjustY = 0;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = -3;
					adjustY = 0;
				} else if(this.slots[4].info.id == 485){
					adjustX = -4;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -9;
					adjustY = -1;
				}
				return 2456;
			// Here default returns frame 9 with the same offsets as case 1, so any unlisted delay
			// draws exactly like delay 1 in this table.
			default:
				if(this.slots[4].info.id == 443){
					adjustX = 2;
					adjustY = -1;
				}
				else if(this.slots[4].info.id == 523){
					adjustX = 2;
					adjustY = -1;
				} else if(this.slots[4].info.id == 485){
					adjustX = 0;
					adjustY = 0;
				} else if(this.slots[4].info.id == 524){
					adjustX = -5;
					adjustY = -2;
				}
				return 9;
			}
		}
		// Reached only when state is not 3 and flagged is true. This table matches the state-3
		// table case for case, so an edit to one must be copied to the other to keep the two
		// looking alike.
		switch (this.frameDelayA) {
		case 1:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			adjustX = 4;
			adjustY = -4;
			} else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			adjustX = 4;
			adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -6;
			}
			return 13;
		case 3:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -6;
			}
			return 45;
		case 5:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 73;
		case 7:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 101;
		case 10:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 137;
		case 18:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 365;
		case 20:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 391;
		case 22:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 417;
		// As in the state-3 table, delays 29 and 32 move every listed item left. For example, 485
		// gets (-3,-3) and returns 472 or 506.
		case 29:
			if(this.slots[4].info.id == 443){
				adjustX = 1;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 1;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 524){
				adjustX = -11;
				adjustY = -6;
			}
			return 472;
		case 32:
			if(this.slots[4].info.id == 443){
				adjustX = 1;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 1;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 524){
				adjustX = -11;
				adjustY = -6;
			}
			return 506;
		case 34:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 531;
		case 36:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 559;
		case 38:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 798;
		case 42:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 970;
		// Delay 94 returns 1142, with 485 at (-4,-4) and 524 at (-12,-7).
		case 94:
			if(this.slots[4].info.id == 443){
				adjustX = 0;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 0;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -12;
				adjustY = -7;
			}
			return 1142;
		case 141:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -9;
				adjustY = -7;
			}
			return 1348;
		// Delay 154 returns 1487 and places 443 and 523 at (-3,0), 485 at (-8,0) and 524 at
		// (-15,-3).
		case 154:
			if(this.slots[4].info.id == 443){
				adjustX = -3;
				adjustY = 0;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -3;
				adjustY = 0;
			} else if(this.slots[4].info.id == 485){
				adjustX = -8;
				adjustY = 0;
			} else if(this.slots[4].info.id == 524){
				adjustX = -15;
				adjustY = -3;
			}
			return 1487;
		case 156:
			if(this.slots[4].info.id == 443){
				adjustX = 1;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 1;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = -4;
				adjustY = -3;
			} else if(this.slots[4].info.id == 524){
				adjustX = -10;
				adjustY = -7;
			}
			return 1507;
		case 157:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 1812;
		case 173:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 1838;
		case 180:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 1959;
		case 183:
			if(this.slots[4].info.id == 443){
				adjustX = 4;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 4;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -8;
				adjustY = -7;
			}
			return 1987;
		// Delays 186 and 189 share offsets, for example (-6,-2) for 485, and return 2117 and 2144.
		case 186:
			if(this.slots[4].info.id == 443){
				adjustX = -3;
				adjustY = -2;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -3;
				adjustY = -2;
			} else if(this.slots[4].info.id == 485){
				adjustX = -6;
				adjustY = -2;
			} else if(this.slots[4].info.id == 524){
				adjustX = -14;
				adjustY = -5;
			}
			return 2117;
		case 189:
			if(this.slots[4].info.id == 443){
				adjustX = -3;
				adjustY = -2;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -3;
				adjustY = -2;
			} else if(this.slots[4].info.id == 485){
				adjustX = -6;
				adjustY = -2;
			} else if(this.slots[4].info.id == 524){
				adjustX = -14;
				adjustY = -5;
			}
			return 2144;
		// Delays 197, 199 and 206 share offsets and return 2342, 2373 and 2459.
		case 197:
			if(this.slots[4].info.id == 443){
				adjustX = -1;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -5;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -10;
				adjustY = -6;
			}
			return 2342;
		case 199:
			if(this.slots[4].info.id == 443){
				adjustX = -1;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -5;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -10;
				adjustY = -6;
			}
			return 2373;
		case 206:
			if(this.slots[4].info.id == 443){
				adjustX = -1;
				adjustY = -4;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = -1;
				adjustY = -4;
			} else if(this.slots[4].info.id == 485){
				adjustX = -5;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -10;
				adjustY = -6;
			}
			return 2459;
		// Any delay not listed above ends here with frame 13 and offsets of (3,-3) for 443 and
		// 523, (0,-4) for 485 and (-7,-6) for 524.
		default:
			if(this.slots[4].info.id == 443){
				adjustX = 3;
				adjustY = -3;
			}
			else if(this.slots[4].info.id == 523){
				adjustX = 3;
				adjustY = -3;
			} else if(this.slots[4].info.id == 485){
				adjustX = 0;
				adjustY = -4;
			} else if(this.slots[4].info.id == 524){
				adjustX = -7;
				adjustY = -6;
			}
			return 13;
		}
	}
}
