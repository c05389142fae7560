/*
 * Shows three character slots side by side and lets the player pick one with keys or touch.
 * Choosing a filled slot stores its name in lastName and sends a name request, while choosing an
 * empty slot opens character creation. A touch release does not act at once: it arms a five-update
 * delay, and update confirms when the delay runs out. paint and confirmSelection read the public
 * slot arrays by index 0 to 2, so they must be filled before the screen is shown.
 */
package game2;

public final class ServerListScreen extends GameScreen implements CommandListener2 {
	private static ServerListScreen instance;
	private int itemWidth = 48;
	private int itemHeight = 85;
	private int itemGap;
	private int startX;
	private int startY;
	private int pendingDelay;
	/**
	 * Selected slot 0 to 2, or -1 after a touch is released outside the slots.
	 */
	public int index2;
	public int[] iconIdsA;
	public int[] iconIdsB;
	public int[] iconIdsC;
	public int[] iconIdsD;
	public int[] levels;
	public String[] names;
	public String[] details;
	public byte[] flags;
	private Button playButton;
	/**
	 * Starts true and is only ever cleared by open when a slot has a name; CharCreateScreen reads
	 * it to choose where cancel goes.
	 */
	public boolean someFlagBool = true;
	public static String lastName;

	static {
		Static.regClass(18);
		cinitclone();
	}

	public static void cinitclone() {
		lastName = "";
	}

	public static final ServerListScreen initLayout() {
		if (instance == null) {
			instance = new ServerListScreen();
		}

		return instance;
	}

	public ServerListScreen() {
		if (Game.screenWidth < 160) {
			itemWidth = 32;
		}

		itemGap = 7;
		// The shift applies after the subtraction, so a 176-wide screen with 48-pixel items gives
		// ((176 - 144) >> 1) - 5 = 11.
		startX = (Game.screenWidth - 3 * itemWidth >> 1) - 5;
		startY = Game.centerY - (itemHeight >> 1) + 10;
		// Large screens over 200 wide use 74 by 110 items. Under 320 wide the gap shrinks to 6,
		// giving startX = ((240 - 222) >> 1) - 6 = 3 on a 240-wide screen.
		if (Game.isLarge && Game.screenWidth > 200) {
			itemWidth = 74;
			itemGap = 25;
			itemHeight = 110;
			startX = (Game.screenWidth - 3 * itemWidth >> 1) - 20;
			startY = Game.centerY - (itemHeight >> 1);
			if (Game.screenWidth < 320) {
				itemGap = 6;
				startX = (Game.screenWidth - 3 * itemWidth >> 1) - 6;
			}
		}

		leftCmd = null;
		playButton = new Button(Strings.selectLabel, this, 1000, null);
		// Both select commands share code 1000. Large screens drop them and keep only back, so
		// selection there comes from keys or touch.
		centerCmd = new Button("", this, 1000, null);
		rightCmd = new Button(Strings.backLabel, this, 1001, null);
		leftCmd = playButton;
		if (Game.isLarge) {
			centerCmd = null;
			leftCmd = null;
		}

		if (Game.isLarge && Game.screenWidth >= 320) {
			rightCmd.x = Game.screenWidth / 2 + 88;
			rightCmd.y = Game.screenHeight - 26;
		}
	}

	private void confirmSelection() {
		if (names[index2] != null) {
			lastName = names[index2];
			PacketSender.getInstance().sendNameRequest(names[index2]);
			Game.setStatus(Strings.defaultMessage);
			Game.needsRedraw = true;
		} else {
			CharCreateScreen.initLayout().open();
		}

	}

