/*
 * Picks a numeric code from the player's equipFlags and, in the same call, fills two private
 * offsets, attackCombo and deltaY, with small signed values. pickCode picks one of three tables:
 * the first when state2 is 3, the second when state2 is not 3 and altForm is false, and the third
 * otherwise. Every table maps the same 42 equipFlags values to the same return codes, with 33 for
 * anything else; the tables differ only in their base offsets and in how the slot-4 item adjusts
 * them. The id of the item in slots[4] shifts the base pair after it is set, so that slot must
 * hold an item with info before the call.
 */
package game2;

/**
 * Holds five equipment slots and the state that pickCode reads. pickCode is private, so only code
 * inside this class can refresh attackCombo and deltaY.
 */
public class Player2 extends BattleEntity {

    /**
     * Only matters when state2 is not 3. False, the default, selects the second table and true
     * selects the third. For equipFlags 23 that means a base of (-1, -2) against (1, -4), written
     * as (attackCombo, deltaY).
     */
    private boolean altForm;
    /**
     * Five slots, indices 0 to 4, all null until filled. pickCode reads slots[4].info.id on every
     * path, including each fallback. If slot 4 or its info is null, the call throws a
     * NullPointerException after the base pair has already been written.
     */
    public Item[] slots = new Item[5];
    /**
     * Key of all three switches in pickCode. It is a short, and any value outside the 42 listed
     * labels, such as 0 or a negative number, reaches the table's fallback and returns 33.
     */
    public short equipFlags;
    /**
     * pickCode only tests for the value 3. The initial 5, like any other value, passes on to the
     * altForm check.
     */
    public int state2 = 5;
    public int offsetY;
    private int lastFrame;
    /**
     * Written by pickCode together with deltaY. Across all tables and items it ends between -12
     * and 3. The low end is equipFlags 162 with item 524, in any table. The high end is a base of
     * 3 in the first or third table with no matching item.
     */
    private int attackCombo = 0;
    /**
     * Ends between -6 and 1. The low end is a base of -5 in the first or third table with item
     * 524, e.g. equipFlags 139. The high end is a base of 0 in the second table with item 485,
     * e.g. equipFlags 160.
     */
    private int deltaY = 0;

