/*
 * Each update drops a Bolt into a shared trail list, turns the heading at most 15 degrees toward
 * the target and advances. On arrival within 16 units, or after 60 updates, the missile either
 * damages the enemy or marks the spot's entry selected, then removes itself from Entity.sprites.
 * The trail list, the level that picks trail and sprite size, and the palette used as the draw
 * transform are all static. So the last wave missile added and the last missile steered decide
 * them for every missile. initTables runs at class load and through cinitclone; clears empties the
 * tables, so cinitclone must run again before any missile updates or renders.
 */
package game3;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Steers toward an enemy character (targetMode 0) or a player spot, a MenuEntry whose code and
 * level are the tile x and y (targetMode 1). Positions move in steps derived from speed and
 * heading, with a 10-bit right shift. Live missiles are in Entity.sprites, which the world screen
 * updates and draws.
 */
public final class HomingMissile extends Entity
{
    private int angle;
    private int velX;
    private int velY;
    /**
     * velX and velY are this speed times MathUtil's cosine and sine, shifted right 10 bits.
     */
    private short speed = 256;
    private int posX;
    private int posY;
    /**
     * Counts updates since creation; past 60 the missile arrives whatever its distance.
     */
    private int age;
    private int bounty;
    private int bonus;
    /**
     * Mode 0 chases enemyTarget, and mode 1 flies to playerTarget.
     */
    private int targetMode;
    private Player enemyTarget;
    private MenuEntry playerTarget;
    private boolean fromWave;

    private int kind;
    private int waveCount = 1;


    /**
     * Shared by all missiles and set by each addWaveMissile, it selects the trail Bolt kind and
     * the drawn size.
     */
    private static int level;
    private static Vector trails;
    /**
     * Holds the last value chosen by any steering update; render passes it to drawRegion as the
     * transform.
     */
    private static int palette;

    private int frame = 0;
    private int frameIndex;

    /**
     * frameSteps maps a heading band to a 23-pixel sheet row (0, 1 or 2), and paletteIndices maps
     * the band to a drawRegion transform. angleBands holds the band edges in degrees: 17 bands
     * from 0 to 370.
     */
    private static byte[] frameSteps;
    private static int[] paletteIndices;
    private static int[] angleBands;
    /** The missile sheet (three 31x23 frames, then the small sizes at its top): blank, no art. */
    private static Image sheet;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone()
    {
            initTables();
        }

    private static void initTables()
    {
        trails = new Vector();

        palette = 0;
        frameSteps = new byte[25];
        frameSteps[1] = 1;
        frameSteps[2] = 2;
        frameSteps[3] = 1;
        frameSteps[5] = 1;
        frameSteps[6] = 2;
        frameSteps[7] = 1;
        frameSteps[9] = 1;
        frameSteps[10] = 2;
        frameSteps[11] = 1;
        frameSteps[13] = 1;
        frameSteps[14] = 2;
        frameSteps[15] = 1;
        frameSteps[17] = 1;
        frameSteps[18] = 2;
        frameSteps[19] = 1;
        frameSteps[21] = 1;
        frameSteps[22] = 2;
        frameSteps[23] = 1;
        paletteIndices = new int[16];
        paletteIndices[3] = 7;
        paletteIndices[4] = 6;
        paletteIndices[5] = 6;
        paletteIndices[6] = 6;
        paletteIndices[7] = 2;
        paletteIndices[8] = 2;
        paletteIndices[9] = 3;
        paletteIndices[10] = 3;
        paletteIndices[11] = 4;
        paletteIndices[12] = 5;
        paletteIndices[13] = 5;
        paletteIndices[14] = 5;
        paletteIndices[15] = 1;
        angleBands = new int[18];
        angleBands[1] = 15;
        angleBands[2] = 37;
        angleBands[3] = 52;
        angleBands[4] = 75;
        angleBands[5] = 105;
        angleBands[6] = 127;
        angleBands[7] = 142;
        angleBands[8] = 165;
        angleBands[9] = 195;
        angleBands[10] = 217;
        angleBands[11] = 232;
        angleBands[12] = 255;
        angleBands[13] = 285;
        angleBands[14] = 307;
        angleBands[15] = 322;
        angleBands[16] = 345;
        angleBands[17] = 370;

    }

