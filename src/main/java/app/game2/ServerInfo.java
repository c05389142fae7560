package app.game2;

/**
 * One type holds two kinds of entry. The ranking constructor fills rank and amount; the member
 * constructor fills id, online and playerRef. Fields of the other kind keep their defaults.
 */
public final class ServerInfo
{

/** ID used to locate the Player2 object in World. */
public int id;
/** Rank ordinal. */
public int rank;
/** Numeric value shown with the entry. */
public int amount;
/** Reference to the live Player2 object; may be null. */
public Player2 playerRef;
/** Sprite/icon ID representing the entry type. */
public short spriteId;
/** Online status flag. */
public boolean online;
/** Display label text. */
public String label;

/**
 * Constructs a ranking list entry.
 *
 * @param typeCode  type code (0–6, mapped to spriteId)
 * @param rank      ranking ordinal
 * @param label     display name
 * @param amount    numeric value
 */
public ServerInfo(byte typeCode, int rank, String label, int amount)
{
    // Map type code to sprite icon ID
    switch (typeCode)
    {
        // Type codes outside 0..6 leave spriteId at 0. The member constructor repeats this
        // mapping, and the two must stay identical.
        case (byte) 0:
            spriteId = (short) 647;
            break;
        case (byte) 1:
            spriteId = (short) 1182;
            break;
        case (byte) 2:
            spriteId = (short) 1181;
            break;
        case (byte) 3:
            spriteId = (short) 643;
            break;
        case (byte) 4:
            spriteId = (short) 645;
            break;
        case (byte) 5:
            spriteId = (short) 676;
            break;
        case (byte) 6:
            spriteId = (short) 1119;
    }
    // Set display label
    this.label = label;
    // Ordinal rank in list
    this.rank = rank;
    // Numeric stat value
    this.amount = amount;
}

/**
 * Constructs a member list entry.
 *
 * @param id     the ID of the member
 * @param type   type code (0–6, mapped to spriteId)
 * @param label  display name
 * @param online online status
 */
public ServerInfo(int id, byte type, String label, boolean online)
{
    // Store member's unique ID
    this.id = id;
    // Store online/offline status
    this.online = online;
    // Map type to sprite icon
    switch (type)
    {
        case (byte) 0:
            spriteId = (short) 647;
            break;
        case (byte) 1:
            spriteId = (short) 1182;
            break;
        case (byte) 2:
            spriteId = (short) 1181;
            break;
        case (byte) 3:
            spriteId = (short) 643;
            break;
        case (byte) 4:
            spriteId = (short) 645;
            break;
        case (byte) 5:
            spriteId = (short) 676;
            break;
        case (byte) 6:
            spriteId = (short) 1119;
    }
    // Display label
    this.label = label;
    // If this entry is the local player, use the live Player2 reference directly
    if (id == Player2.getInstance().id)
    {
        // The local player's entry always points at the Player2 singleton. Other entries take
        // whatever World.findPlayer returns, possibly null.
        playerRef = Player2.getInstance();
    }
    else
    {
        // Otherwise look up the live Player2 in World
        playerRef = World.findPlayer(id);
    }
}

/**
 * Refreshes the live Player2 reference for all entries other than the local player.
 */
public static void refreshPlayers()
{
    ServerInfo entry;
    // Every element of World.memberList must be a ServerInfo or the cast throws. The local
    // player's entry is skipped and keeps its reference.
    for (int i = 0; i < World.memberList.size(); i++)
    {
        entry = (ServerInfo) World.memberList.elementAt(i);
        // Skip self
        if (entry.id != Player2.getInstance().id)
        {
            // Look up the live Player2 for this member
            entry.playerRef = World.findPlayer(entry.id);
        }
    }
}

/**
 * Nulls out the Player2 reference for the first member with the given ID.
 *
 * @param memberId the ID of the member whose reference should be cleared
 */
public static void clearPlayerRef(int memberId)
{
    ServerInfo entry;
    for (int i = 0; i < World.memberList.size(); i++)
    {
        entry = (ServerInfo) World.memberList.elementAt(i);
        // Only the first entry with this id is cleared; later duplicates keep their reference.
        if (entry.id == memberId)
        {
            entry.playerRef = null;
            return;
        }
    }
}

}
