package game3;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * The connection to the game's server, one for the program. connect() starts a ConnectTask on the
 * connect thread, which opens the socket and starts the receive thread (PacketReader) and the send
 * thread (WriteQueue). Packets that ActionSender hands to onPacket wait in the WriteQueue until
 * the server's key has arrived; from then on every byte in either direction is XORed with the key.
 * Incoming packets and the connection events go to {@link #listener}.
 */
public final class Manager implements PacketListener {
    /** Name of the JAD (or system) property that holds the server address, e.g. socket://127.0.0.1:19128. */
    public static final String ADDRESS_PROPERTY = "server-address";

    /**
     * One for the whole program, created by getInstance on first use.
     */
    private static Manager instance;
    /** Handler of incoming packets and of the connection events. */
    public static MessageHandler listener;
    /** Host and port of the last connect(); ReconnectTask connects to them again. */
    public static String host;
    public static int port;
    /** Index of the server the player is on; ReconnectTask copies it back to AppMain. */
    public static int currentServer;
    /** Set while the connection should be restored by ReconnectTask after it drops. */
    public static boolean reconnecting;

    SocketConnection socket;
    DataInputStream input;
    DataOutputStream output;
    /** True from the start of an attempt until the first packet is written; the watchdog reads it. */
    volatile boolean connecting;
    /** True while the connection is up; the receive and send threads run while it is set. */
    volatile boolean running;
    /** When the current attempt started. */
    long connectStartTime;
    /** When the last packet arrived. */
    long lastReceiveTime;
    /** The key from the server's -27 packet, already un-chained; filled in by PacketReader. */
    byte[] key;
    /** Bytes received and sent since the program started, and their sum as text ("12.3Kb"). */
    public int receivedBytes;
    public int sentBytes;
    public String trafficText = "";

    /** When the streams were opened: a read failure later than 500 ms after it is a disconnect. */
    private long connectedTime;
    /**
     * Volatile because it is set by the receive side and read by the sending side.
     */
    private volatile boolean keyReady;
    /**
     * The positions in the key for the next byte read and written. Each wraps to 0 at the key's
     * length.
     */
    private int readIndex;
    private int writeIndex;
    /**
     * Serialises sendPacket across threads.
     */
    private final Object writeLock = new Object();
    private final PacketReader receiver;
    private final WriteQueue sender;
    private Thread connectThread;
    private Thread watchdogThread;
    private Thread receiveThread;
    private Thread sendThread;

    static {
        Static.regClass(67);
        cinitclone();
    }

    private Manager() {
        this.receiver = new PacketReader(this);
        this.sender = new WriteQueue(this);
    }

    public static Manager getInstance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    /** Where outgoing packets go: the connection itself, whose onPacket queues them. */
    public static PacketListener getListener() {
        return getInstance();
    }

    /** Queues an outgoing packet; the send thread writes it once the key has arrived. */
    public final void onPacket(Packet packet) {
        this.sender.enqueue(packet);
    }

    /**
     * Connects to the server named by the {@value #ADDRESS_PROPERTY} setting (the MIDlet's JAD
     * property, else a system property). A missing or malformed setting fails like any other
     * connect: the listener gets onConnectFailed.
     */
    public final void connect() {
        String address = null;
        // Without a MIDlet, only the system property is read.
        if (AppMain.midlet != null) {
            address = AppMain.midlet.getAppProperty(ADDRESS_PROPERTY);
        }
        if (address == null) {
            address = System.getProperty(ADDRESS_PROPERTY);
        }
        String addressHost = null;
        int addressPort = -1;
        if (address != null) {
            address = address.trim();
            // The prefix is optional; host:port alone works too.
            if (address.startsWith("socket://")) {
                address = address.substring(9);
            }
            // lastIndexOf is used so only the part after the last colon is the port; colon > 0
            // rejects an empty host. For example, "h:19128" gives host h and port 19128.
            int colon = address.lastIndexOf(':');
            if (colon > 0) {
                addressHost = address.substring(0, colon);
                try {
                    addressPort = Integer.parseInt(address.substring(colon + 1));
                } catch (NumberFormatException e) {
                    // A port that is not a number counts as missing.
                    addressPort = -1;
                }
            }
        }
        if (addressHost == null || addressPort < 0) {
            System.out.println("Manager: setting " + ADDRESS_PROPERTY + " is missing or not socket://host:port: " + address);
        }
        this.connect(addressHost, addressPort);
    }

    /**
     * Starts a connection attempt on its own thread, unless one is up or under way. The host and
     * port are kept for ReconnectTask.
     */
    public final void connect(String host, int port) {
        // Keeps a second socket from being opened while one is up or under way; the caller gets no
        // signal.
        if (this.running || this.connecting) {
            return;
        }
        Manager.host = host;
        Manager.port = port;
        // The new connection starts without the old key and with both positions at 0.
        this.resetKey();
        this.connecting = true;
        // Opening the socket blocks, so it runs on its own thread and connect returns at once.
        this.connectThread = new Thread(new ConnectTask(this, "socket://" + host + ":" + port));
        this.connectThread.start();
    }

    /**
     * Closes the socket and its streams, forgets the key and drops the packets still queued. The
     * running flag is cleared first, so the receive thread ends without reporting to the listener.
     */
    public final void close() {
        // The flags are cleared before the streams close, so the threads see the end before their
        // reads fail.
        this.running = false;
        this.connecting = false;
        this.resetKey();
        // Packets queued for this connection are never sent on the next one.
        this.sender.clearQueue();
        // Each close is tried on its own, so one failure does not leave the others open.
        try {
            if (this.output != null) {
                this.output.close();
            }
        } catch (IOException e) {
        }
        try {
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException e) {
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }
        this.output = null;
        this.input = null;
        this.socket = null;
        this.receiveThread = null;
        this.sendThread = null;
        if (this.watchdogThread != null) {
            // the watchdog wakes, sees no attempt under way and ends
            this.watchdogThread.interrupt();
            this.watchdogThread = null;
        }
    }

    private void resetKey() {
        this.keyReady = false;
        this.key = null;
        this.readIndex = 0;
        this.writeIndex = 0;
    }

    /** Sleeps the calling thread, e.g. ReconnectTask while the server answers the login. */
    public static void waitFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    static boolean hasKey(Manager conn) {
        return conn.keyReady;
    }

    /** Called by PacketReader once the key is stored: both directions start again at its first byte. */
    static void onKeyReceived(Manager conn) {
        // Both directions restart at the key's first byte once the key is stored.
        conn.readIndex = 0;
        conn.writeIndex = 0;
        // A null or empty key leaves the cipher off.
        conn.keyReady = conn.key != null && conn.key.length > 0;
    }

    /** Undoes the cipher on one received byte; without a key the byte is returned as it is. */
    static byte decrypt(Manager conn, byte b) {
        // Until the key is ready, bytes pass unchanged.
        if (!conn.keyReady) {
            return b;
        }
        // XOR with the key byte at readIndex. With key {5, 9}, received bytes 7, 8, 7 give 2, 1,
        // 2.
        byte plain = (byte) (b ^ conn.key[conn.readIndex++]);
        if (conn.readIndex >= conn.key.length) {
            conn.readIndex = 0;
        }
        return plain;
    }

    private byte encrypt(byte b) {
        if (!this.keyReady) {
            return b;
        }
        // Same cycle as decrypt but with its own position, because the two directions advance
        // separately.
        byte coded = (byte) (b ^ this.key[this.writeIndex++]);
        if (this.writeIndex >= this.key.length) {
            this.writeIndex = 0;
        }
        return coded;
    }

    /**
     * Writes one packet now: type byte, two-byte big-endian length, payload, each byte through the
     * cipher once the key is known. A payload over 65535 bytes is written as type -32, the real
     * type and a four-byte length. A write error is only printed; the receive thread reports the
     * broken connection.
     */
    static void sendPacket(Manager conn, Packet packet) {
        // The lock is held for the whole packet, so the header and payload of two packets never
        // interleave and writeIndex advances in byte order.
        synchronized (conn.writeLock) {
            DataOutputStream out = conn.output;
            // When not connected or already closed, the packet is dropped without error.
            if (out == null) {
                return;
            }
            try {
                byte[] data = packet.toBytes();
                int length = data.length;
                // The long form is -32, the type, then the length's top two bytes; the low two
                // follow below as in the short form. For example, 70000 bytes are written as 0, 1,
                // 17, 112.
                if (length > 0xFFFF) {
                    out.writeByte(conn.encrypt((byte) -32));
                    out.writeByte(conn.encrypt(packet.type));
                    out.writeByte(conn.encrypt((byte) (length >>> 24)));
                    out.writeByte(conn.encrypt((byte) (length >>> 16)));
                } else {
                    out.writeByte(conn.encrypt(packet.type));
                }
                // The low two bytes of the length, big-endian: 300 gives 1 and 44.
                out.writeByte(conn.encrypt((byte) (length >>> 8)));
                out.writeByte(conn.encrypt((byte) length));
                // The payload is coded after the header, so the key position carries on from the
                // header's last byte.
                for (int i = 0; i < length; ++i) {
                    data[i] = conn.encrypt(data[i]);
                }
                out.write(data);
                out.flush();
                conn.sentBytes += length + 5;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static PacketReader getReceiver(Manager conn) {
        return conn.receiver;
    }

    static WriteQueue getSender(Manager conn) {
        return conn.sender;
    }

    /**
     * Stores the time the streams opened, which the 500 ms rule counts from.
     */
    static void setLastActivity(Manager conn, long time) {
        conn.connectedTime = time;
    }

    static long getConnectTime(Manager conn) {
        return conn.connectedTime;
    }

    static Thread getConnectThread(Manager conn) {
        return conn.connectThread;
    }

    static void setWatchdogThread(Manager conn, Thread thread) {
        conn.watchdogThread = thread;
    }

    static Thread getWatchdogThread(Manager conn) {
        return conn.watchdogThread;
    }

    static void setReceiveThread(Manager conn, Thread thread) {
        conn.receiveThread = thread;
    }

    static Thread getReceiveThread(Manager conn) {
        return conn.receiveThread;
    }

    static void setSendThread(Manager conn, Thread thread) {
        conn.sendThread = thread;
    }

    static Thread getSendThread(Manager conn) {
        return conn.sendThread;
    }

    /**
     * Resets only the static address and flags; the instance and listener are left as they are.
     */
    public static void cinitclone() {
        host = null;
        port = 0;
        currentServer = 0;
        reconnecting = false;
    }

    /** Closes a connection left from an earlier run and forgets it, its listener and its address. */
    public static void clears() {
        // Closing first ends the thread loops before the instance is forgotten.
        if (instance != null) {
            instance.close();
        }
        instance = null;
        listener = null;
        host = null;
        port = 0;
        currentServer = 0;
        reconnecting = false;
    }
}
