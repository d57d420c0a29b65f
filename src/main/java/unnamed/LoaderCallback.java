/*
 * Holds the provider, request and config of one ad load, set once by the constructor and read
 * through the public final fields.
 */
package unnamed;

/** Ads internals type used by ProviderCallable2. */
public class LoaderCallback {
    public final AdLoaderProvider adLoaderProvider;
    public final AdRequest adRequest;
    public final AdConfig adConfig;

    public LoaderCallback(AdLoaderProvider adLoaderProvider, AdRequest adRequest, AdConfig adConfig) {
        this.adLoaderProvider = adLoaderProvider;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
    }
}