    // Returns the code for the current equip flags and sets the two offsets,
    // adjusted by the item in slot 4.
    private int pickCode() {
        // These are starting values only. Every path below assigns both fields again before
        // reading slot 4, so nothing from an earlier call survives into the result.
        deltaY = 0;
        attackCombo = 0;
        // Checked before altForm, so state2 == 3 wins whatever altForm holds. This first table
        // equals the third one except at equipFlags 2, where its base is (0, -3) instead of (2,
        // -5).
        if (state2 == 3) {
            // Pairs in these comments are (attackCombo, deltaY). Each case sets a base pair,
            // applies the slot-4 adjustment and returns, so no case falls through. Unmatched
            // values leave the switch and use the fallback after it.
            switch (equipFlags) {
                // Base (0, -3), code 33. Item 485 makes it (-2, -2) and item 524 makes it (-7,
                // -4); in the third table the same flags start from (2, -5).
                case 2:
                    attackCombo = 0;
                    deltaY = -3;
                    // This adjustment is used in the first and third tables. Id 485 takes 2 from
                    // attackCombo and adds 1 to deltaY, while id 524 takes 7 from attackCombo and
                    // 1 from deltaY. Ids 443 and 523 skip the inner test, and any other id matches
                    // neither branch, so all of these keep the base pair unchanged.
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    // 33 is also what the fallback returns, so the code alone cannot tell
                    // equipFlags 2 from an unlisted value. Only the offsets can: (0, -3) here
                    // against (2, -5) for the fallback.
                    return 33;
                // Base (0, -3), code 147. Item 485 gives (-2, -2) and item 524 gives (-7, -4).
                // This is the same pair as equipFlags 2 in this table, but with a different code.
                case 11:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 147;
                // Base (1, -4), code 427; 485 gives (-1, -3), 524 gives (-6, -5).
                case 23:
                    attackCombo = 1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 427;
                // Same pair as 23, (1, -4), but code 430; with 524 the result is (-6, -5).
                case 24:
                    attackCombo = 1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 430;
                // Base (3, -4), code 433, one of the highest attackCombo bases; 485 lowers it to
                // (1, -3), 524 to (-4, -5).
                case 25:
                    attackCombo = 3;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 433;
                // Base (0, -3), code 436; 485 gives (-2, -2), 524 gives (-7, -4).
                case 26:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 436;
                // Base (0, -3) like 26, code 439; with item 443 or 523 the pair stays (0, -3).
                case 27:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 439;
                // Base (0, -3), code 442; 485 gives (-2, -2), 524 gives (-7, -4).
                case 28:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 442;
                // Base (1, -4), code 148; 485 gives (-1, -3), 524 gives (-6, -5).
                case 112:
                    attackCombo = 1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 148;
                // Base (-1, -3), code 443. This return value is separate from the item id 443
                // tested in slot 4. Item 485 gives (-3, -2) and item 524 gives (-8, -4).
                case 113:
                    attackCombo = -1;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 443;
                // Base (1, -4), code 1235; 485 gives (-1, -3), 524 gives (-6, -5).
                case 124:
                    attackCombo = 1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1235;
                // Base (-1, -3), code 1237; 485 gives (-3, -2), 524 gives (-8, -4).
                case 125:
                    attackCombo = -1;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1237;
                // Base (-1, -4), code 1255; 485 gives (-3, -3), 524 gives (-8, -5).
                case 126:
                    attackCombo = -1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1255;
                // Same base as 126, (-1, -4), code 1257; with no matching item it stays (-1, -4),
                // with 524 it becomes (-8, -5).
                case 127:
                    attackCombo = -1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1257;
                // Base (0, -3), code 1309; 485 gives (-2, -2), 524 gives (-7, -4).
                case 137:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1309;
                // Base (0, -3), code 1311; same results as 137, e.g. (-7, -4) with 524.
                case 138:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1311;
                // Base (2, -5), the same pair as the fallback but code 1315. Item 485 gives (0,
                // -4), and item 524 gives (-5, -6), the lowest deltaY any path reaches.
                case 139:
                    attackCombo = 2;
                    deltaY = -5;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1315;
                // Base (3, -4), code 1313, so the codes for 139 and 140 run in reverse order; 485
                // gives (1, -3), 524 gives (-4, -5).
                case 140:
                    attackCombo = 3;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1313;
                // Base (1, -3), code 1416; 485 gives (-1, -2), 524 gives (-6, -4).
                case 146:
                    attackCombo = 1;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1416;
                // Base (-2, -4), code 1418; 485 gives (-4, -3), 524 gives (-9, -5).
                case 147:
                    attackCombo = -2;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1418;
                // Base (0, -4), code 1422; 485 gives (-2, -3), 524 gives (-7, -5).
                case 148:
                    attackCombo = 0;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1422;
                // Same base as 147, (-2, -4), but code 1424; 524 gives (-9, -5).
                case 149:
                    attackCombo = -2;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1424;
                // Base (0, -4), code 1441; 485 gives (-2, -3), 524 gives (-7, -5).
                case 150:
                    attackCombo = 0;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1441;
                // Base (-2, -4), code 1439, which is lower than the code for 150; 485 gives (-4,
                // -3), 524 gives (-9, -5).
                case 151:
                    attackCombo = -2;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1439;
                // Base (1, -4), code 1447; 485 gives (-1, -3), 524 gives (-6, -5).
                case 152:
                    attackCombo = 1;
                    deltaY = -4;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1447;
                // Base (0, -3), code 1445; 485 gives (-2, -2), 524 gives (-7, -4).
                case 153:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1445;
                // Base (-2, -3), code 1585; 485 gives (-4, -2), 524 gives (-9, -4).
                case 158:
                    attackCombo = -2;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1585;
                // Base (0, -3), code 1589; 485 gives (-2, -2), 524 gives (-7, -4).
                case 159:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1589;
                // Base (2, -2), code 1587. Item 485 gives (0, -1), the highest deltaY this table
                // reaches, and item 524 gives (-5, -3).
                case 160:
                    attackCombo = 2;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1587;
                // Base (3, -3), code 1595; 485 gives (1, -2), 524 gives (-4, -4).
                case 161:
                    attackCombo = 3;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1595;
                // Base (-5, -3), code 1597. With 524, attackCombo drops to -5 - 7 = -12, the
                // lowest value any path produces; 485 gives (-7, -2).
                case 162:
                    attackCombo = -5;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1597;
                // Base (-3, -2), code 1604; 485 gives (-5, -1), 524 gives (-10, -3).
                case 163:
                    attackCombo = -3;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1604;
                // Base (3, -3), code 1978; 485 gives (1, -2), 524 gives (-4, -4).
                case 179:
                    attackCombo = 3;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 1978;
                // Same pair as 179, (3, -3), code 2006; with item 443 it stays (3, -3).
                case 182:
                    attackCombo = 3;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2006;
                // Base (-4, -3), code 2129; 485 gives (-6, -2), 524 gives (-11, -4).
                case 185:
                    attackCombo = -4;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2129;
                // Base (0, -3), code 2156; 485 gives (-2, -2), 524 gives (-7, -4).
                case 188:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2156;
                // Base (0, -3), code 2451; an item such as 523 leaves it at (0, -3), 524 gives
                // (-7, -4).
                case 205:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2451;
                // Base (0, -5), code 2519; 485 gives (-2, -4), 524 gives (-7, -6).
                case 210:
                    attackCombo = 0;
                    deltaY = -5;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2519;
                // Base (-1, -3), code 2521; 485 gives (-3, -2), 524 gives (-8, -4).
                case 211:
                    attackCombo = -1;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2521;
                // Base (-2, -2), code 2523; 485 gives (-4, -1), 524 gives (-9, -3).
                case 212:
                    attackCombo = -2;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2523;
                // Base (0, -3), code 2525; 485 gives (-2, -2), 524 gives (-7, -4).
                case 213:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2525;
                // Base (1, -3), code 2526, the last label; 485 gives (-1, -2), 524 gives (-6, -4).
                case 214:
                    attackCombo = 1;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            attackCombo -= 2;
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 7;
                            deltaY--;
                        }
                    }

                    return 2526;
            }
            // Reached only when equipFlags matches none of the 42 labels. It returns 33, the same
            // code as equipFlags 2, but with base (2, -5), so in this table the two differ only in
            // their offsets.
            attackCombo = 2;
            deltaY = -5;
            // With 485 the fallback ends at (0, -4), and with 524 at (-5, -6), the same results as
            // equipFlags 139 in this table.
            if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                if (slots[4].info.id == 485) {
                    attackCombo -= 2;
                    deltaY++;
                } else if (slots[4].info.id == 524) {
                    attackCombo -= 7;
                    deltaY--;
                }
            }
            // Returns 33 whichever unlisted value equipFlags held, e.g. 0, 100 or -1.
            return 33;
        }
        // Reached only when state2 is not 3. This second table uses its own adjustment: id 485
        // raises deltaY by 1 and leaves attackCombo alone, while id 524 takes 5 from attackCombo
        // and 1 from deltaY.
        if (!altForm) {
            // Same 42 labels and codes as the other switches. For most labels the base is 2 lower
            // in attackCombo and 2 higher in deltaY than in the third table, e.g. 23 starts at
            // (-1, -2) here against (1, -4) there. Labels 2, 125, 126, 213 and the fallback do not
            // follow that shift.
            switch (equipFlags) {
                // Base (-1, -3), code 33; 485 gives (-1, -2), 524 gives (-6, -4).
                case 2:
                    attackCombo = -1;
                    deltaY = -3;
                    // Taking equipFlags 23 as an example, base (-1, -2) becomes (-1, -1) with 485
                    // and (-6, -3) with 524. attackCombo then matches the third table's results
                    // for 23, -1 and -6, while deltaY stays 2 higher. Ids 443 and 523, like any
                    // other id, keep the base.
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    // As in the other tables, equipFlags 2 and the fallback both return 33. Here
                    // they also share the base (-1, -3), so their results are identical.
                    return 33;
                // Base (-2, -1), code 147; 485 gives (-2, 0), 524 gives (-7, -2).
                case 11:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 147;
                // Base (-1, -2), code 427; 485 gives (-1, -1), 524 gives (-6, -3).
                case 23:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 427;
                // Same pair as 23, (-1, -2), but code 430; 524 gives (-6, -3).
                case 24:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 430;
                // Base (1, -2), code 433, one of five positive attackCombo bases in this table
                // (25, 140, 161, 179, 182). 485 gives (1, -1) and 524 gives (-4, -3).
                case 25:
                    attackCombo = 1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 433;
                // Base (-2, -1), code 436; 485 gives (-2, 0), 524 gives (-7, -2).
                case 26:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 436;
                // Base (-2, -1), code 439; with item 443 or 523 it stays (-2, -1).
                case 27:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 439;
                // Base (-2, -1), code 442; 485 gives (-2, 0), 524 gives (-7, -2).
                case 28:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 442;
                // Base (-1, -2), code 148; 485 gives (-1, -1), 524 gives (-6, -3).
                case 112:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 148;
                // Base (-3, -1), code 443; 485 gives (-3, 0), 524 gives (-8, -2).
                case 113:
                    attackCombo = -3;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 443;
                // Base (-1, -2), code 1235; 485 gives (-1, -1), 524 gives (-6, -3).
                case 124:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1235;
                // Base (-1, -2), code 1237. Unlike most labels, this is only 1 higher in deltaY
                // than the third table's (-1, -3), and attackCombo is the same.
                case 125:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1237;
                // Base (-1, -2), code 1255. This is the same pair as 124 and 125 here, although
                // the third table starts 126 at (-1, -4); 524 gives (-6, -3).
                case 126:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1255;
                // Base (-3, -2), code 1257; 485 gives (-3, -1), 524 gives (-8, -3).
                case 127:
                    attackCombo = -3;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1257;
                // Base (-2, -1), code 1309; 485 gives (-2, 0), 524 gives (-7, -2).
                case 137:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1309;
                // Base (-2, -1), code 1311, with the same results as 137, e.g. (-2, 0) with 485.
                case 138:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1311;
                // Base (0, -3), code 1315; 485 gives (0, -2), 524 gives (-5, -4).
                case 139:
                    attackCombo = 0;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1315;
                // Base (1, -2), code 1313; 485 gives (1, -1), 524 gives (-4, -3).
                case 140:
                    attackCombo = 1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1313;
                // Base (-1, -1), code 1416; 485 gives (-1, 0), 524 gives (-6, -2).
                case 146:
                    attackCombo = -1;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1416;
                // Base (-4, -2), code 1418; 485 gives (-4, -1), 524 gives (-9, -3).
                case 147:
                    attackCombo = -4;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1418;
                // Base (-2, -2), code 1422; 485 gives (-2, -1), 524 gives (-7, -3).
                case 148:
                    attackCombo = -2;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1422;
                // Same pair as 147, (-4, -2), code 1424; 524 gives (-9, -3).
                case 149:
                    attackCombo = -4;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1424;
                // Base (-2, -2), code 1441; 485 gives (-2, -1), 524 gives (-7, -3).
                case 150:
                    attackCombo = -2;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1441;
                // Base (-4, -2), code 1439; 485 gives (-4, -1), 524 gives (-9, -3).
                case 151:
                    attackCombo = -4;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1439;
                // Base (-1, -2), code 1447; 485 gives (-1, -1), 524 gives (-6, -3).
                case 152:
                    attackCombo = -1;
                    deltaY = -2;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1447;
                // Base (-2, -1), code 1445; 485 gives (-2, 0), 524 gives (-7, -2).
                case 153:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1445;
                // Base (-4, -1), code 1585; 485 gives (-4, 0), 524 gives (-9, -2).
                case 158:
                    attackCombo = -4;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1585;
                // Base (-2, -1), code 1589; 485 gives (-2, 0), 524 gives (-7, -2).
                case 159:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1589;
                // Base (0, 0), code 1587. Item 485 lifts deltaY to 1, the highest value any path
                // produces, and item 524 gives (-5, -1).
                case 160:
                    attackCombo = 0;
                    deltaY = 0;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1587;
                // Base (1, -1), code 1595; 485 gives (1, 0), 524 gives (-4, -2).
                case 161:
                    attackCombo = 1;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1595;
                // Base (-7, -1), the lowest attackCombo base in any table, code 1597. Item 524
                // takes it to -12, the same end value as 162 with 524 in the other tables.
                case 162:
                    attackCombo = -7;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1597;
                // Base (-5, 0), code 1604; 485 gives (-5, 1), 524 gives (-10, -1).
                case 163:
                    attackCombo = -5;
                    deltaY = 0;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1604;
                // Base (1, -1), code 1978; 485 gives (1, 0), 524 gives (-4, -2).
                case 179:
                    attackCombo = 1;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 1978;
                // Same pair as 179, (1, -1), code 2006; with 524 it becomes (-4, -2).
                case 182:
                    attackCombo = 1;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2006;
                // Base (-6, -1), code 2129; 485 gives (-6, 0), 524 gives (-11, -2).
                case 185:
                    attackCombo = -6;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2129;
                // Base (-2, -1), code 2156; 485 gives (-2, 0), 524 gives (-7, -2).
                case 188:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2156;
                // Base (-2, -1), code 2451; 485 gives (-2, 0), 524 gives (-7, -2).
                case 205:
                    attackCombo = -2;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2451;
                // Base (-2, -3), code 2519; 485 gives (-2, -2), 524 gives (-7, -4).
                case 210:
                    attackCombo = -2;
                    deltaY = -3;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2519;
                // Base (-3, -1), code 2521; 485 gives (-3, 0), 524 gives (-8, -2).
                case 211:
                    attackCombo = -3;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2521;
                // Base (-4, 0), code 2523; 485 gives (-4, 1), 524 gives (-9, -1).
                case 212:
                    attackCombo = -4;
                    deltaY = 0;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2523;
                // Base (0, -1), code 2525; 485 gives (0, 0) and 524 gives (-5, -2). Here
                // attackCombo equals the third table's base of 0 instead of sitting 2 below it.
                case 213:
                    attackCombo = 0;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2525;
                // Base (-1, -1), code 2526; 485 gives (-1, 0), 524 gives (-6, -2).
                case 214:
                    attackCombo = -1;
                    deltaY = -1;
                    if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                        if (slots[4].info.id == 485) {
                            deltaY++;
                        } else if (slots[4].info.id == 524) {
                            attackCombo -= 5;
                            deltaY--;
                        }
                    }

                    return 2526;
            }
            // Fallback for this table, with the same base as equipFlags 2, (-1, -3); so 485 gives
            // (-1, -2) and 524 gives (-6, -4).
            attackCombo = -1;
            deltaY = -3;
            if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                if (slots[4].info.id == 485) {
                    deltaY++;
                } else if (slots[4].info.id == 524) {
                    attackCombo -= 5;
                    deltaY--;
                }
            }
            // In this table an unlisted equipFlags value and equipFlags 2 give the same code and
            // the same offsets.
            return 33;
        }
        // Reached when state2 is not 3 and altForm is true. It uses the same adjustment as the
        // first table (485: -2 and +1; 524: -7 and -1) and the same pairs, except at equipFlags 2.
        switch (equipFlags) {
            // Base (2, -5), the same as the fallback below, so here too equipFlags 2 matches an
            // unlisted value exactly. Item 485 gives (0, -4) and item 524 gives (-5, -6).
            case 2:
                attackCombo = 2;
                deltaY = -5;
                // Taking equipFlags 25 as an example, base (3, -4) becomes (1, -3) with 485 and
                // (-4, -5) with 524, while 443 keeps (3, -4).
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 33;
            // Base (0, -3), code 147; 485 gives (-2, -2), 524 gives (-7, -4).
            case 11:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 147;
            // Base (1, -4), code 427. Item 485 gives (-1, -3), where the second table gives (-1,
            // -1).
            case 23:
                attackCombo = 1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 427;
            // Base (1, -4), code 430; 485 gives (-1, -3), 524 gives (-6, -5).
            case 24:
                attackCombo = 1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 430;
            // Base (3, -4), code 433; 485 gives (1, -3), 524 gives (-4, -5).
            case 25:
                attackCombo = 3;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 433;
            // Base (0, -3), code 436; 485 gives (-2, -2), 524 gives (-7, -4).
            case 26:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 436;
            // Base (0, -3), code 439; 485 gives (-2, -2), 524 gives (-7, -4).
            case 27:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 439;
            // Base (0, -3), code 442; 485 gives (-2, -2), 524 gives (-7, -4).
            case 28:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 442;
            // Base (1, -4), code 148; 485 gives (-1, -3), 524 gives (-6, -5).
            case 112:
                attackCombo = 1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 148;
            // Base (-1, -3), code 443; 485 gives (-3, -2), 524 gives (-8, -4).
            case 113:
                attackCombo = -1;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 443;
            // Base (1, -4), code 1235; 485 gives (-1, -3), 524 gives (-6, -5).
            case 124:
                attackCombo = 1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1235;
            // Base (-1, -3), code 1237; 485 gives (-3, -2), 524 gives (-8, -4).
            case 125:
                attackCombo = -1;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1237;
            // Base (-1, -4), code 1255; 485 gives (-3, -3), 524 gives (-8, -5).
            case 126:
                attackCombo = -1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1255;
            // Base (-1, -4), code 1257, with the same results as 126, e.g. (-8, -5) with 524.
            case 127:
                attackCombo = -1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1257;
            // Base (0, -3), code 1309; 485 gives (-2, -2), 524 gives (-7, -4).
            case 137:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1309;
            // Base (0, -3), code 1311; 485 gives (-2, -2), 524 gives (-7, -4).
            case 138:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1311;
            // Base (2, -5), code 1315. Item 485 gives (0, -4), and item 524 gives (-5, -6), the
            // lowest deltaY any path reaches.
            case 139:
                attackCombo = 2;
                deltaY = -5;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1315;
            // Base (3, -4), code 1313; 485 gives (1, -3), 524 gives (-4, -5).
            case 140:
                attackCombo = 3;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1313;
            // Base (1, -3), code 1416; 485 gives (-1, -2), 524 gives (-6, -4).
            case 146:
                attackCombo = 1;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1416;
            // Base (-2, -4), code 1418; 485 gives (-4, -3), 524 gives (-9, -5).
            case 147:
                attackCombo = -2;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1418;
            // Base (0, -4), code 1422; 485 gives (-2, -3), 524 gives (-7, -5).
            case 148:
                attackCombo = 0;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1422;
            // Base (-2, -4), code 1424; 485 gives (-4, -3), 524 gives (-9, -5).
            case 149:
                attackCombo = -2;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1424;
            // Base (0, -4), code 1441; 485 gives (-2, -3), 524 gives (-7, -5).
            case 150:
                attackCombo = 0;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1441;
            // Base (-2, -4), code 1439; 485 gives (-4, -3), 524 gives (-9, -5).
            case 151:
                attackCombo = -2;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1439;
            // Base (1, -4), code 1447; 485 gives (-1, -3), 524 gives (-6, -5).
            case 152:
                attackCombo = 1;
                deltaY = -4;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1447;
            // Base (0, -3), code 1445; 485 gives (-2, -2), 524 gives (-7, -4).
            case 153:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1445;
            // Base (-2, -3), code 1585; 485 gives (-4, -2), 524 gives (-9, -4).
            case 158:
                attackCombo = -2;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1585;
            // Base (0, -3), code 1589; 485 gives (-2, -2), 524 gives (-7, -4).
            case 159:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1589;
            // Base (2, -2), code 1587; 485 gives (0, -1), 524 gives (-5, -3).
            case 160:
                attackCombo = 2;
                deltaY = -2;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1587;
            // Base (3, -3), code 1595; 485 gives (1, -2), 524 gives (-4, -4).
            case 161:
                attackCombo = 3;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1595;
            // Base (-5, -3), code 1597; 485 gives (-7, -2), 524 gives (-12, -4).
            case 162:
                attackCombo = -5;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1597;
            // Base (-3, -2), code 1604; 485 gives (-5, -1), 524 gives (-10, -3).
            case 163:
                attackCombo = -3;
                deltaY = -2;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1604;
            // Base (3, -3), code 1978; 485 gives (1, -2), 524 gives (-4, -4).
            case 179:
                attackCombo = 3;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 1978;
            // Base (3, -3), code 2006, the same pair as 179; 524 gives (-4, -4).
            case 182:
                attackCombo = 3;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2006;
            // Base (-4, -3), code 2129; 485 gives (-6, -2), 524 gives (-11, -4).
            case 185:
                attackCombo = -4;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2129;
            // Base (0, -3), code 2156; 485 gives (-2, -2), 524 gives (-7, -4).
            case 188:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2156;
            // Base (0, -3), code 2451; 485 gives (-2, -2), 524 gives (-7, -4).
            case 205:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2451;
            // Base (0, -5), code 2519; 485 gives (-2, -4), 524 gives (-7, -6).
            case 210:
                attackCombo = 0;
                deltaY = -5;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2519;
            // Base (-1, -3), code 2521; 485 gives (-3, -2), 524 gives (-8, -4).
            case 211:
                attackCombo = -1;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2521;
            // Base (-2, -2), code 2523; 485 gives (-4, -1), 524 gives (-9, -3).
            case 212:
                attackCombo = -2;
                deltaY = -2;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2523;
            // Base (0, -3), code 2525, while the second table starts 213 at (0, -1); 485 gives
            // (-2, -2) here.
            case 213:
                attackCombo = 0;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2525;
            // Base (1, -3), code 2526; 485 gives (-1, -2), 524 gives (-6, -4).
            case 214:
                attackCombo = 1;
                deltaY = -3;
                if (slots[4].info.id != 443 && slots[4].info.id != 523) {
                    if (slots[4].info.id == 485) {
                        attackCombo -= 2;
                        deltaY++;
                    } else if (slots[4].info.id == 524) {
                        attackCombo -= 7;
                        deltaY--;
                    }
                }

                return 2526;
        }
        // This fallback has the same values as the first table's: base (2, -5) and code 33 for any
        // unlisted equipFlags. Item 485 gives (0, -4) and item 524 gives (-5, -6).
        attackCombo = 2;
        deltaY = -5;
        if (slots[4].info.id != 443 && slots[4].info.id != 523) {
            if (slots[4].info.id == 485) {
                attackCombo -= 2;
                deltaY++;
            } else if (slots[4].info.id == 524) {
                attackCombo -= 7;
                deltaY--;
            }
        }

        // Last return of pickCode. Every path ends in one of these returns unless reading slot 4
        // throws first.
        return 33;
    }

}
