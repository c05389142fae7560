package game3;

/**
 * One item the player holds: in the bag (Player.bagItems), the box (boxItems), worn
 * (equipItems, or equipment for mount parts), about to be combined or traded, or just received.
 * slot is its index in the array that holds it; location names that array in packets: 3 the bag,
 * 4 the box, 5 worn, 41 the mount.
 */
public final class Item {
    /**
     * Null when the id the server sent is not in the table; every check below then answers false.
     */
    public ItemTable template;
    /**
     * The index in the holding array, for example bagItems[slot].
     */
    public int slot;
    public int location;
    public int quantity;
    /** The upgrade level, +0 to +16. Options of kinds 3 to 7 unlock at +4, +8, +12, +14, +16. */
    public int upgrade;
    /** Locked items are not stacked by a bag sort and are skipped by findUnequippedItem. */
    public boolean locked;
    /** Bound to the character (set when it is worn); only items with equal bound flags stack. */
    public boolean bound;
    /** The item's options (Buff entries); refreshEquipBonuses switches them on and off. */
    public ObjectList options;
    /** The stance (Player.getStance) a weapon is made for: its options work only in it. */
    public int requiredStance;
    /** Set once the server has answered the info request for this item (price is known). */
    public boolean infoLoaded;
    /** What the item sells for; the filter drops items worth 5 or less instead of selling them. */
    public int price;
    /** When the filter last asked the server for this item's info (ms). */
    public long lastRequestTime;

    /** Equipment worn in equipItems[template.type]. */
    public final boolean isEquipment() {
        // A null template counts as no equipment.
        return template != null && template.isEquipment();
    }

    /** A mount part, worn in Player.equipment[template.type - 29]. */
    public final boolean isMountPart() {
        return template != null && template.isMountPart();
    }

    /** Slot 1 equipment (its options need requiredStance). */
    public final boolean isWeapon() {
        return template != null && template.type == 1;
    }

    /** Equipment of the even slots 0, 2, 4, 6 and 8 (the clothing). */
    public final boolean isArmor() {
        // The weapon (1) and the odd slots fall outside this check; type 0 is included.
        return template != null && template.type >= 0 && template.type <= 8
                && template.type % 2 == 0;
    }

    /** Equipment of the odd slots 3, 5, 7 and 9 (jewellery); costs the most stones to upgrade. */
    public final boolean isAccessory() {
        // Starts at 3, so the weapon at slot 1 is not counted as an accessory.
        return template != null && template.type >= 3 && template.type <= 9
                && template.type % 2 == 1;
    }

    /**
     * The highest upgrade the item can reach: +16 for equipment of slots 0 to 9 (the last option
     * unlocks there), 0 for anything else.
     */
    public final int maxUpgrade() {
        // Types 10 to 15 are equipment too, but they get 0, so they cannot be upgraded.
        return template != null && template.type >= 0 && template.type <= 9 ? 16 : 0;
    }
}
