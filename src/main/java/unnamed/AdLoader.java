package unnamed;

import com.google.android.gms.internal.ads.zzdlg;

/** Loads an ad through the mediation adapter held in a cache entry. */
public interface AdLoader {
    /** Starts the adapter's load. */
    void requestAd(AdRequest request, AdConfig config, CacheEntry cacheEntry);

    /** The loaded ad once the adapter has reported it. */
    Object loadAd(AdRequest request, AdConfig config, CacheEntry cacheEntry) throws zzdlg;
}
