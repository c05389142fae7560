/*
 * Holds one character's position, stats, target links and animation state, and draws that
 * character once per paint. paint draws the shadow first and stops early while state is 15 or a
 * path is pending. Otherwise it draws the labels, then one frame of the active skill script and up
 * to three effect animations, or the plain avatar. It then draws the bubble effect, projectile and
 * hit collisions, body and head reaction animations, the overhead frames, the attack target,
 * buffer effects and extras. Every animation counter advances by at most one step per paint, so
 * draw order and the reset-to-idle values (-1, null, 0) carry state between calls.
 */
package f;

public class Player extends Entity {
    public Player linkedPlayer;
    public Player otherPlayer;
    public boolean stealth;
    public boolean marked;
    public boolean flagged;
    public PlayerInfo info;
    public long lastUpdateTime;
    public long lastActionTime;
    /**
     * Starting tile-space position; paint, the effects and every label are placed relative to posX
     * and posY.
     */
    public int posX = 24;
    public int posY = 24;
    public int destX;
    public int destY;
    /**
     * The value 5, like 14, makes paintBloodBar draw an empty bar; 15 stops paint right after the
     * shadow.
     */
    public int state = 5;
    public int direction = 1;
    public int health;
    public int typeId;
    public int level;
    public int mp;
    public int maxMp;
    public int hp;
    public int appearanceSeed;
    public int exp;
    public int power;
    public int speed;
    public int money;
    public String displayName;
    public String chatText = "";
    public byte chatColor;
    /**
     * Base height above posY where the label stack in paintLabels starts; half of it is the spawn
     * height for hit effects on this player as a target.
     */
    public int jumpHeight = 32;
    /**
     * Vertical offset above posY for the overhead effect frames in paint.
     */
    private int bodyHeight = 16;
    public boolean isLocalPlayer;
    public int animState;
    public boolean attacking = false;
    public boolean blocking = false;
    public ActionState actionState;
    /**
     * Drawn at the end of paint unless state is 1 or 6.
     */
    private EffectList bufferList = new EffectList();
    /**
     * While true, players who are neither local nor the selected target still get their name
     * drawn.
     */
    private boolean isActive = true;
    public Item[] equipment;
    /**
     * Five slots; getSkillArmorEffect reads index 4.
     */
    public Item[] slots = new Item[5];
    public byte colorSkin;
    public Monster enemy2;
    public Monster attackTarget;
    public Npc hoverNpc;
    public Player enemy;
    public MapItem enemy3;
    public short[] pathCells;
    /**
     * A -9999 sentinel; paintLabels draws frame 1116 only once this is positive.
     */
    public int lastMapX = -9999;
    /**
     * A -9999 sentinel; paintLabels draws frame 1122 only once this is zero or more.
     */
    public int guildTargetId = -9999;
    public byte chatTimer;
    public boolean invisible;
    public static boolean sharedFlag;
    /**
     * Selects the overhead frame: below 2 gives 1366, below 4 gives 1367, below 8 gives 1368, and
     * from 8 up it alternates 1369 and 1370.
     */
    private int blinkCount = 0;
    private boolean showOverheadEffect;
    /**
     * For players other than the local one, getSkillHandEffect takes its item id from here; -1
     * means none.
     */
    public short currentAction = -1;
    /**
     * Index into bodyImage's cells; -1 means no body animation is playing.
     */
    private int bodyStep = -1;
    public int animCounter = -1;
    private Animation bodyImage;
    public Animation headImage;
    /**
     * Index of the skill script frame drawn on the next paint; setting it to the script length
     * ends the skill drawing.
     */
    private int scriptIndex;
    /**
     * Cell counter and start offsets for each of the three skill effect animations; a zero offset
     * means it has not been taken from a script frame yet.
     */
    private int effectACount;
    private int effectBCount;
    private int effectCCount;
    private int effectAOffsetX;
    private int effectBOffsetX;
    private int effectCOffsetX;
    private int effectAOffsetY;
    private int effectBOffsetY;
    private int effectCOffsetY;
    private Animation effectA = null;
    private Animation effectB = null;
    private Animation effectC = null;
    public Effect bubbleEffect = null;
    public Skill activeSkill;
    public Collision[] collisions;
    /**
     * Set to 4 on a player hit by this player's collision effect.
     */
    private byte stateTime;

