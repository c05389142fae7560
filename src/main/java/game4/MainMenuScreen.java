/*
 * Character selection screen: a singleton that lays out three slots, draws each saved character's
 * equipment and details, and either logs in with the chosen slot's name or opens CharCreateScreen
 * for an empty slot. The public per-slot arrays must be filled before show, which reads names and
 * goes straight to creation when every slot is empty. Keys and touches change selected, a tap arms
 * selectDelay, and update activates the slot once that delay runs out.
 */
package game4;

public final class MainMenuScreen extends Menu implements CommandListener2 {

    /**
     * Slot size and gap; the constructor shrinks or enlarges them by screen size.
     */
    private int itemWidth = 48;
    private int itemHeight = 85;
    private int itemGap;
    private int startX;
    private int startY;
    /**
     * Focused slot, 0 to 2, or -1 after a tap outside the slots, which blocks activation.
     */
    public int selected;
    /**
     * Per-slot data indexed 0 to 2; a null name marks an empty slot, and flags picks a fallback
     * head item from the player.
     */
    public int[] headIds;
    public int[] torsoIds;
    public int[] legIds;
    public int[] weaponIds;
    public int[] levels;
    public String[] names;
    public String[] descriptions;
    public byte[] flags;
    private Button startButton;
    /**
     * Updates left before a tapped slot is activated.
     */
    private int selectDelay;
    /**
     * Starts true and is cleared in show once any slot has a name; CharCreateScreen's back action
     * reads it.
     */
    public boolean enabled = true;
    private static MainMenuScreen instance;
    /**
     * Name of the last slot used to log in.
     */
    public static String lastName;

    static {
        Static.regClass(18);
        cinitclone();
    }

    public static void cinitclone() {
        lastName = "";
    }

    public static MainMenuScreen getInstance() {
        if (instance == null) {
            instance = new MainMenuScreen();
        }
        return instance;
    }

    public MainMenuScreen() {
        if (Clock.screenWidth < 160) {
            itemWidth = 32;
        }
        itemGap = 7;
        // Centers the width of three slots (gaps not included) and nudges left; on a 240-wide
        // screen with 48-wide slots, startX = (240 - 144) / 2 - 5 = 43.
        startX = ((Clock.screenWidth - (3 * itemWidth)) >> 1) - 5;
        startY = (Clock.centerY - (itemHeight >> 1)) + 10;
        // Wide touch screens use 74x110 slots with a gap of 25, or 6 under 320 wide; at 240 wide,
        // startX = (240 - 222) / 2 - 6 = 3.
        if (Clock.largeScreen && Clock.screenWidth > 200) {
            itemWidth = 74;
            itemGap = 25;
            itemHeight = 110;
            startX = ((Clock.screenWidth - (3 * itemWidth)) >> 1) - 20;
            startY = Clock.centerY - (itemHeight >> 1);
            if (Clock.screenWidth < 320) {
                itemGap = 6;
                startX = ((Clock.screenWidth - (3 * itemWidth)) >> 1) - 6;
            }
        }
        leftKey = null;
        // Both the start key and the center key send 1000; on touch screens they are dropped, and
        // a tap on a slot starts play instead.
        startButton = new Button(ErrorCodes.playLabel, this, 1000, null);
        centerKey = new Button("", this, 1000, null);
        rightKey = new Button(ErrorCodes.backLabel, this, 1001, null);
        leftKey = startButton;
        if (Clock.largeScreen) {
            centerKey = null;
            leftKey = null;
        }
        if (Clock.largeScreen && Clock.screenWidth >= 320) {
            rightKey.x = (Clock.screenWidth / 2) + 88;
            rightKey.y = Clock.screenHeight - 26;
        }
    }

    private void activateSelection() {
        // For a named slot, this remembers the name, sends the name query and shows the connecting
        // banner while loading; for an empty slot, it opens character creation.
        if (names[selected] != null) {
            lastName = names[selected];
            PacketSender2.getInstance().sendNameQuery(names[selected]);
            Clock.showMessage(ErrorCodes.connectingText);
            Clock.loading = true;
        } else {
            CharCreateScreen.getInstance().show();
        }
    }

