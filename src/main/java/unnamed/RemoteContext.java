package unnamed;

import android.os.RemoteException;

/** A remote component that exposes its context and accepts a helper for it. */
public interface RemoteContext {
    /**
     * Both calls may cross processes and throw RemoteException; the context comes back wrapped.
     */
    ImageWrapper getWrappedContext() throws RemoteException;

    /** True when the helper was taken. */
    boolean registerHelper(ImageWrapper helper) throws RemoteException;
}
