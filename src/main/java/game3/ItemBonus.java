package game3;

public class ItemBonus {
   int primaryStat;
   int secondaryStat;
   int cost;

   /**
    * Kinds are checked in order weapon, armor, accessory; other items get 0/0. Cost is read for
    * every item, so its upgrade level must index itemCosts.
    */
   public ItemBonus(Item item) {
      if(item.isWeapon()) {
         this.primaryStat = Assets.weaponPrimaryStats[item.upgrade];
         this.secondaryStat = Assets.weaponSecondaryStats[item.upgrade];
      } else if(item.isArmor()) {
         this.primaryStat = Assets.armorPrimaryStats[item.upgrade];
         this.secondaryStat = Assets.armorSecondaryStats[item.upgrade];
      } else if(item.isAccessory()) {
         this.primaryStat = Assets.accessoryPrimaryStats[item.upgrade];
         this.secondaryStat = Assets.accessorySecondaryStats[item.upgrade];
      } else {
         this.primaryStat = 0;
         this.secondaryStat = 0;
      }

      this.cost = Assets.itemCosts[item.upgrade];
   }
}
