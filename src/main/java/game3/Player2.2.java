package game3;

/**
 * Player entity that picks a head sprite for the worn head item and works out where the hat is
 * drawn relative to it. The result depends on mode, compact, headId and the item in equipment slot
 * 4.
 */
public class Player2 extends Entity {

    /**
     * Only the value 3 is tested in this file, and it selects the first table in updateEquipHead.
     * The starting value of 5 means that table is not used until mode is set to 3.
     */
    public int mode = 5;
    public int bootsIndex;
    /**
     * Chooses between the two tables used when mode is not 3. The default of false selects the
     * non-compact table. When mode is 3 this flag is never read.
     */
    private boolean compact;
    /**
     * Every slot starts null. updateEquipHead reads equipment[4].type.id on every path, default
     * included, so slot 4 and its type must be set before it is called, or it throws a
     * NullPointerException.
     */
    public Item[] equipment = new Item[5];
    /**
     * Selects the switch case in updateEquipHead. Any value not listed there falls to the default
     * case, which returns sprite 33.
     */
    public short headId;

    /*
     *  Offsets that move the hat from where it would be drawn to where it sits on the player's head.
     */
    private int baseOffset;
    /**
     * Both offsets are rewritten on every call to updateEquipHead. Each case assigns absolute base
     * values before the slot-4 adjustment, so nothing carries over from the previous call.
     */
    private int hatOffsetX = 0;
    private int hatOffsetY = 0;

    // Returns the head sprite for the worn head item and sets the hat offsets for it.
    // Mode 3 and the compact style share one table; the weapon in slot 4 can shift the hat further.
    private int updateEquipHead() {

        // Every path below assigns both offsets before it returns. Each head id returns the same
        // sprite in all three tables; only the offsets differ. Keep them in step when adding a
        // head.
        hatOffsetY = 0;
        hatOffsetX = 0;

        // This check comes first and every case in this switch returns, so the compact flag has no
        // effect while mode is 3.
        if (mode == 3) {
            switch (headId) {

                // This is the only head whose entry differs between the mode-3 table and the
                // compact table. Here it gets (0, -3); compact and both defaults give it (2, -5).
                // All other heads have identical base offsets and sprites in the two tables.
                case 2:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    // Slot-4 adjustment used by the mode-3 and compact tables. Id 485 moves the
                    // hat by (-2, +1) and id 524 by (-7, -1). Ids 443 and 523, and any other id,
                    // leave the base offsets as set. Example: head 2 here with id 524 goes from
                    // (0, -3) to (-7, -4).
                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    // Head 2 and every unlisted head id both return sprite 33 in all three tables.
                    return 33;

                case 11:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    // Worked example for this table: head 11 with slot-4 id 485 goes from (0, -3)
                    // to (-2, -2) and returns sprite 147.
                    return 147;

                case 23:
                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1311;
                case 139:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                case 160:

                    hatOffsetX = 2;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    // Most negative base X in this table. With id 524 it reaches (-12, -4).
                    hatOffsetX = -5;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -4;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = 0;
                    hatOffsetY = -5;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2521;
                case 212:
                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2523;
                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Unlisted head ids get (2, -5) here, the same as the compact default. This
                // differs from head 2's entry in this table, although both return sprite 33.
                default:
                    hatOffsetX = 2;
                    hatOffsetY = -5;
                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;
            }
        }

        // Non-compact table. For most heads each base offset equals the compact entry shifted by
        // (-2, +2). Example: head 23 is (1, -4) compact and (-1, -2) here. The exceptions are head
        // 2 and the default at (-3, +2), head 125 at (0, +1), and heads 126 and 213 at (0, +2).
        if (!compact) {
            switch (headId) {
                case 2:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    // This table uses its own slot-4 adjustment. Id 485 moves only Y by +1, and id
                    // 524 moves by (-5, -1). Combined with the usual (-2, +2) table shift, a head
                    // wearing 485 or 524 lands on the same X as in compact style and 2 higher in
                    // Y. Example: head 11 with 524 gives (-7, -2) here and (-7, -4) compact.
                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 33;

                case 11:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 147;

                case 23:
                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:

                    hatOffsetX =  -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -3;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                // One of the heads that does not follow the (-2, +2) shift from the compact table.
                // Compact gives (-1, -3); this gives (-1, -2).
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                // Not shifted in X from the compact entry (-1, -4); only Y moves by +2.
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }
                    return 1311;
                case 139:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = -1;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = -2;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -4;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = -1;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -4;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                // The only entry in this table with a zero base on both axes. With id 485 it
                // becomes (0, 1); with id 524 it becomes (-5, -1).
                case 160:

                    hatOffsetX = 0;
                    hatOffsetY = 0;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    // Most negative base X in this table. With id 524 it reaches (-12, -2).
                    hatOffsetX = -7;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -5;
                    hatOffsetY = 0;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 1;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -6;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = -2;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -3;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2521;

                case 212:
                    hatOffsetX =-4;
                    hatOffsetY = 0;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2523;

                // Not shifted in X from the compact entry (0, -3); only Y moves by +2.
                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = -1;
                    hatOffsetY = -1;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Same base as head 2 in this table, so unlisted head ids and head 2 draw the hat
                // identically and return the same sprite.
                default:
                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 5;
                            hatOffsetY--;
                        }
                    }

