package app.game2;

/**
 * One-line notice bar at the top of the screen. Queued notices are shown one at a time: state 0
 * slides in, 2 holds, 3 slides out, 4 pauses, 5 takes the next one.
 */
public final class ToastManager {
    private static SyncVector queue;
    public static Notice current;
    private static int state;
    private static int counter;
    private static int offsetX;
    private static int width;
    private static int targetX;
    public static int barHeight;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public static void cinitclone() {
        queue = new SyncVector();
        // Starting in state 5 makes the first update pull from the queue.
        state = 5;
        targetX = 2;
        barHeight = 15;
    }

    public static void paint(ScaledGraphics g) {
        int w = GameCanvas.canvasWidth;
        if (current != null) {
            g.setClip(0, 0, GameCanvas.canvasWidth, GameCanvas.canvasHeight);
            if (!GameCanvas.compact) {
                UiPainter.drawPanel(-6, -4, w + 10, barHeight + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(0, 0, w, barHeight);
            }
            g.setClip(0, 0, w, barHeight + 5);
            current.font.drawString(g, current.text, offsetX, 5, 0);
        }
    }

    public static void update() {
        if (GameCanvas.compact) {
            barHeight = 20;
        }
        if (state == 0) {
            // Eases toward targetX by a third of the gap per tick. From 240 to 2 this gives 240 ->
            // 161 -> 108 -> ...
            offsetX += (targetX - offsetX) / 3;
            if (offsetX - targetX < 3) {
                offsetX = targetX + 2;
                state = 2;
                counter = 0;
                return;
            }
            return;
        }
        if (state == 2) {
            counter++;
            // duration counts update ticks.
            if (counter > current.duration) {
                state = 3;
                counter = 0;
                return;
            }
            return;
        }
        if (state == 3) {
            // Moves 6 px per tick while the text's right end is left of canvas width + targetX -
            // 160, otherwise 2 px. The slide ends once the right end passes targetX.
            if (offsetX + width < (targetX + GameCanvas.canvasWidth) - 160) {
                offsetX -= 6;
            } else {
                offsetX -= 2;
            }
            if (offsetX + width < targetX) {
                state = 4;
                counter = 0;
                return;
            }
            return;
        }
        if (state == 4) {
            counter++;
            if (counter > 10) {
                state = 5;
                counter = 0;
                return;
            }
            return;
        }
        if (state == 5) {
            if (queue.size() <= 0) {
                current = null;
                if (GameCanvas.compact) {
                    // In compact mode the bar collapses to 0 px when idle, although every update
                    // first sets it to 20.
                    barHeight = 0;
                    return;
                }
                return;
            }
            Notice notice = (Notice) queue.firstElement();
            queue.removeElementAt(0);
            // A notice repeating the one just shown is discarded. The state stays 5, so the next
            // update tries the following entry.
            if (current != null && notice.text.equals(current.text)) {
                return;
            }
            current = notice;
            width = current.font.width(current.text);
            counter = 0;
            state = 0;
            offsetX = GameCanvas.canvasWidth;
        }
    }

    /**
     * Drops text equal to the shown or last queued notice. Text of 8+ chars sharing the first 8
     * with either is merged instead: the tail from the first difference at or after index 7 is
     * appended after ", ". So "Picked up A" + "Picked up B" gives "Picked up A, B".
     */
    public static void enqueue(String text, int duration, Fonts font) {
        String pfx;
        boolean dup;
        if (current != null && current.text != null && text.equals(current.text)) {
            dup = true;
        } else if (queue.size() > 0 && text.equals(((Notice) queue.lastElement()).text)) {
            dup = true;
        } else if (text.length() >= 8) {
            // Merging into the shown notice only happens before it starts sliding out (state < 3),
            // and restarts its hold time.
            if (current != null && current.text != null && state < 3 && current.text.length() >= 8
                    && text.substring(0, 8).equals(current.text.substring(0, 8))) {
                // same prefix as the notice on screen: append the differing tail to it
                int idx2 = 7;
                while (idx2 < text.length() && idx2 < current.text.length() && text.charAt(idx2) == current.text.charAt(idx2)) {
                    idx2++;
                }
                String tail2 = text.substring(idx2, text.length());
                current.text = new StringBuilder(String.valueOf(current.text)).append(", ").append(tail2).toString();
                state = state == 0 ? 0 : 2;
                counter = 0;
                dup = true;
            } else if (queue.size() > 0 && (pfx = ((Notice) queue.lastElement()).text).length() >= 8
                    && text.substring(0, 8).equals(pfx.substring(0, 8))) {
                // same prefix as the last queued notice: append the differing tail to it
                int idx2 = 7;
                while (idx2 < text.length() && idx2 < pfx.length() && text.charAt(idx2) == pfx.charAt(idx2)) {
                    idx2++;
                }
                String tail = text.substring(idx2, text.length());
                ((Notice) queue.lastElement()).text = new StringBuffer(String.valueOf(pfx)).append(", ").append(tail).toString();
                dup = true;
            } else {
                dup = false;
            }
        } else {
            dup = false;
        }
        if (dup) {
            return;
        }
        if (GameCanvas.canvasWidth == 128) {
            targetX = 1;
        }
        // More than 10 waiting drops the oldest, so at most 11 are queued.
        if (queue.size() > 10) {
            queue.removeElementAt(0);
        }
        queue.addElement(new Notice(text, font, duration));
    }

    /**
     * Leaves queue null, so cinitclone must run again before update or enqueue.
     */
    public static void clears() {
        queue = null;
        current = null;
        state = 0;
        counter = 0;
        offsetX = 0;
        width = 0;
        targetX = 0;
        barHeight = 0;
    }
}
