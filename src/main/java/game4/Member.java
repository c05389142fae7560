/*
 * Holds one member entry, which is either a named amount with a quantity or a named link to an
 * owning player, with a sound id chosen from a type or grade code from 0 to 6. Entries kept in
 * World.members are linked to their owners again by refreshOwners and unlinked by clearOwner. An
 * owner id equal to the local player's health value resolves to the local Player instance instead
 * of a World lookup.
 */
package game4;

public final class Member {

    /**
     * Codes outside 0 to 6 leave soundId at 0. This constructor never sets ownerId or owner, so
     * owner stays null.
     */
    public Member(byte type, int pid, String s, int time) {
        switch (type) {
            case 0:
                soundId = 647;
                break;

            case 1:
                soundId = 1182;
                break;

            case 2:
                soundId = 1181;
                break;

            case 3:
                soundId = 643;
                break;

            case 4:
                soundId = 645;
                break;

            case 5:
                soundId = 676;
                break;

            case 6:
                soundId = 1119;
                break;
        }
        name = s;
        amount = pid;
        quantity = time;
    }

    public Member(int tid, byte grade, String title, boolean flag) {
        ownerId = tid;
        visible = flag;
        switch (grade) {
            case 0:
                soundId = 647;
                break;

            case 1:
                soundId = 1182;
                break;

            case 2:
                soundId = 1181;
                break;

            case 3:
                soundId = 643;
                break;

            case 4:
                soundId = 645;
                break;

            case 5:
                soundId = 676;
                break;

            case 6:
                soundId = 1119;
                break;
        }
        name = title;
        // Here Player.getInstance().health serves as the local player's id. A match binds the
        // local instance directly, and any other id goes through World.findPlayer.
        if (tid == Player.getInstance().health)
            owner = Player.getInstance();
        else
            owner = World.findPlayer(tid);
    }

    public static void refreshOwners() {
        Member declaration;
        for (int declarations = 0; declarations < World.members.size(); declarations++) {
            declaration = (Member) World.members.elementAt(declarations);
            // Entries owned by the local player keep their current owner; every other entry is
            // looked up again.
            if (declaration.ownerId != Player.getInstance().health)
                declaration.owner = World.findPlayer(declaration.ownerId);

        }

    }

    public static void clearOwner(int owner) {
        Member declaration;
        for (int declarations = 0; declarations < World.members.size(); declarations++) {
            declaration = (Member) World.members.elementAt(declarations);
            // Only the first entry with this ownerId is cleared, because the loop stops after it.
            if (declaration.ownerId == owner) {
                declaration.owner = null;
                break;
            }
        }

    }

    public short soundId;

    public int ownerId;

    public Player owner;

    public int amount;

    public String name;

    public int quantity;

    public boolean visible;
}
