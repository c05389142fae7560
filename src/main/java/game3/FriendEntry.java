/*
 * One entry of Assets.friends, holding a name, an icon chosen from a type code, and either a rank
 * and world or a player id, online flag and resolved Player. refreshPlayers re-resolves the Player
 * of every entry whose id differs from the local player's. clearPlayer drops the reference of the
 * first entry carrying a given id.
 */
package game3;

public final class FriendEntry {
   public String displayName;
   public int playerId;
   public short iconId;
   public int rank;
   public boolean online;
   public Player player;
   public int world;

   public FriendEntry(byte type, int rankValue, String name, int worldId) {
      // Types 0 to 6 each map to a fixed icon id; any other type leaves iconId at 0.
      switch(type) {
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

      this.displayName = name;
      this.rank = rankValue;
      this.world = worldId;
   }

   public FriendEntry(int id, byte type, String name, boolean isOnline) {
      this.playerId = id;
      this.online = isOnline;
      switch(type) {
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

      this.displayName = name;
      // The local player's own id gets the shared Player instance instead of a lookup in Assets.
      if(id == Player.getInstance().classCode) {
         this.player = Player.getInstance();
      } else {
         this.player = Assets.findPlayer(id);
      }

   }

   public static void refreshPlayers() {
      for(int i = 0; i < Assets.friends.size(); ++i) {
         FriendEntry entry;
         // The local player's entry is skipped, so it keeps the instance set by the constructor.
         if((entry = (FriendEntry)Assets.friends.elementAt(i)).playerId != Player.getInstance().classCode) {
            entry.player = Assets.findPlayer(entry.playerId);
         }
      }

   }

   public static void clearPlayer(int id) {
      for(int i = 0; i < Assets.friends.size(); ++i) {
         FriendEntry entry;
         if((entry = (FriendEntry)Assets.friends.elementAt(i)).playerId == id) {
            entry.player = null;
            // Stops at the first match, so a later entry with the same id keeps its Player.
            return;
         }
      }

   }
}
