package unnamed;

import android.content.Context;

/** Ads internals type used by AdRequestInfoBuilder, BannerSizeProvider, SignalRequestBuilder. */
public class AdRequestInfo {
    public final Context context;

    public AdRequestInfo(Context context) {
        this.context = context;
    }
}
