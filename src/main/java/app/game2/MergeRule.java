package app.game2;

/**
 * Damage range and cooldown of an item, read from World's tables.
 */
public class MergeRule
{

/** Minimum damage. */
int minDamage;
/** Maximum damage. */
int maxDamage;
/** Cooldown value. */
int cooldown;

/**
 * Reads the damage range and cooldown for the given item.
 *
 * @param item  the item
 */
public MergeRule(Item item)
{
    // Load damage bounds from the tables for the item's kind
    if (item.isMelee())
    {
        // Kinds are tested melee, ranged, magic in that order, and the first match wins.
        // templateId must be a valid index into the chosen pair of tables and into attackCooldown,
        // which is read for every item, even ones with no damage.
        minDamage = World.meleeMinDamage[item.templateId];
        maxDamage = World.meleeMaxDamage[item.templateId];
    }
    else if (item.isRanged())
    {
        minDamage = World.rangedMinDamage[item.templateId];
        maxDamage = World.rangedMaxDamage[item.templateId];
    }
    else if (item.isMagic())
    {
        minDamage = World.magicMinDamage[item.templateId];
        maxDamage = World.magicMaxDamage[item.templateId];
    }
    else
    {
        // No damage for other items
        minDamage = 0;
        maxDamage = 0;
    }
    // Cooldown from static array
    cooldown = World.attackCooldown[item.templateId];
}

}