    /**
     * Velocity comes from the current speed, so speed must be set before this is called.
     */
    private void setAngle(int angle)
    {
        this.angle = angle;
        this.velX = (this.speed * MathUtil.cos(angle)) >> 10;
        this.velY = (this.speed * MathUtil.sin(angle)) >> 10;
    }


    /**
     * Because level is static, this call also changes the trail and size of missiles already in
     * flight.
     */
    public static void addWaveMissile(int posX, int posY, boolean fromWave, short level, int kind, int bounty, int bonus, Player enemyTarget)
    {
        HomingMissile.level = level;
        sprites.addElement(new HomingMissile(posX, posY, fromWave, kind, bounty, bonus, enemyTarget));
    }

    public static void addHomingMissile(int posX, int posY, MenuEntry playerTarget)
    {
        sprites.addElement(new HomingMissile(posX, posY, playerTarget));
    }

    private HomingMissile(int posX, int posY, boolean fromWave, int kind, int bounty, int bonus, Player enemyTarget)
    {

        this.targetMode = 0;
        this.posX = posX;
        this.posY = posY;
        this.fromWave = fromWave;
        this.kind = kind;
        this.bounty = bounty;
        this.bonus = bonus;
        this.enemyTarget = enemyTarget;
        if (fromWave) {
            setAngle(waveCount * 90);
            waveCount++;
            if (waveCount > 3) waveCount = 1;
        } else {
            // A non-wave missile launches at 240 degrees when it is right of the target, and at
            // 300 otherwise.
            if (posX > enemyTarget.posX) {
                setAngle(240);
            } else {
                setAngle(300);
            }
        }
    }

    private HomingMissile(int posX, int posY, MenuEntry playerTarget)
    {
        this.targetMode = 1;
        this.posX = posX;
        this.posY = posY;
        this.playerTarget = playerTarget;
        if (posX > playerTarget.code) {
            setAngle(240);
        } else {
            setAngle(300);
        }

        this.speed = 256;
        this.angle = 180;
        this.velX = (this.speed * MathUtil.cos(this.angle)) >> 10;
        this.velY = (this.speed * MathUtil.sin(this.angle)) >> 10;
    }

