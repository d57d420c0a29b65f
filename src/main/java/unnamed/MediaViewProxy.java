package unnamed;

import android.os.IBinder;

/** Binder proxy of a media content listener in another process. */
public class MediaViewProxy extends RemoteProxy implements MediaView {
    public MediaViewProxy(IBinder iBinder) {
        // Must match the descriptor the remote side checks, or its calls are refused.
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }
}
