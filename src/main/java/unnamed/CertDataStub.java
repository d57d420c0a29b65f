/*
 * Binder stub for the interface descriptor passed to the superclass. asInterface returns the local
 * implementation when queryLocalInterface finds one in this process, and otherwise wraps the
 * binder in a CertDataProxy. dispatchTransaction decodes incoming calls by their transaction code
 * and writes each reply after a no-exception marker.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements ICertData {

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ICertData asInterface(IBinder binder) {
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");

        if (iInterface instanceof ICertData) {
            return (ICertData) iInterface;
        }

        return new CertDataProxy(binder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Code 1 replies with the wrapper as a strong binder interface, and code 2 replies with
        // the int hash. Any other code returns false to report that it was not handled.
        switch (code) {
            case 1:
                ImageWrapper wrapper = asWrapper();
                out.writeNoException();
                ParcelHelper.writeStrongInterface(out, wrapper);
                return true;
            case 2:
                int value = getHashCode();
                out.writeNoException();
                out.writeInt(value);
                return true;
            default:
                return false;
        }
    }
}