    /**
     * Draws one tick of this player; every animation in here advances by a single step per call,
     * so the call rate sets the playback speed.
     */
    public void paint(final ScaledGraphics g) {
        // Off screen, a running skill is cut short, and its pending collisions and reaction
        // animations are dropped rather than finished later.
        if (!isInView()) {
            // Remove action if player is not in view ...
            if (activeSkill != null) {
                // Moving the index to the end stops the skill branch from resuming if activeSkill
                // is set again before the script is reset.
                scriptIndex = currentScriptFrames().length;
                activeSkill = null;
                collisions = null;

                bodyImage = null;
                headImage = null;
                bodyStep = -1;
                animCounter = -1;
                return;
            }
        }
        else {
            paintShadow(g, posX, posY);
            // The shadow is still drawn in state 15 and while a path is pending; pathCells must
            // have at least one element when non-null.
            if (state == 15 || pathCells != null && pathCells[0] > 0) { return; }

            paintLabels(g);

            // Draw Skill
            if (activeSkill != null && scriptIndex < currentScriptFrames().length) {
                try {
                    final Hitbox[] frames = currentScriptFrames();

                    // Animation action in skill
                    animState = frames[scriptIndex].animId;

                    // Effect A
                    if (frames[scriptIndex].effectAId != 0) {
                        effectA = World.animDefs[frames[scriptIndex].effectAId - 1];
                        effectAOffsetY = 0;
                        effectAOffsetX = 0;
                        effectACount = 0;
                    }

                    // Effect B
                    if (frames[scriptIndex].effectBId != 0) {
                        effectB = World.animDefs[frames[scriptIndex].effectBId - 1];
                        effectBOffsetY = 0;
                        effectBOffsetX = 0;
                        effectBCount = 0;
                    }

                    // Effect C
                    if (frames[scriptIndex].effectCId != 0) {
                        effectC = World.animDefs[frames[scriptIndex].effectCId - 1];
                        effectCOffsetY = 0;
                        effectCOffsetX = 0;
                        effectCCount = 0;
                    }

                    // Bubble Effect
                    if (frames != null && frames[scriptIndex] != null && frames[scriptIndex].bubbleId != 0) {
                        // The bubble lasts 10 ticks and is anchored at this frame's offset from
                        // the player's current position.
                        bubbleEffect = new Effect(this, World.effectDefs[frames[scriptIndex].bubbleId - 1]);
                        bubbleEffect.ticks = 10;
                        bubbleEffect.x = posX + frames[scriptIndex].bubbleOffsetX;
                        bubbleEffect.y = posY + frames[scriptIndex].bubbleOffsetY;
                    }

                    drawAvatar(g);

                    // Direction 1 adds the effect offsets to posX; any other direction subtracts
                    // them and passes 2 instead of 0 to drawFrame.
                    if (direction == 1) {
                        // Skill effect A
                        if (effectA != null) {
                            // Start position
                            if (effectAOffsetX == 0) {
                                effectAOffsetX = frames[scriptIndex].effectAOffsetX;
                            }

                            // Start position
                            if (effectAOffsetY == 0) {
                                effectAOffsetY = frames[scriptIndex].effectAOffsetY;
                            }

                            // Draw skill
                            Renderer.drawFrame(g, effectA.cells[effectACount].spriteId, posX + effectAOffsetX +
                                    effectA.cells[effectACount].offsetX, posY + effectAOffsetY +
                                    effectA.cells[effectACount].offsetY, 0, 3);

                            // Next frame
                            if (++effectACount >= effectA.cells.length) {
                                effectA = null;
                                effectAOffsetY = 0;
                                effectAOffsetX = 0;
                                effectACount = 0;
                            }
                        }

                        // Skill effect B
                        if (effectB != null) {
                            // Start position
                            if (effectBOffsetX == 0) {
                                effectBOffsetX = frames[scriptIndex].effectBOffsetX;
                            }

                            // Start position
                            if (effectBOffsetY == 0) {
                                effectBOffsetY = frames[scriptIndex].effectBOffsetY;
                            }

                            // Draw skill
                            Renderer.drawFrame(g, effectB.cells[effectBCount].spriteId, posX + effectBOffsetX +
                                    effectB.cells[effectBCount].offsetX, posY + effectBOffsetY +
                                    effectB.cells[effectBCount].offsetY, 0, 3);

                            // Next frame
                            if (++effectBCount >= effectB.cells.length) {
                                effectB = null;
                                effectBOffsetY = 0;
                                effectBOffsetX = 0;
                                effectBCount = 0;
                            }
                        }

                        // Skill effect C
                        if (effectC != null) {
                            // Start position
                            if (effectCOffsetX == 0) {
                                effectCOffsetX = frames[scriptIndex].effectCOffsetX;
                            }

                            // Start position
                            if (effectCOffsetY == 0) {
                                effectCOffsetY = frames[scriptIndex].effectCOffsetY;
                            }

                            // Draw skill
                            Renderer.drawFrame(g, effectC.cells[effectCCount].spriteId, posX + effectCOffsetX +
                                    effectC.cells[effectCCount].offsetX, posY + effectCOffsetY +
                                    effectC.cells[effectCCount].offsetY, 0, 3);

                            // Next frame
                            if (++effectCCount >= effectC.cells.length && effectC.cells != null) {
                                effectC = null;
                                effectCOffsetY = 0;
                                effectCOffsetX = 0;
                                effectCCount = 0;
                            }
                        }
                    }
                    else {
                        // Mirror of the direction-1 branch: the x offsets are negated around posX
                        // and y is unchanged.
                        if (effectA != null) {
                            if (effectAOffsetX == 0) {
                                effectAOffsetX = frames[scriptIndex].effectAOffsetX;
                            }

                            if (effectAOffsetY == 0) {
                                effectAOffsetY = frames[scriptIndex].effectAOffsetY;
                            }

                            Renderer.drawFrame(g, effectA.cells[effectACount].spriteId,
                                    posX - effectAOffsetX - effectA.cells[effectACount].offsetX,
                                    posY + effectAOffsetY + effectA.cells[effectACount].offsetY, 2, 3);

                            if (++effectACount >= effectA.cells.length) {
                                effectA = null;
                                effectACount = 0;
                                effectAOffsetX = 0;
                                effectAOffsetY = 0;
                            }
                        }

                        if (effectB != null) {
                            if (effectBOffsetX == 0) {
                                effectBOffsetX = frames[scriptIndex].effectBOffsetX;
                            }

                            if (effectBOffsetY == 0) {
                                effectBOffsetY = frames[scriptIndex].effectBOffsetY;
                            }

                            Renderer.drawFrame(g, effectB.cells[effectBCount].spriteId,
                                    posX - effectBOffsetX - effectB.cells[effectBCount].offsetX,
                                    posY + effectBOffsetY + effectB.cells[effectBCount].offsetY, 2, 3);

                            if (++effectBCount >= effectB.cells.length) {
                                effectB = null;
                                effectBCount = 0;
                                effectBOffsetX = 0;
                                effectBOffsetY = 0;
                            }
                        }

                        if (effectC != null) {
                            if (effectCOffsetX == 0) {
                                effectCOffsetX = frames[scriptIndex].effectCOffsetX;
                            }

                            if (effectCOffsetY == 0) {
                                effectCOffsetY = frames[scriptIndex].effectCOffsetY;
                            }

                            Renderer.drawFrame(g, effectC.cells[effectCCount].spriteId,
                                    posX - effectCOffsetX - effectC.cells[effectCCount].offsetX,
                                    posY + effectCOffsetY + effectC.cells[effectCCount].offsetY, 2, 3);

                            if (++effectCCount >= effectC.cells.length && effectC.cells != null) {
                                effectC = null;
                                effectCCount = 0;
                                effectCOffsetX = 0;
                                effectCOffsetY = 0;
                            }
                        }
                    }

                    // The index only advances when no exception was thrown above, so a failing
                    // frame is tried again on the next paint.
                    ++scriptIndex;
                }
                catch (final Exception e) {
                    System.out.println("loi paint charskill");
                }
            }
            else {
                // With no skill, or once the script is exhausted, only the avatar is drawn.
                drawAvatar(g);
            }

            if (bubbleEffect != null) {
                bubbleEffect.draw(g);
            }

            // Draw the collision effect
            if (collisions != null) {
                try {
                    for (int i = 0; i < collisions.length; i++) {
                        if (collisions[i] == null) {
                            continue;
                        }

                        // Projectile bolt
                        if (collisions[i].bolt != null) {
                            // Do something with the skill (only once)
                            if (!collisions[i].done) {
                                collisions[i].bolt.start();
                                collisions[i].bolt.owner = this;

                                if (isLocalPlayer) {
                                    getInstance();
                                    getInstance();
                                    Utils.randomBelow(11);
                                }

                                // Bolt kinds 98 and 99 get no spawn; others spawn at the bolt's
                                // vertical middle, its y minus half its height.
                                if (collisions[i].bolt.kind != 98 && collisions[i].bolt.kind != 99) {
                                    World.spawnAt(collisions[i].bolt.x, collisions[i].bolt.y -
                                            (collisions[i].bolt.height >> 1), direction);
                                }

                                collisions[i].done = true;
                            }

                            Renderer.drawFrame(g, collisions[i].getFrameId(), collisions[i].bolt.x,
                                    collisions[i].bolt.y, 0, 33);
                        }// Hit effect
                        else if (collisions[i].target != null) {
                            // Do something with the skill (only once)
                            if (!collisions[i].done) {
                                // A negative target health skips the reaction state and body
                                // animation 49, but the hit spawn still happens.
                                if (collisions[i].target.health >= 0) {
                                    final Player target = collisions[i].target;
                                    target.stateTime = 4;
                                    target.setBodyImage(49);
                                }

                                // Spawns at the target's mid height, using the target's jumpHeight
                                // and this player's direction.
                                World.spawnAt(collisions[i].target.posX, collisions[i].target.posY -
                                        (collisions[i].target.jumpHeight >> 1), direction);

                                collisions[i].done = true;
                            }

                            Renderer.drawFrame(g, collisions[i].getFrameId(), collisions[i].target.posX,
                                    collisions[i].target.posY, 0, 33);
                        }

                        // if is last frame, remove collision
                        if (++collisions[i].frameIndex >= collisions[i].frame.cells.length) {
                            collisions[i] = null;
                        }
                    }
                }
                catch (final Exception e) {}
            }

            // Body action (eg. reaction)
            if (bodyStep >= 0 && bodyImage != null) {
                Renderer.drawFrame(g, bodyImage.cells[bodyStep].spriteId, posX + bodyImage.cells[bodyStep].offsetX,
                        posY + bodyImage.cells[bodyStep].offsetY, 0, 3);

                // Advance every other tick
                if (Clock.ticks % 2 == 0) {
                    // Next frame in animation
                    ++bodyStep;

                    // Animation has ended
                    if (bodyStep >= bodyImage.cells.length) {
                        // Reset
                        bodyStep = -1;
                        bodyImage = null;
                    }
                }
            }

            // Head action (eg. down)
            if (animCounter >= 0 && headImage != null) {
                // Same stepping and reset rules as the body animation, driven by animCounter and
                // headImage.
                Renderer.drawFrame(g, headImage.cells[animCounter].spriteId, posX + headImage.cells[animCounter].offsetX,
                        posY + headImage.cells[animCounter].offsetY, 0, 3);

                // Advance every other tick
                if (Clock.ticks % 2 == 0) {
                    // Next frame in animation
                    ++animCounter;

                    // Animation has ended
                    if (animCounter >= headImage.cells.length) {
                        // Reset
                        animCounter = -1;
                        headImage = null;
                    }
                }
            }

            // Overhead effect frames
            if (showOverheadEffect) {
                if (blinkCount < 2) {
                    Renderer.drawFrame(g, 1366, posX, posY - bodyHeight, 0, 3);
                }
                else if (blinkCount < 4) {
                    Renderer.drawFrame(g, 1367, posX, posY - bodyHeight, 0, 3);
                }
                else if (blinkCount < 8) {
                    Renderer.drawFrame(g, 1368, posX, posY - bodyHeight, 0, 3);
                }
                else {
                    // Alternate the last two frames
                    if (Clock.ticks % 2 == 0) {
                        Renderer.drawFrame(g, 1369, posX, posY - bodyHeight, 0, 3);
                    }
                    else {
                        Renderer.drawFrame(g, 1370, posX, posY - bodyHeight, 0, 3);
                    }
                }
            }

            try {
                if (attackTarget != null) {
                    attackTarget.draw(g);
                }
            }
            catch (final Exception e) {
                e.printStackTrace();
            }

            // Buffer effects are hidden while state is 1 or 6; each element is cast to
            // BufferEffect.
            if (state != 1 && state != 6) {
                for (int i = 0; i < bufferList.size(); i++) {
                    ((BufferEffect) bufferList.elementAt(i)).draw(g);
                }
            }

            paintExtras(g, posX, posY);
        }
    }

