/*
 * Entry in World.friendList, built either from a name, combat level and rank, or from a player id,
 * name and membership flag. Both constructors map a channel type from 0 to 6 to an icon id; any
 * other value leaves iconId at 0. The second constructor and the static helpers link an entry to a
 * live Player2: the singleton when the id equals its hpCur, otherwise whatever World.findPlayer
 * returns. refreshPlayers relinks all other entries, and clearPlayer unlinks one.
 */
package app.game;

public final class Friend {

    public String displayName;
    public int playerId;
    public Player2 player;
    public boolean isMember;
    public short iconId;
    public int combatLevel;
    public int rank;

    /**
     * This form leaves playerId at 0 and player null, and stores the last argument as rank.
     */
    public Friend(byte channelType, int combatLevel, String name, int id) {
        switch (channelType) {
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
                this.iconId = (short) 643;
                break;
            case 4:
                this.iconId = (short) 645;
                break;
            case 5:
                this.iconId = (short) 676;
                break;
            case 6:
                this.iconId = (short) 1119;
                break;
        }

        this.displayName = name;
        this.combatLevel = combatLevel;
        this.rank = id;
    }

    public Friend(int playerId, byte channelType, String name, boolean isMember) {
        this.playerId = playerId;
        this.isMember = isMember;
        switch (channelType) {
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
                this.iconId = (short) 643;
                break;
            case 4:
                this.iconId = (short) 645;
                break;
            case 5:
                this.iconId = (short) 676;
                break;
            case 6:
                this.iconId = (short) 1119;
                break;
        }

        this.displayName = name;
        // The local player is recognised by comparing the id with the singleton's hpCur field; any
        // other id is looked up in World.
        if (playerId == Player2.getInstance().hpCur) {
            this.player = Player2.getInstance();
        } else {
            this.player = World.findPlayer(playerId);
        }
    }

    public static void refreshPlayers() {
        for (int i = 0; i < World.friendList.size(); i++) {
            Friend friend;
            // Skips the entry matching hpCur, so its link to the singleton is kept.
            if ((friend = (Friend) World.friendList.elementAt(i)).playerId != Player2.getInstance().hpCur) {
                friend.player = World.findPlayer(friend.playerId);
            }
        }
    }

    public static void clearPlayer(int playerId) {
        for (int i = 0; i < World.friendList.size(); i++) {
            Friend friend;
            // Returns at the first match, so any later entry with the same id keeps its player
            // link.
            if ((friend = (Friend) World.friendList.elementAt(i)).playerId == playerId) {
                friend.player = null;
                return;
            }
        }
    }
}
