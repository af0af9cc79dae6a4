// Stand-in for the sandbox engine's ContextHolder: the host context the engine runs with.
package unnamed;

import android.content.Context;

import com.elrozo.virtual.client.core.VirtualCore;

public class ContextHolder {
    public static Context getContext() {
        return VirtualCore.get().getContext();
    }
}
