package unnamed;

import android.content.Context;

import javax.inject.Provider;

/** Everything one ad request is made with: context, ad unit, targeting, request parameters and settings. */
public final class AdRequestContext {
    public final Context context;
    public final String adUnitId;
    public final AdTargeting targeting;
    public final AdRequestParams request;
    /**
     * A Provider, so settings are obtained when get() is called, not when this context is built.
     */
    public final Provider<AdSettings> settings;

    public AdRequestContext(Context context, String adUnitId, AdTargeting targeting, AdRequestParams request,
            Provider<AdSettings> settings) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.targeting = targeting;
        this.request = request;
        this.settings = settings;
    }
}
