/*
 * Groups a skill kind's name, value bounds, range, texts and skills.
 */
package game4;

public final class SkillInfo {
    public byte kind;
    public String name;
    public int minValue;
    public int maxValue;
    public int range;
    public String[] descriptions;
    public Skill[] skills;
}
