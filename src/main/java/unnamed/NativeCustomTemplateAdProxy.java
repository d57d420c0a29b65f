package unnamed;

import android.os.IBinder;

/** Ads internals type used by CustomClickListenerStub. */
public class NativeCustomTemplateAdProxy {
    public final IBinder iBinder;

    public NativeCustomTemplateAdProxy(IBinder iBinder) {
        this.iBinder = iBinder;
    }
}
