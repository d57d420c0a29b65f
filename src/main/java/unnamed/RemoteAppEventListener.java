package unnamed;

import android.os.RemoteException;

/** The publisher's app event listener, possibly in another process. */
public interface RemoteAppEventListener {
    /**
     * Crosses a process boundary, so callers must handle RemoteException.
     */
    void onAppEvent(String name, String info) throws RemoteException;
}
