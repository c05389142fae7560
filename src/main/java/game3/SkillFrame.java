package game3;

/**
 * One frame of a skill's cast sequence (ItemGroup.first/second). pose is the body frame shown.
 * The three effect slots and the extra effect are 1-based indexes (0: none) into Assets.effectSprites
 * and Assets.extraEffects, started on this frame at the given offsets from the caster (x
 * mirrored when facing left).
 */
public final class SkillFrame {
    public int pose;
    /**
     * A value n above 0 names entry n - 1. A value of 0 starts nothing in that slot on this frame.
     */
    public int firstEffect;
    public int firstEffectX;
    public int firstEffectY;
    public int secondEffect;
    public int secondEffectX;
    public int secondEffectY;
    public int thirdEffect;
    public int thirdEffectX;
    public int thirdEffectY;
    public int extraEffect;
    public int extraX;
    public int extraY;
}
