/*
 * Runs the character-creation screen as a single shared instance with three tabs, cycled by keys 2
 * and 8. Tab 0 hands input to the name form; on tabs 1 and 2, keys 4 and 6 step classIndex or
 * subIndex with wrap-around. paint draws a three-layer preview from grids picked by the static
 * tables, plus the current labels. Command 8000 sends the form value, class and chosen grid id
 * through ServerMessenger, and 8001 leaves to the main menu. All selection state is static:
 * clears() empties it, and initStatic() rebuilds the tables.
 */
package app.game;

public final class CharCreateScreen extends GameScreen implements ActionListener {
    /**
     * Name form; its value() is what the create command sends.
     */
    private static OptionMenu form;
    /**
     * Row into choices, firstChoices and secondChoices (two rows each), and index into
     * Constants2.classNames.
     */
    private static int classIndex;
    /**
     * Column into choices[classIndex] (four entries) and Constants2.subClassNames; it wraps by the
     * length of subClassNames[0].
     */
    private static int subIndex;
    /**
     * Active tab, where 0 is the name form, 1 the class row and 2 the sub row; it wraps by
     * Constants2.tabNames.length.
     */
    private static int tabIndex;
    /**
     * Tile-grid ids, one row per class and one column per sub choice; the selected id is both
     * drawn and sent on create.
     */
    private static int[][] choices;
    private static int[] firstChoices;
    private static int[] secondChoices;
    private MenuButton nameField;
    private MenuButton extraField;
    /**
     * Set just before tabIndex in onAction and read only in the comparison that follows it.
     */
    private int pendingKind;
    private static CharCreateScreen instance;

    private static void initTables() {
        // For classIndex 1 and subIndex 2, the preview uses grids 24, 0 and 1, and 24 is the id
        // that gets sent.
        choices = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
        firstChoices = new int[]{9, 0};
        secondChoices = new int[]{10, 1};
    }

    public static void initStatic() {
        initTables();
    }

    /**
     * Lazily builds one instance, which is reused until clears() drops it.
     */
    public static CharCreateScreen initSizes() {
        if (instance == null) {
            instance = new CharCreateScreen();
        }

        return instance;
    }

    /**
     * A 128-wide screen gets a 128x120 panel at the top; any other gets 170x190, centred with a
     * 220-pixel height allowance, e.g. on 240x320 panelX = 35 and panelY = 50.
     */
    public CharCreateScreen() {
        pendingKind = 0;

        if (Game.screenWidth == 128) {
            GameData.setPanelSize(128, 120);
            GameData.panelX = (Game.screenWidth - 128) / 2;
            GameData.panelY = 0;
        } else {
            GameData.setPanelSize(170, 190);
            GameData.panelX = (Game.screenWidth - 170) / 2;
            GameData.panelY = (Game.screenHeight - 220) / 2;
        }

        classIndex = 1;
        form = new OptionMenu();
        form.caption = Constants2.title;
        form.width = 100;
        form.x = GameData.panelX + 45;
        // Centres the form in the panel using width 100; the narrower 128-screen width set below
        // only takes effect when paint recentres the form.
        form.x = GameData.panelX + GameData.panelWidth / 2 - form.width / 2;
        form.y = GameData.panelY + 62;

        if (Game.screenWidth == 128) {
            form.width = 60;
        }

        form.rowHeight = 26;
        form.wrap = true;
        form.setOffset(0);
        classIndex = 1;
        subIndex = 0;

        // Ids 8000–8003 are the cases dispatched in onAction(int, Object).
        okCommand = new MenuButton(Constants2.createLabel, this, 8000, null);
        backCommand = new MenuButton(Constants2.backLabel, this, 8001, null);
        // Both fields are centred in the panel, 100 and 140 pixels below its top; tapping them
        // reaches the 8002 and 8003 cases.
        nameField = new MenuButton("", this, 8002, GameData.panelX + GameData.panelWidth / 2 - buttonWidth / 2, GameData.panelY + 70 + 30);
        extraField = new MenuButton("", this, 8003, GameData.panelX + GameData.panelWidth / 2 - buttonWidth / 2, GameData.panelY + 70 + 70);
        // While tab 0 is active, the menu slot shows the form's own command.
        menuCommand = form.okCommand;
    }

    @Override
    public final void enter() {
        // Seeds the starting selection from the frame counter, with moduli that match the table
        // sizes; e.g. frame 7 gives class 1, sub 3.
        classIndex = Game.frameCounter % 2;
        subIndex = Game.frameCounter % 4;
        super.enter();
    }

    @Override
    public final void onAction(int action) {
        form.onAction(action);
    }

