package game3;

/**
 * A player entity whose frame and slot-4 item offset are picked by resolveFrame from mode, the
 * compact flag, bodyId and the id of the item held in equipment slot 4.
 */
public class Player2 extends Entity {
   /**
    * Starts at 5 rather than 3, so a new instance uses the compact or non-compact table until mode
    * is set to 3.
    */
   public int mode = 5;
   public int capeIndex;
   /**
    * Only consulted when mode is not 3. It defaults to false, so a new instance gets the
    * non-compact table.
    */
   private boolean compact;
   /**
    * All five slots are null at construction. resolveFrame dereferences slot 4 and its definition
    * on every path, so that slot must hold an item with a definition before the first call, or a
    * NullPointerException is thrown.
    */
   public Item[] equipment = new Item[5];
   /**
    * Selects the case in resolveFrame. Any value not listed there, including 0 and negative
    * shorts, falls to the default case, which returns 13 in mode 3 or compact and 9 otherwise.
    */
   public short bodyId;
   private int baseOffset;
   /**
    * Written only by resolveFrame and holds the shift from its most recent call. The pair is only
    * meaningful together with the frame returned by that same call.
    */
   private int offsetX = 0;
   private int offsetY = 0;

   // Returns the frame for the current body and sets the draw offset of the item in slot 4.
   private int resolveFrame() {
      // Clearing first means a slot-4 item other than 443, 485, 523 or 524 ends at (0, 0). Without
      // it, such an item would keep whatever offsets the previous call left.
      this.offsetX = 0;
      this.offsetY = 0;
      // Mode 3 is tested before compact, so in mode 3 the compact flag has no effect. Each case
      // ends in a return, so nothing falls through to the next case.
      if(this.mode == 3) {
         switch(this.bodyId) {
         case 1:
            // Throughout all three tables, ids 443 and 523 always get the same offsets, and the
            // chains are exclusive, so at most one pair is applied per call.
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            // Body 1 shares frame 13 with the default case, but not its offsets. Here 443 and 523
            // end at (4, -4) and 524 at (-8, -6), while the default gives (3, -3) and (-7, -6).
            return 13;
         case 3:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            return 45;
         case 5:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 73;
         case 7:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 101;
         case 10:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 137;
         case 18:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 365;
         case 20:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 391;
         case 22:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 417;
         case 29:
            if(this.equipment[4].definition.id == 443) {
               // Bodies 29 and 32 shift 443 and 523 only 1 in x, against 3 or 4 for the
               // neighbouring bodies, and move 485 sideways by -3 rather than -1.
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 472;
         case 32:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 506;
         case 34:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 531;
         case 36:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 559;
         case 38:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 798;
         case 42:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 970;
         // Body 94 places 443 and 523 at x 0. This is the only mode-3 body where those ids get
         // neither a positive x nor a negative one.
         case 94:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -12;
               this.offsetY = -7;
            }

            return 1142;
         case 141:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 1348;
         // Body 154 is the only mode-3 body where 443, 523 and 485 keep offsetY at 0. Its 524
         // shift of (-15, -3) is the largest x shift in this table.
         case 154:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -8;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -15;
               this.offsetY = -3;
            }

            return 1487;
         case 156:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -7;
            }

            return 1507;
         case 157:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1812;
         case 173:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1838;
         case 180:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1959;
         case 183:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1987;
         // Bodies 186 and 189 use identical offsets and differ only in the frame returned, 2117
         // and 2144.
         case 186:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2117;
         case 189:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2144;
         // Bodies 197, 199 and 206 share one offset set in this table and differ only in frame.
         case 197:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2342;
         case 199:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2373;
         case 206:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2459;
         // Reached for every bodyId not listed above. Unlike body 1, which returns the same frame,
         // the default uses (0, -4) for 485 instead of (-1, -4).
         default:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -7;
               this.offsetY = -6;
            }

