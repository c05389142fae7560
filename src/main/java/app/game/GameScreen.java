/*
 * Base class for screens. enter clears input, exits the previous screen and makes this one
 * Game.currentScreen. handleInput turns key flags, or taps on the bottom soft-key zones, into its
 * ok, back and menu commands, and paint draws the shared top bar, labels and soft-key bar. Button
 * sizes and hoverIndex are static and shared by every screen; the static initializer sets them and
 * clears zeroes them. handleInput and isPressed dereference Game.currentScreen, so enter must have
 * run first.
 */
package app.game;

public class GameScreen {
   public static int barWidth;
   public static int buttonWidth;
   public static int buttonHeight;
   /**
    * Soft-key zone under the pointer: 0 left, 1 centre, 2 right; -1 at start and after a command
    * fires.
    */
   public static int hoverIndex;
   public MenuButton backCommand;
   public MenuButton okCommand;
   public MenuButton menuCommand;
   public static int titleOffset;

   public void enter() {
      // Pending key and pointer state is dropped first, so the press that opened this screen does
      // not also act on it.
      Game.clearKeys();
      Game.clearPointer();
      if (Game.currentScreen != null) {
         Game.currentScreen.exit();
      }

      Game.currentScreen = this;
      GameCanvas.instance.setFullScreenMode(true);
   }

   public void exit() {
   }

   public void onUpdate() {
   }

     public static void updateLayout() {
         // Overrides the 22 set by initSizes, with 26 on touch screens and 24 otherwise, which
         // also resizes the tap zones in isPressed.
         buttonHeight = Game.touchScreen ? 26 : 24;
     }

     private static void initSizes() {
      barWidth = Font.medium.getHeight() + 8;
      // With the default scale of 1 this is 70; at scale 2 it is 140.
      buttonWidth = 70 * ScaledGraphics.scale;
      buttonHeight = 22;
      hoverIndex = -1;
   }

   public void handleInput() {
      // Each key flag and pointerUp is cleared after use, so one press fires one command. The ok
      // check runs first and clears pointerUp, so a centre tap while a speech bubble shows fires
      // only okCommand, even though isPressed would report the later buttons as pressed too.
      if (Game.keyPressed[5] || isPressed(Game.currentScreen.okCommand)) {
         Game.keyPressed[5] = false;
         hoverIndex = -1;
         Game.pointerUp = false;
         if (this.okCommand != null) {
            this.okCommand.fire();
         }
      }

      if (Game.keyPressed[12] || isPressed(Game.currentScreen.backCommand)) {
         Game.keyPressed[12] = false;
         hoverIndex = -1;
         Game.pointerUp = false;
         // While the menu is open, back and menu map to the menu's left and right commands instead
         // of this screen's own.
         if (MenuManager.getInstance().isOpen) {
            if (MenuManager.getInstance().leftCommand != null) {
               MenuManager.getInstance().leftCommand.fire();
            }
         } else if (this.backCommand != null) {
            this.backCommand.fire();
         }
      }

      if (Game.keyPressed[13] || isPressed(Game.currentScreen.menuCommand)) {
         Game.keyPressed[13] = false;
         hoverIndex = -1;
         Game.pointerUp = false;
         if (MenuManager.getInstance().isOpen) {
            if (MenuManager.getInstance().rightCommand != null) {
               MenuManager.getInstance().rightCommand.fire();
            }
         } else if (this.menuCommand != null) {
            this.menuCommand.fire();
         }
      }

   }

