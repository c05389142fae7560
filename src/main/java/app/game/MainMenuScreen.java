/*
 * Runs the character-select screen with three fixed slots, each described by index i of the public
 * parallel arrays; a null name marks an empty slot. Keys 4/6 or a touch pick a slot. A release
 * inside the slots sets launchDelay to 5, and onUpdate then calls startSelected, which either
 * sends the chosen name or opens CharCreateScreen. enter() resets the game state and skips
 * straight to creation when every slot is empty. One shared instance exists until clears().
 */
package app.game;

public final class MainMenuScreen extends GameScreen implements ActionListener {
    private int itemWidth;
    private int itemHeight;
    private int itemGap;
    private int originX;
    private int originY;
    /**
     * Slot 0–2, or -1 for none; startSelected and the delayed launch ignore -1.
     */
    public int selectedIndex;
    /**
     * Tile-grid indexes per slot; paint reads entries 0–2 of every array here, so each needs at
     * least three.
     */
    public int[] topIds;
    public int[] middleIds;
    public int[] bottomIds;
    public int[] hairIds;
    public int[] levels;
    public String[] names;
    public String[] descriptions;
    /**
     * Per-slot kind passed to Actor.spriteForKind when the top sheet cannot be used.
     */
    public byte[] iconIndexes;
    private MenuButton playButton;
    /**
     * Updates left before the selected slot starts; 0 means idle.
     */
    private int launchDelay;
    /**
     * Starts true and is only set false, in enter(); a new instance is the only way back to true.
     */
    public boolean allEmpty;
    /**
     * Name most recently sent by startSelected.
     */
    public static String lastName;
    private static MainMenuScreen instance;

    public static void initStatic() {
        lastName = "";
    }

    public static MainMenuScreen initSizes() {
        if (instance == null) {
            instance = new MainMenuScreen();
        }

        return instance;
    }

    public MainMenuScreen() {
        itemWidth = 48;
        itemHeight = 85;
        allEmpty = true;

        if (Game.screenWidth < 160) {
            itemWidth = 32;
        }

        itemGap = 7;
        // Centres three items ignoring the gaps, since >> binds looser than -; e.g. width 176 with
        // 48-pixel items gives (176-144)>>1 - 5 = 11.
        originX = (Game.screenWidth - 3 * itemWidth >> 1) - 5;
        originY = Game.centerY - (itemHeight >> 1) + 10;

        // Large screens wider than 200 use 74x110 items; below 320 the gap shrinks from 25 to 6.
        if (Game.largeScreen && Game.screenWidth > 200) {
            itemWidth = 74;
            itemGap = 25;
            itemHeight = 110;
            originX = (Game.screenWidth - 3 * itemWidth >> 1) - 20;
            originY = Game.centerY - (itemHeight >> 1);

            if (Game.screenWidth < 320) {
                itemGap = 6;
                originX = (Game.screenWidth - 3 * itemWidth >> 1) - 6;
            }
        }

        // Command 1000 is wired to both the play button and a blank ok button; large screens drop
        // both and rely on touch.
        backCommand = null;
        playButton = new MenuButton(Constants2.playLabel, this, 1000, null);
        okCommand = new MenuButton("", this, 1000, null);
        menuCommand = new MenuButton(Constants2.menuLabel, this, 1001, null);
        backCommand = playButton;

        if (Game.largeScreen) {
            okCommand = null;
            backCommand = null;
        }

        if (Game.largeScreen && Game.screenWidth >= 320) {
            menuCommand.posX = Game.screenWidth / 2 + 88;
            menuCommand.posY = Game.screenHeight - 26;
        }
    }

    /**
     * A named slot records lastName, sends the name and shows loading; an empty slot opens
     * character creation.
     */
    private void startSelected() {
        if (selectedIndex < 0) {
            return;
        }

        if (names[selectedIndex] != null) {
            lastName = names[selectedIndex];
            ServerMessenger.getInstance().sendName(names[selectedIndex]);
            Game.setLoadingText(Constants2.loadingMessage);
            Game.loading = true;
        } else {
            CharCreateScreen.initSizes().enter();
        }
    }

