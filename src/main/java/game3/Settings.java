package game3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import lib.RecordStore;

/**
 * Saved settings: each name is a record store whose first record holds the bytes. The named
 * values are kept together under "settings" by save().
 */
public final class Settings {
    private static Hashtable values;

    static {
        Static.regClass(63);
        cinitclone();
    }

    /** The saved bytes, or null when nothing was saved under the name. */
    public static byte[] load(String name) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.dpenRecordStore(name, false);
            // RMS numbers records from 1. Any failure, including a store that does not exist,
            // reads as null.
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void save(String name, byte[] data) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.dpenRecordStore(name, true);
            // The first save adds record 1; later saves overwrite it, so the store keeps a single
            // record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The value saved under key, or null. */
    public static String getEntry(String key) {
        return (String) values.get(key);
    }

    /** The value saved under key, or "" when there is none. */
    public static String getString(String key) {
        String value = getEntry(key);
        return value == null ? "" : value;
    }

    /** The number saved under key, or -1 when there is none. */
    public static int getInt(String key) {
        try {
            // A missing key (null) or text that is not a number throws, and both read as -1. A
            // stored -1 reads the same as a missing key.
            return Integer.parseInt(getEntry(key));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Keeps the value and saves the settings. */
    public static void putString(String key, String value) {
        values.put(key, value);
        save();
    }

    public static void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The layout is a count, then each key and value as writeUTF pairs, which cinitclone
            // reads in the same order. The order of the pairs does not matter.
            out.writeInt(values.size());
            for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) values.get(key));
            }
            save("settings", bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        values = new Hashtable();
        try {
            // With nothing saved, load gives null and the stream constructor throws. That is
            // caught below and the table stays empty.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(load("settings")));
            // A record cut short stops at the failing pair, keeping the pairs read before it.
            for (int n = in.readInt(); n > 0; n--) {
                values.put(in.readUTF(), in.readUTF());
            }
        } catch (Exception e) {
        }
    }

    public static void clears() {
        values = null;
    }
}
