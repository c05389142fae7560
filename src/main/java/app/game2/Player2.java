/*
 * Picks a frame number for a player from its kind code and, as a side effect, stores two small
 * signed values in fadeStep and blinkTimer that depend on the template id of the item in equipment
 * slot 4. resolveFrame chooses one of three lookup tables: mode 3 selects the first, and otherwise
 * the compact flag picks the second (false) or the third (true). Each table is a switch on kind in
 * which every case runs an if-else chain over four item ids and then returns a fixed frame. Both
 * fields are zeroed at the start of every call, so their values reflect only the latest call.
 */
package app.game2;

/**
 * Extends BattleEntity with equipment slots, a mode value, a kind code and the compact flag that
 * together drive resolveFrame. The two int fields at the end are overwritten on every resolveFrame
 * call.
 */
public class Player2 extends BattleEntity {


	/**
	 * Only the value 3 changes what resolveFrame does: it selects the first table before compact
	 * is looked at. Any other value, including this starting 5, falls through to the compact
	 * check.
	 */
	public int mode = 5;
	public int frameCount;
	/**
	 * Starts false, so a new instance with the default mode 5 gets its frame from the second table
	 * in resolveFrame. When this is true and mode is not 3, the third table is used, and its
	 * values match the mode 3 table case for case.
	 */
	private boolean compact;
	/**
	 * Five slots, indices 0 to 4. resolveFrame reads only slot 4 and dereferences its template on
	 * every id test. That slot must therefore hold an Item whose template is non-null before the
	 * call, or a NullPointerException is thrown. Slots 0 to 3 play no part here.
	 */
	public Item equip[] = new Item[5];

	
	private int col;
	/**
	 * resolveFrame switches on this value, and its case labels are written in hex, for example
	 * 0x9c is 156. A kind that matches no label goes to the default branch, which in every table
	 * returns the same frame as kind 0x01.
	 */
	public short kind;

	/**
	 * Together with blinkTimer, this is the side output of resolveFrame. Across all three tables,
	 * fadeStep is assigned values from -15 (kind 0x9a, item 524, mode 3 table) up to 4, and
	 * blinkTimer values from -7 up to 2.
	 */
	private int fadeStep = 0;
	private int blinkTimer = 0;

