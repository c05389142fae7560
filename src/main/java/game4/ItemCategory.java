package game4;

/**
 * Pairs an id and title with the SkillInfo entries listed under it.
 */
public final class ItemCategory {
    public int id;
    public String title;
    public SkillInfo[] items;
}
