package game3;

public final class TextDialog extends Panel {
   private String[] lines;
   public boolean highlighted;
   public int timer;
   private int height;
   private int padding;

   public TextDialog() {
      this.padding = 30;
      if (Config.screenWidth <= 176) {
         this.padding = 10;
      }

   }

   public final void open() {
      this.setMessage(Strings.defaultMessage, (Button)null, (Button)null, (Button)null);
      Config.currentDialog = this;
   }

   public final void setMessage(String message, Button left, Button center, Button right) {
      this.lines = Colors.defaultFont.splitToWidth(message, Config.screenWidth - ((this.padding << 1) + 40));
      this.leftButton = left;
      this.centerButton = center;
      this.rightButton = right;
      if (center != null) {
         this.centerButton.x = Config.screenWidth / 2 - 35;
         this.centerButton.y = Config.screenHeight - 26;
         if (left != null) {
            this.leftButton.x = Config.screenWidth / 2 - 115;
            this.leftButton.y = Config.screenHeight - 26;
         }

         if (right != null) {
            this.rightButton.x = Config.screenWidth / 2 + 45;
            this.rightButton.y = Config.screenHeight - 26;
         }
      } else {
         if (left != null) {
            this.leftButton.x = Config.screenWidth / 2 - 80;
            this.leftButton.y = Config.screenHeight - 26;
         }

         if (right != null) {
            this.rightButton.x = Config.screenWidth / 2 + 10;
            this.rightButton.y = Config.screenHeight - 26;
         }
      }

      this.highlighted = false;
      this.height = 80;
      if (this.lines.length >= 5) {
         this.height = this.lines.length * Colors.defaultFont.getHeight() + 20;
      }

   }

   @Override
   public final void paint(ScaledGraphics g) {
      int y = Config.screenHeight - this.height - 38;
      Drawing.drawFrame(this.padding, y, Config.screenWidth - (this.padding << 1), this.height, g);
      y += (this.height - this.lines.length * Colors.defaultFont.getHeight()) / 2 - 2;
      if (this.highlighted) {
         y += 8;
         Config.drawIndicator(Config.centerX, y - 12, g);
      }

      for(int i = 0; i < this.lines.length; y += Colors.defaultFont.getHeight()) {
         Colors.defaultFont.drawString(g, this.lines[i], Config.centerX, y, 2);
         ++i;
      }

      super.paint(g);
   }

   @Override
   public final void update() {
      if (this.timer > 0) {
         --this.timer;
         if (this.timer == 1) {
            Config.closeDialog();
            this.timer = 0;
         }
      }

      super.update();
   }
}