            return 13;
         }
      } else if(!this.compact) {
         switch(this.bodyId) {
         // Body 1 matches the default case of this table exactly: frame 9 with the same offsets
         // for all four ids.
         case 1:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               // For 485, (0, 0) leaves the same values as the reset at the top of the method.
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 9;
         case 3:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -3;
            }

            return 41;
         case 5:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 70;
         case 7:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 97;
         case 10:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 133;
         case 18:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 369;
         case 20:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 395;
         case 22:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 421;
         case 29:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 468;
         case 32:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 502;
         case 34:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 540;
         case 36:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 555;
         case 38:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 794;
         case 42:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 966;
         case 94:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 1139;
         // Body 141 is the only body in this table that moves 443 and 523 left, to -2.
         case 141:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -7;
               this.offsetY = -1;
            }

            return 1343;
         case 154:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               // Bodies 154 and 156 are the only places in any table where offsetY turns positive,
               // and only for 485: +1 here and +2 for body 156.
               this.offsetX = 0;
               this.offsetY = 1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -3;
               this.offsetY = -1;
            }

            return 1479;
         case 156:
            // Body 156 moves 443 and 523 to x 3, the largest positive x in this table, while 524
            // stays at y 0.
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = 2;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -3;
               this.offsetY = 0;
            }

            return 1502;
         case 157:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1808;
         case 173:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1834;
         case 180:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1955;
         case 183:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -6;
               this.offsetY = -2;
            }

            return 1983;
         case 186:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -2;
            }

            return 2135;
         case 189:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -2;
            }

            return 2135;
         case 197:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -1;
            }

            return 2337;
         case 199:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -1;
            }

            return 2363;
         // Body 206 shares its 443, 523 and 485 offsets with 197 and 199, but moves 524 to x -9
         // instead of -5.
         case 206:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -1;
            }

            return 2456;
         default:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 2;
               this.offsetY = -1;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -5;
               this.offsetY = -2;
            }

            return 9;
         }
      } else {
         // Compact table. For every body id, including the default, it returns the same frame and
         // offsets as the mode-3 table, so a change copied into only one of them makes mode 3 and
         // compact differ.
         switch(this.bodyId) {
         case 1:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            // As in mode 3, body 1 ends with 443 and 523 at (4, -4), while the default case uses
            // (3, -3) with the same frame.
            return 13;
         case 3:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -6;
            }

            return 45;
         case 5:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 73;
         case 7:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 101;
         case 10:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 137;
         case 18:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 365;
         case 20:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 391;
         case 22:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 417;
         case 29:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 472;
         case 32:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -11;
               this.offsetY = -6;
            }

            return 506;
         case 34:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 531;
         case 36:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 559;
         case 38:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 798;
         case 42:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 970;
         case 94:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -12;
               this.offsetY = -7;
            }

            return 1142;
         case 141:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -9;
               this.offsetY = -7;
            }

            return 1348;
         case 154:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -8;
               this.offsetY = 0;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -15;
               this.offsetY = -3;
            }

            return 1487;
         case 156:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 1;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -4;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -7;
            }

            return 1507;
         case 157:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1812;
         case 173:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1838;
         case 180:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1959;
         case 183:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 4;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -8;
               this.offsetY = -7;
            }

            return 1987;
         case 186:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2117;
         case 189:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -3;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -6;
               this.offsetY = -2;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -14;
               this.offsetY = -5;
            }

            return 2144;
         case 197:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2342;
         case 199:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2373;
         case 206:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = -1;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = -5;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -10;
               this.offsetY = -6;
            }

            return 2459;
         default:
            if(this.equipment[4].definition.id == 443) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 523) {
               this.offsetX = 3;
               this.offsetY = -3;
            } else if(this.equipment[4].definition.id == 485) {
               this.offsetX = 0;
               this.offsetY = -4;
            } else if(this.equipment[4].definition.id == 524) {
               this.offsetX = -7;
               this.offsetY = -6;
            }

            return 13;
         }
      }
   }
}
