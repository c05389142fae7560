package game3;

public final class ObjectDef {

    public byte kind;
    public String name;
    public int maxHp;
    public int attack;
    /**
     * CooldownTimer also passes this value as the icon index when it draws its template.
     */
    public int defense;
    public String[] lines;
    public CooldownTimer[] effects;

}
