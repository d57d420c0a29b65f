/*
 * Binder interface with one remote check, verifyCaller, whose calls may fail with RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzj;

public interface IdentityCallback extends IInterface
{
    boolean verifyCaller(zzj journeyPackageName, ImageWrapper callerUid) throws RemoteException;
}
