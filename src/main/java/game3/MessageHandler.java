package game3;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game's handler of incoming packets: PacketReader hands it each packet, which it passes to
 * the code that reads that type, and ConnectTask and PacketReader tell it of the connection's
 * events. Like the client's own, the server's account messages come in type -29 envelopes whose
 * first byte names the message.
 */
public class MessageHandler implements PacketListener {
    /**
     * Any exception while reading, including from a short packet, is printed and the packet is
     * skipped; the connection stays up.
     */
    public void onPacket(Packet packet) {
        try {
            DataInputStream in = packet.getReader();
            // Each case must read its fields in the exact order the server writes them. A type not
            // listed is ignored.
            switch (packet.type) {
                case -29:
                    // The rest of the packet stays in the stream for onAccountMessage.
                    onAccountMessage(in.readByte(), in);
                    break;
                case 1:
                    // another player walked: its id and where to
                    Player walker = Assets.findPlayer(in.readInt());
                    if (walker != null) {
                        // For an unknown walker the target is left unread and the packet ends.
                        walker.addMove(in.readShort(), in.readShort());
                    }
                    break;
                case 2:
                    readMap(in);
                    break;
                case 3:
                    // in the world (again): a reconnect under way is done
                    Manager.reconnecting = false;
                    Player me = Player.getInstance();
                    // The character's fields come first, then the bag and box sizes, in this
                    // order.
                    readPlayer(me, in);
                    // New empty arrays of the sent sizes replace the old ones. The bag's contents
                    // are filled in by a type 13 packet.
                    me.bagItems = new Item[in.readByte()];
                    me.boxItems = new Item[in.readByte()];
                    // the player's money, as a received item's packet brings it later
                    me.money = in.readInt();
                    // The login's waiting dialog closes and the game screen shows.
                    Config.closeDialog();
                    Assets.getInstance().show();
                    break;
                case 4:
                    Player other = new Player();
                    readPlayer(other, in);
                    // Added to both the players list and the drawn sprites; type 5 removes it from
                    // both.
                    Assets.players.addElement(other);
                    Entity.sprites.addElement(other);
                    FriendEntry.refreshPlayers();
                    break;
                case 5:
                    Player gone = Assets.findPlayer(in.readInt());
                    Assets.players.removeElement(gone);
                    Entity.sprites.removeElement(gone);
                    FriendEntry.clearPlayer(gone.classCode);
                    break;
                case 6:
                    readMonster(in);
                    break;
                case 7:
                    // a monster's hp: at 0 it dies and leaves the map
                    Actor monster = findMonster(in.readShort());
                    if (monster != null) {
                        monster.hp = in.readInt();
                        monster.markHit();
                        // At hp 0 or below the monster is marked dead and removed from both lists.
                        if (monster.hp <= 0) {
                            monster.state = 0;
                            Assets.actors.removeElement(monster);
                            Entity.sprites.removeElement(monster);
                        }
                    }
                    break;
                case 8:
                    readSkills(in);
                    break;
                case 10:
                    // the player is hit: hp and mp lost, the effect, and where the hit came from;
                    // a hit with an effect flies there as a missile and lands on arrival
                    int hpLost = in.readInt();
                    int mpLost = in.readInt();
                    int effect = in.readShort();
                    int fromX = in.readShort();
                    int fromY = in.readShort();
                    if (effect != 0) {
                        HomingMissile.addWaveMissile(fromX, fromY, true, (short) 1, effect, hpLost, mpLost, Player.getInstance());
                    } else {
                        Player.getInstance().takeDamage(hpLost, mpLost, true, 0);
                    }
                    break;
                case 9:
                    // an item lies on the map: its number, template and place
                    FloorItem drop = new FloorItem();
                    // A one-byte number; type 11 finds the drop by the same number.
                    drop.id = in.readByte();
                    // A template not in the table leaves info null.
                    drop.info = ItemTable.find(in.readShort());
                    drop.posX = in.readShort();
                    drop.posY = in.readShort();
                    Assets.floorItems.addElement(drop);
                    break;
                case 11:
                    // an item left the map
                    int dropId = in.readByte();
                    // Runs backwards, so removing an element does not skip the next one; every
                    // drop with that number goes.
                    for (int i = Assets.floorItems.size() - 1; i >= 0; i--) {
                        if (((FloorItem) Assets.floorItems.elementAt(i)).id == dropId) {
                            Assets.floorItems.removeElementAt(i);
                        }
                    }
                    break;
                case 12:
                    readItemTable(in);
                    break;
                case 13:
                    readBag(in);
                    break;
                case 14:
                    Player.receiveNewItem(packet, false);
                    break;
                case 15:
                    Player.getInstance().itemBagToBox(packet);
                    Screen.onReply();
                    break;
                case 16:
                    Player.getInstance().itemBoxToBag(packet);
                    Screen.onReply();
                    break;
                case 17:
                    Player.getInstance().itemBodyToBag(packet);
                    Screen.onReply();
                    break;
                case 18:
                    // the server has put on the item of this bag slot
                    Player.getInstance().moveItemToSlot(in.readUnsignedByte());
                    Screen.onReply();
                    break;
                case 20:
                    // a chat line: who said it (an id) and the text
                    int speakerId = in.readInt();
                    String said = in.readUTF();
                    Player speaker = Assets.findPlayer(speakerId);
                    // A speaker who is not in the players list is ignored, text and all.
                    if (speaker != null) {
                        ChatLog.add(speaker.name + ": " + said);
                        SpeechBubble.show(said, speaker);
                    }
                    break;
                case 21:
                    // a notice for everyone: it scrolls across the top
                    Ticker.enqueue(in.readUTF(), 100, Colors.infoFont);
                    break;
                case 22:
                    // the friends list: id, icon kind, name and whether online
                    Assets.friends.removeAllElements();
                    // A count byte, then that many entries.
                    for (int n = in.readByte(); n > 0; n--) {
                        Assets.friends.addElement(new FriendEntry(in.readInt(), in.readByte(), in.readUTF(), in.readBoolean()));
                    }
                    break;
                case 19:
                    // the player's hp and mp now, as after a potion
                    Player.getInstance().hp = in.readInt();
                    Player.getInstance().mp = in.readInt();
                    break;
                case 23:
                    readNpc(in);
                    break;
                case 24:
                    // the player is now in this zone of the map (after asking the zone keeper)
                    GameMode.setZone(in.readByte());
                    break;
                case 25:
                    // the gift box dialog opens (true) or closes (false)
                    Assets.pickupActive = in.readBoolean();
                    Assets.getInstance().pickupReply = 0;
                    break;
                case 26:
                    // the gift box's giver answers the player's offer (1: agreed)
                    Assets.getInstance().pickupReply = in.readByte();
                    break;
                case 27:
                    readUpgradeTables(in);
                    break;
                case 28:
                    // another player, by name, asks to duel, to join a party or to trade: only the
                    // players on the group filter list are accepted, the others declined at once
                    if (GroupFilter.containsGroup(in.readUTF())) {
                        ActionSender.getInstance().sendActionC();
                    } else {
                        ActionSender.getInstance().sendActionD();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAccountMessage(byte message, DataInputStream in) throws IOException {
        switch (message) {
            // Only -127 and -126 are handled; any other message is ignored with the rest of the
            // packet.
            case -127:
                // the login is refused, with the server's reason
                Config.closeDialog();
                Config.showError(in.readUTF());
                break;
            case -126:
                readCharacters(in);
                break;
        }
    }

    /**
     * The account's character slots, three of them: for each a name ("" for an empty slot), then
     * for a character its type, level, info line and the four layer ids of its look.
     */
    private static void readCharacters(DataInputStream in) throws IOException {
        ServerSelectScreen screen = ServerSelectScreen.initLayout();
        int count = in.readByte();
        screen.slotNames = new String[count];
        screen.slotTypes = new byte[count];
        screen.slotValues = new int[count];
        screen.slotInfo = new String[count];
        screen.layer0Ids = new int[count];
        screen.layer1Ids = new int[count];
        screen.layer2Ids = new int[count];
        screen.layer3Ids = new int[count];
        // Stays true only if every slot is empty.
        screen.noSlots = true;
        for (int i = 0; i < count; i++) {
            String name = in.readUTF();
            // An empty name means no more data follows for that slot, so its entries stay null or
            // 0.
            if (name.length() == 0) {
                continue;
            }
            screen.noSlots = false;
            screen.slotNames[i] = name;
            screen.slotTypes[i] = in.readByte();
            screen.slotValues[i] = in.readInt();
            screen.slotInfo[i] = in.readUTF();
            screen.layer0Ids[i] = in.readShort();
            screen.layer1Ids[i] = in.readShort();
            screen.layer2Ids[i] = in.readShort();
            screen.layer3Ids[i] = in.readShort();
        }
        Config.closeDialog();
        screen.show();
    }

    /**
     * The map the player enters: its id, zone and name, its size in tiles and a kind byte for
     * each tile row by row, then its exits (an area and the map it leads to). The world it held
     * before is gone.
     */
    private static void readMap(DataInputStream in) throws IOException {
        int id = in.readShort();
        int zone = in.readByte();
        GameMode.mapName = in.readUTF();
        int width = in.readShort();
        int height = in.readShort();
        // width * height bytes, one per tile, row by row: a 20 by 15 map is 300 bytes. readFully
        // throws on a short packet before loadMap runs, so a map is never half loaded.
        byte[] tiles = new byte[width * height];
        in.readFully(tiles);
        GameMode.loadMap(id, width, height, tiles);
        GameMode.setZone(zone);
        // Each exit is five shorts: the area, then the map it leads to (see MapRegion).
        for (int n = in.readByte(); n > 0; n--) {
            GameMode.addExit(in.readShort(), in.readShort(), in.readShort(), in.readShort(), in.readShort());
        }
        // The old map's players, monsters, items and sprites are cleared after the new map is in
        // place.
        Assets.players.removeAllElements();
        Assets.actors.removeAllElements();
        Assets.enemies.removeAllElements();
        Assets.floorItems.removeAllElements();
        Entity.sprites.removeAllElements();
    }

    /**
     * A character: id, name, place, the params (height, max hp, max mp), hp, mp, level, faction,
     * class and its look (head, body and leg parts). Its equipment slots start empty; for the
     * player's own character the sizes of the bag and the box follow.
     */
    private static void readPlayer(Player p, DataInputStream in) throws IOException {
        // classCode holds the character's id; types 1 and 5 look players up by an id.
        p.classCode = in.readInt();
        p.name = in.readUTF();
        p.posX = in.readShort();
        p.posY = in.readShort();
        p.bodyHeight = in.readByte();
        p.maxHp = in.readInt();
        p.maxMp = in.readInt();
        p.hp = in.readInt();
        p.mp = in.readInt();
        p.level = in.readInt();
        p.faction = in.readByte();
        // A fresh object on every read, so nothing from an earlier read remains.
        p.appearance2 = new ItemInfo();
        p.appearance2.id = in.readByte();
        // 16 slots, one per equipment type 0 to 15.
        p.equipItems = new Item[16];
        p.headId = in.readShort();
        p.bodyId = in.readShort();
        p.legPart = in.readShort();
        p.mode = 1;
    }

    /** A monster on the map: its number, kind, place, hp, max hp and rank. */
    private static void readMonster(DataInputStream in) throws IOException {
        Actor monster = new Actor();
        monster.id = in.readShort();
        monster.typeId = in.readShort();
        monster.posX = in.readShort();
        monster.posY = in.readShort();
        monster.hp = in.readInt();
        monster.maxHp = in.readInt();
        monster.rank = in.readByte();
        // A monster sent with hp 0 starts dead (state 0); otherwise its state is 2.
        monster.state = monster.hp > 0 ? 2 : 0;
        Assets.actors.addElement(monster);
        Entity.sprites.addElement(monster);
    }

    /**
     * Someone of the map who is no player (Assets.enemies): its kind (0 the arena's registrar, 13
     * the zone keeper) and place. A kind not seen before gets a blank descriptor.
     */
    private static void readNpc(DataInputStream in) throws IOException {
        // Read unsigned, so kinds 0 to 255 fit the 256 entries.
        int kind = in.readUnsignedByte();
        if (Enemy.infos == null) {
            Enemy.infos = new EnemyInfo[256];
        }
        // One descriptor per kind, made the first time the kind is seen.
        if (Enemy.infos[kind] == null) {
            Enemy.infos[kind] = new EnemyInfo();
            Enemy.infos[kind].typeId = kind;
        }
        // The two shorts are the place.
        Assets.enemies.addElement(new Enemy(0, in.readShort(), in.readShort(), kind));
    }

    private static Actor findMonster(int id) {
        for (int i = 0; i < Assets.actors.size(); i++) {
            Actor a = (Actor) Assets.actors.elementAt(i);
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /**
     * The player's skills: for each its template (id, name, kind, attack, icon), its own id, the
     * cooldown in ms, the mp it costs, its reach across and up, how many it hits and how many
     * frames its move has. The first becomes the skill in use.
     */
    private static void readSkills(DataInputStream in) throws IOException {
        Player me = Player.getInstance();
        // The list is replaced whole by what this packet sends.
        me.skills.removeAllElements();
        for (int n = in.readByte(); n > 0; n--) {
            ObjectDef template = new ObjectDef();
            template.id = in.readShort();
            template.name = in.readUTF();
            template.kind = in.readByte();
            template.attack = in.readByte();
            template.defense = in.readShort();
            CooldownTimer skill = new CooldownTimer();
            skill.template = template;
            skill.typeId = in.readShort();
            skill.durationMs = in.readInt();
            skill.frame = in.readInt();
            skill.anchorX = in.readShort();
            skill.anchorY = in.readShort();
            skill.anchorZ = in.readByte();
            ItemGroup move = new ItemGroup();
            move.count = in.readByte();
            // first and second are the same array.
            move.first = move.second = new SkillFrame[move.count];
            for (int i = 0; i < move.count; i++) {
                move.first[i] = new SkillFrame();
            }
            // itemDefs is indexed by the template id, so ids must be below its length.
            Assets.itemDefs[template.id] = move;
            TemplateRegistry.register(skill);
            me.skills.addElement(skill);
        }
        // With no skills, both are null.
        me.activeItem = me.mainSkill = me.skills.size() > 0 ? (CooldownTimer) me.skills.elementAt(0) : null;
    }

    /** The item templates: id, type, level needed, whether they stack, look part and name. */
    private static void readItemTable(DataInputStream in) throws IOException {
        int count = in.readShort();
        // The table is replaced whole; find checks each entry's id against its index.
        ItemTable.templates = new ItemTable[count];
        for (int i = 0; i < count; i++) {
            ItemTable t = new ItemTable();
            t.id = in.readShort();
            t.type = in.readByte();
            t.requiredLevel = in.readShort();
            t.stackable = in.readBoolean();
            t.partId = in.readShort();
            t.displayName = in.readUTF();
            ItemTable.templates[i] = t;
        }
    }

    /**
     * The game's data about upgrading: for each upgrade level, the stones' points that make 100%
     * and the money needed for a weapon, an armour and an accessory at that level, then the
     * percent needed; then for each stone (by template) its points and the money a merge needs.
     */
    private static void readUpgradeTables(DataInputStream in) throws IOException {
        for (int n = in.readByte(); n > 0; n--) {
            int level = in.readByte();
            // All of these arrays are indexed by the level byte.
            Assets.weaponPrimaryStats[level] = in.readInt();
            Assets.weaponSecondaryStats[level] = in.readInt();
            Assets.armorPrimaryStats[level] = in.readInt();
            Assets.armorSecondaryStats[level] = in.readInt();
            Assets.accessoryPrimaryStats[level] = in.readInt();
            Assets.accessorySecondaryStats[level] = in.readInt();
            Assets.itemCosts[level] = in.readInt();
        }
        for (int n = in.readByte(); n > 0; n--) {
            int code = in.readShort();
            // prices and levelCaps are indexed by the stone's template id.
            Assets.prices[code] = in.readInt();
            Assets.levelCaps[code] = in.readInt();
        }
    }

    /** What the player's bag holds now: for each item its slot, template, quantity and upgrade. */
    private static void readBag(DataInputStream in) throws IOException {
        Item[] bag = Player.getInstance().bagItems;
        // Cleared first, so any slot not in the packet ends up empty.
        for (int i = 0; i < bag.length; i++) {
            bag[i] = null;
        }
        for (int n = in.readByte(); n > 0; n--) {
            Item item = new Item();
            item.slot = in.readByte();
            item.template = ItemTable.find(in.readShort());
            item.quantity = in.readShort();
            item.upgrade = in.readByte();
            item.location = 3;
            // The slot byte indexes the bag, whose size came with type 3.
            bag[item.slot] = item;
        }
    }

    public void onConnected() {
    }

    public void onConnectFailed() {
        Config.closeDialog();
        Config.showError(Strings.connectFailed);
    }

    /**
     * A connection lost in the world is restored by ReconnectTask, which logs in and enters the
     * world again; lost anywhere else, the login screen comes back.
     */
    public void onDisconnect() {
        // Only from the game screen. reconnecting is cleared when a type 3 packet arrives again.
        if (Config.currentScreen instanceof Assets) {
            Manager.reconnecting = true;
            new Thread(new ReconnectTask(Manager.getInstance())).start();
            return;
        }
        // Everywhere else, the error is shown first and then the login screen.
        Config.showError(Strings.disconnectedText);
        Config.loginScreen.show();
    }
}
