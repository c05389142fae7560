/*
 * Short-lived animated sprites kept in Entity.sprites, placed either at a fixed point or on a
 * Player whose position they follow. Each update advances one frame, and render draws that frame
 * mirrored by facing. An effect ends after a set number of passes through its sheet or, when made
 * by the timed send, after a set number of seconds. An attached target other than the local player
 * that has left Assets.players also removes it.
 */
package game3;

public final class Effects extends Entity
{
    private Animation sheet;
    private int frameIndex;
    private int x;
    private int y;
    private int facing = 1;

    private Player target;
    private short loops = 0;
    private long expireTime = 0L;

    /**
     * loops counts passes through the sheet and is checked after it is decremented, so 0 and 1
     * both play the sheet once.
     */
    public static void spawn(int sheetIndex, int x, int y, int loops)
    {
        Effects effect;
        (effect = new Effects()).sheet = Assets.effectSprites[sheetIndex];
        effect.x = x;
        effect.y = y;
        effect.loops = ((short)loops);
        Entity.sprites.addElement(effect);
    }

    public static void send(int sheetIndex, int x, int y, int loops, byte facing)
    {
        Effects effect;
        (effect = new Effects()).sheet = Assets.effectSprites[sheetIndex];
        effect.x = x;
        effect.y = y;
        effect.loops = ((short)loops);
        effect.facing = facing;
        Entity.sprites.addElement(effect);
    }

    public static void spawnOn(int sheetIndex, Player target, int loops)
    {
        Effects effect;
        (effect = new Effects()).sheet = Assets.effectSprites[sheetIndex];
        effect.target = target;
        effect.loops = ((short)loops);
        Entity.sprites.addElement(effect);
    }

    /**
     * A nonzero expireTime switches update to looping the frames until that time has passed.
     */
    public static void send(int sheetIndex, Player target, int seconds)
    {
        Effects effect;
        (effect = new Effects()).sheet = Assets.effectSprites[sheetIndex];
        effect.target = target;
        effect.expireTime = (System.currentTimeMillis() + seconds * 1000);
        Entity.sprites.addElement(effect);
    }

    @Override
    public final void render(ScaledGraphics g)
    {
        if (this.target != null)
        {
            this.x = this.target.posX;
            this.y = this.target.posY;
        }
        // A facing of -1 mirrors the frame's x offset and draws with transform 2 instead of 0. The
        // frame is skipped when its anchor point is off screen.
        int dx = this.x + this.sheet.frames[this.frameIndex].offsetX * this.facing;
        int dy = this.y + this.sheet.frames[this.frameIndex].offsetY;
        if (Assets.isOnScreen(dx, dy)) {
            Sprites.draw(g, this.sheet.frames[this.frameIndex].frameId, dx, dy, this.facing == 1 ? 0 : 2, 3);
        }
    }

    @Override
    public final void update()
    {
        if (this.expireTime != 0L)
        {
            this.frameIndex += 1;
            if (this.frameIndex >= this.sheet.frames.length) {
                this.frameIndex = 0;
            }
            if (System.currentTimeMillis() - this.expireTime > 0L)
            {
                // Removing an effect of sheet 120 clears Config.inputLocked.
                if (this.sheet.id == 120) {
                    Config.inputLocked = false;
                }
                Entity.sprites.removeElement(this);
            }
        }
        else
        {
            this.frameIndex += 1;
            if (this.frameIndex >= this.sheet.frames.length)
            {
                this.loops -= 1;
                if (this.loops <= 0)
                {
                    if (this.sheet.id == 120) {
                        Config.inputLocked = false;
                    }
                    Entity.sprites.removeElement(this);
                }
                else
                {
                    this.frameIndex = 0;
                }
            }
        }
        // drop the effect once its target is no longer among the characters
        if ((Config.frameCount % 11 == 0) &&
                (this.target != null) && (this.target != Player.getInstance()) &&
                !Assets.players.contains(this.target))
        {
            Entity.sprites.removeElement(this);
        }
    }
}