                    return 33;

            }
        } else {
            // Compact table, reached only when mode is not 3 and compact is true. It matches the
            // mode-3 table entry for entry except for head 2.
            switch (headId) {
                // Here head 2 takes the same (2, -5) base as the default and as head 139. The
                // mode-3 table gives head 2 (0, -3) instead.
                case 2:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    // Same slot-4 adjustment as the mode-3 table: (-2, +1) for id 485, (-7, -1)
                    // for id 524, and no change for any other id. Example: (2, -5) with id 485
                    // becomes (0, -4).
                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;

                case 11:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 147;

                case 23:
                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 427;
                case 24:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 430;
                case 25:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 433;
                case 26:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 436;
                case 27:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 439;
                case 28:
                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 442;

                case 112:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 148;
                case 113:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 443;

                case 124:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1235;
                case 125:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1237;
                case 126:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1255;
                case 127:

                    hatOffsetX = -1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1257;


                case 137:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1309;
                case 138:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }
                    return 1311;
                case 139:

                    hatOffsetX = 2;
                    hatOffsetY = -5;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1315;
                case 140:

                    hatOffsetX = 3;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1313;
                case 146:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1416;
                case 147:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1418;
                case 148:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1422;
                case 149:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1424;

                case 150:

                    hatOffsetX = 0;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1441;
                case 151:

                    hatOffsetX = -2;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1439;
                case 152:

                    hatOffsetX = 1;
                    hatOffsetY = -4;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1447;
                case 153:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1445;
                case 158:

                    hatOffsetX = -2;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1585;

                case 159:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1589;

                case 160:

                    hatOffsetX = 2;
                    // With id 485 this head ends at (0, -1). With id 524 it ends at (-5, -3),
                    // matching the mode-3 table.
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1587;

                case 161:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1595;
                case 162:

                    hatOffsetX = -5;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1597;
                case 163:

                    hatOffsetX = -3;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1604;


                case 179:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 1978;


                case 182:

                    hatOffsetX = 3;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2006;
                case 185:

                    hatOffsetX = -4;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2129;
                case 188:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2156;


                case 205:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2451;

                case 210:

                    hatOffsetX = 0;
                    hatOffsetY = -5;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2519;

                case 211:

                    hatOffsetX = -1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2521;

                case 212:
                    hatOffsetX =-2;
                    hatOffsetY = -2;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2523;

                case 213:

                    hatOffsetX = 0;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2525;
                case 214:

                    hatOffsetX = 1;
                    hatOffsetY = -3;

                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 2526;

                // Unlisted head ids get sprite 33 with base (2, -5), the same as head 2 in this
                // table.
                default:
                    hatOffsetX = 2;
                    hatOffsetY = -5;
                    if (equipment[4].type.id != 443 && equipment[4].type.id != 523) {
                        if (equipment[4].type.id == 485) {
                            hatOffsetX -= 2;
                            hatOffsetY++;
                        } else if (equipment[4].type.id == 524) {
                            hatOffsetX -= 7;
                            hatOffsetY--;
                        }
                    }

                    return 33;


            }
        }
    }
}
