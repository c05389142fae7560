/*
 * Picks an item's minimum and maximum from one of three World table pairs, chosen by the first
 * type check that passes, or 0 and 0 when none passes. The weight always comes from
 * World.itemWeights. Every lookup indexes by item.typeIndex, which must be in range for each array
 * used.
 */
package app.game;

public class MergeRule {

    int minValue;
    int maxValue;
    int weight;

    public MergeRule(Item item) {
        if (item.isFirstType()) {
            this.minValue = World.firstTypeMinValues[item.typeIndex];
            this.maxValue = World.firstTypeMaxValues[item.typeIndex];
        } else if (item.isSecondType()) {
            this.minValue = World.secondTypeMinValues[item.typeIndex];
            this.maxValue = World.secondTypeMaxValues[item.typeIndex];
        } else if (item.isThirdType()) {
            this.minValue = World.thirdTypeMinValues[item.typeIndex];
            this.maxValue = World.thirdTypeMaxValues[item.typeIndex];
        } else {
            this.minValue = 0;
            this.maxValue = 0;
        }

        this.weight = World.itemWeights[item.typeIndex];
    }
}
