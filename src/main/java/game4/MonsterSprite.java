/*
 * Draws a monster as a Player subclass. Template types 13, 31 and 27 use one fixed image; every
 * other type is assembled from head, legs and body parts in World.partSets, positioned through the
 * shared Player.frameOffsets table. updatePlayer decides when to start a marker animation,
 * World.effects 57 or 62, by comparing the template type with the local player's action or current
 * target, and draw advances that animation. initDefaults clears the marker on every monster in
 * World.monsters. templates must be loaded before construction.
 */
package game4;

/**
 * Sprite quái vật trong game, mở rộng Player.
 */
public final class MonsterSprite extends Player {
    /**
     * Set once from the static templates table by index.
     */
    public SpriteInfo template;
    public static SpriteInfo[] templates;

    static {
        Static.regClass(58);
        MonsterSprite.cinitclone();
    }

    public MonsterSprite(int type, int x, int y, int typeIdx) {
        this.posX = x;
        this.posY = y;
        // state takes the type argument, and draw skips a monster whose state is 15.
        this.state = type;
        this.template = templates[typeIdx];
    }

    public static void initDefaults() {
        for (int i = 0; i < World.monsters.size(); ++i) {
            MonsterSprite s = (MonsterSprite) World.monsters.elementAt(i);
            s.markerAnim = null;
            s.markerFrame = -1;
        }
    }

    @Override
    public final void updatePlayer() {
        // A new marker is considered only while none is running, so an active marker is never
        // restarted mid-animation.
        if (this.markerAnim == null) {
            // Maps actionState.id to a template type, so the id must stay within 1..6 here. For
            // example, id 3 maps to type 10, so a monster of type 10 qualifies when defenseBonus
            // is 9 or 10.
            byte[] b = {-1, 9, 9, 10, 10, 11, 11};
            if (Player.getInstance().defenseBonus >= 9
                    && Player.getInstance().defenseBonus <= 10
                    && Player.getInstance().actionState.id > 0
                    && b[Player.getInstance().actionState.id] == this.template.type) {
                // With a renderer active, marker 62 starts only on the renderer's last frame.
                // Without a renderer, marker 57 starts at once.
                if (Player.getInstance().renderer != null) {
                    if (Player.getInstance().renderer != null
                            && Player.getInstance().renderer.frameIndex + 1 == Player.getInstance().renderer.frames.length) {
                        this.markerAnim = World.effects[62];
                        this.markerFrame = 0;
                    }
                } else {
                    this.markerAnim = World.effects[57];
                    this.markerFrame = 0;
                }
            } else {
                World.getInstance();
                // Otherwise the template type is compared with World.getTargetType. With no
                // renderer and a match, 57 starts. With a renderer and a match, 62 starts on its
                // last frame and 57 on any other frame. A non-matching type never gets a marker.
                byte targetType = World.getTargetType();
                if (Player.getInstance().renderer != null || targetType != this.template.type) {
                    if (Player.getInstance().renderer != null && targetType == this.template.type) {
                        if (Player.getInstance().renderer.frameIndex + 1 == Player.getInstance().renderer.frames.length) {
                            this.markerAnim = World.effects[62];
                        } else {
                            this.markerAnim = World.effects[57];
                        }
                        this.markerFrame = 0;
                    }
                } else {
                    this.markerAnim = World.effects[57];
                    this.markerFrame = 0;
                }
            }
        }
        // The base update always runs after the marker decision.
        super.updatePlayer();
    }