    @Override
    public final void onUpdate() {
        // The idle counter wraps back to 100 once it passes screenWidth*3+100, e.g. past 820 on a
        // 240-wide screen.
        if (++GameData.idleCounter > (Game.screenWidth * 3 + 100)) {
            GameData.idleCounter = 100;
        }

        // Large screens at least 320 wide place back, create and menu along one row 26 pixels
        // above the bottom edge.
        if (Game.largeScreen && Game.screenWidth >= 320) {
            if (backCommand != null) {
                backCommand.posX = Game.screenWidth / 2 - 160;
                backCommand.posY = Game.screenHeight - 26;
            }

            if (okCommand != null) {
                okCommand.posX = Game.screenWidth / 2 - 35;
                okCommand.posY = Game.screenHeight - 26;
            }

            if (menuCommand != null) {
                menuCommand.posX = Game.screenWidth / 2 + 88;
                menuCommand.posY = Game.screenHeight - 26;
            }
        }

        // The fields are polled every update so that taps on them turn into the 8002/8003 actions.
        if (extraField != null) {
            extraField.handleClick();
        }

        if (nameField != null) {
            nameField.handleClick();
        }
    }

    @Override
    public final void handleInput() {
        if (Game.keysPressed[2]) {
            tabIndex -= 1;

            if (tabIndex < 0) {
                tabIndex = Constants2.tabNames.length - 1;
            }
        }

        if (Game.keysPressed[8]) {
            tabIndex += 1;

            if (tabIndex >= Constants2.tabNames.length) {
                tabIndex = 0;
            }
        }

        // Tab 0 gives input to the form and restores its menu command; tab 1 hides the menu
        // command; tab 2 leaves it as it was.
        if (tabIndex == 0) {
            menuCommand = form.okCommand;
            form.handleInput();
        }

        if (tabIndex == 1) {
            if (Game.keysPressed[4]) {
                classIndex -= 1;

                // With two class names, stepping back from 0 gives 1.
                if (classIndex < 0) {
                    classIndex = Constants2.classNames.length - 1;
                }
            }

            if (Game.keysPressed[6]) {
                classIndex += 1;

                if (classIndex > Constants2.classNames.length - 1) {
                    classIndex = 0;
                }
            }

            menuCommand = null;
        }

        if (tabIndex == 2) {
            if (Game.keysPressed[4]) {
                subIndex -= 1;

                if (subIndex < 0) {
                    // Every class wraps by the length of row 0, so all rows of subClassNames are
                    // expected to match it.
                    subIndex = Constants2.subClassNames[0].length - 1;
                }
            }

            if (Game.keysPressed[6]) {
                subIndex += 1;

                if (subIndex > Constants2.subClassNames[0].length - 1) {
                    subIndex = 0;
                }
            }
        }

        // A pointer release on the band just under the panel title returns to the name tab.
        if (Game.pointerReleased && Game.pointerIn(GameData.panelX + 5, GameData.panelY + 65, GameData.panelWidth - 5, barWidth)) {
            tabIndex = 0;
        }

        // Base handling runs first, and key and touch state are cleared only afterwards.
        super.handleInput();
        Game.clearKeys();
        Game.clearTouch();
    }

