/*
 * Base screen that owns up to three soft-key commands (left, center, right) and routes key or
 * pointer presses to them. open() makes this instance Config.currentScreen, closing the previous
 * screen first. paint() draws the background, banner text, map info on GameState screens and one
 * command bar. handleInput() consumes keyPressed slots 5, 12 and 13, or a pointer release over a
 * command region. Layout sizes live in static fields shared by every screen: the class initializer
 * sets them, updateButtonHeight adjusts the height, and clears zeroes them all.
 */
package app.game2;

public class GameScreen
{
  /**
   * Height of a line-font line plus 8 pixels of padding, set in initSizes.
   */
  public static int lineHeight;
  public static int buttonWidth;
  public static int buttonHeight;

  /**
   * Index of the command region under the pointer: 0 left, 1 center, 2 right, -1 none; written by
   * isButtonPressed and reset to -1 whenever a command fires.
   */
  public static int selectedButton;
  public Button leftCommand;
  public Button centerCommand;
  public Button rightCommand;

  static
  {
    Static.regClass(55);
    cinitclone();
  }

  /**
   * Resets frameCounter and recomputes the layout sizes; calling it again restores the values that
   * clears zeroes.
   */
  public static void cinitclone()
  {
    frameCounter = 0;
    initSizes();
  }

  private static void initSizes()
  {
    // Example: a 12-pixel line font gives lineHeight 20.
    lineHeight = Fonts.lineFont.getHeight() + 8;
    // Width follows ScaledGraphics.scale: 70 at scale 1, 140 at scale 2.
    buttonWidth = 70 * ScaledGraphics.scale;
    // Starts at 22 until updateButtonHeight replaces it with 24 or 26.
    buttonHeight = 22;
    selectedButton = -1;
  }

  /**
   * Clearing pending key and pointer state first keeps an input meant for the old screen from
   * reaching this one.
   */
  public void open()
  {
    Config.resetKeys();
    Config.resetPointer();
    // The old screen's close() runs while it is still Config.currentScreen.
    if (Config.currentScreen != null)
    {
      Config.currentScreen.close();
    }

    Config.currentScreen = this;
    GameCanvas.instance.setFullScreenMode(true);
  }

  /**
   * Empty hook, called by open() on the outgoing screen when another screen opens.
   */
  public void close()
  {
  }

  /**
   * Large screens get 26-pixel buttons, others 24; this overwrites the 22 from initSizes.
   */
  public static void updateButtonHeight()
  {
    if (Config.largeScreen)
    {
      buttonHeight = 26;
      return;
    }
    buttonHeight = 24;
  }

  /**
   * Empty key hook at this level.
   */
  public void onKeyPressed(int keyCode)
  {

  }

  /**
   * Empty per-frame hook at this level.
   */
  public void update()
  {

  }

  /**
   * Checks center, then left, then right; each fires on its key slot or a pointer release over its
   * region. It then clears that key flag, selectedButton and pointerReleased so the same press is
   * not consumed again. Hit-testing uses Config.currentScreen's commands, while the command
   * triggered is this instance's own field.
   */
  public void handleInput()
  {
    if (Config.keyPressed[5] || isButtonPressed(Config.currentScreen.centerCommand))
    {
      Config.keyPressed[5] = false;
      selectedButton = -1;
      Config.pointerReleased = false;
      if (centerCommand != null)
      {
        centerCommand.trigger();
      }
    }

    if (Config.keyPressed[12] || isButtonPressed(Config.currentScreen.leftCommand))
    {
      Config.keyPressed[12] = false;
      selectedButton = -1;
      Config.pointerReleased = false;
      // While chat input is visible, left triggers its sendTimer instead of leftCommand; nothing
      // fires if sendTimer is null.
      if (ChatInput.getInstance().visible)
      {
        if (ChatInput.getInstance().sendTimer != null)
        {
            ChatInput.getInstance().sendTimer.trigger();
        }
      }
      else if (leftCommand != null)
      {
        leftCommand.trigger();
      }
    }

    if (Config.keyPressed[13] || isButtonPressed(Config.currentScreen.rightCommand))
    {
      Config.keyPressed[13] = false;
      selectedButton = -1;
      Config.pointerReleased = false;
      if (ChatInput.getInstance().visible)
      {
        // With chat input visible, right triggers pollTimer and returns; if pollTimer is null,
        // rightCommand is not tried either.
        if (ChatInput.getInstance().pollTimer != null)
        {
          ChatInput.getInstance().pollTimer.trigger();
          return;
        }
      }
      else
      {
        if (rightCommand != null)
        {
          rightCommand.trigger();
        }
      }
    }
  }