    /**
     * Draws a 26-pixel by 4-pixel bar at (x, y) whose filled width is hp scaled to 26 by
     * appearanceSeed, which therefore must be non-zero.
     */
    public final void paintBloodBar(final ScaledGraphics g, final int x, final int y) {
        // Filled part of the bar
        int health = hp * 26 / appearanceSeed;

        // In any state but 5 or 14 a low value is raised to 2, so a near-empty bar still shows a
        // sliver; states 5 and 14 force an empty bar.
        if (state != 5 && state != 14 && health < 2) {
            health = 2;
        }
        else if (state == 5 || state == 14) {
            health = 0;
        }

        // A value above 26, where hp exceeds appearanceSeed, empties the bar rather than capping
        // it at full.
        if (health > 26) {
            health = 0;
        }

        // Frame of bar
        g.setColor(0xffffff);
        g.fillRect(x, y , 26, 4);

        g.setColor(getNameColor());
        g.fillRect(x, y , health, 4);

        // Border of the healthbar
        g.setColor(0);
        g.drawRect(x, y , 26, 4);
    }

    /**
     * Returns three sprite ids only while attacking with item 485 stacked three or more in slot 4,
     * else null; slot 4 must be filled whenever attacking is true.
     */
    private int[] getSkillArmorEffect() {

        int[] effect = null;

        if (attacking && slots[4].def.id == 485 && slots[4].count >= 3) {
            effect = new int[] {2094, 2095, 2096};
        }
        return effect;
    }

