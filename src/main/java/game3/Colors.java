/*
 * Fonts with a colour: each instance pairs a MIDP system font of a given style and size with an
 * RGB colour, and the statics name the ones in use. drawString moves x by the measured text width
 * for right or centre alignment, then draws at coordinates multiplied by ScaledGraphics.scale. The
 * outlined variant paints the second font four times around the text before the text itself.
 * cinitclone builds every static and clears sets them all to null, so nothing may draw between the
 * two until cinitclone runs again.
 */
package game3;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The program's fonts: a system font with a colour. A string is drawn left (0), right (1) or
 * centred (2) on x, with an outline in a second font's colour where one is given.
 */
public final class Colors {
    public static Colors normal;
    public static Colors large;
    public static Colors font;
    public static Colors defaultFont;
    public static Colors smallFont;
    public static Colors titleFont;
    public static Colors menuFont;
    public static Colors infoFont;
    public static Colors borderFont;
    public static Colors textColor;
    public static Colors wrapper;
    public static Colors descriptionFont;
    public static Colors textFont;
    public static Colors subFont;
    public static Colors labelFont;
    public static Colors lineFont;
    public static Colors bodyFont;
    public static Colors nameFont;
    public static Colors highlightFont;
    /** Outline and line colours. */
    public static Colors nameColor;
    public static Colors chatColor;
    public static Colors highlightColor;
    public static Colors highlight;
    public static Colors WARNING;
    public static Colors stepFont1;
    public static Colors stepFont2;
    public static Colors stepFont3;
    public static Colors stepFont4;
    public static Colors stepFont5;
    public static Colors stepFont6;

    private final Font face;
    private final int color;

    static {
        Static.regClass(51);
        cinitclone();
    }

    /**
     * The face is always FACE_SYSTEM; style and size take the Font.STYLE_* and Font.SIZE_*
     * constants, as cinitclone passes them.
     */
    private Colors(int color, int style, int size) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public final int getHeight() {
        return this.face.getHeight();
    }

    public final int stringWidth(String text) {
        return this.face.stringWidth(text);
    }

    public final void drawString(ScaledGraphics g, String text, int x, int y, int align) {
        // Any align other than 1 or 2 leaves x as the left edge. For example, centring text 40
        // wide at x = 100 starts it at 80.
        if (align == 1) {
            x -= this.face.stringWidth(text);
        } else if (align == 2) {
            x -= this.face.stringWidth(text) / 2;
        }
        g.graphics.setFont(this.face);
        g.setColor(this.color);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so y is the top of the text, and the
        // alignment is already applied to x above.
        g.graphics.drawString(text, x * ScaledGraphics.scale, y * ScaledGraphics.scale, 20);
    }

    public final void drawString(ScaledGraphics g, String text, int x, int y, int align, Colors outline) {
        // The four copies sit one unit left, right, up and down, each with the same alignment; the
        // main text is drawn last so it covers their centre and only a rim shows.
        outline.drawString(g, text, x - 1, y, align);
        outline.drawString(g, text, x + 1, y, align);
        outline.drawString(g, text, x, y - 1, align);
        outline.drawString(g, text, x, y + 1, align);
        drawString(g, text, x, y, align);
    }

    /** Breaks text at spaces and newlines into lines no wider than width. */
    public final String[] splitToWidth(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        // The loop runs one step past the end, so the last word goes through the same path as
        // words ended by a space. A single word wider than width still stays whole on its own
        // line. Tracing "ab cd" where only "ab" fits: i=2 sets line "ab"; at i=5 "ab cd" is too
        // wide, so "ab" is stored and line becomes "cd"; after the loop "cd" is stored.
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && text.charAt(i) != ' ' && text.charAt(i) != '\n') {
                continue;
            }
            String word = text.substring(start, i);
            if (line.length() > 0 && this.face.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            // A newline stores the line at once, even if it is empty, so "\n\n" gives three lines.
            // Empty text gives one empty line.
            if (i < text.length() && text.charAt(i) == '\n') {
                lines.addElement(line);
                line = "";
            }
            start = i + 1;
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void cinitclone() {
        normal = new Colors(0xffffff, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        large = new Colors(0xffffff, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        font = new Colors(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // These names share the `normal` instance rather than building their own, so they can't
        // differ in font or colour.
        defaultFont = normal;
        smallFont = normal;
        titleFont = new Colors(0xffd200, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        menuFont = new Colors(0xffffff, Font.STYLE_BOLD, Font.SIZE_SMALL);
        infoFont = new Colors(0xffff00, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        borderFont = new Colors(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        textColor = new Colors(0x000000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        wrapper = font;
        descriptionFont = normal;
        textFont = normal;
        subFont = normal;
        labelFont = normal;
        lineFont = normal;
        bodyFont = normal;
        nameFont = new Colors(0xffffff, Font.STYLE_BOLD, Font.SIZE_SMALL);
        highlightFont = new Colors(0xffff00, Font.STYLE_BOLD, Font.SIZE_SMALL);
        nameColor = borderFont;
        chatColor = new Colors(0x303030, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        highlightColor = new Colors(0x6e3d00, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        highlight = new Colors(0x00ff00, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        WARNING = new Colors(0xff4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont1 = new Colors(0xffffff, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont2 = new Colors(0x00ff00, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont3 = new Colors(0x00c0ff, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont4 = new Colors(0xff80ff, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont5 = new Colors(0xffa000, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        stepFont6 = new Colors(0xff4040, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /**
     * Every field is set to null, the shared ones included, so any drawString through these names
     * fails until cinitclone rebuilds them.
     */
    public static void clears() {
        normal = large = font = defaultFont = smallFont = titleFont = menuFont = infoFont = null;
        borderFont = textColor = wrapper = descriptionFont = null;
        textFont = subFont = labelFont = lineFont = bodyFont = nameFont = highlightFont = null;
        nameColor = chatColor = highlightColor = highlight = WARNING = null;
        stepFont1 = stepFont2 = stepFont3 = stepFont4 = stepFont5 = stepFont6 = null;
    }
}
