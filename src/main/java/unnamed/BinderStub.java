/*
 * Base class for binder services. The constructor attaches the object to itself under a given
 * interface descriptor. Incoming calls are then checked against that descriptor and passed to
 * dispatchTransaction, which subclasses override to decode each call code. Because it is a local
 * IInterface, asBinder returns the object itself.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override 
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION are reserved system transactions left to Binder; others must carry
        // this interface's descriptor, else enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            // Setting handled to false means every checked user call falls through to
            // dispatchTransaction.
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Subclasses override this to decode one call code, write its reply and return whether the
     * code was theirs.
     */
    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }

    @Override 
    public IBinder asBinder() {
        return this;
    }
}