    /**
     * Four sprite ids while attacking, otherwise null.
     */
    private int[] getSkillHatEffect() {
        int[] effect = null;

        if (attacking) {
            effect = new int[] {2082, 2083, 2084, 2089};
        }
        return effect;
    }

    /**
     * Four sprite ids while blocking, otherwise null.
     */
    private int[] getSkillShieldEffect() {
        int[] effect = null;

        if (blocking) {
            effect = new int[] {2085, 2086, 2087, 2088};
        }
        return effect;
    }

    /**
     * Skill animation effect
     */
    public final int[] getSkillHandEffect() {
        int[] str = null;

        short id = -1;

        // The local player's item comes from equipment slot 12; other players use currentAction,
        // which is presumably what is known of them.
        if (isLocalPlayer) {
            if (equipment[12] != null) {
                id = equipment[12].def.id;
            }
        }
        else {
            id = currentAction;
        }

        if (id == -1) {
            return null;
        }

        // Items 420, 421 and 422 each have an idle set and a blocking-or-attacking set; any other
        // id returns null. Each set repeats its middle frame last, so looping the four ids plays
        // forward and back.
        if (id == 420) {
            if (!blocking && !attacking) {
                str = new int[] {1635, 1636, 1637, 1636};
            }
            else {
                str = new int[] {2029, 2030, 2031, 2030};
            }
        }
        else if (id == 421) {
            if (!blocking && !attacking) {
                str = new int[] {1652, 1653, 1654, 1653};
            }
            else {
                str = new int[] {2035, 2036, 2037, 2036};
            }
        }
        else if (id == 422) {
            if (!blocking && !attacking) {
                str = new int[] {1655, 1656, 1657, 1656};
            }
            else {
                str = new int[] {2032, 2033, 2034, 2033};
            }
        }

        return str;
    }

