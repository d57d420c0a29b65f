/*
 * Builds a bundle-based signal for one ad request. When the bundle-signal config flag is on, it
 * first passes the request to the signal collector and then copies every entry of the source
 * bundle into a fresh Bundle. When the flag is off, the Bundle stays empty. In both cases the task
 * and the bundle are wrapped in a BundleSignal and returned through Preconditions2.immediate.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.os.Bundle;

public final class BundleSignalTask implements SignalTask<Object> {
    public static final Object lock = new Object();
    public final SignalCollector signalCollector;
    public final String adUnitId, adFormat;
    public final AdRequestContext requestContext;
    public final BundleSource bundleSource;

    public BundleSignalTask(String str, String str2, SignalCollector collector, BundleSource source, AdRequestContext context) {
        this.adUnitId = str;
        this.adFormat = str2;
        this.signalCollector = collector;
        this.bundleSource = source;
        this.requestContext = context;
    }

    @Override
    public final ListenableFuture<Object> buildSignal() {
        Bundle bundle = new Bundle();
        ConfigValue<Boolean> flag = ConfigFlags.BUNDLE_SIGNAL_ENABLED;
        if (ClientSingletons.instance.flags.getValue(flag).booleanValue()) {
            this.signalCollector.collect(this.requestContext.request);
            bundle.putAll(this.bundleSource.getBundle());
        }
        return Preconditions2.immediate(new BundleSignal(this, bundle));
    }
}
