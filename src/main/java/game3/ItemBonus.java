package game3;

public class ItemBonus {
   int primaryStat;
   int secondaryStat;
   int cost;

   /**
    * Kinds are checked in order weapon, armor, accessory; other items get 0/0. Cost is read for
    * every item, so templateId must index itemCosts.
    */
   public ItemBonus(Item var1) {
      if(var1.isWeapon()) {
         this.primaryStat = Assets.weaponPrimaryStats[var1.upgrade];
         this.secondaryStat = Assets.weaponSecondaryStats[var1.upgrade];
      } else if(var1.isArmor()) {
         this.primaryStat = Assets.armorPrimaryStats[var1.upgrade];
         this.secondaryStat = Assets.armorSecondaryStats[var1.upgrade];
      } else if(var1.isAccessory()) {
         this.primaryStat = Assets.accessoryPrimaryStats[var1.upgrade];
         this.secondaryStat = Assets.accessorySecondaryStats[var1.upgrade];
      } else {
         this.primaryStat = 0;
         this.secondaryStat = 0;
      }

      this.cost = Assets.itemCosts[var1.upgrade];
   }
}
