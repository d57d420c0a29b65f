package unnamed;

import android.os.IBinder;

/** Ads internals type used by CustomClickListenerStub. */
public class CustomClickListenerProxy {
    public final IBinder iBinder;

    public CustomClickListenerProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
