// Stand-in for the sandbox engine's VUserHandle: the virtual user of the clone running here.
package com.elrozo.virtual.os;

import com.elrozo.virtual.client.ipc.VActivityManager;

public class VUserHandle {

    // All clones share this one process, so it is the user of the clone started last.
    public static int myUserId() {
        return VActivityManager.get().getLastUserId();
    }
}
