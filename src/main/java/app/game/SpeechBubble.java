/*
 * Shows text above a character as a rounded speech bubble in the shared effect list. showText
 * splits the text at newlines into pages, and create builds one bubble per page. Each bubble
 * claims its owner by storing itself in owner.stats. Each update follows the owner, counts down
 * the lifetime, and removes the bubble once the claim changes or lifetime hits zero. For several
 * pages, a button with id 8000 calls onAction, which replaces the static current bubble with the
 * next page.
 */
package app.game;

import app.game.ActionListener;
import app.game2.Button;
import app.game2.Char;
import app.game2.Config;
import app.game.DrawUtil;
import app.game.Effect;
import app.game2.Fonts;
import app.game2.MathUtil;
import app.game2.ScaledGraphics;
import app.game2.Static;
import app.game2.Strings;

public final class SpeechBubble extends Effect implements ActionListener {

    static {
        // Registering id 15 lets Static route its cinitclone and clears switches to this class.
        Static.regClass(15);
        cinitclone();
    }

    /** Owner's y position, refreshed on every update */
    private int anchorY;
    /** Wrapped text lines of the page shown in this bubble */
    private String[] lines;
    /** Owner's x position, refreshed on every update */
    private int anchorX;
    /** Bubble width in pixels */
    private int width = 100;
    /** All pages of a multi-page text */
    private String[] pages;
    /** Index of the page shown in this bubble */
    private int pageIndex;
    /** Button that advances to the next page */
    public Button timer;

    /**
     * Bubble of the multi-page text being paged through. onAction always reads this field rather
     * than the receiver, so the shared button can keep its first listener.
     */
    public static SpeechBubble current;

    private int lifetime;
    /**
     * Starts at 7 and drops to 1 over six updates. Because it is added to every y in draw, the
     * bubble slides up 6 pixels as it appears.
     */
    private int rise;
    /**
     * Owner height plus 10, set on each update with an owner, so it is zero before the first
     * update.
     */
    private int anchorOffset;
    private Char owner;

    // -------------------------------------------------------------------------
    // Static factory
    // -------------------------------------------------------------------------

    public static void showText(String text, Char owner) {
        String[] segments = MathUtil.splitString(text, "\n", 0);
        if (segments.length == 1) {
            create(segments[0], 1000, owner);
        } else {
            current = create(segments[0], 1000, owner);
            current.pageIndex = 0;
            current.pages = segments;
            current.timer = new Button(Strings.okLabel, current, 8000, null);
        }
    }

    public static SpeechBubble create(String text, int lifetime, Char owner) {
        SpeechBubble bubble = new SpeechBubble();
        // Short text gets a 64 px bubble, but a 128 px screen forces 128 because that check runs
        // second. Text wraps 10 px narrower, for example 54 px in a 64 px bubble.
        if (text.length() < 10) bubble.width = 64;
        if (Config.screenWidth == 128) bubble.width = 128;
        bubble.lines = Fonts.lineWrapper.wrap(text, bubble.width - 10);
        bubble.lifetime = lifetime;
        bubble.owner = owner;
        bubble.anchorX = owner.posX;
        bubble.anchorY = owner.posY;
        // Claiming the owner makes any earlier bubble on it see a different owner.stats, so that
        // bubble removes itself on its next update.
        owner.stats = bubble;
        bubble.rise = 7;
        Effect.effects.addElement(bubble);
        return bubble;
    }

    // -------------------------------------------------------------------------
    // Effect update
    // -------------------------------------------------------------------------

    @Override
    public final void update() {
        if (owner != null) {
            anchorX = owner.posX;
            anchorY = owner.posY;
            anchorOffset = owner.height + 10;
        }
        if (lifetime > 0) lifetime--;
        if (rise > 1) rise--;
        // Removed when another bubble has claimed the owner, the claim was cleared, or lifetime
        // ran out. With no owner, only lifetime counts.
        if ((owner != null && owner.stats != null && owner.stats != this)
                || (owner != null && owner.stats == null)
                || lifetime == 0) {
            Effect.pending.removeElement(this);
            Effect.effects.removeElement(this);
        }
    }

    // -------------------------------------------------------------------------
    // Effect draw
    // -------------------------------------------------------------------------

    @Override
    public final void draw(ScaledGraphics canvas) {
        int x = anchorX;
        int y = anchorY;

        // White background pill
        canvas.setColor(0xFFFFFF);
        // With base = y - anchorOffset - 15 + rise, the box top is base - lines*12 - 10 and its
        // height is (lines+1)*12+1. For 2 lines the box spans base-34 to base+3, centred on x.
        canvas.fillRoundRect(x - width / 2 - 1,
                             y - anchorOffset - 15 + rise - lines.length * 12 - 10,
                             width + 2,
                             (lines.length + 1) * 12 + 1,
                             12, 12);

        // Black border
        canvas.setColor(0x000000);
        canvas.drawRoundRect(x - width / 2 - 1,
                             y - anchorOffset - 15 + rise - lines.length * 12 - 10,
                             width + 1,
                             (lines.length + 1) * 12,
                             12, 12);

        // Speech icon
        DrawUtil.drawIcon(canvas, 941, x - 3, y - anchorOffset - 15 + rise + 2, 0, 17);

        // Text lines
        for (int i = 0; i < lines.length; i++) {
            // Line i sits at base + i*12 - lines*12 - 4, so for 2 lines at base-28 and base-16,
            // inside the box and on the same centre x.
            Fonts.defaultFont.drawString(canvas, lines[i], x,
                y - anchorOffset - 15 + rise + i * 12 - lines.length * 12 - 4, 2);
        }
    }

    // -------------------------------------------------------------------------
    // Effect message
    // -------------------------------------------------------------------------

    @Override
    public final void onAction(int key, Object data) {
        if (key == 8000) {
            int nextPage = current.pageIndex + 1;
            // After the last page, clearing owner.stats makes the final bubble remove itself on
            // its next update. With 3 pages, the third press ends here.
            if (nextPage >= current.pages.length) {
                current.owner.stats = null;
                current = null;
                return;
            }
            // create reassigns owner.stats, so the previous page's bubble removes itself on its
            // next update, while the pages and the button carry over to the new bubble.
            SpeechBubble next = create(current.pages[nextPage], 1000, current.owner);
            next.pageIndex = nextPage;
            next.pages = current.pages;
            next.timer = current.timer;
            current = next;
        }
    }

    public static void cinitclone() {}
    /**
     * Forgets the bubble being paged; bubbles already in the effect list are not touched here.
     */
    public static void clears()   { current = null; }
}
