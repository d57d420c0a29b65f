package unnamed;

/** Ads internals type used by AdLoaderFactory2. */
public class AdNetworkCapabilities {
}
