/*
 * Runnable that passes its fallback, wrapped in an ObjectWrapper, to service.binder.transact, and
 * runs the fallback itself when transact returns false or throws RemoteException, so in both
 * failure cases it still runs once here.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceCallRunnable implements Runnable {

    public ServiceCallRunnable(RemoteService service, Runnable fallback) {
        this.service = service;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        RemoteService service = this.service;
        Runnable fallback = this.fallback;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (!service.binder.transact(new ObjectWrapper<>(fallback))) {
                fallback.run();
            }
        }

        catch (RemoteException e) {
            fallback.run();
        }
    }

    public final RemoteService service;
    public final Runnable fallback;
}