  /**
   * Returns true only on a pointer release in pointer mode over the region that belongs to button.
   * It sets selectedButton for whichever region the pointer is over, even when it returns false.
   */
  public static boolean isButtonPressed(Button button)
  {
    if (button == null)
    {
      return false;
    }
    // A button with both x and y non-zero does its own hover test; otherwise one of the three
    // bottom soft-key regions is used.
    if ((button.x != 0) && (button.y != 0))
    {
      return button.updateHover();
    }
    // With a dialog open, the regions map to the dialog's commands instead of the screen's.
    if (Config.currentDialog != null)
    {
      if (Config.currentDialog.centerCommand != null)
      {
        // Center x is (screenWidth - buttonWidth) / 2, since >> binds looser than -; e.g. 240 wide
        // with buttonWidth 70 gives 85. Each region starts buttonHeight + 5 above the bottom and
        // is buttonHeight + 10 tall, so it reaches 5 pixels past the screen edge.
        if (Config.isPointerIn(Config.screenWidth - buttonWidth >> 1, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 1;
          if ((button == Config.currentDialog.centerCommand) && (Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
      if (Config.currentDialog.leftCommand != null)
      {
        if (Config.isPointerIn(0, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 0;
          if ((button == Config.currentDialog.leftCommand) && (Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
      if (Config.currentDialog.rightCommand != null)
      {
        if (Config.isPointerIn(Config.screenWidth - buttonWidth, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 2;
          // The right region also answers for the chat input's pollTimer.
          if (((button == Config.currentDialog.rightCommand) || (button == ChatInput.getInstance().pollTimer)) && (Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
    }
    else
    {
      if (button == Config.currentScreen.leftCommand)
      {
        if (Config.isPointerIn(0, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 0;
          if ((Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
      if (button == Config.currentScreen.rightCommand)
      {
        if (Config.isPointerIn(Config.screenWidth - buttonWidth, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 2;
          if ((Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
      // A visible speech bubble makes the center region respond for whatever button is passed in.
      if ((button == Config.currentScreen.centerCommand) || (SpeechBubble.current != null)) {
        if (Config.isPointerIn(Config.screenWidth - buttonWidth >> 1, Config.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10))
        {
          selectedButton = 1;
          if ((Config.pointerMode) && (Config.pointerReleased))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Maps an index to a font in bands of ten: 0-9 plain, 10-19 accent, 20-29 notice, 30-39 hint,
   * 40-49 title. Anything else, including negatives, gives alert; e.g. index 25 gives noticeFont.
   */
  private static Fonts getFontByIndex(int index)
  {
    if ((index >= 0) && (index < 10)) {
      return Fonts.plainFont;
    }
    if ((index >= 10) && (index < 20)) {
      return Fonts.accentFont;
    }
    if ((index >= 20) && (index < 30)) {
      return Fonts.noticeFont;
    }
    if ((index >= 30) && (index < 40)) {
      return Fonts.hintFont;
    }
    if ((index >= 40) && (index < 50)) {
      return Fonts.titleFont;
    }
    if ((index >= 50) && (index < 60)) {
      return Fonts.alertFont;
    }
    return Fonts.alertFont;
  }

  public void paint(ScaledGraphics g)
  {
    // Undoing any leftover translation first makes the clip and everything after it draw in screen
    // coordinates.
    g.translate(-g.getOffsetX(), -g.getOffsetY());
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight + 1);
    UiPainter.paintBackground(g);
    // Banner text is skipped on Module26 screens; its font index equals frameCounter, so 0 gives
    // plainFont.
    if(!(Config.currentScreen instanceof Module26))
    {
      int fontIndex = frameCounter / 1;
      getFontByIndex(fontIndex).drawString(g, "BANNER.EXAMPLE", Config.canvasWidth - 45, 35, 0, Fonts.textStyle);
      getFontByIndex(fontIndex).drawString(g, "MIRROR.EXAMPLE", Config.canvasWidth - 35, 45, 0, Fonts.textStyle);
    }
    // Map, zone and the character's X/Y are drawn only on GameState screens, stacked 10 pixels
    // apart from mapInfoX/mapInfoY.
    if(Config.currentScreen instanceof GameState)
    {
      Fonts.infoFont.drawString(g, "Map: " + GameConfig.currentMap, GameConfig.mapInfoX + 3, GameConfig.mapInfoY + 5, 0, Fonts.textStyle);
      Fonts.infoFont.drawString(g, "Khu: " + GameConfig.currentZone, GameConfig.mapInfoX + 3, GameConfig.mapInfoY + 15, 0, Fonts.textStyle);
      Fonts.infoFont.drawString(g, "X/Y:" + Char.getInstance().posX + "/" + Char.getInstance().posY, GameConfig.mapInfoX + 3, GameConfig.mapInfoY+ 25, 0, Fonts.textStyle);
    }
    // Only one command bar is drawn. A speech bubble's slot in the center comes first, then the
    // chat input's three timers; the screen's own commands appear only when no dialog or popup
    // menu is visible.
    if(SpeechBubble.current != null)
    {
        UiPainter.paintCommands(g, null, SpeechBubble.current.slot, null);
    }else if (ChatInput.getInstance().visible) {
      UiPainter.paintCommands(g, ChatInput.getInstance().sendTimer, ChatInput.getInstance().retryTimer, ChatInput.getInstance().pollTimer);
    }else if (Config.currentDialog == null && !Config.popupMenu.visible)
    {
        UiPainter.paintCommands(g, leftCommand, centerCommand, rightCommand);
    }
  }

  /**
   * Shared counter that picks the banner font; cinitclone and clears set it to 0.
   */
  public static int frameCounter;

  /**
   * Zeroes every static field, including selectedButton; cinitclone restores the layout values.
   */
  public static void clears()
  {
    lineHeight = 0;
    buttonWidth = 0;
    buttonHeight = 0;
    selectedButton = 0;
    frameCounter = 0;
  }
}