    @Override
    public final void handleInput() {
        // The base menu reads the soft keys before this screen clears the input.
        super.handleInput();
        // Right and left (slots 6 and 4) cycle through the three slots.
        if (Clock.keyPressed[6]) {
            selected++;
            if (selected >= 3) {
                selected = 0;
            }
        }
        if (Clock.keyPressed[4]) {
            selected--;
            if (selected < 0) {
                selected = 2;
            }
        }
        // A touch over the slot strip selects by column: with startX 43, width 48 and gap 7,
        // touchX 120 gives (120 - 43) / 55 = 1. The clamp keeps the index within 0 to 2.
        if (Clock.touching && Clock.touchIn(startX, startY, (3 * (itemWidth + itemGap)), itemHeight)) {
            int index;
            if ((index = (Clock.touchX - startX) / (itemWidth + itemGap)) > 2) {
                index = 2;
            }
            if (index < 0) {
                index = 0;
            }
            selected = index;
        }
        // A tap on the strip arms a 5-update delay before activation, and a tap elsewhere clears
        // the selection.
        if (Clock.tapped) {
            if (Clock.touchIn(startX, startY, (3 * (itemWidth + itemGap)), itemHeight)) {
                selectDelay = 5;
            } else {
                selected = -1;
            }
        }
        Clock.clearInput();
        Clock.endFrame();
    }

    @Override
    public final void update() {
        if (++World.tickCount > ((Clock.screenWidth * 3) + 100)) {
            World.tickCount = 100;
        }
        // When the delay reaches zero the slot is activated, unless a later tap has cleared the
        // selection.
        if (selectDelay > 0) {
            selectDelay--;
            if (selectDelay == 0 && selected >= 0) {
                activateSelection();
            }
        }
    }

