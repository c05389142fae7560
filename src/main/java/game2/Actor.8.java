package game2;

public class Actor extends Sprite {

  public Actor leader;

  public Actor partner;

  public boolean active;
  public boolean active2;

  public SpeechBubble state;

  public long elapsed;

  public int posX = 24;
  public int posY = 24;
  public int offsetX;
  public int offsetY2;
  public int offsetY3;
  public int attackPower;
  public int defense;
  public static ItemTable renderer;
  public Item bag[];
  public Item inventory2[];
  public static boolean autoFight;
  public static boolean autoHeal;
  public static boolean autoBuy;
  public static boolean autoLoot;
  public static boolean settingAutoAttack;
  public static boolean dialogOpen;
  public static boolean minimapVisible;
  public static boolean questPanelOpen;
  public static boolean seekTypeB;
  public static boolean friendsPanelOpen;
  public static boolean ignorePanelOpen;
  public static boolean seekTypeD;
  public static boolean helpOpen;
  public static boolean mouseLocked;
  public static boolean settingShowNames;
  public static boolean musicEnabled;
  public static boolean settingShowEffects;
  public static boolean seekTypeF;
  public static boolean settingHideUsers;
  public static boolean runEnabled;
  public static boolean autoRetaliate;
  public static boolean followingPlayer;
  public static boolean inCombat;
  public static boolean inDialogue;
  public static boolean hasSelection;
  public static boolean itemSelected;
  public static boolean settingZoomOn;
  public static boolean settingMiniMapOn;
  public static boolean drawingScene;
  public static boolean sceneDirty;
  public static boolean cameraMoving;
  public static boolean fadeActive;
  public static boolean bankLocked;
  public static boolean settingConfirmExit;
  public static boolean flashing;
  public static boolean hovering;
  public static boolean autoUseItem;
  public static boolean autoAttackTarget;
  public static int healPercent;
  public static int energyPercent;
  public static int defaultLevel;
  public static int mode;
  public static int clearFlag;
  public static int clickX;
  public static int clickY;
  public static int dragStartX;
  public static int dragStartY;
  public static int dropCount;
  public static int collisionFlags[][][];
  private static Actor instance;
  public int lastX;
  public int lastY;
  public static boolean effectOn;
  public static boolean effectOff;
  private long lastMoveTime;
  private static boolean cameraLocked;
  private int cachedSize;
  public static byte buffer[];
  private static short pendingFlags;
  private int lastFrame;
  public static boolean lockedOn;

  /**
   * Returns the first matching bag slot, or -1 if there is none.
   */
  public static int indexOfItem(int i) {
    Item items[] = getInstance().bag;
    for (int slot = 0; slot < items.length; slot++) {
      if (items[slot] != null && items[slot].template.id == i) {
        return slot;
      }
    }

    return -1;
  }

  public static boolean hasItem(int i) {
    Actor actor = getInstance();
    Item items[] = actor.bag;
    for (int j = 0; j < items.length; j++) {
      if (items[j] != null && items[j].template.id == i) {
        return true;
      }
    }

    return false;
  }

  public static int countItemStack(int i) {
    Item items[] = getInstance().bag;
    int j = 0;
    // Stackable items add their quantity. Other items add 1 per slot.
    for (int slot = 0; (slot < items.length); slot++) {
      if (items[slot] != null && items[slot].template.id == i) {
        if (items[slot].template.isStackable) {
          j += items[slot].quantity;
        } else {
          j++;
        }
      }
    }

    return j;
  }

  public static int countEmptySlots() {
    Item items[] = getInstance().bag;
    int i = 0;
    for (int j = 0; j < items.length; j++) {
      if (items[j] == null) {
        i++;
      }
    }

    return i;
  }

  public static int countEmptyBankSlots() {
    Item items[] = getInstance().inventory2;
    int i = 0;
    // An unloaded bank counts as 0 free slots.
    if (items != null) {
      for (int j = 0; j < items.length; j++) {
        if (items[j] == null) {
          i++;
        }
      }

    }
    return i;
  }