    @Override
    public final void update()
    {
        Bolt trail;
        // Levels above 100 leave Bolt kind 2, 51 to 100 kind 5, 31 to 50 kind 4 and 1 to 30 kind
        // 3; a level of 0 or less leaves no trail.
        if (level > 100)
        {
            trail = new Bolt(this.posX, this.posY, 2);
            trails.addElement(trail);
        } else if (level > 50 && level <= 100)
        {
            trail = new Bolt(this.posX, this.posY, 5);
            trails.addElement(trail);
        } else if (level > 30 && level <= 50)
        {
            trail = new Bolt(this.posX, this.posY, 4);
            trails.addElement(trail);
        } else if (level > 0 && level <= 30)
        {
            trail = new Bolt(this.posX, this.posY, 3);
            trails.addElement(trail);
        }

        if (this.enemyTarget != null) {
            int dx = this.enemyTarget.posX - this.posX;
            // Aims at the target's y less half its body height.
            int dy = this.enemyTarget.posY - (this.enemyTarget.getBodyHeight() >> 1) - this.posY;
            // Steering stops once the missile is within 16 on both axes or has had 60 updates;
            // arrival is then handled below.
            if ((MathUtil.abs(dx) >= 16 || MathUtil.abs(dy) >= 16) && this.age < 60) {

                int targetAngle = MathUtil.atan2Degrees(dx, dy);

                // The missile turns only when the target is within 90 degrees of the heading or
                // more than 64 units away (64 squared is 4096). Within 15 degrees the heading
                // snaps to the target; otherwise it turns 15 degrees the shorter way. Heading 30
                // and target 100 give +15, so 45. Heading 210 and target 10 give a difference of
                // -200, so also +15, to 225.
                if (Math.abs(targetAngle - this.angle) < 90 || dx * dx + dy * dy > 4096)
                {
                    if (Math.abs(targetAngle - this.angle) < 15) {
                        this.angle = targetAngle;
                    } else if (((targetAngle - this.angle >= 0) && (targetAngle - this.angle < 180)) || (targetAngle - this.angle < -180))
                    {
                        this.angle = MathUtil.normalizeAngle(this.angle + 15);
                    } else {
                        this.angle = MathUtil.normalizeAngle(this.angle - 15);
                    }
                }

                // Speed grows by 1024 per update while below 8192: from 256 it reaches 7424 after
                // seven steps and stops at 8448 after the eighth.
                if (this.speed < 8192) {
                    this.speed += 1024;
                }
                this.velX = (this.speed * MathUtil.cos(this.angle)) >> 10;
                this.velY = (this.speed * MathUtil.sin(this.angle)) >> 10;
                // Since + binds tighter than >>, the step is (distance + velocity) >> 10: dx 1000
                // with velX 1048 moves the missile 2 units.
                dx = dx + this.velX >> 10;
                this.posX += dx;
                dy = dy + this.velY >> 10;
                this.posY += dy;
                // pick the sprite frame matching the current heading
                dx = MathUtil.atan2Degrees(dx, -dy);
                this.frameIndex = 0;
                // The first band whose edges contain the heading wins, and the last band, 345 to
                // 370, maps to frame 0 like the 0 to 15 band. A heading of 60 falls in 52 to 75,
                // band 3, giving sheet row 1 and transform 7. If no band matches, frame 0 stays.
                for (int i = 0; i < angleBands.length - 1; i++) {
                    if (dx >= angleBands[i] && dx <= angleBands[(i + 1)]) {
                        if (i >= 16) {
                            this.frameIndex = 0;
                        } else {
                            this.frameIndex = i;
                        }
                        break;
                    }
                }
                this.frame = frameSteps[this.frameIndex];
                palette = paletteIndices[this.frameIndex];
            }
        }

        int dx = 0;
        int dy = 0;


        if (this.targetMode == 0) {
            // Arrival is measured to 10 units above the target's y, not to its body centre.
            dx = enemyTarget.posX - this.posX;
            dy = enemyTarget.posY - 10 - this.posY;
            this.age++;

            // in modes 5 and 14 the missile is pulled halfway towards the target
            if ((enemyTarget.mode == 5) || (enemyTarget.mode == 14)) {
                // With the target at 100 and the missile at 40, the missile moves to 70 in one
                // update.
                this.posX += ((enemyTarget.posX - this.posX) / 2);
                this.posY += ((enemyTarget.posY - this.posY) / 2);
            }


            // Damage is applied once and the missile removed, so at most 61 updates pass.
            // enemyTarget must be non-null in mode 0 or these reads throw.
            if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || this.age > 60) {
                this.enemyTarget.takeDamage(this.bounty, this.bonus, this.fromWave, this.kind);
                sprites.removeElement(this);
                return;
            }
        } else if (this.targetMode == 1) {
            dx = this.playerTarget.code - this.posX;
            dy = this.playerTarget.level - 10 - this.posY;
            this.age++;
            if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || this.age > 60) {
                // Reaching the spot only marks its entry selected.
                this.playerTarget.selected = true;
                sprites.removeElement(this);
                return;
            }
        }
        // Spot missiles steer by the same rule but keep the speed and velocity set at
        // construction.
        if (this.enemyTarget == null) {
            int targetAngle = MathUtil.atan2Degrees(dx, dy);

            if (Math.abs(targetAngle - this.angle) < 90 || dx * dx + dy * dy > 4096)
            {
                if (Math.abs(targetAngle - this.angle) < 15) {
                    this.angle = targetAngle;
                } else if (((targetAngle - this.angle >= 0) && (targetAngle - this.angle < 180)) || (targetAngle - this.angle < -180))
                {
                    this.angle = MathUtil.normalizeAngle(this.angle + 15);
                } else {
                    this.angle = MathUtil.normalizeAngle(this.angle - 15);
                }
            }

            dx = dx + this.velX >> 10;
            this.posX += dx;
            dy = dy + this.velY >> 10;
            this.posY += dy;
        }

        // Bolts older than 3 updates are dropped from the shared list.
        for (int i = 0; i < trails.size(); i++)
        {
            trail = (Bolt)trails.elementAt(i);
            trail.update();
            if (trail.age > 3)
            {
                trails.removeElementAt(i);
            }
        }
    }

    @Override
    public final void render(ScaledGraphics g)
    {
        if (!this.fromWave)
        {
            // The sheet is created blank on first draw: 31 wide and 69 high, which is three
            // 23-pixel rows.
            if (sheet == null) {
                sheet = Resources.blank(31, 69);
            }
            // Above 100 the missile draws the 31x23 row chosen by frame, at 51 to 100 a 14x14
            // corner, and at 1 to 50 an 8x8 corner. At 0 or less no missile is drawn, though the
            // trails still are.
            if (level > 100) {
                g.drawRegion(sheet, 0, this.frame * 23, 31, 23, palette, this.posX, this.posY, 0);
            } else if (level > 50 && level <= 100) {
                g.drawRegion(sheet, 0, 0, 14, 14, palette, this.posX, this.posY, 0);
            } else if (level > 30 && level <= 50) {
                g.drawRegion(sheet, 0, 0, 8, 8, palette, this.posX, this.posY, 0);
            } else if ((level > 0) && (level <= 30)) {
                g.drawRegion(sheet, 0, 0, 8, 8, palette, this.posX, this.posY, 0);
            }

            Bolt trail;

            for (int i = 0; i < trails.size(); i++)
            {
                trail = (Bolt)trails.elementAt(i);
                if (trail != null) { trail.draw(g);
                }
            }
        } else {
            // Wave missiles animate by kind on a Config.frameCount cycle. Kinds not listed draw
            // nothing.
            int modframe = Config.frameCount % 7;
            if (kind == 114) {
                if (modframe < 4) {
                    Sprites.draw(g, 1299, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    Sprites.draw(g, 1307, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else if (kind == 115) {
                // A 20-frame cycle shows four images for 4 frames each, and frames 16 to 19 draw
                // nothing, which makes it blink.
                modframe = Config.frameCount % 20;
                if (modframe < 4) {
                    Sprites.draw(g, 1379, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 8) {
                    Sprites.draw(g, 1380, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 12) {
                    Sprites.draw(g, 1379, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 16) {
                    Sprites.draw(g, 1382, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else if (kind == 116) {
                // In this 17-frame cycle only frame 16 draws nothing.
                modframe = Config.frameCount % 17;
                if (modframe < 4) {
                    Sprites.draw(g, 1399, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 8) {
                    Sprites.draw(g, 1400, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);

                } else if (modframe < 12) {
                    Sprites.draw(g, 1401, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);

                } else if (modframe < 16) {
                    Sprites.draw(g, 1402, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else if (kind == 139) {
                modframe = Config.frameCount % 20;
                if (modframe < 4) {
                    Sprites.draw(g, 1459, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 8) {
                    Sprites.draw(g, 1380, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 12) {
                    Sprites.draw(g, 1461, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 16) {
                    Sprites.draw(g, 1382, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else if ((kind == 144) || (kind == 163)) {
                modframe = Config.frameCount % 20;
                if (modframe < 4) {
                    Sprites.draw(g, 1459, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 8) {
                    Sprites.draw(g, 1380, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 12) {
                    Sprites.draw(g, 1461, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                } else if (modframe < 16) {
                    Sprites.draw(g, 1382, posX, posY, 0, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    /**
     * Releases the shared tables and sheet. cinitclone must run before missiles update again,
     * since update uses trails and the angle tables.
     */
    public static void clears()
    {
        level = 0;
        trails = null;
        palette = 0;
        frameSteps = null;
        paletteIndices = null;
        angleBands = null;
        sheet = null;
    }
}
