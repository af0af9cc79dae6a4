// Stand-in for the sandbox engine's bundle-binder helper (BinderBundles): puts a binder into a Bundle.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

public class BinderBundles {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
