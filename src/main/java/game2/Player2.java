/*
 * Picks an id from the head id, and computes a pair of integer offsets from the mode field, the
 * compact flag and the template id of the item in slot 4. resolveCode runs one of three switch
 * tables: the mode 3 table first, then the non-compact table, then the compact table. Each table
 * gives the same id for a given head, so mode and compact change only the offsets. The offsets are
 * stored in the fadeIn and fadeOut fields rather than returned, so they are current only after a
 * call to resolveCode.
 */
package game2;

/**
 * Extends BattleEntity. The state below (head, item slots, mode flags and the two offsets) is what
 * resolveCode reads and writes.
 */
public class Player2 extends BattleEntity
{
	/**
	 * Starts at 5. Only the value 3 is tested here. resolveCode checks it before compact, so while
	 * mode is 3 the compact flag has no effect.
	 */
	public int mode = 5;

	public int gloveId;

	/**
	 * Read only when mode is not 3. False, the default, selects the middle table and true selects
	 * the last one.
	 */
	private boolean compact;
	/**
	 * Holds five entries, all null at construction. resolveCode reads slots[4].template.id in
	 * every case of every table, so slot 4 and its template must be assigned before it runs, or
	 * the call throws NullPointerException.
	 */
	public Item[] slots = new Item[5];

	/**
	 * The switch key for all three tables. It is a short, so it matches the int case labels
	 * directly. Any value not listed, including 0 at construction, takes the default case.
	 */
	public short headId;

	private int phase;

	/**
	 * First offset written by resolveCode. Base values in the tables run from -7 to 3, and the
	 * slot 4 adjustment only lowers it, so the result lies between -12 and 3.
	 */
	private int fadeIn = 0;
	/**
	 * Second offset written by resolveCode. Base values run from -5 to 0, and slot 4 moves it by
	 * at most one either way, so the result lies between -6 and 1.
	 */
	private int fadeOut = 0;

