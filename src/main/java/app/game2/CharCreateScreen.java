/*
 * Character creation screen: a name field, a class row and an appearance row above a three-layer
 * sprite preview. open seeds the class and appearance from the frame counter. handleInput and the
 * row buttons move focus and step the selections, and paint reads the same static indexes for the
 * preview and labels. Create sends the name, class index and appearance table entry; Cancel leaves
 * for the server list or the login screen.
 */
package app.game2;

public final class CharCreateScreen extends BaseScreen implements CommandListener2
{
	private static CharCreateScreen instance;

	private static TextField2 form;

	private static int classIndex;
	private static int genderIndex;

	private static int focusIndex;

	/**
	 * Indexed [classIndex][genderIndex]. It has two rows of four, so lookups need classIndex in
	 * 0..1 and genderIndex in 0..3.
	 */
	private static int appearanceTable[][];
	private static int bodyTable[];
	private static int faceTable[];

	private Button nameButton;
	private Button statsButton;

	private int lastFocus = 0;

	static { Static.regClass(19); initStatics(); }

	public static void initStatics()
	{
		initTables();
	}

	private static void initTables()
	{
		appearanceTable = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
		bodyTable = new int[] { 9, 0 };
		faceTable = new int[] { 10, 1 };
	}

	public static CharCreateScreen initSizes()
	{
		if (instance == null) instance = new CharCreateScreen();
		return instance;
	}

	public CharCreateScreen()
	{
		// 128-wide screens get a 128x120 panel at the top; other screens get a centred 170x190
		// panel. For example, 240x320 gives panelX 35 and panelY 50.
		if (Config.screenWidth == 128)
		{
			GameState.setSize(128, 120);
			GameState.panelX = (Config.screenWidth - 128) / 2;
			GameState.panelY = 0;
		}
		else
		{
			GameState.setSize(170, 190);
			GameState.panelX = (Config.screenWidth - 170) / 2;
			GameState.panelY = (Config.screenHeight - 220) / 2;
		}

		classIndex = 1;

		form = new TextField2();
		form.title = Strings.nameTitle;
		form.width = 100;
		form.x = GameState.panelX + 45;

		form.x = GameState.panelX + GameState.panelWidth / 2 - form.width / 2;
		form.y = GameState.panelY + 62;

		if (Config.screenWidth == 128) form.width = 60;

		form.height = 26;
		form.visible = true;
		form.setMode(0);

		classIndex = 1;
		genderIndex = 0;

		centerCommand = new Button(Strings.create, this, 8000, null);
		leftCommand = new Button(Strings.cancel, this, 8001, null);

		nameButton = new Button("", this, 8002, GameState.panelX + GameState.panelWidth / 2 - buttonWidth / 2, GameState.panelY + 70 + 30);
		statsButton = new Button("", this, 8003, GameState.panelX + GameState.panelWidth / 2 - buttonWidth / 2, GameState.panelY + 70 + 70);

		rightCommand = form.command;
	}

	@Override public final void open()
	{
		// classIndex becomes 0 or 1 and genderIndex 0 to 3; for example, frame 7 gives 1 and 3.
		classIndex = Config.frame % 2;
		genderIndex = Config.frame % 4;
		super.open();
	}

	@Override public final void onKeyPressed(int k)
	{
		form.onKey(k);
	}

	@Override public final void update()
	{
		// The idle timer falls back to 100 once it passes three screen widths plus 100, which is
		// 820 on a 240-wide screen.
		if (++GameState.idleTimer > Config.screenWidth * 3 + 100) GameState.idleTimer = 100;

		if (Config.wide && Config.screenWidth >= 320)
		{
			if (leftCommand != null)
			{
				leftCommand.x = Config.screenWidth / 2 - 160;
				leftCommand.y = Config.screenHeight - 26;
			}

			if (centerCommand != null)
			{
				centerCommand.x = Config.screenWidth / 2 - 35;
				centerCommand.y = Config.screenHeight - 26;
			}

			if (rightCommand != null)
			{
				rightCommand.x = Config.screenWidth / 2 + 88;
				rightCommand.y = Config.screenHeight - 26;
			}
		}

		if (statsButton != null) statsButton.tryClick();
		if (nameButton != null) nameButton.tryClick();
	}

