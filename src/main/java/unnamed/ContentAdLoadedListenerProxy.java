package unnamed;

import android.os.IBinder;

/** Ads internals type used by ContentAdLoadedListenerStub. */
public class ContentAdLoadedListenerProxy {
    public final IBinder iBinder;

    public ContentAdLoadedListenerProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
