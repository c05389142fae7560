/*
 * Shows text above an actor as a rounded bubble in the overlay lists, either as one bubble or as a
 * chain of pages. show splits the text on newlines; a text with several lines becomes the static
 * current chain, whose Button raises event 8000 into onEvent to replace the bubble with the next
 * page. Each bubble claims its actor by writing itself into target.state. update removes a bubble
 * from both overlay lists once the actor's state points elsewhere or is cleared, or once its
 * lifetime runs out.
 */
package game2;

public final class SpeechBubble extends Overlay implements CommandListener2
{
    private int   width      = 100;
    private int   lifetime;
    private int   riseOffset;
    private String[] lines;
    private int   anchorX;
    private int   anchorY;
    private int   anchorHeight;
    private Actor target;
    private int   pageIndex;
    private String[] pages;
    public Button timer;
    public static SpeechBubble current;

    static
    {
        Static.regClass(15);
        cinitclone();
    }

    public static void show(String text, Actor actor)
    {
        String[] parts;

        // A single part gives a plain bubble that is not stored in current and has no timer, so it
        // ends only through its lifetime or its actor's state.
        if ((parts = TrigMath.splitString(text, "\n", 0)).length == 1)
        {
            SpeechBubble.create(parts[0], 1000, actor);
        }
        else
        {
            SpeechBubble.current = SpeechBubble.create(parts[0], 1000, actor);
            SpeechBubble.current.pageIndex = 0;
            SpeechBubble.current.pages = parts;
            // The Button reports event 8000 to this first bubble, and later pages reuse the same
            // Button. onEvent therefore works on the static current, not on the bubble that
            // receives the event.
            SpeechBubble.current.timer = new Button(Strings.nextLabel, SpeechBubble.current, 8000, null);
        }
    }

    public static SpeechBubble create(String text, int lifetime, Actor target)
    {
        SpeechBubble bubble = new SpeechBubble();

        // Width is 100 by default and 64 for text under 10 characters. On a 128-wide screen it is
        // 128 whatever the length. Lines wrap to the width minus 10.
        if (text.length() < 10)
        {
            bubble.width = 64;
        }

        if (Game.screenWidth == 128)
        {
            bubble.width = 128;
        }

        bubble.lines = Fonts.wrapFont.splitToWidth(text, bubble.width - 10);
        bubble.lifetime = lifetime;
        bubble.target = target;
        bubble.anchorX = target.posX;
        bubble.anchorY = target.posY;
        // Writing the bubble into target.state makes any older bubble of the same actor remove
        // itself on its next update.
        target.state = bubble;
        // riseOffset drops by one per update down to 1, so the bubble slides up 6 pixels over its
        // first 6 updates.
        bubble.riseOffset = 7;
        Overlay.items.addElement(bubble);
        return bubble;
    }

    @Override
    public final void update()
    {
        if (this.target != null)
        {
            this.anchorX = this.target.posX;
            this.anchorY = this.target.posY;
            // anchorHeight is set only here, so before the first update the bubble is placed as if
            // the actor had zero height.
            this.anchorHeight = this.target.baseHeight + 10;
        }

        if (this.lifetime > 0)
        {
            --this.lifetime;
        }

        if (this.riseOffset > 1)
        {
            --this.riseOffset;
        }

        // With lifetime 1000 the bubble is dropped in its 1000th update at the latest. A null
        // target skips both state checks.
        if (this.target != null && this.target.state != null && this.target.state != this || this.target != null && this.target.state == null || this.lifetime == 0)
        {
            Overlay.queued.removeElement(this);
            Overlay.items.removeElement(this);
        }
    }

    @Override
    public final void draw(ScaledGraphics g)
    {
        int x = this.anchorX;
        int y = this.anchorY;
        g.setColor(16777215);
        // The fill is one pixel wider and taller than the outline below, so it covers the pixels
        // that drawRoundRect paints at its right and bottom edges.
        g.fillRoundRect(x - this.width / 2 - 1, y - this.anchorHeight - 15 + this.riseOffset - this.lines.length * 12 - 10, this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - this.width / 2 - 1, y - this.anchorHeight - 15 + this.riseOffset - this.lines.length * 12 - 10, this.width + 1, (this.lines.length + 1) * 12, 12, 12);
        Draw.drawSprite(g, 941, x - 3, y - this.anchorHeight - 15 + this.riseOffset + 2, 0, 17);

        for (int i = 0; i < this.lines.length; ++i)
        {
            Fonts.textFont.drawString(g, this.lines[i], x, y - this.anchorHeight - 15 + this.riseOffset + i * 12 - this.lines.length * 12 - 4, 2);
        }
    }

    @Override
    public final void onEvent(int event, Object arg)
    {
        if (event == 8000)
        {
            int previous;
            int next = (previous = current.pageIndex) + 1;

            // On the last page the actor's state is cleared, and the bubble on screen then removes
            // itself on its next update.
            if (next >= current.pages.length)
            {
                current.target.state = null;
                current = null;
            }
            else
            {
                SpeechBubble nextBubble = SpeechBubble.create(current.pages[next], 1000, current.target);
                nextBubble.pageIndex = next;
                nextBubble.pages = current.pages;
                nextBubble.timer = current.timer;
                current = nextBubble;
            }
        }
    }
    public static void cinitclone()
    {
    }
    public static void clears()
    {
        current = null;
    }
}
