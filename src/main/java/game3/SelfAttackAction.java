package game3;

public final class SelfAttackAction extends Sound {

    @Override
    public final void begin() {
        super.begin();

        // The current map, zone and position become the point this task returns to.
        mode = GameMode.mapId;
        state = GameMode.zone;
        targetX = Player.getInstance().posX;
        targetY = Player.getInstance().posY;
    }

    @Override
    public final void act() {
        if (isStopped()) {
            if (Player.autoReturn) {
                setStopped(true);
                return;
            }
        } else {
            if (!Sound.locked && Player.getInstance().blinking) {
                recover();
                return;
            }

            // Away from the recorded map or zone, the player goes back only when autoReturn is on.
            if (mode != GameMode.mapId || (!forced && state != GameMode.zone)) {
                if (Player.autoReturn) {
                    navigate(mode, state, targetX, targetY);
                    return;
                }
            } else {
                selectSlot(-1);
                castSkill(-1, -1);
                return;
            }
        }
    }

    @Override
    protected final Actor selectTarget(Player player, int range, int facing, Player other, boolean diagonal) {
        Actor monster = null;

        if (NetworkConfig.autoTarget && NetworkConfig.modeLists[GameMode.mapId].size() > 0) {
            lockTarget(facing, diagonal);

            monster = Sound.findMonsterAt(player.posX, player.posY);

            return monster;
        } else {
            monster = Sound.findMonsterAt(player.posX, player.posY);
            return monster;
        }
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }
}
