package unnamed;

import android.os.IBinder;

/** A native content ad in another process, reached through its binder. */
public final class NativeContentAdProxy implements NativeContentAd {
    public final IBinder remote;

    public NativeContentAdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Hands back the wrapped binder, so the ad can be passed on across processes.
        return remote;
    }
}
