package unnamed;

import android.os.IBinder;

/** A native ad image in another process, reached through its binder. */
public final class NativeImageProxy implements NativeImage {
    public final IBinder remote;

    public NativeImageProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Hands back the wrapped binder, so the image can be passed on across processes.
        return remote;
    }
}
