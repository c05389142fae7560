/*
 * Returns a frame number for Player2 and, alongside it, writes a pair of small signed values into
 * blockCount and critCount that depend on the item held in slots[4]. selectFrame reads state2,
 * altForm and expBarLength to choose one of two lookup tables and a row within it. It then
 * compares slots[4].type.id against four ids to fill the pair and returns the row's frame. The
 * frame comes back as the return value and the pair through fields, so a caller should read
 * blockCount and critCount only after the call that set them. Slot 4 must hold an item with a
 * non-null type whenever the method runs.
 */
package game2;

/**
 * Extends Sprite and declares one method, selectFrame. That method reads the fields below and
 * changes only blockCount and critCount, so calling it twice with unchanged fields gives the same
 * frame and the same pair.
 */
public class Player2 extends Sprite {
    /**
     * selectFrame tests only for the value 3; any other value, including this starting 5, leaves
     * the choice of table to altForm. A fresh instance therefore has state2 5 and altForm false,
     * so selectFrame uses the second table, where key 3 gives frame 41.
     */
    public int state2 = 5;

    public int hp;
    /**
     * Read only when state2 is not 3. When true, selectFrame skips the second table and runs the
     * final switch. That switch's rows match the state2 == 3 table exactly, so state2 == 3 and
     * altForm == true give the same frame and pair for every key and item id.
     */
    private boolean altForm;
    /**
     * Index 4 is the only slot selectFrame reads, through slots[4].type.id on every path. If that
     * element or its type is null, the field access throws NullPointerException before any frame
     * is returned, so slot 4 must be filled before a frame is chosen.
     */
    public Item[] slots = new Item[5];

    /**
     * selectFrame uses this as the row key of its tables. The 27 listed keys run from 1 to 206;
     * any other short value, such as 0, 2, 100 or a negative, takes the default row of the chosen
     * table.
     */
    public short expBarLength;

    private int lastFrame;

    /**
     * Written by selectFrame together with critCount. Across all rows of the three switches it
     * ranges from -15 (key 154, id 524, first table) up to 4. Because the method resets it first,
     * an unmatched item id leaves it at 0 rather than keeping the previous call's value.
     */
    private int blockCount = 0;
    /**
     * Ranges from -7 to 2 across the tables. Its only positive values come from the second table:
     * key 154 with id 485 gives 1, and key 156 with id 485 gives 2.
     */
    private int critCount = 0;


