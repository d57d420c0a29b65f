package unnamed;

import com.google.android.gms.internal.ads.zzuw;

/** Parameters of an ad load; a preloaded response, when present, is used instead of a server call. */
public final class AdConfigurationParams {
    /**
     * Null when the load goes to the server.
     */
    public final zzuw preloadedResponse;

    public AdConfigurationParams(zzuw preloadedResponse) {
        this.preloadedResponse = preloadedResponse;
    }
}
