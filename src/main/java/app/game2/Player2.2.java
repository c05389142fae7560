package app.game2;

public class Player2 extends BattleEntity
{
    public Player2 prev;
    public Player2 next;
    public boolean dead;
    public long lastActionTime;
    public int posX = 24, posY = 24;
    public int mode = 5;
    public int facing = 1;
    public int cooldown;
    public long expTotal;
    public int counter;
    public boolean isPlayer;
    public Item[] equipment;
    public SyncVector mapObjects = new SyncVector();
    public short weaponId = -1;
    private int focusSlot = -1;
    public int effectFrame2 = -1;
    private Animation focusCs;
    public Animation activeCs;
    private int phase;

    // Picks the five glow frame ids for weapon 425, 426 or 427, taken from equipment slot 13
    // for the player or from weaponId otherwise. Returns null in any mode other than
    // 1, 2, 6, 10 or 11, or when no such weapon is held.
    private int[] frameIds()
    {
        if (mode != 6 && mode != 1 && mode != 2 && mode != 10 && mode != 11)
            return null;
        int[] frames = null;
        if (isPlayer)
        {
            // For a player, equipment must be non-null with at least 14 slots.
            if (equipment[13] != null)
            {
                if (equipment[13].template.id == 425)
                    frames = new int[]{1687, 1688, 1689, 1690, 1691};
                else if (equipment[13].template.id == 426)
                    frames = new int[]{1682, 1683, 1684, 1685, 1686};
                else if (equipment[13].template.id == 427)
                    frames = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        else
        {
            if (weaponId == -1)
                return null;
            if (weaponId == 425)
                frames = new int[]{1687, 1688, 1689, 1690, 1691};
            else if (weaponId == 426)
                frames = new int[]{1682, 1683, 1684, 1685, 1686};
            else if (weaponId == 427)
                frames = new int[]{1677, 1678, 1679, 1680, 1681};
        }
        return frames;
    }

    // Cycles through the first four glow frames by the canvas tick, shifting each one slightly.
    public final void drawBadge(Graphics2 G, int x, int y)
    {
        int[] frames;
        if ((frames = frameIds()) != null)
        {
            int frame;
            // tick % 13 runs 0 to 12, so frames[0] shows for 3 ticks (10 to 12), frames[1] and
            // frames[2] for 3 each, and frames[3] for 4 (0 to 3).
            if ((frame = GameCanvas.tick % 13) > 9)
                Drawer.drawImage(G, frames[0], x, y, 0, 33);
            else if (frame > 6)
                Drawer.drawImage(G, frames[1], x, y + 2, 0, 33);
            else if (frame > 3)
                Drawer.drawImage(G, frames[2], x - 2, y + 1, 0, 33);
            else
                Drawer.drawImage(G, frames[3], x - 2, y, 0, 33);
        }
    }

    // Same frame cycle, drawn with a transform and anchor chosen by the facing direction.
    private void drawFacing(Graphics2 G, int x, int y)
    {
        int[] frames;
        if ((frames = frameIds()) != null)
        {
            // Any facing other than 1 gets offsetX 5, and any other than -1 gets offsetY 36.
            int offsetX = facing == 1 ? 6 : 5, offsetY = facing == -1 ? 40 : 36, frame;
            if ((frame = GameCanvas.tick % 13) > 9)
                Drawer.drawImage(G, frames[0], x, y, offsetX, offsetY);
            else if (frame > 6)
                Drawer.drawImage(G, frames[1], x, y, offsetX, offsetY);
            else if (frame > 3)
                Drawer.drawImage(G, frames[2], x, y, offsetX, offsetY);
            else
                Drawer.drawImage(G, frames[3], x, y, offsetX, offsetY);
        }
    }

    // Draws the fifth frame of the glow set.
    public final void drawShadow(Graphics2 G, int x, int y)
    {
        int[] frames;
        if ((frames = frameIds()) != null)
            Drawer.drawImage(G, frames[4], x - 2, y, 0, 33);
    }

    // Returns the index in World.entities of the entity whose cooldown equals type, or -1.
    public static int indexOfType(int type)
    {
        for (int index = 0; index < World.entities.size(); index++)
            if (((Player2) World.entities.elementAt(index)).cooldown == type)
                return index;
        return -1;
    }

    private void setSprite(int index)
    {
        focusSlot = 0;
        // index must lie within World.animations.
        focusCs = World.animations[index];
    }

    public final void setOverlay(int index)
    {
        effectFrame2 = 0;
        activeCs = World.animations[index];
    }

    // Queues a step to (x, y): the delta from the current position picks the step type
    // (1 none, 2 horizontal, 3 up, 4 down, 10 horizontal on a matching tile), then mode becomes 6.
    public final void addStep(int x, int y)
    {
        int type = 0, dx = x - posX, dy = y - posY, x2, y2;
        if (dx == 0 && dy == 0)
            type = 1;
        else if (dy == 0)
        {
            type = 2;
            if (mapObjects.size() > 0)
            {
                PathStep tile = null;
                try
                {
                    // Any exception from reading the last element leaves tile null, so the step
                    // stays type 2.
                    tile = (PathStep) mapObjects.lastElement();
                }
                catch (Exception _ex)
                {
                }
                // Type 10 needs the last queued step on a type-64 tile and more than 8 units down
                // inside it; with tileSize 24, y = 33 gives 9 and qualifies.
                if (tile != null && GameState.isTileType(tile.x, tile.y, 64) && tile.y % GameState.tileSize > 8)
                    type = 10;
            }
        }
        else if (dy != 0)
        {
            if (dy < 0)
                type = 3;
            if (dy > 0)
                type = 4;
        }
        // posX and posY are not moved here, so every queued step's type is measured from the
        // current position, not from the previous queued step.
        x2 = posX + dx;
        y2 = posY + dy;
        mapObjects.addElement(new PathStep(x2, y2, type));
        mode = 6;
    }
}