    // Picks the frame for the current pose and sets the draw offsets for the item in slot 4
    private int selectFrame() {
        // Both fields are cleared before any branch, so every call starts from 0,0. An item id
        // other than 443, 523, 485 or 524 matches none of the else-if tests and keeps these zeros,
        // while the row's frame is still returned.
        blockCount = 0;
        critCount = 0;
        // state2 == 3 selects the first table. Every case of the switch below, default included,
        // ends in return, so control never leaves this branch to reach the altForm test or the
        // final switch.
        if(state2 == 3) {
            // The short key is promoted to int for the case labels. Each case block sets the pair
            // by item id and then returns its own frame, so there is no fall-through from one key
            // into the next. Frames rise with the key in this table, from 13 at key 1 to 2459 at
            // key 206.
            switch(expBarLength) {
                case 1: {
                    // Ids 443 and 523 receive the same pair in every row of all three switches, so
                    // they act as one item here. Ids 485 and 524 have their own values, and 524
                    // has the lowest blockCount in every row of every table.
                    if(slots[4].type.id == 443) {
                        // Two assignments in a row: the second pair overwrites the first. Id 443
                        // at key 1 therefore ends with blockCount 4 and critCount -4, not 3 and
                        // -3.
                        blockCount = 3;
                        critCount = -3;
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        // The same overwrite happens for 523, which ends at 4,-4. That differs
                        // from the default row's 3,-3, even though both rows return frame 13.
                        blockCount = 3;
                        critCount = -3;
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        // Id 485 at key 1 gives -1,-4. The default row returns the same frame 13
                        // but gives 485 the pair 0,-4, so key 1 and an unlisted key differ here.
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        // Id 524 at key 1 gives -8,-6, one lower in blockCount than the default
                        // row's -7,-6.
                        blockCount = -8;
                        critCount = -6;
                    }
                    // Frame 13 is also the default row's frame, so an unlisted key yields the same
                    // frame as key 1 and differs only in the pair for a matched id.
                    return 13;
                }
                // Key 3 returns frame 45. Its pairs equal the values key 1 ends with after its
                // overwrites: 4,-4 for 443/523, -1,-4 for 485 and -8,-6 for 524.
                case 3: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -6;
                    }
                    return 45;
                }
                // Keys 5, 7, 10, 18, 20 and 22 share one set of pairs: 4,-3 for 443 and 523, -1,-4
                // for 485, and -9,-7 for 524. They differ only in frame: 73, 101, 137, 365, 391
                // and 417.
                case 5: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 73;
                }
                case 7: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 101;
                }
                case 10: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    // The frame jumps from 137 at key 10 to 365 at key 18. It is not computed from
                    // the key, so adding a key means adding a case with an explicit frame, or the
                    // key falls into default and gets 13.
                    return 137;
                }
                case 18: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 365;
                }
                case 20: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 391;
                }
                case 22: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 417;
                }
                // Keys 29 and 32 lower 443/523 to 1,-3, give 485 -3,-3 and give 524 -11,-6. They
                // return frames 472 and 506.
                case 29: {
                    if(slots[4].type.id == 443) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -3;
                        critCount = -3;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -11;
                        critCount = -6;
                    }
                    return 472;
                }
                case 32: {
                    if(slots[4].type.id == 443) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -3;
                        critCount = -3;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -11;
                        critCount = -6;
                    }
                    return 506;
                }
                // Keys 34, 36, 38 and 42 use 3,-3 for 443/523, -1,-4 for 485 and -8,-7 for 524.
                // The first pair matches the default row, but 485 and 524 do not (default gives
                // 0,-4 and -7,-6).
                case 34: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 531;
                }
                case 36: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 559;
                }
                case 38: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    // Frame 798 at key 38 follows 559 at key 36, another gap that only an explicit
                    // return value in this case can produce.
                    return 798;
                }
                case 42: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 970;
                }
                // Key 94 gives 443/523 a blockCount of 0 with critCount -4, 485 -4,-4 and 524
                // -12,-7, and returns frame 1142.
                case 94: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -4;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -12;
                        critCount = -7;
                    }
                    return 1142;
                }
                // Key 141 returns 1348, with 3,-4 for 443/523, -1,-4 for 485 and -9,-7 for 524.
                case 141: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -7;
                    }
                    return 1348;
                }
                // Key 154 holds this table's extremes. 524 reaches blockCount -15, and for a
                // matched 443, 523 or 485 critCount is 0, the only row here where those ids do not
                // get a negative critCount. The frame is 1487.
                case 154: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -8;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -15;
                        critCount = -3;
                    }
                    return 1487;
                }
                // Key 156 returns 1507, with 1,-3 for 443/523, -4,-3 for 485 and -10,-7 for 524.
                case 156: {
                    if(slots[4].type.id == 443) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 1;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -4;
                        critCount = -3;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -10;
                        critCount = -7;
                    }
                    return 1507;
                }
                // Keys 157, 173, 180 and 183 share 4,-4 for 443/523, -1,-4 for 485 and -8,-7 for
                // 524. They return 1812, 1838, 1959 and 1987.
                case 157: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 1812;
                }
                case 173: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 1838;
                }
                case 180: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 1959;
                }
                case 183: {
                    if(slots[4].type.id == 443) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 4;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -7;
                    }
                    return 1987;
                }
                // Keys 186 and 189 share -3,-2 for 443/523, -6,-2 for 485 and -14,-5 for 524. They
                // return 2117 and 2144.
                case 186: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -6;
                        critCount = -2;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -14;
                        critCount = -5;
                    }
                    return 2117;
                }
                case 189: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -6;
                        critCount = -2;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -14;
                        critCount = -5;
                    }
                    return 2144;
                }
                // Keys 197, 199 and 206 share -1,-4 for 443/523, -5,-4 for 485 and -10,-6 for 524.
                // Their frames are 2342, 2373 and 2459, the highest in this table.
                case 197: {
                    if(slots[4].type.id == 443) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -5;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -10;
                        critCount = -6;
                    }
                    return 2342;
                }
                case 199: {
                    if(slots[4].type.id == 443) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -5;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -10;
                        critCount = -6;
                    }
                    return 2373;
                }
                case 206: {
                    if(slots[4].type.id == 443) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -1;
                        critCount = -4;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -5;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -10;
                        critCount = -6;
                    }
                    return 2459;
                }

                // Covers every key not listed above. It returns 13 like key 1 but with its own
                // pairs: 3,-3 for 443/523, 0,-4 for 485 and -7,-6 for 524. An unmatched id still
                // gets 0,0.
                default: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -4;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -7;
                        critCount = -6;
                    }
                    return 13;
                }

            }

        } else if(!altForm) {
            // Reached when state2 is not 3 and altForm is false. This second table has the same 27
            // keys but its own frames and pairs. blockCount stays between -9 and 3 and critCount
            // between -3 and 2. Every case returns, so the final switch below is not reached from
            // here.
            switch(expBarLength) {
                case 1: {
                    // Key 1 here gives 2,-1 for 443 and 523 and -5,-2 for 524. For 485 it gives
                    // 0,0, which is the same pair an unmatched id keeps from the reset.
                    if(slots[4].type.id == 443) {
                        blockCount = 2;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 2;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    // Frame 9 is also what default returns, and the default row repeats these
                    // pairs exactly. In this table an unlisted key therefore behaves exactly like
                    // key 1.
                    return 9;
                }
                // Key 3 gives 0,-3 for 443/523, 0,-1 for 485 and -5,-3 for 524. Its frame, 41, is
                // four below the first table's 45.
                case 3: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -3;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -3;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -3;
                    }
                    return 41;
                }
                // Keys 5, 7, 10, 18, 20 and 22 share 0,-2 for 443/523, -1,-1 for 485 and -6,-2 for
                // 524. They return 70, 97, 133, 369, 395 and 421.
                case 5: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 70;
                }
                case 7: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 97;
                }
                case 10: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 133;
                }
                case 18: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    // Frame 369 at key 18 is four above the first table's 365, while keys 5 to 10
                    // sit below theirs (70 vs 73, 97 vs 101, 133 vs 137). One table's frames
                    // cannot be derived from the other's by a fixed offset.
                    return 369;
                }
                case 20: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 395;
                }
                case 22: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 421;
                }
                // Keys 29 and 32 change only 485, to 0,-1; 443/523 stay at 0,-2 and 524 at -6,-2.
                // They return 468 and 502, four below the first table's 472 and 506.
                case 29: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 468;
                }
                case 32: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 502;
                }
                // Keys 34, 36, 38, 42 and 94 raise 524 to -5,-2 and keep 0,-2 for 443/523 and 0,-1
                // for 485. They return 540, 555, 794, 966 and 1139. Key 34 returns 540 here but
                // 531 in the first table, so this table's frame is not always the lower of the
                // two.
                case 34: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 540;
                }
                case 36: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 555;
                }
                case 38: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 794;
                }
                case 42: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 966;
                }
                case 94: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 1139;
                }
                // Key 141 gives -2,-1 for 443/523, -3,0 for 485 and -7,-1 for 524, and returns
                // frame 1343.
                case 141: {
                    if(slots[4].type.id == 443) {
                        blockCount = -2;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -2;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -7;
                        critCount = -1;
                    }
                    return 1343;
                }
                // Key 154 gives 0,0 for 443/523, so those ids end up with the same pair as an
                // unmatched id. 485 gets 0,1 and 524 gets -3,-1. The frame is 1479.
                case 154: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = 0;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = 0;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = 1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -3;
                        critCount = -1;
                    }
                    return 1479;
                }
                // Key 156 holds the largest values in this table: 3,-2 for 443/523 and critCount 2
                // for 485. 524 gets -3,0, and the frame is 1502.
                case 156: {
                    if(slots[4].type.id == 443) {
                        blockCount = 3;
                        critCount = -2;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 3;
                        critCount = -2;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = 2;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -3;
                        critCount = 0;
                    }
                    return 1502;
                }
                // Keys 157, 173, 180 and 183 share 0,-1 for 443/523, -1,-1 for 485 and -6,-2 for
                // 524. They return 1808, 1834, 1955 and 1983.
                case 157: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 1808;
                }
                case 173: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 1834;
                }
                case 180: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 1955;
                }
                case 183: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -1;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -6;
                        critCount = -2;
                    }
                    return 1983;
                }
                // Keys 186 and 189 share 0,-1 for 443/523, -2,-1 for 485 and -8,-2 for 524.
                case 186: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -2;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -2;
                    }
                    return 2135;
                }
                case 189: {
                    if(slots[4].type.id == 443) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 0;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -2;
                        critCount = -1;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -8;
                        critCount = -2;
                    }
                    // Key 189 returns 2135, the same frame as key 186. In this table those two
                    // keys therefore give identical results for every item, whereas the first
                    // table returns 2117 and 2144 for them.
                    return 2135;
                }
                // Keys 197 and 199 share -3,0 for 443/523, -4,0 for 485 and -5,-1 for 524. They
                // return 2337 and 2363.
                case 197: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -4;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -1;
                    }
                    return 2337;
                }
                case 199: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -4;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -1;
                    }
                    return 2363;
                }
                // Key 206 keeps 443/523 at -3,0 and 485 at -4,0, as at 197 and 199, but drops 524
                // to -9,-1, the lowest blockCount in this table. The frame is 2456.
                case 206: {
                    if(slots[4].type.id == 443) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 523) {
                        blockCount = -3;
                        critCount = 0;
                    } else if(slots[4].type.id == 485) {
                        blockCount = -4;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -9;
                        critCount = -1;
                    }
                    return 2456;
                }

                // Unlisted keys in this table get 2,-1 for 443/523, 0,0 for 485 and -5,-2 for 524,
                // with frame 9. This is exactly key 1's result.
                default: {
                    if(slots[4].type.id == 443) {
                        blockCount = 2;
                        critCount = -1;
                    } else if(slots[4].type.id == 523) {
                        blockCount = 2;
                        critCount = -1;
                    } else if(slots[4].type.id == 485) {
                        blockCount = 0;
                        critCount = 0;
                    } else if(slots[4].type.id == 524) {
                        blockCount = -5;
                        critCount = -2;
                    }
                    return 9;
                }

            }

        }
        // Reached only when state2 is not 3 and altForm is true, because both branches above
        // return on every path. Its rows repeat the first table key for key and item for item.
        // Editing one of the two tables without the other makes the state2 == 3 and altForm
        // results differ.
        switch(expBarLength) {
            case 1: {
                if(slots[4].type.id == 443) {
                    // As in the first table, the second pair overwrites the first, so id 443 at
                    // key 1 ends at 4,-4.
                    blockCount = 3;
                    critCount = -3;
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    // Id 523 likewise ends at 4,-4 after the overwrite, matching 443.
                    blockCount = 3;
                    critCount = -3;
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -6;
                }
                // Same frame, 13, as the default row at the end of this switch, so an unlisted key
                // yields key 1's frame.
                return 13;
            }
            // Key 3 returns 45 with the pairs key 1 ends with: 4,-4, -1,-4 and -8,-6.
            case 3: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -6;
                }
                return 45;
            }
            // Keys 5, 7, 10, 18, 20 and 22 share 4,-3, -1,-4 and -9,-7. They return 73, 101, 137,
            // 365, 391 and 417, as in the state2 == 3 table.
            case 5: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 73;
            }
            case 7: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 101;
            }
            case 10: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 137;
            }
            case 18: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 365;
            }
            case 20: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 391;
            }
            case 22: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 417;
            }
            // Keys 29 and 32 give 1,-3 for 443/523, -3,-3 for 485 and -11,-6 for 524. They return
            // 472 and 506.
            case 29: {
                if(slots[4].type.id == 443) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -3;
                    critCount = -3;
                } else if(slots[4].type.id == 524) {
                    blockCount = -11;
                    critCount = -6;
                }
                return 472;
            }
            case 32: {
                if(slots[4].type.id == 443) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -3;
                    critCount = -3;
                } else if(slots[4].type.id == 524) {
                    blockCount = -11;
                    critCount = -6;
                }
                return 506;
            }
            // Keys 34, 36, 38 and 42 give 3,-3 for 443/523, -1,-4 for 485 and -8,-7 for 524. They
            // return 531, 559, 798 and 970.
            case 34: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 531;
            }
            case 36: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 559;
            }
            case 38: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 798;
            }
            case 42: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 970;
            }
            // Key 94 gives 0,-4 for 443/523, -4,-4 for 485 and -12,-7 for 524. The frame is 1142.
            case 94: {
                if(slots[4].type.id == 443) {
                    blockCount = 0;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 0;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -4;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -12;
                    critCount = -7;
                }
                return 1142;
            }
            // Key 141 gives 3,-4 for 443/523, -1,-4 for 485 and -9,-7 for 524. The frame is 1348.
            case 141: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -9;
                    critCount = -7;
                }
                return 1348;
            }
            // Key 154 gives 524 its lowest blockCount, -15 with critCount -3. 443/523 get -3,0 and
            // 485 gets -8,0. The frame is 1487.
            case 154: {
                if(slots[4].type.id == 443) {
                    blockCount = -3;
                    critCount = 0;
                } else if(slots[4].type.id == 523) {
                    blockCount = -3;
                    critCount = 0;
                } else if(slots[4].type.id == 485) {
                    blockCount = -8;
                    critCount = 0;
                } else if(slots[4].type.id == 524) {
                    blockCount = -15;
                    critCount = -3;
                }
                return 1487;
            }
            // Key 156 gives 1,-3 for 443/523, -4,-3 for 485 and -10,-7 for 524. The frame is 1507.
            case 156: {
                if(slots[4].type.id == 443) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 1;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = -4;
                    critCount = -3;
                } else if(slots[4].type.id == 524) {
                    blockCount = -10;
                    critCount = -7;
                }
                return 1507;
            }
            // Keys 157, 173, 180 and 183 share 4,-4, -1,-4 and -8,-7. They return 1812, 1838, 1959
            // and 1987.
            case 157: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 1812;
            }
            case 173: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 1838;
            }
            case 180: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 1959;
            }
            case 183: {
                if(slots[4].type.id == 443) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = 4;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -8;
                    critCount = -7;
                }
                return 1987;
            }
            // Keys 186 and 189 share -3,-2, -6,-2 and -14,-5. Unlike the second table, they return
            // different frames, 2117 and 2144.
            case 186: {
                if(slots[4].type.id == 443) {
                    blockCount = -3;
                    critCount = -2;
                } else if(slots[4].type.id == 523) {
                    blockCount = -3;
                    critCount = -2;
                } else if(slots[4].type.id == 485) {
                    blockCount = -6;
                    critCount = -2;
                } else if(slots[4].type.id == 524) {
                    blockCount = -14;
                    critCount = -5;
                }
                return 2117;
            }
            case 189: {
                if(slots[4].type.id == 443) {
                    blockCount = -3;
                    critCount = -2;
                } else if(slots[4].type.id == 523) {
                    blockCount = -3;
                    critCount = -2;
                } else if(slots[4].type.id == 485) {
                    blockCount = -6;
                    critCount = -2;
                } else if(slots[4].type.id == 524) {
                    blockCount = -14;
                    critCount = -5;
                }
                return 2144;
            }
            // Keys 197, 199 and 206 share -1,-4, -5,-4 and -10,-6. They return 2342, 2373 and
            // 2459.
            case 197: {
                if(slots[4].type.id == 443) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -5;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -10;
                    critCount = -6;
                }
                return 2342;
            }
            case 199: {
                if(slots[4].type.id == 443) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -5;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -10;
                    critCount = -6;
                }
                return 2373;
            }
            case 206: {
                if(slots[4].type.id == 443) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 523) {
                    blockCount = -1;
                    critCount = -4;
                } else if(slots[4].type.id == 485) {
                    blockCount = -5;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -10;
                    critCount = -6;
                }
                return 2459;
            }

            // Takes every unlisted key and returns 13 with 3,-3, 0,-4 or -7,-6. This is the
            // method's last statement, and since it returns on every path the switch cannot
            // complete normally, so no return is needed after it.
            default: {
                if(slots[4].type.id == 443) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 523) {
                    blockCount = 3;
                    critCount = -3;
                } else if(slots[4].type.id == 485) {
                    blockCount = 0;
                    critCount = -4;
                } else if(slots[4].type.id == 524) {
                    blockCount = -7;
                    critCount = -6;
                }
                return 13;
            }

        }
    }
}