    @Override
    public final void handleInput() {
        super.handleInput();

        // Slot keys wrap over 0–2; from -1, key 6 gives 0 and key 4 gives 2.
        if (Game.keysPressed[6]) {
            selectedIndex += 1;

            if (selectedIndex >= 3) {
                selectedIndex = 0;
            }
        }

        if (Game.keysPressed[4]) {
            selectedIndex -= 1;

            if (selectedIndex < 0) {
                selectedIndex = 2;
            }
        }

        if (Game.pointerDown && Game.pointerIn(originX, originY, 3 * (itemWidth + itemGap), itemHeight)) {
            // Each slot spans itemWidth+itemGap pixels; with originX 11 and pitch 55, x = 80 gives
            // (80-11)/55 = 1, clamped to 0–2.
            int slot = (Game.pointerX - originX) / (itemWidth + itemGap);

            if (slot > 2) {
                slot = 2;
            }

            if (slot < 0) {
                slot = 0;
            }

            selectedIndex = slot;
        }

        // A release on the slots schedules a launch five updates later; a release elsewhere
        // deselects.
        if (Game.pointerReleased) {
            if (Game.pointerIn(originX, originY, 3 * (itemWidth + itemGap), itemHeight)) {
                launchDelay = 5;
            } else {
                selectedIndex = -1;
            }
        }

        Game.clearKeys();
        Game.clearTouch();
    }

