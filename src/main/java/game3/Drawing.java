package game3;

public final class Drawing {
   public static int frameColor;
   public static int borderColor;
   public static int shadowColor;
   public static int highlightColor;
   public static int whiteColor;
   public static int barHeight;

   static {
      Static.regClass(59);
      cinitclone();
   }

   /**
    * Restores the drawing defaults. clears() zeroes the same fields, so after it every fill uses
    * color 0 and the bar has no height until this runs again.
    */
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
   public static void drawItemSlots(ScaledGraphics var0, Button var1, Button var2, Button var3) {
      // Touch screens use the large font and push text 3 pixels lower instead of 1.
      Colors var4 = Config.touchScreen?Colors.large:Colors.normal;
      int var5 = Config.touchScreen?3:1;
      // Without a touch screen only text is drawn: left at x=5, center at centerX, right at the
      // right edge minus 5. The right slot shows its icon instead of its label when it has one.
      if(!Config.touchScreen) {
         if(var1 != null) {
            var4.drawString(var0, var1.label, 5, Config.screenHeight - Screen2.menuHeight + 4 + var5, 0);
         }

         if(var2 != null) {
            var4.drawString(var0, var2.label, Config.centerX, Config.screenHeight - Screen2.menuHeight + 4 + var5, 2);
         }

         if(var3 != null) {
            if(var3.icon != null) {
               var0.drawImage(var3.icon, Config.screenWidth - 5, Config.screenHeight - 11, 10);
            } else {
               var4.drawString(var0, var3.label, Config.screenWidth - 5, Config.screenHeight - Screen2.menuHeight + 4 + var5, 1);
            }
         }

      } else {
         // A button whose label measures zero width is skipped. A button with its own size paints
         // itself. Any other button gets the softkey background, highlighted when
         // Screen2.selectedSlot equals its slot (0, 1 or 2).
         if(var1 != null && var4.stringWidth(var1.label) > 0) {
            if(var1.width > 0 && var1.height > 0) {
               var1.paint(var0);
            } else {
               if(Screen2.selectedSlot == 0) {
                  var0.drawImage(Assets.softkeySelected, 1, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  var0.drawImage(Assets.softkeyNormal, 1, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               // In all three slots the label x sits 34 to 36 pixels right of the key image's left
               // edge. Keep these offsets in step if the key image changes width.
               var4.drawString(var0, var1.label, 35, Config.screenHeight - Screen2.menuHeight + 4 + var5, 2);
            }
         }

         if(var2 != null && var4.stringWidth(var2.label) > 0) {
            if(var2.width > 0 && var2.height > 0) {
               var2.paint(var0);
            } else {
               if(Screen2.selectedSlot == 1) {
                  var0.drawImage(Assets.softkeySelected, Config.centerX - 35, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  var0.drawImage(Assets.softkeyNormal, Config.centerX - 35, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               var4.drawString(var0, var2.label, Config.centerX, Config.screenHeight - Screen2.menuHeight + 4 + var5, 2);
            }
         }

         if(var3 != null && var4.stringWidth(var3.label) > 0) {
            if(var3.width > 0 && var3.height > 0) {
               var3.paint(var0);
            } else {
               if(Screen2.selectedSlot == 2) {
                  var0.drawImage(Assets.softkeySelected, Config.screenWidth - 71, Config.screenHeight - Screen2.menuHeight + 1, 0);
               } else {
                  var0.drawImage(Assets.softkeyNormal, Config.screenWidth - 71, Config.screenHeight - Screen2.menuHeight + 1, 0);
               }

               var4.drawString(var0, var3.label, Config.screenWidth - 35, Config.screenHeight - Screen2.menuHeight + 4 + var5, 2);
            }

         }
      }
   }

   /**
    * Only for non-touch screens. It fills a black strip barHeight+1 tall from
    * screenHeight-barHeight, then a one-pixel line one row lower. With barHeight 24 the line is at
    * screenHeight-23.
    */
   public static void drawTopBar(ScaledGraphics var0) {
      if(!Config.touchScreen) {
         var0.setColor(0);
         var0.fillRect(0, Config.screenHeight - barHeight, Config.screenWidth, barHeight + 1);
         var0.setColor(8947848);
         var0.fillRect(0, Config.screenHeight - (barHeight - 1), Config.screenWidth, 1);
      }
   }

   /**
    * var1 picks the second tile set (rows 81-135) over the first (rows 0-54). The tiles are 29x27:
    * left cap, right cap, one middle tile ending at the right cap, then (width-58)/29 middle tiles
    * from x+29. For width 145 the tiles start at 0, 29, 58, 87 and 116. Any remainder is covered
    * by overlap. Below width 58 the loop runs zero times and the caps overlap.
    */
   public static void drawLabeledPanel(ScaledGraphics var0, boolean var1, int var2, int var3, int var4, int var5, int var6, int var7, String var8) {
      var0.setColor(0);
      int var9;
      int var10;
      if(var1) {
         var0.drawRegion(Assets.panelSheet, 0, 81, 29, 27, 0, var2, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 135, 29, 27, 0, var2 + var4 - 29, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, var2 + var4 - 58, var3, 0);

         for(var9 = 0; var9 < (var4 - 58) / 29; ++var9) {
            var0.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, var2 + 29 + var9 * 29, var3, 0);
         }
      } else {
         var0.drawRegion(Assets.panelSheet, 0, 0, 29, 27, 0, var2, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 54, 29, 27, 0, var2 + var4 - 29, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, var2 + var4 - 58, var3, 0);

         for(var10 = 0; var10 < (var4 - 58) / 29; ++var10) {
            var0.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, var2 + 29 + var10 * 29, var3, 0);
         }
      }

      // The clip keeps the label inside the panel. It is left set on return, so later drawing
      // stays clipped until the caller resets it, for example with translateView.
      var0.setClip(var2 + 3, var3 + 1, var4 - 4, var5 - 4);
      Colors.normal.drawString(var0, var8, var6, var7, 0);
   }

   /**
    * Same panel as drawLabeledPanel but without setting a clip; var5 and var6 place the title.
    */
   public static void drawTitledPanel(ScaledGraphics var0, boolean var1, int var2, int var3, int var4, int var5, int var6, String var7) {
      var0.setColor(0);
      int var8;
      if(var1) {
         var0.drawRegion(Assets.panelSheet, 0, 81, 29, 27, 0, var2, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 135, 29, 27, 0, var2 + var4 - 29, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, var2 + var4 - 58, var3, 0);

         for(var8 = 0; var8 < (var4 - 58) / 29; ++var8) {
            var0.drawRegion(Assets.panelSheet, 0, 108, 29, 27, 0, var2 + 29 + var8 * 29, var3, 0);
         }
      } else {
         var0.drawRegion(Assets.panelSheet, 0, 0, 29, 27, 0, var2, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 54, 29, 27, 0, var2 + var4 - 29, var3, 0);
         var0.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, var2 + var4 - 58, var3, 0);

         for(var8 = 0; var8 < (var4 - 58) / 29; ++var8) {
            var0.drawRegion(Assets.panelSheet, 0, 27, 29, 27, 0, var2 + 29 + var8 * 29, var3, 0);
         }
      }

      Colors.normal.drawString(var0, var7, var5, var6, 0);
   }

   public static void drawTextBox(ScaledGraphics var0, int var1, int var2, int var3, int var4, String[] var5) {
      drawFrame(var1, var2, var3, var4, var0);
      // The first line is placed 20 pixels below the top, less one line height, and each line
      // moves down one font height. Lines are centered on the box's middle. An empty array draws
      // only the frame.
      int var6 = var2 + 20 - Colors.normal.getHeight();

      for(int var7 = 0; var7 < var5.length; var6 += Colors.normal.getHeight()) {
         Colors.normal.drawString(var0, var5[var7], var1 + var3 / 2, var6, 2);
         ++var7;
      }

   }

   /**
    * A frameColor fill inside three one-pixel outlines, each one pixel further out. Touch screens
    * add corner pieces: cornerImages[0] is reused with different transform arguments for the other
    * three corners, and cornerImages[1] is centered on the top edge.
    */
   public static void drawFrame(int var0, int var1, int var2, int var3, ScaledGraphics var4) {
      var4.setColor(frameColor);
      var4.fillRect(var0, var1, var2, var3);
      var4.setColor(0);
      var4.drawRect(var0 - 2, var1 - 2, var2 + 3, var3 + 3);
      var4.setColor(13948116);
      var4.drawRect(var0 - 1, var1 - 1, var2 + 1, var3 + 1);
      var4.setColor(5720393);
      var4.drawRect(var0, var1, var2 - 1, var3 - 1);
      if(Config.touchScreen) {
         var4.drawImage(Config.cornerImages[0], var0 - 4, var1 - 3, 20);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 2, var0 + var2 + 4, var1 - 3, Resources.anchorTopRight);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 1, var0 - 4, var1 + var3 + 3, Resources.anchorBottomLeft);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 3, var0 + var2 + 4, var1 + var3 + 3, Resources.anchorBottomRight);
         var4.drawImage(Config.cornerImages[1], var0 + var2 / 2, var1 - 4, Resources.anchorTopCenter);
      }

   }