	// Returns the sprite id for the current head and sets the draw offsets; the item in slot 4 shifts the offsets.
	private int resolveCode()
	{
		// Both offsets are cleared first. Each case below then assigns its own base values before
		// the slot 4 adjustment adds to them, so nothing from an earlier call carries into the
		// result.
		fadeOut = 0;fadeIn=0;
		// Mode 3 is tested before compact, so this table is used whatever compact holds.
		if(mode == 3)
		{
			// Starts at 0, but every case, default included, assigns a nonzero id, so 0 is never
			// returned.
			int ret = 0;
			// In this table, template 485 in slot 4 moves fadeIn by -2 and fadeOut by +1, and
			// template 524 moves fadeIn by -7 and fadeOut by -1. Any other template leaves the
			// base values as they are. Because of the else-if, at most one adjustment applies.
			switch(this.headId)
			{
				// Head 2 is the only head whose values differ between this table and the compact
				// table at the end: the base here is 0 and -3, there 2 and -5. Example with
				// template 485 in slot 4: fadeIn is 0-2 = -2, fadeOut is -3+1 = -2, and the method
				// returns 33.
				case 2:{ ret = 33;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 11:{ ret = 147;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 23:{ ret = 427;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 24:{ ret = 430;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				// Example with template 524: the base fadeIn 3 and fadeOut -4 become 3-7 = -4 and
				// -4-1 = -5. The returned id stays 433.
				case 25:{ ret = 433;fadeIn=3;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 26:{ ret = 436;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 27:{ ret = 439;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 28:{ ret = 442;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 112:{ ret = 148;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 113:{ ret = 443;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 124:{ ret = 1235;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 125:{ ret = 1237;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 126:{ ret = 1255;fadeIn=-1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 127:{ ret = 1257;fadeIn=-1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 137:{ ret = 1309;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 138:{ ret = 1311;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 139:{ ret = 1315;fadeIn=2;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 140:{ ret = 1313;fadeIn=3;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 146:{ ret = 1416;fadeIn=1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 147:{ ret = 1418;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 148:{ ret = 1422;fadeIn=0;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 149:{ ret = 1424;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 150:{ ret = 1441;fadeIn=0;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 151:{ ret = 1439;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 152:{ ret = 1447;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 153:{ ret = 1445;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 158:{ ret = 1585;fadeIn=-2;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 159:{ ret = 1589;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 160:{ ret = 1587;fadeIn=2;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 161:{ ret = 1595;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				// Head 162 has the lowest base fadeIn in this table, -5. With template 524 it
				// reaches -12, and fadeOut becomes -4.
				case 162:{ ret = 1597;fadeIn=-5;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 163:{ ret = 1604;fadeIn=-3;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 179:{ ret = 1978;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 182:{ ret = 2006;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 185:{ ret = 2129;fadeIn=-4;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 188:{ ret = 2156;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 205:{ ret = 2451;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 210:{ ret = 2519;fadeIn=0;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 211:{ ret = 2521;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 212:{ ret = 2523;fadeIn=-2;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 213:{ ret = 2525;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				case 214:{ ret = 2526;fadeIn=1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
				// Unlisted heads return 33, the same id as head 2, with base offsets 2 and -5.
				default:{ ret = 33;fadeIn=2;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			}
			// The offsets are already in the fields at this point, so only the id goes back to the
			// caller.
			return ret;
		}
		// Reached for any mode other than 3. False selects this non-compact table, and true falls
		// through to the last switch.
		if(!this.compact)
		{
			int ret = 0;
			// Same head-to-id mapping as the other two tables, but with different base offsets and
			// a smaller item adjustment. Template 485 only raises fadeOut by 1 and leaves fadeIn
			// alone. Template 524 lowers fadeIn by 5 instead of 7, and lowers fadeOut by 1.
			switch(this.headId)
			{
				case 2:{ ret = 33;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 11:{ ret = 147;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 23:{ ret = 427;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 24:{ ret = 430;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				// Example: head 25 with template 485 gives fadeIn 1 and fadeOut -2+1 = -1. With
				// template 524 it gives fadeIn 1-5 = -4 and fadeOut -3. In both cases the id is
				// 433.
				case 25:{ ret = 433;fadeIn=1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 26:{ ret = 436;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 27:{ ret = 439;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 28:{ ret = 442;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 112:{ ret = 148;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 113:{ ret = 443;fadeIn=-3;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 124:{ ret = 1235;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 125:{ ret = 1237;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 126:{ ret = 1255;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 127:{ ret = 1257;fadeIn=-3;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 137:{ ret = 1309;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 138:{ ret = 1311;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 139:{ ret = 1315;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 140:{ ret = 1313;fadeIn=1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 146:{ ret = 1416;fadeIn=-1;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 147:{ ret = 1418;fadeIn=-4;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 148:{ ret = 1422;fadeIn=-2;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 149:{ ret = 1424;fadeIn=-4;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 150:{ ret = 1441;fadeIn=-2;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 151:{ ret = 1439;fadeIn=-4;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 152:{ ret = 1447;fadeIn=-1;fadeOut=-2;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 153:{ ret = 1445;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 158:{ ret = 1585;fadeIn=-4;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 159:{ ret = 1589;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				// Head 160 is the case here whose base offsets are both 0. With no matching item
				// in slot 4 the offsets stay 0 and 0, and template 485 makes fadeOut 1, the
				// highest value any table can produce.
				case 160:{ ret = 1587;fadeIn=0;fadeOut=0;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 161:{ ret = 1595;fadeIn=1;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				// Head 162 also has the lowest base fadeIn here, -7. Template 524 takes it to -12,
				// the same floor as in the mode 3 table, and takes fadeOut to -2.
				case 162:{ ret = 1597;fadeIn=-7;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 163:{ ret = 1604;fadeIn=-5;fadeOut=0;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 179:{ ret = 1978;fadeIn=1;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 182:{ ret = 2006;fadeIn=1;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 185:{ ret = 2129;fadeIn=-6;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 188:{ ret = 2156;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 205:{ ret = 2451;fadeIn=-2;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 210:{ ret = 2519;fadeIn=-2;fadeOut=-3;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 211:{ ret = 2521;fadeIn=-3;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 212:{ ret = 2523;fadeIn=-4;fadeOut=0;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 213:{ ret = 2525;fadeIn=0;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				case 214:{ ret = 2526;fadeIn=-1;fadeOut=-1;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
				// Gives the same id and offsets as head 2 in this table.
				default:{ ret = 33;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeOut++;}else if(slots[4].template.id==524){fadeIn -= 5;fadeOut--;}break;}
			}
			return ret;
		}
		// Compact branch, reached only when mode is not 3 and compact is true. Apart from head 2,
		// every listed head and the default use the same base offsets and the same item adjustment
		// as the mode 3 table.
		int ret = 0;
		switch(this.headId)
		{
			// Head 2 here starts from 2 and -5, matching the default case, not the 0 and -3 it has
			// in the mode 3 table. With template 524: fadeIn is 2-7 = -5 and fadeOut is -5-1 = -6.
			case 2:{ ret = 33;fadeIn=2;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 11:{ ret = 147;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 23:{ ret = 427;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 24:{ ret = 430;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 25:{ ret = 433;fadeIn=3;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 26:{ ret = 436;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 27:{ ret = 439;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 28:{ ret = 442;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 112:{ ret = 148;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 113:{ ret = 443;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 124:{ ret = 1235;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 125:{ ret = 1237;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 126:{ ret = 1255;fadeIn=-1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 127:{ ret = 1257;fadeIn=-1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 137:{ ret = 1309;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 138:{ ret = 1311;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 139:{ ret = 1315;fadeIn=2;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 140:{ ret = 1313;fadeIn=3;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 146:{ ret = 1416;fadeIn=1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 147:{ ret = 1418;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 148:{ ret = 1422;fadeIn=0;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 149:{ ret = 1424;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 150:{ ret = 1441;fadeIn=0;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 151:{ ret = 1439;fadeIn=-2;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 152:{ ret = 1447;fadeIn=1;fadeOut=-4;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 153:{ ret = 1445;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 158:{ ret = 1585;fadeIn=-2;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 159:{ ret = 1589;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 160:{ ret = 1587;fadeIn=2;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 161:{ ret = 1595;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 162:{ ret = 1597;fadeIn=-5;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 163:{ ret = 1604;fadeIn=-3;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 179:{ ret = 1978;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 182:{ ret = 2006;fadeIn=3;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 185:{ ret = 2129;fadeIn=-4;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 188:{ ret = 2156;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 205:{ ret = 2451;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			// Head 210 has the lowest base fadeOut, -5, shared only with head 2, head 139 and the
			// default. Template 524 takes it to -6, the minimum fadeOut can reach.
			case 210:{ ret = 2519;fadeIn=0;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 211:{ ret = 2521;fadeIn=-1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 212:{ ret = 2523;fadeIn=-2;fadeOut=-2;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 213:{ ret = 2525;fadeIn=0;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			case 214:{ ret = 2526;fadeIn=1;fadeOut=-3;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
			// Unlisted heads again return 33 with base offsets 2 and -5, so in this table they
			// behave exactly like head 2.
			default:{ ret = 33;fadeIn=2;fadeOut=-5;if(slots[4].template.id==485){fadeIn -= 2;fadeOut++;}else if(slots[4].template.id==524){fadeIn-=7;fadeOut--;}break;}
		}
		// Whichever table ran, fadeIn and fadeOut now hold the offsets for the current head, mode
		// and slot 4 item. Changing headId, mode, compact or slot 4 later does not update them
		// until resolveCode is called again.
		return ret;
	}
}
