/*
 * Saves and restores the per-key config maps of a VirtualStorageService through Parcels.
 * writeState writes a short signature that readState checks to accept the saved state. A snapshot
 * is a count followed by that many key and map pairs. The format is version 1, and canMerge
 * refuses every version pair.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseArray;

import com.elrozo.virtual.server.vs.VSConfig;
import com.elrozo.virtual.server.vs.VirtualStorageService;

import java.util.Arrays;
import java.util.HashMap;

public class VirtualStorageSync extends SyncAgentBase {

    // Header written before the data and checked again when reading it back
    private static final char[] SIGNATURE = new char[]{'v', 's', 'a'};

    private final VirtualStorageService storage;

    public VirtualStorageSync(VirtualStorageService storage) {
        super(ContextHolder.getContext());
        this.storage = storage;
    }

    @Override
    public void writeState(Parcel parcel) {
        parcel.writeCharArray(SIGNATURE);
    }

    @Override
    public boolean readState(Parcel parcel) {
        char[] value = parcel.createCharArray();
        return Arrays.equals(value, SIGNATURE);
    }

    @Override
    public void writeSnapshot(Parcel parcel) {
        SparseArray<HashMap<String, VSConfig>> map = storage.getConfigs();
        int size = map.size();
        parcel.writeInt(size);
        // Walks indexes from last to first, so pairs are written in reverse order; reading puts
        // them by key, so order does not matter.
        while (size-- > 0) {
            int key = map.keyAt(size);
            HashMap<String, VSConfig> config = map.valueAt(size);
            parcel.writeInt(key);
            parcel.writeMap(config);
        }
    }

    @Override
    public void readSnapshot(Parcel parcel) {
        // Entries are added to the live map: keys in the snapshot replace existing ones and other
        // keys are kept.
        SparseArray<HashMap<String, VSConfig>> map = storage.getConfigs();
        int count = parcel.readInt();
        while (count-- > 0) {
            int key = parcel.readInt();
            // VSConfig's class loader lets the map values be unparceled as VSConfig objects.
            HashMap<String, VSConfig> config = parcel.readHashMap(VSConfig.class.getClassLoader());
            map.put(key, config);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean canMerge(int version, int currentVersion) {
        return false;
    }
}
