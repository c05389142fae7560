/*
 * Shared data for one monster kind. It holds the kind code that MonsterActor tests, the name label
 * drawn above the monster, three World.parts indexes used as sprite layers, and dialog lines.
 */
package game2;

public final class MonsterTemplate {

    public int kind;
    public String animName;
    public int startFrame;
    public int endFrame;
    public int level;

    public String[][] dialogLines;

}
