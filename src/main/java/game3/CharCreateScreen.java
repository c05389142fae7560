/*
 * Character creation screen: the player enters a name, picks a type (two choices) and a style
 * (four per type), sees a three-layer sprite preview and sends the choice to the server. The name
 * field, the indexes, the focused row and the lookup tables are static and shared by the lazily
 * created singleton, input handling and painting. handleInput and the touch buttons change
 * typeIndex, styleIndex and row, and paint reads them to pick slot tables from Assets. The tables
 * are built by cinitclone from the static initializer and wiped by clears, so cinitclone has to
 * run again before the screen is painted after a clears.
 */
package game3;

public final class CharCreateScreen extends Screen2 implements Listener {
	private static CharCreateScreen instance;
	private static SettingsPanel nameField;
	private static int typeIndex = 0;
	private static int styleIndex = 0;
	private static int row = 0;
	/**
	 * First-layer ids indexed [typeIndex][styleIndex]; the chosen entry is also what the create
	 * command sends as the look.
	 */
	private static int[][] layer0Table;
	private static int[] layer1Table;
	private static int[] layer2Table;
	private Button typeButton;
	private Button styleButton;
	/**
	 * Set by the touch buttons in onEvent just before row is set to the same value.
	 */
	private int clickedRow = 0;
	static {
		Static.regClass(19);
		cinitclone();
	}

	public static void cinitclone() {
		initTables();
	}

	private static void initTables() {
		layer0Table = new int[][]{
				{11, 26, 27, 28},
				{2, 23, 24, 25}
		};

		// layer1Table and layer2Table are indexed by typeIndex only; entry 1 here keeps Java's
		// default 0 because only entry 0 is assigned.
		int[] layer1Values = new int[2];
		layer1Values[0] = 9;

		layer1Table = layer1Values;
		layer2Table = new int[]{10, 1};
	}

	/**
	 * Builds the singleton and its layout on the first call; after clears the next call builds a
	 * fresh one.
	 */
	public static CharCreateScreen initLayout() {
		if (instance == null) {
			instance = new CharCreateScreen();
		}
		return instance;
	}

	public CharCreateScreen() {
		// A 128 px wide screen gets a 128x120 panel at the top; any other width gets a 170x190
		// panel centred using a 220 px height, e.g. width 240 gives panelX 35.
		if (Config.screenWidth == 128) {
			Assets.setPanelSize(128, 120);
			Assets.panelX = (Config.screenWidth - 128) / 2;
			Assets.panelY = 0;
		} else {
			Assets.setPanelSize(170, 190);
			Assets.panelX = (Config.screenWidth - 170) / 2;
			Assets.panelY = (Config.screenHeight - 220) / 2;
		}

		typeIndex = 1;
		nameField = new SettingsPanel();
		nameField.title = Strings.nameTitle;
		nameField.width = 100;
		nameField.x = Assets.panelX + 45;
		// Centres the field in the panel; this second assignment to x is the one that stays.
		nameField.x = Assets.panelX + Assets.panelWidth / 2 - nameField.width / 2;
		nameField.y = Assets.panelY + 62;

		// The width shrinks after x was computed from width 100, but paint recentres the field
		// every frame using the current width.
		if (Config.screenWidth == 128) {
			nameField.width = 60;
		}

		nameField.height = 26;
		nameField.active = true;
		nameField.setInputMode(0);

		typeIndex = 1;
		styleIndex = 0;

		// Event ids 8000 to 8003 come back through onEvent; the right soft key borrows the name
		// field's own button.
		this.centerCommand = new Button(Strings.createLabel, this, 8000, null);
		this.leftCommand = new Button(Strings.backLabel, this, 8001, null);
		this.typeButton = new Button("", this, 8002, Assets.panelX + Assets.panelWidth / 2 - Screen2.menuWidth / 2, Assets.panelY + 70 + 30);
		this.styleButton = new Button("", this, 8003, Assets.panelX + Assets.panelWidth / 2 - Screen2.menuWidth / 2, Assets.panelY + 70 + 70);
		this.rightCommand = nameField.button;
	}

	@Override
	public final void show() {
		// Each visit opens with a look taken from the frame counter, e.g. frameCount 13 gives type
		// 1 and style 1.
		typeIndex = Config.frameCount % 2;
		styleIndex = Config.frameCount % 4;
		super.show();
	}

	@Override
	public final void onKey(int key) {
		// Key codes go to the name field whatever row has focus.
		nameField.onKey(key);
	}