   // Buttons without their own position are hit-tested against the soft-key zones at the bottom of the screen.
   public static boolean isPressed(MenuButton button) {
      if (button == null) {
         return false;
      } else if (button.posX == 0 || button.posY == 0) {
         // With a dialog open, the dialog's commands own the zones, and hoverIndex is updated on
         // hover even when the button asked about is a different one.
         if (Game.activeDialog != null) {
            // Zones start 5 above the button row and are 10 taller; with buttonHeight 22 each
            // spans from screenHeight-27 over 32 pixels. For a 240-wide screen and buttonWidth 70,
            // the centre zone starts at x 85.
            if (Game.activeDialog.centerCommand != null && Game.isPointerIn(Game.screenWidth - buttonWidth >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 1;
               // A press needs both pointerDown and pointerUp set, meaning a completed tap.
               if (button == Game.activeDialog.centerCommand && Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }

            if (Game.activeDialog.leftCommand != null && Game.isPointerIn(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 0;
               if (button == Game.activeDialog.leftCommand && Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }

            if (Game.activeDialog.rightCommand != null && Game.isPointerIn(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 2;
               // The right zone also accepts the menu's right command, so that command fires while
               // a dialog is shown.
               if ((button == Game.activeDialog.rightCommand || button == MenuManager.getInstance().rightCommand) && Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }
         } else {
            if (button == Game.currentScreen.backCommand && Game.isPointerIn(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 0;
               if (Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }

            if (button == Game.currentScreen.menuCommand && Game.isPointerIn(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 2;
               if (Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }

            // While a speech bubble is showing, a tap in the centre zone reports any button as
            // pressed.
            if ((button == Game.currentScreen.okCommand || SpeechBubble.current != null) && Game.isPointerIn(Game.screenWidth - buttonWidth >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
               hoverIndex = 1;
               if (Game.pointerDown && Game.pointerUp) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return button.isPressed();
      }
   }

   private static Font getScreenForLevel(int level) {
      // Picks a font in bands of ten: 37 gives level30, while 50 and above, and any negative
      // level, give level50.
      return level >= 0 && level < 10 ? Font.level0 : (level >= 10 && level < 20 ? Font.level10 : (level >= 20 && level < 30 ? Font.level20 : (level >= 30 && level < 40 ? Font.level30 : (level >= 40 && level < 50 ? Font.level40 : (level >= 50 && level < 60 ? Font.level50 : Font.level50)))));
   }

   public void paint(ScaledGraphics g) {
      // Undoes any translation left on g so drawing starts at the screen origin; the clip is one
      // row taller than the screen.
      g.translate(-g.getOriginX(), -g.getOriginY());
      g.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
      PanelRenderer.drawTopBar(g);
      if (!(Game.currentScreen instanceof HelpScreen)) {
         // Dividing by 1 leaves titleOffset unchanged, so the font band follows titleOffset
         // directly.
         int lv = titleOffset / 1;
         getScreenForLevel(lv).drawString(g, "GAMEPORTAL.EXAMPLE", Game.screenRight - 45, 35, 0, Font.outline);
         getScreenForLevel(lv).drawString(g, "PLAYHUB.EXAMPLE", Game.screenRight - 35, 45, 0, Font.outline);
      }

      if (Game.currentScreen instanceof GameData) {
         Font.tiny.drawString(g, "Map: " + GameState.mapName, GameState.panelX + 3, GameState.panelY + 5, 0, Font.outline);
         Font.tiny.drawString(g, "Khu: " + GameState.zoneId, GameState.panelX + 3, GameState.panelY + 15, 0, Font.outline);
         Font.tiny.drawString(g, "X/Y:" + Actor.getInstance().posX + "/" + Actor.getInstance().posY, GameState.panelX + 3, GameState.panelY + 25, 0, Font.outline);
      }

      // Only one soft-key bar is drawn, chosen in this order: the speech bubble text in the centre
      // slot, the open menu's commands, then this screen's commands. With a dialog or a visible
      // input box and neither of the first two, nothing is drawn here.
      if (SpeechBubble.current != null) {
         PanelRenderer.drawItemSlots(g, null, SpeechBubble.current.text, null);
      } else if (MenuManager.getInstance().isOpen) {
         PanelRenderer.drawItemSlots(g, MenuManager.getInstance().leftCommand, MenuManager.getInstance().centerCommand, MenuManager.getInstance().rightCommand);
      } else if (Game.activeDialog == null && !Game.inputBox.visible) {
         PanelRenderer.drawItemSlots(g, this.backCommand, this.okCommand, this.menuCommand);
      }

   }

   public void onAction(int key) {
   }

   public GameScreen() {
   }

   static {
      Static.regClass(55);
      cinitclone();
   }

   public static void cinitclone() {
      titleOffset = 0;
      initSizes();
   }

   /**
    * Zeroes shared state without restoring defaults, so cinitclone must run before the sizes are
    * used again or the tap zones collapse.
    */
   public static void clears() {
      barWidth = 0;
      buttonWidth = 0;
      buttonHeight = 0;
      hoverIndex = 0;
      titleOffset = 0;
   }
}
