/*
 * Each instance is one entry of World.buddies. It holds an icon chosen from a small type code and
 * a name. It then holds either a rank and a value, or a player id, a pin flag and a link to a live
 * Actor. The player constructor resolves that link at once, refreshPlayers re-resolves the links
 * later, and clearPlayer drops the link for one id.
 */
package game2;

public final class Buddy {

    public int rank;
    public int value;

    public short icon;
    public String name;

    public int playerId;
    public boolean pinned;
    public Actor player;

    /**
     * Builds a ranked entry with no player link, so playerId stays 0, pinned stays false and
     * player stays null. Types 0 to 6 each map to a fixed icon id, and any other type leaves icon
     * at 0.
     */
    public Buddy(byte type, int rank, String name, int value) {
        switch (type) {
            case 0:
                icon = 647;
                break;
            case 1:
                icon = 1182;
                break;
            case 2:
                icon = 1181;
                break;
            case 3:
                icon = 643;
                break;
            case 4:
                icon = 645;
                break;
            case 5:
                icon = 676;
                break;
            case 6:
                icon = 1119;
                break;
        }
        this.name = name;
        this.rank = rank;
        this.value = value;
    }

    public Buddy(int playerId, byte type, String name, boolean pinned) {
        this.playerId = playerId;
        this.pinned = pinned;

        switch (type) {
            case 0:
                icon = 647;
                break;
            case 1:
                icon = 1182;
                break;
            case 2:
                icon = 1181;
                break;
            case 3:
                icon = 643;
                break;
            case 4:
                icon = 645;
                break;
            case 5:
                icon = 676;
                break;
            case 6:
                icon = 1119;
                break;
        }
        this.name = name;

        // An id equal to the local Actor's groupId links to that Actor itself rather than going
        // through World.findPlayer.
        if (playerId == Actor.getInstance().groupId)
            player = Actor.getInstance();
        else {
            player = World.findPlayer(playerId);
        }
    }

    /**
     * Re-links every entry except the one matching the local groupId, which keeps its constructor
     * link.
     */
    public static void refreshPlayers() {
        for (int i = 0; i < World.buddies.size(); i++) {
            Buddy buddy = (Buddy)World.buddies.elementAt(i);
            
            if (buddy.playerId != Actor.getInstance().groupId)
                buddy.player = World.findPlayer(buddy.playerId);
        }
    }
    
    public static void clearPlayer(int playerId) {
        for (int i = 0; i < World.buddies.size(); i++) {
            Buddy buddy = (Buddy)World.buddies.elementAt(i);
            
            // Stops at the first match, so later entries with the same id keep their link.
            if (buddy.playerId == playerId) {
                buddy.player = null;
                return;
            }
        }
    }
}