	@Override
	public final void handleInput() {
		super.handleInput();
		if (Game.keyTapped[6]) {
			++index2;
			if (index2 >= 3) {
				index2 = 0;
			}
		}

		if (Game.keyTapped[4]) {
			--index2;
			if (index2 < 0) {
				index2 = 2;
			}
		}

		if (Game.pointerHeld && Game.touchInRect(startX, startY, 3 * (itemWidth + itemGap), itemHeight)) {
			int tappedIndex;
			// The slot is the x offset divided by item width plus gap, clamped to 0..2. On the
			// 176-wide layout, pointerX 80 gives (80 - 11) / 55 = 1.
			if ((tappedIndex = (Game.pointerX - startX) / (itemWidth + itemGap)) > 2) {
				tappedIndex = 2;
			}

			if (tappedIndex < 0) {
				tappedIndex = 0;
			}

			index2 = tappedIndex;
		}

		if (Game.pointerReleased) {
			// A release inside the strip confirms after five updates. A release outside deselects,
			// which also stops a pending confirm.
			if (Game.touchInRect(startX, startY, 3 * (itemWidth + itemGap), itemHeight)) {
				pendingDelay = 5;
			} else {
				index2 = -1;
			}
		}

		Game.clearKeys();
		Game.clearTouch();
	}

	@Override
	public final void update() {
		if (++World.tick > Game.screenWidth * 3 + 100) {
			World.tick = 100;
		}

		if (pendingDelay > 0) {
			--pendingDelay;
			// Confirms only when the delay reaches zero and a slot is still selected.
			if (pendingDelay == 0 && index2 >= 0) {
				confirmSelection();
			}
		}

	}

	@Override
	public final void open() {
		TileMap.reset();
		System.gc();
		super.open();

		int i;
		// Any named slot clears someFlagBool; if none is found, the player goes straight to
		// character creation.
		for (i = 0; i < names.length; ++i) {
			if (names[i] != null) {
				someFlagBool = false;
				break;
			}
		}

		if (someFlagBool) {
			CharCreateScreen.initLayout().open();
		}

	}

