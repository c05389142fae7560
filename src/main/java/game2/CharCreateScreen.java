/*
 * Runs the new-character screen, where the player types a name in an OptionMenu, picks a class and
 * a style, sees a preview sprite and submits with the create command. The selection lives in
 * statics (ti for class, si for style, focusRow), so it is kept between openings of the singleton
 * returned by initLayout. handleInput moves these indices, paint reads them to draw the preview,
 * and onCommand sends tt[ti][si] as the chosen sprite. After clears, cinitclone must run again to
 * refill the tables before the screen is painted.
 */
package game2;

// Character creation screen: lets the player pick a class and a style and create a character
public final class CharCreateScreen extends GameScreen implements CommandListener2 {
	private static CharCreateScreen instance;
	private static OptionMenu panel;
	private static int ti;
	private static int si;
	private static int focusRow;
	/**
	 * Preview sprite ids, one row per class and one column per style, used as indices into
	 * World.itemDefs; initOptions fills two rows of four.
	 */
	private static int[][] tt;
	private static int[] tTop;
	private static int[] tBot;
	private Button classButton;
	private Button styleButton;
	private int pending = 0;

	/**
	 * Creates the screen on first call only; later calls reuse it along with its buttons and
	 * layout.
	 */
	public static final CharCreateScreen initLayout() {
		if (instance == null) {
			instance = new CharCreateScreen();
		}

		return instance;
	}

	public CharCreateScreen() {
		// A 128-wide screen gets a 128 by 120 area at the top. Other screens get a 170 by 190 area
		// centred across the width, for example originX = (240 - 170) / 2 = 35 on a 240-wide
		// screen.
		if (Game.screenWidth == 128) {
			World.setSize(128, 120);
			World.originX = (Game.screenWidth - 128) / 2;
			World.originY = 0;
		} else {
			World.setSize(170, 190);
			World.originX = (Game.screenWidth - 170) / 2;
			World.originY = (Game.screenHeight - 220) / 2;
		}

		ti = 1;
		panel = new OptionMenu();
		panel.title = Strings.charTitle;
		panel.width = 100;
		panel.x = World.originX + 45;
		panel.x = World.originX + World.width / 2 - panel.width / 2;
		panel.y = World.originY + 62;
		if (Game.screenWidth == 128) {
			panel.width = 60;
		}

		panel.rowHeight = 26;
		panel.visible = true;
		panel.select(0);
		ti = 1;
		si = 0;
		centerCmd = new Button(Strings.createLabel, this, 8000, null);
		leftCmd = new Button(Strings.cancelLabel, this, 8001, null);
		classButton = new Button("", this, 8002, World.originX + World.width / 2 - GameScreen.buttonWidth / 2, World.originY + 70 + 30);
		styleButton = new Button("", this, 8003, World.originX + World.width / 2 - GameScreen.buttonWidth / 2, World.originY + 70 + 70);
		// Row 0 starts focused, so the right soft command is the menu's OK button; handleInput
		// changes it for each row.
		rightCmd = panel.okButton;
	}

	@Override
	public final void open() {
		// Starting class and style come from the frame counter; modulo 2 and 4 keep them inside
		// the two-by-four tt table.
		ti = Game.frameCount % 2;
		si = Game.frameCount % 4;
		super.open();
	}

	@Override
	public final void onKey(int keyCode) {
		panel.handleKey(keyCode);
	}

	@Override
	public final void update() {
		// World.tick climbs to screenWidth * 3 + 100 and then drops back to 100, for example after
		// 820 on a 240-wide screen.
		if (++World.tick > Game.screenWidth * 3 + 100) {
			World.tick = 100;
		}

		// Large screens at least 320 wide place the three soft commands 26 pixels above the
		// bottom, spread around the centre.
		if (Game.isLarge && Game.screenWidth >= 320) {
			if (leftCmd != null) {
				leftCmd.x = Game.screenWidth / 2 - 160;
				leftCmd.y = Game.screenHeight - 26;
			}

			if (centerCmd != null) {
				centerCmd.x = Game.screenWidth / 2 - 35;
				centerCmd.y = Game.screenHeight - 26;
			}

			if (rightCmd != null) {
				rightCmd.x = Game.screenWidth / 2 + 88;
				rightCmd.y = Game.screenHeight - 26;
			}
		}

		if (styleButton != null) {
			styleButton.update();
		}

		if (classButton != null) {
			classButton.update();
		}

	}

