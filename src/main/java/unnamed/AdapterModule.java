package unnamed;

/** Ads internals type used by AdRequestHandler2. */
public class AdapterModule {
    public final CacheEntry cacheEntry;

    /**
     * Keeps the cache entry the adapter works with.
     */
    public AdapterModule(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }
}
