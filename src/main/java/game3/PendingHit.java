package game3;

/**
 * One target of a skill hit (Player.hitCandidates): a monster (actor) or a character (player).
 * On its first draw the hit is applied (applied), then the hit animation plays over the target,
 * one frame per draw, until frame passes the sheet's end.
 */
public final class PendingHit {
    public Actor actor;
    public Player player;
    /** The hit animation, from Assets.groupSprites. */
    public Animation sprite;
    public int frame;
    public boolean applied;

    /** The sprite id of the current frame. */
    public final int currentImage() {
        // frame must stay below the sheet's frame count.
        return sprite.frames[frame].frameId;
    }
}