	@Override
	public final void handleInput() {
		// Key 2 decrements and key 8 increments the focused row, each wrapping over
		// Strings.menuLabels.length rows.
		if (Game.keyTapped[2]) {
			--focusRow;
			if (focusRow < 0) {
				focusRow = Strings.menuLabels.length - 1;
			}
		}

		if (Game.keyTapped[8]) {
			++focusRow;
			if (focusRow >= Strings.menuLabels.length) {
				focusRow = 0;
			}
		}

		// Row 0: input goes to the option menu
		if (focusRow == 0) {
			// Only the name row keeps the menu's OK command and passes input on to the menu.
			rightCmd = panel.okButton;
			panel.handleInput();
		}

		// Row 1: cycle through class options
		if (focusRow == 1) {
			if (Game.keyTapped[4]) {
				--ti;
				if (ti < 0) {
					ti = Strings.classNames.length - 1;
				}
			}

			if (Game.keyTapped[6]) {
				++ti;
				if (ti > Strings.classNames.length - 1) {
					ti = 0;
				}
			}

			// The class row has no right command, while the style row keeps whatever command was
			// set before.
			rightCmd = null;
		}

		// Row 2: cycle through style options
		if (focusRow == 2) {
			if (Game.keyTapped[4]) {
				--si;
				if (si < 0) {
					si = Strings.styleNames[0].length - 1;
				}
			}

			if (Game.keyTapped[6]) {
				++si;
				if (si > Strings.styleNames[0].length - 1) {
					si = 0;
				}
			}
		}

		// Releasing a touch over the menu area returns focus to the name row.
		if (Game.pointerReleased && Game.touchInRect(World.originX + 5, World.originY + 65, World.width - 5, GameScreen.menuWidth)) {
			focusRow = 0;
		}

		super.handleInput();
		Game.clearKeys();
		Game.clearTouch();
	}

	@Override
	public final void paint(ScaledGraphics gfx) {
		try {
			Game.drawBackground(gfx);
			PanelRenderer.drawPanel(World.originX, World.originY, World.width, World.height, gfx);
			int lineHeight = 40;
			if (Game.screenWidth == 128) {
				lineHeight = 20;
			}

			// Sprite IDs for the currently selected class/style combination
			int selectedTop = tt[ti][si];
			int idleTop = tTop[ti];
			int idleBot = tBot[ti];
			SlotArray selectedSlot = World.itemDefs[selectedTop];
			SlotArray topSlot = World.itemDefs[idleTop];
			SlotArray bottomSlot = World.itemDefs[idleBot];

			// Draws the character for the selected class and style
			int iconCenterX = Game.screenWidth / 2;
			int drawY = World.originY + 50;
			// For each layer k, Actor.collisionFlags[0][k] gives three values: element 0 picks the
			// frame in slots, element 1 is added to x and element 2 is subtracted from y. The
			// frame's own offsets are then added.
			Draw.drawSprite(gfx, selectedSlot.slots[Actor.collisionFlags[0][0][0]].image, iconCenterX + Actor.collisionFlags[0][0][1] + selectedSlot.slots[Actor.collisionFlags[0][0][0]].offsetX, drawY - Actor.collisionFlags[0][0][2] + selectedSlot.slots[Actor.collisionFlags[0][0][0]].offsetY, 0, 0);
			Draw.drawSprite(gfx, topSlot.slots[Actor.collisionFlags[0][1][0]].image, iconCenterX + Actor.collisionFlags[0][1][1] + topSlot.slots[Actor.collisionFlags[0][1][0]].offsetX, drawY - Actor.collisionFlags[0][1][2] + topSlot.slots[Actor.collisionFlags[0][1][0]].offsetY, 0, 0);
			Draw.drawSprite(gfx, bottomSlot.slots[Actor.collisionFlags[0][2][0]].image, iconCenterX + Actor.collisionFlags[0][2][1] + bottomSlot.slots[Actor.collisionFlags[0][2][0]].offsetX, drawY - Actor.collisionFlags[0][2][2] + bottomSlot.slots[Actor.collisionFlags[0][2][0]].offsetY, 0, 0);

			if (!Game.isLarge) {
				for (int row = 0; row < Strings.menuLabels.length; ++row) {
					if (focusRow == row) {
						// On small screens arrows mark the focused row. Rows after the first are
						// raised 5 pixels, and the arrows shift one pixel in 3 of every 7 frames,
						// so row 1 with lineHeight 40 sits at originY + 111.
						int extraOffset = row > 0 ? -5 : 0;
						Draw.drawIcon(gfx, 989, World.originX + 10 + (Game.frameCount % 7 > 3 ? 1 : 0), World.originY + 76 + row * lineHeight + extraOffset, 2, Resources.iconSheet);
						Draw.drawIcon(gfx, 989, World.originX + World.width - 15 - (Game.frameCount % 7 > 3 ? 1 : 0), World.originY + 76 + row * lineHeight + extraOffset, 0, Resources.iconSheet);
					}
				}
			}

			// Large screens show the choices as button labels. Small screens draw framed boxes,
			// filled when focused, and write the names one and two line heights below the menu.
			if (Game.isLarge) {
				classButton.label = Strings.classNames[ti];
				classButton.paint(gfx);
				styleButton.label = Strings.styleNames[ti][si];
				styleButton.paint(gfx);
			} else {
				PanelRenderer.drawBorder(classButton.x, classButton.y, classButton.width, classButton.height, gfx);
				if (focusRow == 1) {
					gfx.setColor(PanelRenderer.slotColor);
					gfx.fillRect(classButton.x, classButton.y, classButton.width, classButton.height);
					PanelRenderer.drawBorder(classButton.x, classButton.y, classButton.width, classButton.height, gfx);
				}

				PanelRenderer.drawBorder(styleButton.x, styleButton.y, styleButton.width, styleButton.height, gfx);
				if (focusRow == 2) {
					gfx.setColor(PanelRenderer.slotColor);
					gfx.fillRect(styleButton.x, styleButton.y, styleButton.width, styleButton.height);
					PanelRenderer.drawBorder(styleButton.x, styleButton.y, styleButton.width, styleButton.height, gfx);
				}

				Colors.smallFont.drawString(gfx, Strings.classNames[ti], World.originX + 85, World.originY + 66 + lineHeight, 2);
				Colors.smallFont.drawString(gfx, Strings.styleNames[ti][si], World.originX + 85, World.originY + 66 + (lineHeight << 1), 2);
			}

			panel.x = World.originX + World.width / 2 - panel.width / 2;
			panel.y = World.originY + 62;
			panel.globalTitle = Strings.charTitle;
			panel.paint(gfx);
			super.paint(gfx);
			gfx.setColor(0);
		} catch (Exception e) {
			System.out.println(new StringBuilder("CreateCharScr.paint(): ").append(0).toString());
			e.printStackTrace();
		}

	}

