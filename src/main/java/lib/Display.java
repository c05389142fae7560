package lib;

import javax.microedition.midlet.MIDlet;

/**
 * The program's access to MIDP's display.
 */
public final class Display {
    /**
     * Returns the one display MIDP keeps for this MIDlet, through which every screen is set
     * current.
     */
    public static javax.microedition.lcdui.Display getDisplay(MIDlet midlet) {
        return javax.microedition.lcdui.Display.getDisplay(midlet);
    }
}
