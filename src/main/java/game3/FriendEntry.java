package game3;

public final class FriendEntry {
   public String displayName;
   public int playerId;
   public short iconId;
   public int rank;
   public boolean online;
   public Player player;
   public int world;

   /**
    * Types 0-6 map to fixed icons; any other type leaves iconId at 0. This form never sets
    * playerId or player.
    */
   public FriendEntry(byte var1, int var2, String var3, int var4) {
      switch(var1) {
      case 0:
         this.iconId = 647;
         break;
      case 1:
         this.iconId = 1182;
         break;
      case 2:
         this.iconId = 1181;
         break;
      case 3:
         this.iconId = 643;
         break;
      case 4:
         this.iconId = 645;
         break;
      case 5:
         this.iconId = 676;
         break;
      case 6:
         this.iconId = 1119;
      }

      this.displayName = var3;
      this.rank = var2;
      this.world = var4;
   }

   /**
    * Links the entry to the local player when the id equals its classCode. Otherwise the entry
    * gets whatever Assets.findPlayer returns.
    */
   public FriendEntry(int var1, byte var2, String var3, boolean var4) {
      this.playerId = var1;
      this.online = var4;
      switch(var2) {
      case 0:
         this.iconId = 647;
         break;
      case 1:
         this.iconId = 1182;
         break;
      case 2:
         this.iconId = 1181;
         break;
      case 3:
         this.iconId = 643;
         break;
      case 4:
         this.iconId = 645;
         break;
      case 5:
         this.iconId = 676;
         break;
      case 6:
         this.iconId = 1119;
      }

      this.displayName = var3;
      if(var1 == Player.getInstance().classCode) {
         this.player = Player.getInstance();
      } else {
         this.player = Assets.findPlayer(var1);
      }

   }

   /**
    * Looks up every entry's player again, except the local player's, which keeps its direct
    * reference.
    */
   public static void refreshPlayers() {
      for(int var0 = 0; var0 < Assets.friends.size(); ++var0) {
         FriendEntry var1;
         if((var1 = (FriendEntry)Assets.friends.elementAt(var0)).playerId != Player.getInstance().classCode) {
            var1.player = Assets.findPlayer(var1.playerId);
         }
      }

   }

   /**
    * Stops at the first entry with this id, so later duplicates keep their player.
    */
   public static void clearPlayer(int var0) {
      for(int var1 = 0; var1 < Assets.friends.size(); ++var1) {
         FriendEntry var2;
         if((var2 = (FriendEntry)Assets.friends.elementAt(var1)).playerId == var0) {
            var2.player = null;
            return;
         }
      }

   }
}
