package unnamed;

import android.os.RemoteException;

/** Hands a wrapped task to the remote service; false when the service did not take it. */
public interface RemoteServiceBinder {
    /**
     * May cross processes, so a RemoteException can come instead of a result.
     */
    boolean transact(ImageWrapper task) throws RemoteException;
}