	// Returns the frame for the current kind and sets the offsets for the item in slot 4.
	private int resolveFrame() {
		// Both fields are cleared first because the id chains below write them only on a match. An
		// item whose template id is none of 443, 523, 485 or 524 leaves both at 0 instead of
		// keeping the previous call's pair. Example: mode 5, compact false, kind 0x03, id 100
		// returns 41 with both fields 0.
		fadeStep = 0;
		blinkTimer = 0;
		// mode is tested before compact, so with mode 3 the compact flag has no effect. Every case
		// in this block returns, so control never reaches the compact check when mode is 3.
		if (mode == 3) {
			// Mode 3 table. In each case the ids 443 and 523 produce the same pair. fadeStep then
			// falls from 443/523 through 485 to 524, which gives the most negative value of the
			// four.
			switch (kind) {
			case 0x01:
				// Each test reads equip[4].template.id afresh. The four ids are distinct, so at
				// most one branch of the chain runs, and the order of the tests does not change
				// the result.
				if (equip[4].template.id == 443) {
					// Two pairs are assigned in turn and the second overwrites the first. Item 443
					// therefore leaves fadeStep 4 and blinkTimer -4, the same as in case 0x03.
					fadeStep = 3;
					blinkTimer = -3;
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -6;
				}
				// Frame 13 is also the default branch's frame, but the default writes different
				// pairs: item 524 gives -7 and -6 there against -8 and -6 here.
				return 13;
			case 0x03:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -6;
				}
				return 45;
			// Cases 0x05 through 0x16 write identical pairs (4,-3 / 4,-3 / -1,-4 / -9,-7) for the
			// four ids and differ only in the frame they return.
			case 0x05:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 73;
			case 0x07:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 101;
			case 0x0a:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 137;
			case 0x12:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 365;
			case 0x14:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 391;
			case 0x16:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 417;
			case 0x1d:
				if (equip[4].template.id == 443) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 524) {
					fadeStep = -11;
					blinkTimer = -6;
				}
				return 472;
			case 0x20:
				if (equip[4].template.id == 443) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 524) {
					fadeStep = -11;
					blinkTimer = -6;
				}
				return 506;
			case 0x22:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 531;
			case 0x24:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 559;
			case 0x26:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 798;
			case 0x2a:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 970;
			// Here 443 and 523 set fadeStep to 0 with blinkTimer -4. A zero fadeStep can therefore
			// come from a match or from no match at all, and for this kind only blinkTimer tells
			// the two apart.
			case 0x5e:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -12;
					blinkTimer = -7;
				}
				return 1142;
			case 0x8d:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -9;
					blinkTimer = -7;
				}
				return 1348;
			// This is the only mode 3 case in which 443, 523 and 485 all leave blinkTimer at 0.
			// Item 524 pushes fadeStep to -15 here, the lowest value any branch assigns.
			case 0x9a:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 485) {
					fadeStep = -8;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -15;
					blinkTimer = -3;
				}
				return 1487;
			case 0x9c:
				if (equip[4].template.id == 443) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 1;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = -4;
					blinkTimer = -3;
				} else if (equip[4].template.id == 524) {
					fadeStep = -10;
					blinkTimer = -7;
				}
				return 1507;
			// Kinds 0x9d, 0xad, 0xb4 and 0xb7 share one set of pairs (4,-4 / 4,-4 / -1,-4 / -8,-7)
			// and differ only in the frame, 1812, 1838, 1959 and 1987.
			case 0x9d:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 1812;
			case 0xad:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 1838;
			case 0xb4:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 1959;
			case 0xb7:
				if (equip[4].template.id == 443) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = 4;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -7;
				}
				return 1987;
			// 0xba and 0xbd carry the same pairs in this table and differ only in their frame,
			// 2117 against 2144.
			case 0xba:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -6;
					blinkTimer = -2;
				} else if (equip[4].template.id == 524) {
					fadeStep = -14;
					blinkTimer = -5;
				}
				return 2117;
			case 0xbd:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -6;
					blinkTimer = -2;
				} else if (equip[4].template.id == 524) {
					fadeStep = -14;
					blinkTimer = -5;
				}
				return 2144;
			// 0xc5, 0xc7 and 0xce share one set of pairs and return 2342, 2373 and 2459.
			case 0xc5:
				if (equip[4].template.id == 443) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -5;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -10;
					blinkTimer = -6;
				}
				return 2342;
			case 0xc7:
				if (equip[4].template.id == 443) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -5;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -10;
					blinkTimer = -6;
				}
				return 2373;
			case 0xce:
				if (equip[4].template.id == 443) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 523) {
					fadeStep = -1;
					blinkTimer = -4;
				} else if (equip[4].template.id == 485) {
					fadeStep = -5;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -10;
					blinkTimer = -6;
				}
				return 2459;
			// Any kind not listed, such as 0x02 or a negative short, lands here and returns 13.
			default:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -4;
				} else if (equip[4].template.id == 524) {
					fadeStep = -7;
					blinkTimer = -6;
				}
				return 13;
			}
		}
		// Reached only when mode is not 3. With compact false, this second table returns frames a
		// few steps away from the mode 3 ones and writes its own pairs: for example, kind 0x03
		// gives 41 here against 45 there.
		if (!compact) {
			switch (kind) {
			// Case 0x01 and the default branch of this table are identical in all four pairs and
			// in the frame, 9.
			case 0x01:
				if (equip[4].template.id == 443) {
					fadeStep = 2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 9;
			case 0x03:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -3;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -3;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -3;
				}
				return 41;
			// Kinds 0x05 through 0x16 share the pairs 0,-2 / 0,-2 / -1,-1 / -6,-2 in this table.
			case 0x05:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 70;
			case 0x07:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 97;
			case 0x0a:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 133;
			case 0x12:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				// Unlike the cases before it, this frame, 369, is higher than the mode 3 table's
				// 365 for the same kind. Kinds 0x14 and 0x16 follow the same pattern with 395 and
				// 421.
				return 369;
			case 0x14:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 395;
			case 0x16:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 421;
			case 0x1d:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 468;
			case 0x20:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 502;
			case 0x22:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				// 540 is nine above the 531 that the mode 3 table returns for kind 0x22.
				return 540;
			case 0x24:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 555;
			case 0x26:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 794;
			case 0x2a:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 966;
			case 0x5e:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 1139;
			// Here 443 and 523 give a negative fadeStep, -2, while the mode 3 table gives 3 for
			// the same kind.
			case 0x8d:
				if (equip[4].template.id == 443) {
					fadeStep = -2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = -2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -7;
					blinkTimer = -1;
				}
				return 1343;
			case 0x9a:
				if (equip[4].template.id == 443) {
					// For kind 0x9a in this table, items 443 and 523 write 0 and 0, the same pair
					// that a non-matching id leaves after the reset.
					fadeStep = 0;
					blinkTimer = 0;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = 0;
				} else if (equip[4].template.id == 485) {
					// Item 485 sets blinkTimer to 1 here, one of only two positive blinkTimer
					// values in the method.
					fadeStep = 0;
					blinkTimer = 1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -3;
					blinkTimer = -1;
				}
				return 1479;
			case 0x9c:
				if (equip[4].template.id == 443) {
					fadeStep = 3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 523) {
					fadeStep = 3;
					blinkTimer = -2;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					// The other positive blinkTimer value, 2. Example: mode 5, compact false, kind
					// 0x9c, id 485 leaves fadeStep 0 and blinkTimer 2, and returns 1502.
					blinkTimer = 2;
				} else if (equip[4].template.id == 524) {
					fadeStep = -3;
					blinkTimer = 0;
				}
				return 1502;
			// Kinds 0x9d, 0xad, 0xb4 and 0xb7 share the pairs 0,-1 / 0,-1 / -1,-1 / -6,-2 in this
			// table and differ only in frame.
			case 0x9d:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 1808;
			case 0xad:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 1834;
			case 0xb4:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 1955;
			case 0xb7:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -1;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -6;
					blinkTimer = -2;
				}
				return 1983;
			case 0xba:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -2;
				}
				// In this table both 0xba and 0xbd return 2135, while the mode 3 and compact
				// tables return 2117 and 2144 for them.
				return 2135;
			case 0xbd:
				if (equip[4].template.id == 443) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 0;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = -2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 524) {
					fadeStep = -8;
					blinkTimer = -2;
				}
				return 2135;
			case 0xc5:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 485) {
					fadeStep = -4;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -1;
				}
				return 2337;
			case 0xc7:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 485) {
					fadeStep = -4;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -1;
				}
				return 2363;
			case 0xce:
				if (equip[4].template.id == 443) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 523) {
					fadeStep = -3;
					blinkTimer = 0;
				} else if (equip[4].template.id == 485) {
					fadeStep = -4;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					// In 0xce the pair for 524 is -9,-1, against -5,-1 in the otherwise matching
					// 0xc5 and 0xc7 cases. 0xce therefore differs from them in this pair as well
					// as in its frame.
					fadeStep = -9;
					blinkTimer = -1;
				}
				return 2456;
			// Example: mode 5, compact false, kind 0x02, item 524 ends here with fadeStep -5,
			// blinkTimer -2 and frame 9.
			default:
				if (equip[4].template.id == 443) {
					fadeStep = 2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 523) {
					fadeStep = 2;
					blinkTimer = -1;
				} else if (equip[4].template.id == 485) {
					fadeStep = 0;
					blinkTimer = 0;
				} else if (equip[4].template.id == 524) {
					fadeStep = -5;
					blinkTimer = -2;
				}
				return 9;
			}
		}
		// Reached only when mode is not 3 and compact is true. The pairs and frames here match the
		// mode 3 table case for case. For example, kind 0xc7 with item 524 yields fadeStep -10,
		// blinkTimer -6 and frame 2373 here and under mode 3 alike. Editing one table does not
		// change the other.
		switch (kind) {
		case 0x01:
			// As in the mode 3 table, the second assignment wins, and item 443 or 523 leaves 4 and
			// -4.
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -6;
			}
			return 13;
		case 0x03:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -6;
			}
			return 45;
		case 0x05:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 73;
		case 0x07:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 101;
		case 0x0a:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 137;
		case 0x12:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 365;
		case 0x14:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 391;
		case 0x16:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 417;
		case 0x1d:
			if (equip[4].template.id == 443) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 524) {
				fadeStep = -11;
				blinkTimer = -6;
			}
			return 472;
		case 0x20:
			if (equip[4].template.id == 443) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 524) {
				fadeStep = -11;
				blinkTimer = -6;
			}
			return 506;
		case 0x22:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 531;
		case 0x24:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 559;
		case 0x26:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 798;
		case 0x2a:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 970;
		case 0x5e:
			if (equip[4].template.id == 443) {
				fadeStep = 0;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 0;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -12;
				blinkTimer = -7;
			}
			return 1142;
		case 0x8d:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -9;
				blinkTimer = -7;
			}
			return 1348;
		// Matches the mode 3 entry: 443 and 523 keep blinkTimer at 0, and 524 gives fadeStep -15.
		case 0x9a:
			if (equip[4].template.id == 443) {
				fadeStep = -3;
				blinkTimer = 0;
			} else if (equip[4].template.id == 523) {
				fadeStep = -3;
				blinkTimer = 0;
			} else if (equip[4].template.id == 485) {
				fadeStep = -8;
				blinkTimer = 0;
			} else if (equip[4].template.id == 524) {
				fadeStep = -15;
				blinkTimer = -3;
			}
			return 1487;
		case 0x9c:
			if (equip[4].template.id == 443) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 1;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = -4;
				blinkTimer = -3;
			} else if (equip[4].template.id == 524) {
				fadeStep = -10;
				blinkTimer = -7;
			}
			return 1507;
		case 0x9d:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 1812;
		case 0xad:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 1838;
		case 0xb4:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 1959;
		case 0xb7:
			if (equip[4].template.id == 443) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = 4;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -8;
				blinkTimer = -7;
			}
			return 1987;
		// Here 0xba and 0xbd keep distinct frames, 2117 and 2144, unlike in the compact-false
		// table.
		case 0xba:
			if (equip[4].template.id == 443) {
				fadeStep = -3;
				blinkTimer = -2;
			} else if (equip[4].template.id == 523) {
				fadeStep = -3;
				blinkTimer = -2;
			} else if (equip[4].template.id == 485) {
				fadeStep = -6;
				blinkTimer = -2;
			} else if (equip[4].template.id == 524) {
				fadeStep = -14;
				blinkTimer = -5;
			}
			return 2117;
		case 0xbd:
			if (equip[4].template.id == 443) {
				fadeStep = -3;
				blinkTimer = -2;
			} else if (equip[4].template.id == 523) {
				fadeStep = -3;
				blinkTimer = -2;
			} else if (equip[4].template.id == 485) {
				fadeStep = -6;
				blinkTimer = -2;
			} else if (equip[4].template.id == 524) {
				fadeStep = -14;
				blinkTimer = -5;
			}
			return 2144;
		case 0xc5:
			if (equip[4].template.id == 443) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -5;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -10;
				blinkTimer = -6;
			}
			return 2342;
		case 0xc7:
			if (equip[4].template.id == 443) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -5;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -10;
				blinkTimer = -6;
			}
			return 2373;
		case 0xce:
			if (equip[4].template.id == 443) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 523) {
				fadeStep = -1;
				blinkTimer = -4;
			} else if (equip[4].template.id == 485) {
				fadeStep = -5;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -10;
				blinkTimer = -6;
			}
			return 2459;
		// Fallback for unlisted kinds. It returns 13 like case 0x01 but writes its own pairs: 485
		// gives 0 and -4 here rather than -1 and -4.
		default:
			if (equip[4].template.id == 443) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 523) {
				fadeStep = 3;
				blinkTimer = -3;
			} else if (equip[4].template.id == 485) {
				fadeStep = 0;
				blinkTimer = -4;
			} else if (equip[4].template.id == 524) {
				fadeStep = -7;
				blinkTimer = -6;
			}
			return 13;
		}
	}
}
