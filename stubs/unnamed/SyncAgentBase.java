// Stand-in for the sandbox engine's persistence base (SyncAgentBase): a subclass says how its
// state is written to and read from a Parcel.
package unnamed;

import android.content.Context;
import android.os.Parcel;

public abstract class SyncAgentBase {

    protected final Context context;

    public SyncAgentBase(Context context) {
        this.context = context;
    }

    public abstract void writeState(Parcel parcel);

    public abstract boolean readState(Parcel parcel);

    public abstract void writeSnapshot(Parcel parcel);

    public abstract void readSnapshot(Parcel parcel);

    public abstract void reset();

    public abstract int getVersion();

    public abstract boolean canMerge(int version, int currentVersion);
}
