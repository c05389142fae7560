/*
 * Singleton canvas that forwards painting, key and pointer events to whichever Widget is stored in
 * scene, and runs the frame loop on its own thread. Pointer coordinates are divided by scale
 * before forwarding. The loop keeps calling scene.update until clears sets running to false.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
	static {
		Static.regClass(54);
		cinitclone();
	}

	public GameCanvas() {
		scale = 1;
		setFullScreenMode(true);
		ScaledGraphics.scale = scale;
	}

	public static GameCanvas getInstance() {
		if (instance == null)
			instance = new GameCanvas();
		return instance;
	}

	@Override
	protected final void PAINT(Graphics g) {

		scene.paint(g);
	}

	@Override
	protected final void leyPressed(int keyCode) {

		scene.keyPressed(keyCode);
	}

	@Override
	protected final void leyReleased(int keyCode) {

		scene.keyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {

		x /= scale;
		y /= scale;
		scene.pointerDragged(x, y);
	}

	protected final void pointerPressed(int x, int y) {

		x /= scale;
		y /= scale;
		scene.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {

		x /= scale;
		y /= scale;
		scene.pointerReleased(x, y);
	}

	public final int getScreenHeight() {

		// Only a scale of 1 reports the real size; any other scale yields 0.
		return scale == 1 ? getHeight() : 0;
	}

	public final int getScreenWidth() {

		return scale == 1 ? getWidth() : 0;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(10L);
		} catch (InterruptedException e) {

		}
		running = true;
		while (running)
			try {
				long l = System.currentTimeMillis();
				scene.update();
				l = System.currentTimeMillis() - l;
				try {
					// Sleeps for the rest of the frame budget, with at least 1 ms. For example,
					// with frameDelay 40 and an update taking 15 ms, it sleeps 25 ms.
					Thread.sleep(l < Timing.frameDelay ? Timing.frameDelay - l : 1L);
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				// An exception from update does not end the loop; it pauses one second, prints the
				// trace, and goes on to the next frame.
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
	}

	private int scale;
	public static boolean running;
	public static GameCanvas instance;
	public Widget scene;

	public static void cinitclone() {
	}

	/**
	 * Drops the singleton so getInstance builds a new canvas, and makes a running loop exit after
	 * its current frame.
	 */
	public static void clears() {
		instance = null;
		running = false;
	}
}
