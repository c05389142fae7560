package game3;

/**
 * The extra effect of a skill frame (Player.chatMenu): an animation started at the caster's
 * position plus the frame's offsets that flies to the caster's target over duration updates.
 * While it exists the caster's action does not end and the usual hit at two thirds of the cast is
 * held back; when it arrives it gathers the hit instead and clears itself from its owner.
 */
public final class ChatMenu {
    private final Player owner;
    private final Animation sheet;
    private int frame;
    /** Updates left until it reaches the target (the caller sets 10). */
    public int duration;
    public int x;
    public int y;

    static {
        Static.regClass(1);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public ChatMenu(Player owner, Animation sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    public final void update() {
        if (sheet != null && sheet.frames != null && sheet.frames.length > 0) {
            frame = (frame + 1) % sheet.frames.length;
        }
        // Close 1/duration of the remaining gap each update, so it lands on the last one.
        int tx = x;
        // With neither target, it heads for its own position, so it holds still and still lands
        // when duration runs out.
        int ty = y;
        if (owner.targetMonster != null) {
            tx = owner.targetMonster.posX;
            ty = owner.targetMonster.posY;
        } else if (owner.attackTarget != null) {
            tx = owner.attackTarget.posX;
            ty = owner.attackTarget.posY;
        }
        if (duration > 0) {
            // Integer division leaves part of the gap each time, for example a gap of 95 over 10
            // moves 9 then 86/9 = 9, and the last step divides by 1 and closes the rest.
            x += (tx - x) / duration;
            y += (ty - y) / duration;
            --duration;
        }
        // A duration already 0 or less ends the flight on the first update.
        if (duration > 0) {
            return;
        }
        // Only clears the owner's effect if it is still this one, so a newer effect set on the
        // owner stays.
        if (owner.chatMenu == this) {
            owner.chatMenu = null;
        }
        // The hit updateAction skipped while this effect flew (same condition as there).
        if (owner.targetMonster != null || (!owner.isPlayer && owner.attackTarget != null)
                || (owner.isPlayer && owner.attackTarget != null
                        && Player.canAttack(owner.attackTarget))) {
            owner.gatherTargets();
            if (owner.isPlayer) {
                owner.syncAnimation();
            }
        }
    }

    public final void draw(ScaledGraphics g) {
        if (sheet == null || sheet.frames == null || sheet.frames.length == 0) {
            return;
        }
        // frame stays in range because update wraps it by the frame count.
        Sprite f = sheet.frames[frame];
        Sprites.draw(g, f.frameId, x + f.offsetX, y + f.offsetY, 0, 3);
    }
}
