package unnamed;

import android.os.IBinder;

/** Ads internals type used by ContentAdLoadedListenerStub. */
public class NativeContentAdProxy {
    public final IBinder iBinder;

    public NativeContentAdProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