    @Override
    public final void paint(ScaledGraphics g) {
        // Any exception here is printed and only cuts the current frame short.
        try {
            Game.drawBackground(g);
            PanelRenderer.drawPanelFrame(GameData.panelX, GameData.panelY, GameData.panelWidth, GameData.panelHeight, g);

            // Vertical spacing between tab rows, halved on 128-wide screens.
            int rowOffset = 40;

            if (Game.screenWidth == 128) {
                rowOffset = 20;
            }

            // Each layer k uses Actor.layerOffsets[0][k] as {slot, dx, dy}, drawn at x = centerX +
            // dx + slot.offsetX and y = baseY - dy + slot.offsetY.
            int choiceId = choices[classIndex][subIndex];
            int secondId = firstChoices[classIndex];
            int thirdId = secondChoices[classIndex];
            TileGrid hairSheet = GameData.tileGrids[choiceId];
            TileGrid topSheet = GameData.tileGrids[secondId];
            TileGrid middleSheet = GameData.tileGrids[thirdId];
            int centerX = Game.screenWidth / 2;
            int baseY = GameData.panelY + 50;
            DrawUtil.drawSprite(g, hairSheet.slots[Actor.layerOffsets[0][0][0]].image, centerX + Actor.layerOffsets[0][0][1] + hairSheet.slots[Actor.layerOffsets[0][0][0]].offsetX, baseY - Actor.layerOffsets[0][0][2] + hairSheet.slots[Actor.layerOffsets[0][0][0]].offsetY, 0, 0);
            DrawUtil.drawSprite(g, topSheet.slots[Actor.layerOffsets[0][1][0]].image, centerX + Actor.layerOffsets[0][1][1] + topSheet.slots[Actor.layerOffsets[0][1][0]].offsetX, baseY - Actor.layerOffsets[0][1][2] + topSheet.slots[Actor.layerOffsets[0][1][0]].offsetY, 0, 0);
            DrawUtil.drawSprite(g, middleSheet.slots[Actor.layerOffsets[0][2][0]].image, centerX + Actor.layerOffsets[0][2][1] + middleSheet.slots[Actor.layerOffsets[0][2][0]].offsetX, baseY - Actor.layerOffsets[0][2][2] + middleSheet.slots[Actor.layerOffsets[0][2][0]].offsetY, 0, 0);

            // Small screens flank the active tab row with arrows that shift one pixel inward on
            // frames 4–6 of every 7; rows after the first sit 5 pixels higher.
            if (!Game.largeScreen) {
                for (int tab = 0; tab < Constants2.tabNames.length; tab++) {
                    if (tabIndex == tab) {
                        int offsetY = tab > 0 ? -5 : 0;
                        DrawUtil.drawIcon(g, 989, GameData.panelX + 10 + (Game.frameCounter % 7 > 3 ? 1 : 0), GameData.panelY + 76 + tab * rowOffset + offsetY, 2, Strings.arrowIcon);
                        DrawUtil.drawIcon(g, 989, GameData.panelX + GameData.panelWidth - 15 - (Game.frameCounter % 7 > 3 ? 1 : 0), GameData.panelY + 76 + tab * rowOffset + offsetY, 0, Strings.arrowIcon);
                    }
                }
            }

            // Large screens print the labels inside the tappable fields; small screens draw
            // bordered boxes, fill the active one, and print each label rowOffset or 2*rowOffset
            // below the heading.
            if (Game.largeScreen) {
                nameField.text = Constants2.classNames[classIndex];
                nameField.draw(g);
                extraField.text = Constants2.subClassNames[classIndex][subIndex];
                extraField.draw(g);
            } else {
                PanelRenderer.drawPanelBorder(nameField.posX, nameField.posY, nameField.width, nameField.height, g);

                if (tabIndex == 1) {
                    g.setColor(PanelRenderer.colorBackground);
                    g.fillRect(nameField.posX, nameField.posY, nameField.width, nameField.height);
                    PanelRenderer.drawPanelBorder(nameField.posX, nameField.posY, nameField.width, nameField.height, g);
                }

                PanelRenderer.drawPanelBorder(extraField.posX, extraField.posY, extraField.width, extraField.height, g);

                if (tabIndex == 2) {
                    g.setColor(PanelRenderer.colorBackground);
                    g.fillRect(extraField.posX, extraField.posY, extraField.width, extraField.height);
                    PanelRenderer.drawPanelBorder(extraField.posX, extraField.posY, extraField.width, extraField.height, g);
                }

                Font.smallFont.drawText(g, Constants2.classNames[classIndex], GameData.panelX + 85, GameData.panelY + 66 + rowOffset, 2);
                Font.smallFont.drawText(g, Constants2.subClassNames[classIndex][subIndex], GameData.panelX + 85, GameData.panelY + 66 + (rowOffset << 1), 2);
            }

            // Recentred every frame, so a width changed after construction still lines up.
            form.x = GameData.panelX + GameData.panelWidth / 2 - form.width / 2;
            form.y = GameData.panelY + 62;
            form.heading = Constants2.title;
            form.paint(g);
            super.paint(g);
            g.setColor(0);
        } catch (Exception ex) {
            System.out.println("CreateCharScr.paint(): 0");
            ex.printStackTrace();
        }
    }

    @Override
    public final void onAction(int cmdId, Object componentId) {
        switch (cmdId) {
            case 8000:
                ServerMessenger.getInstance().sendTripleAction(form.value(), classIndex, choices[classIndex][subIndex]);
                break;

            case 8001:
                // If the main menu holds no characters, the game state restarts instead of showing
                // an empty menu.
                if (MainMenuScreen.initSizes().allEmpty) {
                    Game.gameState.start();
                } else {
                    MainMenuScreen.initSizes().enter();
                }

                break;

            case 8002:
                // pendingKind and tabIndex are both 1 here, so a tap always selects the class tab
                // and steps the class back by one with wrap.
                pendingKind = 1;
                tabIndex = 1;

                if (pendingKind == tabIndex) {
                    classIndex -= 1;

                    if (classIndex < 0) {
                        classIndex = Constants2.classNames.length - 1;
                    }
                }

                break;

            case 8003:
                // Likewise, a tap on the sub field always selects tab 2 and steps the sub choice
                // forward with wrap.
                pendingKind = 2;
                tabIndex = 2;

                if (pendingKind == tabIndex) {
                    subIndex += 1;

                    if (subIndex > Constants2.subClassNames[0].length - 1) {
                        subIndex = 0;
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * The tables become null, so initStatic() must run again before paint or create reads them.
     */
    public static void clears() {
        instance = null;
        form = null;
        classIndex = 0;
        subIndex = 0;
        tabIndex = 0;
        choices = null;
        firstChoices = null;
        secondChoices = null;
    }

    static {
        // Runs at class load: registers under id 19 and builds the tables.
        Static.regClass(19);
        initStatic();
    }
}
