/*
 * Character creation screen: a singleton menu that lets the player cycle a class and a variant,
 * previews the matching equipment layers, and sends the chosen name, class and item id to the
 * server. Static tables map each class row to four variant item ids plus two more item ids. show,
 * handleInput and onAction all move the shared static classIndex, variantIndex and selectedRow,
 * and render reads them each frame. Row 0 hands keys to the name form, while rows 1 and 2 cycle
 * class and variant. clears drops the singleton and tables, so cinitclone must run again before
 * the next render.
 */
package game4;

public final class CharCreateScreen extends Menu implements CommandListener2 {
    private static CharCreateScreen instance;
    private static OptionMenu form;
    private static int classIndex;
    private static int variantIndex;
    /**
     * Focused row: 0 is the name form, 1 the class field and 2 the variant field; it wraps over
     * ErrorCodes.tabNames.length.
     */
    private static int selectedRow;
    /**
     * Two rows, one per class index, of four variant item ids;
     * classVariants[classIndex][variantIndex] is both the previewed item and the id sent on
     * create.
     */
    private static int[][] classVariants;
    /**
     * Per-class item ids drawn as the second and third preview layers, indexed like the rows of
     * classVariants.
     */
    private static int[] classHeads;
    private static int[] classBodies;
    private int lastAction = 0;
    private Button nameField;
    private Button variantField;

