/*
 * Presents a remote IBinder as an IInterface whose asBinder returns that same binder and which
 * adds no calls of its own.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBinderProxy implements IInterface {
    public final IBinder remote;

    public RemoteBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
