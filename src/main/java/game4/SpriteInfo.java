package game4;

/**
 * headIndex, bodyIndex and legIndex index World.partSets when MonsterSprite draws.
 */
public final class SpriteInfo {
    public int type;
    public String name;
    public int headIndex;
    public int bodyIndex;
    public int legIndex;
    public String[][] frames;
}
