/*
 * Actor whose look comes from a MobTemplate taken by id from the shared templates table.
 * updateState2 attaches a marker animation when this template's id matches the player's behaviour
 * stage or character type. It uses GameData.animations 62 on the last step of a game session and
 * 57 in the other cases. resetTargets clears the markers so they are chosen again. draw shows one
 * of three things: the parent's drawing, a single fixed sprite for three special ids, or three
 * layered tile images plus the marker and the name label.
 */
package app.game;

public final class MonsterSprite extends Actor {

    public MobTemplate template;
    public static MobTemplate[] templates;
    static {
        Static.regClass(58);
        cinitclone();

    }

    /**
     * templates must be loaded before construction. An id outside its range throws, and so does
     * construction after clears.
     */
    public MonsterSprite(int state, int cx, int cy,  int id) {
        super();
        this.posX = cx;
        this.posY = cy;
        this.state = state;
        template = MonsterSprite.templates[id];

    }
    /**
     * Setting animation to null makes the next updateState2 on each monster pick its marker again.
     */
    public static void resetTargets() {
        for(int i = 0; i < GameData.monsters.size(); i++) {
           MonsterSprite sprite = (MonsterSprite)GameData.monsters.elementAt(i);
				sprite.animation = null;
				sprite.animState = -1;
        }
    }
    public final void updateState2() {
        if(animation == null) {
            // Indexed by behavior.stage, so the stage must stay in 1..6. Entry 0 is never read
            // because the stage must be above 0. Stages 1-2 map to 9, 3-4 to 10 and 5-6 to 11.
            byte[] chars =  {
                -1,
                9,
                9,
                10,
                10,
                11,
                11
            };
            // This branch applies only when level2 is 9 or 10 and the stage is positive. For
            // example, stage 3 with template id 10 matches.
            if(Actor.getInstance().level2 >= 9 && Actor.getInstance().level2 <= 10 && Actor.getInstance().behavior.stage > 0 && chars[Actor.getInstance().behavior.stage] == template.id) {
                if(Actor.getInstance().gameSession != null) {
                    // With a session, the marker is set only on its last step, where step + 1
                    // equals steps.length. On earlier steps nothing is set, so the check repeats
                    // on the next update.
                    if(Actor.getInstance().gameSession != null && Actor.getInstance().gameSession.step + 1 == Actor.getInstance().gameSession.steps.length) {
                        animation = GameData.animations[62];
                        animState = 0;
                    }
                } else {
                    animation = GameData.animations[57];
                    animState = 0;
                }
            } else {
                GameData.getInstance();
                // Outside that branch the match uses GameData's character type. Marker 62 marks
                // the last session step, and 57 covers no session or an earlier step.
                byte character_type = GameData.getCharacterType();
                if(Actor.getInstance().gameSession == null && character_type == template.id) {
                    animation = GameData.animations[57];
                    animState = 0;
                } else if(Actor.getInstance().gameSession != null && character_type == template.id) {
                    if(Actor.getInstance().gameSession.step + 1 == Actor.getInstance().gameSession.steps.length)
                        animation = GameData.animations[62];
                    else
                        animation = GameData.animations[57];
                    animState = 0;
                }
            }
        }
        // The parent update runs whether or not a marker was chosen.
        super.updateState2();
    }
    public final void draw(ScaledGraphics g) {
        // Actors out of view, or in state 15, draw nothing.
        if(isInView() && state != 15) {
            if(side != 0) {
                super.draw(g);
                return;
            }
            if(template != null) {
                // Template ids 13, 31 and 27 are each drawn as one fixed sprite and skip the
                // layers, marker and label. When this monster is the player's mapNode, an extra
                // sprite sits above it, and id 13 also shows the current zone number.
                if(template.id == 13) {
                    if(Actor.getInstance().mapNode != null && Actor.getInstance().mapNode.equals(this))
                        SpriteDrawer.draw(g, 988, posX, posY - height - 1, 0, 33);
                    SpriteDrawer.draw(g, 1060, posX, posY, 0, 33);
                    Font.smallFont.drawString(g, String.valueOf(GameState.zoneId), posX, posY - 10 - 2 - Font.normalFont.getHeight(), 2);
                    return;
                }
                if(template.id == 31) {
                    if(Actor.getInstance().mapNode != null && Actor.getInstance().mapNode.equals(this))
                        SpriteDrawer.draw(g, 988, posX, posY - height - 1, 0, 33);
                    SpriteDrawer.draw(g, 1291, posX, posY, 0, 33);
                    return;
                }
                if(template.id == 27) {
                    if(Actor.getInstance().mapNode != null && Actor.getInstance().mapNode.equals(this))
                        SpriteDrawer.draw(g, 988, posX, posY - height - 1, 0, 33);
                    SpriteDrawer.draw(g, 1224, posX, posY, 0, 33);
                    return;
                }
                // The template's level, slot and cost fields pick the three tile grids that are
                // drawn as layers 0, 1 and 2.
                TileGrid monsterGrid = GameData.tileGrids[template.level];
                TileGrid animStateGrid = GameData.tileGrids[template.slot];
                TileGrid facingGrid = GameData.tileGrids[template.cost];
                // layerOffsets[animFrame][layer] holds a slot index, an x shift that is added and
                // a y shift that is subtracted. For facings other than 1, the x terms are
                // subtracted instead and the draw passes 2 and 24 as its last two arguments.
                if(facing == 1) {
                    SpriteDrawer.draw(g, monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].imageId, posX + Actor.layerOffsets[animFrame][0][1] + monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].offsetX, posY - Actor.layerOffsets[animFrame][0][2] + monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].offsetY, 0, 0);
                    SpriteDrawer.draw(g, animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].imageId, posX + Actor.layerOffsets[animFrame][1][1] + animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].offsetX, posY - Actor.layerOffsets[animFrame][1][2] + animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].offsetY, 0, 0);
                    SpriteDrawer.draw(g, facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].imageId, posX + Actor.layerOffsets[animFrame][2][1] + facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].offsetX, posY - Actor.layerOffsets[animFrame][2][2] + facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].offsetY, 0, 0);
                } else {
                    SpriteDrawer.draw(g, monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].imageId, posX - Actor.layerOffsets[animFrame][0][1] - monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].offsetX, posY - Actor.layerOffsets[animFrame][0][2] + monsterGrid.slots[Actor.layerOffsets[animFrame][0][0]].offsetY, 2, 24);
                    SpriteDrawer.draw(g, animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].imageId, posX - Actor.layerOffsets[animFrame][1][1] - animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].offsetX, posY - Actor.layerOffsets[animFrame][1][2] + animStateGrid.slots[Actor.layerOffsets[animFrame][1][0]].offsetY, 2, 24);
                    SpriteDrawer.draw(g, facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].imageId, posX - Actor.layerOffsets[animFrame][2][1] - facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].offsetX, posY - Actor.layerOffsets[animFrame][2][2] + facingGrid.slots[Actor.layerOffsets[animFrame][2][0]].offsetY, 2, 24);
                }
                // The marker advances one frame on each even game frame and wraps to 0 after its
                // last frame, so it moves at about half the game frame rate.
                if(animState >= 0 && animation != null && side == 0) {
                    SpriteDrawer.draw(g, animation.frames[animState].imageId, posX + animation.frames[animState].offsetX, posY + animation.frames[animState].offsetY, 0, 3);
                    if(Game.frameCount % 2 == 0) {
                        animState++;
                        if(animState >= animation.frames.length)
                            animState = 0;
                    }
                }
                // The monster that is the player's current mapNode gets its name 4 pixels higher,
                // with a sprite drawn above it.
                if(Actor.getInstance().mapNode != null && Actor.getInstance().mapNode.equals(this)) {
                    Font.labelFont.drawOutlined(g, template.name, posX, posY - height - Font.normalFont.getHeight() - 7, 2, Font.outline);
                    SpriteDrawer.draw(g, 988, posX, posY - height - 2, 0, 33);
                } else {
                    Font.labelFont.drawOutlined(g, template.name, posX, posY - height - 3 - Font.normalFont.getHeight(), 2, Font.outline);
                }
            }
        }
    }
    public static void cinitclone() {
    }
    public static void clears() {
        templates = null;
    }
}
