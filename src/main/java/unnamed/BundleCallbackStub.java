/*
 * Decodes incoming binder transactions for the bundle receiver and forwards the Bundle to a
 * subclass.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of IBundleReceiver: transaction 1 carries a Bundle, handed to onBundle.
 */
public abstract class BundleCallbackStub extends BinderStub {
    public BundleCallbackStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    public abstract void onBundle(Bundle bundle) throws RemoteException;

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Returning false for any other code lets the caller treat it as unhandled.
        if (code != 1) {
            return false;
        }
        // A leading int of 0 marks a null Bundle; any other value means a parcelled Bundle
        // follows.
        Bundle bundle = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
        onBundle(bundle);
        reply.writeNoException();
        return true;
    }
}
