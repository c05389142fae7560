package game3;

/**
 * The chain drawn when a skill hits several targets: a jagged line from the first target through
 * up to six others, in the caster's name colour, shown for a few frames.
 */
public final class Targeting extends Entity {
    /** Frames a chain stays on screen. */
    private static final int LIFETIME = 6;

    private int[] xs;
    private int[] ys;
    private int colour;
    private int ttl;

    /**
     * Shows a chain from start through each of points (Rect used as x/y points) in order.
     */
    public static void show(ObjectList points, Rect start, int colour) {
        Targeting t = new Targeting();
        int n = points.size();
        // One more point than targets: the start, then each target. An empty list leaves a single
        // point and draws no link.
        t.xs = new int[n + 1];
        t.ys = new int[n + 1];
        t.xs[0] = start.x;
        t.ys[0] = start.y;
        for (int i = 0; i < n; i++) {
            Rect p = (Rect) points.elementAt(i);
            t.xs[i + 1] = p.x;
            t.ys[i + 1] = p.y;
        }
        t.colour = colour;
        t.ttl = LIFETIME;
        // The shared entity list drives update and render, and update() takes the chain out of it
        // again.
        Entity.sprites.addElement(t);
    }

    @Override
    public final void update() {
        // ttl starts at LIFETIME (6), so the chain is removed on the sixth update after show().
        if (--ttl <= 0) {
            Entity.sprites.removeElement(this);
        }
    }

    @Override
    public final void render(ScaledGraphics g) {
        g.setColor(colour);
        // Links join the points 10 pixels above the targets' feet. Each bends once at its middle,
        // offset by up to 6 pixels, new every frame.
        for (int i = 0; i + 1 < xs.length; i++) {
            int mx = (xs[i] + xs[i + 1]) / 2 + MathIo.randomInt(13) - 6;
            int my = (ys[i] + ys[i + 1]) / 2 - 10 + MathIo.randomInt(13) - 6;
            g.drawLine(xs[i], ys[i] - 10, mx, my);
            g.drawLine(mx, my, xs[i + 1], ys[i + 1] - 10);
        }
    }
}