    @Override
    public final void draw(ScaledGraphics gfx) {
        // Off-screen monsters and state 15 draw nothing, and any nonzero formState falls back to
        // Player's own drawing.
        if (!this.isInView())
            return;
        if (this.state == 15)
            return;
        if (this.formState != 0) {
            super.draw(gfx);
            return;
        }
        if (this.template != null) {
            // Giao diện đặc biệt cho một số loại quái
            if (this.template.type == 13) {
                // Hình dạng riêng
                if (Player.getInstance().hoverNpc != null && Player.getInstance().hoverNpc.equals(this)) {
                    // Image 988 is drawn first, so the monster image drawn next overlaps it.
                    Renderer.drawSprite(gfx, 988, this.posX, this.posY - this.jumpHeight - 1, 0, 33);
                }
                Renderer.drawSprite(gfx, 1060, this.posX, this.posY, 0, 33);
                // Shows the current zone number 12 px plus the default font height above posY.
                Colors.numberFont.drawString(gfx, String.valueOf(Flags.zoneId), this.posX, this.posY - 10 - 2 - Colors.defaultFont.getHeight(), 2);
                return;
            }
            if (this.template.type == 31) {
                if (Player.getInstance().hoverNpc != null && Player.getInstance().hoverNpc.equals(this)) {
                    Renderer.drawSprite(gfx, 988, this.posX, this.posY - this.jumpHeight - 1, 0, 33);
                }
                Renderer.drawSprite(gfx, 1291, this.posX, this.posY, 0, 33);
                return;
            }
            if (this.template.type == 27) {
                if (Player.getInstance().hoverNpc != null && Player.getInstance().hoverNpc.equals(this)) {
                    Renderer.drawSprite(gfx, 988, this.posX, this.posY - this.jumpHeight - 1, 0, 33);
                }
                Renderer.drawSprite(gfx, 1224, this.posX, this.posY, 0, 33);
                return;
            }
            // Each frameOffsets[animState][part] row holds a slot index in [0], an x offset added
            // in [1] and a y offset subtracted in [2]. Part 0 is the head, 1 the legs and 2 the
            // body.
            CollisionSlots headFrame = World.partSets[this.template.headIndex];
            CollisionSlots legsFrame = World.partSets[this.template.legIndex];
            CollisionSlots bodyFrame = World.partSets[this.template.bodyIndex];
            // Facing 1 adds the x offsets with arguments 0, 0. Any other facing subtracts them,
            // mirroring the layout, and passes 2, 24. For example, posX 100, frame offset 4 and
            // slot offsetX 3 give 107 facing 1 and 93 otherwise.
            if (this.facing2 == 1) {
                Renderer.drawSprite(gfx, headFrame.slots[Player.frameOffsets[this.animState][0][0]].imageId,
                        this.posX + Player.frameOffsets[this.animState][0][1] + headFrame.slots[Player.frameOffsets[this.animState][0][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][0][2] + headFrame.slots[Player.frameOffsets[this.animState][0][0]].offsetY, 0, 0);
                Renderer.drawSprite(gfx, legsFrame.slots[Player.frameOffsets[this.animState][1][0]].imageId,
                        this.posX + Player.frameOffsets[this.animState][1][1] + legsFrame.slots[Player.frameOffsets[this.animState][1][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][1][2] + legsFrame.slots[Player.frameOffsets[this.animState][1][0]].offsetY, 0, 0);
                Renderer.drawSprite(gfx, bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].imageId,
                        this.posX + Player.frameOffsets[this.animState][2][1] + bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][2][2] + bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].offsetY, 0, 0);
            } else {
                Renderer.drawSprite(gfx, headFrame.slots[Player.frameOffsets[this.animState][0][0]].imageId,
                        this.posX - Player.frameOffsets[this.animState][0][1] - headFrame.slots[Player.frameOffsets[this.animState][0][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][0][2] + headFrame.slots[Player.frameOffsets[this.animState][0][0]].offsetY, 2,
                        24);
                Renderer.drawSprite(gfx, legsFrame.slots[Player.frameOffsets[this.animState][1][0]].imageId,
                        this.posX - Player.frameOffsets[this.animState][1][1] - legsFrame.slots[Player.frameOffsets[this.animState][1][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][1][2] + legsFrame.slots[Player.frameOffsets[this.animState][1][0]].offsetY, 2,
                        24);
                Renderer.drawSprite(gfx, bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].imageId,
                        this.posX - Player.frameOffsets[this.animState][2][1] - bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].offsetX,
                        this.posY - Player.frameOffsets[this.animState][2][2] + bodyFrame.slots[Player.frameOffsets[this.animState][2][0]].offsetY, 2,
                        24);
            }
            // Hiện hiệu ứng đánh dấu, nếu có
            if (this.markerFrame >= 0 && this.markerAnim != null && this.formState == 0) {
                // The marker is drawn at posX+dx and posY+dy of its current frame.
                Renderer.drawSprite(gfx, this.markerAnim.frames[this.markerFrame].imageId, this.posX + this.markerAnim.frames[this.markerFrame].dx,
                        this.posY + this.markerAnim.frames[this.markerFrame].dy, 0, 3);
                // The marker advances only on even Clock.frameCount, so each frame shows for two
                // ticks. It wraps to 0 instead of stopping and keeps looping until initDefaults
                // clears it.
                if (Clock.frameCount % 2 == 0 && ++this.markerFrame >= this.markerAnim.frames.length) {
                    this.markerFrame = 0;
                }
            }
            // A hovered monster's name sits 4 px higher (7 instead of 3) to make room for image
            // 988 below it.
            if (Player.getInstance().hoverNpc != null && Player.getInstance().hoverNpc.equals(this)) {
                // Tên quái với highlight nếu trỏ đến
                Colors.labelFont.drawOutlined(gfx, this.template.name, this.posX, this.posY - this.jumpHeight - Colors.defaultFont.getHeight() - 7, 2, Colors.labelOutline);
                Renderer.drawSprite(gfx, 988, this.posX, this.posY - this.jumpHeight - 2, 0, 33);
            } else {
                Colors.labelFont.drawOutlined(gfx, this.template.name, this.posX, this.posY - this.jumpHeight - 3 - Colors.defaultFont.getHeight(), 2, Colors.labelOutline);
            }
        }
    }

    public static void clears() {
        templates = null;
    }

    public static void cinitclone() {
    }
}