  public static Item findBankItem(int i) {
    // When the bank array is unloaded, a request and a UI refresh happen before inventory2 is read
    // again for the scan.
    if (getInstance().inventory2 == null) {
      PacketSender.getInstance().sendOpMinus103(4);
      Ui.refresh();
      System.out.println(new StringBuilder("Get box ").append(getInstance().inventory2).toString());
    }
    Item items[] = getInstance().inventory2;
    for (int slot = 0; slot < items.length; slot++) {
      Item item;
      if ((item = items[slot]) != null && item.template.id == i) {
        return item;
      }
    }

    return null;
  }

  public static ItemInfo2 findOverlayById(int i) {
    // Returns the first deadList entry whose type matches, or null.
    for (int j = 0; j < getInstance().deadList.size(); j++) {
      ItemInfo2 info;
      if ((info = (ItemInfo2) getInstance().deadList.elementAt(j)) != null && info.type == i) {
        return info;
      }
    }

    return null;
  }

  /**
   * A value of -1 keeps the current coordinate. Returns false without sending anything if the
   * target equals the current position.
   */
  public static boolean scrollTo(int i, int j) {
    Actor actor = Actor.getInstance();
    if (i == -1) {
      i = actor.posX;
    }
    if (j == -1) {
      j = actor.posY;
    }
    if (i == actor.posX && j == actor.posY) {
      return false;
    }
    int k = 0;
    int i2 = j;
    int l2 = actor.posX;
    // If the point 12 above the target hits terrain (height 64), the horizontal walk runs at 24
    // above that surface instead of at the target's height.
    if (GameState.hitsTerrain(i, j - 12, 64)) {
      i2 = GameState.surfaceY(j) - 24;
    }

    // step horizontally in increments of 50, following the ground height
    if (i > l2) {
      // Only intermediate points short of the target are sent, each 50 apart with its y taken from
      // the ground. For example, posX 24 and target 180 send 74, 124 and 174, and the final move
      // then goes to 180.
      while ((l2 += 50) < i) {
        int i3 = GameState.groundYAt(l2, i2);
        PacketSender.getInstance().sendMoveTo(l2, i3);
        k++;
        // Past the 50th intermediate move, each further move waits 1 ms, which spreads out long
        // walks.
        if (k > 50) {
          try {
            //noinspection BusyWait
            Thread.sleep(1L);
          } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
          }
        }
      }
    } else {
      // When the target x equals the current x but y differs, this loop sends nothing and only the
      // final move goes out.
      while ((l2 -= 50) > i) {
        int j3 = GameState.groundYAt(l2, i2);
        PacketSender.getInstance().sendMoveTo(l2, j3);
        k++;
        if (k > 50) {
          try {
            //noinspection BusyWait
            Thread.sleep(1L);
          } catch (InterruptedException interruptedexception1) {
            interruptedexception1.printStackTrace();
          }
        }
      }
    }

