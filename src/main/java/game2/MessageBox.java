/*
 * Modal text box drawn near the bottom of the screen with up to three buttons. setContent wraps
 * the text, lays the buttons out on a row 26 pixels above the screen bottom and sizes the panel.
 * It must run before render, which draws the panel, an optional icon and the centred lines. update
 * can close the box by itself once a countdown runs down.
 */
package game2;

public final class MessageBox extends BaseDialog {
   private String[] lines;
   public boolean showIcon;
   public int countdown;
   private int boxHeight;
   /**
    * Horizontal inset of the panel from each screen edge; it shrinks to 10 on screens 176 pixels
    * wide or narrower.
    */
   private int margin = 30;

   public MessageBox() {
      if(Game.screenWidth <= 176) {
         this.margin = 10;
      }

   }

   public final void open() {
      this.setContent(Strings.waitMessage, (Button)null, (Button)null, (Button)null);
      Game.currentDialog = this;
   }

   public final void setContent(String text, Button leftButton, Button centerButton, Button rightButton) {
      // Wrap width leaves the margin on both sides plus 40 pixels; e.g. a 240-wide screen with
      // margin 30 wraps at 140.
      this.lines = Colors.defaultFont.wrapText(text, Game.screenWidth - (this.margin << 1) - 40);
      this.leftButton = leftButton;
      this.centerButton = centerButton;
      this.rightButton = rightButton;
      boolean hasLeft;
      boolean hasRight;
      // With a centre button the three buttons start 80 pixels apart around the middle; without
      // one, the left and right buttons move inward to sit 90 pixels apart.
      if(this.centerButton != null) {
         hasLeft = this.leftButton != null;
         hasRight = this.rightButton != null;
         this.centerButton.x = Game.screenWidth / 2 - 35;
         this.centerButton.y = Game.screenHeight - 26;
         if(hasLeft) {
            this.leftButton.x = Game.screenWidth / 2 - 115;
            this.leftButton.y = Game.screenHeight - 26;
         }

         if(hasRight) {
            this.rightButton.x = Game.screenWidth / 2 + 45;
            this.rightButton.y = Game.screenHeight - 26;
         }
      } else {
         hasLeft = this.leftButton != null;
         hasRight = this.rightButton != null;
         if(hasLeft) {
            this.leftButton.x = Game.screenWidth / 2 - 80;
            this.leftButton.y = Game.screenHeight - 26;
         }

         if(hasRight) {
            this.rightButton.x = Game.screenWidth / 2 + 10;
            this.rightButton.y = Game.screenHeight - 26;
         }
      }

      this.showIcon = false;
      // Height stays 80 for up to four lines; from five lines it follows the text, e.g. five lines
      // of a 15-pixel font give 95.
      this.boxHeight = 80;
      if(this.lines.length >= 5) {
         this.boxHeight = this.lines.length * Colors.defaultFont.getHeight() + 20;
      }

   }

   @Override
   public final void render(ScaledGraphics g) {
      // The panel's bottom sits 38 pixels above the screen bottom, which keeps it clear of the
      // button row.
      int boxY = Game.screenHeight - this.boxHeight - 38;
      PanelRenderer.drawPanel(this.margin, boxY, Game.screenWidth - (this.margin << 1), this.boxHeight, g);
      // text block is vertically centred inside the panel
      int textStartY = boxY + (this.boxHeight - this.lines.length * Colors.defaultFont.getHeight()) / 2 - 2;
      int drawY = textStartY;
      // The icon pushes the text 8 pixels down and is drawn 12 pixels above the new first line.
      if(this.showIcon) {
         drawY = textStartY + 8;
         Game.drawIcon(Game.centerX, drawY - 12, g);
      }

      for(int i = 0; i < this.lines.length; ++i) {
         Colors.defaultFont.drawString(g, this.lines[i], Game.centerX, drawY, 2);
         drawY += Colors.defaultFont.getHeight();
      }

      super.render(g);
   }

   @Override
   public final void update() {
      // A countdown of n closes the box on the (n-1)th update, when it hits 1; e.g. 3 closes on
      // the second update, while 1 just drops to 0 and never closes.
      if(this.countdown > 0) {
         --this.countdown;
         if(this.countdown == 1) {
            Game.closeDialog();
            this.countdown = 0;
         }
      }

      super.update();
   }
}