	@Override
	public final void onCommand(int code, Object target) {
		switch (code) {
		case 8000:
			// Sends the entered name, the chosen class and the chosen style sprite to the server
			PacketSender.getInstance().sendNamedPair(panel.getSelectedName(), ti, tt[ti][si]);
			break;
		case 8001:
			// someFlagBool stays true unless the server list found a saved name, and in that case
			// the list would reopen this screen, so cancel goes to the main screen instead.
			if (ServerListScreen.initLayout().someFlagBool) {
				Game.mainScreen.open();
			} else {
				ServerListScreen.initLayout().open();
			}
			break;
		case 8002:
			// Tapping the class button focuses row 1 and steps the class back by one, wrapping to
			// the last class name.
			pending = 1;
			focusRow = 1;
			if (pending == focusRow && --ti < 0) {
				ti = Strings.classNames.length - 1;
			}
			break;
		case 8003:
			// Tapping the style button focuses row 2 and steps the style forward by one, wrapping
			// to 0.
			pending = 2;
			focusRow = 2;
			if (pending == focusRow && ++si > Strings.styleNames[0].length - 1) {
				si = 0;
			}
		}

	}

	/**
	 * Resets every static; tt, tTop and tBot stay null until cinitclone runs again.
	 */
	public static void clears() {
		instance = null;
		panel = null;
		ti = 0;
		si = 0;
		focusRow = 0;
		tt = null;
		tTop = null;
		tBot = null;
	}
	static {
	Static.regClass(19);CharCreateScreen.cinitclone();}

	public static void cinitclone() {
		initOptions();
	}

	// Initialize class and style data
	private static void initOptions() {
		// Class 0 draws fixed ids 9 and 10 with its style sprite, and class 1 draws 0 and 1; the
		// tt columns are the four styles.
		tt = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
		tTop = new int[]{9, 0};
		tBot = new int[]{10, 1};
	}
}
