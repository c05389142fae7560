/*
 * Character slot screen showing three boxes, each with a layered sprite preview and details for an
 * occupied slot. The public id, name, value, info and type arrays are indexed by slot 0 to 2 and
 * must hold at least three entries before show or paint runs. Selection moves with keys 4 and 6 or
 * by pointer, and a tap commits five ticks later through onTick. selectSlot either sends the
 * slot's name through ActionSender or opens CharCreateScreen. show goes straight to character
 * creation when no slot holds a name.
 */
package game3;

public final class ServerSelectScreen extends Screen2 implements Listener {
	private static ServerSelectScreen instance;

	static {
		Static.regClass(18);
	}

	private int boxWidth = 48;
	private int boxHeight = 85;
	private int boxGap;
	private int boxX;
	private int boxY;
	public int selected;
	public int[] layer0Ids;
	public int[] layer1Ids;
	public int[] layer2Ids;
	public int[] layer3Ids;
	public int[] slotValues;
	public String[] slotNames;
	public String[] slotInfo;
	public byte[] slotTypes;
	private Button selectButton;
	private int selectDelay;
	public boolean noSlots = true;

	public static String selectedName;

	static {
		cinitclone();
	}

	public static void cinitclone() {
		selectedName = "";
	}

	public ServerSelectScreen() {
		// Example layout: width 176 keeps 48 px boxes, so boxX = ((176 - 144) >> 1) - 5 = 11.
		if (Config.screenWidth < 160) {
			this.boxWidth = 32;
		}

		this.boxGap = 7;
		this.boxX = ((Config.screenWidth - 3 * this.boxWidth >> 1) - 5);
		this.boxY = (Config.centerY - (this.boxHeight >> 1) + 10);
		// Wide touch screens get larger boxes; at width 240 the gap becomes 6 and boxX = ((240 -
		// 222) >> 1) - 6 = 3.
		if (Config.touchScreen && Config.screenWidth > 200) {
			this.boxWidth = 74;
			this.boxGap = 25;
			this.boxHeight = 110;
			this.boxX = ((Config.screenWidth - 3 * this.boxWidth >> 1) - 20);
			this.boxY = (Config.centerY - (this.boxHeight >> 1));

			if (Config.screenWidth < 320) {
				this.boxGap = 6;
				this.boxX = ((Config.screenWidth - 3 * this.boxWidth >> 1) - 6);
			}
		}
		this.leftCommand = null;
		// Select and the blank centre command both fire 1000; touch screens keep neither, so slots
		// are chosen by tapping boxes.
		this.selectButton = new Button(Strings.selectLabel, this, 1000, null);
		this.centerCommand = new Button("", this, 1000, null);
		this.rightCommand = new Button(Strings.disconnectLabel, this, 1001, null);
		this.leftCommand = this.selectButton;

		if (Config.touchScreen) {
			this.centerCommand = null;
			this.leftCommand = null;
		}

		if (Config.touchScreen && Config.screenWidth >= 320) {
			this.rightCommand.x = (Config.screenWidth / 2 + 88);
			this.rightCommand.y = (Config.screenHeight - 26);
		}
	}

	public static ServerSelectScreen initLayout() {
		if (instance == null) {
			instance = new ServerSelectScreen();
		}
		return instance;
	}

	// an occupied slot is sent to the server, an empty one opens character creation
	private void selectSlot() {
		// A slot counts as occupied when its name is non-null; selected must be 0 to 2 here.
		if (this.slotNames[this.selected] != null) {
			selectedName = this.slotNames[this.selected];
			ActionSender.getInstance().sendChatText(this.slotNames[this.selected]);
			Config.showWaiting(Strings.busyMessage);
			Config.waiting = true;
		} else {
			CharCreateScreen.initLayout().show();
		}
	}

