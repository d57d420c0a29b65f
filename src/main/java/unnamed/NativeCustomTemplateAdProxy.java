package unnamed;

import android.os.IBinder;

/** A native custom template ad in another process, reached through its binder. */
public final class NativeCustomTemplateAdProxy implements NativeCustomTemplateAd {
    public final IBinder remote;

    public NativeCustomTemplateAdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Hands back the wrapped binder, so the ad can be passed on across processes.
        return remote;
    }
}
