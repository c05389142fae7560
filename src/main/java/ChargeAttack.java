/**
 * Attacks the nearest monster at the map, zone and coordinates captured by reset. Each update
 * revives, returns home, or travels back to that place, in that order; travelling back happens
 * only when autoRevive is on.
 */
public final class ChargeAttack extends BotBase {
    @Override
    public final void reset() {
        super.reset();
        this.targetMap = GameState.mapId;
        this.targetZone = GameState.zoneId;
        this.targetX = Player.self().x;
        this.targetY = Player.self().y;
    }

    @Override
    public final void update() {
        if (BotBase.isDead()) {
            if (Player.autoRevive) {
                BotBase.revive(true);
            }
        } else if (!BotBase.noReturn && Player.self().needReturn) {
            returnHome();
        } else if (targetMap != GameState.mapId || !(anyZone || targetZone == GameState.zoneId)) {
            if (Player.autoRevive) {
                travelTo(targetMap, targetZone, targetX, targetY);
            }
        } else {
            setTarget(-1);
            attack(-1, -1);
        }
    }

    @Override
    protected final Monster chooseTarget(Player player, int first, int second, Player other, boolean flag) {
        // Both branches return the nearest monster; markTarget runs only when the current map has
        // a non-empty target list.
        if (BotConfig.useMapTargets && BotConfig.mapTargets[GameState.mapId].size() > 0) {
            markTarget(second, flag);
            return BotBase.nearestMonster(player.x, player.y);
        }
        return BotBase.nearestMonster(player.x, player.y);
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
