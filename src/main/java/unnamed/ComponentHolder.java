/*
 * Holds the loader, request, config and cache entry of one load together as final references; the
 * constructor only stores them.
 */
package unnamed;

/** Ads internals type used by AdRequestHandler2, DispatchRunnable. */
public class ComponentHolder {
    public final AdRequestHandler2 adapterLoader;
    public final AdRequest adRequest;
    public final AdConfig adConfig;
    public final CacheEntry cacheEntry;

    public ComponentHolder(AdRequestHandler2 adapterLoader, AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) {
        this.adapterLoader = adapterLoader;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.cacheEntry = cacheEntry;
    }
}