    /**
     * actionState must be non-null. Ids are paired as 1 and 2, 3 and 4, and 5 and 6, one colour
     * per pair; any other id keeps the default.
     */
    public final int getNameColor() {
        int color = 9145227;

        if (actionState.id == 1 || actionState.id == 2) {
            color = 16711680;
        }
        else if (actionState.id == 3 || actionState.id == 4) {
            color = 33023;
        }
        else if (actionState.id == 5 || actionState.id == 6) {
            color = 7443811;
        }

        return color;
    }

    /**
     * The name is drawn 5 pixels above the small-font line over jumpHeight, or 10 pixels when this
     * player is the enemy held by getInstance().
     */
    public final void drawOverlay(final ScaledGraphics ig) {
        if (isInView()) {
            // The name is raised a little higher when this player is the selected target
            if (getInstance().enemy == null ||
                    !getInstance().enemy.equals(this)) {
                Font.nameFont.drawText(ig, displayName, posX, posY - jumpHeight - Font.smallFont.getHeight() - 5,
                        2, Font.nameColor);
            }
            else if (getInstance().enemy != null && getInstance().enemy.equals(this)) {
                Font.nameFont.drawText(ig, displayName, posX, posY - jumpHeight - Font.smallFont.getHeight() - 10,
                        2, Font.nameColor);
            }
        }
    }

