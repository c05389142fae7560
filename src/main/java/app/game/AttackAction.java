package app.game;

public final class AttackAction extends BotTask {
    @Override
    public final void reset() {
        super.reset();
        stateId = GameState.current;
        subStateId = GameState.currentSub;
        targetX = (Actor.getInstance()).posX;
        targetY = (Actor.getInstance()).posY;
    }

    @Override
    public final void update() {
        if (isInterfaceOpen()) {
            if (Actor.worldMapShown) closeInterface(true);
            return;
        }
        if (!busy && Actor.getInstance().hidden) {
            returnToTown();
            return;
        }
        if (stateId != GameState.current || !matchesState && subStateId != GameState.currentSub) {
            if (Actor.worldMapShown) navigate(stateId, subStateId, targetX, targetY);
            return;
        }
        selectSlot(-1);

        castSkill(-1, -1);
    }

    @Override
    protected final GroundItem pickTarget(Actor player, int x, int y, Actor pet, boolean showMarker) {
        GroundItem result = null;
        if ((BotConfig.queueEnabled) && (BotConfig.queues[GameState.current].size() > 0)) {
            dropTargets(y, showMarker);
            result = findMonsterAt(player.posX, player.posY);
            return result;
        } else {
            return findMonsterAt(player.posX, player.posY);

        }


    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
