/*
 * Fights in place on the map, sub-map and position captured when the task is reset. It retreats
 * first when the player is active, and walks back to that spot when away and ready.
 */
package game2;

/**
 * Task tự động đánh.
 */
public final class AutoAttackTask extends BotBase {
    @Override
    public final void reset() {
        super.reset();

        // reset() saves the current map, sub-map and position as the spot act() keeps returning
        // to.
        this.mapId = GameState.currentMap;
        this.subMapId = GameState.currentSubMap;

        this.startX = Player2.getInstance().posX;
        this.startY = Player2.getInstance().posY;
    }

    @Override
    public final void act() {
        // While running, the task ends only once Player2.ready is set.
        if (isRunning()) {
            if (Player2.ready) {
                end(true);
            }
            return;
        }

        if (!paused && Player2.getInstance().active) {
            retreat();
            return;
        }

        // Đã ở đúng map đã lưu -> đánh tại chỗ
        if (mapId == GameState.currentMap && (stateFlag || subMapId == GameState.currentSubMap)) {
            chooseSkill(-1);
            castAt(-1, -1);
            return;
        }

        // Walk đến target map
        if (Player2.ready) {
            walkTo(mapId, subMapId, startX, startY);
        }
    }

    @Override
    protected final Monster pickTarget(final Player2 me, final int rangeSq, final int hitRange, final Player2 partner, final boolean inRange) {
        // Có danh sách quái cho map hiện tại thì ngắm trước
        if (BotConfig.mobListEnabled && BotConfig.mobLists[GameState.currentMap].size() > 0) {
            // With a non-empty mob list for this map, prepareAim runs first. Either way, the
            // result is the monster at the player's own position.
            prepareAim(hitRange, inRange);
            return BotBase.monsterAt(me.posX, me.posY);
        }
        return BotBase.monsterAt(me.posX, me.posY);
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
