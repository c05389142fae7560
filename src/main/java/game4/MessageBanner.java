/*
 * Shows queued notices one at a time in a strip across the top of the screen. tick() drives a
 * state machine: slide in from the right (0), hold for the notice's duration (2), scroll out to
 * the left (3), pause 10 ticks (4), then take the next queued notice (5). enqueue() drops exact
 * repeats and merges a message into the shown or last queued notice when both share their first 8
 * characters. render() draws only while a notice is current, and it uses displayTime as the strip
 * height in pixels. All state is static; clears() nulls the queue and cinitclone() rebuilds it
 * with the starting values.
 */
package game4;

public final class MessageBanner {

    private static SynchronizedVector queue;
    public static Notice current;
    private static int state;
    private static int stateTicks;
    private static int scrollX;
    private static int currentWidth;
    private static int targetX;
    public static int displayTime;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void cinitclone() {
        queue = new SynchronizedVector();
        state = 5;
        targetX = 2;
        displayTime = 15;
    }

    public static void render(ScaledGraphics g) {
        int width = GameCanvas.width;
        if (current != null) {
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

            if (!GameCanvas.compact) {
                Panels.drawPanel(-6, -4, width + 10, displayTime + 8, g);
            } else {
                g.setColor(0x000000);
                g.fillRect(0, 0, width, displayTime);
            }

            g.setClip(0, 0, width, displayTime + 5);
            current.font.drawText(g, current.text, scrollX, 5, 0);
        }
    }

    public static void tick() {
        // In compact mode the strip height is set back to 20 on every tick, so the 0 set while
        // idle lasts only until the next tick.
        if (GameCanvas.compact) {
            displayTime = 20;
        }

        if (state == 0) {
            int diff = targetX - scrollX;
            // Moves a third of the remaining distance each tick; from 240 toward target 2 the
            // first step gives 240 + (-238 / 3) = 240 - 79 = 161.
            scrollX += diff / 3;
            // Once the text is within 3 pixels of the target, or past it, the position snaps to
            // target+2 and the hold begins.
            if (scrollX - targetX < 3) {
                scrollX = targetX + 2;
                state = 2;
                stateTicks = 0;
                return;
            }
            return;
        }
        if (state == 2) {
            stateTicks++;
            if (stateTicks > current.duration) {
                state = 3;
                stateTicks = 0;
            }
            return;
        }
        if (state == 3) {
            // The text moves 6 pixels a tick while its right end is left of width-160 past the
            // target, and 2 otherwise, so long text leaves slowly and speeds up near its end.
            if (scrollX + currentWidth < targetX + GameCanvas.width - 160) {
                scrollX -= 6;
            } else {
                scrollX -= 2;
            }

            // Scrolling ends only when the whole text has passed left of targetX.
            if (scrollX + currentWidth < targetX) {
                state = 4;
                stateTicks = 0;
            }
            return;
        }
        if (state == 4) {
            stateTicks++;
            if (stateTicks > 10) {
                state = 5;
                stateTicks = 0;
            }
            return;
        }
        if (state == 5) {
            if (queue.size() > 0) {
                Notice pending = (Notice) queue.firstElement();
                queue.removeElementAt(0);
                // A queued notice with the same text as the one just shown is discarded; state
                // stays 5, so the next tick tries the following notice.
                if (current == null || !pending.text.equals(current.text)) {
                    current = pending;
                    currentWidth = current.font.textWidth(current.text);
                    stateTicks = 0;
                    state = 0;
                    scrollX = GameCanvas.width;
                }
                return;
            }
            // With nothing queued the banner hides, and in compact mode the strip height drops to
            // 0.
            current = null;
            if (GameCanvas.compact) {
                displayTime = 0;
            }
        }
    }

    public static void enqueue(String text, int duration, Font font) {
        boolean skip = false;
        String message = text;

        // Skips text equal to the shown notice or to the last queued one; duplicates further back
        // in the queue are still added.
        if (current != null
                && current.text != null
                && text.equals(current.text)) {
            skip = true;
        } else if (queue.size() > 0 && message.equals(((Notice) queue.lastElement()).text)) {
            skip = true;
        } else if (message.length() >= 8) {
            int i;
            // Merging into the shown notice happens only before it starts scrolling out (state
            // below 3).
            if (current != null && current.text != null && state < 3 && current.text.length() >= 8 && message.substring(0, 8).equals(current.text.substring(0, 8))) {
                i = 7;
                // The index starts at 7 and advances while the characters match, so the suffix is
                // what follows the common prefix; "Received gold" then "Received gems" becomes
                // "Received gold, ems".
                for (; i < message.length() && i < current.text.length() && message.charAt(i) == current.text.charAt(i); i++) {
                }
                String suffix = message.substring(i, message.length());
                current.text += ", " + suffix;
                // In the hold state, resetting stateTicks restarts the full duration for the
                // merged text; a notice still sliding in keeps sliding.
                state = state == 0 ? 0 : 2;
                stateTicks = 0;
                skip = true;
            } else if (queue.size() > 0) {
                String last = ((Notice) queue.lastElement()).text;
                if (last.length() >= 8 && message.substring(0, 8).equals(last.substring(0, 8))) {
                    i = 7;
                    for (; i < message.length() && i < last.length() && message.charAt(i) == last.charAt(i); i++) {
                    }
                    String suffix = message.substring(i, message.length());
                    ((Notice) queue.lastElement()).text = last + ", " + suffix;
                    skip = true;
                }
            }
        }
        if (!skip) {
            // On a 128-pixel-wide screen, text settles at x=1 instead of 2.
            if (GameCanvas.width == 128) {
                targetX = 1;
            }
            // With more than 10 queued notices the oldest is dropped before the add, so the queue
            // never holds more than 11.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            Notice newNotice = new Notice(text, font, duration);
            queue.addElement(newNotice);
        }
    }

    public static void clears() {
        queue = null;
        current = null;
        state = 0;
        stateTicks = 0;
        scrollX = 0;
        currentWidth = 0;
        targetX = 0;
        displayTime = 0;
    }
}
