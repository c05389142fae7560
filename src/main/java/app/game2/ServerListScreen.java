/*
 * Screen of three slots, each drawn as a panel with a composed sprite and, when named, a name,
 * player count and info line. Keys or touch move the selection; a touch release arms a countdown
 * in update, after which selectServer acts on the slot. open falls through to character creation
 * when no slot is named. worldNames needs at least three entries before open or paint runs.
 */
package app.game2;

public final class ServerListScreen extends BaseScreen implements CommandListener2
{
	private static ServerListScreen instance;

	private int width = 48;
	private int height = 85;
	private int padding;
	private int startX;
	private int startY;

	/**
	 * Index of the highlighted slot: 0 to 2, or -1 after a touch ends outside the strip.
	 */
	public int selected;
	public int worldIds[];
	public int worldPorts[];
	public int worldFlags[];
	public int worldLoads[];
	public int worldPlayers[];

	public String worldNames[];
	public String worldInfos[];

	public byte worldStates[];

	private Button connectButton;

	private int pendingCount;

	/**
	 * True until open finds a named slot, and nothing in this class sets it back. CharCreateScreen
	 * reads it to choose where Cancel goes.
	 */
	public boolean empty = true;

	public static String selectedName;

	static { Static.regClass(18); initStatics(); }

	public static void initStatics()
	{
		selectedName = "";
	}

	public static ServerListScreen initSizes()
	{
		if (instance == null) instance = new ServerListScreen();
		return instance;
	}

	public ServerListScreen()
	{
		// Slots sit at startX plus multiples of width plus padding. startX centres three bare
		// widths and then shifts left: a 240-wide screen gives (240 - 144) >> 1 = 48, minus 5, so
		// 43.
		if (Config.screenWidth < 160) width = 32;

		padding = 7;
		startX = (Config.screenWidth - 3 * width >> 1) - 5;
		startY = Config.centerY - (height >> 1) + 10;

		// Wide screens over 200 pixels use larger slots with 25-pixel gaps, or 6-pixel gaps below
		// 320.
		if (Config.wide && Config.screenWidth > 200)
		{
			width = 74;
			padding = 25;
			height = 110;

			startX = (Config.screenWidth - 3 * width >> 1) - 20;
			startY = Config.centerY - (height >> 1);

			if (Config.screenWidth < 320)
			{
				padding = 6;
				startX = (Config.screenWidth - 3 * width >> 1) - 6;
			}
		}

		leftCommand = null;
		// Connect and the centre command both send 1000. Wide mode drops both, leaving Back and
		// touch.
		connectButton = new Button(Strings.connect, this, 1000, null);
		centerCommand = new Button("", this, 1000, null);
		rightCommand = new Button(Strings.back, this, 1001, null);
		leftCommand = connectButton;

		if (Config.wide)
		{
			centerCommand = null;
			leftCommand = null;
		}

		if (Config.wide && Config.screenWidth >= 320)
		{
			rightCommand.x = Config.screenWidth / 2 + 88;
			rightCommand.y = Config.screenHeight - 26;
		}
	}

	/**
	 * A named slot sends its name through sendChatMessage, shows the default status and sets
	 * Config.ready. An empty slot opens character creation instead.
	 */
	private void selectServer()
	{
		if (worldNames[selected] != null)
		{
			selectedName = worldNames[selected];
			ActionSender.getInstance().sendChatMessage(worldNames[selected]);
			Config.showStatus(Strings.defaultMessage);
			Config.ready = true;
		}
		else CharCreateScreen.initSizes().open();
	}

	@Override public final void handleInput()
	{
		super.handleInput();

		if (Config.keys[6])
		{
			// Keys 6 and 4 cycle the selection through 0..2. From -1, key 6 lands on 0 and key 4
			// on 2.
			selected++;
			if (selected >= 3) selected = 0;
		}

		if (Config.keys[4])
		{
			selected--;
			if (selected < 0) selected = 2;
		}

		int idx;

		if (Config.touchActive && Config.inArea(startX, startY, 3 * (width + padding), height))
		{
			// While the pointer is inside the strip, the slot under it is selected, clamped to
			// 0..2. For example, startX 43 with a 55-pixel pitch maps pointerX 110 to (110 - 43) /
			// 55 = 1.
			if ((idx = (Config.pointerX - startX) / (width + padding)) > 2) idx = 2;
			if (idx < 0) idx = 0;

			selected = idx;
		}

		if (Config.touchEnd)
		{
			// A release inside the strip arms a five-update countdown before the slot is used; a
			// release outside clears the selection.
			if (Config.inArea(startX, startY, 3 * (width + padding), height)) pendingCount = 5;
			else selected = -1;
		}

		Config.clearKeys();
		Config.clearPointer();
	}

	@Override public final void update()
	{
		if (++GameState.idleTimer > Config.screenWidth * 3 + 100) GameState.idleTimer = 100;

		if (pendingCount > 0)
		{
			pendingCount--;
			// selectServer fires only when the count reaches zero with a slot still selected, so a
			// deselect during the countdown cancels it.
			if (pendingCount == 0 && selected >= 0) selectServer();
		}
	}

	@Override public final void open()
	{
		GameConfig.save();
		System.gc();
		super.open();
		int i = 0;

		for (i = 0; i < worldNames.length; i++)
		{
			if (worldNames[i] != null)
			{
				empty = false;
				break;
			}
		}

		if (empty) CharCreateScreen.initSizes().open();
	}

