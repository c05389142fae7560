/*
 * Bare data holder: two SkillFrame arrays and an integer count.
 */
package game3;

public final class ItemGroup {
    public SkillFrame[] first;
    public int count;
    public SkillFrame[] second;
}
