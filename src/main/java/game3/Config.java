package game3;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scene manager that GameCanvas drives: it holds the screen size, the keys and pointer state,
 * the current screen and the dialog shown over it, and hands paint, update and input to them.
 */
public final class Config extends Widget {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int canvasWidth;
    public static Screen2 currentScreen;
    public static Panel currentDialog;
    public static ChatInput textBox;
    public static TextDialog textDialog;
    public static InputDialog inputDialog;
    /** The login screen and the screen that picks the language on the first start. */
    public static LoginScreen loginScreen;
    public static LanguageScreen languageScreen;
    /** The connection to the game's server. */
    public static Manager session;
    /** The quest condition chosen to be turned in while the helpers run, or null. */
    public static Condition condition;
    /** Key states by key number: 0-9 the digits, 2/4/6/8 the arrows, 5 fire, 12 and 13 the soft keys. */
    public static boolean[] keyPressed;
    public static boolean[] keyHeld;
    public static boolean touchScreen;
    public static boolean pointerDown;
    public static boolean pointerClicked;
    public static int pointerX;
    public static int pointerY;
    /** Where the pointer went down, and its last three positions, newest last. */
    public static int pressX;
    public static int pressY;
    public static Rect[] pointerHistory;
    /** Input is held while an effect that locks it plays. */
    public static boolean inputLocked;
    /** Set while the client waits for the server's answer to a choice. */
    public static boolean waiting;
    /** Client settings sent with the client info and read by the world. */
    public static boolean fullScreen = true;
    public static boolean soundEnabled;
    public static boolean effectsOn = true;
    public static boolean regenOn = true;
    public static boolean disableTiles;
    public static boolean tallSoftKeys;
    /** A text field opens the phone's text box as soon as it shows. */
    public static boolean autoOpen = true;
    public static int state;
    /** Frames since the start. */
    public static int frameCount;
    public static Image[] cornerImages;
    public static int cornerWidth;
    public static int cornerHeight;
    /**
     * drawBackground picks by state modulo the 9 entries, so state 10 uses index 1. state must not
     * be negative.
     */
    private static final int[] backgroundColors = {0x0b1d3a, 0x1f4f8f, 0x4d8fd0, 0x8fc4ef, 0x6fa8dc, 0xe8a85c, 0x7b5aa6, 0x2e3b6e, 0x123b2c};
    private final ScaledGraphics graphics = new ScaledGraphics();

    static {
        Static.regClass(39);
        cinitclone();
    }

    /** Takes the canvas size; touch input is on where the device has a pointer. */
    public Config(GameCanvas canvas) {
        // Screen and canvas width start equal. A second Config overwrites all these statics.
        screenWidth = canvasWidth = canvas.getScreenWidth();
        screenHeight = canvas.getScreenHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        touchScreen = canvas.hasPointerEvents();
        textDialog = new TextDialog();
        textBox = ChatInput.getInstance();
        inputDialog = new InputDialog();
        session = Manager.getInstance();
        resetScreens();
        cornerWidth = 8;
        cornerHeight = 8;
        // Both corner images are blank, one 8x8 and one 16x8.
        cornerImages = new Image[] {Resources.blank(cornerWidth, cornerHeight), Resources.blank(16, 8)};
    }