    @Override
    public final void enter() {
        // Clears game state first, so any leftover session is gone before the list is shown; names
        // must be non-null when this runs.
        GameState.clearState();
        System.gc();
        super.enter();

        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                allEmpty = false;
                break;
            }
        }

        if (allEmpty) {
            CharCreateScreen.initSizes().enter();
        }
    }

    @Override
    public final void onUpdate() {
        // Same idle-counter wrap as the creation screen.
        if (++GameData.idleCounter > (Game.screenWidth * 3 + 100)) {
            GameData.idleCounter = 100;
        }

        if (launchDelay > 0) {
            launchDelay -= 1;

            // Launches only if a slot is still selected when the countdown hits zero.
            if (launchDelay == 0 && selectedIndex >= 0) {
                startSelected();
            }
        }
    }

    @Override
    public final void paint(ScaledGraphics g) {
        Game.drawBackground(g);

        // The selected slot gets the alternate fill; every slot gets a border.
        for (int slot = 0; slot < 3; slot++) {
            if (selectedIndex == slot) {
                PanelRenderer.fillPanelRectAlt(originX + slot * (itemWidth + itemGap), originY, itemWidth, itemHeight, g);
            } else {
                PanelRenderer.fillPanelRect(originX + slot * (itemWidth + itemGap), originY, itemWidth, itemHeight, g);
            }

            PanelRenderer.drawPanelBorder(originX + slot * (itemWidth + itemGap), originY, itemWidth, itemHeight, g);
        }

        for (int slot = 0; slot < 3; slot++) {
            if (names[slot] != null) {
                TileGrid topSheet = GameData.tileGrids[topIds[slot]];
                TileGrid middleSheet = GameData.tileGrids[middleIds[slot]];
                TileGrid bottomSheet = GameData.tileGrids[bottomIds[slot]];
                TileGrid hairSheet = GameData.tileGrids[hairIds[slot]];

                // The top sheet is used only if it has at least 8 slots and every slot image is
                // ready; otherwise a sprite for the slot's icon kind replaces it.
                if (topSheet.slots != null && topSheet.slots.length >= 8) {
                    boolean allReady = true;

                    for (int part = 0; part < topSheet.slots.length; part++) {
                        if (topSheet.slots[part] == null || !DrawUtil.isReady(topSheet.slots[part].image)) {
                            allReady = false;
                            break;
                        }
                    }

                    if (!allReady) {
                        Actor.getInstance();
                        topSheet = Actor.spriteForKind(iconIndexes[slot]);
                    }
                } else {
                    Actor.getInstance();
                    topSheet = Actor.spriteForKind(iconIndexes[slot]);
                }

                int centerX = originX + slot * (itemWidth + itemGap) + itemWidth / 2;

                // Layer 3 (hair) is drawn first, then layers 0–2 on top.
                if (!Game.largeScreen) {
                    int baseY = originY + itemHeight / 2 + 16;
                    DrawUtil.drawSprite(g, hairSheet.slots[Actor.layerOffsets[0][3][0]].image, centerX + Actor.layerOffsets[0][3][1] + hairSheet.slots[Actor.layerOffsets[0][3][0]].offsetX, baseY - Actor.layerOffsets[0][3][2] + hairSheet.slots[Actor.layerOffsets[0][3][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, topSheet.slots[Actor.layerOffsets[0][0][0]].image, centerX + Actor.layerOffsets[0][0][1] + topSheet.slots[Actor.layerOffsets[0][0][0]].offsetX, baseY - Actor.layerOffsets[0][0][2] + topSheet.slots[Actor.layerOffsets[0][0][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, middleSheet.slots[Actor.layerOffsets[0][1][0]].image, centerX + Actor.layerOffsets[0][1][1] + middleSheet.slots[Actor.layerOffsets[0][1][0]].offsetX, baseY - Actor.layerOffsets[0][1][2] + middleSheet.slots[Actor.layerOffsets[0][1][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, bottomSheet.slots[Actor.layerOffsets[0][2][0]].image, centerX + Actor.layerOffsets[0][2][1] + bottomSheet.slots[Actor.layerOffsets[0][2][0]].offsetX, baseY - Actor.layerOffsets[0][2][2] + bottomSheet.slots[Actor.layerOffsets[0][2][0]].offsetY, 0, 0);

                    // Small screens show only the selected character's name, level and
                    // description, centred above the slots.
                    if (selectedIndex == slot) {
                        Font.largeFont.drawText(g, Constants2.fieldLabels[0] + ": " + names[slot], Game.centerX, originY - 45, 2);
                        Font.smallFont.drawText(g, Constants2.fieldLabels[1] + ": " + levels[slot], Game.centerX, originY - 28, 2, Font.textColor);
                        Font.smallFont.drawText(g, descriptions[slot], Game.centerX, originY - 16, 2, Font.textColor);
                    }
                } else {
                    // Large screens label every slot under its sprite, and add the description
                    // only when the screen is wider than 200.
                    int baseY = originY + itemHeight / 2 - 5;
                    DrawUtil.drawSprite(g, hairSheet.slots[Actor.layerOffsets[0][3][0]].image, centerX + Actor.layerOffsets[0][3][1] + hairSheet.slots[Actor.layerOffsets[0][3][0]].offsetX, baseY - Actor.layerOffsets[0][3][2] + hairSheet.slots[Actor.layerOffsets[0][3][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, topSheet.slots[Actor.layerOffsets[0][0][0]].image, centerX + Actor.layerOffsets[0][0][1] + topSheet.slots[Actor.layerOffsets[0][0][0]].offsetX, baseY - Actor.layerOffsets[0][0][2] + topSheet.slots[Actor.layerOffsets[0][0][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, middleSheet.slots[Actor.layerOffsets[0][1][0]].image, centerX + Actor.layerOffsets[0][1][1] + middleSheet.slots[Actor.layerOffsets[0][1][0]].offsetX, baseY - Actor.layerOffsets[0][1][2] + middleSheet.slots[Actor.layerOffsets[0][1][0]].offsetY, 0, 0);
                    DrawUtil.drawSprite(g, bottomSheet.slots[Actor.layerOffsets[0][2][0]].image, centerX + Actor.layerOffsets[0][2][1] + bottomSheet.slots[Actor.layerOffsets[0][2][0]].offsetX, baseY - Actor.layerOffsets[0][2][2] + bottomSheet.slots[Actor.layerOffsets[0][2][0]].offsetY, 0, 0);
                    Font.largeFont.drawText(g, names[slot], centerX, originY + itemHeight / 2 + 5, 2);
                    Font.smallFont.drawText(g, Constants2.fieldLabels[1] + ": " + levels[slot], centerX, originY + itemHeight / 2 + 22, 2);

                    if (Game.screenWidth > 200) {
                        Font.smallFont.drawText(g, descriptions[slot], centerX, originY + itemHeight / 2 + 34, 2);
                    }
                }
            }
        }

        super.paint(g);
    }

    @Override
    public final void onAction(int cmdId, Object componentId) {
        switch (cmdId) {
            case 1000:
                startSelected();

                break;

            case 1001:
                // Disconnects before popping, so the previous screen runs without an open
                // connection.
                Connection.getInstance().disconnect();
                Game.screenStack.pop();
        }
    }

    /**
     * Drops the instance; lastName becomes null until initStatic() runs again.
     */
    public static void clears() {
        instance = null;
        lastName = null;
    }

    static {
        Static.regClass(18);
        initStatic();
    }
}