	@Override
	public final void handleInput() {
		super.handleInput();
		// Keys 6 and 4 step the selection right and left, wrapping within 0 to 2.
		if (Config.keyPressed[6]) {
			this.selected += 1;

			if (this.selected >= 3) {
				this.selected = 0;
			}
		}

		if (Config.keyPressed[4]) {
			this.selected -= 1;

			if (this.selected < 0) {
				this.selected = 2;
			}
		}

		// While the pointer is held over the strip, the column is (pointerX - boxX) / stride,
		// clamped to 0 to 2; e.g. boxX 11 with a 55 px stride and pointerX 80 gives 69 / 55 = 1.
		if (Config.pointerDown && Config.isPointerIn(this.boxX, this.boxY, 3 * (this.boxWidth + this.boxGap), this.boxHeight)) {
			int i;
			if ((i = (Config.pointerX - this.boxX) / (this.boxWidth + this.boxGap)) > 2) {
				i = 2;
			}

			if (i < 0) {
				i = 0;
			}
			this.selected = i;
		}

		// A tap inside the strip arms a 5-tick delay; a tap outside clears the selection to -1,
		// which onTick will not commit.
		if (Config.pointerClicked) {
			if (Config.isPointerIn(this.boxX, this.boxY, 3 * (this.boxWidth + this.boxGap), this.boxHeight)) {
				this.selectDelay = 5;
			} else {
				this.selected = -1;
			}
		}

		Config.resetKeys();
		Config.resetPointer();
	}

	@Override
	public final void onTick() {
		if (++Assets.scrollPos > Config.screenWidth * 3 + 100) {
			Assets.scrollPos = 100;
		}

		if (this.selectDelay > 0) {
			this.selectDelay -= 1;

			// Commits when the countdown reaches zero, and only while a box is selected.
			if (this.selectDelay == 0 && this.selected >= 0) {
				this.selectSlot();
			}
		}
	}

	@Override
	public final void show() {
		// Game resources are released before this screen shows.
		GameMode.freeResources();
		System.gc();
		super.show();

		// noSlots is only cleared here and never set back to true in this class.
		for (int i = 0; i < this.slotNames.length; i++) {
			if (this.slotNames[i] != null) {
				this.noSlots = false;
				break;
			}
		}

		// With all three slots empty, character creation opens at once; its back command then
		// leads to login because noSlots is still true.
		if (this.noSlots) {
			CharCreateScreen.initLayout().show();
		}
	}