	@Override public final void handleInput()
	{
		// Keys 2 and 8 move focus between rows, wrapping at either end of Strings.fieldLabels.
		if (Config.keys[2])
		{
			focusIndex--;
			if (focusIndex < 0) focusIndex = Strings.fieldLabels.length - 1;
		}

		if (Config.keys[8])
		{
			focusIndex++;
			if (focusIndex >= Strings.fieldLabels.length) focusIndex = 0;
		}

		// The name row feeds input to the field and shows the field's command on the right soft
		// key; the class row removes that command.
		if (focusIndex == 0)
		{
			rightCommand = form.command;
			form.handleInput();
		}

		if (focusIndex == 1)
		{
			if (Config.keys[4])
			{
				classIndex--;
				if (classIndex < 0) classIndex = Strings.classNames.length - 1;
			}
			if (Config.keys[6])
			{
				classIndex++;
				if (classIndex > Strings.classNames.length - 1) classIndex = 0;
			}

			rightCommand = null;
		}

		if (focusIndex == 2)
		{
			// Appearance wraps over the length of the first appearanceNames row, whatever class is
			// selected.
			if (Config.keys[4])
			{
				genderIndex--;
				if (genderIndex < 0) genderIndex = Strings.appearanceNames[0].length - 1;
			}
			if (Config.keys[6])
			{
				genderIndex++;
				if (genderIndex > Strings.appearanceNames[0].length - 1) genderIndex = 0;
			}
		}

		// A release over the one-line-high strip 65 pixels into the panel focuses the name row.
		if (Config.touchEnd)
		{
			if (Config.inArea(GameState.panelX + 5, GameState.panelY + 65, GameState.panelWidth - 5, lineHeight))
			{
				focusIndex = 0;
			}
		}

		super.handleInput();
		// Keys and pointer are cleared after this screen and its base have read them, so a press
		// acts only once.
		Config.clearKeys();
		Config.clearPointer();
	}

