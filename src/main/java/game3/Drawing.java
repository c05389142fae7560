/*
 * Static helpers that paint recurring interface chrome onto a ScaledGraphics: the softkey row at
 * the bottom, a bottom bar, one-row panels tiled from Assets.panelSheet, and outlined boxes with
 * text lines. The color fields and barHeight are shared state. cinitclone sets them when the class
 * loads and clears zeroes them, so after clears every fill that reads them paints 0 until
 * cinitclone runs again. Config.touchScreen chooses between plain-text softkeys and image-backed
 * buttons, hides the bottom bar, and adds corner images to frames.
 */
package game3;

public final class Drawing {
   /**
    * Fill color read by drawFrame and drawFilledBox.
    */
   public static int frameColor;
   /**
    * Fill color read by drawAltFilledBox.
    */
   public static int borderColor;
   public static int shadowColor;
   public static int highlightColor;
   public static int whiteColor;
   /**
    * Height of the band that drawTopBar paints at the bottom of the screen.
    */
   public static int barHeight;

   static {
      Static.regClass(59);
      // The load-time values live in cinitclone, so calling clears and then cinitclone restores
      // exactly the state the class loaded with.
      cinitclone();
   }

   public static void cinitclone() {
      frameColor = 6562304;
      borderColor = 9581056;
      shadowColor = 3937280;
      highlightColor = 15224576;
      whiteColor = 16777215;
      barHeight = 24;
   }

   public static void clears() {
      frameColor = 0;
      borderColor = 0;
      shadowColor = 0;
      highlightColor = 0;
      whiteColor = 0;
      barHeight = 0;
   }