    // The target is sent once before and once after the stored position is updated.
    PacketSender.getInstance().sendMoveTo(i, j);
    actor.lastMoveTime = System.currentTimeMillis();
    actor.lastX = i;
    actor.posX = i;
    actor.lastY = j;
    actor.posY = j;
    PacketSender.getInstance().sendMoveTo(actor.posX, actor.posY);
    return true;
  }

  public static boolean scrollToPosition(int i, int j) {
    // A value of -1 keeps the current coordinate. If findGround finds no spot, nothing is sent and
    // false is returned. This reads instance directly, so it must be set.
    if (i == -1) {
      i = instance.posX;
    }
    if (j == -1) {
      j = instance.posY;
    }
    int arr[] = new int[2];
    if (!GameState.findGround(i, j, arr)) {
      return false;
    } else {
      return scrollTo(arr[0], arr[1]);
    }
  }

  public static void panCamera(int targetX, int targetY) {
    // Steps are 50 in x and 10 in y. For example, posX 24 to 150 gives 2 steps (74, 124), then the
    // move to 150.
    int pathX = TrigMath.abs(targetX - Actor.instance.posX) / 50;
    int pathY = TrigMath.abs(targetY - Actor.instance.posY) / 10;
    int startX = Actor.instance.posX;
    int startY = Actor.instance.posY;
    // If fewer than 3 vertical steps are needed, the walk starts at 60 above the target and always
    // takes 3 steps. For example, posY 100 to 110 starts at 50 and steps 60, 70, 80 before the
    // final 110.
    if (pathY < 3) {
      startY = targetY - 60;
      PacketSender.getInstance().sendMoveTo(Actor.instance.posX, startY);
      pathY = 3;
    }

    for (int step = 0; step < pathX; step++) {
      // Directions come from the stored position, which stays unchanged until the end, so every
      // step goes the same way.
      if (targetX > Actor.instance.posX) {
        startX += 50;
      } else {
        startX -= 50;
      }
      PacketSender.getInstance().sendMoveTo(startX, startY);
    }

    PacketSender.getInstance().sendMoveTo(targetX, startY);
    for (int step = 0; step < pathY; step++) {
      if (targetY > startY) {
        startY += 10;
      } else {
        startY -= 10;
      }
      PacketSender.getInstance().sendMoveTo(targetX, startY);
    }

    PacketSender.getInstance().sendMoveTo(targetX, targetY);
    Actor.instance.lastMoveTime = System.currentTimeMillis();
    Actor current = Actor.instance;
    Actor.instance.lastX = targetX;
    current.posX = targetX;
    current = Actor.instance;
    Actor.instance.lastY = targetY;
    current.posY = targetY;
  }

  public static int countCoins() {
    Item items[] = getInstance().bag;
    int i = 0;
    for (int slot = 0; (slot < items.length); slot++) {
      Item item;
      // Only template itemId 26 with id up to 4 counts. The id indexes World.coinValues, and each
      // matching slot adds one entry regardless of quantity.
      if ((item = items[slot]) != null && item.template.itemId == 26 && item.template.id <= 4) {
        i += World.coinValues[item.template.id];
      }
    }

    return i;
  }

  /**
   * Resets all static state to the field defaults, including instance. Methods that read instance
   * directly need it set again afterwards.
   */
  public static void clears() {
    renderer = null;
    autoFight = false;
    autoHeal = false;
    autoBuy = false;
    autoLoot = false;
    settingAutoAttack = false;
    dialogOpen = false;
    minimapVisible = false;
    questPanelOpen = false;
    seekTypeB = false;
    friendsPanelOpen = false;
    ignorePanelOpen = false;
    seekTypeD = false;
    helpOpen = false;
    mouseLocked = false;
    settingShowNames = false;
    musicEnabled = false;
    settingShowEffects = false;
    seekTypeF = false;
    settingHideUsers = false;
    runEnabled = false;
    autoRetaliate = false;
    followingPlayer = false;
    inCombat = false;
    inDialogue = false;
    hasSelection = false;
    itemSelected = false;
    settingZoomOn = false;
    settingMiniMapOn = false;
    drawingScene = false;
    sceneDirty = false;
    cameraMoving = false;
    fadeActive = false;
    bankLocked = false;
    settingConfirmExit = false;
    flashing = false;
    hovering = false;
    autoUseItem = false;
    autoAttackTarget = false;
    healPercent = 0;
    energyPercent = 0;
    defaultLevel = 0;
    mode = 0;
    clearFlag = 0;
    clickX = 0;
    clickY = 0;
    dragStartX = 0;
    dragStartY = 0;
    dropCount = 0;
    collisionFlags = null;
    instance = null;
    effectOn = false;
    effectOff = false;
    cameraLocked = false;
    buffer = null;
    pendingFlags = 0;
    lockedOn = false;
  }
}