	@Override public final void paint(ScaledGraphics g)
	{
		try
		{
			Config.drawBackground(g);
			UiPainter.drawPanel(GameState.panelX, GameState.panelY, GameState.panelWidth, GameState.panelHeight, g);

			int offset = 40;
			if (Config.screenWidth == 128) offset = 20;

			// The layers come from appearanceTable, bodyTable and faceTable in that order. Each is
			// placed at its Char.frameOffsets layer 0, 1 or 2 plus the frame's own offsets, around
			// the screen centre 50 pixels below the panel top.
			int tableRow = appearanceTable[classIndex][genderIndex];
			int bodyId = bodyTable[classIndex];
			int faceId = faceTable[classIndex];
			ItemDef bodyDef = GameState.items[tableRow];
			ItemDef faceDef = GameState.items[bodyId];
			ItemDef handDef = GameState.items[faceId];

			int cx = Config.screenWidth / 2;
			int cy = GameState.panelY + 50;

			Drawer.drawSprite(g, bodyDef.frames[Char.frameOffsets[0][0][0]].imageId, cx + Char.frameOffsets[0][0][1] + bodyDef.frames[Char.frameOffsets[0][0][0]].offsetX, cy - Char.frameOffsets[0][0][2] + bodyDef.frames[Char.frameOffsets[0][0][0]].offsetY, 0, 0);
			Drawer.drawSprite(g, faceDef.frames[Char.frameOffsets[0][1][0]].imageId, cx + Char.frameOffsets[0][1][1] + faceDef.frames[Char.frameOffsets[0][1][0]].offsetX, cy - Char.frameOffsets[0][1][2] + faceDef.frames[Char.frameOffsets[0][1][0]].offsetY, 0, 0);
			Drawer.drawSprite(g, handDef.frames[Char.frameOffsets[0][2][0]].imageId, cx + Char.frameOffsets[0][2][1] + handDef.frames[Char.frameOffsets[0][2][0]].offsetX, cy - Char.frameOffsets[0][2][2] + handDef.frames[Char.frameOffsets[0][2][0]].offsetY, 0, 0);

			// Narrow layouts mark the focused row with sprite 989 on both sides, 5 pixels higher
			// after row 0. The arrows shift 1 pixel when frame % 7 is 4, 5 or 6.
			if (!Config.wide) for (int j = 0; j < Strings.fieldLabels.length; j++)
			{
				if (focusIndex != j) continue;
				int arrowDy = j > 0 ? -5 : 0;
				Drawer.drawSprite(g, 989, GameState.panelX + 10 + (Config.frame % 7 > 3 ? 1 : 0), GameState.panelY + 76 + j * offset + arrowDy, 2, Anchors.arrow);
				Drawer.drawSprite(g, 989, GameState.panelX + GameState.panelWidth - 15 - (Config.frame % 7 > 3 ? 1 : 0), GameState.panelY + 76 + j * offset + arrowDy, 0, Anchors.arrow);
			}

			if (Config.wide)
			{
				nameButton.text = Strings.classNames[classIndex];
				nameButton.draw(g);
				statsButton.text = Strings.appearanceNames[classIndex][genderIndex];
				statsButton.draw(g);
			}
			else
			{
				// Each row is framed from its button's bounds and filled with the border colour
				// when focused.
				UiPainter.drawFrame(nameButton.x, nameButton.y, nameButton.width, nameButton.height, g);
				if (focusIndex == 1)
				{
					g.setColor(UiPainter.borderColor);
					g.fillRect(nameButton.x, nameButton.y, nameButton.width, nameButton.height);
					UiPainter.drawFrame(nameButton.x, nameButton.y, nameButton.width, nameButton.height, g);
				}

				UiPainter.drawFrame(statsButton.x, statsButton.y, statsButton.width, statsButton.height, g);
				if (focusIndex == 2)
				{
					g.setColor(UiPainter.borderColor);
					g.fillRect(statsButton.x, statsButton.y, statsButton.width, statsButton.height);
					UiPainter.drawFrame(statsButton.x, statsButton.y, statsButton.width, statsButton.height, g);
				}

				Fonts.small.draw(g, Strings.classNames[classIndex], GameState.panelX + 85, GameState.panelY + 66 + offset, 2);
				Fonts.small.draw(g, Strings.appearanceNames[classIndex][genderIndex], GameState.panelX + 85, GameState.panelY + 66 + (offset << 1), 2);
			}

			form.x = GameState.panelX + GameState.panelWidth / 2 - form.width / 2;
			form.y = GameState.panelY + 62;
			form.icon = Strings.nameTitle;
			form.paint(g);
			super.paint(g);
			g.setColor(0);
		}
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so the rest of this frame goes undrawn.
			System.out.println("CreateCharScr.paint(): 0");
			e.printStackTrace();
		}
	}

	@Override public final void onCommand(int id, Object data)
	{
		switch (id)
		{
		case 8000:
			// The appearance value sent is the same table entry used for the preview's first
			// layer.
			ActionSender.getInstance().sendTagged(form.text(), classIndex, appearanceTable[classIndex][genderIndex]);
			break;
		case 8001:
			// Cancel goes to login when the server list has no named slot.
			if (ServerListScreen.initSizes().empty) Config.loginScreen.open();
			else ServerListScreen.initSizes().open();

			break;
		case 8002:
			// A tap on the class row focuses it and steps the class back one, wrapping to the
			// last.
			lastFocus = 1;
			focusIndex = 1;

			if (lastFocus == focusIndex)
			{
				classIndex--;
				if (classIndex < 0) classIndex = Strings.classNames.length - 1;
			}

			break;
		case 8003:
			// A tap on the appearance row focuses it and steps forward one, wrapping to 0.
			lastFocus = 2;
			focusIndex = 2;

			if (lastFocus == focusIndex)
			{
				genderIndex++;
				if (genderIndex > Strings.appearanceNames[0].length - 1) genderIndex = 0;
			}
			break;
		}
	}

	/**
	 * The tables stay null until initStatics runs again, so paint and Create depend on that call.
	 */
	public static void clears()
	{
		instance = null;
		form = null;
		classIndex = 0;
		genderIndex = 0;
		focusIndex = 0;
		appearanceTable = null;
		bodyTable = null;
		faceTable = null;
	}
}
