package unnamed;

import android.os.IBinder;

/** Ads internals type used by MediaContentStub. */
public class MediaViewProxy {
    public final IBinder iBinder;

    public MediaViewProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
