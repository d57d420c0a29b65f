/*
 * Pairs a BundleSignalTask with a Bundle and keeps both as given; none of its fields uses the type
 * parameter.
 */
package unnamed;

import android.os.Bundle;

/** Ads internals type used by BundleSignalTask, ChatRepositoryComponent. */
public class BundleSignal<T> {
    public final BundleSignalTask bundleSignalTask;
    public final Bundle bundle;

    public BundleSignal(BundleSignalTask bundleSignalTask, Bundle bundle) {
        this.bundleSignalTask = bundleSignalTask;
        this.bundle = bundle;
    }
}
