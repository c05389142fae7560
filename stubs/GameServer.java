// A stand-in for the game's server, which is not part of this project: a small server for one
// world that speaks the client's framing and key exchange and answers what the client sends from
// the accounts and characters in a data file. Run: java stubs/GameServer.java PORT stubs/world.txt
// It listens on 127.0.0.1 only, and prints each packet it receives. The chat line "/drop" makes it
// drop that client's connection, and "/invite" makes the other player invite it to a party.

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    /** Accounts by name: the password and the three character slots (null for an empty one). */
    final Map<String, Account> accounts = new HashMap<>();
    /** The one map: its id, name, size in tiles, tile kinds (0 empty, 1 ground) and exits. */
    int mapId;
    String mapName;
    int width;
    int height;
    byte[] tiles;
    final List<int[]> exits = new ArrayList<>();
    /** Who stands on the map besides the clients: other players and monsters. */
    final List<Hero> others = new ArrayList<>();
    final List<Monster> monsters = new ArrayList<>();
    /** The item templates by id: type, level needed, stacks, look part and name (the words). */
    final Map<Integer, String[]> items = new HashMap<>();
    /** What a monster leaves when it dies, and the items lying on the map by their number. */
    int dropTemplate;
    /** The notice every player gets on entering the world. */
    String notice = "";
    final Map<Integer, FloorItem> floor = new HashMap<>();
    int nextFloorId = 1;
    /** The skills every character has: the words of the data file's "skill" lines. */
    final List<String[]> skills = new ArrayList<>();
    /** The people of the map who are no players (the arena's registrar, the zone keeper): kind and place. */
    final List<int[]> npcs = new ArrayList<>();
    /** What four like items merge into (template to template), and the gift box's item (0: none). */
    final Map<Integer, Integer> merges = new HashMap<>();
    int giftTemplate;
    /**
     * The data about upgrading: by level, the words of the "upgrade" lines (the stones' points for
     * 100% and the money needed, for a weapon, an armour and an accessory, then the percent
     * needed); by stone template, the "stone" lines (its points and the money a merge needs).
     */
    final Map<Integer, String[]> upgrades = new HashMap<>();
    final Map<Integer, String[]> stones = new HashMap<>();
    /** The clients in the world. */
    final List<Session> sessions = new ArrayList<>();
    int nextId = 1000;

    static class Account {
        String password;
        Hero[] slots = new Hero[3];
    }

    static class Hero {
        int id;
        int x;
        int y;
        int hp = 500;
        int maxHp = 500;
        int mp = 300;
        int maxMp = 300;
        String name;
        int type;
        int level;
        /** The money an upgrade's or a merge's requirement is measured against. */
        int money;
        int faction;
        int zone;
        String info;
        int[] layers = new int[4];
        Item[] bag = new Item[30];
        Item[] box = new Item[30];
        Item[] worn = new Item[16];
    }

    /** An item: its template id, how many and its upgrade level. */
    static class Item {
        int id;
        int quantity;
        int upgrade;

        Item(int id, int quantity) {
            this.id = id;
            this.quantity = quantity;
        }
    }

    static class FloorItem {
        int id;
        int template;
        int x;
        int y;
    }

    static class Monster {
        int id;
        int type;
        int x;
        int y;
        int hp;
        int maxHp;
        int rank;
        long diedAt;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer();
        server.load(args[1]);
        new Thread(server::fightLoop).start();
        ServerSocket socket = new ServerSocket(Integer.parseInt(args[0]), 10, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:" + socket.getLocalPort());
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client)).start();
        }
    }

    /**
     * Lines of the data file: "account NAME PASSWORD" and
     * "character ACCOUNT SLOT NAME TYPE LEVEL INFO LAYER0 LAYER1 LAYER2 LAYER3 MONEY",
     * "map ID NAME WIDTH HEIGHT" followed by HEIGHT rows of tile digits, "exit X1 Y1 X2 Y2 MAP",
     * "player ID NAME X Y LEVEL [FACTION]", "monster ID TYPE X Y HP RANK", "npc KIND X Y",
     * "skill ID NAME KIND ATTACK ICON SKILLID COOLDOWN MP RANGEX RANGEY TARGETS FRAMES",
     * "item ID TYPE LEVEL STACKS PART NAME" (type 16 heals, 18 is handed in), "drop TEMPLATE",
     * "bag CHARACTER SLOT TEMPLATE QUANTITY", "notice TEXT", "merge TEMPLATE RESULT" (four of the
     * template merge into one of the result), "gift TEMPLATE" (the gift box offered on entering),
     * "upgrade LEVEL WEAPON NEED ARMOUR NEED ACCESSORY NEED PERCENT", "stone TEMPLATE POINTS NEED";
     * # starts a comment.
     */
    void load(String file) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("map")) {
                    mapId = Integer.parseInt(w[1]);
                    mapName = w[2];
                    width = Integer.parseInt(w[3]);
                    height = Integer.parseInt(w[4]);
                    tiles = new byte[width * height];
                    for (int row = 0; row < height; row++) {
                        String cells = in.readLine().trim();
                        for (int col = 0; col < width; col++) {
                            tiles[row * width + col] = (byte) (cells.charAt(col) - '0');
                        }
                    }
                } else if (w[0].equals("exit")) {
                    int[] e = new int[5];
                    for (int i = 0; i < 5; i++) {
                        e[i] = Integer.parseInt(w[1 + i]);
                    }
                    exits.add(e);
                } else if (w[0].equals("player")) {
                    Hero h = new Hero();
                    h.id = Integer.parseInt(w[1]);
                    h.name = w[2];
                    h.x = Integer.parseInt(w[3]);
                    h.y = Integer.parseInt(w[4]);
                    h.level = Integer.parseInt(w[5]);
                    h.faction = w.length > 6 ? Integer.parseInt(w[6]) : 0;
                    others.add(h);
                } else if (w[0].equals("npc")) {
                    npcs.add(new int[] {Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])});
                } else if (w[0].equals("merge")) {
                    merges.put(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                } else if (w[0].equals("upgrade")) {
                    upgrades.put(Integer.parseInt(w[1]), w);
                } else if (w[0].equals("stone")) {
                    stones.put(Integer.parseInt(w[1]), w);
                } else if (w[0].equals("gift")) {
                    giftTemplate = Integer.parseInt(w[1]);
                } else if (w[0].equals("item")) {
                    items.put(Integer.parseInt(w[1]), w);
                } else if (w[0].equals("notice")) {
                    notice = line.trim().substring(7);
                } else if (w[0].equals("drop")) {
                    dropTemplate = Integer.parseInt(w[1]);
                } else if (w[0].equals("bag")) {
                    Hero h = findHero(w[1]);
                    h.bag[Integer.parseInt(w[2])] = new Item(Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                } else if (w[0].equals("skill")) {
                    skills.add(w);
                } else if (w[0].equals("monster")) {
                    Monster m = new Monster();
                    m.id = Integer.parseInt(w[1]);
                    m.type = Integer.parseInt(w[2]);
                    m.x = Integer.parseInt(w[3]);
                    m.y = Integer.parseInt(w[4]);
                    m.hp = m.maxHp = Integer.parseInt(w[5]);
                    m.rank = Integer.parseInt(w[6]);
                    monsters.add(m);
                } else if (w[0].equals("account")) {
                    Account a = new Account();
                    a.password = w[2];
                    accounts.put(w[1], a);
                } else if (w[0].equals("character")) {
                    Hero h = new Hero();
                    h.name = w[3];
                    h.type = Integer.parseInt(w[4]);
                    h.level = Integer.parseInt(w[5]);
                    h.info = w[6];
                    for (int i = 0; i < 4; i++) {
                        h.layers[i] = Integer.parseInt(w[7 + i]);
                    }
                    h.money = Integer.parseInt(w[11]);
                    accounts.get(w[1]).slots[Integer.parseInt(w[2])] = h;
                }
            }
        }
    }

    Hero findHero(String name) {
        for (Account a : accounts.values()) {
            for (Hero h : a.slots) {
                if (h != null && h.name.equals(name)) {
                    return h;
                }
            }
        }
        return null;
    }

    static int firstFree(Item[] items) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    void serve(Socket socket) {
        Session session = null;
        try {
            session = new Session(this, socket);
            session.run();
        } catch (Exception e) {
            System.out.println("connection closed: " + e);
        }
        try {
            socket.close();
            synchronized (sessions) {
                // its player leaves the world, and the others are told
                if (sessions.remove(session)) {
                    System.out.println(session.hero.name + " leaves the world");
                    Packet gone = new Packet(5);
                    gone.data.writeInt(session.hero.id);
                    broadcast(gone, null);
                }
            }
        } catch (IOException e) {
        }
    }

    /**
     * Each second a live monster next to a player (within 40 px; an elite within 150 px, with a
     * missile) hits it for 20 hp, and a dead monster comes back 10 s after it died.
     */
    void fightLoop() {
        while (true) {
            try {
                Thread.sleep(1000);
                synchronized (sessions) {
                    for (Monster m : monsters) {
                        if (m.hp <= 0 && System.currentTimeMillis() - m.diedAt > 10000) {
                            m.hp = m.maxHp;
                            broadcast(monsterPacket(6, m), null);
                        }
                        for (Session s : sessions) {
                            // an elite (rank 1) also shoots from up to 150 px: effect 114, a missile
                            int reach = m.rank >= 1 ? 150 : 40;
                            if (m.hp > 0 && Math.abs(s.hero.x - m.x) <= reach && Math.abs(s.hero.y - m.y) <= 40) {
                                s.hero.hp = Math.max(1, s.hero.hp - 20);
                                Packet hit = new Packet(10);
                                hit.data.writeInt(20);
                                hit.data.writeInt(0);
                                hit.data.writeShort(Math.abs(s.hero.x - m.x) > 40 ? 114 : 0);
                                hit.data.writeShort(m.x);
                                hit.data.writeShort(m.y - 20);
                                s.send(hit);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static Packet monsterPacket(int type, Monster m) throws IOException {
        Packet p = new Packet(type);
        p.data.writeShort(m.id);
        if (type == 6) {
            p.data.writeShort(m.type);
            p.data.writeShort(m.x);
            p.data.writeShort(m.y);
            p.data.writeInt(m.hp);
            p.data.writeInt(m.maxHp);
            p.data.writeByte(m.rank);
        } else {
            p.data.writeInt(m.hp);
        }
        return p;
    }

    /** An item lying on the map: its number, template and place. */
    static Packet dropPacket(FloorItem f) throws IOException {
        Packet p = new Packet(9);
        p.data.writeByte(f.id);
        p.data.writeShort(f.template);
        p.data.writeShort(f.x);
        p.data.writeShort(f.y);
        return p;
    }

    /** Sends the packet to every client in the world but one. */
    void broadcast(Packet p, Session except) throws IOException {
        synchronized (sessions) {
            for (Session s : sessions) {
                if (s != except) {
                    s.send(p);
                }
            }
        }
    }

    /** One client: the key exchange, then its packets, each answered from the world. */
    static class Session {
        final GameServer server;
        final DataInputStream in;
        final DataOutputStream out;
        byte[] key;
        int readIndex;
        int writeIndex;
        Account account;
        Hero hero;
        /** The player challenged in the arena; the player whose invitation waits for an answer. */
        Hero opponent;
        Hero requester;

        final Socket socket;

        Session(GameServer server, Socket socket) throws IOException {
            this.server = server;
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        byte decode(byte b) {
            if (key == null) {
                return b;
            }
            byte plain = (byte) (b ^ key[readIndex]);
            readIndex = (readIndex + 1) % key.length;
            return plain;
        }

        byte encode(byte b) {
            if (key == null) {
                return b;
            }
            byte coded = (byte) (b ^ key[writeIndex]);
            writeIndex = (writeIndex + 1) % key.length;
            return coded;
        }

        void run() throws IOException {
            while (true) {
                byte type = decode(in.readByte());
                int length;
                if (type == -32) {
                    type = decode(in.readByte());
                    length = 0;
                    for (int i = 0; i < 4; i++) {
                        length = length << 8 | decode(in.readByte()) & 0xFF;
                    }
                } else {
                    length = (decode(in.readByte()) & 0xFF) << 8 | decode(in.readByte()) & 0xFF;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                for (int i = 0; i < length; i++) {
                    payload[i] = decode(payload[i]);
                }
                System.out.println("recv " + type + (length > 0 ? "/" + payload[0] : "") + " (" + length + " bytes)");
                handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
            }
        }

        void handle(byte type, DataInputStream p) throws IOException {
            if (type == -27) {
                sendKey();
            } else if (type == -29) {
                byte message = p.readByte();
                if (message == -127) {
                    login(p.readUTF(), p.readUTF());
                }
            } else if (type == -28) {
                byte message = p.readByte();
                if (message == -126) {
                    enter(p.readUTF());
                } else if (message == -125) {
                    create(p.readUTF(), p.readByte(), p.readByte());
                } else if ((message == -68 || message == -69) && requester != null) {
                    System.out.println(hero.name + (message == -68 ? " accepts " : " declines ") + requester.name + "'s invitation");
                    requester = null;
                }
            } else if (type == 24) {
                chat(p.readUTF());
            } else if (type == 108) {
                pickUp(p.readByte());
            } else if (type == 11) {
                use(p.readByte());
            } else if (type == 16) {
                moveItem(hero.bag, hero.box, p.readByte(), 15);
            } else if (type == 17) {
                moveItem(hero.box, hero.bag, p.readByte(), 16);
            } else if (type == 15) {
                takeOff(p.readByte());
            } else if (type == 60) {
                attack(p, p.available());
            } else if (type == 4) {
                attack(p, p.readByte());
            } else if (type == 61) {
                while (p.available() >= 4) {
                    attackPlayer(p.readInt());
                }
            } else if (type == 73) {
                p.skipBytes(p.readByte());
                while (p.available() >= 4) {
                    attackPlayer(p.readInt());
                }
            } else if (type == 92) {
                arena(p.readShort(), p.readUTF());
            } else if (type == 83) {
                System.out.println(hero.name + " asks to go into the cave");
            } else if (type == 28) {
                changeZone(p.readByte());
            } else if (type == 45) {
                offerToBox(p.readInt(), p.readByte());
            } else if (type == 46) {
                takeBox();
            } else if (type == 20) {
                merge(p);
            } else if (type == 21) {
                upgrade(p);
            } else if (type == -30 && p.readByte() == -107) {
                System.out.println(hero.name + " closes the merge");
                sendBag();
            } else if (type == 14) {
                int slot = p.readByte();
                System.out.println(hero.name + " uses the chosen item in slot " + slot);
                use(slot);
            } else if (type == 40) {
                System.out.println(hero.name + " readies skill " + p.readShort());
            } else if (type == 29) {
                System.out.println(hero.name + " casts skill " + p.readUnsignedByte() + " at " + p.readUnsignedByte() + "," + p.readUnsignedByte());
            } else if (type == 1 && hero != null) {
                hero.x = p.readShort();
                hero.y = p.readShort();
                System.out.println(hero.name + " moves to " + hero.x + "," + hero.y);
                Packet move = new Packet(1);
                move.data.writeInt(hero.id);
                move.data.writeShort(hero.x);
                move.data.writeShort(hero.y);
                server.broadcast(move, this);
            }
        }

        void refuse(String reason) throws IOException {
            Packet p = new Packet(-29);
            p.data.writeByte(-127);
            p.data.writeUTF(reason);
            send(p);
        }

        /** A new character in the first empty slot, with the look chosen; the slots again. */
        void create(String name, int type, int look) throws IOException {
            if (name.length() < 3) {
                refuse("Tên phải có ít nhất 3 ký tự");
                return;
            }
            for (Account a : server.accounts.values()) {
                for (Hero h : a.slots) {
                    if (h != null && h.name.equalsIgnoreCase(name)) {
                        refuse("Tên đã có người dùng");
                        return;
                    }
                }
            }
            for (int i = 0; i < account.slots.length; i++) {
                if (account.slots[i] == null) {
                    Hero h = new Hero();
                    h.name = name;
                    h.type = type;
                    h.level = 1;
                    h.info = "Moi";
                    h.layers = new int[] {look, type == 0 ? 9 : 0, type == 0 ? 10 : 1, 0};
                    account.slots[i] = h;
                    sendSlots();
                    return;
                }
            }
            refuse("Hết chỗ cho nhân vật mới");
        }

        /** Into the world: the map, the character, then who stands there. */
        void enter(String name) throws IOException {
            for (Hero h : account.slots) {
                if (h != null && h.name.equals(name)) {
                    hero = h;
                }
            }
            if (hero == null) {
                refuse("Không có nhân vật này");
                return;
            }
            if (hero.id == 0) {
                hero.id = server.nextId++;
                hero.x = 96;
                hero.y = 192;
            }
            sendMap(server.mapId, server.mapName);
            Packet me = playerPacket(3, hero);
            me.data.writeByte(hero.bag.length);
            me.data.writeByte(hero.box.length);
            me.data.writeInt(hero.money);
            send(me);
            for (Hero h : server.others) {
                send(playerPacket(4, h));
            }
            synchronized (server.sessions) {
                for (Session s : server.sessions) {
                    if (s != this) {
                        send(playerPacket(4, s.hero));
                    }
                }
                // a client that enters again on the same connection is in the world once
                if (!server.sessions.contains(this)) {
                    server.broadcast(playerPacket(4, hero), this);
                    server.sessions.add(this);
                }
            }
            for (Monster m : server.monsters) {
                if (m.hp > 0) {
                    send(monsterPacket(6, m));
                }
            }
            sendSkills();
            Packet table = new Packet(12);
            table.data.writeShort(server.items.size());
            for (String[] w : server.items.values()) {
                table.data.writeShort(Integer.parseInt(w[1]));
                table.data.writeByte(Integer.parseInt(w[2]));
                table.data.writeShort(Integer.parseInt(w[3]));
                table.data.writeBoolean(w[4].equals("1"));
                table.data.writeShort(Integer.parseInt(w[5]));
                table.data.writeUTF(w[6]);
            }
            send(table);
            Packet upgrading = new Packet(27);
            upgrading.data.writeByte(server.upgrades.size());
            for (String[] w : server.upgrades.values()) {
                upgrading.data.writeByte(Integer.parseInt(w[1]));
                for (int i = 2; i < 9; i++) {
                    upgrading.data.writeInt(Integer.parseInt(w[i]));
                }
            }
            upgrading.data.writeByte(server.stones.size());
            for (String[] w : server.stones.values()) {
                upgrading.data.writeShort(Integer.parseInt(w[1]));
                upgrading.data.writeInt(Integer.parseInt(w[2]));
                upgrading.data.writeInt(Integer.parseInt(w[3]));
            }
            send(upgrading);
            sendBag();
            Packet notice = new Packet(21);
            notice.data.writeUTF(server.notice);
            send(notice);
            Packet friends = new Packet(22);
            friends.data.writeByte(server.others.size());
            for (Hero h : server.others) {
                friends.data.writeInt(h.id);
                friends.data.writeByte(h.type);
                friends.data.writeUTF(h.name);
                friends.data.writeBoolean(true);
            }
            send(friends);
            for (int[] n : server.npcs) {
                sendNpc(n);
            }
            if (server.giftTemplate > 0) {
                Packet box = new Packet(25);
                box.data.writeBoolean(true);
                send(box);
            }
            for (FloorItem f : server.floor.values()) {
                send(dropPacket(f));
            }
        }

        /** A map of this id and name, with the one map's tiles and exits. */
        void sendMap(int id, String name) throws IOException {
            Packet map = new Packet(2);
            map.data.writeShort(id);
            map.data.writeByte(0);
            map.data.writeUTF(name);
            map.data.writeShort(server.width);
            map.data.writeShort(server.height);
            map.data.write(server.tiles);
            map.data.writeByte(server.exits.size());
            for (int[] e : server.exits) {
                for (int v : e) {
                    map.data.writeShort(v);
                }
            }
            send(map);
        }

        void sendNpc(int[] n) throws IOException {
            Packet npc = new Packet(23);
            npc.data.writeByte(n[0]);
            npc.data.writeShort(n[1]);
            npc.data.writeShort(n[2]);
            send(npc);
        }

        /** The character's skills, as in the data file's "skill" lines. */
        void sendSkills() throws IOException {
            Packet p = new Packet(8);
            p.data.writeByte(server.skills.size());
            for (String[] w : server.skills) {
                p.data.writeShort(Integer.parseInt(w[1]));
                p.data.writeUTF(w[2]);
                p.data.writeByte(Integer.parseInt(w[3]));
                p.data.writeByte(Integer.parseInt(w[4]));
                p.data.writeShort(Integer.parseInt(w[5]));
                p.data.writeShort(Integer.parseInt(w[6]));
                p.data.writeInt(Integer.parseInt(w[7]));
                p.data.writeInt(Integer.parseInt(w[8]));
                p.data.writeShort(Integer.parseInt(w[9]));
                p.data.writeShort(Integer.parseInt(w[10]));
                p.data.writeByte(Integer.parseInt(w[11]));
                p.data.writeByte(Integer.parseInt(w[12]));
            }
            send(p);
        }

        /** A chat line goes to the others in the world; the other player answers it. */
        void chat(String text) throws IOException {
            System.out.println(hero.name + " says: " + text);
            if (text.equals("/drop")) {
                // the line "/drop" makes the stand-in drop this client's connection
                System.out.println("drops " + hero.name);
                socket.close();
                return;
            }
            if (text.equals("/invite") && !server.others.isEmpty()) {
                // the line "/invite" makes the other player invite this one to a party
                requester = server.others.get(0);
                System.out.println(requester.name + " invites " + hero.name + " to a party");
                Packet invite = new Packet(28);
                invite.data.writeUTF(requester.name);
                send(invite);
                return;
            }
            Packet line = new Packet(20);
            line.data.writeInt(hero.id);
            line.data.writeUTF(text);
            synchronized (server.sessions) {
                server.broadcast(line, this);
            }
            for (Hero h : server.others) {
                Packet answer = new Packet(20);
                answer.data.writeInt(h.id);
                answer.data.writeUTF("Chào " + hero.name + "!");
                send(answer);
            }
        }

        /** An item on the map within reach goes into the bag. */
        void pickUp(int id) throws IOException {
            FloorItem f = server.floor.get(id);
            int slot = firstFree(hero.bag);
            if (f == null || slot < 0 || Math.abs(f.x - hero.x) > 60) {
                return;
            }
            synchronized (server.sessions) {
                server.floor.remove(id);
                Packet gone = new Packet(11);
                gone.data.writeByte(id);
                server.broadcast(gone, null);
            }
            hero.bag[slot] = new Item(f.template, 1);
            System.out.println(hero.name + " picks up item " + f.template + " into bag slot " + slot);
            sendItem(1, slot, f.template);
        }

        /** An item for the bag's slot (kind 1), or the items a merge took there (kind 0). */
        void sendItem(int kind, int slot, int template) throws IOException {
            Packet p = new Packet(14);
            p.data.writeByte(kind);
            p.data.writeByte(slot);
            p.data.writeShort(template);
            p.data.writeBoolean(false);
            p.data.writeBoolean(false);
            p.data.writeInt(hero.money);
            send(p);
        }

        /** The player's hit on other players (PK): each one named by id, if near. */
        void attackPlayer(int id) {
            for (Hero h : server.others) {
                if (h.id == id && Math.abs(h.x - hero.x) <= 60) {
                    System.out.println(hero.name + " attacks player " + h.name);
                }
            }
        }

        /**
         * The arena's registrar: 2 challenges a player by name and takes the challenger to the
         * arena's hall (map 110, with the registrar); 3 registers a room there and takes the
         * challenger into the arena (map 111), where the opponent stands beside it.
         */
        void arena(int what, String text) throws IOException {
            if (what == 2) {
                System.out.println(hero.name + " challenges " + text + " in the arena, goes to map 110");
                for (Hero h : server.others) {
                    opponent = h.name.equals(text) ? h : opponent;
                }
                sendMap(110, "SanhLoiDai");
                for (int[] n : server.npcs) {
                    if (n[0] == 0) {
                        sendNpc(n);
                    }
                }
            } else if (opponent != null) {
                System.out.println(hero.name + " registers arena room " + text + ", goes to map 111 against " + opponent.name);
                sendMap(111, "LoiDai");
                opponent.x = hero.x + 20;
                opponent.y = hero.y;
                send(playerPacket(4, opponent));
            }
        }

        /** Another zone of the map (the zone keeper's): the client is told it is there. */
        void changeZone(int zone) throws IOException {
            hero.zone = zone;
            System.out.println(hero.name + " goes to zone " + zone);
            Packet p = new Packet(24);
            p.data.writeByte(zone);
            send(p);
        }

        /** The gift box: the player's offer (money and items) is answered with the giver's yes. */
        void offerToBox(int money, int count) throws IOException {
            System.out.println(hero.name + " offers " + money + " and " + count + " items for the gift box");
            Packet yes = new Packet(26);
            yes.data.writeByte(1);
            send(yes);
        }

        /** The gift box is taken: its item goes into the bag and the box closes. */
        void takeBox() throws IOException {
            int slot = firstFree(hero.bag);
            if (server.giftTemplate <= 0 || slot < 0) {
                return;
            }
            hero.bag[slot] = new Item(server.giftTemplate, 1);
            System.out.println(hero.name + " takes the gift box: item " + server.giftTemplate + " into bag slot " + slot);
            server.giftTemplate = 0;
            sendBag();
            Packet closed = new Packet(25);
            closed.data.writeBoolean(false);
            send(closed);
        }

        /**
         * Four like items named by their bag slots merge into one in the first slot. The answer
         * names the items merged (the client names the result by the next id); the bag follows
         * once the merge is closed.
         */
        void merge(DataInputStream p) throws IOException {
            int[] slots = new int[p.available()];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = p.readByte();
            }
            Item first = slots.length == 4 ? hero.bag[slots[0]] : null;
            Integer result = first == null ? null : server.merges.get(first.id);
            for (int slot : slots) {
                if (result == null || hero.bag[slot] == null || hero.bag[slot].id != first.id) {
                    return;
                }
            }
            for (int slot : slots) {
                hero.bag[slot] = null;
            }
            hero.bag[slots[0]] = new Item(result, 1);
            System.out.println(hero.name + " merges 4 of item " + first.id + " into item " + result);
            sendItem(0, slots[0], first.id);
        }

        /**
         * The item in a bag slot goes up a level with the stones named by their slots, which are
         * used up: their points, against the points the item's kind needs at its level, must make
         * the percent needed (a weapon is of type 1, an armour of an even type, an accessory of an
         * odd one). The bag again, with the item in its slot.
         */
        void upgrade(DataInputStream p) throws IOException {
            p.readBoolean();
            Item item = hero.bag[p.readByte()];
            int points = 0;
            int used = 0;
            while (p.available() > 0) {
                int slot = p.readByte();
                if (hero.bag[slot] != null && server.stones.containsKey(hero.bag[slot].id)) {
                    points += Integer.parseInt(server.stones.get(hero.bag[slot].id)[2]);
                    hero.bag[slot] = --hero.bag[slot].quantity == 0 ? null : hero.bag[slot];
                    used++;
                }
            }
            String[] need = item == null ? null : server.upgrades.get(item.upgrade);
            if (need != null) {
                int itemType = Integer.parseInt(server.items.get(item.id)[2]);
                int column = itemType == 1 ? 2 : itemType % 2 == 0 ? 4 : 6;
                if (points * 100 / Integer.parseInt(need[column]) >= Integer.parseInt(need[8])) {
                    item.upgrade++;
                    System.out.println(hero.name + " upgrades item " + item.id + " to +" + item.upgrade + " with " + used + " stones");
                } else {
                    System.out.println(hero.name + " fails to upgrade item " + item.id + ": " + points + " points of " + need[column]);
                }
            }
            sendBag();
        }

        /**
         * A potion (type 16) heals 200 hp and is used up; a quest item (type 18) is handed in;
         * equipment is put on.
         */
        void use(int slot) throws IOException {
            Item item = hero.bag[slot];
            if (item == null) {
                return;
            }
            int itemType = Integer.parseInt(server.items.get(item.id)[2]);
            if (itemType == 16) {
                hero.hp = Math.min(hero.maxHp, hero.hp + 200);
                if (--item.quantity == 0) {
                    hero.bag[slot] = null;
                }
                System.out.println(hero.name + " drinks a potion, hp " + hero.hp);
                Packet hp = new Packet(19);
                hp.data.writeInt(hero.hp);
                hp.data.writeInt(hero.mp);
                send(hp);
                sendBag();
            } else if (itemType == 18) {
                hero.bag[slot] = --item.quantity == 0 ? null : item;
                System.out.println(hero.name + " turns in the quest with item " + item.id);
                sendBag();
            } else if (itemType < 16) {
                hero.bag[slot] = hero.worn[itemType];
                hero.worn[itemType] = item;
                System.out.println(hero.name + " puts on item " + item.id);
                Packet on = new Packet(18);
                on.data.writeByte(slot);
                send(on);
            }
        }

        /** Bag to box (answer 15) or box to bag (answer 16): the slot it leaves and the one it takes. */
        void moveItem(Item[] from, Item[] to, int slot, int answer) throws IOException {
            int free = firstFree(to);
            if (from[slot] == null || free < 0) {
                return;
            }
            to[free] = from[slot];
            from[slot] = null;
            System.out.println(hero.name + (answer == 15 ? " stores" : " takes") + " item " + to[free].id);
            Packet p = new Packet(answer);
            p.data.writeByte(slot);
            p.data.writeByte(free);
            send(p);
        }

        /** A worn item back into the bag. */
        void takeOff(int index) throws IOException {
            int free = firstFree(hero.bag);
            if (hero.worn[index] == null || free < 0) {
                return;
            }
            hero.bag[free] = hero.worn[index];
            hero.worn[index] = null;
            Packet p = new Packet(17);
            p.data.writeByte(4);
            p.data.writeInt(hero.maxHp);
            p.data.writeInt(hero.maxMp);
            p.data.writeShort(0);
            p.data.writeShort(0);
            p.data.writeByte(index);
            p.data.writeByte(free);
            p.data.writeShort(hero.layers[0]);
            send(p);
        }

        void sendBag() throws IOException {
            Packet p = new Packet(13);
            int n = 0;
            for (Item i : hero.bag) {
                n += i == null ? 0 : 1;
            }
            p.data.writeByte(n);
            for (int slot = 0; slot < hero.bag.length; slot++) {
                if (hero.bag[slot] != null) {
                    p.data.writeByte(slot);
                    p.data.writeShort(hero.bag[slot].id);
                    p.data.writeShort(hero.bag[slot].quantity);
                    p.data.writeByte(hero.bag[slot].upgrade);
                }
            }
            send(p);
        }

        /** The player's hit: each monster named loses the skill's damage; a dead one drops. */
        void attack(DataInputStream p, int count) throws IOException {
            for (int i = 0; i < count; i++) {
                int id = p.readByte();
                for (Monster m : server.monsters) {
                    if (m.id == id && m.hp > 0) {
                        m.hp = Math.max(0, m.hp - 25);
                        System.out.println(hero.name + " hits monster " + id + ", hp " + m.hp);
                        synchronized (server.sessions) {
                            server.broadcast(monsterPacket(7, m), null);
                            if (m.hp == 0) {
                                m.diedAt = System.currentTimeMillis();
                                FloorItem f = new FloorItem();
                                f.id = server.nextFloorId++ % 100;
                                f.template = server.dropTemplate;
                                f.x = m.x;
                                f.y = m.y;
                                server.floor.put(f.id, f);
                                server.broadcast(dropPacket(f), null);
                            }
                        }
                    }
                }
            }
        }

        static Packet playerPacket(int type, Hero h) throws IOException {
            Packet p = new Packet(type);
            p.data.writeInt(h.id);
            p.data.writeUTF(h.name);
            p.data.writeShort(h.x);
            p.data.writeShort(h.y);
            p.data.writeByte(4);
            p.data.writeInt(h.maxHp);
            p.data.writeInt(h.maxMp);
            p.data.writeInt(h.hp);
            p.data.writeInt(h.mp);
            p.data.writeInt(h.level);
            p.data.writeByte(h.faction);
            p.data.writeByte(h.type);
            for (int i = 0; i < 3; i++) {
                p.data.writeShort(h.layers[i]);
            }
            return p;
        }

        /** The key packet goes out uncoded; from then on both directions are coded. */
        void sendKey() throws IOException {
            byte[] k = new byte[8];
            new SecureRandom().nextBytes(k);
            Packet p = new Packet(-27);
            p.data.writeByte(k.length);
            for (int i = 0; i < k.length; i++) {
                p.data.writeByte(i == 0 ? k[0] : k[i] ^ k[i - 1]);
            }
            send(p);
            key = k;
            readIndex = 0;
            writeIndex = 0;
        }

        void login(String name, String password) throws IOException {
            Account a = server.accounts.get(name);
            if (a == null || !a.password.equals(password)) {
                refuse("Sai tài khoản hoặc mật khẩu");
                return;
            }
            account = a;
            sendSlots();
        }

        void sendSlots() throws IOException {
            Account a = account;
            Packet p = new Packet(-29);
            p.data.writeByte(-126);
            p.data.writeByte(a.slots.length);
            for (Hero h : a.slots) {
                p.data.writeUTF(h == null ? "" : h.name);
                if (h != null) {
                    p.data.writeByte(h.type);
                    p.data.writeInt(h.level);
                    p.data.writeUTF(h.info);
                    for (int layer : h.layers) {
                        p.data.writeShort(layer);
                    }
                }
            }
            send(p);
        }

        void send(Packet p) throws IOException {
            byte[] data = p.bytes.toByteArray();
            synchronized (out) {
                out.writeByte(encode((byte) p.type));
                out.writeByte(encode((byte) (data.length >> 8)));
                out.writeByte(encode((byte) data.length));
                for (int i = 0; i < data.length; i++) {
                    data[i] = encode(data[i]);
                }
                out.write(data);
                out.flush();
            }
        }
    }

    /** A packet being built: its type and its payload. */
    static class Packet {
        final int type;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Packet(int type) {
            this.type = type;
        }
    }
}
