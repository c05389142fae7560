// A stand-in for the game's server, which is not part of this project: a small server for one
// world that speaks the client's framing and key exchange and answers what the client sends from
// the accounts and characters in a data file. Run: java stubs/GameServer.java PORT stubs/world.txt
// It listens on 127.0.0.1 only, and prints each packet it receives.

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
import java.util.HashMap;
import java.util.Map;

public class GameServer {
    /** Accounts by name: the password and the three character slots (null for an empty one). */
    final Map<String, Account> accounts = new HashMap<>();

    static class Account {
        String password;
        Hero[] slots = new Hero[3];
    }

    static class Hero {
        String name;
        int type;
        int level;
        String info;
        int[] layers = new int[4];
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer();
        server.load(args[1]);
        ServerSocket socket = new ServerSocket(Integer.parseInt(args[0]), 10, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:" + socket.getLocalPort());
        while (true) {
            Socket client = socket.accept();
            new Thread(() -> server.serve(client)).start();
        }
    }

    /**
     * Lines of the data file: "account NAME PASSWORD" and
     * "character ACCOUNT SLOT NAME TYPE LEVEL INFO LAYER0 LAYER1 LAYER2 LAYER3"; # starts a comment.
     */
    void load(String file) throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("account")) {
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
                    accounts.get(w[1]).slots[Integer.parseInt(w[2])] = h;
                }
            }
        }
    }

    void serve(Socket socket) {
        try {
            new Session(this, socket).run();
        } catch (IOException e) {
            System.out.println("connection closed: " + e);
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

        Session(GameServer server, Socket socket) throws IOException {
            this.server = server;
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
            }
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
                Packet p = new Packet(-29);
                p.data.writeByte(-127);
                p.data.writeUTF("Sai tài khoản hoặc mật khẩu");
                send(p);
                return;
            }
            account = a;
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
