package game3;

public final class ObjectDef {

    public short id;
    public byte kind;
    /** The buff the skill puts on. */
    public short effectId;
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
