/*
 * Copies an item's minimum x and y from the World table pair that matches its kind, testing
 * primary, secondary and then tertiary, and defaults both to zero otherwise. frameCount is read
 * from World.frameCounts at item.index in every case.
 */
package game4;

public class Stats {

    int minX;

    int minY;

    int frameCount;

    public Stats(Item item) {
        if (item.isPrimaryKind()) {
            minX = World.primaryMinX[item.index];
            minY = World.primaryMinY[item.index];
        } else if (item.isSecondaryKind()) {
            minX = World.secondaryMinX[item.index];
            minY = World.secondaryMinY[item.index];
        } else if (item.isTertiaryKind()) {
            minX = World.tertiaryMinX[item.index];
            minY = World.tertiaryMinY[item.index];
        } else {
            minX = 0;
            minY = 0;
        }
        frameCount = World.frameCounts[item.index];
    }
}