   // Draws the left, center and right softkeys along the bottom edge of the screen
   public static void drawItemSlots(ScaledGraphics g, Button left, Button center, Button right) {
      // Touch screens use the larger font and push text down 3 px instead of 1. Every label's y is
      // screenHeight - menuHeight + 4 + textOffset, e.g. 320 - 30 + 4 + 3 = 297.
      Colors font = Config.touchScreen?Colors.large:Colors.normal;
      int textOffset = Config.touchScreen?3:1;
      // Without touch input each slot is only a text label, and null buttons are skipped.
      if(!Config.touchScreen) {
         if(left != null) {
            font.drawString(g, left.label, 5, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 0);
         }

         if(center != null) {
            font.drawString(g, center.label, Config.centerX, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 2);
         }

         if(right != null) {
            // A right button with an icon shows the image near the bottom-right corner instead of
            // its label.
            if(right.icon != null) {
               g.drawImage(right.icon, Config.screenWidth - 5, Config.screenHeight - 11, 10);
            } else {
               font.drawString(g, right.label, Config.screenWidth - 5, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 1);
            }
         }

      } else {
         // On touch screens a slot is drawn only when its label has a positive measured width, so
         // an empty label hides the slot.
         if(left != null && font.stringWidth(left.label) > 0) {
            // A button with a positive size paints itself at its own bounds. Otherwise a softkey
            // image is drawn at a fixed x (1, centerX - 35 or screenWidth - 71), and the label
            // goes about 35 px right of it.
            if(left.width > 0 && left.height > 0) {
               left.paint(g);
            } else {
               // The highlighted image goes to the slot whose index (0 left, 1 center, 2 right)
               // equals Screen2.selectedSlot.
               if(Screen2.selectedSlot == 0) {
                  g.drawImage(Assets.softkeySelected, 1, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  g.drawImage(Assets.softkeyNormal, 1, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               font.drawString(g, left.label, 35, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 2);
            }
         }

         if(center != null && font.stringWidth(center.label) > 0) {
            if(center.width > 0 && center.height > 0) {
               center.paint(g);
            } else {
               if(Screen2.selectedSlot == 1) {
                  g.drawImage(Assets.softkeySelected, Config.centerX - 35, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  g.drawImage(Assets.softkeyNormal, Config.centerX - 35, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               font.drawString(g, center.label, Config.centerX, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 2);
            }
         }

         if(right != null && font.stringWidth(right.label) > 0) {
            if(right.width > 0 && right.height > 0) {
               right.paint(g);
            } else {
               if(Screen2.selectedSlot == 2) {
                  g.drawImage(Assets.softkeySelected, Config.screenWidth - 71, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  g.drawImage(Assets.softkeyNormal, Config.screenWidth - 71, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               font.drawString(g, right.label, Config.screenWidth - 35, Config.screenHeight - Screen2.menuHeight + 4 + textOffset, 2);
            }

         }
      }
   }

   /**
    * Paints along the bottom edge, and only on non-touch screens: a black band of barHeight + 1
    * rows from screenHeight - barHeight, then a one-pixel line on the band's second row. With
    * barHeight 24 and height 320, the band starts at 296 and the line is at 297.
    */
   public static void drawTopBar(ScaledGraphics g) {
      if(!Config.touchScreen) {
         g.setColor(0);
         g.fillRect(0, Config.screenHeight - barHeight, Config.screenWidth, barHeight + 1);
         g.setColor(8947848);
         g.fillRect(0, Config.screenHeight - (barHeight - 1), Config.screenWidth, 1);
      }
   }

   /**
    * alternate picks the second tile set (rows 81-135) over the first (rows 0-54). The tiles are 29x27:
    * left cap, right cap, one middle tile ending at the right cap, then (width-58)/29 middle tiles
    * from x+29. For width 145 the tiles start at 0, 29, 58, 87 and 116. Any remainder is covered
    * by overlap. Below width 58 the loop runs zero times and the caps overlap.
    */
   public static void drawLabeledPanel(ScaledGraphics g, boolean alternate, int x, int y, int width, int height, int textX, int textY, String label) {
      g.setColor(0);
      int i;
      int j;
      if(alternate) {
         g.drawRegion(Assets.panelSheet, 0, 81, 29, 27, 0, x, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      } else {
         g.drawRegion(Assets.panelSheet, 0, 0, 29, 27, 0, x, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(j = 0; j < (width - 58) / 29; ++j) {
            g.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, x + 29 + j * 29, y, 0);
         }
      }

      // The clip is set after the tiles, so only the label is cut to this inset area. It is never
      // restored, so later drawing stays clipped until the caller resets it, for example with
      // MathUtil.translateView. For x 10, y 20, width 145 and height 60 the clip is 13, 21, 141,
      // 56.
      g.setClip(x + 3, y + 1, width - 4, height - 4);
      Colors.normal.drawString(g, label, textX, textY, 0);
   }

   /**
    * Same panel as drawLabeledPanel but without setting a clip; textX and textY place the title.
    */
   public static void drawTitledPanel(ScaledGraphics g, boolean alternate, int x, int y, int width, int textX, int textY, String title) {
      // There is no height argument, so the panel is always a single 27-pixel tile row.
      g.setColor(0);
      int i;
      if(alternate) {
         g.drawRegion(Assets.panelSheet, 0, 81, 29, 27, 0, x, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      } else {
         g.drawRegion(Assets.panelSheet, 0, 0, 29, 27, 0, x, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         g.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         for(i = 0; i < (width - 58) / 29; ++i) {
            g.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
         }
      }

      Colors.normal.drawString(g, title, textX, textY, 0);
   }

   /**
    * Draws a filled frame through drawFrame, then one line per array entry at x + width/2,
    * stepping down by the font height. The first line sits at y + 20 - fontHeight, so font height
    * 12 and y 50 give 58, 70 and 82. Lines are not wrapped or limited to height, and an empty
    * array draws only the frame.
    */
   public static void drawTextBox(ScaledGraphics g, int x, int y, int width, int height, String[] lines) {
      drawFrame(x, y, width, height, g);
      int lineY = y + 20 - Colors.normal.getHeight();

      // lineY advances in the loop header while i advances in the body, so both move once per
      // line.
      for(int i = 0; i < lines.length; lineY += Colors.normal.getHeight()) {
         Colors.normal.drawString(g, lines[i], x + width / 2, lineY, 2);
         ++i;
      }

   }

   /**
    * Fills with frameColor, then draws three nested outlines one pixel apart, black outermost; the
    * outer two lie outside the given box. On touch screens cornerImages[0] goes at the top-left
    * and, through drawRegion with other transform codes, at the remaining corners. cornerImages[1]
    * goes at the top center.
    */
   public static void drawFrame(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(frameColor);
      g.fillRect(x, y, width, height);
      g.setColor(0);
      g.drawRect(x - 2, y - 2, width + 3, height + 3);
      g.setColor(13948116);
      g.drawRect(x - 1, y - 1, width + 1, height + 1);
      g.setColor(5720393);
      g.drawRect(x, y, width - 1, height - 1);
      if(Config.touchScreen) {
         g.drawImage(Config.cornerImages[0], x - 4, y - 3, 20);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 2, x + width + 4, y - 3, Resources.anchorTopRight);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 1, x - 4, y + height + 3, Resources.anchorBottomLeft);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 3, x + width + 4, y + height + 3, Resources.anchorBottomRight);
         g.drawImage(Config.cornerImages[1], x + width / 2, y - 4, Resources.anchorTopCenter);
      }

   }

   /**
    * Same outlines and corner images as drawFrame without the fill, so the interior keeps whatever
    * was painted before.
    */
   public static void drawBorder(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(0);
      g.drawRect(x - 2, y - 2, width + 3, height + 3);
      g.setColor(13948116);
      g.drawRect(x - 1, y - 1, width + 1, height + 1);
      g.setColor(5720393);
      g.drawRect(x, y, width - 1, height - 1);
      if(Config.touchScreen) {
         g.drawImage(Config.cornerImages[0], x - 4, y - 3, 20);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 2, x + width + 4, y - 3, Resources.anchorTopRight);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 1, x - 4, y + height + 3, Resources.anchorBottomLeft);
         g.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 3, x + width + 4, y + height + 3, Resources.anchorBottomRight);
         g.drawImage(Config.cornerImages[1], x + width / 2, y - 4, Resources.anchorTopCenter);
      }

   }

   /**
    * Fill only, in frameColor, with no outlines or corners.
    */
   public static void drawFilledBox(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(frameColor);
      g.fillRect(x, y, width, height);
   }

   /**
    * Like drawFilledBox but filled with borderColor.
    */
   public static void drawAltFilledBox(int x, int y, int width, int height, ScaledGraphics g) {
      g.setColor(borderColor);
      g.fillRect(x, y, width, height);
   }
}
