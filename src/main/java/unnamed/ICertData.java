package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of a certificate: its bytes wrapped in an object wrapper (transaction 1) and its
 * hash code (transaction 2).
 */
public interface ICertData extends IInterface {
    ImageWrapper asWrapper() throws RemoteException;

    /**
     * Like the other binder call, this can throw RemoteException if the process behind it has
     * died.
     */
    int getHashCode() throws RemoteException;
}