	@Override
	public final void paint(ScaledGraphics gfx) {
		Game.drawBackground(gfx);

		int idx;
		for (idx = 0; idx < 3; ++idx) {
			if (index2 == idx) {
				PanelRenderer.drawSecondaryBox(startX + idx * (itemWidth + itemGap), startY, itemWidth, itemHeight, gfx);
			} else {
				PanelRenderer.drawFilledBox(startX + idx * (itemWidth + itemGap), startY, itemWidth, itemHeight, gfx);
			}

			PanelRenderer.drawBorder(startX + idx * (itemWidth + itemGap), startY, itemWidth, itemHeight, gfx);
		}

		for (idx = 0; idx < 3; ++idx) {
			if (names[idx] != null) {
				SlotArray bodySlot = World.itemDefs[iconIdsA[idx]];
				SlotArray legsSlot = World.itemDefs[iconIdsB[idx]];
				SlotArray shieldSlot = World.itemDefs[iconIdsC[idx]];
				SlotArray weaponSlot = World.itemDefs[iconIdsD[idx]];

				// Fall back to a substitute body sprite when the frames are missing or not loaded
				if (bodySlot.slots != null && bodySlot.slots.length >= 8) {
					for (int frame = 0; frame < bodySlot.slots.length; ++frame) {
						if (bodySlot.slots[frame] == null || !Draw.isLoaded(bodySlot.slots[frame].image)) {
							bodySlot = Actor.getInstance().pickSprite(flags[idx]);
							break;
						}
					}
				} else {
					bodySlot = Actor.getInstance().pickSprite(flags[idx]);
				}

				int centerX = startX + idx * (itemWidth + itemGap) + itemWidth / 2;

				if (!Game.isLarge) {
					int centerY = startY + itemHeight / 2 + 16;
					// The fourth icon set is drawn first so body, legs and shield overlay it;
					// layer offsets come from Actor.collisionFlags[0][k].
					Draw.drawSprite(gfx, weaponSlot.slots[Actor.collisionFlags[0][3][0]].image, centerX + Actor.collisionFlags[0][3][1] + weaponSlot.slots[Actor.collisionFlags[0][3][0]].offsetX, centerY - Actor.collisionFlags[0][3][2] + weaponSlot.slots[Actor.collisionFlags[0][3][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, bodySlot.slots[Actor.collisionFlags[0][0][0]].image, centerX + Actor.collisionFlags[0][0][1] + bodySlot.slots[Actor.collisionFlags[0][0][0]].offsetX, centerY - Actor.collisionFlags[0][0][2] + bodySlot.slots[Actor.collisionFlags[0][0][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, legsSlot.slots[Actor.collisionFlags[0][1][0]].image, centerX + Actor.collisionFlags[0][1][1] + legsSlot.slots[Actor.collisionFlags[0][1][0]].offsetX, centerY - Actor.collisionFlags[0][1][2] + legsSlot.slots[Actor.collisionFlags[0][1][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, shieldSlot.slots[Actor.collisionFlags[0][2][0]].image, centerX + Actor.collisionFlags[0][2][1] + shieldSlot.slots[Actor.collisionFlags[0][2][0]].offsetX, centerY - Actor.collisionFlags[0][2][2] + shieldSlot.slots[Actor.collisionFlags[0][2][0]].offsetY, 0, 0);
					// Small screens print the selected slot's name, level and details above the
					// row.
					if (index2 == idx) {
						Colors.titleFont.drawString(gfx, new StringBuilder(String.valueOf(Strings.infoLabels[0])).append(": ").append(names[idx]).toString(), Game.centerX, startY - 45, 2);
						Colors.smallFont.drawString(gfx, new StringBuilder(String.valueOf(Strings.infoLabels[1])).append(": ").append(levels[idx]).toString(), Game.centerX, startY - 28, 2, Colors.textColor);
						Colors.smallFont.drawString(gfx, details[idx], Game.centerX, startY - 16, 2, Colors.textColor);
					}
				} else {
					int centerY = startY + itemHeight / 2 - 5;
					Draw.drawSprite(gfx, weaponSlot.slots[Actor.collisionFlags[0][3][0]].image, centerX + Actor.collisionFlags[0][3][1] + weaponSlot.slots[Actor.collisionFlags[0][3][0]].offsetX, centerY - Actor.collisionFlags[0][3][2] + weaponSlot.slots[Actor.collisionFlags[0][3][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, bodySlot.slots[Actor.collisionFlags[0][0][0]].image, centerX + Actor.collisionFlags[0][0][1] + bodySlot.slots[Actor.collisionFlags[0][0][0]].offsetX, centerY - Actor.collisionFlags[0][0][2] + bodySlot.slots[Actor.collisionFlags[0][0][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, legsSlot.slots[Actor.collisionFlags[0][1][0]].image, centerX + Actor.collisionFlags[0][1][1] + legsSlot.slots[Actor.collisionFlags[0][1][0]].offsetX, centerY - Actor.collisionFlags[0][1][2] + legsSlot.slots[Actor.collisionFlags[0][1][0]].offsetY, 0, 0);
					Draw.drawSprite(gfx, shieldSlot.slots[Actor.collisionFlags[0][2][0]].image, centerX + Actor.collisionFlags[0][2][1] + shieldSlot.slots[Actor.collisionFlags[0][2][0]].offsetX, centerY - Actor.collisionFlags[0][2][2] + shieldSlot.slots[Actor.collisionFlags[0][2][0]].offsetY, 0, 0);
					// Large screens label every filled slot inside its box, with details only on
					// screens over 200 wide.
					Colors.titleFont.drawString(gfx, names[idx], centerX, startY + itemHeight / 2 + 5, 2);
					Colors.smallFont.drawString(gfx, new StringBuilder(String.valueOf(Strings.infoLabels[1])).append(": ").append(levels[idx]).toString(), centerX, startY + itemHeight / 2 + 22, 2);
					if (Game.screenWidth > 200) {
						Colors.smallFont.drawString(gfx, details[idx], centerX, startY + itemHeight / 2 + 34, 2);
					}
				}
			}
		}

		super.paint(gfx);
	}

	@Override
	public final void onCommand(int code, Object target) {
		switch (code) {
		case 1000:
			if (index2 >= 0) {
				confirmSelection();
			}
			break;
		case 1001:
			// Back closes the connection before leaving the screen.
			ConnectionFactory.getInstance().disconnect();
			Game.activeScreen.back();
		}

	}

	/**
	 * cinitclone sets lastName to an empty string, but this leaves it null.
	 */
	public static void clears() {
		instance = null;
		lastName = null;
	}
}