    public static boolean isPointerIn(int x, int y, int width, int height) {
        // Both bounds are inclusive, so x = 0 with width 10 accepts 0 to 10, which is 11 pixels.
        return pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static void resetKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
            keyHeld[i] = false;
        }
    }

    public static void resetPointer() {
        pointerDown = false;
        pointerClicked = false;
    }

    public static void drawBackground(ScaledGraphics g) {
        g.setColor(backgroundColors[state % backgroundColors.length]);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    /** A small arrow pointing down at (x, y). */
    public static void drawIndicator(int x, int y, ScaledGraphics g) {
        // Rows of 7, 5, 3 and 1 pixels, each one lower and centred on x, so the tip is at y + 3.
        g.setColor(Drawing.highlightColor);
        for (int i = 0; i < 4; i++) {
            g.fillRect(x - 3 + i, y + i, 7 - 2 * i, 1);
        }
    }

    /** What handles the buttons that belong to no screen. */
    public static Listener getButtonStyle() {
        return ActionDispatcher.getInstance();
    }

    /** Builds the screens again, in the labels of the language now chosen. */
    public static void resetScreens() {
        loginScreen = new LoginScreen();
        languageScreen = new LanguageScreen();
    }

    /** Drops the screen shown and the dialog over it before another screen shows. */
    public static void clearScreen() {
        currentScreen = null;
        currentDialog = null;
    }

    /** Back to the state of a fresh start before logging in again: no keys, no pointer, no dialog. */
    public static void resetState() {
        // The current screen is kept. Only input, the dialog and waiting are reset.
        resetKeys();
        resetPointer();
        currentDialog = null;
        waiting = false;
    }

    /** Presses the centre button of the dialog shown, if there is one. */
    public static void confirm() {
        // Does nothing when no dialog is shown or it has no centre button.
        if (currentDialog != null && currentDialog.centerButton != null) {
            currentDialog.centerButton.perform();
        }
    }

    /** Asks the canvas to paint again now. */
    public static void advance() {
        GameCanvas.instance.repaint();
    }

    /** Reads the settings that change the world's look again. */
    public static void reloadSettings() {
        FilterSettings.loadSettings();
    }

    /** The world screen, whose layer shows the map's splashes and marks. */
    public static Assets getMapLayer() {
        return Assets.getInstance();
    }

    /** Marks the tile at (x, y) of the map layer. */
    public static void markTile(int x, int y) {
        GameMode.openTile(x, y);
    }

    /** A waiting message that stays until the answer comes. */
    public static void showWaiting(String message) {
        ActionDispatcher.showDialog(message, null);
    }

    public static void showError(String message) {
        ActionDispatcher.showDialog(message, ActionDispatcher.createButton(Strings.closeLabel, 999));
    }

    /** A small turning mark at (x, y): one of eight dots lit by the frame count. */
    public static void drawSpinner(int x, int y, ScaledGraphics g) {
        // The lit dot moves one step per frame and comes round every 8 frames.
        for (int i = 0; i < 8; i++) {
            g.setColor(i == frameCount % 8 ? 0xffffff : 0x606060);
            g.fillRect(x + MathUtil.cos(i * 45) * 5 / 1024 - 1, y + MathUtil.sin(i * 45) * 5 / 1024 - 1, 2, 2);
        }
    }

    public static void closeDialog() {
        currentDialog = null;
        resetPointer();
    }

    /** Maps a MIDP key code to its key number, or -1. */
    private static int keyIndex(int keyCode) {
        // Digits and arrows share slots 2, 4, 6 and 8, and fire shares 5, so reading a slot cannot
        // tell them apart. Slots 10 and 11 are never set.
        if (keyCode >= '0' && keyCode <= '9') return keyCode - '0';
        switch (keyCode) {
            // These negative codes are device specific. Any other code gives -1 and the key is
            // ignored.
            case -1: return 2;
            case -2: return 8;
            case -3: return 4;
            case -4: return 6;
            case -5: return 5;
            case -6: return 12;
            case -7: return 13;
        }
        return -1;
    }

    protected final void paint(Graphics g) {
        this.graphics.graphics = g;
        // The dialog is painted after the screen so it lies on top.
        if (currentScreen != null) currentScreen.paint(this.graphics);
        if (currentDialog != null) {
            // over the whole screen, whatever clip the screen left
            MathUtil.translateView(this.graphics);
            currentDialog.paint(this.graphics);
        }
    }

    protected final void update() {
        frameCount++;
        // The dialog takes the input while it is up, the screen otherwise.
        if (currentDialog != null) {
            currentDialog.update();
        } else if (currentScreen != null) {
            currentScreen.handleInput();
        }
        // The screen keeps ticking even while a dialog takes the input.
        if (currentScreen != null) currentScreen.onTick();
        // A click that nothing took ends with the frame, which is painted once.
        if (pointerClicked) resetPointer();
        GameCanvas.instance.frame();
    }

    protected final void keyPressed(int keyCode) {
        int i = keyIndex(keyCode);
        if (i < 0) return;
        keyPressed[i] = true;
        keyHeld[i] = true;
        // Only real digit keys reach onKey, with numbers 0-9. Arrows and fire are not passed,
        // though they share slots.
        if (keyCode >= '0' && keyCode <= '9' && currentScreen != null) currentScreen.onKey(i);
    }

    protected final void keyReleased(int keyCode) {
        int i = keyIndex(keyCode);
        // Only held is cleared. keyPressed stays set until resetKeys.
        if (i >= 0) keyHeld[i] = false;
    }

    /** Takes the pointer's position and keeps the last three. */
    private static void movePointer(int x, int y) {
        pointerX = x;
        pointerY = y;
        // The oldest position drops out. Each entry is a new Rect, so stored positions do not
        // change later.
        pointerHistory[0] = pointerHistory[1];
        pointerHistory[1] = pointerHistory[2];
        pointerHistory[2] = new Rect(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        movePointer(x, y);
        pressX = x;
        pressY = y;
        pointerDown = true;
        // A new press cancels a click nothing has taken yet.
        pointerClicked = false;
    }

    protected final void pointerDragged(int x, int y) {
        movePointer(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        movePointer(x, y);
        // pointerDown is not cleared here. The resetPointer at the end of the next update clears
        // both.
        pointerClicked = true;
    }

    public static void cinitclone() {
        keyPressed = new boolean[14];
        keyHeld = new boolean[14];
        // History starts with three empty Rects so the shift never reads null.
        pointerHistory = new Rect[] {new Rect(), new Rect(), new Rect()};
    }

    /**
     * The arrays are dropped too, so key and pointer events fail until cinitclone runs again.
     */
    public static void clears() {
        currentScreen = null;
        currentDialog = null;
        textBox = null;
        textDialog = null;
        inputDialog = null;
        loginScreen = null;
        languageScreen = null;
        session = null;
        condition = null;
        pointerHistory = null;
        keyPressed = null;
        keyHeld = null;
        cornerImages = null;
    }
}
