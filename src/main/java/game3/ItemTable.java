package game3;

/**
 * An item template: what every item of one kind shares. The server sends the table; an Item
 * points at its template, and a template is looked up by id with find.
 * <p>
 * type sorts the items: 0 to 15 are equipment, each worn in equipItems[type] (slot 1 the
 * weapon, 11 a costume that replaces the body; 1, 2, 6 and 11 draw their partId on the
 * character); 16 and 17 are hp and mp potions (counted in Assets.totalA and totalB), 18 the
 * potions the auto potion uses by level, 19 the items the pickup filter always takes, 23 to 25
 * quest items (dropped from the bag when the map changes), 26 upgrade stones and coins, 29 to 33
 * mount parts (equipment[type - 29]).
 */
public final class ItemTable {
    /** The templates by id, as the server sent them; null where an id is unused. */
    public static ItemTable[] templates;

    /**
     * Usually equals the index in templates; find checks this before relying on it.
     */
    public short id;
    public int type;
    /** The level a character needs to use the item; for type 18 potions, the potion's tier. */
    public int requiredLevel;
    /** Items of a stackable template merge into one bag slot when the bag is sorted. */
    public boolean stackable;
    /** For worn equipment: the index into Assets.slotTables of the part it draws on the body. */
    public short partId;
    public String displayName;

    static {
        Static.regClass(42);
        cinitclone();
    }

    /**
     * Starts as an empty table, so find returns null before the server's table arrives.
     */
    public static void cinitclone() {
        templates = new ItemTable[0];
    }

    /**
     * find must not be called until templates is set again, because it reads templates.length.
     */
    public static void clears() {
        templates = null;
    }

    /**
     * The template with this id, or null when the table holds none.
     */
    public static ItemTable find(short id) {
        // The fast path is the entry at index id when its id matches. Otherwise a linear search
        // runs, so a table with gaps or out of order still resolves.
        if (id >= 0 && id < templates.length && templates[id] != null && templates[id].id == id) {
            return templates[id];
        }
        for (int i = 0; i < templates.length; i++) {
            if (templates[i] != null && templates[i].id == id) {
                return templates[i];
            }
        }
        return null;
    }

    /** Types 0 to 15: worn in equipItems[type]. */
    public final boolean isEquipment() {
        return type >= 0 && type <= 15;
    }

    /** Types 23 to 25: the quest items the pickup filter's materials option takes. */
    public final boolean isMaterial() {
        return type >= 23 && type <= 25;
    }

    /** Types 29 to 33: mount parts, worn in Player.equipment[type - 29]. */
    public final boolean isMountPart() {
        return type >= 29 && type <= 33;
    }
}