	@Override public final void paint(ScaledGraphics g)
	{
		Config.drawBackground(g);

		for (int i = 0; i < 3; i++)
		{
			if (selected == i) UiPainter.fillPanelAlt(startX + i * (width + padding), startY, width, height, g);
			else UiPainter.fillPanel(startX + i * (width + padding), startY, width, height, g);

			UiPainter.drawFrame(startX + i * (width + padding), startY, width, height, g);
		}

		for (int i = 0; i < 3; i++)
		{
			if (worldNames[i] == null) continue;

			ItemDef partDef1 = GameState.items[worldIds[i]];
			ItemDef partDef2 = GameState.items[worldPorts[i]];
			ItemDef partDef3 = GameState.items[worldFlags[i]];
			ItemDef partDef4 = GameState.items[worldLoads[i]];

			// The first layer's definition is replaced by Char.findItemDef(worldStates[i]) when it
			// has fewer than eight frames, or when any frame is null or its image is not loaded.
			if (partDef1.frames != null && partDef1.frames.length >= 8)
			{
				for (int c = 0; c < partDef1.frames.length; c++)
				{
					if (partDef1.frames[c] == null || !Drawer.isLoaded(partDef1.frames[c].imageId))
					{
						Char.getInstance();
						partDef1 = Char.findItemDef(worldStates[i]);
						break;
					}
				}
			}
			else
			{
				Char.getInstance();
				partDef1 = Char.findItemDef(worldStates[i]);
			}

			int x = startX + i * (width + padding) + width / 2;

			// The narrow layout draws the sprite lower in the slot and writes the selected slot's
			// name, player count and info above the strip. The wide layout writes each slot's text
			// inside it, and adds the info line only above 200 pixels.
			if (!Config.wide)
			{
				int y = startY + height / 2 + 16;

				Drawer.drawSprite(g, partDef4.frames[Char.frameOffsets[0][3][0]].imageId, x + Char.frameOffsets[0][3][1] + partDef4.frames[Char.frameOffsets[0][3][0]].offsetX, y - Char.frameOffsets[0][3][2] + partDef4.frames[Char.frameOffsets[0][3][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef1.frames[Char.frameOffsets[0][0][0]].imageId, x + Char.frameOffsets[0][0][1] + partDef1.frames[Char.frameOffsets[0][0][0]].offsetX, y - Char.frameOffsets[0][0][2] + partDef1.frames[Char.frameOffsets[0][0][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef2.frames[Char.frameOffsets[0][1][0]].imageId, x + Char.frameOffsets[0][1][1] + partDef2.frames[Char.frameOffsets[0][1][0]].offsetX, y - Char.frameOffsets[0][1][2] + partDef2.frames[Char.frameOffsets[0][1][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef3.frames[Char.frameOffsets[0][2][0]].imageId, x + Char.frameOffsets[0][2][1] + partDef3.frames[Char.frameOffsets[0][2][0]].offsetX, y - Char.frameOffsets[0][2][2] + partDef3.frames[Char.frameOffsets[0][2][0]].offsetY, 0, 0);

				if (selected == i)
				{
					Fonts.big.draw(g, Strings.worldLabels[0] + ": " + worldNames[i], Config.centerX, startY - 45, 2);
					Fonts.small.draw(g, Strings.worldLabels[1] + ": " + worldPlayers[i], Config.centerX, startY - 28, 2, Fonts.shadow);
					Fonts.small.draw(g, worldInfos[i], Config.centerX, startY - 16, 2, Fonts.shadow);
				}
			}
			else
			{
				int k = startY + height / 2 - 5;

				Drawer.drawSprite(g, partDef4.frames[Char.frameOffsets[0][3][0]].imageId, x + Char.frameOffsets[0][3][1] + partDef4.frames[Char.frameOffsets[0][3][0]].offsetX, k - Char.frameOffsets[0][3][2] + partDef4.frames[Char.frameOffsets[0][3][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef1.frames[Char.frameOffsets[0][0][0]].imageId, x + Char.frameOffsets[0][0][1] + partDef1.frames[Char.frameOffsets[0][0][0]].offsetX, k - Char.frameOffsets[0][0][2] + partDef1.frames[Char.frameOffsets[0][0][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef2.frames[Char.frameOffsets[0][1][0]].imageId, x + Char.frameOffsets[0][1][1] + partDef2.frames[Char.frameOffsets[0][1][0]].offsetX, k - Char.frameOffsets[0][1][2] + partDef2.frames[Char.frameOffsets[0][1][0]].offsetY, 0, 0);
				Drawer.drawSprite(g, partDef3.frames[Char.frameOffsets[0][2][0]].imageId, x + Char.frameOffsets[0][2][1] + partDef3.frames[Char.frameOffsets[0][2][0]].offsetX, k - Char.frameOffsets[0][2][2] + partDef3.frames[Char.frameOffsets[0][2][0]].offsetY, 0, 0);
				Fonts.big.draw(g, worldNames[i], x, startY + height / 2 + 5, 2);
				Fonts.small.draw(g, Strings.worldLabels[1] + ": " + worldPlayers[i], x, startY + height / 2 + 22, 2);
				if (Config.screenWidth > 200) Fonts.small.draw(g, worldInfos[i], x, startY + height / 2 + 34, 2);
			}
		}
		super.paint(g);
	}

	@Override public final void onCommand(int index, Object data)
	{
		switch (index)
		{
		case 1000:
			if (selected >= 0) selectServer();
			break;
		case 1001:
			Connection.getInstance().close();

			Config.menu.reset();
			break;
		}
	}

	public static void clears()
	{
		// selectedName becomes null here, not the empty string that initStatics gives it.
		instance = null;
		selectedName = null;
	}
}