	@Override
	public final void paint(ScaledGraphics g) {
		Config.drawBackground(g);

		int i;
		// The selected box uses the alternate fill; each box gets a border.
		for (i = 0; i < 3; i++) {
			if (this.selected == i) {
				Drawing.drawAltFilledBox(this.boxX + i * (this.boxWidth + this.boxGap), this.boxY, this.boxWidth, this.boxHeight, g);
			} else {
				Drawing.drawFilledBox(this.boxX + i * (this.boxWidth + this.boxGap), this.boxY, this.boxWidth, this.boxHeight, g);
			}

			Drawing.drawBorder(this.boxX + i * (this.boxWidth + this.boxGap), this.boxY, this.boxWidth, this.boxHeight, g);
		}

		for (i = 0; i < 3; i++) {
			// Empty slots show only the box.
			if (this.slotNames[i] == null) {
				continue;
			}
			// Each slot uses four layer tables; only the first layer has a fallback.
			SlotTable action = Assets.slotTables[this.layer0Ids[i]];
			SlotTable action1 = Assets.slotTables[this.layer1Ids[i]];
			SlotTable action2 = Assets.slotTables[this.layer2Ids[i]];
			SlotTable action3 = Assets.slotTables[this.layer3Ids[i]];
			// fall back to a default table when the first layer is incomplete or not loaded
			if (action.slots == null || action.slots.length < 8) {
				Player.getInstance();
				action = Player.pickBody(this.slotTypes[i]);
			} else {
				for (int k = 0; k < action.slots.length; k++) {
					if (action.slots[k] == null || !Sprites.isLoaded(action.slots[k].frameId)) {
						Player.getInstance();
						action = Player.pickBody(this.slotTypes[i]);
						break;
					}
				}
			}

			// k is the horizontal centre of box i.
			int k = this.boxX + i * (this.boxWidth + this.boxGap) + this.boxWidth / 2;
			int l;

			// Without touch, sprites sit lower in the box and the selected slot's name, value and
			// info are written above the boxes; touch screens label every box inside it.
			if (!Config.touchScreen) {
				l = this.boxY + this.boxHeight / 2 + 16;

				// Layer 3 is drawn first so it sits behind layers 0, 1 and 2.
				Sprites.draw(g, action3.slots[Player.layerOffsets[0][3][0]].frameId, k + Player.layerOffsets[0][3][1] + action3.slots[Player.layerOffsets[0][3][0]].offsetX, l - Player.layerOffsets[0][3][2] + action3.slots[Player.layerOffsets[0][3][0]].offsetY, 0, 0);
				Sprites.draw(g, action.slots[Player.layerOffsets[0][0][0]].frameId, k + Player.layerOffsets[0][0][1] + action.slots[Player.layerOffsets[0][0][0]].offsetX, l - Player.layerOffsets[0][0][2] + action.slots[Player.layerOffsets[0][0][0]].offsetY, 0, 0);
				Sprites.draw(g, action1.slots[Player.layerOffsets[0][1][0]].frameId, k + Player.layerOffsets[0][1][1] + action1.slots[Player.layerOffsets[0][1][0]].offsetX, l - Player.layerOffsets[0][1][2] + action1.slots[Player.layerOffsets[0][1][0]].offsetY, 0, 0);
				Sprites.draw(g, action2.slots[Player.layerOffsets[0][2][0]].frameId, k + Player.layerOffsets[0][2][1] + action2.slots[Player.layerOffsets[0][2][0]].offsetX, l - Player.layerOffsets[0][2][2] + action2.slots[Player.layerOffsets[0][2][0]].offsetY, 0, 0);
				if (this.selected == i) {
					Colors.titleFont.drawString(g, Strings.slotLabels[0] + ": " + this.slotNames[i], Config.centerX, this.boxY - 45, 2);
					Colors.textFont.drawString(g, Strings.slotLabels[1] + ": " + this.slotValues[i], Config.centerX, this.boxY - 28, 2, Colors.highlightColor);
					Colors.textFont.drawString(g, this.slotInfo[i], Config.centerX, this.boxY - 16, 2, Colors.highlightColor);
				}
			} else {
				l = this.boxY + this.boxHeight / 2 - 5;

				Sprites.draw(g, action3.slots[Player.layerOffsets[0][3][0]].frameId, k + Player.layerOffsets[0][3][1] + action3.slots[Player.layerOffsets[0][3][0]].offsetX, l - Player.layerOffsets[0][3][2] + action3.slots[Player.layerOffsets[0][3][0]].offsetY, 0, 0);
				Sprites.draw(g, action.slots[Player.layerOffsets[0][0][0]].frameId, k + Player.layerOffsets[0][0][1] + action.slots[Player.layerOffsets[0][0][0]].offsetX, l - Player.layerOffsets[0][0][2] + action.slots[Player.layerOffsets[0][0][0]].offsetY, 0, 0);
				Sprites.draw(g, action1.slots[Player.layerOffsets[0][1][0]].frameId, k + Player.layerOffsets[0][1][1] + action1.slots[Player.layerOffsets[0][1][0]].offsetX, l - Player.layerOffsets[0][1][2] + action1.slots[Player.layerOffsets[0][1][0]].offsetY, 0, 0);
				Sprites.draw(g, action2.slots[Player.layerOffsets[0][2][0]].frameId, k + Player.layerOffsets[0][2][1] + action2.slots[Player.layerOffsets[0][2][0]].offsetX, l - Player.layerOffsets[0][2][2] + action2.slots[Player.layerOffsets[0][2][0]].offsetY, 0, 0);

				Colors.titleFont.drawString(g, this.slotNames[i], k, this.boxY + this.boxHeight / 2 + 5, 2);
				Colors.textFont.drawString(g, Strings.slotLabels[1] + ": " + this.slotValues[i], k, this.boxY + this.boxHeight / 2 + 22, 2);
				// The info line only fits on screens wider than 200 px.
				if (Config.screenWidth > 200) {
					Colors.textFont.drawString(g, this.slotInfo[i], k, this.boxY + this.boxHeight / 2 + 34, 2);
				}
			}
		}

		super.paint(g);
	}

	@Override
	public final void onEvent(int key, Object keyEvent) {
		switch (key) {
			case 1000 :
				this.selectSlot();
				break;
			case 1001 :
				// Disconnect closes the Manager before returning to the login screen.
				Manager.getInstance().close();
				Config.loginScreen.show();
				break;
		}
	}

	/**
	 * selectedName becomes null here, not the empty string cinitclone sets.
	 */
	public static void clears() {
		instance = null;
		selectedName = null;
	}
}
