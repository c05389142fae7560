/*
 * A condition that records the player's defense bonus when constructed and reports itself
 * satisfied once the bonus rises above that value. apply() does nothing, and toString gives the
 * label "Trả NV".
 */
package game4;

public final class QuestCondition extends Monster {

    private int startValue;

    public QuestCondition() {
        this.startValue = Player.getInstance().defenseBonus;
    }

    @Override
    public final boolean isSatisfied(Player player) {
        if (player.defenseBonus > this.startValue) {
            return true;
        }
        return false;
    }

    public final void apply(Player player, byte baseAttack, byte flag) {
    }

    @Override
    public final String toString() {
        return "Trả NV";
    }
}
