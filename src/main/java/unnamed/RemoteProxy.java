package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binder proxies: every call starts with the interface token and its reply is checked
 * for a remote exception before it is read.
 */
public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** A data parcel with the interface token already written. */
    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // The receiving side checks this token first and rejects a parcel that lacks it.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    public final Parcel obtainData() {
        // Same as obtainParcel; every alias returns a parcel with the token already written.
        return obtainParcel();
    }

    /** Sends the call, recycles the data and returns the reply; the caller recycles the reply. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a two-way call that blocks until the reply arrives.
            this.remote.transact(code, data, reply, 0);
            // Rethrows an exception written by the remote side before any value is read.
            reply.readException();
        } catch (RuntimeException e) {
            // On a RuntimeException, such as one rethrown by readException, the reply is freed
            // here. On success the caller owns it.
            reply.recycle();
            throw e;
        } finally {
            // data is always recycled, so callers must not use it after the call.
            data.recycle();
        }
        return reply;
    }

    public final Parcel transactAndReply(int code, Parcel data) throws RemoteException {
        return transact(code, data);
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        return obtainParcel();
    }

    public final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        return transact(code, data);
    }

    /** Sends the call and checks the reply for a remote exception; the call returns no value. */
    public final void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        // Void calls still read the reply so remote exceptions surface, then free it.
        transact(code, data).recycle();
    }

    public final void transactVoid(int code, Parcel data) throws RemoteException {
        transactAndReadExceptionReturnVoid(code, data);
    }
}
