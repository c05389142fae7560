/*
 * Fights on the spot where reset was called. reset stores the current state, sub-state and
 * position as home. Each step then escapes while the character is hidden, or attacks when on the
 * home state, or walks back home.
 */
package app.game2;

public final class AutoAttack extends AutoTask {

    @Override
    public final void reset() {
        super.reset();
        // Home is captured from the live game state at reset, so reset must be called once the
        // character stands where it should fight.
        this.state = GameConfig.state;
        this.subState = GameConfig.subState;
        this.targetX = Char.getInstance().posX;
        this.targetY = Char.getInstance().posY;
    }

    @Override
    public final void step() {
        if (AutoTask.isBlocked()) {
            if (Char.flagIgnore) {
                AutoTask.setBlocked(true);
            }

        } else if (!AutoTask.stopped && Char.getInstance().hidden) {
            this.escape();
        } else if (this.state == GameConfig.state && (this.done || this.subState == GameConfig.subState)) {
            this.selectIndex(-1);
            this.useSkill(-1, -1);
        } else if (Char.flagIgnore) {
            this.moveTo(this.state, this.subState, this.targetX, this.targetY);
        }

    }

    @Override
    protected final Monster chooseTarget(Char owner, int index, int side, Char other, boolean force) {
        // When the queue for the current state holds entries, attackSide runs first. Either way
        // the result is the monster at the owner's own coordinates.
        if (BotConfig.useQueue && BotConfig.queues[GameConfig.state].size() > 0) {
            this.attackSide(side, force);
            return AutoTask.findMonsterAt(owner.posX, owner.posY);
        } else {
            return AutoTask.findMonsterAt(owner.posX, owner.posY);
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
