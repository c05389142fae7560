package game3;

import lib.RecordStore;

/**
 * Saved settings: each name is a record store whose first record holds the bytes.
 */
public final class Settings {
    static {
        Static.regClass(63);
        cinitclone();
    }

    /** The saved bytes, or null when nothing was saved under the name. */
    public static byte[] load(String name) {
        try {
            javax.microedition.rms.RecordStore store = RecordStore.dpenRecordStore(name, false);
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

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
