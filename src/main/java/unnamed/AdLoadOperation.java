/*
 * Holds the four collaborators of one ad load, typed by ad type AdT, as public final fields that
 * the constructor sets once.
 */
package unnamed;

/** Ads internals type used by AdLoaderFactory2. */
public class AdLoadOperation<AdT> {
    public final AdNetworkCapabilities adNetworkCapabilities;
    public final AdNetworkProvider adNetworkProvider;
    public final AdLoaderSettings adLoaderSettings;
    public final AdRequestQueue<AdT> adRequestQueue;

    /**
     * Stores each argument as given, with no null checks or copies.
     */
    public AdLoadOperation(AdNetworkCapabilities adNetworkCapabilities, AdNetworkProvider adNetworkProvider, AdLoaderSettings adLoaderSettings, AdRequestQueue<AdT> adRequestQueue) {
        this.adNetworkCapabilities = adNetworkCapabilities;
        this.adNetworkProvider = adNetworkProvider;
        this.adLoaderSettings = adLoaderSettings;
        this.adRequestQueue = adRequestQueue;
    }
}