	@Override
	public final void onTick() {
		int i;
		// scrollPos wraps back to 100 once it passes three screen widths plus 100, e.g. after 820
		// on a 240 px screen.
		if (++Assets.scrollPos > (i = Config.screenWidth) * 3 + 100) {
			Assets.scrollPos = 100;
		}

		// On touch screens at least 320 px wide the three commands are pinned to a bar 26 px above
		// the bottom on every tick.
		if (Config.touchScreen && Config.screenWidth >= 320) {
			if (this.leftCommand != null) {
				this.leftCommand.x = (Config.screenWidth / 2 - 160);
				this.leftCommand.y = (Config.screenHeight - 26);
			}

			if (this.centerCommand != null) {
				this.centerCommand.x = (Config.screenWidth / 2 - 35);
				this.centerCommand.y = (Config.screenHeight - 26);
			}

			if (this.rightCommand != null) {
				this.rightCommand.x = (Config.screenWidth / 2 + 88);
				this.rightCommand.y = (Config.screenHeight - 26);
			}
		}

		if (this.styleButton != null) {
			this.styleButton.tryClick();
		}

		if (this.typeButton != null) {
			this.typeButton.tryClick();
		}
	}

	@Override
	public final void handleInput() {
		// Key 2 moves focus up and key 8 moves it down, wrapping over createRows in both
		// directions.
		if (Config.keyPressed[2]) {
			if (--row < 0) {
				row = Strings.createRows.length - 1;
			}
		}

		if (Config.keyPressed[8]) {
			if (++row >= Strings.createRows.length) {
				row = 0;
			}
		}

		// Row 0 puts the name field's button on the right soft key and updates the field; row 1
		// clears the right command, and row 2 leaves it as it was.
		if (row == 0) {
			this.rightCommand = nameField.button;
			nameField.update();
		}

		if (row == 1) {
			// Keys 4 and 6 step typeIndex down or up, wrapping over typeNames.
			if (Config.keyPressed[4]) {
				if (--typeIndex < 0) {
					typeIndex = Strings.typeNames.length - 1;
				}
			}

			if (Config.keyPressed[6]) {
				if (++typeIndex > Strings.typeNames.length - 1) {
					typeIndex = 0;
				}
			}
			this.rightCommand = null;
		}

		if (row == 2) {
			// Style wraps using the length of the first type's style list.
			if (Config.keyPressed[4]) {
				if (--styleIndex < 0) {
					styleIndex = Strings.styleNames[0].length - 1;
				}
			}

			if (Config.keyPressed[6]) {
				if (++styleIndex > Strings.styleNames[0].length - 1) {
					styleIndex = 0;
				}
			}
		}

		// A tap in the strip between the name field area and the menu moves focus back to row 0.
		if (Config.pointerClicked && Config.isPointerIn(Assets.panelX + 5, Assets.panelY + 65, Assets.panelWidth - 5, Screen2.menuTop)) {
			row = 0;
		}
		// Keys and pointer are cleared only after the base class has handled them, so each press
		// acts once.
		super.handleInput();
		Config.resetKeys();
		Config.resetPointer();
	}

