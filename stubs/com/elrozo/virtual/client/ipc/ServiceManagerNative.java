// Stand-in for the sandbox engine's ServiceManagerNative: finds the host's callback binder through
// the app's BlockMsgProvider.
package com.elrozo.virtual.client.ipc;

import android.net.Uri;
import android.os.Bundle;

import com.elrozo.virtual.client.core.VirtualCore;

import noxapp.IHostCallbackListener;

public class ServiceManagerNative {

    private static final Uri HOST_PROVIDER = Uri.parse("content://com.miralor.mopen.app.blockmsg");

    public static IHostCallbackListener getHostCallbackListener() {
        Bundle bundle = VirtualCore.get().getContext().getContentResolver().call(HOST_PROVIDER, "host", null, null);
        return bundle == null ? null : IHostCallbackListener.Stub.asInterface(bundle.getBinder("_Nbinder_"));
    }
}