    /**
     * Stacks labels upward from posY. shift grows by each label's height plus a 1-pixel gap before
     * the label is drawn, so later labels sit higher.
     */
    public final void paintLabels(final ScaledGraphics w) {
        // Height of the name and chat string
        int shift = jumpHeight + 5 + (blocking || attacking ? 15 : 0);

        // An invisible player draws no labels at all unless it is the local player.
        if (!invisible || isLocalPlayer) {
            // Whether the name was drawn
            boolean agree = false;

            if (isLocalPlayer) {
                World.getLocalPlayer();
                // In mode 1 the local player shows the auto on or off label instead of its name,
                // and agree stays false, so chat text is hidden.
                if (World.mode != 1) {
                    // Name is shown only when nothing is targeted
                    if (hoverNpc == null && enemy == null && enemy2 == null && enemy3 == null) {
                        agree = true;
                        shift += Font.lineFont.getHeight();

                        // Stealth only switches the name from the plain font to the bold font.
                        if (!stealth) {
                            Font.plainFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                        }
                        else {
                            Font.boldFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                        }

                        ++shift;
                    }
                }
                else {
                    if (!World.getLocalPlayer().autoLevelE) {
                        shift += Font.lineFont.getHeight();
                        Font.nameFont.drawText(w, ErrorCodes.autoOffLabel, posX, posY - shift, 2, Font.nameColor);
                    }
                    else {
                        shift += Font.lineFont.getHeight();
                        Font.nameFont.drawText(w, ErrorCodes.autoOnLabel, posX, posY - shift, 2, Font.nameColor);
                    }

                    ++shift;
                }
            }// Selected by the local player: draw health bar and name
            else if (getInstance().enemy != null && getInstance().enemy.equals(this)) {
                agree = true;
                shift += 5;

                paintBloodBar(w, posX - 13, posY - shift);
                shift += Font.lineFont.getHeight();

                if (!stealth) {
                    Font.plainFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                }
                else {
                    Font.boldFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                }

                ++shift;
            }
            else if (isActive) {
                agree = true;
                shift += Font.lineFont.getHeight();

                if (!stealth) {
                    Font.plainFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                }
                else {
                    Font.boldFont.drawText(w, displayName, posX, posY - shift, 2, Font.nameColor);
                }

                ++shift;
            }

            // Drawn when this player's health is the negation of the health held by getInstance();
            // it adds a line combining the enemy prefix and suffix with that player's name.
            if (health == -getInstance().health) {
                shift += Font.lineFont.getHeight();
                String s = "";

                Font.nameFont.drawText(w, s + ErrorCodes.enemyPrefix + " " + getInstance().displayName + " " +
                        ErrorCodes.enemySuffix, posX, posY - shift, 2, Font.nameColor);
                ++shift;
            }

            // Chat text, only where the name was drawn
            if (!chatText.equals("") && agree) {
                shift += Font.lineFont.getHeight() - 1;

                // A positive chatColor shifts the text 5 pixels right to make room for a marker
                // icon on its left.
                final int color = chatColor > 0 ? 0x05 : 0x0;

                Font.boldFont.drawText(w, chatText, posX + color, posY - shift, 2, Font.textColor);

                if (chatColor == 3) {
                    // The icon sits 7 - 5 + half the text width left of posX, for example a
                    // 40-pixel text gives posX - 22.
                    Renderer.drawFrame(w, 1215, posX - (7 - color + Font.boldFont.stringWidth(chatText) / 2),
                            posY - shift + 1, 0, 17);
                }
                else if (chatColor == 4) {
                    Renderer.drawFrame(w, 1216, posX - (7 - color + Font.boldFont.stringWidth(chatText) / 2),
                            posY - shift + 1, 0, 17);
                }
                else if (chatColor == 2) {
                    Renderer.drawFrame(w, 1217, posX - (7 - color + Font.boldFont.stringWidth(chatText) / 2),
                            posY - shift + 1, 0, 17);
                }

                ++shift;
            }

            // Timer bands 1 to 29, 31 to 59 and 61 to 89 pick frames 1117, 1126 and 1118, all
            // raised by frame 1117's column-4 entry. The values 0, 30, 60, 90 and above fall
            // through to the marker chain below.
            if (chatTimer > 0 && chatTimer < 30) {
                shift += Renderer.frameTable[1117][4];
                Renderer.drawFrame(w, 1117, posX, posY - shift, 0, 17);
            }
            else if (chatTimer > 30 && chatTimer < 60) {
                shift += Renderer.frameTable[1117][4];
                Renderer.drawFrame(w, 1126, posX, posY - shift, 0, 17);
            }
            else if (chatTimer > 60 && chatTimer < 90) {
                shift += Renderer.frameTable[1117][4];
                Renderer.drawFrame(w, 1118, posX, posY - shift, 0, 17);
            }
            else {
                // Only one marker is drawn, in priority order: guild target, then colorSkin 3, 2,
                // 1, 4 and 5, and then a positive lastMapX; each raises shift by its own frame's
                // column-4 entry.
                if (health >= 0) {
                    if (guildTargetId >= 0) {
                        shift += Renderer.frameTable[1122][4];
                        Renderer.drawFrame(w, 1122, posX, posY - shift, 0, 17);
                    }
                    else if (colorSkin == 3) {
                        shift += Renderer.frameTable[1121][4];
                        Renderer.drawFrame(w, 1121, posX, posY - shift, 0, 17);
                    }
                    else if (colorSkin == 2) {
                        shift += Renderer.frameTable[1124][4];
                        Renderer.drawFrame(w, 1124, posX, posY - shift, 0, 17);
                    }
                    else if (colorSkin == 1) {
                        shift += Renderer.frameTable[1123][4];
                        Renderer.drawFrame(w, 1123, posX, posY - shift, 0, 17);
                    }
                    else if (colorSkin == 4) {
                        shift += Renderer.frameTable[1240][4];
                        Renderer.drawFrame(w, 1240, posX, posY - shift, 0, 17);
                    }
                    else if (colorSkin == 5) {
                        shift += Renderer.frameTable[1241][4];
                        Renderer.drawFrame(w, 1241, posX, posY - shift, 0, 17);
                    }
                    else if (lastMapX > 0) {
                        shift += Renderer.frameTable[1116][4];
                        Renderer.drawFrame(w, 1116, posX, posY - shift, 0, 17);
                    }
                }
            }
        }
    }
}
