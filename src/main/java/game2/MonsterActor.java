/*
 * Monster actor built from a shared template table. It picks an overhead effect on update and
 * draws itself either as one fixed icon or as three layered sprite parts. updatePlayer compares
 * the template kind with the kind the local player is targeting, and checks the progress of the
 * player's defenseStat, to choose effect 57 or 62; it then defers to Actor.updatePlayer. render
 * draws the parts, advances the effect every second tick, and labels the monster with its template
 * name. It also marks the monster when it is the player's chatWindow target. templates must be
 * loaded before any monster is constructed.
 */
package game2;

public final class MonsterActor extends Actor {

    public MonsterTemplate template;

    public static MonsterTemplate[] templates;

    public MonsterActor(int state, int startX, int startY, int id) {
        this.posX = startX;
        this.posY = startY;
        this.state2 = state;
        // id indexes templates directly, so it must fall within the loaded table.
        this.template = templates[id];
    }

    /**
     * Clears every monster's effect so the next updatePlayer chooses again. Setting effectFrameB
     * to -1 also stops render from drawing the effect.
     */
    public static void resetAll() {
        for (int it = 0; it < World.monsters.size(); it++) {
            MonsterActor target;
            (target = (MonsterActor) World.monsters.elementAt(it)).currentSkill = null;
            target.effectFrameB = -1;
        }
    }

    @Override
    public final void updatePlayer() {
        // An effect is chosen only while currentSkill is null; once set, it stays until resetAll
        // clears it.
        if (this.currentSkill == null) {
            // template kind expected for each aiState id
            byte[] slotKinds = new byte[]{-1, 9, 9, 10, 10, 11, 11};
            // When gold2 is 9 or 10 and aiState.id is above 0, the template kind must equal
            // slotKinds[id]. For example, id 3 needs kind 10. The -1 entry is never compared
            // because id 0 is excluded.
            if ((Actor.getInstance().gold2 >= 9) && (Actor.getInstance().gold2 <= 10)
                    && (Actor.getInstance().aiState.id > 0) && (slotKinds[Actor.getInstance().aiState.id] == this.template.kind)) {
                // With no defenseStat the effect is 57. A defenseStat on its last step (index + 1
                // == steps.length) gives 62. Any earlier step sets nothing, so the check repeats
                // on the next update.
                if (Actor.getInstance().defenseStat != null) {
                    if ((Actor.getInstance().defenseStat != null)
                            && (Actor.getInstance().defenseStat.index + 1 == Actor.getInstance().defenseStat.steps.length)) {
                        this.currentSkill = World.effects[62];
                        this.effectFrameB = 0;
                    }
                } else {
                    this.currentSkill = World.effects[57];
                    this.effectFrameB = 0;
                }
            } else {
                // Otherwise the target kind comes from World. A match with no defenseStat gives
                // 57. A match with defenseStat on its last step gives 62, and on an earlier step
                // 57. A kind that does not match sets nothing.
                World.getInstance();
                byte kind = World.getSelectedKind();
                if ((Actor.getInstance().defenseStat != null) || (kind != this.template.kind)) {
                    if ((Actor.getInstance().defenseStat != null) && (kind == this.template.kind)) {
                        if (Actor.getInstance().defenseStat.index + 1 == Actor.getInstance().defenseStat.steps.length) {
                            this.currentSkill = World.effects[62];
                        } else {
                            this.currentSkill = World.effects[57];
                        }
                        this.effectFrameB = 0;
                    }
                } else {
                    this.currentSkill = World.effects[57];
                    this.effectFrameB = 0;
                }
            }
        }

        // The base update runs every time, whether or not an effect was chosen.
        super.updatePlayer();
    }

