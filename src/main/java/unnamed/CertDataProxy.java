/*
 * Calls the remote certificate-data object over binder. Each method sends a fresh request parcel
 * with its transaction code, reads one value from the reply and then recycles the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ICertData; the codes and reply layout match CertDataStub.
 */
public final class CertDataProxy extends RemoteProxy implements ICertData {
    public CertDataProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final ImageWrapper asWrapper() throws RemoteException {
        // Code 1 replies with a binder, which is wrapped back into an ImageWrapper.
        Parcel reply = transact(1, obtainParcel());
        ImageWrapper wrapper = ImageWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final int getHashCode() throws RemoteException {
        // Code 2 replies with a single int.
        Parcel reply = transact(2, obtainParcel());
        int value = reply.readInt();
        reply.recycle();
        return value;
    }
}