    static {
        // Passes 19 to Static.regClass, then builds the tables so they exist before any instance
        // is made.
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone() {
        initTables();
    }

    private static void initTables() {
        classVariants = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
        classHeads = new int[]{9, 0};
        classBodies = new int[]{10, 1};
    }

    public static CharCreateScreen getInstance() {
        if (instance == null) {
            instance = new CharCreateScreen();
        }
        return instance;
    }

    public CharCreateScreen() {
        // A 128-pixel-wide screen gets a 128x120 world at the top-left corner; any other width
        // gets 170x190, centered horizontally and placed vertically as if the world were 220 tall.
        if (Clock.screenWidth == 128) {
            World.setSize(128, 120);
            World.offsetX = (Clock.screenWidth - 128) / 2;
            World.offsetY = 0;
        } else {
            World.setSize(170, 190);
            World.offsetX = (Clock.screenWidth - 170) / 2;
            World.offsetY = (Clock.screenHeight - 220) / 2;
        }
        classIndex = 1;
        form = new OptionMenu();
        form.title = ErrorCodes.menuTitle;
        form.width = 100;
        form.x = World.offsetX + 45;
        // The form is centered on the view, and render recomputes x every frame, so the narrower
        // width set below for 128-wide screens is still centered; with viewWidth 170 and width
        // 100, x is offsetX + 35.
        form.x = World.offsetX + (World.viewWidth / 2) - (form.width / 2);
        form.y = World.offsetY + 62;
        if (Clock.screenWidth == 128) {
            form.width = 60;
        }
        form.itemHeight = 26;
        form.visible = true;
        form.setIndex(0);
        classIndex = 1;
        variantIndex = 0;
        // Ids 8000 and 8001 route the soft keys to onAction; the two field buttons below use 8002
        // and 8003 and sit 40 pixels apart.
        centerKey = new Button(ErrorCodes.createLabel, this, 8000, null);
        leftKey = new Button(ErrorCodes.enterLabel, this, 8001, null);
        nameField = new Button("", this, 8002, World.offsetX + (World.viewWidth / 2) - (Menu.buttonWidth / 2), (World.offsetY + 70) + 30);
        variantField = new Button("", this, 8003, World.offsetX + (World.viewWidth / 2) - (Menu.buttonWidth / 2), (World.offsetY + 70) + 70);
        rightKey = form.backButton;
    }

    @Override
    public final void show() {
        // Each visit starts on a pseudo-random look: frameCount % 2 picks row 0 or 1 of the tables
        // and frameCount % 4 picks one of the four variants, both in range for the two-by-four
        // table.
        classIndex = Clock.frameCount % 2;
        variantIndex = Clock.frameCount % 4;
        super.show();
    }

    @Override
    public final void onKey(int keyCode) {
        form.onKey(keyCode);
    }

    @Override
    public final void update() {
        // The shared tick counter wraps back to 100 once it passes three screen widths plus 100,
        // e.g. 820 on a 240-wide screen.
        if (++World.tickCount > ((Clock.screenWidth * 3) + 100)) {
            World.tickCount = 100;
        }
        // On wide touch screens the soft keys are pinned in a row 26 pixels above the bottom,
        // offset from the screen center.
        if (Clock.largeScreen && Clock.screenWidth >= 320) {
            if (leftKey != null) {
                leftKey.x = (Clock.screenWidth / 2) - 160;
                leftKey.y = Clock.screenHeight - 26;
            }
            if (centerKey != null) {
                centerKey.x = (Clock.screenWidth / 2) - 35;
                centerKey.y = Clock.screenHeight - 26;
            }
            if (rightKey != null) {
                rightKey.x = (Clock.screenWidth / 2) + 88;
                rightKey.y = Clock.screenHeight - 26;
            }
        }
        if (variantField != null) {
            variantField.update();
        }
        if (nameField != null) {
            nameField.update();
        }
    }

    @Override
    public final void handleInput() {
        // Up and down (key slots 2 and 8) move the focused row, wrapping at both ends.
        if (Clock.keyPressed[2]) {
            selectedRow--;
            if (selectedRow < 0) {
                selectedRow = ErrorCodes.tabNames.length - 1;
            }
        }
        if (Clock.keyPressed[8]) {
            selectedRow++;
            if (selectedRow >= ErrorCodes.tabNames.length) {
                selectedRow = 0;
            }
        }
        // Only row 0 forwards input to the form and shows its back button; row 1 hides the right
        // key, and row 2 leaves whatever the previous row set.
        if (selectedRow == 0) {
            rightKey = form.backButton;
            form.handleInput();
        }
        if (selectedRow == 1) {
            // Left and right (slots 4 and 6) cycle the class, wrapping over the count of class
            // names.
            if (Clock.keyPressed[4]) {
                classIndex--;
                if (classIndex < 0) {
                    classIndex = ErrorCodes.classNames.length - 1;
                }
            }
            if (Clock.keyPressed[6]) {
                classIndex++;
                if (classIndex > ErrorCodes.classNames.length - 1) {
                    classIndex = 0;
                }
            }
            rightKey = null;
        }
        if (selectedRow == 2) {
            // The variant wraps against the first class's name list.
            if (Clock.keyPressed[4]) {
                variantIndex--;
                if (variantIndex < 0) {
                    variantIndex = ErrorCodes.variantNames[0].length - 1;
                }
            }
            if (Clock.keyPressed[6]) {
                variantIndex++;
                if (variantIndex > ErrorCodes.variantNames[0].length - 1) {
                    variantIndex = 0;
                }
            }
        }
        // A tap in the band under the preview returns focus to the form row.
        if (Clock.tapped) {
            if (Clock.touchIn(World.offsetX + 5, World.offsetY + 65, World.viewWidth - 5, Menu.menuWidth)) {
                selectedRow = 0;
            }
        }
        // Input is cleared only after both this screen and the base menu have read it, and then
        // the frame ends.
        super.handleInput();
        Clock.clearInput();
        Clock.endFrame();
    }

    @Override
    public final void render(ScaledGraphics g) {
        try {
            int offsetY = 40;
            Clock.drawBackground(g);
            Panels.drawPanel(World.offsetX, World.offsetY, World.viewWidth, World.viewHeight, g);
            if (Clock.screenWidth == 128) {
                offsetY = 20;
            }
            int headId;
            int bodyId;

            // Item ids for the three preview layers; e.g. class 1 and variant 2 give 24, 0 and 1.
            // headId and bodyId are then reused as the screen-center x and the baseline y.
            headId = CharCreateScreen.classVariants[classIndex][variantIndex];
            bodyId = CharCreateScreen.classHeads[classIndex];
            int legsId = CharCreateScreen.classBodies[classIndex];
            ItemDef head = World.items[headId];
            ItemDef body = World.items[bodyId];
            ItemDef legs = World.items[legsId];
            headId = Clock.screenWidth / 2;

            bodyId = World.offsetY + 50;
            // Each layer k uses Player.frameOffsets[0][k] as part index, x shift and upward y
            // shift, added to the part's own offset.
            Renderer.drawPart(g, head.parts[Player.frameOffsets[0][0][0]].imageId,
                    headId + Player.frameOffsets[0][0][1] + head.parts[Player.frameOffsets[0][0][0]].offsetX,
                    bodyId - Player.frameOffsets[0][0][2] + head.parts[Player.frameOffsets[0][0][0]].offsetY,
                    0, 0);
            Renderer.drawPart(g, body.parts[Player.frameOffsets[0][1][0]].imageId,
                    headId + Player.frameOffsets[0][1][1] + body.parts[Player.frameOffsets[0][1][0]].offsetX,
                    bodyId - Player.frameOffsets[0][1][2] + body.parts[Player.frameOffsets[0][1][0]].offsetY,
                    0, 0);
            Renderer.drawPart(g, legs.parts[Player.frameOffsets[0][2][0]].imageId,
                    headId + Player.frameOffsets[0][2][1] + legs.parts[Player.frameOffsets[0][2][0]].offsetX,
                    bodyId - Player.frameOffsets[0][2][2] + legs.parts[Player.frameOffsets[0][2][0]].offsetY,
                    0, 0);
            // Small screens mark the focused row with a pair of arrows that step one pixel inward
            // on frames where frameCount % 7 is 4 to 6; rows after the first sit 5 pixels higher,
            // so with a spacing of 40 the rows land at 76, 111 and 151 below offsetY.
            if (!Clock.largeScreen) {
                for (int i = 0; i < ErrorCodes.tabNames.length; i++) {
                    if (selectedRow == i) {
                        int offY = i > 0 ? -5 : 0;
                        Renderer.drawPart(g, 989, World.offsetX + 10 + (Clock.frameCount % 7 > 3 ? 1 : 0), (World.offsetY + 76) + (i * offsetY) + offY, 2, Resources.arrowImage);
                        Renderer.drawPart(g, 989, ((World.offsetX + World.viewWidth) - 15) - (Clock.frameCount % 7 > 3 ? 1 : 0), (World.offsetY + 76) + (i * offsetY) + offY, 0, Resources.arrowImage);
                    }
                }
            }
            // Large screens draw the field buttons with their labels. Small screens draw framed
            // boxes, filled with the border color when focused, and place the text at offsetY + 66
            // plus one or two row spacings.
            if (Clock.largeScreen) {
                nameField.label = ErrorCodes.classNames[classIndex];
                nameField.render(g);
                variantField.label = ErrorCodes.variantNames[classIndex][variantIndex];
                variantField.render(g);
            } else {
                Panels.drawPanelFrame(nameField.x, nameField.y, nameField.w, nameField.h, g);
                if (selectedRow == 1) {
                    g.setColor(Panels.colorBorder);
                    g.fillRect(nameField.x, nameField.y, nameField.w, nameField.h);
                    Panels.drawPanelFrame(nameField.x, nameField.y, nameField.w, nameField.h, g);
                }
                Panels.drawPanelFrame(variantField.x, variantField.y, variantField.w, variantField.h, g);
                if (selectedRow == 2) {
                    g.setColor(Panels.colorBorder);
                    g.fillRect(variantField.x, variantField.y, variantField.w, variantField.h);
                    Panels.drawPanelFrame(variantField.x, variantField.y, variantField.w, variantField.h, g);
                }
                Font.bodyFont.drawString(g, ErrorCodes.classNames[classIndex], World.offsetX + 85, (World.offsetY + 66) + offsetY, 2);
                Font.bodyFont.drawString(g, ErrorCodes.variantNames[classIndex][variantIndex], World.offsetX + 85, (World.offsetY + 66) + (offsetY << 1), 2);
            }
            // The form's position and header are refreshed every frame before the form and the
            // base menu draw on top.
            form.x = World.offsetX + (World.viewWidth / 2) - (form.width / 2);
            form.y = World.offsetY + 62;
            form.header = ErrorCodes.menuTitle;
            form.render(g);
            super.render(g);
            g.setColor(0);
        } catch (Exception err) {
            System.out.println("CreateCharScr.paint(): 0");
            err.printStackTrace();
        }
    }

    @Override
    public final void onAction(int id, Object data) {
        switch (id) {
            case 8000:
                // Create sends the form's name, the class index and the selected variant item id.
                PacketSender2.getInstance().sendNamedPair(form.getName(), classIndex, classVariants[classIndex][variantIndex]);
                return;
            case 8001:
                // enabled stays true only when no saved slot has a name, and then
                // MainMenuScreen.show would reopen this screen anyway, so back re-shows the
                // current screen instead.
                if (MainMenuScreen.getInstance().enabled) {
                    Clock.currentScreen.show();
                    return;
                } else {
                    MainMenuScreen.getInstance().show();
                    return;
                }
            case 8002:
                // Tapping the class field focuses row 1 and steps the class backward, wrapping to
                // the last name.
                lastAction = 1;
                selectedRow = 1;
                if (lastAction == selectedRow) {
                    classIndex--;
                    if (classIndex < 0) {
                        classIndex = ErrorCodes.classNames.length - 1;
                        return;
                    }
                    return;
                }
                return;
            case 8003:
                // Tapping the variant field focuses row 2 and steps the variant forward, wrapping
                // to 0.
                lastAction = 2;
                selectedRow = 2;
                if (lastAction == selectedRow) {
                    variantIndex++;
                    if (variantIndex > ErrorCodes.variantNames[0].length - 1) {
                        variantIndex = 0;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Also nulls the tables, which render and onAction index, so cinitclone has to rebuild them
     * before the screen is used again.
     */
    public static void clears() {
        instance = null;
        form = null;
        classIndex = 0;
        variantIndex = 0;
        selectedRow = 0;
        classVariants = null;
        classHeads = null;
        classBodies = null;
    }
}
