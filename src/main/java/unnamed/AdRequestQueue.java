package unnamed;

/** Ads internals type used by AdLoaderFactory2, AdRequestMapper. */
public class AdRequestQueue<T> {
}
