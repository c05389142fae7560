/*
 * Start screen that shows a logo decoded from an embedded text resource over an animated
 * background, with a caption and a fixed text in a centered panel. initSizes loads the logo,
 * resets the shared cache and starts a GameLoop thread before returning the singleton, so each
 * call starts another thread. onShow resets GameState and lays out the panel; update only advances
 * the scroll offset and handles input.
 */
package app.game2;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseScreen {
	static {
		Static.regClass(56);
		cinitclone();
	}

	public SplashScreen() {
	}

	public static void cinitclone() {
		cache = new SyncVector();
		str = null;
	}

	public static SplashScreen initSizes() {
		// The same decoded bytes become both this screen's logo and AppInfo.logo, as two separate
		// Image objects.
		SplashScreen.logo = createImage(loadEmbeddedBytes("x1/tt.png", 0));
		AppInfo.logo = createImage(loadEmbeddedBytes("x1/tt.png", 0));
		cache = new SyncVector();
		SplashScreen.startLoader();
		if (instance == null)
			instance = new SplashScreen();
		return instance;
	}

	// The resource holds comma separated byte values, blocks split by "_khoga_"
	private static byte[] loadEmbeddedBytes(String resourceName, int index) {
		String[] packets = AppMain.loadText(resourceName).split("_khoga_");
		// index picks the block. Empty or unparsable entries stay 0 in the result, so "1,,-3"
		// yields {1, 0, -3}.
		String[] parts = packets[index].split(",");
		byte[] data = new byte[parts.length];
		for (int i = 0; i < parts.length; i++)
			if (!parts[i].equals(""))
				try {
					data[i] = Byte.parseByte(parts[i]);
				} catch (Exception e) {
				}
		return data;
	}

	private static Image createImage(byte[] data) {
		ByteArrayInputStream input = new ByteArrayInputStream(data);
		try {
			// Returns null when the bytes do not form an image; paint skips a null logo.
			return Image.createImage(input);
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public final void onShow() {
		GameState.viewHeight = Config.screenHeight;
		// The background is set before a new backgroundId is picked, so the new pick only affects
		// later screens.
		if (Config.qualityLevel == 2) {
			Config.setBackground(0);
		} else {
			Config.setBackground(GameConfig.backgroundId);
		}
		super.onShow();
		if (GameState.current != null)
			GameState.current = null;
		// Picks an id from 0 to 8 from the clock, and replaces 5 or 6 with 4.
		if((GameConfig.backgroundId = (byte) (System.currentTimeMillis() % 9L)) == 5 || GameConfig.backgroundId == 6){
    		GameConfig.backgroundId = 4;
    	}
		GameState.reset(true);
		GameState.scrollOffset = 100;
		panelWidth = 120;
		panelHeight = 38;
		// Centers the panel, 22 px below the middle. On a 240x320 screen this gives x = 120 - 60 =
		// 60 and y = 160 - 19 + 22 = 163.
		overlappingPosX = Config.screenWidth / 2 - panelWidth / 2;
		overlappingPosY = Config.screenHeight / 2 - panelHeight / 2 + 22;
		if (str == null) {
			str = "AuthorSite.example";
		}
	}

	@Override
	public final void paint(ScaledGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		Config.paintBackground(g);
		if (SplashScreen.logo != null)
			g.drawImage(SplashScreen.logo, Config.centerX, overlappingPosY - 50, 3);
		// The panel is drawn 120 by 30 pixels, not with panelHeight.
		UiPainter.drawPanel(overlappingPosX, overlappingPosY, 120, 30, g);
		Fonts.titleFont.drawString(g, str, Config.centerX, overlappingPosY + 7, 2);
		Fonts.smallFont.drawString(g, AppInfo.caption, Config.screenWidth - 5, 5, 1, Fonts.outline);
		super.paint(g);
		if (Config.popup == null) {
			UiPainter.drawItemSlots(g, leftCommand, centerCommand, rightCommand);
		}
	}

	@Override
	public final void update() {
		// With a 240 px wide screen, the offset counts from 100 up past 820 and then restarts at
		// 100.
		if (++GameState.scrollOffset > Config.screenWidth * 3 + 100) {
			GameState.scrollOffset = 100;
		}
		super.handleInput();
	}

	private static void startLoader() {
		new Thread(new GameLoop()).start();
	}

	public static void clears() {
		instance = null;
		logo = null;
		cache = null;
		str = null;
	}

	private static SplashScreen instance;
	private int panelWidth;
	private int panelHeight;
	private int overlappingPosX;
	private int overlappingPosY;
	private static Image logo;
	public static SyncVector cache;
	private static String str;
}
