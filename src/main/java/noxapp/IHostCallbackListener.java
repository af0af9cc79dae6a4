/*
 * Declares six host callbacks keyed by package name or path, with a Stub base class that registers
 * itself under a fixed descriptor and hands the interface back from a binder.
 */
package noxapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The host's callbacks for the sandbox engine, handed out by BlockMsgProvider under "_Nbinder_".
 * Host and engine share one process, so the binder is always local.
 */
public interface IHostCallbackListener extends IInterface {

    int isBlockApp(String pkg, int userId, int flags) throws RemoteException;

    void onAppOpened(String pkg, int userId) throws RemoteException;

    void onRequestInstall(String path) throws RemoteException;

    void onRequestUninstall(String packageName) throws RemoteException;

    void pkgChanged(int actionType, String pkg) throws RemoteException;

    boolean isAdPkg(String pkg) throws RemoteException;

    abstract class Stub extends Binder implements IHostCallbackListener {
        /**
         * Must be the same string on both sides: asInterface finds the object only through this
         * exact descriptor.
         */
        private static final String DESCRIPTOR = "noxapp.IHostCallbackListener";

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHostCallbackListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Looks only for an object in this process; a binder with no local interface under
            // DESCRIPTOR gives null, since no proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHostCallbackListener) {
                return (IHostCallbackListener) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
