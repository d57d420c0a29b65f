/*
 * Immutable holder that bundles one request handler with its ad request, ad config and cache
 * entry, so the four travel together as one value.
 */
package unnamed;

public final class AdComponents {
    public final AdRequestHandler2 handler;
    public final AdRequest adRequest;
    public final AdConfig adConfig;
    public final CacheEntry cacheEntry;

    public AdComponents(AdRequestHandler2 handler, AdRequest adRequest, AdConfig adConfig, CacheEntry cacheEntry) {
        this.handler = handler;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.cacheEntry = cacheEntry;
    }
}