    @Override
    public final void render(ScaledGraphics g) {
        if (!isOnScreen()) {
            return;
        }

        if (this.state2 == 15) {
            return;
        }

        // Monsters with a non-zero team use Actor's own rendering; only team 0 takes the template
        // path below.
        if (this.team != 0) {
            super.render(g);
        } else {
            if (this.template != null) {
                // Kinds 13, 31 and 27 are drawn as one fixed image, with a marker above when
                // selected, and return before the parts, effect and name label. Kind 13 also
                // prints the current zone number above itself.
                if (this.template.kind == 13) {
                    if ((Actor.getInstance().chatWindow != null)
                            && (Actor.getInstance().chatWindow.equals(this))) {
                        Draw.drawImage(g, 988, this.posX, this.posY - this.baseHeight - 1, 0, 33);
                    }

                    Draw.drawImage(g, 1060, this.posX, this.posY, 0, 33);
                    Colors.numberFont.drawString(g, String.valueOf(GameState.zoneId), this.posX, this.posY - 10 - 2 - Colors.smallFont.getHeight(), 2);
                    return;
                }

                if (this.template.kind == 31) {
                    if ((Actor.getInstance().chatWindow != null)
                            && (Actor.getInstance().chatWindow.equals(this))) {
                        Draw.drawImage(g, 988, this.posX, this.posY - this.baseHeight - 1, 0, 33);
                    }

                    Draw.drawImage(g, 1291, this.posX, this.posY, 0, 33);
                    return;
                }

                if (this.template.kind == 27) {
                    if ((Actor.getInstance().chatWindow != null)
                            && (Actor.getInstance().chatWindow.equals(this))) {
                        Draw.drawImage(g, 988, this.posX, this.posY - this.baseHeight - 1, 0, 33);
                    }

                    Draw.drawImage(g, 1224, this.posX, this.posY, 0, 33);
                    return;
                }

                // Every other kind is built from three parts: startFrame, level and endFrame each
                // index World.parts. For part n, collisionFlags[animFrame][n] holds the slot
                // index, the x offset and the y offset.
                SlotArray A = World.parts[this.template.startFrame];
                SlotArray B = World.parts[this.template.level];
                SlotArray C = World.parts[this.template.endFrame];
                // With facing 1, the x offsets are added and 0, 0 is passed to drawImage. Any
                // other facing subtracts them, placing the parts on the other side of posX, and
                // passes 2, 24 instead. The y offsets are the same in both cases.
                if (this.facing == 1) {
                    Draw.drawImage(g, A.slots[collisionFlags[this.animFrame][0][0]].imageId,
                            this.posX + collisionFlags[this.animFrame][0][1] + A.slots[collisionFlags[this.animFrame][0][0]].dx,
                            this.posY - collisionFlags[this.animFrame][0][2] + A.slots[collisionFlags[this.animFrame][0][0]].dy, 0, 0);
                    Draw.drawImage(g, B.slots[collisionFlags[this.animFrame][1][0]].imageId,
                            this.posX + collisionFlags[this.animFrame][1][1] + B.slots[collisionFlags[this.animFrame][1][0]].dx,
                            this.posY - collisionFlags[this.animFrame][1][2] + B.slots[collisionFlags[this.animFrame][1][0]].dy, 0, 0);
                    Draw.drawImage(g, C.slots[collisionFlags[this.animFrame][2][0]].imageId,
                            this.posX + collisionFlags[this.animFrame][2][1] + C.slots[collisionFlags[this.animFrame][2][0]].dx,
                            this.posY - collisionFlags[this.animFrame][2][2] + C.slots[collisionFlags[this.animFrame][2][0]].dy, 0, 0);
                } else {
                    Draw.drawImage(g, A.slots[collisionFlags[this.animFrame][0][0]].imageId,
                            this.posX - collisionFlags[this.animFrame][0][1] - A.slots[collisionFlags[this.animFrame][0][0]].dx,
                            this.posY - collisionFlags[this.animFrame][0][2] + A.slots[collisionFlags[this.animFrame][0][0]].dy, 2, 24);
                    Draw.drawImage(g, B.slots[collisionFlags[this.animFrame][1][0]].imageId,
                            this.posX - collisionFlags[this.animFrame][1][1] - B.slots[collisionFlags[this.animFrame][1][0]].dx,
                            this.posY - collisionFlags[this.animFrame][1][2] + B.slots[collisionFlags[this.animFrame][1][0]].dy, 2, 24);
                    Draw.drawImage(g, C.slots[collisionFlags[this.animFrame][2][0]].imageId,
                            this.posX - collisionFlags[this.animFrame][2][1] - C.slots[collisionFlags[this.animFrame][2][0]].dx,
                            this.posY - collisionFlags[this.animFrame][2][2] + C.slots[collisionFlags[this.animFrame][2][0]].dy, 2, 24);
                }

                // The effect appears only after updatePlayer has set it. Because it advances only
                // on even ticks, 4 frames show as 0,0,1,1,2,2,3,3 and then wrap back to 0.
                if ((this.effectFrameB >= 0) && (this.currentSkill != null) && (this.team == 0)) {
                    Draw.drawImage(g, this.currentSkill.frames[this.effectFrameB].imageId,
                            this.posX + this.currentSkill.frames[this.effectFrameB].dx,
                            this.posY + this.currentSkill.frames[this.effectFrameB].dy, 0, 3);
                    // advance the effect animation every other tick
                    if (Game.tick % 2 == 0) {
                        this.effectFrameB += 1;
                        if (this.effectFrameB >= this.currentSkill.frames.length) {
                            this.effectFrameB = 0;
                        }
                    }
                }

                // The selected monster gets its name 4 px higher (7 instead of 3 above the font
                // height) plus a marker image; other monsters get only the name.
                if ((Actor.getInstance().chatWindow != null)
                        && (Actor.getInstance().chatWindow.equals(this))) {
                    Colors.labelFont.drawString(g, this.template.animName, this.posX,
                            this.posY - this.baseHeight - Colors.smallFont.getHeight() - 7, 2, Colors.outlineColor);
                    Draw.drawImage(g, 988, this.posX, this.posY - this.baseHeight - 2, 0, 33);
                    return;
                }

                Colors.labelFont.drawString(g, this.template.animName, this.posX, this.posY - this.baseHeight - 3 - Colors.smallFont.getHeight(), 2,
                        Colors.outlineColor);
            }
        }
    }

    public static void cinitclone() {
    }

    static {
        // The class registers id 58 with Static before cinitclone runs.
        Static.regClass(58);
        cinitclone();
    }

    /**
     * Drops the template table, so it must be loaded again before new monsters are constructed.
     */
    public static void clears() {
        templates = null;
    }

}
