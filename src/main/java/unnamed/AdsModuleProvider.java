/*
 * Dagger-style provider that builds an OmidAdSessionTracker from four lazily supplied
 * dependencies. It reads no dependency when it is constructed, only when get is called.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;

import com.google.android.gms.internal.ads.zzbbd;

public final class AdsModuleProvider implements Provider2 {
    public final Lazy<Context> contextProvider;
    public final Lazy<AdView> configProvider;
    public final Lazy<AdConfig> clockProvider;
    public final Lazy<zzbbd> buildInfoProvider;

    public AdsModuleProvider(Lazy<Context> contextLazy, Lazy<AdView> configLazy,
                             Lazy<AdConfig> clockLazy, Lazy<zzbbd> buildInfoLazy) {
        this.contextProvider = contextLazy;
        this.configProvider = configLazy;
        this.clockProvider = clockLazy;
        this.buildInfoProvider = buildInfoLazy;
    }

    /**
     * Each call builds a new tracker, but a Dagger Lazy returns the same instance on repeated get
     * calls, so every tracker shares the same four dependencies.
     */
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        AdView clf = this.configProvider.get();
        AdConfig adClock = this.clockProvider.get();
        zzbbd buildInfo = this.buildInfoProvider.get();
        return new OmidAdSessionTracker(context, clf, adClock, buildInfo);
    }
}