    @Override
    public final void show() {
        // Game state is reset and memory collected before the screen shows; names must already be
        // set, since the loop reads its length.
        GameState.reset();
        System.gc();
        super.show();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                enabled = false;
                break;
            }
        }
        // With every slot empty, the screen skips straight to character creation.
        if (enabled) {
            CharCreateScreen.getInstance().show();
        }
    }

    @Override
    public final void render(ScaledGraphics g) {
        Clock.drawBackground(g);
        // Slot panels: the selected one is shaded, the others filled, and all are framed.
        for (int i = 0; i < 3; i++) {
            if (selected == i) {
                Panels.fillPanelShade(startX + (i * (itemWidth + itemGap)), startY, itemWidth, itemHeight, g);
            } else {
                Panels.fillPanel(startX + (i * (itemWidth + itemGap)), startY, itemWidth, itemHeight, g);
            }
            Panels.drawPanelFrame(startX + (i * (itemWidth + itemGap)), startY, itemWidth, itemHeight, g);
        }
        for (int i = 0; i < 3; i++) {
            if (names[i] != null) {
                ItemDef head = World.items[headIds[i]];
                ItemDef torso = World.items[torsoIds[i]];
                ItemDef legs = World.items[legIds[i]];
                ItemDef weapon = World.items[weaponIds[i]];
                // The head item falls back to the player's item at flags[i] when it has no parts,
                // fewer than 8 parts, or any part whose image is not loaded.
                if (head.parts == null || head.parts.length < 8) {
                    head = Player.getInstance().getItemAt(flags[i]);
                } else {
                    for (int j = 0; j < head.parts.length; j++) {
                        if (head.parts[j] == null || !Renderer.isLoaded(head.parts[j].imageId)) {
                            head = Player.getInstance().getItemAt(flags[i]);
                            break;
                        }
                    }
                }
                // Figures are centered in their slot and drawn as weapon, head, torso and then
                // legs, each using Player.frameOffsets[0][k] as part index, x shift and upward y
                // shift.
                int cx = startX + (i * (itemWidth + itemGap)) + (itemWidth / 2);
                int y;
                // Small screens draw the figure lower and show only the selected slot's name,
                // level and description above the strip; large screens label each slot under its
                // figure.
                if (!Clock.largeScreen) {
                    y = startY + (itemHeight / 2) + 16;
                    Renderer.drawPart(g, weapon.parts[Player.frameOffsets[0][3][0]].imageId,
                            cx + Player.frameOffsets[0][3][1] + weapon.parts[Player.frameOffsets[0][3][0]].offsetX,
                            y - Player.frameOffsets[0][3][2] + weapon.parts[Player.frameOffsets[0][3][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, head.parts[Player.frameOffsets[0][0][0]].imageId,
                            cx + Player.frameOffsets[0][0][1] + head.parts[Player.frameOffsets[0][0][0]].offsetX,
                            y - Player.frameOffsets[0][0][2] + head.parts[Player.frameOffsets[0][0][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, torso.parts[Player.frameOffsets[0][1][0]].imageId,
                            cx + Player.frameOffsets[0][1][1] + torso.parts[Player.frameOffsets[0][1][0]].offsetX,
                            y - Player.frameOffsets[0][1][2] + torso.parts[Player.frameOffsets[0][1][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, legs.parts[Player.frameOffsets[0][2][0]].imageId,
                            cx + Player.frameOffsets[0][2][1] + legs.parts[Player.frameOffsets[0][2][0]].offsetX,
                            y - Player.frameOffsets[0][2][2] + legs.parts[Player.frameOffsets[0][2][0]].offsetY,
                            0, 0);
                    if (selected == i) {
                        Font.titleFont.drawString(g, ErrorCodes.fieldLabels[0] + ": " + names[i], Clock.centerX, startY - 45, 2);
                        Font.bodyFont.drawString(g, ErrorCodes.fieldLabels[1] + ": " + levels[i], Clock.centerX, startY - 28, 2, Font.textColor);
                        Font.bodyFont.drawString(g, descriptions[i], Clock.centerX, startY - 16, 2, Font.textColor);
                    }
                } else {
                    y = startY + (itemHeight / 2) - 5;
                    Renderer.drawPart(g, weapon.parts[Player.frameOffsets[0][3][0]].imageId,
                            cx + Player.frameOffsets[0][3][1] + weapon.parts[Player.frameOffsets[0][3][0]].offsetX,
                            y - Player.frameOffsets[0][3][2] + weapon.parts[Player.frameOffsets[0][3][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, head.parts[Player.frameOffsets[0][0][0]].imageId,
                            cx + Player.frameOffsets[0][0][1] + head.parts[Player.frameOffsets[0][0][0]].offsetX,
                            y - Player.frameOffsets[0][0][2] + head.parts[Player.frameOffsets[0][0][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, torso.parts[Player.frameOffsets[0][1][0]].imageId,
                            cx + Player.frameOffsets[0][1][1] + torso.parts[Player.frameOffsets[0][1][0]].offsetX,
                            y - Player.frameOffsets[0][1][2] + torso.parts[Player.frameOffsets[0][1][0]].offsetY,
                            0, 0);
                    Renderer.drawPart(g, legs.parts[Player.frameOffsets[0][2][0]].imageId,
                            cx + Player.frameOffsets[0][2][1] + legs.parts[Player.frameOffsets[0][2][0]].offsetX,
                            y - Player.frameOffsets[0][2][2] + legs.parts[Player.frameOffsets[0][2][0]].offsetY,
                            0, 0);
                    Font.titleFont.drawString(g, names[i], cx, startY + (itemHeight / 2) + 5, 2);
                    Font.bodyFont.drawString(g, ErrorCodes.fieldLabels[1] + ": " + levels[i], cx, startY + (itemHeight / 2) + 22, 2);
                    // Descriptions are left out on screens 200 pixels wide or less.
                    if (Clock.screenWidth > 200) {
                        Font.bodyFont.drawString(g, descriptions[i], cx, startY + (itemHeight / 2) + 34, 2);
                    }
                }
            }
        }
        super.render(g);
    }

    @Override
    public final void onAction(int id, Object data) {
        switch (id) {
            case 1000:
                // Start does nothing while no slot is selected.
                if (selected >= 0) {
                    activateSelection();
                }
                break;
            case 1001:
                // Back disconnects from the server and resets Clock.scenes.
                ConnectionFactory.getInstance().disconnect();
                Clock.scenes.reset();
                break;
        }
    }

    public static void clears() {
        instance = null;
        lastName = null;
    }
}
