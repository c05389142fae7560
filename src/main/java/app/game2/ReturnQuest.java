package app.game2;

public final class ReturnQuest extends Condition {
    private int baseScore;

    public ReturnQuest() {
        Char chr = Char.getInstance();
        // Baseline is the local character's combo count at construction.
        this.baseScore = chr.comboCount;
    }

    @Override
    public final boolean isScoreReached(Char target) {
        // Reached only once target's count strictly exceeds that baseline.
        if (target.comboCount > this.baseScore) {
            return true;
        }
        return false;
    }

    public final void onHit(Char target, byte damage, byte effectId) {
    }

    @Override
    public final String toString() {
        return "Tr\u1ea3 NV";
    }
}
