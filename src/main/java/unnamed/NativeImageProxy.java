package unnamed;

import android.os.IBinder;

/** Ads internals type used by NativeAdWrapper. */
public class NativeImageProxy {
    public final IBinder iBinder;

    public NativeImageProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
