package unnamed;

/** Ads internals type used by AdComponents, AdRequestHandler, AdRequestHandler2, DispatchRunnable. */
public class CacheEntry<T, U> {
}