   /**
    * Same outlines and corners as drawFrame without the fill; change both together.
    */
   public static void drawBorder(int var0, int var1, int var2, int var3, ScaledGraphics var4) {
      var4.setColor(0);
      var4.drawRect(var0 - 2, var1 - 2, var2 + 3, var3 + 3);
      var4.setColor(13948116);
      var4.drawRect(var0 - 1, var1 - 1, var2 + 1, var3 + 1);
      var4.setColor(5720393);
      var4.drawRect(var0, var1, var2 - 1, var3 - 1);
      if(Config.touchScreen) {
         var4.drawImage(Config.cornerImages[0], var0 - 4, var1 - 3, 20);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 2, var0 + var2 + 4, var1 - 3, Resources.anchorTopRight);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 1, var0 - 4, var1 + var3 + 3, Resources.anchorBottomLeft);
         var4.drawRegion(Config.cornerImages[0], 0, 0, Config.cornerWidth, Config.cornerHeight, 3, var0 + var2 + 4, var1 + var3 + 3, Resources.anchorBottomRight);
         var4.drawImage(Config.cornerImages[1], var0 + var2 / 2, var1 - 4, Resources.anchorTopCenter);
      }

   }

   public static void drawFilledBox(int var0, int var1, int var2, int var3, ScaledGraphics var4) {
      var4.setColor(frameColor);
      var4.fillRect(var0, var1, var2, var3);
   }

   public static void drawAltFilledBox(int var0, int var1, int var2, int var3, ScaledGraphics var4) {
      var4.setColor(borderColor);
      var4.fillRect(var0, var1, var2, var3);
   }
}