	@Override
	public final void paint(ScaledGraphics g) {
		try {
			Config.drawBackground(g);
			Drawing.drawFrame(Assets.panelX, Assets.panelY, Assets.panelWidth, Assets.panelHeight, g);
			// Vertical step between rows: 40 px, or 20 px on 128 px wide screens.
			int i = 40;
			if (Config.screenWidth == 128) {
				i = 20;
			}

			// For each layer, Player.layerOffsets[0][layer][0] picks a slot whose frame is drawn
			// at screen centre plus the layer's x offset and the slot's offset, and 50 px below
			// the panel top minus the layer's y offset.
			int layer0Id = layer0Table[typeIndex][styleIndex];
			int layer1Id = layer1Table[typeIndex];
			int layer2Id = layer2Table[typeIndex];
			SlotTable action1 = Assets.slotTables[layer0Id];
			SlotTable action2 = Assets.slotTables[layer1Id];
			SlotTable action3 = Assets.slotTables[layer2Id];
			int k = Config.screenWidth;

			int k1 = Assets.panelY + 50;

			Sprites.draw(g, action1.slots[Player.layerOffsets[0][0][0]].frameId, k / 2 + Player.layerOffsets[0][0][1] + action1.slots[Player.layerOffsets[0][0][0]].offsetX, k1 - Player.layerOffsets[0][0][2] + action1.slots[Player.layerOffsets[0][0][0]].offsetY, 0, 0);
			Sprites.draw(g, action2.slots[Player.layerOffsets[0][1][0]].frameId, k / 2 + Player.layerOffsets[0][1][1] + action2.slots[Player.layerOffsets[0][1][0]].offsetX, k1 - Player.layerOffsets[0][1][2] + action2.slots[Player.layerOffsets[0][1][0]].offsetY, 0, 0);
			Sprites.draw(g, action3.slots[Player.layerOffsets[0][2][0]].frameId, k / 2 + Player.layerOffsets[0][2][1] + action3.slots[Player.layerOffsets[0][2][0]].offsetX, k1 - Player.layerOffsets[0][2][2] + action3.slots[Player.layerOffsets[0][2][0]].offsetY, 0, 0);

			if (!Config.touchScreen) {
				// Without touch, markers flank the focused row at panelY + 76 + row * i, minus 5
				// after row 0 (with i = 40: 76, 111, 151), and shift 1 px while frameCount % 7 is
				// 4 to 6.
				for (k1 = 0; k1 < Strings.createRows.length; k1++) {
					if (row == k1) {
						Sprites.draw(g, 989, Assets.panelX + 10 + (Config.frameCount % 7 > 3 ? 1 : 0), Assets.panelY + 76 + k1 * i + (k1 > 0 ? -5 : 0), 2, Resources.anchorCenter);
						Sprites.draw(g, 989, Assets.panelX + Assets.panelWidth - 15 - (Config.frameCount % 7 > 3 ? 1 : 0), Assets.panelY + 76 + k1 * i + (k1 > 0 ? -5 : 0), 0, Resources.anchorCenter);
					}
				}
			}

			// Touch screens paint the buttons with the current names as labels; otherwise the
			// boxes are drawn, filled for the focused row, and the names are written at panelX +
			// 85, one and two row steps below panelY + 66.
			if (Config.touchScreen) {
				this.typeButton.label = Strings.typeNames[typeIndex];
				this.typeButton.paint(g);
				this.styleButton.label = Strings.styleNames[typeIndex][styleIndex];
				this.styleButton.paint(g);
			} else {
				Drawing.drawBorder(this.typeButton.x, this.typeButton.y, this.typeButton.width, this.typeButton.height, g);
				if (row == 1) {
					g.setColor(Drawing.borderColor);
					g.fillRect(this.typeButton.x, this.typeButton.y, this.typeButton.width, this.typeButton.height);
					Drawing.drawBorder(this.typeButton.x, this.typeButton.y, this.typeButton.width, this.typeButton.height, g);
				}

				Drawing.drawBorder(this.styleButton.x, this.styleButton.y, this.styleButton.width, this.styleButton.height, g);
				if (row == 2) {
					g.setColor(Drawing.borderColor);
					g.fillRect(this.styleButton.x, this.styleButton.y, this.styleButton.width, this.styleButton.height);
					Drawing.drawBorder(this.styleButton.x, this.styleButton.y, this.styleButton.width, this.styleButton.height, g);
				}

				Colors.textFont.drawString(g, Strings.typeNames[typeIndex], Assets.panelX + 85, Assets.panelY + 66 + i, 2);
				Colors.textFont.drawString(g, Strings.styleNames[typeIndex][styleIndex], Assets.panelX + 85, Assets.panelY + 66 + (i << 1), 2);
			}

			// Position and title are reapplied every frame so layout changes take effect.
			nameField.x = Assets.panelX + Assets.panelWidth / 2 - nameField.width / 2;
			nameField.y = Assets.panelY + 62;
			nameField.title = Strings.nameTitle;
			nameField.paint(g);
			super.paint(g);
			g.setColor(0);
		} catch (Exception e) {
			System.out.println("CreateCharScr.paint(): " + 0);
			e.printStackTrace();
		}
	}

	@Override
	public final void onEvent(int key, Object keyEvent) {
		switch (key) {
			case 8000 :
				// Create sends the typed name, typeIndex and the first-layer id for the chosen
				// type and style.
				ActionSender.getInstance().sendTargetAction(nameField.getText(), typeIndex, layer0Table[typeIndex][styleIndex]);
				break;
			case 8001 :
				// Back goes to the login screen when the player has no character slots, otherwise
				// to server selection.
				if (ServerSelectScreen.initLayout().noSlots) {
					Config.loginScreen.show();
					break;
				}

				ServerSelectScreen.initLayout().show();
				break;
			case 8002 :
				// Tapping the type button focuses row 1 and steps the type back by one, wrapping
				// to the last.
				clickedRow = 1;
				row = 1;

				if (clickedRow != row) {
					break;
				}

				if (--typeIndex < 0) {
					typeIndex = Strings.typeNames.length - 1;
				}
				break;
			case 8003 :
				// Tapping the style button focuses row 2 and steps the style forward by one,
				// wrapping to 0.
				clickedRow = 2;
				row = 2;

				if (clickedRow != row) {
					break;
				}

				if (++styleIndex > Strings.styleNames[0].length - 1) {
					styleIndex = 0;
				}
				break;
		}
	}

	/**
	 * Drops the singleton and the tables; the tables stay null until cinitclone rebuilds them.
	 */
	public static void clears() {
		instance = null;
		nameField = null;
		typeIndex = 0;
		styleIndex = 0;
		row = 0;
		layer0Table = null;
		layer1Table = null;
		layer2Table = null;
	}

}
